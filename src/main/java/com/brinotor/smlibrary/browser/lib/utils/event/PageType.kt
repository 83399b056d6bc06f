/*
 * A fixed list of eight numbered pages, each with a display name, looked up by number.
 */
package com.brinotor.smlibrary.browser.lib.utils.event

enum class PageType(
    val index: Int,
    val namePage: String
) {
    PAGE_1(1,"指南"),
    PAGE_2(2,"连接"),
    PAGE_3(3,"步骤3"),
    PAGE_4(4,"步骤4"),
    PAGE_5(5,"步骤5"),
    PAGE_6(6,"步骤6"),
    PAGE_7(7,"步骤7"),
    PAGE_8(8,"全部完成");

    companion object {
        /**
         * Returns null when no entry has the given number, such as 0 or 9.
         */
        fun fromIndex(index: Int): PageType? {
            return entries.find { it.index == index }
        }
    }
}
