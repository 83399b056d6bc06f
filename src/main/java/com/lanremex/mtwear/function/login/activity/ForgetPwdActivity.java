/*
 * Runs the forgot-password screen: it collects an email and a new password entered twice, checks
 * them locally, asks the server for a verification code, and then opens RegisterCodeActivity with
 * the entered values and the returned client id. beforeContent picks the theme from the skin
 * setting. bindView looks up the views and wires the clicks, and init styles the screen for the
 * skin and builds the loading dialog; init relies on the fields bindView assigns. A submit runs
 * onClick, then valid, then getCode, with the loading dialog shown and the button disabled until
 * the request answers. resetPassword builds a signed form with hashed passwords for the reset
 * call.
 */
package com.lanremex.mtwear.function.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {
    private LinearLayout titleLl;
    private TitleBar titleBar;
    private EditText accountEt;
    private EditText pwdEt;
    private EditText confirmPwdEt;
    private CheckBox pwdVisibleCb;
    private CheckBox pwdConfirmVisibleCb;
    private ImageView bgImg;
    private Button btn_submit;
    /**
     * Points at the same view as btn_submit, since both are looked up by R.id.btn_submit. This
     * reference wires the click, while btn_submit toggles clickability.
     */
    private View mBtnSubmit;
    private String account;
    private String password;
    private String confirmPwd;
    private QMUITipDialog mTipDialog;

    /**
     * Holds the client id returned by the verify-code request; it is forwarded to the next screen
     * and sent by resetPassword.
     */
    private String clientId;
    private String code;
    private View mForgetPwdAccountDeleteImg;
    /**
     * A value of 0 selects the dark styling and any other value the light one, but init applies
     * the light status bar only when the value is exactly 1.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is set here, before the layout is inflated, because Android applies a theme
        // only to views inflated after setTheme.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // Light status-bar icons are requested only for skin 1, and only on API 23 (M) or later,
        // where that flag exists.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // view is the status-bar strip from the base class; it is coloured to match the skin.
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ?
                R.color.bg_status_view : R.color.bg_status_view_light);
        bgImg.setVisibility(skinType == 0 ? View.VISIBLE : View.GONE);
        titleBar.setTitle(com.ys.module.R.string.forget_pswd_text, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // Each toggle changes both the input type and the transformation method, so that the text
        // display and the keyboard variant switch together.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the caret back at the end of the text, since the input-type change can move it.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });
        // The loading dialog cannot be cancelled, so the user cannot dismiss it while a request is
        // running; only the request callbacks close it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.forget_pwd_title);
        titleBar = findViewById(R.id.tb_title);
        accountEt = findViewById(R.id.forget_pwd_account_et);
        pwdEt = findViewById(R.id.forget_pwd_new_pwd_et);
        confirmPwdEt = findViewById(R.id.forget_pwd_confirm_pwd_et);
        pwdVisibleCb = findViewById(R.id.forget_pwd_visible_cb);
        pwdConfirmVisibleCb = findViewById(R.id.forget_pwd_confirm_visible_cb);
        bgImg = findViewById(R.id.forget_pwd_bg_img);
        btn_submit = findViewById(R.id.btn_submit);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mForgetPwdAccountDeleteImg = findViewById(R.id.forget_pwd_account_delete_img);
        mBtnSubmit.setOnClickListener(v -> onClick(v));
        mForgetPwdAccountDeleteImg.setOnClickListener(v -> onClick(v));
    }

    /**
     * Dispatches on the id of the clicked view. The submit button and the clear-account icon both
     * route here through bindView's lambdas.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (valid()) {
                    // Showing the dialog and disabling the button blocks a second submit; the
                    // success and error callbacks of getCode restore both.
                    mTipDialog.show();
                    btn_submit.setClickable(false);
                    getCode();
                }
                break;
            case R.id.forget_pwd_account_delete_img:
                accountEt.setText("");
                break;
        }
    }

    private void getCode() {
        // valid has already stored password and confirmPwd in fields; the intent below reads those
        // fields, so valid must run before this method.
        account = accountEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            btn_submit.setClickable(true);
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return;
        }
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 1), bean -> {
            mTipDialog.dismiss();
            btn_submit.setClickable(true);
            LogUtils.e("VerifyCode success: " + bean.getClient_id());
            clientId = bean.getClient_id();
            ToastTool.showNormalLong(ForgetPwdActivity.this, getString(com.ys.module.R.string.code_success_text));
            // The next screen receives the email, the plain new password and its confirmation, the
            // client id, and the fixed code type 3.
            Intent intent = new Intent(ForgetPwdActivity.this, RegisterCodeActivity.class);
            intent.putExtra("email", account);
            intent.putExtra("password", password);
            intent.putExtra("checkpass", confirmPwd);
            intent.putExtra("clientId", clientId);
            intent.putExtra("codeType", 3);

            startActivity(intent);
        }, throwable -> {
            mTipDialog.dismiss();
            btn_submit.setClickable(true);
            // Errors are cast to ApiException. Code "1002" shows the generic network-error text,
            // and any other code shows the exception's display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(ForgetPwdActivity.this, e.getDisplayMessage());
            }
        });
    }

    private void resetPassword() {
        // Both passwords are sent as 32-character MD5 hashes rather than plain text, alongside the
        // client id, verification code and email.
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        pubQueryMap.put("client_id", clientId);
        pubQueryMap.put("code", code);
        pubQueryMap.put("email", account);
        pubQueryMap.put("password", StringUtils.md5Encode32(password));
        // The signature is computed over every parameter put so far, so it must be added last; a
        // parameter added after this would not be covered by it.
        String sign = SignUtils.getSign(pubQueryMap, false);
        pubQueryMap.put("sign", sign);
        // On success the dialog closes, a toast confirms the reset and the screen finishes.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(pubQueryMap), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.reset_pwd_success));
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(ForgetPwdActivity.this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Reads and trims all three inputs into fields, then checks them in order: a valid email, a
     * non-empty password of 6 to 16 characters, a non-empty confirmation of 6 to 16 characters,
     * and a match. The first failure shows its toast and returns false. For example, "12345" fails
     * the length check with 5 characters, while " abc123 " trims to 6 characters and passes.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
            return false;
        }
        // Both bounds are inclusive, so a length of 6 and a length of 16 both pass.
        if (password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_config_pswd_text);
            return false;
        }
        if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        if (!password.equals(confirmPwd)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }

    /**
     * The base class inflates the layout returned here.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pwd;
    }
}
