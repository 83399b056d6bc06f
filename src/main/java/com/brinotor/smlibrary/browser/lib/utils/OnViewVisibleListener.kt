/*
 * Callback interface that receives a View, possibly null, through visible.
 */
package com.brinotor.smlibrary.browser.lib.utils

import android.view.View

interface OnViewVisibleListener {
    // 仅可见的时候
    fun visible(entity: View?)
}
