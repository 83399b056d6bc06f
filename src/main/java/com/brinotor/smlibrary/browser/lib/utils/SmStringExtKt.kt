/*
 * String helpers that read localized text through the client's languageContext and turn it into
 * filled-in or HTML text. A null receiver or any thrown failure yields an empty string or null
 * instead of an exception.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import com.brinotor.smlibrary.utils.SMGameClient

/**
 * 获取多语言并替换 #n$# 占位符
 */
fun Int?.formatSpecial(vararg params: Any): String {
    var limitFormat = this.getString()
    // Placeholders are 1-based. With params ("a", "b"), every "#1$#" becomes a and every "#2$#"
    // becomes b. Placeholders without a matching param stay unchanged.
    params.forEachIndexed { index, arg ->
        limitFormat = limitFormat.replace("#${index+1}$#", arg.toString())
    }
    return limitFormat
}

/**
 * 获取多语言
 */
fun Int?.getString():String{
    if (this==null)return ""
    return kotlin.runCatching {
        SMGameClient.getInstance().languageContext.getString(this)
    }.getOrNull()?:""
}


/**
 * 获取 HTML 格式的文本
 */
fun String?.getHtmlString(): Spanned? {
    if (this==null)return null
    return kotlin.runCatching {
        // Below API 24, the result is null rather than parsed text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        }else{
            null
        }
    }.getOrNull()
}

/**
 * 获取 HTML 格式的多语言文本
 */
fun Int?.getHtmlString(): Spanned? {
    if (this==null)return null
    return kotlin.runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(SMGameClient.getInstance().languageContext.getString(this), Html.FROM_HTML_MODE_LEGACY)
        }else{
            null
        }
    }.getOrNull()
}

/**
 * 是否是中文
 */
fun isChina():Boolean{
    return SMGameClient.getInstance().language == "zh"
}
/**
 * 是否是中文
 */
fun <T : Any?>T.isChina(other:T):T{
    // Returns the receiver when the language is "zh", otherwise the argument. For example,
    // "A".isChina("B") gives "A" only in Chinese.
    return if (isChina())this else other
}
