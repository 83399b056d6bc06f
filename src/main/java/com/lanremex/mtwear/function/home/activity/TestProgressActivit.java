/*
 * Activity that only shows the test_progress layout; its init and bindView do nothing.
 */
package com.lanremex.mtwear.function.home.activity;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;

public class TestProgressActivit extends BaseActivity {
 @Override
 protected int setLayoutId() {
    return R.layout.test_progress;
 }

 @Override
 protected void init() {

 }

 @Override
 protected void bindView() {

 }

}
