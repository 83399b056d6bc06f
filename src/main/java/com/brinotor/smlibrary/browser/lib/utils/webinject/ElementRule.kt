package com.brinotor.smlibrary.browser.lib.utils.webinject

// 规则类，用于指定选择元素的方式
data class ElementRule(
    val selector: String, // 选择器字符串，具体选择哪个元素
    val selectorType: SelectorType, // 选择器类型，指定使用什么方式选择元素
    val modificationType: ModificationType, // 修改类型，指定如何修改元素
    val modificationValue: String? = null // 修改值，如替换内容的新值或样式值
)
