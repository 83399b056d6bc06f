/*
 * Clips a media3 PlayerView's drawing to a rectangle with 9dp rounded corners. It then strokes a
 * 1dp colored outline along the same path.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.media3.ui.PlayerView
import com.brinotor.smlibrary.browser.lib.utils.getDp

/**
 * KeyDesc ： 圆角
 */
class RoundVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    override fun dispatchDraw(canvas: Canvas) {

        // The clip wraps only super.dispatchDraw, so the child views are cut at the corners.
        canvas.save()
        val path = Path()
        path.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            9.getDp(),
            9.getDp(),
            Path.Direction.CCW
        )

        canvas.clipPath(path)
        super.dispatchDraw(canvas)

        // Restoring before the stroke keeps the outer half of the outline, which lies outside the
        // path, from being clipped away.
        canvas.restore()
        // The path and paint are rebuilt on every draw pass.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.getDp()
            color = Color.parseColor("#F7CEA7")
        }

        canvas.drawPath(path, paint)
    }
}
