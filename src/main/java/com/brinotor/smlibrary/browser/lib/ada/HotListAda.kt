/*
 * Binds each hot game into a ranked row with its title, a line showing its search tag and play
 * count, a 1-based rank, and a thumbnail loaded by Glide that caches only the decoded resource on
 * disk.
 */
package com.brinotor.smlibrary.browser.lib.ada

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.HotGameListBean
import com.brinotor.smlibrary.databinding.HotListItemBinding

class HotListAda : BaseQuickAdapter<HotGameListBean,HotListItemBinding>() {
    override fun convert(holder: BaseViewHolder<HotListItemBinding>, view: View, item: HotGameListBean, position: Int) {
        holder.viewBinding.tvTitle.text = item.gname
        holder.viewBinding.tvContent.text = "标签：${item.searchTag}      热度：${item.playNum}"
        // Rank comes from the adapter position, so position 0 shows 1 and position 9 shows 10.
        holder.viewBinding.tvRank.text = (holder.bindingAdapterPosition +1).toString()
        
        Glide.with(view.context)
            .load(item.thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(holder.viewBinding.ivPhoto)

        holder.viewBinding.tvRank.run {
            setTextColor(
                when(holder.bindingAdapterPosition){
                    0 -> ContextCompat.getColor(view.context, R.color.color_fd624d)
                    1 -> ContextCompat.getColor(view.context, R.color.color_fda44d)
                    2 -> ContextCompat.getColor(view.context, R.color.color_fdcd4d)
                    else -> ContextCompat.getColor(view.context, R.color.color_363636)
                }
            )

        }
    }
}
