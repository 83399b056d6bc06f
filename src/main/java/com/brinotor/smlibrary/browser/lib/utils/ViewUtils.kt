/*
 * Renders a view off-screen into a bitmap, and scales a bitmap to a given width and then keeps
 * only its top rows.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ViewUtils {
    fun getBitmapFromView(view: View): Bitmap {
        return getBitmapFromView(view, null, null)
    }

    fun getBitmapFromView(view: View, weight: Int?): Bitmap {
        return getBitmapFromView(view, weight, null)
    }

    fun getBitmapFromView(view: View, weight: Int? = null, height: Int? = null): Bitmap {
        // Unspecified specs let the view report its natural size, which replaces any null width or
        // height; a resulting zero size makes createBitmap throw.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, weight ?: view.measuredWidth, height ?: view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            weight ?: view.measuredWidth,
            height ?: view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    fun scaleAndCropBitmap(originalBitmap: Bitmap, targetWidth: Int, cropHeight: Int): Bitmap {
        // Example: a 200x400 bitmap with targetWidth 100 gives scale 0.5 and a 100x200 scaled
        // image; cropHeight must not exceed 200, or createBitmap throws.
        val scale = targetWidth.toFloat() / originalBitmap.width
        val scaledBitmap = Bitmap.createScaledBitmap(
            originalBitmap,
            targetWidth,
            (originalBitmap.height * scale).toInt(),
            true
        )

        return Bitmap.createBitmap(
            scaledBitmap,
            0,
            0,
            targetWidth,
            cropHeight
        )
    }
}
