/*
 * Acts as the app's entry screen: it picks a dark or light theme from the stored skin type, then
 * either closes at once, shows a first-run privacy consent dialog, or goes straight to start().
 * start() runs the application's configuration setup and, after 500 ms, opens the login screen or
 * the main screen depending on the stored login state, then closes itself. The agree button, both
 * permission callbacks and a resume after a stop can all call start().
 */
package com.lanremex.mtwear;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.Utils;
import com.ys.module.utils.ActivityCollectorUtils;

public class WelcomeActivity extends BaseActivity {

    private ImageView bgImg;
    /**
     * Bound to the main looper so the delayed routing in start() runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog privacyDialog;
    /**
     * Set by onStop only when a consent dialog was built but is no longer showing; the next
     * onResume then calls start().
     */
    private boolean mForceGoMain;
    /**
     * 0 selects the dark card theme; any other value selects the light one.
     */
    private int skinType = 0;
    @Override
    protected void onResume() {
        if (mForceGoMain) {
            start();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            mForceGoMain = true;
        }
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme has to be set before the layout is inflated, or it does not apply to the
        // views.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // finish() does not end this method, so init returns right after it.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            finish();
            return;
        }
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        dialogView.findViewById(R.id.welcome_privacy_tv).setOnClickListener(v -> {
            // Any system language containing "zh" opens the Chinese page; every other language
            // gets the English one.
            showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html" : "https://privacy.vendor.example/static/app/privacypolicy_en.html");
        });
        dialogView.findViewById(R.id.welcome_agreement_tv).setOnClickListener(v -> {
            showActivityForWebView(getString(R.string.user_agreement), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.vendor.example/static/app/useragreement_cn.html" : "https://privacy.vendor.example/static/app/useragreement_en.html");
        });
        // The default true means the dialog shows until the user agrees once, after which the
        // stored false skips it.
        if ((boolean) SpUtils.getData("key_privacy_show", true)) {
            privacyDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_agree, (dialog1, which) -> {
                        // Stored before start() so the next launch goes straight to routing.
                        SpUtils.saveData("key_privacy_show", false);
                        start();
                    })
                    .setNegativeButton(R.string.text_refuse, (dialog1, which) -> {
                        dialog1.dismiss();
                        // Refusing closes every collected activity and never reaches start(), so
                        // the app stops at this point.
                        ActivityCollectorUtils.finishAll();
                    })
                    .show();
        } else {
            start();
        }
    }

    @Override
    protected void bindView() {
        bgImg = findViewById(R.id.welcome_bg_img);
    }

    private void start() {
        MyApp.getApplication().configurationInit();

        mHandler.postDelayed(() -> {
            // An empty authcode or an expired login sends the user to the login screen; otherwise
            // the main screen opens.
            if (TextUtils.isEmpty(AppConfig.getInstance().getLoginInfo().getAuthcode()) || Utils.isLoginExpire()) {
                //跳转到原来登录页面
                Intent intent = new Intent(this, NewLoginActivity.class);
                intent.putExtra("showBackBtn", false);
                startActivity(intent);
            }else {
                showActivity(MainActivity.class);
            }
            // Finished after the next screen is launched, so back navigation does not return here.
            finish();
        }, 500);
    }

    @Override
    public void okPermissions() {
        super.okPermissions();
        // The granted and denied callbacks both continue to start(), so the permission result
        // never blocks startup.
        start();
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        start();
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }
}
