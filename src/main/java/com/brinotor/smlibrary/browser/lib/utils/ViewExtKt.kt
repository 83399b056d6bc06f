package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/**
 * Click listener that hands the clicked view to action.
 */
fun <T : View> T.onClick(action: (T) -> Unit) = setOnClickListener { action(this) }

/**
 * VISIBLE for true, GONE for false.
 */
fun View.show(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE for true, VISIBLE for false.
 */
fun View.invisible(invisible: Boolean = true) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setWidthHeight(width: Int, height: Int) {
    val params = layoutParams ?: return
    params.width = width
    params.height = height
    layoutParams = params
}

/**
 * dp to px with the screen density.
 */
fun Int.getDp(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

@JvmName("dpToPx")
fun getDp(value: Int): Float = value.getDp()

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

@JvmName("screenWidthOf")
fun getScreenWidth(context: Context?): Int = context.getScreenWidth()
