/*
 * Converts Int and Float values to pixels with the shared context's scaledDensity; every path ends
 * in scaledPx, which returns an unrounded Float.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.content.Context
import kotlin.math.roundToInt

val Int.dpInt get() = this.getDp2px()

fun Int.getDp2px() = scaledPx(this)

// 按 scaledDensity 换算，取不到时按 1 处理
fun scaledPx(value: Int): Float {
    val context: Context? = SmActionUtils.context
    // For 10 at density 2.0 this gives 20.5.
    return value * (context?.resources?.displayMetrics?.scaledDensity ?: 1f) + 0.5f
}

fun Float.getDp2px() = this@getDp2px.roundToInt().getDp2px()
val Float.dp: Float get() = this@dp.getDp2px()
val Int.dp: Float get() = this@dp.getDp2px()
