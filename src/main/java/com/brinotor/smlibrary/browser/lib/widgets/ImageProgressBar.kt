/*
 * Draws a horizontal progress bar from two bitmaps named by XML attributes. The background bitmap
 * is stretched over the whole view. The progress bitmap is laid across the track to the right of
 * an 8dp gap and clipped to the filled width. setProgress and setMax only store values and request
 * a redraw, and onDraw recomputes the filled width on every pass.
 */
package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.brinotor.smlibrary.R
import com.brinotor.smlibrary.browser.lib.utils.getDp

class ImageProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Current value, kept within 0..max by setProgress.
     */
    private var progress = 0
    private var max = 100

    private val bgPaint = Paint()
    private val progressPaint = Paint()


    private var bgBitmap: Bitmap? = null
    private var progressBitmap: Bitmap? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ImageProgressBar)
        val bgDrawable = typedArray.getResourceId(R.styleable.ImageProgressBar_sm_backgroundImage, 0)
        val progressDrawable = typedArray.getResourceId(R.styleable.ImageProgressBar_sm_progressImage, 0)
        typedArray.recycle()

        // getResourceId returns 0 when the attribute is absent; the bitmap then stays null and
        // onDraw skips that layer.
        bgDrawable?.let {
            if (it == 0)
                return@let
            bgBitmap = BitmapFactory.decodeResource(resources, it)
        }
        progressDrawable?.let {
            if (it == 0)
                return@let
            progressBitmap = BitmapFactory.decodeResource(resources, it)
        }
    }


    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    /**
     * Only the ceiling changes here; the stored progress is not clamped again against the new max.
     */
    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val dstRect = Rect(0, 0, width, height)


        // 画背景
        bgBitmap?.let {
            canvas.drawBitmap(it, null, dstRect, bgPaint)
        }


        // gap
        val gap = 8.getDp().toInt()
        // The filled width is the track (width minus gap) scaled by progress/max. For example, a
        // width of 408, a gap of 8 px, progress 25 and max 100 give 400*25/100 = 100 px.
        val progressWidth = (((width - gap) * progress).toFloat() / max).toInt()
        // 前景
        progressBitmap?.let {

            val progressDstRect = Rect(
                gap, 0, gap + progressWidth, height
            )
            // The source rectangle starts at the bitmap's own x = gap, in bitmap pixels rather
            // than view pixels.
            val progressSrcRect = Rect(
                gap,
                0,
                it.width,
                it.height
            )
            val trackDstRect = Rect(
                gap, 0, width, height
            )
            // The bitmap is always scaled onto the full track, and the clip shows only the filled
            // part, so progress reveals the image instead of squeezing it; save/restore keeps the
            // clip from affecting later drawing.
            canvas.save()
            canvas.clipRect(progressDstRect)
            canvas.drawBitmap(it, progressSrcRect, trackDstRect, progressPaint)
            canvas.restore()
        }
    }
}
