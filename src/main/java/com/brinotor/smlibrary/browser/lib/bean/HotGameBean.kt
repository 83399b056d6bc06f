/*
 * Holds the hot-game list, which starts empty, so callers need no null check.
 */
package com.brinotor.smlibrary.browser.lib.bean

data class HotGameBean(
    /**
     * 热门游戏列表
     */
    var lists:List<HotGameListBean> = ArrayList()
)
