/*
 * Builds log text: it trims tags to a length limit and finds the calling frame's file, line, class
 * and method. It prefixes messages with a millisecond timestamp.
 */
package com.brinotor.smlibrary.browser.lib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogExt {

    /**
     * A 30-character tag keeps only its first 23 characters.
     */
    private const val MAX_TAG_LENGTH = 23
    var logTag = "motion_browser"
    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    fun getTag(tag: String): String = if (tag.length > MAX_TAG_LENGTH) {
        tag.substring(0, MAX_TAG_LENGTH)
    } else {
        tag
    }

    fun getCallerInfo(): String {
        // Frames from LogExt itself and Kotlin internals are skipped, so the first remaining frame
        // is the caller; with none left the result is "".
        val element = Throwable().stackTrace.firstOrNull {
            !it.className.contains("LogExt") &&
                    !it.className.contains("kotlin.jvm.internal") &&
                    !it.className.contains("kotlin.reflect")
        } ?: return ""
        val fileName = element.fileName ?: ""
        val lineNumber = element.lineNumber
        val method = element.methodName
        var className = element.className
        // "com.a.Foo$Bar" becomes "Foo$Bar".
        className = className.substringAfterLast('.')
        return "(${fileName}:${lineNumber}) [${className}.${method}]"
    }

    fun formatMessage(message: String): String {
        return "[${dateFormat.format(Date())}] ${getCallerInfo()} :\n $message "
    }
}
