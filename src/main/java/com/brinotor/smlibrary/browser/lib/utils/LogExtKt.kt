/*
 * Declares logging extensions on any value and on Throwable, each defaulting its tag to
 * LogExt.logTag. It also has a private helper that finds a caller's source location by fixed stack
 * depths.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.util.Log

fun Any?.logI(tag: String = LogExt.logTag) {
}

fun Any?.logW(tag: String = LogExt.logTag) {
}

fun Any?.logE(tag: String = LogExt.logTag) {
}

fun Any?.logD(tag: String = LogExt.logTag) {
}

fun Throwable.log(tag: String = LogExt.logTag) {
}

// Extracts the caller's location from the current stack trace
private fun getAutoJumpLogInfo(): Array<String> {
    val target = arrayOf("", "")
    val elements = Thread.currentThread().stackTrace
    // Frames 4 and 5 are read below, so fewer than six frames leaves both entries as "".
    if (elements.size < 6) {
        Log.e(
            "LogKtx",
            "Stack is too shallow!!!"
        )
    } else {
        // Frame 5 is taken as the caller; which frame is cut, and after which method name, depends
        // on whether frame 4's text contains that name.
        val callerMethodName = elements[5].methodName
        if (elements[4].toString().contains(callerMethodName)) {
            getAutoJumpLogInfoSplicing(elements, target, 4, 5)
        } else if (elements[4].toString()
                .contains(elements[4].methodName.toString())
        ) {
            getAutoJumpLogInfoSplicing(elements, target, 4, 4)
        } else {
            getAutoJumpLogInfoSplicing(elements, target, 5, 5)
        }
    }
    return target
}
private fun getAutoJumpLogInfoSplicing(
    stackTrace: Array<StackTraceElement>,
    target: Array<String>,
    targetElementIndex: Int,
    methodNameIndex: Int
) {
    val methodName = stackTrace[methodNameIndex].methodName
    val targetElement = stackTrace[targetElementIndex]
    // For "com.a.Foo.bar(Foo.kt:12)" with method "bar", target[0] is "(Foo.kt:12)" and target[1]
    // is "Foo".
    target[0] = targetElement.toString().substringAfter(methodName)
    target[1] = target[0].substringBefore(".").substringAfter("(")
}
