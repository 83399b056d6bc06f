/*
 * Base activity whose onCreate calls translucent with isBlack(), inflates the generic ViewBinding
 * by reflection into mBind, sets its root as the content view, then runs initView and
 * onBindViewClick.
 */
package com.brinotor.smlibrary.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.brinotor.smlibrary.browser.lib.utils.translucent

/**
 * 带ViewBinding的基类 Activity
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    //相当于lateinit var binding: ActivityTestBinding， 获取当前Activity的布局AtyTestBinding
    lateinit var mBind: VB
    private var dataBindView: View? = null
    open fun isBlack(): Boolean = true;
    open fun onBindViewClick() {}
    fun initViewDataBind(): View {
        // Index 0 takes the first type argument, e.g. ActivityMainBinding from
        // BaseActivity<ActivityMainBinding>.
        mBind = inflateBinding(0)
        return mBind.root
    }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translucent(darkMode = isBlack())
        dataBindView = initViewDataBind()
        setContentView(dataBindView)
        // Both hooks run after setContentView, so mBind is already set.
        initView(savedInstanceState)
        onBindViewClick()
    }
}
