/*
 * Shows a red dot for a simulated touch point. The dot starts at the view center after each size
 * change and moves with setMove or the edge-clamped setMoveOffset. setSweetAngle runs a 2-second
 * animation that sweeps a blue ring to a full circle around the dot. If the animation ends without
 * being cancelled, aniEndAction receives the dot's coordinates. A counter allows this only maxTime
 * times until resetAni clears it. Real touches are not consumed.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brinotor.smlibrary.browser.lib.utils.getDp

class MockTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.FILL
        }

    }
    private val paintRing: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLUE
            style = Paint.Style.STROKE
            strokeWidth = 1.getDp()

        }

    }
    var touchX: Int = 0
        private set
    var touchY: Int = 0
        private set

    /**
     * Called with the current point only when a ring animation completes uncancelled.
     */
    var aniEndAction: (Int, Int) -> Unit = { _, _ -> }
    private var animator: ValueAnimator? = null
    /**
     * Set before each start and on cancel, and cleared in onAnimationStart, so onAnimationEnd can
     * tell completion from cancellation.
     */
    private var isCancel = false
    /**
     * Arc sweep in degrees, from 0 to 360.
     */
    private var sweetAngle: Float = 0f
    private var showRing = false
    /**
     * Completed animations; once it reaches maxTime (1), setSweetAngle returns immediately.
     */
    private var time = 0
    private val maxTime = 1
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The point is reset to the center on every size change, discarding any earlier position.
        touchX = w / 2
        touchY = h / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(touchX.toFloat(), touchY.toFloat(), 5.getDp(), paint)
        if (showRing) {

            // The ring is a 7dp-radius arc around the 5dp dot, starting at 0 degrees and growing
            // with sweetAngle.
            canvas.drawArc(
                RectF(
                    (touchX - 7.getDp()),
                    (touchY - 7.getDp()),
                    (touchX + 7.getDp()),
                    (touchY + 7.getDp())
                ),
                0f,
                sweetAngle,
                false,
                paintRing
            )
        }
    }

    /**
     * Returning false lets real touches pass to views underneath; the point moves only through the
     * setters.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    fun setMove(x: Int, y: Int) {
        touchX = x
        touchY = y
        invalidate()
    }

    fun setSweetAngle() {
        if (time >= maxTime) return
        // Cancelling the old animator triggers its cancel and end callbacks with isCancel true, so
        // it never fires aniEndAction.
        animator?.cancel()
        isCancel = true
        showRing = true
        animator = ValueAnimator.ofFloat(
            0f, 1f
        )
        animator?.duration = 2000
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isCancel = false
            }

            override fun onAnimationEnd(animation: Animator) {
                showRing = false
                sweetAngle = 0f
                if (!isCancel) {
                    aniEndAction(touchX, touchY)
                    time++
                }
                postInvalidate()
            }

            override fun onAnimationCancel(animation: Animator) {
                showRing = false

                isCancel = true
                sweetAngle = 0f
                postInvalidate()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }


        })
        animator?.addUpdateListener {
            // An animated value of 0.25 gives a 90-degree arc.
            sweetAngle = 360 * (it.animatedValue as Float)
            postInvalidate()
        }
        animator?.start()
    }

    fun resetAni() {
        showRing = false
        sweetAngle = 0f
        time = 0
        // The cancel callbacks hide the ring, and isCancel stays true, so no end action fires.
        animator?.cancel()
    }

    fun setMoveOffset(x: Int, y: Int) {
        touchX += x
        touchY += y
        // Each axis is clamped to at least 6dp inside the edges, so the 5dp dot stays fully
        // visible. The bounds are truncated to whole pixels.
        if (touchX > width - 6.getDp()) touchX = width - 6.getDp().toInt()

        if (touchX <= 6.getDp()) touchX = 6.getDp().toInt()

        if (touchY > height - 6.getDp()) touchY = height - 6.getDp().toInt()

        if (touchY <= 6.getDp()) touchY = 6.getDp().toInt()

        postInvalidate()
    }
}
