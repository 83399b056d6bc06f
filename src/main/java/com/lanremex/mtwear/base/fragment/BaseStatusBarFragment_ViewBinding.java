package com.lanremex.mtwear.base.fragment;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * ButterKnife binding of BaseStatusBarFragment, which binds no views of its own.
 */
public class BaseStatusBarFragment_ViewBinding extends BaseFragment_ViewBinding {

  @UiThread
  public BaseStatusBarFragment_ViewBinding(BaseStatusBarFragment target, View source) {
    super(target, source);
  }
}
