/*
 * Holds one hot-list game entry as mutable fields, each with a default, so an instance can be
 * built with no arguments and filled in afterwards.
 */
package com.brinotor.smlibrary.browser.lib.bean

/**
 * Being a data class, equals, hashCode, toString and copy cover all twenty-five constructor
 * properties.
 */
data class HotGameListBean(
    var airpod: Int = 0,
    var angleMark: String = "",
    var background: String = "",
    var details: String = "",
    var gameType: Int = 0,
    var gameVersion: Int = 0,
    var gid: Int = 0,
    var gname: String = "",
    var hotSequence: Int = 0,
    var keyboard: Int = 0,
    var label: String = "",
    var mode: Int = 0,
    var pc: Int = 0,
    var needVip: Int = 0,
    var opeMethod: Int = 0,
    var playNum: Int = 0,
    var price: Int = 0,
    var resourceUrl: String = "",
    var searchTag: String = "",
    var tagId: Int = 0,
    var thumbnail: String = "",
    var title: String = "",
    var urls: String = "",
    var vertical: Int = 0,
    var fullScreen: Boolean = false
)
