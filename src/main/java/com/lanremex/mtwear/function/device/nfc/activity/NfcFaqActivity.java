/*
 * Shows the common-problems page for NFC, setting up only the title bar and status background.
 * bindView must fill titleBar before init uses it.
 */
package com.lanremex.mtwear.function.device.nfc.activity;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;

/**
 * 常见问题
 */
public class NfcFaqActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc_faq;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.text_common_problem), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // A skinType of 0 picks bg_status_view, and any other value picks the light variant.
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
    }
}
