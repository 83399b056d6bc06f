/*
 * Two app-wide nullable values whose reads and writes go through sp delegates.
 */
package com.brinotor.smlibrary.browser.lib.utils

object BaseConstants {

    var currentGuidePageType by sp<Int?>()
    var codeId by sp<Long?>()
}
