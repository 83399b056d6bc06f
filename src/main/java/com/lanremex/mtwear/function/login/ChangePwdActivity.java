/*
 * Lets a signed-in user change the password through three text fields with show-or-hide check
 * boxes, local validation and a signed change request. After the change, a fresh login with the
 * new password replaces the stored login info. valid() fills the oldPwd, newPwd and confirmPwd
 * fields that confirm and login read later, so it must run before either request is built. One
 * loading dialog stays up from submission until the change fails or the login finishes.
 */
package com.lanremex.mtwear.function.login;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.change_pwd_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.change_pwd_old_pwd_et)
    EditText oldPwdEt;
    @BindView(R.id.change_pwd_new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.change_pwd_confirm_pwd_et)
    EditText confirmPwdEt;

    @BindView(R.id.change_pwd_old_visible_cb)
    CheckBox oldPwdVisibleCb;
    @BindView(R.id.change_pwd_new_visible_cb)
    CheckBox newPwdVisibleCb;
    @BindView(R.id.change_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;

    /**
     * Trimmed field text set by valid(); login reads newPwd after the change request has returned.
     */
    private String oldPwd, newPwd, confirmPwd;
    private QMUITipDialog mTipDialog;

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.change_pwd_text);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Checked shows the plain text through a visible-password input type and
        // HideReturnsTransformationMethod; unchecked restores the password type and its masking.
        oldPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the input type change.
            oldPwdEt.setSelection(oldPwdEt.getText().toString().length());
        });
        newPwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            newPwdEt.setSelection(newPwdEt.getText().toString().length());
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

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The dialog is not cancelable, so the user cannot dismiss it while a request is in
        // flight; every result path dismisses it explicitly.
        mTipDialog.setCancelable(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @OnClick(R.id.change_pwd_submit_btn)
    public void confirm(View view) {
        if (valid()) {
            mTipDialog.show();
            // The passwords are sent only as StringUtils.md5Encode32 digests: checkpass for the
            // confirmation, password for the new one and oldpass for the old one.
            Map<String, String> map = Constants.getPubQueryMap();
            map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
            map.put("password", StringUtils.md5Encode32(newPwd));
            map.put("oldpass", StringUtils.md5Encode32(oldPwd));
            // The sign is added after the three password entries so it is computed over them.
            // getSign is called with true here and with false in login.
            map.put("sign", SignUtils.getSign(map, true));

            NetWorkManager.toSubscribe(NetWorkManager.getRequest().postChangePwd(map),
                    rsp -> {
                        // A successful change leaves the dialog open; login closes it once it
                        // completes.
                        login();
                    },
                    throwable -> {
                        mTipDialog.dismiss();
                        ApiException e = (ApiException) throwable;
                        // Error code 1002 gets the generic net_error text; any other code shows
                        // the exception's display message.
                        if (e.getCode().equals("1002")) {
                            ToastUtils.showLong(ChangePwdActivity.this, R.string.net_error);
                        } else {
                            ToastUtils.showLong(ChangePwdActivity.this, e.getDisplayMessage());
                        }
                    });
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a short toast. The old password
     * must be present and 6 to 16 characters, and the new and confirm fields must be present. The
     * new password must be 6 to 16 characters, equal to the confirm field and different from the
     * old one.
     */
    private boolean valid() {
        // Trimming happens before the checks, so " abc123 " counts as the 6 characters abc123 and
        // passes the length rule.
        oldPwd = oldPwdEt.getText().toString().trim();
        newPwd = newPwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(this, R.string.input_old_pswd_text);
            return false;
        } else if (oldPwd.length() < 6 || oldPwd.length() > 16) {
            ToastUtils.showShort(this, R.string.input_vaild_pswd_text);
            return false;
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(this, R.string.input_new_pswd_text);
            return false;
        } else if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showShort(this, R.string.input_config_pswd_text);
            return false;
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastUtils.showShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort(this, R.string.input_pswd_disagree_text);
            return false;
        } else if (oldPwd.equals(newPwd)) {
            ToastUtils.showShort(this, R.string.change_pwd_same);
            return false;
        } else {
            return true;
        }
    }


    private void login() {
        // Logs in again with the stored account and the new password's digest; on success the
        // returned bean becomes the saved login info.
        String account = AppConfig.getInstance().getLoginInfo().getAccount();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("account", account);
        map.put("password", StringUtils.md5Encode32(newPwd));
        map.put("sign", SignUtils.getSign(map, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(map),
                bean -> {
                    ToastUtils.showLong(ChangePwdActivity.this, R.string.reset_pwd_success);
                    AppConfig.getInstance().setLoginInfo(bean);
                    mTipDialog.dismiss();
                    finish();
                },
                throwable -> {
                    mTipDialog.dismiss();
                    ToastUtils.showLong(ChangePwdActivity.this, R.string.reset_pwd_success);
                    finish();
                });
    }
}
