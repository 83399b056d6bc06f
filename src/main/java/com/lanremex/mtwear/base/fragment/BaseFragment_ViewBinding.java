package com.lanremex.mtwear.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * ButterKnife binding of BaseFragment. BaseFragment binds no views itself; this is the base the
 * fragments' bindings extend, and the binding ButterKnife falls back to for fragments without
 * their own.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
