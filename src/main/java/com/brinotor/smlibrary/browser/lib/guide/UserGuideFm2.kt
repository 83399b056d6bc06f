/*
 * Builds the third guide page: it plays a bundled click-demo video through the binding's playView
 * and shows HTML step text. Each SensorBean is passed to SensorAlgorithm.sensorClickAction. Every
 * click it reports that passes a 500 ms debounce advances progressView and plays a click sound on
 * the shared effect player. The hand animation starts when lazyLoadData runs, and allDo moves on
 * with needAni true.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import androidx.media3.ui.PlayerView
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.browser.lib.utils.sensor.SensorAlgorithm
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView
import com.brinotor.smlibrary.databinding.FmSmUserGuide2Binding

class UserGuideFm2: BaseGuideFm<FmSmUserGuide2Binding>() {

    /**
     * The timestamp is set when the fragment is constructed, so a click within 500 ms of creation
     * is also ignored.
     */
    private var time: Long = System.currentTimeMillis()

    override var pageType: PageType
        get() = PageType.PAGE_3
        set(value) {}

    override val playerUrl: Uri? get() {
        // The URI is built from the package name and a raw resource id. requireActivity throws if
        // the fragment is not attached, so read this only while attached.
        return Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.sm_video_click.isChina(R.raw.sm_video_click_en)}")
    }

    override val playerView: PlayerView? get() = mBind.playView

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
    }

    override val guideStr: Spanned get() = Html.fromHtml(R.string.sm_guide_step_desc_2.getString(), Html.FROM_HTML_MODE_COMPACT)

    override val guideProgressView: GuideProgressView? get() = mBind.progressView

    override fun allDo() {
        super.allDo()
        nextStep(true)
    }

    /**
     * Unlike the direction page, this override does not call super.sensorData.
     */
    override fun sensorData(gsensorBean: SensorBean) {
        SensorAlgorithm.sensorClickAction(gsensorBean) {
            // Ignore clicks that follow within 500 ms of the last one
            if(System.currentTimeMillis() - time > 500){
                time = System.currentTimeMillis()
                mBind.progressView.nextProgress()
                // The safe calls mean no sound is played if UseGuideVm has no effect player;
                // loadRaw runs before play on each accepted click.
                UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.click_effect)
                UseGuideVm.audioPlayerEffect?.play()
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mBind.handView.startAnimation()
    }

    override val descAudioInt: Int? get() {
        return R.raw.sm_desc_cn_2.isChina(R.raw.sm_desc_en_2)
    }

    override val delayTime: Long get() {
        return 0L
    }

    companion object {
        fun newInstance(index: Int): UserGuideFm2 {
            val fragment = UserGuideFm2()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
