package com.brinotor.smlibrary.browser.lib.utils

/**
 * Both properties store through SPDelegate and are nullable.
 */
object BaseConstants {

    var currentGuidePageType by SPDelegate<Int?>()
    var codeId by SPDelegate<Long?>()
}
