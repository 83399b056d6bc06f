/*
 * Dialog base over ProductBaseDia that fixes the background dim at 0.6 and leaves loadView to the
 * superclass.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.content.Context

import androidx.viewbinding.ViewBinding

abstract class BaseDia<VB : ViewBinding>(context: Context, themeResId: Int = 0) : ProductBaseDia<VB>(context, themeResId) {
    override fun loadView() {
        super.loadView()
    }

    override fun dimAmount(): Float {
        return 0.6f
    }
}
