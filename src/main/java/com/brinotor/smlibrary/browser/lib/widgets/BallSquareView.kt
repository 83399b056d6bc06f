/*
 * Draws a square outline with a ball bitmap at its center and, on move(), animates the ball out to
 * one side and back. onSizeChanged records the size and centers the ball. move starts the outward
 * animation. When that ends it marks the side as active, reports through onLineTouchListener
 * whether the side was reached before, and starts the return to the center. isAnimating stays set
 * for the whole out-and-back trip, so moves arriving meanwhile are dropped; reset cancels any
 * trip, clears the side colors and recenters the ball. Both animators write ballX and ballY and
 * invalidate, and onDraw reads these with the four side flags.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

import com.brinotor.smlibrary.R

class BallSquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Ball center in view pixels, written by onSizeChanged, both animators and reset. When moving
     * along one axis the other coordinate is kept as the fixed value.
     */
    private var ballX = 0f
    private var ballY = 0f

    /**
     * Set when the outward animation toward that side ends and cleared only by reset; onDraw
     * paints the side in borderActiveColor while it is true.
     */
    private var leftLineColored = false
    private var rightLineColored = false
    private var topLineColored = false
    private var bottomLineColored = false

    /**
     * True from the start of an outward animation until the return animation ends or reset runs;
     * move and startAnimation ignore new directions meanwhile.
     */
    private var isAnimating = false
    /**
     * Holds whichever animator of the current trip is running, so reset can cancel it.
     */
    private var ballAnimator: ValueAnimator? = null
    private var lastPendingDirection: Direction? = null
    /**
     * Last size from onSizeChanged; it stays 0 until the first layout, so a move before then
     * computes its targets and center from a zero size.
     */
    private var viewWidth = 0
    private var viewHeight = 0


    private val defaultBorderWidth = 4f

    private val defaultBorderColor = Color.BLACK

    private val defaultBorderActiveColor = Color.RED
    private val defaultBallColor = Color.RED
    private val defaultBallRadius = 20f
    private val defaultBallStartAniTime = 200
    private val defaultBallEndAniTime = 200

    /**
     * Durations in milliseconds of the outward and return animations, overwritten from XML in
     * init.
     */
    private var ballStartAniTime: Int = 200
    private var ballEndAniTime: Int = 200
    private val squarePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val ballPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Called once per outward trip, after the side is colored and before the return starts: true
     * the first time a direction is reached, false afterwards.
     */
    var onLineTouchListener: ((Direction, status: Boolean) -> Unit)? = null
    /**
     * Directions reached at least once; reset leaves it as it is.
     */
    internal val doneList = mutableListOf<BallSquareView.Direction>()
    enum class Direction { LEFT, RIGHT, UP, DOWN }


    //样式配置属性填充
    private var borderWidth = defaultBorderWidth
    private var borderColor = defaultBorderColor
    private var borderActiveColor = defaultBorderActiveColor
    private var ballColor = defaultBallColor
    private var ballRadius = defaultBallRadius

    /**
     * Reads the styleable attributes, falling back to the defaults above, then copies width and
     * colors into the paints. recycle sits in finally so the TypedArray is released even if a read
     * throws.
     */
    init {
        // 初始化自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.BallSquareView).apply {
            try {
                borderWidth = getDimension(
                    R.styleable.BallSquareView_borderWidth,
                    defaultBorderWidth
                )
                borderColor = getColor(
                    R.styleable.BallSquareView_borderColor,
                    defaultBorderColor
                )
                borderActiveColor = getColor(
                    R.styleable.BallSquareView_borderActiveColor,
                    defaultBorderActiveColor
                )
                ballColor =
                    getColor(R.styleable.BallSquareView_ballColor, defaultBallColor)
                ballRadius = getDimension(
                    R.styleable.BallSquareView_ballRadius,
                    defaultBallRadius
                )
                ballStartAniTime = getInt(
                    R.styleable.BallSquareView_ballStartAniTime,
                    defaultBallStartAniTime
                )
                ballEndAniTime =
                    getInt(R.styleable.BallSquareView_ballEndAniTime, defaultBallEndAniTime)
            } finally {
                recycle()
            }
        }

        squarePaint.strokeWidth = borderWidth
        squarePaint.color = borderColor
        ballPaint.color = ballColor
    }

    // 小球图片，首次绘制时加载
    private val ballBit: Bitmap by lazy {
        // Decoded once, on first access from onDraw.
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_step_ball_center)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

        // The ball starts at the center.
        ballX = w / 2f
        ballY = h / 2f
        //布局加载结束后计算显示尺寸及中心点
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A stroke is centered on its line, so insetting by half the width keeps the whole stroke
        // inside the view: with borderWidth 4 the left line sits at x 2 and covers 0 to 4.
        val halfBorder = borderWidth / 2

        //绘制四边
        // Draw left line
        squarePaint.color = if (leftLineColored) borderActiveColor else borderColor
        // squarePaint is shared by all four sides, so its color is set again before each one is
        // drawn.
        canvas.drawLine(halfBorder, 0f, halfBorder, height.toFloat(), squarePaint)

        // Draw right line
        squarePaint.color = if (rightLineColored) borderActiveColor else borderColor
        canvas.drawLine((width - halfBorder), 0f, (width - halfBorder), height.toFloat(), squarePaint)

        // Draw top line
        squarePaint.color = if (topLineColored) borderActiveColor else borderColor
        canvas.drawLine(0f, halfBorder, width.toFloat(), halfBorder, squarePaint)

        // Draw bottom line
        squarePaint.color = if (bottomLineColored) borderActiveColor else borderColor
        canvas.drawLine(0f, height - halfBorder, width.toFloat(), height - halfBorder, squarePaint)
        // Draw corner points as filled squares
        squarePaint.style = Paint.Style.FILL
        // Corners are filled and always use borderColor, so they keep the inactive color even when
        // both adjoining sides are active.
        squarePaint.color = borderColor
        canvas.drawRect(
            0f, 0f,
            borderWidth,
            borderWidth,
            squarePaint
        ) // Top-left
        canvas.drawRect(
            width - borderWidth,
            0f,
            width.toFloat(),
            borderWidth,
            squarePaint
        ) // Top-right
        canvas.drawRect(
            0f, height - borderWidth,
            borderWidth,
            height.toFloat(),
            squarePaint
        ) // Bottom-left
        canvas.drawRect(
            width - borderWidth,
            height - borderWidth,
            width.toFloat(),
            height.toFloat(),
            squarePaint
        ) // Bottom-right
        // Restores STROKE because the same paint draws the lines on the next frame.
        squarePaint.style = Paint.Style.STROKE
        // 绘制小球
        val r = ballRadius
        // The bitmap is scaled into a 2r by 2r square centered on the ball.
        canvas.drawBitmap(
            ballBit,
            null,
            RectF(ballX - r, ballY - r, ballX + r, ballY + r),
            ballPaint
        )
    }


    /**
     * A call made while a trip is running is dropped, not queued.
     */
    fun move(direction: Direction) {
        if (isAnimating) return
        startAnimation(direction)
    }

    private fun startAnimation(direction: Direction) {
        if (isAnimating) return
        isAnimating = true

        // The center is captured now and used as the return target for this trip.
        val centerX = viewWidth / 2f
        val centerY = viewHeight / 2f
        // The target puts the ball's edge against the inner edge of the line. With viewWidth 300,
        // ballRadius 20 and borderWidth 4, RIGHT aims at x 276, so the ball spans 256 to 296 while
        // the line covers 296 to 300.
        val (targetX, targetY) = when (direction) {
            Direction.LEFT -> Pair(0f + ballRadius + borderWidth, this.ballY)
            Direction.RIGHT -> Pair(viewWidth - ballRadius - borderWidth, this.ballY)
            Direction.UP -> Pair(this.ballX, 0f + ballRadius + borderWidth)
            Direction.DOWN -> Pair(this.ballX, viewHeight - ballRadius - borderWidth)
        }

        ballAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ballStartAniTime.toLong()
            interpolator = DecelerateInterpolator()
            // Each frame steps from the current ball position, not the start, by the interpolated
            // fraction of the remaining distance. At progress 0.5 the ball covers half of what is
            // left, and at progress 1 it lands exactly on the target.
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                ballX = ballX.lerpTo(targetX, progress)
                ballY = ballY.lerpTo(targetY, progress)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // Also runs when the animator is cancelled, unless its listeners were removed
                // first, as reset does.
                override fun onAnimationEnd(animation: Animator) {
                    // Update the corresponding line color based on direction
                    when (direction) {
                        Direction.LEFT -> leftLineColored = true
                        Direction.RIGHT -> rightLineColored = true
                        Direction.UP -> topLineColored = true
                        Direction.DOWN -> bottomLineColored = true
                    }
                    invalidate()
                    handleReturnAnimation(direction, centerX, centerY)
                }
            })
            start()
        }
    }


    /**
     * 重复触发同一个坐标点，onLineTouchListener 回调 false ; 不重复触发，回调 true
     */
    private fun handleReturnAnimation(
        direction: Direction,
        centerX: Float,
        centerY: Float
    ) {
        // The first arrival in a direction records it and reports true; any later arrival reports
        // false. In both cases the return starts after the callback.
        if (!doneList.contains(direction)) {
            doneList.add(direction)
            onLineTouchListener?.invoke(direction, true)
        } else {
            onLineTouchListener?.invoke(direction, false)
        }
        startReturnAnimation(centerX, centerY)
    }

    // 添加停顿效果的返回动画
    internal fun startReturnAnimation(
        centerX: Float,
        centerY: Float,
    ) {
        // Uses the same remaining-distance step as the outward trip. OvershootInterpolator yields
        // progress above 1 near the end, carrying the ball past the center before progress 1
        // settles it there.
        ballAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ballEndAniTime.toLong()
            interpolator = OvershootInterpolator(1.5f)
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                ballX = ballX.lerpTo(centerX, progress)
                ballY = ballY.lerpTo(centerY, progress)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // Only the end of the return trip clears isAnimating, so the next move is
                // accepted.
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }
            })
            start()
        }
    }

    /**
     * Clears the side colors, stops the current trip and recenters the ball from the last measured
     * size. doneList is kept, so directions reached earlier still report false.
     */
    fun reset() {
        // Reset line colors
        leftLineColored = false
        rightLineColored = false
        topLineColored = false
        bottomLineColored = false

        // Clear pending animations; the listeners go first so the cancel colors no side and starts
        // no return
        ballAnimator?.removeAllListeners()
        ballAnimator?.cancel()
        lastPendingDirection = null
        // Cleared directly because the removed end listener will not run.
        isAnimating = false

        // Reset ball position
        ballX = viewWidth / 2f
        ballY = viewHeight / 2f

        invalidate()
    }

    /**
     * Linear interpolation, for example 10f.lerpTo(30f, 0.25f) gives 15.
     */
    private fun Float.lerpTo(target: Float, progress: Float): Float {
        return this + (target - this) * progress
    }
}
