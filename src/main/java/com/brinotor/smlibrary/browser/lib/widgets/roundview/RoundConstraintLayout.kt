/*
 * A ConstraintLayout with nothing added; JvmOverloads gives Java code and XML inflation the one-,
 * two- and three-argument constructors.
 */
package com.brinotor.smlibrary.browser.lib.widgets.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class RoundConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr)
