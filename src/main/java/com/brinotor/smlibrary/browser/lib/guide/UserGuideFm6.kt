/*
 * Runs one guide page where sensor readings steer a ball around a square drawn by BallSquareView,
 * with a video and a spoken description each picked through isChina. Sensor samples arrive in
 * sensorData, are throttled to at most one every 500 ms, and SensorAlgorithm.keyboardAction turns
 * each into an up, down, left or right move of the ball. When the view reports a passed line, the
 * listener set in initView advances the progress bar and plays a click sound. allDo records PAGE_8
 * as the current guide page and then moves on.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned

import androidx.media3.ui.PlayerView

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.BaseConstants
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.formatSpecial
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.browser.lib.utils.sensor.KeyboardType
import com.brinotor.smlibrary.browser.lib.utils.sensor.SensorAlgorithm
import com.brinotor.smlibrary.browser.lib.widgets.BallSquareView
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView
import com.brinotor.smlibrary.databinding.FmSmUserGuide6Binding

class UserGuideFm6 : BaseGuideFm<FmSmUserGuide6Binding>() {

    override val descAudioInt: Int?
        get() = R.raw.sm_desc_cn_6.isChina(R.raw.sm_desc_en_6)

    // Fixed page type; assignments are ignored
    override var pageType: PageType
        get() = PageType.PAGE_7
        set(value) {}

    override val playerUrl: Uri
        get() = Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.sm_video_swip.isChina(R.raw.sm_video_swip_en)}")
    override val playerView: PlayerView
        get() = mBind.playView

    override val delayTime: Long
        get() = 2000L

    companion object {
        fun newInstance(index: Int): UserGuideFm6 =
            UserGuideFm6().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
        mBind.tvWasdDesc.text = R.string.sm_guide_move.formatSpecial("'")
        // The direction argument is ignored and only a passed line counts. Each pass advances the
        // progress view one step, then loads the click sound again before playing it.
        mBind.ballsquare.onLineTouchListener = { dir, isPass ->
            if (isPass) {
                mBind.progressView.nextProgress()
                UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.click_effect)
                UseGuideVm.audioPlayerEffect?.play()
            }
        }
    }

    override val guideStr: Spanned
        get() = Html.fromHtml(
            R.string.sm_guide_step_desc_6.getString(), Html.FROM_HTML_MODE_COMPACT
        )

    override val guideProgressView: GuideProgressView
        get() = mBind.progressView


    private var currentKeyBoard: KeyboardType = KeyboardType.UDNone
    override fun sensorData(gsensorBean: SensorBean) {
        super.sensorData(gsensorBean)
        // With the last accepted sample at 1000 ms, a sample at 1400 ms is dropped (400 < 500) and
        // one at 1500 ms is accepted. super.sensorData runs before this check, so it still
        // receives every sample.
        if (System.currentTimeMillis() - time < 500) {
            return
        }
        time = System.currentTimeMillis()
        // Only the four direction results move the ball; any other keyboard result falls through
        // to the empty branch.
        SensorAlgorithm.keyboardAction(gsensorBean) {
            when (it) {
                KeyboardType.Up -> mBind.ballsquare.move(BallSquareView.Direction.UP)
                KeyboardType.Down -> mBind.ballsquare.move(BallSquareView.Direction.DOWN)
                KeyboardType.Left -> mBind.ballsquare.move(BallSquareView.Direction.LEFT)
                KeyboardType.Right -> mBind.ballsquare.move(BallSquareView.Direction.RIGHT)
                else -> {}
            }
        }
    }

    override fun allDo(){
        super.allDo()
        // Stores the next page's index first, so currentGuidePageType already names the following
        // page when nextStep runs.
        BaseConstants.currentGuidePageType = PageType.PAGE_8.index
        nextStep(true)
    }

    /**
     * This is set when the fragment is created, so any samples arriving within 500 ms of creation
     * are dropped too.
     */
    private var time = System.currentTimeMillis()
}
