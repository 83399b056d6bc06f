/*
 * Lets the signed-in user delete their account after confirming in a dialog. beforeContent picks a
 * dark or light theme from the app's skin setting, and init styles the title bar and status view
 * to match; init relies on bindView having already found tb_title and idTv. A tap on the submit
 * button opens the confirm dialog. Confirming sends a signed delete request; on success the screen
 * clears local device data, drops the Bluetooth link, broadcasts a no-login intent and closes.
 */
package com.lanremex.mtwear.function.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class CancelAccountActivity extends BaseActivity {
    private TitleBar tb_title;
    private TextView idTv;
    private View mCancelAccountSubmitBtn;
    /**
     * Loading dialog, shown while the delete request runs and dismissed in both result callbacks.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Created on the first tap of the submit button and reused on later taps.
     */
    private QMUIDialog confirmDialog;
    private int skinType = 0;//黑色皮肤
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // Any skin value other than 0 gets the light theme, which also asks for dark status-bar
        // icons; that flag exists only from API 23 (M), hence the version check.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_cancel_account;
    }
    @Override
    protected void init() {
        tb_title.setTitle(R.string.delete_account, skinType == 0 ? Color.WHITE :
                getResources().getColor(R.color.title_textColor_light));
        tb_title.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        // Reads the cached user record stored under key_user_info; with no record or an empty uid,
        // the ID line keeps its layout's default visibility.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUid())) {
            idTv.setVisibility(View.VISIBLE);
            idTv.setText("ID: "+userInfoBean.getUid());
        }
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the user cannot close the spinner while the request is still pending.
        mTipDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        idTv = findViewById(R.id.cancel_account_id_tv);
        mCancelAccountSubmitBtn = findViewById(R.id.cancel_account_submit_btn);
        mCancelAccountSubmitBtn.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View view) {
        if (view.getId() == R.id.cancel_account_submit_btn) {//提交
            // Built only once; the isShowing check below keeps repeated taps from calling show on
            // a dialog that is already up.
            if(confirmDialog == null)
                confirmDialog = new QMUIDialog.MessageDialogBuilder(CancelAccountActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.confirm_delete_account)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            //点击确认按钮
                            deleteAccount();
                        })
                        .create();
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    /**
     * 注销账号
     */
    private void deleteAccount() {
        mTipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        // The sign is computed from the public query map as it stands and then added to that same
        // map; no request-specific field is added here before signing.
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postMemberDelete(params) , result -> {
            mTipDialog.dismiss();
            // Success path: device info is cleared and the BLE link is closed before the app-wide
            // no_login broadcast is sent and this screen finishes.
            SpUtils.clearShareData("DEVICE_INFO");
            MBleManager.getInstance().disconnect(); // 断开设备连接
            MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.mtwear.no_login"));
            finish();
        }, error -> {
            mTipDialog.dismiss();
            // The error is cast straight to ApiException; code 1002 shows the generic
            // network-error string, and any other code shows the server's display message.
            ApiException apiException = (ApiException) error;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(CancelAccountActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(CancelAccountActivity.this, apiException.getDisplayMessage());
            }
        });
    }
}
