/*
 * Runs a guide step in which the user must hold a tilt in each direction of wasdMode, right first
 * and then left, to fill a bar from 0 to 100. Sensor samples go from sensorData through
 * SensorAlgorithm.keyboardAction into keyboardWasd. That starts the fill animator while the tilt
 * matches currentMode and cancels it when the tilt flips or returns to centre. Cancelling a fill
 * starts startEndAni, which drains currentIndex back toward 0, and the next fill resumes from
 * wherever the drain stopped. Each full bar advances modeIndex, swaps the hint, hand and bar
 * rotation, and ticks the shared progress view. nextStep and onDestroyView stop both animators.
 */
package com.brinotor.smlibrary.browser.lib.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned

import androidx.lifecycle.Lifecycle
import androidx.media3.ui.PlayerView

import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.SensorBean
import com.brinotor.smlibrary.browser.lib.utils.getHtmlString
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.browser.lib.utils.sensor.KeyboardType
import com.brinotor.smlibrary.browser.lib.utils.sensor.SensorAlgorithm
import com.brinotor.smlibrary.browser.lib.widgets.GuideHandImageView.GuideMode
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView
import com.brinotor.smlibrary.databinding.FmSmUserGuide4Binding

class UserGuideFm4 : BaseGuideFm<FmSmUserGuide4Binding>() {

    /**
     * Fill level of the bar, 0 to 100, shared by both animators so each one starts from where the
     * other left off.
     */
    private var currentIndex = 0
    /**
     * Position in wasdMode; once it reaches wasdMode.size every direction is done and startAddAni
     * does nothing more.
     */
    private var modeIndex = 0
    private val wasdMode by lazy {
        mutableListOf(GuideMode.RIGHT, GuideMode.LEFT)
    }
    /**
     * Direction the user must currently hold; it changes only when a fill reaches 100.
     */
    private var currentMode: GuideMode = wasdMode[modeIndex]
    private var valueAddAni: ValueAnimator? = null
    private var valueReduceAni: ValueAnimator? = null
    private var time = System.currentTimeMillis()

    /**
     * Milliseconds for a full 0 to 100 fill, so each step of progress costs durationTime / 100 =
     * 30 ms.
     */
    val durationTime = 3000

    /**
     * Fixed at PAGE_5; assigned values are ignored.
     */
    override var pageType: PageType
        get() = PageType.PAGE_5
        set(value) {}

    /**
     * Builds an android.resource URI from the app package name and the raw video picked by
     * isChina.
     */
    override val playerUrl: Uri get() {
        return Uri.parse("android.resource://" + requireActivity().packageName + "/" + isChina(R.raw.sm_video_long_click, R.raw.sm_video_long_click_en))
    }

    override val playerView: PlayerView get() {
        return mBind.playView
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
        mBind.tvWasdDesc.text = R.string.sm_guide_wasd_right.getString().getHtmlString()
    }

    override val guideStr: Spanned get() {
        return Html.fromHtml(R.string.sm_guide_step_desc_4.getString(), Html.FROM_HTML_MODE_COMPACT)
    }

    override val guideProgressView: GuideProgressView get() {
        return mBind.progressView
    }

    override fun allDo() {
        super.allDo()
        nextStep(true)
    }

