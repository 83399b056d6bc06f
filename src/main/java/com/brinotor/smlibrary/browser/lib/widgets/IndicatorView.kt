/*
 * Draws a row of equal-width bars centered on a filled background. Colors, bar count, starting
 * selection, spacing and bar height ratio come from XML attributes. Every bar up to and including
 * selectedPosition uses the selected color, so the row reads as a step counter. The setters ignore
 * out-of-range input and redraw otherwise.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brinotor.smlibrary.R

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These defaults apply when the matching attribute is missing.
     */
    private var indicatorCount: Int = 3
    private var selectedPosition: Int = 0
    private val indicatorSpacing: Int
    /**
     * Each bar's height as a fraction of the view height.
     */
    private val indicatorHeightRatio: Float

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private var bgColor = Color.TRANSPARENT

    private var unselectedColor = Color.GRAY
    private var selectedColor = Color.BLUE

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.IndicatorView)

        bgColor = typedArray.getColor(R.styleable.IndicatorView_sm_bgColor, Color.TRANSPARENT)

        unselectedColor =
            typedArray.getColor(R.styleable.IndicatorView_sm_unselectedColor, Color.GRAY)
        selectedColor = typedArray.getColor(R.styleable.IndicatorView_sm_selectedColor, Color.BLUE)

        indicatorCount = typedArray.getInt(R.styleable.IndicatorView_sm_indicatorCount, 3)
        selectedPosition = typedArray.getInt(R.styleable.IndicatorView_sm_selectedPosition, 0)

        indicatorSpacing =
            typedArray.getDimensionPixelSize(R.styleable.IndicatorView_sm_indicatorSpacing, 20)
        indicatorHeightRatio =
            typedArray.getFloat(R.styleable.IndicatorView_sm_indicatorHeightRatio, 0.6f)
        typedArray.recycle()

        bgPaint.style = Paint.Style.FILL
        indicatorPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bgPaint.color = bgColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        val indicatorHeight = height * indicatorHeightRatio
        // Bars are centered vertically, and the same margin is also used as the left and right
        // inset.
        val marginY = (height - indicatorHeight) / 2

        val totalSpacing = indicatorSpacing * (indicatorCount - 1)
        // For example, height 50 and ratio 0.6 give a bar height of 30 and marginY of 10. With
        // width 300, 3 bars and spacing 20, the spacing totals 40, the available width is
        // 300-40-20 = 240, each bar is 80 wide, and the bars start at x = 10, 110 and 210.
        val availableWidth = width - totalSpacing - marginY * 2
        val indicatorWidth = availableWidth / indicatorCount

        for (index in 0 until indicatorCount) {
            val startX = marginY + index * (indicatorWidth + indicatorSpacing)
            val endX = startX + indicatorWidth
            // The <= test fills all bars up to the selection, not only the selected one.
            indicatorPaint.color = if (index <= selectedPosition) {
                selectedColor
            } else {
                unselectedColor
            }

            canvas.drawRect(startX, marginY, endX, marginY + indicatorHeight, indicatorPaint)
        }
    }

    /**
     * Positions outside 0 until indicatorCount are dropped without a redraw.
     */
    fun setSelectedPosition(position: Int) {
        if (position in 0 until indicatorCount) {
            selectedPosition = position
            invalidate()
        }
    }

    /**
     * Counts of zero or less are ignored, and selectedPosition is not adjusted when the count
     * shrinks.
     */
    fun setIndicatorCount(count: Int) {
        if (count > 0) {
            indicatorCount = count
            invalidate()
        }
    }
}
