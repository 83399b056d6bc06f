/*
 * Password-change form with three fields, each with a show/hide checkbox. On submit the input is
 * checked locally, the three values are MD5-hashed, signed and posted. After the server accepts
 * the change, the app logs in again with the stored account and the new password hash and keeps
 * the returned login info. A loading dialog stays up through both requests and is dismissed on
 * every completion path.
 */
package com.lanremex.mtwear.function.login.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class ChangePwdActivity extends BaseActivity {
    private LinearLayout titleLl;
    private TitleBar tb_title;

    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmPwdEt;
    private CheckBox oldPwdVisibleCb;
    private CheckBox newPwdVisibleCb;
    private CheckBox pwdConfirmVisibleCb;
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;
    private View mChangePwdSubmitBtn;
    private QMUITipDialog mTipDialog;

    /**
     * Cached in beforeContent and read again in init for the status bar, title colour and back
     * icon.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // With the light skin (1) on API 23 and later, the light-status-bar flag is set so
        // status-bar icons draw dark over the light background.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置状态栏darkmode模式，icon变深色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        //设置标题
        tb_title.setTitle(com.ys.module.R.string.change_pwd_text, skinType == 0 ? Color.WHITE : (getResources().getColor(R.color.title_textColor_light)));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        // When checked, the input type becomes a visible-password type and the transformation is
        // swapped so the text shows; when unchecked, both revert to masked. The selection is then
        // moved to the end so the cursor stays after the text.
        oldPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
            {
                //设置确认为可见
                oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else
            {
                //设置确认为不可见
                oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            oldPwdEt.setSelection(oldPwdEt.getText().toString().length());
        });
        // Same toggle as the old-password checkbox, applied to the new-password field.
        newPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
            {
                //设置确认为可见
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else
            {
                //设置确认为不可见
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            newPwdEt.setSelection(newPwdEt.getText().toString().length());
        });
        // Same toggle, applied to the confirmation field.
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
            {
                //设置确认为可见
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else
            {
                //设置确认为不可见
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });
        // Built once and reused by every submit. It is not cancelable, so it cannot be dismissed
        // while a request is in flight; only the request callbacks close it.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.change_pwd_title);
        tb_title = findViewById(R.id.tb_title);
        oldPwdEt = findViewById(R.id.change_pwd_old_pwd_et);
        newPwdEt = findViewById(R.id.change_pwd_new_pwd_et);
        confirmPwdEt = findViewById(R.id.change_pwd_confirm_pwd_et);
        oldPwdVisibleCb = findViewById(R.id.change_pwd_old_visible_cb);
        newPwdVisibleCb = findViewById(R.id.change_pwd_new_visible_cb);
        pwdConfirmVisibleCb = findViewById(R.id.change_pwd_confirm_visible_cb);
        mChangePwdSubmitBtn = findViewById(R.id.change_pwd_submit_btn);
        mChangePwdSubmitBtn.setOnClickListener(this::confirm);
    }


    /**
     * valid() must run first because it fills oldPwd, newPwd and confirmPwd, which the request
     * below reads.
     */
    private void confirm(View view) {
        if (valid()) {
            mTipDialog.show();
            Map<String, String> params = Constants.getPubQueryMap();
            params.put("checkpass", StringUtils.md5Encode32(confirmPwd));
            params.put("password", StringUtils.md5Encode32(newPwd));
            params.put("oldpass", StringUtils.md5Encode32(oldPwd));
            // The signature is computed after every other entry is put, so it covers the hashed
            // passwords; any entry added later would not be part of it.
            params.put("sign",SignUtils.getSign(params,true));
            // Success does not close the loading dialog; it moves on to login(), which closes it.
            // On failure the error is cast to ApiException: code "1002" shows the generic
            // net_error message, and any other code shows the exception's display message.
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postChangePwd(params), actionBaseResponse -> login(), e -> {
                mTipDialog.dismiss();
                ApiException responeThrowable = (ApiException) e;
                if (responeThrowable.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, responeThrowable.getDisplayMessage());
                }
            });
        }
    }

    /**
     * Runs only after the server has accepted the change. Success stores the returned login info;
     * both success and failure show the reset-success toast and close the screen, since the
     * password change itself has already succeeded.
     */
    private void login() {
        String account = AppConfig.getInstance().getLoginInfo().getAccount();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("account", account);
        params.put("password", StringUtils.md5Encode32(newPwd));
        params.put("sign",SignUtils.getSign(params,false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(params), bean -> {
            ToastTool.showNormalLong(this, R.string.reset_pwd_success);
            AppConfig.getInstance().setLoginInfo(bean);
            mTipDialog.dismiss();
            finish();
        }, e -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, R.string.reset_pwd_success);
            finish();
        });
    }

    /**
     * Trims the three inputs, stores them in fields, then stops at the first failing check: old
     * empty, old length outside 6–16, new empty, confirmation empty, new length outside 6–16, new
     * not equal to confirmation, new equal to old. For example, old "abc123" with new and
     * confirmation "abc12" fails the new-length check, since 5 < 6. The confirmation length needs
     * no separate check because it must equal the new password.
     */
    private boolean valid() {
        oldPwd = oldPwdEt.getText().toString().trim();
        newPwd = newPwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_old_pswd_text);
            return false;
        }
        if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_new_pswd_text);
            return false;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);

            return false;
        }

        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_new_pswd_text);
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        if(oldPwd.equals(newPwd)){
            ToastTool.showNormalShort(this, R.string.change_pwd_same);
            return false;
        }
        return true;
    }
}