    override fun sensorData(gsensorBean: SensorBean) {
        super.sensorData(gsensorBean)
        // Samples reach keyboardWasd only through this callback, and keyboardWasd passes the same
        // sample to keyboardAction again.
        SensorAlgorithm.keyboardAction(gsensorBean) {
            keyboardWasd(gsensorBean)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mBind.handView.startAnimation()
    }

    private fun keyboardWasd(gsensorBean: SensorBean) {
        SensorAlgorithm.keyboardAction(gsensorBean) {
            when (it) {
                KeyboardType.Up -> {
                }

                KeyboardType.Down -> {
                }

                KeyboardType.Left -> {
                    currentModeAction(GuideMode.LEFT, GuideMode.RIGHT)
                }

                KeyboardType.Right -> {
                    currentModeAction(GuideMode.RIGHT, GuideMode.LEFT)
                }

                // Tilt back to centre: an in-progress fill is dropped, and its cancel listener
                // then starts the drain.
                KeyboardType.LRNone -> {
                    if (currentMode != GuideMode.RIGHT && currentMode != GuideMode.LEFT) {
                        return@keyboardAction
                    }
                    if (isAddRunning()) {
                        valueAddAni?.cancel()
                    }
                }
                KeyboardType.UDNone -> {
                }

            }
        }
    }

    /**
     * Starts a fill when the tilt matches currentMode and none is running, and cancels a running
     * fill when the tilt points the opposite way. For example, with currentMode RIGHT, a Right
     * tilt calls this with (RIGHT, LEFT) and starts filling, while a Left tilt calls it with
     * (LEFT, RIGHT) and cancels.
     */
    fun currentModeAction(mode: GuideMode, compairMode: GuideMode) {
        if (currentMode == mode && !isAddRunning()) {
            startAddAni()
        }
        if (currentMode == compairMode && isAddRunning()) {
            valueAddAni?.cancel()
        }
    }

    fun isEndRunning(): Boolean {
        return valueReduceAni?.isRunning == true
    }

    fun isAddRunning(): Boolean {
        return valueAddAni?.isRunning == true
    }

    fun startAddAni() {
        // A running drain is stopped first, so currentIndex keeps its partly drained value and the
        // new fill starts from there.
        if (isEndRunning()) valueReduceAni?.cancel()
        val startIndex = currentIndex
        // After both directions are complete, the step takes no more input.
        if (modeIndex >= wasdMode.size) {
            return
        }
        UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.wasd_progress)
        UseGuideVm.audioPlayerEffect?.play(startPosition = startIndex)
        valueAddAni = ValueAnimator.ofInt(startIndex, 100)
        valueAddAni?.run {
            // Only the remaining distance is timed: from startIndex 40 the fill lasts 30 * 60 =
            // 1800 ms.
            duration = (durationTime / 100).toLong() * (100 - startIndex)
                addUpdateListener {
                    when (val value = it.animatedValue as Int) {
                        // Bar full: progress resets and modeIndex moves on. If a direction
                        // remains, the hint, hand and bar rotation update; then the finish sound
                        // plays and the progress view advances.
                        100 -> {
                            currentIndex = 0
                            modeIndex++
                            val count = wasdMode.size
                            // After the last direction this is out of range, so currentMode keeps
                            // its value, but the finish sound and progress tick still run.
                            if (modeIndex in 0 until count) {
                                currentMode = wasdMode[modeIndex]
                                mBind.handView.setMode(currentMode)
                                mBind.imageProgressBar.setProgress(0)
                                when (currentMode) {
                                    GuideMode.UP -> {
                                        mBind.tvWasdDesc.text = R.string.sm_guide_wasd_up.getString().getHtmlString()
                                        // Rotations point the bar the way the user must tilt: 0
                                        // for right, 180 for left, -90 for up and 90 for down.
                                        mBind.imageProgressBar.animate().rotation(-90f).setDuration(1).start()
                                    }
                                    GuideMode.DOWN -> {
                                        mBind.tvWasdDesc.text = R.string.sm_guide_wasd_down.getString().getHtmlString()
                                        mBind.imageProgressBar.animate().rotation(90f).setDuration(1).start()
                                    }
                                    GuideMode.RIGHT -> {
                                        mBind.tvWasdDesc.text = R.string.sm_guide_wasd_right.getString().getHtmlString()
                                        mBind.imageProgressBar.animate().rotation(0f).setDuration(1).start()
                                    }
                                    GuideMode.LEFT -> {
                                        mBind.tvWasdDesc.text = R.string.sm_guide_wasd_left.getString().getHtmlString()
                                        mBind.imageProgressBar.animate().rotation(180f).setDuration(1).start()
                                    }
                                }
                            }
                            UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.finish_effect)
                            UseGuideVm.audioPlayerEffect?.play()
                            mBind.progressView.nextProgress()

                        }
                        else -> {
                            currentIndex = value
                            mBind.imageProgressBar.setProgress(currentIndex)
                        }
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    // The fill was interrupted before 100, so it is cleared. A drain starts only
                    // while the fragment is resumed, so cancels made during teardown start no new
                    // animation.
                    override fun onAnimationCancel(animation: Animator) {
                        valueAddAni = null
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) startEndAni()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                start()
            }
    }


    fun startEndAni() {
        if (isEndRunning()) valueReduceAni?.cancel()
        val startIndex = currentIndex
        // Silences the fill sound while progress drains.
        UseGuideVm.audioPlayerEffect?.stop()
        // Counts from 0 to startIndex and subtracts, so currentIndex falls from startIndex to 0 at
        // the same 30 ms per step; from 60 the drain takes 1800 ms.
        valueReduceAni = ValueAnimator.ofInt(0, startIndex)
        valueReduceAni?.run {
            duration = (durationTime / 100).toLong() * startIndex
                addUpdateListener {
                    currentIndex = startIndex - (it.animatedValue as Int)
                    mBind.imageProgressBar.setProgress(currentIndex)
                }
                start()
            }
    }

    override val delayTime: Long get() {
        return 0
    }

    companion object {
        /**
         * Stores the page position in the arguments under the "index" key.
         */
        fun newInstance(index: Int): UserGuideFm4 {
            val frag = UserGuideFm4()
            val args = Bundle()
            args.putInt("index", index)
            frag.arguments = args
            return frag
        }
    }

    override val descAudioInt: Int? get() {
        return isChina(R.raw.sm_desc_cn_4, R.raw.sm_desc_en_4)
    }

    override fun onDestroyView() {
        // Both animators are cancelled before the view goes away. The fill's cancel listener sees
        // a lifecycle that is not resumed, so it starts no drain.
        valueAddAni?.cancel()

        valueReduceAni?.cancel()
        super.onDestroyView()
    }

    override fun nextStep(needAni: Boolean) {
        super.nextStep(needAni)

        // Order matters: cancelling the fill can start a drain through its cancel listener, and
        // the next cancel stops that drain too.
        valueAddAni?.cancel()

        valueReduceAni?.cancel()
    }

}
