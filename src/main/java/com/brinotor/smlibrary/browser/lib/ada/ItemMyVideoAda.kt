/*
 * Shows one still image per video Uri: Glide decodes the frame at time 0 (frame takes
 * microseconds) into each row's guide-video image view.
 */
package com.brinotor.smlibrary.browser.lib.ada

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.brinotor.smlibrary.databinding.ItemGuideVideoBinding

class ItemMyVideoAda:BaseQuickAdapter<Uri, ItemGuideVideoBinding>() {
    override fun convert(
        ada: BaseViewHolder<ItemGuideVideoBinding>,
        view: View,
        item: Uri,
        position: Int
    ) {
        Glide.with(ada.viewBinding.ivGuideVideo.context)
            .load(item)
            .frame(0)
            .into(ada.viewBinding.ivGuideVideo)
    }
}
