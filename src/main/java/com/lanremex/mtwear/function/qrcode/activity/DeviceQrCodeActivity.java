/*
 * Shows the wallet list and opens CodeGenerateActivity for the tapped entry, passing wallet type 0
 * to 4 as the "value" extra. Only the payment section is shown and wired to clicks. The social
 * layouts are found but stay hidden and get no listeners. Theme, title colour and back icon follow
 * the AppConfig skin type.
 */
package com.lanremex.mtwear.function.qrcode.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.BleUtils;

public class DeviceQrCodeActivity extends BaseActivity {

    private TitleBar titleBar;
    private RelativeLayout wechatDevLayout, zfbDevLayout, qqDevLayout, payalDevLayout, otherDevLayout;
    //社交媒体
    private RelativeLayout wechatSocLayout, qqSocLayout, facebookSocLayout, twitterSocLayout,
            otherSocLayout, whatappSocLayout, skypeSocLayout, instSocLayout, lineSocLayout;
    private LinearLayout socialLl, paymentLl;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (AppConfig.getInstance().getSkinType() == 1) {
            setTheme(R.style.NoTitleTheme_Light);
            View decorView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23. With it, the light skin gets dark
            // status bar icons and a layout that extends behind the status bar.
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            setTheme(R.style.NoTitleTheme_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }

    @Override
    protected void init() {
        // Skin type 0 gets a white title and the plain back icon; every other value gets the light
        // colour and the grey arrow. beforeContent instead tests for type 1.
        titleBar.setTitle(R.string.text_wallet, AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE : ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        setItemViewVisibility();
    }

    /**
     * Fixed visibility: the payment section is always shown and the social section is always
     * hidden.
     */
    private void setItemViewVisibility() {
        paymentLl.setVisibility(View.VISIBLE);
        socialLl.setVisibility(View.GONE);
    }


    private void onClick(View view) {
        switch (view.getId()) {
            // Each id maps to the wallet type that CodeGenerateActivity switches on: 0 WeChat, 1
            // zfb, 2 QQ, 3 PayPal, 4 other.
            case R.id.device_qr_code_wechat_rl://wechat
                showGenerateActivity(0);
                break;
            case R.id.device_qr_code_zfb_rl://zfb
                showGenerateActivity(1);
                break;
            case R.id.device_qr_code_qq_rl://qq
                showGenerateActivity(2);
                break;
            case R.id.device_qr_code_paypal_rl://payPal
                showGenerateActivity(3);
                break;
            case R.id.device_qr_code_other_rl://other wallet
                showGenerateActivity(4);
                break;
        }
    }

    private void showGenerateActivity(int value) {
        // Taps while the device is not idle are dropped with no message.
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        showActivity(CodeGenerateActivity.class, value);
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);

        socialLl = (LinearLayout) findViewById(R.id.social_ll);
        paymentLl = (LinearLayout) findViewById(R.id.payment_ll);

        wechatDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_wechat_rl);
        zfbDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_zfb_rl);
        qqDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_qq_rl);
        payalDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_paypal_rl);
        otherDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_other_rl);

        // The social layouts are bound here, but none of them gets a click listener below.
        wechatSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_wechat_rl);
        qqSocLayout = (RelativeLayout)findViewById(R.id.social_qr_code_qq_rl);
        facebookSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_facebook_rl);
        twitterSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_twitter_rl);
        otherSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_other_rl);
        whatappSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_whatapp_rl);
        skypeSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_skype_rl);
        instSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_instagram_rl);
        lineSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_line_rl);

        wechatDevLayout.setOnClickListener(view -> onClick(view));
        zfbDevLayout.setOnClickListener(view -> onClick(view));
        qqDevLayout.setOnClickListener(view -> onClick(view));
        payalDevLayout.setOnClickListener(view -> onClick(view));
        otherDevLayout.setOnClickListener(view -> onClick(view));

    }


}
