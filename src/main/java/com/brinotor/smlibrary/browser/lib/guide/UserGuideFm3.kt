/*
 * Builds the fourth guide page: the user holds four directions in a fixed order (RIGHT, LEFT, UP,
 * DOWN), each reported by SensorAlgorithm.keyboardAction. While the current direction is held,
 * valueAddAni fills imageProgressBar from currentIndex up to 100. Letting go, or pressing the
 * opposite way, cancels that fill, and the cancel listener starts valueReduceAni to drain the bar
 * back to 0. A full bar resets currentIndex, advances modeIndex and currentMode, updates the hand,
 * text and bar rotation, and plays a finish sound. currentIndex, modeIndex and currentMode are
 * shared by both animators and the input handler.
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
import com.brinotor.smlibrary.browser.lib.utils.getString
import com.brinotor.smlibrary.browser.lib.utils.htmlString
import com.brinotor.smlibrary.browser.lib.utils.isChina
import com.brinotor.smlibrary.browser.lib.utils.event.PageType
import com.brinotor.smlibrary.browser.lib.utils.sensor.KeyboardType
import com.brinotor.smlibrary.browser.lib.utils.sensor.SensorAlgorithm
import com.brinotor.smlibrary.browser.lib.widgets.GuideHandImageView
import com.brinotor.smlibrary.browser.lib.widgets.GuideHandImageView.GuideMode
import com.brinotor.smlibrary.browser.lib.widgets.GuideProgressView
import com.brinotor.smlibrary.databinding.FmSmUserGuide3Binding

class UserGuideFm3: BaseGuideFm<FmSmUserGuide3Binding>() {

    override var pageType: PageType
        get() = PageType.PAGE_4
        set(value) {}

    private var valueAddAni: ValueAnimator? = null
    private var valueReduceAni: ValueAnimator? = null

    /**
     * This is the bar's fill percentage, 0 to 100. Both animators write it, and startAddAni
     * resumes from it.
     */
    private var currentIndex: Int = 0
    private val wasdMode: MutableList<GuideMode> by lazy {
        mutableListOf(GuideMode.RIGHT, GuideMode.LEFT, GuideMode.UP, GuideMode.DOWN)
    }
    private var modeIndex: Int = 0
    /**
     * Reading wasdMode here builds the lazy list during construction, so the page starts on RIGHT.
     */
    private var currentMode: GuideHandImageView.GuideMode = wasdMode[modeIndex]

    private var time: Long = System.currentTimeMillis()

    /**
     * This is the time in milliseconds for a full bar: 3000 / 100 = 30 ms per percent, used by
     * both animators.
     */
    val durationTime = 3000

    override val playerUrl: Uri? get() {
        return Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.sm_video_direction.isChina(R.raw.sm_video_direction_en)}")
    }

    override val playerView: PlayerView? get() = mBind.playView

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvContent.text = guideStr
        mBind.tvWasdDesc.text = R.string.sm_guide_wasd_right.getString().htmlString
    }

    override val guideStr: Spanned get() = Html.fromHtml(R.string.sm_guide_step_desc_3.getString(), Html.FROM_HTML_MODE_COMPACT)

    override val guideProgressView: GuideProgressView get() = mBind.progressView

    override fun allDo() {
        super.allDo()
        nextStep(true)
    }

    override fun sensorData(gsensorBean: SensorBean) {
        super.sensorData(gsensorBean)
        // The outer callback ignores its argument; keyboardWasd runs keyboardAction again on the
        // same bean and reacts to the status that call reports.
        SensorAlgorithm.keyboardAction(gsensorBean) {
            keyboardWasd(gsensorBean)
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        mBind.handView.startAnimation()
    }

    private fun keyboardWasd(
        gsensorBean: SensorBean,
    ) {
        SensorAlgorithm.keyboardAction(gsensorBean) { status ->
            when(status){
                KeyboardType.Left -> {
                    currentModeAction(GuideMode.LEFT, GuideMode.RIGHT)
                }
                KeyboardType.Right -> {
                    currentModeAction(GuideMode.RIGHT, GuideMode.LEFT)
                }
                KeyboardType.LRNone -> {
                    // A release on the horizontal axis cancels only a horizontal fill, so it does
                    // not stop an up or down hold in progress.
                    if( (currentMode == GuideMode.RIGHT || currentMode == GuideMode.LEFT) && isAddRunning() ){
                        valueAddAni?.cancel()
                    }
                }
                KeyboardType.Up -> {
                    currentModeAction(GuideMode.UP, GuideMode.DOWN)
                }
                KeyboardType.Down -> {
                    currentModeAction(GuideMode.DOWN, GuideMode.UP)
                }
                KeyboardType.UDNone -> {
                    if((currentMode == GuideMode.UP || currentMode == GuideMode.DOWN) && isAddRunning()){
                        valueAddAni?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Pressing the current direction starts a fill if none is running. Pressing the opposite
     * direction cancels a running fill, which drains the bar through onAnimationCancel. Any other
     * direction does nothing. For example, with currentMode LEFT, a Right status calls
     * currentModeAction(RIGHT, LEFT) and only the second check applies.
     */
    fun currentModeAction(mode: GuideMode, compairMode: GuideMode){
        if(currentMode == mode && !isAddRunning()){
            startAddAni()
        }
        if(currentMode == compairMode && isAddRunning()){
            valueAddAni?.cancel()
        }
    }

    fun isEndRunning(): Boolean = valueReduceAni?.isRunning ?: false
    fun isAddRunning(): Boolean = valueAddAni?.isRunning ?: false

    fun startAddAni(){
        // The drain is cancelled first so that the two animators never write currentIndex at the
        // same time.
        if(isEndRunning()){
            valueReduceAni?.cancel()
        }
        // Once all four directions are done, modeIndex is 4, so no further fill starts.
        if(modeIndex >= wasdMode.size) return
        val start = currentIndex
        UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.wasd_progress)
        UseGuideVm.audioPlayerEffect?.play(startPosition = start)
        valueAddAni = ValueAnimator.ofInt(start, 100).apply {
            // The duration covers only the remaining part, so speed stays at 30 ms per percent;
            // for example, resuming at 40 gives 30 * 60 = 1800 ms.
            duration = (durationTime / 100).toLong() * (100 - currentIndex)
            addUpdateListener {
                val value = it.animatedValue as Int
                // A full bar completes the current direction and moves on to the next one
                if(value == 100){
                    currentIndex = 0
                    modeIndex++
                    if(modeIndex in 0 until wasdMode.size){
                        currentMode = wasdMode[modeIndex]
                        mBind.handView.setMode(currentMode)
                        mBind.imageProgressBar.setProgress(0)
                        when(currentMode){
                            GuideMode.UP -> {
                                mBind.tvWasdDesc.text = R.string.sm_guide_wasd_up.getString().htmlString
                                // A 1 ms rotation turns the bar almost at once: 0° for RIGHT, -90°
                                // for UP, 90° for DOWN, 180° for LEFT.
                                mBind.imageProgressBar.animate().rotation(-90f).setDuration(1).start()
                            }
                            GuideMode.DOWN -> {
                                mBind.tvWasdDesc.text = R.string.sm_guide_wasd_down.getString().htmlString
                                mBind.imageProgressBar.animate().rotation(90f).setDuration(1).start()
                            }
                            GuideMode.LEFT -> {
                                mBind.tvWasdDesc.text = R.string.sm_guide_wasd_left.getString().htmlString
                                mBind.imageProgressBar.animate().rotation(180f).setDuration(1).start()
                            }
                            GuideMode.RIGHT -> {
                                mBind.tvWasdDesc.text = R.string.sm_guide_wasd_right.getString().htmlString
                                mBind.imageProgressBar.animate().rotation(0f).setDuration(1).start()
                            }
                        }
                    }
                    UseGuideVm.audioPlayerEffect?.loadRaw(R.raw.finish_effect)
                    UseGuideVm.audioPlayerEffect?.play()
                    mBind.progressView.nextProgress()
                }else{
                    currentIndex = value
                    mBind.imageProgressBar.setProgress(currentIndex)
                }
            }
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Clearing the field makes isAddRunning false right away. The drain starts
                    // only while RESUMED, so cancels from onDestroyView, where the fragment is no
                    // longer resumed, leave the bar as it is.
                    valueAddAni = null
                    if(lifecycle.currentState == Lifecycle.State.RESUMED){
                        startEndAni()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        valueAddAni?.start()
    }

    // Counts the progress bar back down to zero
    fun startEndAni(){
        if(isEndRunning()){
            valueReduceAni?.cancel()
        }
        // The progress sound started by startAddAni is stopped as the drain begins.
        UseGuideVm.audioPlayerEffect?.stop()
        // The start value is captured because currentIndex changes on every update.
        val end = currentIndex
        valueReduceAni = ValueAnimator.ofInt(0, currentIndex).apply {
            duration = (durationTime / 100).toLong() * end
            addUpdateListener {
                // The animator counts from 0 up to end, so subtracting from end makes the bar fall
                // from end to 0. The duration is 30 ms per percent, so a drain from 40 takes 1200
                // ms.
                val value = end - (it.animatedValue as Int)
                currentIndex = value
                mBind.imageProgressBar.setProgress(currentIndex)
            }
        }
        valueReduceAni?.start()
    }

    override val descAudioInt: Int? get() {
        return R.raw.sm_desc_cn_3.isChina(R.raw.sm_desc_en_3)
    }

    override fun onDestroyView() {
        // Both animators are cancelled before super so that their update listeners stop touching
        // the binding once the view is destroyed.
        valueAddAni?.cancel()
        valueReduceAni?.cancel()
        super.onDestroyView()
    }

    override fun nextStep(needAni: Boolean) {
        super.nextStep(needAni)
        // After the base step, both animators are stopped so that no fill or drain keeps running
        // on the page being left.
        valueAddAni?.cancel()
        valueReduceAni?.cancel()
    }

    override val delayTime: Long get() {
        return 0L
    }

    companion object {
        fun newInstance(index: Int): UserGuideFm3 {
            val fragment = UserGuideFm3()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
