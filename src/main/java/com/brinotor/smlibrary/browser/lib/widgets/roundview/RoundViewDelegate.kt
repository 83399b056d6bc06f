package com.brinotor.smlibrary.browser.lib.widgets.roundview

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Gives its view a rounded background (ends as round as the view is high) once a background
 * colour is set; until then the view keeps the background of its layout.
 */
class RoundViewDelegate(private val view: View) {

    fun setBackgroundColor(color: Int) {
        view.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = Float.MAX_VALUE / 2
        }
    }
}
