/*
 * Shows a looping tap hint that alternates two frames of 750 ms each: the raised hand, then the
 * frame for the current mode. In DOWN mode it switches between raised and pressed; in UP mode it
 * repeats the raised image and looks still. Unlike the other guide views, it starts playing as
 * soon as it is built, and it pauses itself when detached from the window. setMode rebuilds the
 * frames for a new mode and restarts only if the view was playing, so a paused view stays paused.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.brinotor.smlibrary.R

class GuideClickImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var animationDrawable: AnimationDrawable? = null
    private val durationTime = 750 // 每帧显示 750ms

    enum class GuideClickMode {
        UP, DOWN
    }


    private var currentMode: GuideClickMode = GuideClickMode.DOWN


    private var isPlaying = false

    init {
        setupAnimation(currentMode)
        // Runs during construction, so the hint plays without the caller starting it.
        startAnimation()
    }

    /**
     * 切换动画功能
     */
    fun setMode(mode: GuideClickMode) {
        if (currentMode != mode) {
            currentMode = mode
            setupAnimation(mode)
            // The new drawable arrives stopped, so without this restart a playing view would
            // freeze on its first frame.
            if (isPlaying) {
                startAnimation()
            }
        }

    }

    /**
     * 启动循环动画
     */
    fun startAnimation() {
        animationDrawable?.start()
        isPlaying = true
    }

    /**
     * 暂停动画
     */
    fun pauseAnimation() {
        animationDrawable?.stop()
        isPlaying = false
    }

    /**
     * 检查动画是否正在播放
     */
    fun isAnimationPlaying(): Boolean {
        return isPlaying
    }


    /**
     * 配置帧动画：手掌上 -> 当前模式
     */
    private fun setupAnimation(mode: GuideClickMode) {
        clearAnimation()
        // 创建 AnimationDrawable
        val animation = AnimationDrawable().apply {

            // 默认动画 手掌上
            ContextCompat.getDrawable(context, R.drawable.guide_click_up)
                ?.let {
                    addFrame(it, durationTime)
                }

            val drawableId = when (mode) {
                GuideClickMode.UP -> R.drawable.guide_click_up
                GuideClickMode.DOWN -> R.drawable.guide_click_down
            }
            ContextCompat.getDrawable(context, drawableId)?.let {
                addFrame(it, durationTime)
            }

            // 设置循环播放
            isOneShot = false
        }

        // 设置动画到 ImageView
        setImageDrawable(animation)

        // 保存引用
        animationDrawable = animation
    }


    override fun onDetachedFromWindow() {
        // Nothing restarts the loop on reattach; a view added back to a window stays paused until
        // startAnimation is called.
        pauseAnimation()
        super.onDetachedFromWindow()
    }
}
