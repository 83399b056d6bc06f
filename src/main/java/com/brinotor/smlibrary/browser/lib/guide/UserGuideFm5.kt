/*
 * Runs a guide step built around tankShootView. While SensorAlgorithm.handleDrag reports Up for a
 * sensor sample, shooting is enabled, the hand and hint switch to left/right, and accY sets the
 * tank position. Any other result disables shooting and restores the up hint. Every block hit
 * reported by tankShootView ticks the shared progress view. Shooting is switched off again on
 * allDo and onPause.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned

import androidx.media3.ui.PlayerView

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.getHtmlString
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.browser.lib.utils.sensor.KeyboardType
import com.brinotor.smlibrary.browser.lib.utils.sensor.SensorAlgorithm
import com.brinotor.smlibrary.browser.lib.widgets.GuideHandImageView
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView
import com.brinotor.smlibrary.databinding.FmSmUserGuide5Binding

class UserGuideFm5 : BaseGuideFm<FmSmUserGuide5Binding>() {

    /**
     * Fixed at PAGE_6; assigned values are ignored.
     */
    override var pageType: PageType
        get() = PageType.PAGE_6
        set(value) {}

    override val playerUrl: Uri get() {
        // Resource URI of the raw video chosen by isChina, addressed through the app package name.
        return Uri.parse("android.resource://" + requireActivity().packageName + "/" + isChina(R.raw.sm_video_drag, R.raw.sm_video_drag_en))
    }

    override val playerView: PlayerView get() {
        return mBind.playView
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The hand starts on UP, matching the initial hint set in initView.
        mBind.handView.setMode(
            GuideHandImageView.GuideMode.UP
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
        mBind.tvWasdDesc.text = R.string.sm_guide_tank_up.getString().getHtmlString()

        // Each block hit advances the shared progress view by one step.
        mBind.tankShootView.onBlockHitListener = {
            mBind.progressView.nextProgress()
        }
    }

    override val guideStr: Spanned get() {
        return Html.fromHtml(R.string.sm_guide_step_desc_5.getString(), Html.FROM_HTML_MODE_COMPACT)
    }

    override fun sensorData(gsensorBean: SensorBean) {
        super.sensorData(gsensorBean)
        SensorAlgorithm.handleDrag(gsensorBean) {
            when (it) {
                KeyboardType.Up -> {
                    mBind.tankShootView.setShootingEnabled(true)
                    mBind.handView.setMode(
                        GuideHandImageView.GuideMode.RIGHT,
                        GuideHandImageView.GuideMode.LEFT
                    )
                    mBind.tvWasdDesc.text = R.string.sm_guide_tank_left_right.getString().getHtmlString()
                    // Maps accY across the view width: accY 90 gives 0, accY 0 gives half the
                    // width and accY -90 gives the full width. For example, width 1080 and accY 30
                    // give 1080 * 60 / 180 = 360.
                    val position =
                        mBind.tankShootView.width * (90 - gsensorBean.accY) / 180
                    mBind.tankShootView.moveTank(position)
                }
                else -> {
                    // Leaving Up stops shooting, so blocks can be hit only while that state holds.
                    mBind.tankShootView.setShootingEnabled(false)
                    mBind.handView.setMode(
                        GuideHandImageView.GuideMode.UP,
                        null
                    )
                    mBind.tvWasdDesc.text = R.string.sm_guide_tank_up.getString().getHtmlString()
                }
            }
        }
    }

    override val guideProgressView: GuideProgressView get() {
        return mBind.progressView
    }

    override fun allDo() {
        super.allDo()
        nextStep(true)
        // Shooting is turned off after nextStep, so no further hits tick the progress view.
        mBind.tankShootView.setShootingEnabled(false)
    }

    override fun onPause() {
        // Shooting is disabled before the pause is passed on to the base class.
        mBind.tankShootView.setShootingEnabled(false)
        super.onPause()
    }

    override val delayTime: Long get() {
        return 0
    }

    companion object {
        /**
         * Puts the page position into the arguments under "index".
         */
        fun newInstance(index: Int): UserGuideFm5 {
            val frag = UserGuideFm5()
            val args = Bundle()
            args.putInt("index", index)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Raw audio description picked by isChina.
     */
    override val descAudioInt: Int? get() {
        return isChina(R.raw.sm_desc_cn_5, R.raw.sm_desc_en_5)
    }
}
