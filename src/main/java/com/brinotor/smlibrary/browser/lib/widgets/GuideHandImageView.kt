/*
 * Shows a looping hand guide built from two or three frames of 650 ms each: an optional starting
 * direction, the resting pose, then the current direction. For example, setMode(LEFT, UP) gives
 * up, rest, left, a 1.95 s loop, while setMode(LEFT) gives rest, left in 1.3 s. Init builds the
 * default RIGHT sequence without starting it. setMode rebuilds and starts the loop only when the
 * mode changes.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.brinotor.smlibrary.R

class GuideHandImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var animationDrawable: AnimationDrawable? = null
    private val durationTime = 650

    enum class GuideMode {
        UP, DOWN, LEFT, RIGHT
    }

    /**
     * Read by setupAnimation for the optional leading frame; it is set only through setMode.
     */
    private var firstMode: GuideMode? = null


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
        // Stored before the rebuild so the new sequence picks it up. If the mode is unchanged, it
        // is kept but used only at the next mode change.
        this.firstMode = firstMode
        if (currentMode != mode) {
            currentMode = mode
            setupAnimation(mode)
            // Starts the new loop even if the view was paused before.
            startAnimation()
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
     * 配置帧动画：起始方向（可选） -> 中 -> 当前方向
     */
    private fun setupAnimation(mode: GuideMode) {
        clearAnimation()
        // 创建 AnimationDrawable
        val animation = AnimationDrawable().apply {
            // 起始方向帧
            firstMode?.let {
                val firstHand = when (it) {
                    GuideMode.UP -> R.drawable.guide_hand_up
                    GuideMode.DOWN -> R.drawable.guide_hand_down
                    GuideMode.LEFT -> R.drawable.guide_hand_left
                    GuideMode.RIGHT -> R.drawable.guide_hand_right
                }
                ContextCompat.getDrawable(context, firstHand)?.let {
                    addFrame(it, durationTime)
                }
            }


            // 当前帧
            val balanceDrawable =
                ContextCompat.getDrawable(context, R.drawable.guide_hand_balance)
            // A resource that fails to load drops its frame, so the loop may be shorter.
            balanceDrawable?.let {
                addFrame(it, durationTime)
            }

            // 模式帧
            val modeFrame = when (mode) {
                GuideMode.UP -> R.drawable.guide_hand_up
                GuideMode.DOWN -> R.drawable.guide_hand_down
                GuideMode.LEFT -> R.drawable.guide_hand_left
                GuideMode.RIGHT -> R.drawable.guide_hand_right
            }
            ContextCompat.getDrawable(context, modeFrame)?.let {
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
