/*
 * Builds the first guide page: it shows an HTML-formatted greeting and an image picked between two
 * drawables by isChina. It supplies no video. Tapping anywhere on the guide container runs allDo,
 * which moves on without animation. The narration audio is also picked by isChina, and the page
 * uses a zero delay.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import androidx.media3.ui.PlayerView
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.onClick
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.databinding.FmSmUserGuide0Binding

class UserGuideFm0: BaseGuideFm<FmSmUserGuide0Binding>() {
    override var pageType: PageType
        get() = PageType.PAGE_1
        set(value) {}

    override val guideStr: Spanned get() {
        return Html.fromHtml(R.string.sm_guide_first_hi.getString(), Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * This page supplies neither a video URI nor a player view to the base class.
     */
    override val playerUrl: Uri? get() {
        return null
    }

    override val playerView: PlayerView? get() = null

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
        mBind.ivGuideFirst.setImageResource(R.drawable.ic_sm_guide_first.isChina(R.drawable.ic_sm_guide_first_en))
    }

    override fun onBindViewClick() {
        // The base click bindings are kept first, then the whole guide container is made tappable.
        super.onBindViewClick()
        mBind.clGuide.onClick {
            allDo()
        }
    }

    override fun allDo() {
        super.allDo()
        // The later pages pass true here, but this page calls nextStep with needAni set to false.
        nextStep(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val descAudioInt: Int? get() {
        return R.raw.sm_desc_cn_0.isChina(R.raw.sm_desc_en_0)
    }

    override val delayTime: Long get() {
        return 0L
    }

    companion object {
        fun newInstance(index: Int): UserGuideFm0 {
            val fragment = UserGuideFm0()
            val args = Bundle()
            // The position is stored under the "index" key in the fragment arguments, so it
            // survives fragment recreation.
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
