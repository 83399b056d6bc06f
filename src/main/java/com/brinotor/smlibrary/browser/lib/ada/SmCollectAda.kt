/*
 * Fills each collection row from a BrowseGameRecord. Glide loads the game icon, caches the decoded
 * resource on disk, and reports to an SGlideRequestListener given the icon view and two scale
 * types. The title, description and type text come from the record, while the start label comes
 * from a string resource.
 */
package com.brinotor.smlibrary.browser.lib.ada

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.BrowseGameRecord
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.databinding.ItemCollectViewBinding
import com.brinotor.smlibrary.utils.SGlideRequestListener

class SmCollectAda:BaseQuickAdapter<BrowseGameRecord, ItemCollectViewBinding>() {
    override fun convert(
        holder: BaseViewHolder<ItemCollectViewBinding>,
        view: View,
        item: BrowseGameRecord,
        position: Int
    ) {
        Glide.with(view.context)
            .load(item.gameIconUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .listener(SGlideRequestListener(
                holder.viewBinding.ivLogo,
                ImageView.ScaleType.CENTER_INSIDE,
                ImageView.ScaleType.CENTER_CROP))
            .into(holder.viewBinding.ivLogo)

        holder.viewBinding.tvTitle.text = item.gameName
        holder.viewBinding.tvStart.text = getString(R.string.sm_start_web_game)
        holder.viewBinding.tvDesc.text = item.gameDesc
        holder.viewBinding.tvTag.text = item.gameType
    }

    private fun getHotString(hot:Int):String{
        // Values above 10000 are shown in whole units of 10000 with a suffix, truncating, so 25000
        // gives 2 plus the suffix; exactly 10000 stays 10000.
        return if (hot > 10000){
            "${hot.div(10000)} ${getString(R.string.sm_hot_num_desc)}"
        }else{
            "$hot"
        }
    }
}
