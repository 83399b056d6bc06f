/*
 * Open base class giving subclasses a mutable timestamp that defaults to the construction time in
 * milliseconds.
 */
package com.brinotor.smlibrary.browser.lib.bean

open class ChildWithTimeBean(
    //默认为对象创建时的时间戳
    var tm: Long = System.currentTimeMillis()
)
