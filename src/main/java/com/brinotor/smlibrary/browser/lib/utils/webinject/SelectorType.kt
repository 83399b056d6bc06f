package com.brinotor.smlibrary.browser.lib.utils.webinject

// 选择器类型：定义如何选择页面元素，如ID、类名等
enum class SelectorType {
    /**
     * Reordering entries changes the ordinal of every later entry.
     */
    ID, // 通过ID选择
    CLASS, // 通过类名选择
    TAG, // 通过标签名选择
    ATTRIBUTE, // 通过属性选择
    CSS_SELECTOR // 通过CSS选择器选择
}
