/*
 * Base fragment that inflates its generic ViewBinding by reflection in onCreateView and stores it
 * in mBind, then calls initView and onBindViewClick from onViewCreated. lazyLoadData is a hook run
 * at most once, from onResume.
 */
package com.brinotor.smlibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

/**
 * 带ViewBinding的基类 Fragment
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    //相当于lateinit var binding: ActivityTestBinding， 获取当前Activity的布局AtyTestBinding
    lateinit var mBind: VB
    private var dataBindView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        mBind = inflateBinding(inflater, container, false, 0)
        dataBindView = mBind.root
        return dataBindView
    }

    //是否懒加载,在某些地方用不上 所以需要
    private var isFirst = true
    abstract fun initView(savedInstanceState: Bundle?)
    open fun lazyLoadData() {}
    open fun onBindViewClick() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throwables from initView or onBindViewClick are passed on to the caller.
        try {
            // Runs on every onViewCreated, after onCreateView has set mBind.
            initView(savedInstanceState)
            onBindViewClick()
        } catch (e: Throwable) {
            // 初始化中的异常向上抛出
            throw e
        }

    }

    override fun onResume() {
        super.onResume()
        //懒加载
        onVisible()
    }

    private fun onVisible() {
        // isFirst limits lazyLoadData to the first resume that finds the lifecycle at STARTED;
        // later resumes skip it.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {//STARTED: onResume之前; CREATED: onPause之后
            lazyLoadData()
            isFirst = false
        }
    }

}
