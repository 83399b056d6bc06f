/*
 * Shows a centered, non-cancelable dialog with the mode description and image of a
 * BrowseGameRecord passed to setData; initView sets up the close button and title, and loadView
 * fills in the record.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.content.Context
import android.view.Gravity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.bean.BrowseGameRecord
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.databinding.DiaModeDescBinding

class DiaModeDescShow(context: Context) : BaseDia<DiaModeDescBinding>(context) {
    private var browseGameRecord: BrowseGameRecord? = null
    fun setData(browseGameRecord: BrowseGameRecord) {
        this.browseGameRecord = browseGameRecord
    }

    override fun initView() {
        // Back press and outside taps don't close it; the close icon does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBind.ivClose.onClick {
            dismiss()
        }
        mBind.tvTitle.text = R.string.sm_play_desc_title.getString()
    }

    override fun loadView() {
        super.loadView()
        // If setData was not called, item is null and both the text and the image load receive
        // null.
        val item = browseGameRecord
        mBind.tvDesc.text = item?.modeDesc
        Glide.with(context).load(item?.modeGifUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mBind.ivImg)
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }
}
