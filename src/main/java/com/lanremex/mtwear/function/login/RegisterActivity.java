/*
 * Signs up a new account by email, or binds an email to the current account when it is started
 * with the isBind extra set to true. A tap on verify_tv runs getCode, which checks the email,
 * requests a verification code, and keeps the returned clientId. A tap on the confirm button runs
 * valid(), which copies the trimmed inputs into shared string fields and checks them; it then
 * calls register() or accountBind(). Each of these posts a signed parameter map. The loading
 * dialog is shown in onClick and dismissed in the request callbacks.
 */
package com.lanremex.mtwear.function.login;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.function.userinfo.UserInfoActivity;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.utils.ActivityCollectorUtils;
import com.lanremex.mtwear.utils.MyCountTimer;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.register_account_et)
    EditText accountEt;
    @BindView(R.id.register_pwd_et)
    EditText pwdEt;
    @BindView(R.id.register_confirm_pwd_et)
    EditText confirmPwdEt;
    /**
     * Set by valid(), and account also by getCode, and then read by register and accountBind.
     * Those two run only after valid() has returned true in the same click, so they always see the
     * values that were just checked.
     */
    private String account, pwd, confirmPwd, code;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.register_pwd_visible_cb)
    CheckBox pwdVisibleCb;
    @BindView(R.id.register_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;
    @BindView(R.id.verify_tv)
    TextView verifyTv;
    @BindView(R.id.register_pwd_ll)
    LinearLayout pwdLl;
    @BindView(R.id.register_confirm_pwd_ll)
    LinearLayout confirmPwdLl;
    @BindView(R.id.register_confirm_btn)
    TextView confirmBtn;

    /**
     * The client_id from the last successful code request. valid() refuses to submit while it is
     * empty, so the user must request a code before the confirm button does anything.
     */
    private String clientId;
    private QMUITipDialog mTipDialog;
    /**
     * Read from the "isBind" extra, which defaults to false. It chooses the title, hides the
     * password rows, skips the password checks in valid(), and sends the submit to accountBind
     * instead of register.
     */
    private boolean isBind;

    @Override
    protected void initView() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
            mTopBar.setTitle(R.string.text_account_bind);
        } else {
            mTopBar.setTitle(R.string.register_text);
        }
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        // Checked shows the password as plain text through the visible-password input type and
        // HideReturnsTransformationMethod. Unchecked masks it again. The cursor is then put back
        // after the last character.
        pwdVisibleCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        // Same toggle as above, applied to the confirm-password field.
        pwdConfirmVisibleCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });
        // Loading dialog for the submit requests. Because it is not cancelable, the back key
        // cannot dismiss it while a request is running.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // Only the rows are hidden here; valid() skips the matching password checks on its own
        // when isBind is true.
        if (isBind) {
            pwdLl.setVisibility(View.GONE);
            confirmPwdLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.register_confirm_btn, R.id.register_account_delete_img, R.id.verify_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_account_delete_img:
                accountEt.setText("");
                break;
            case R.id.register_confirm_btn:
                // The dialog is shown only after validation passes, because a failed check returns
                // without any callback that would dismiss it.
                if (valid()) {
                    mTipDialog.show();
                    if (!isBind) {
                        register();
                    } else {
                        accountBind();
                    }
                }
                break;
            case R.id.verify_tv:
                // The verify button is disabled and greyed before the request so it cannot fire
                // twice. Every path through getCode, whether an invalid email, success or error,
                // calls enableGetCode to restore it.
                verifyTv.setClickable(false);
                verifyTv.setBackgroundResource(R.drawable.shape_gray_corners28);
                getCode();
                break;
        }
    }

    private void getCode() {
        account = accountEt.getText().toString().trim();

        // An invalid email stops here with a toast and never reaches the network. For example,
        // "abc" fails, and the button is re-enabled first.
        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastUtils.showShort(this, R.string.input_vaild_email_text);
            return;
        }

        // On success the button is re-enabled, clientId is stored for valid() and the submit, and
        // a MyCountTimer is started on verifyTv.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 0),
                verifyCodeBean -> {
                    enableGetCode();
                    clientId = verifyCodeBean.getClient_id();
                    new MyCountTimer(verifyTv).start();
                    ToastUtils.showLong(RegisterActivity.this, getString(R.string.code_success_text));
                }, throwable -> {
                    enableGetCode();
                    // The error is cast to ApiException. Code "1002" gets the fixed net_error
                    // text; any other code shows the server's display message.
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastUtils.showLong(RegisterActivity.this, R.string.net_error);
                    } else {
                        ToastUtils.showLong(RegisterActivity.this, apiException.getDisplayMessage());
                    }
                });
    }

    private void register() {
        // Starts from the shared query map from Constants and adds the hashed passwords, the
        // clientId, the code and the email. The sign is added last so it is computed over every
        // other entry. register passes false to getSign, while accountBind passes true.
        Map<String, String> paramsMap = Constants.getPubQueryMap();
        paramsMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        paramsMap.put("client_id", clientId);
        paramsMap.put("code", code);
        paramsMap.put("email", account);
        paramsMap.put("password", StringUtils.md5Encode32(pwd));
        paramsMap.put("sign", SignUtils.getSign(paramsMap, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(paramsMap),
                userBean -> {
                    //注册成功
                    ToastUtils.showLong(RegisterActivity.this, getString(R.string.register_success));
                    // On success the uid is saved under "user_id" and the user is stored in
                    // AppConfig. UserInfoActivity is opened with isRegister set to true, and then
                    // both LoginActivity, found through ActivityCollectorUtils, and this screen
                    // are closed.
                    SpUtils.saveData("user_id", userBean.getUid());
                    AppConfig.getInstance().setLoginInfo(userBean);
                    startActivity(new Intent(this, UserInfoActivity.class).putExtra("isRegister", true));
                    mTipDialog.dismiss();
                    //关闭登录页面
                    ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
                    finish();
                }, throwable -> {
                    // The error handler is wrapped in a try, so an exception inside it is only
                    // printed. One example is a ClassCastException when the throwable is not an
                    // ApiException.
                    try {
                        mTipDialog.dismiss();
                        ApiException apiException = ((ApiException) throwable);
                        if (apiException.getCode().equals("1002")) {
                            ToastUtils.showLong(RegisterActivity.this, R.string.net_error);
                        } else {
                            ToastUtils.showLong(RegisterActivity.this, apiException.getDisplayMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    private void accountBind() {
        // Bind mode sends no password fields, only clientId, code and email, and signs with true.
        Map<String, String> paramsMap = Constants.getPubQueryMap();
        paramsMap.put("client_id", clientId);
        paramsMap.put("code", code);
        paramsMap.put("email", account);
        paramsMap.put("sign", SignUtils.getSign(paramsMap, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(paramsMap),
                tokenBean -> {
                    mTipDialog.dismiss();
                    ToastUtils.showLong(RegisterActivity.this, getString(R.string.text_bind_success));
                    //关闭注册页面
                    ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
                    finish();
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException apiException = ((ApiException) throwable);
                    if (apiException.getCode().equals("1002")) {
                        ToastUtils.showLong(RegisterActivity.this, R.string.net_error);
                    } else {
                        ToastUtils.showLong(RegisterActivity.this, apiException.getDisplayMessage());
                    }
                });
    }

    private boolean valid() {
        // Checks run in order, and the first failure shows a toast and returns false. The order
        // is: email format, clientId present, code present, code exactly 6 characters, then,
        // outside bind mode, the password present, 6 to 16 characters, the confirmation present, 6
        // to 16 characters, and equal. For example, code "12345" has length 5 and fails. A
        // 16-character password passes, and a 17-character one fails.
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();

        if (!StringUtils.isEmail(account)) {
            ToastUtils.showShort(this, R.string.input_vaild_email_text);
            return false;
        }

        if (TextUtils.isEmpty(clientId)) {
            ToastUtils.showShort(this, getString(R.string.register_get_verify_code_first));
            return false;
        }

        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(this, R.string.input_code_text);
            return false;
        }

        // Only the length is checked here. The code's content is left for the server to verify.
        if (code.length() != 6) {
            ToastUtils.showShort(this, getString(R.string.register_incorrect_verify_code));
            return false;
        }

        if (!isBind) {
            if (StringUtils.isEmpty(pwd)) {
                ToastUtils.showShort(this, R.string.input_pswd_text);
                return false;
            }

            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastUtils.showShort(this, R.string.input_vaild_pswd_text);
                return false;
            }

            if (StringUtils.isEmpty(confirmPwd)) {
                ToastUtils.showShort(this, R.string.input_config_pswd_text);
                return false;
            }

            if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                ToastUtils.showShort(this, R.string.input_pswd_disagree_text);
                return false;
            }

            // Compared after trimming, so "abc123 " and "abc123" count as equal.
            if (!pwd.equals(confirmPwd)) {
                ToastUtils.showShort(this, R.string.input_pswd_disagree_text);
                return false;
            }
        }
        return true;
    }

    //恢复正常get verify状态
    private void enableGetCode() {
        // verifyTv becomes null when the binding's unbind() runs, and this method is reached from
        // network callbacks that may arrive later, so the check avoids touching a view that has
        // been cleared.
        if (verifyTv != null) {
            verifyTv.setClickable(true);
            verifyTv.setBackgroundResource(R.drawable.shape_login_btn_bg);
        }
    }
}
