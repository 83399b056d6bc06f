/*
 * An AppCompatTextView that holds a RoundViewDelegate; delegate.setBackgroundColor replaces its
 * background with a fully rounded fill of that colour.
 */
package com.brinotor.smlibrary.browser.lib.widgets.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    val delegate = RoundViewDelegate(this)
}
