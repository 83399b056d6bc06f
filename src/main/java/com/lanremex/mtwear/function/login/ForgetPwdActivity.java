/*
 * Resets a forgotten password by email in two server round trips. Tapping verify_tv requests a
 * verification code for the entered email and stores the returned client id. Submitting then
 * checks the form and posts the hashed new password together with that client id, the code and a
 * signature. valid() fills account, password, confirmPwd and code, and resetPassword() reads them,
 * so resetPassword depends on valid() having just run. A non-cancellable loading dialog covers the
 * reset request and is dismissed by both of its callbacks.
 */
package com.lanremex.mtwear.function.login;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.utils.LogUtils;
import com.lanremex.mtwear.utils.MyCountTimer;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

/**
 * 忘记密码
 **/
public class ForgetPwdActivity extends BaseActivity {
  @BindView(R.id.forget_pwd_tb) QMUITopBarLayout mTopBar;
  @BindView(R.id.forget_pwd_account_et) EditText accountEt;
  @BindView(R.id.code_et) EditText codeEt;
  @BindView(R.id.verify_tv) TextView verifyTv;
  @BindView(R.id.forget_pwd_new_pwd_et) EditText pwdEt;
  @BindView(R.id.forget_pwd_confirm_pwd_et) EditText confirmPwdEt;
  @BindView(R.id.forget_pwd_visible_cb) CheckBox pwdVisibleCb;
  @BindView(R.id.forget_pwd_confirm_visible_cb) CheckBox pwdConfirmVisibleCb;
  @BindView(R.id.btn_submit) TextView btnSubmit;
  private QMUITipDialog mTipDialog;
  private String account;
  private String password;
  private String confirmPwd;
  /**
   * Set only by a successful code request; valid() rejects submission while it is empty, so a code
   * must be requested before a reset can be sent.
   */
  private String clientId;
  private String code;

  @Override protected int setLayoutId() {
    return R.layout.activity_forget_pwd;
  }

  @Override protected void initView() {
    mTopBar.setTitle(R.string.forget_pswd_text);
    mTopBar.addLeftBackImageButton()
        .setOnClickListener((v -> finish()));

    pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
      // Puts the cursor back at the end of the text after switching between hidden and visible
      // input.
      pwdEt.setSelection(pwdEt.getText()
          .toString()
          .length());
    });

    // The confirm field has its own check box, so each field's visibility toggles independently.
    pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
        confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
      confirmPwdEt.setSelection(confirmPwdEt.getText()
          .toString()
          .length());
    });
    mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .create();
    // Not cancellable, so the back key cannot hide the dialog while a request runs; only the
    // request callbacks close it.
    mTipDialog.setCancelable(false);
  }

  @OnClick({ R.id.btn_submit, R.id.forget_pwd_account_delete_img, R.id.verify_tv }) public void onClick(
      View view) {
    switch (view.getId()) {
      case R.id.btn_submit:
        // The loading dialog is shown only after validation passes; invalid input just produces a
        // toast.
        if (valid()) {
          mTipDialog.show();
          resetPassword();
        }
        break;
      case R.id.forget_pwd_account_delete_img:
        accountEt.setText("");
        break;
      case R.id.verify_tv:
        // Disabling the button before the request stops repeated taps from sending several code
        // requests; getCode re-enables it on every exit: an invalid email, success or error.
        verifyTv.setClickable(false);
        verifyTv.setBackgroundResource(R.drawable.shape_gray_corners28);
        getCode();
        break;
      default:
        break;
    }
  }

  /**
   * Undoes the disabled state set in onClick, restoring both clickability and the normal
   * background.
   */
  private void enableGetCode() {
    verifyTv.setClickable(true);
    verifyTv.setBackgroundResource(R.drawable.shape_login_btn_bg);
  }

  private void getCode() {
    // Re-reads and trims the email at tap time, so the code is requested for whatever is in the
    // field at that moment.
    account = accountEt.getText().toString().trim();
    if (!StringUtils.isEmail(account)) {
      enableGetCode();
      ToastUtils.showShort(this, R.string.input_vaild_email_text);
      return;
    }
    NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account,1),
        (verifyCodeBean) -> {
      enableGetCode();
      LogUtils.e("VerifyCode success: " + verifyCodeBean.getClient_id());
      // The stored client id is sent with the reset request, and the countdown timer then runs on
      // verifyTv.
      clientId = verifyCodeBean.getClient_id();
          MyCountTimer myCountTimer = new MyCountTimer(verifyTv);
          myCountTimer.start();
          ToastUtils.showLong(this, getString(R.string.code_success_text));
        }, throwable -> {
      enableGetCode();
          // Error code "1002" gets the generic net_error text; any other code shows the server's
          // display message.
          ApiException exception = (ApiException) throwable;
          if (exception.getCode()
              .equals("1002")) {
            ToastUtils.showLong(this, R.string.net_error);
          } else {
            ToastUtils.showLong(this, exception.getDisplayMessage());
          }
        });
  }

  /**
   * Both the new and the confirm password are sent as 32-character MD5 hashes of the trimmed
   * input.
   */
  private void resetPassword() {
    Map<String, String> paramMap = Constants.getPubQueryMap();
    paramMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));
    paramMap.put("client_id", clientId);
    paramMap.put("code", code);
    paramMap.put("email", account);
    paramMap.put("password", StringUtils.md5Encode32(password));
    // The sign is added last, after every other entry, so getSign receives the complete parameter
    // map.
    paramMap.put("sign", SignUtils.getSign(paramMap, false));

    NetWorkManager.toSubscribe(NetWorkManager.getRequest()
        .postForgetPwd(paramMap), (resetPwdEntity) -> {
      mTipDialog.dismiss();
      ToastUtils.showShort(this, getString(R.string.reset_pwd_success));
      // On success the screen closes and returns to whichever screen opened it.
      finish();
    }, throwable -> {
      mTipDialog.dismiss();
      ApiException exception = (ApiException) throwable;
      if (exception.getCode()
          .equals("1002")) {
        ToastUtils.showLong(this, R.string.net_error);
      } else {
        ToastUtils.showLong(this, exception.getDisplayMessage());
      }
    });
  }

  /**
   * Reads and trims all four inputs into the member fields, then checks them in a fixed order and
   * shows a toast for the first failure only. Example: a valid email with no code requested stops
   * at the client id check, even if the passwords are empty.
   */
  private boolean valid() {
    account = accountEt.getText()
        .toString()
        .trim();
    password = pwdEt.getText()
        .toString()
        .trim();
    confirmPwd = confirmPwdEt.getText()
        .toString()
        .trim();
    code = codeEt.getText()
        .toString()
        .trim();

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

    // The code must be exactly 6 characters after trimming; for example "12345" is rejected here.
    if (code.length() != 6) {
      ToastUtils.showShort(this, getString(R.string.register_incorrect_verify_code));
      return false;
    }

    if (StringUtils.isEmpty(password)) {
      ToastUtils.showShort(this, R.string.input_pswd_text);
      return false;
    }

    // The range is inclusive: a 6- or 16-character password passes, and 5 or 17 characters fail.
    if (password.length() < 6 || password.length() > 16) {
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

    // The comparison runs on trimmed text, so "secret1 " and "secret1" count as equal.
    if (!password.equals(confirmPwd)) {
      ToastUtils.showShort(this, R.string.input_pswd_disagree_text);
      return false;
    }
    return true;
  }
}
