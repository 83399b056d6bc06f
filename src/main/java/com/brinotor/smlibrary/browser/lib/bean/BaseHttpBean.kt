/*
 * Generic response envelope pairing a status code and message with an optional typed payload and a
 * creation timestamp.
 */
package com.brinotor.smlibrary.browser.lib.bean

data class BaseHttpBean <T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null,
    //当前对象生成的时间
    var tm:Long = System.currentTimeMillis()
)
