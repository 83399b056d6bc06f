/*
 * Inflates the subclass's binding when the dialog object is built. In onCreate it sets that
 * binding as content, styles the window from the overridable size, gravity and dim hooks, then
 * calls initView; onStart calls loadView.
 */
package com.brinotor.smlibrary.browser.lib.dia

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.brinotor.smlibrary.base.bindingClass

/**
 * Dialog on the ViewBinding VB of the subclass: initView once when created, loadView each time it
 * is shown; the window takes width(), height(), gravity() and dimAmount().
 */
abstract class ProductBaseDia<VB : ViewBinding>(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    @Suppress("UNCHECKED_CAST")
    val mBind: VB = bindingClass(this, 0) {
        it.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    abstract fun initView()

    open fun loadView() {}

    open fun width(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun gravity(): Int = Gravity.CENTER

    open fun dimAmount(): Float = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        window?.apply {
            // A transparent background drops the default dialog frame, so only the bound layout's
            // own drawing shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(width(), height())
            setGravity(gravity())
            setDimAmount(dimAmount())
        }
        initView()
    }

    override fun onStart() {
        super.onStart()
        loadView()
    }
}
