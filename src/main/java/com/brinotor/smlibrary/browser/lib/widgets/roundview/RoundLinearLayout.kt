/*
 * A LinearLayout with nothing added; JvmOverloads provides constructors for both code and XML
 * inflation.
 */
package com.brinotor.smlibrary.browser.lib.widgets.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RoundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
