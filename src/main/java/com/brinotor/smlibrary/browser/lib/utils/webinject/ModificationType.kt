package com.brinotor.smlibrary.browser.lib.utils.webinject

//修改类型：定义修改元素的方式，如隐藏、替换内容等
// 修改元素的方式枚举
enum class ModificationType {
    /**
     * Reordering entries changes the ordinal of every later entry.
     */
    HIDE, // 隐藏元素
    SHOW, // 显示元素
    REPLACE_CONTENT, // 替换元素内容
    MODIFY_STYLE, // 修改元素样式
    REMOVE, // 删除元素
    ADD_CLASS, // 添加样式类
    REMOVE_CLASS, // 移除样式类
    SET_ATTRIBUTE // 设置属性
}
