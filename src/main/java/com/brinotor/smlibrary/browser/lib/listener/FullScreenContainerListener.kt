/*
 * Declares the callbacks a container receives when content enters or leaves full screen.
 */
package com.brinotor.smlibrary.browser.lib.listener

import android.view.View

internal interface FullScreenContainerListener {
    /**
     * 进入全屏模式
     */
    fun onEnterFullScreen(content: View)

    /**
     * 退出全屏模式
     */
    fun onExitFullScreen()
}
