/*
 * Shows a looping hand-gesture guide that cycles through eight frames: the resting pose before
 * each of up, down, left and right. Each frame shows for 650 ms, so one loop lasts 5.2 s. The
 * AnimationDrawable is built in init but not started, so callers must start and pause it.
 * isPlaying records only those calls. setMode rebuilds the drawable and starts it, but only when
 * the requested mode differs from the current one.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.brinotor.smlibrary.R

class GuideAllImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var animationDrawable: AnimationDrawable? = null
    /**
     * Display time per frame in milliseconds, shared by all eight frames.
     */
    private val durationTime = 650

    enum class GuideMode {
        UP, DOWN, LEFT, RIGHT
    }

    private var firstMode: GuideMode? = null


    /**
     * Starts as RIGHT, so a first setMode(RIGHT) on a new view neither rebuilds nor starts the
     * animation, while setMode(UP) does both.
     */
    var currentMode: GuideMode = GuideMode.RIGHT
        private set

    private var isPlaying = false

    init {
        setupAnimation(currentMode)
    }

    /**
     * 切换动画功能
     */
    fun setMode(mode: GuideMode, firstMode: GuideMode? = null) {
        this.firstMode = firstMode

        if (currentMode != mode) {
            currentMode = mode
            setupAnimation(mode)
            startAnimation()
        }

    }

    /**
     * 启动循环动画
     */
    fun startAnimation() {
        animationDrawable?.start()
        // Set whether or not a drawable exists, so it reflects the last call made here and not the
        // drawable's real state.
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
     * 配置帧动画：中 -> 上 -> 中 -> 下 -> 中 -> 左 -> 中 -> 右
     */
    private fun setupAnimation(mode: GuideMode) {
        // Clears only a view Animation set on this view; the frame animation itself is replaced
        // below by setImageDrawable.
        clearAnimation()
        // 创建 AnimationDrawable
        val animation = AnimationDrawable().apply {
            // A resource that fails to load is skipped, so the loop runs with fewer frames.
            ContextCompat.getDrawable(context, R.drawable.guide_hand_balance)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_up)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_balance)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_down)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_balance)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_left)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_balance)?.let {
                addFrame(it, durationTime)
            }
            ContextCompat.getDrawable(context, R.drawable.guide_hand_right)?.let {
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
}
