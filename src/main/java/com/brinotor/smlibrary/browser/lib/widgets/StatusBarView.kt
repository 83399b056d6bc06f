package com.brinotor.smlibrary.browser.lib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.brinotor.smlibrary.browser.lib.utils.getStatusBarHeight

/**
 * Empty view as high as the status bar, to keep content below it when drawing edge to edge.
 */
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), context.getStatusBarHeight())
    }
}
