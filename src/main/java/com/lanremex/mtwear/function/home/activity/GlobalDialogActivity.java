/*
 * Inflates the global dialog layout and then closes itself at once, since init only calls finish
 * and bindView binds no views.
 */
package com.lanremex.mtwear.function.home.activity;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;

public class GlobalDialogActivity extends BaseActivity
{
    @Override
    protected int setLayoutId() {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void init()
    {
        finish();
    }

    @Override
    protected void bindView()
    {

    }
}
