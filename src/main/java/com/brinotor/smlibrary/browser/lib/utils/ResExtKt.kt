package com.brinotor.smlibrary.browser.lib.utils

import android.text.Spanned

/**
 * The string in the SDK language (see Int?.getString).
 */
fun getString(resId: Int): String = resId.getString()

/**
 * The text read as HTML.
 */
val String?.htmlString: Spanned?
    get() = getHtmlString()

/**
 * Same as msg.logE(tag).
 */
fun logE(msg: Any?, tag: String) = msg.logE(tag)

/**
 * Same as msg.logI(tag).
 */
fun logI(msg: Any?, tag: String) = msg.logI(tag)

/**
 * zh when the SDK language is Chinese, else other.
 */
fun <T> isChina(zh: T, other: T): T = if (isChina()) zh else other
