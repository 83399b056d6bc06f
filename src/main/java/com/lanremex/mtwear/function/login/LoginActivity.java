/*
 * Signs the user in either with an account and password or, through the skip link, with an account
 * issued by the server. Both paths store the login info in AppConfig and then fetch user info,
 * whose decoded form is saved through SpUtils before the screen closes. Password login moves on to
 * MainActivity only if the user-info request succeeds. The skip path moves on even if user info
 * fails: it opens AccountInfoActivity with the issued credentials when a password came back, and
 * MainActivity otherwise. The loading dialog is shown before each network path and dismissed when
 * that path ends.
 */
package com.lanremex.mtwear.function.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.bean.UserInfoBean;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoEncodeBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 登录界面
 **/
public class LoginActivity extends BaseActivity {
  @BindView(R.id.login_account_et) EditText accountEt;
  @BindView(R.id.login_pwd_et) EditText pwdEt;
  @BindView(R.id.login_pwd_visible_cb) CheckBox pwdVisibleCb;
  @BindView(R.id.login_skip_tv) TextView skipTv;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private QMUITipDialog mTipDialog;
  private String account;
  private String password;

  @Override protected int setLayoutId() {
    return R.layout.activity_login;
  }

  @Override protected void initView() {
    // The extra defaults to true, so the skip link is visible only when a caller passes false and
    // key_is_login is not true; for example, false with key_is_login true still hides it.
    boolean showBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
    if (showBackBtn) {
      skipTv.setVisibility(View.GONE);
    } else {
      skipTv.setVisibility(View.VISIBLE);
    }
    if ((Boolean) SpUtils.getData("key_is_login", false)) {
      skipTv.setVisibility(View.GONE);
    }

    pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      } else {
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
      pwdEt.setSelection(pwdEt.getText()
          .toString()
          .length());
    });
    mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .create();
    // Not cancellable, so only the network callbacks can close the dialog.
    mTipDialog.setCancelable(false);
  }

  @OnClick({
      R.id.login_btn, R.id.login_account_delete_img, R.id.login_register_account_tv,
      R.id.login_forget_password_tv, R.id.login_skip_tv, 2131296695
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.login_btn:
        if (valid()) {
          mTipDialog.show();
          login();
        }
        break;
      case R.id.login_skip_tv:
        // The skip path needs no input, so it shows the dialog without validation.
        mTipDialog.show();
        uuidLogin();
        break;
      case R.id.login_account_delete_img:
        accountEt.setText("");
        break;
      case R.id.login_forget_password_tv:
        startActivity(new Intent(this, ForgetPwdActivity.class));
        break;
      case R.id.login_register_account_tv:
        startActivity(new Intent(this, RegisterActivity.class));
        break;
      default:
        break;
    }
  }

  /**
   * On success, dismissing the dialog is left to uuidLoginComplete; only the failure branch
   * dismisses it here.
   */
  private void uuidLogin() {
    NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), (uuidLoginInfo) -> {
      saveUuidLoginInfo(uuidLoginInfo);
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

  private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
    String account = uuidLoginBean.getAccount();
    String password = uuidLoginBean.getPassword();
    // The issued account and password are copied into locals first, then the password is blanked
    // on the bean, so AppConfig stores the info without it while the locals still carry it onward.
    uuidLoginBean.setPassword("");
    AppConfig.getInstance()
        .setLoginInfo(uuidLoginBean);
    // Both callbacks end in uuidLoginComplete, so a failed user-info request does not block
    // navigation.
    getUserInfo((encodeBean) -> {
      ToastUtils.showShort(this, getString(R.string.login_success));
      // The consumer is a raw type, so the result is cast; if decoding gives null, storage is
      // skipped but login still proceeds.
      UserInfoBean userInfo = ((UserInfoEncodeBean) encodeBean).getDecodeInfo();
      if (userInfo != null) {
        SpUtils.saveData("user_id", userInfo.getUid());
        SpUtils.saveJsonData("key_user_info", userInfo);
      }
      UpdateInfoUtils.init()
          .updateUserInfo();
      uuidLoginComplete(account, password);
    }, (throwable) -> {
      uuidLoginComplete(account, password);
    });
  }

  private void uuidLoginComplete(String account, String password) {
    // A null or empty issued password sends the user straight to MainActivity; otherwise the
    // account and password go to AccountInfoActivity as extras.
    if (!TextUtils.isEmpty(password)) {
      Intent intent = new Intent(this, AccountInfoActivity.class);
      intent.putExtra("account", account);
      intent.putExtra("password", password);
      startActivity(intent);
    } else {
      startActivity(new Intent(this, MainActivity.class));
    }
    mTipDialog.dismiss();
    // finish removes the login screen, so back does not return to it.
    finish();
  }

  private void login() {
    Map<String, String> paramMap = Constants.getPubQueryMap();
    paramMap.put("account", account);
    // The password is hashed after trimming, so surrounding spaces typed by the user never reach
    // the server.
    paramMap.put("password", StringUtils.md5Encode32(password));
    paramMap.put("sign", SignUtils.getSign(paramMap, false));
    NetWorkManager.toSubscribe(NetWorkManager.getRequest()
        .postLogin(paramMap), (loginEntity) -> {
      // Login info is saved before user info is requested, so it is already in AppConfig when that
      // request is built.
      AppConfig.getInstance()
          .setLoginInfo(loginEntity);
      getUserInfo((encodeBean) -> {
        ToastUtils.showShort(this, getString(R.string.login_success));
        UserInfoBean userInfo = ((UserInfoEncodeBean) encodeBean).getDecodeInfo();
        if (userInfo != null) {
          SpUtils.saveData("user_id", userInfo.getUid());
          SpUtils.saveJsonData("key_user_info", userInfo);
        }

        UpdateInfoUtils.init()
            .updateUserInfo();
        startActivity(new Intent(this, MainActivity.class));
        mTipDialog.dismiss();
        finish();
      }, (error) -> {
        mTipDialog.dismiss();
        ToastUtils.showLong(this, R.string.net_error);
      });
    }, error -> {
      mTipDialog.dismiss();
      ApiException exception = (ApiException) error;
      if (exception.getCode()
          .equals("1002")) {
        // Here code "1002" uses a short toast, whereas the other error branches in these screens
        // use a long one.
        ToastUtils.showShort(this, R.string.net_error);
      } else {
        ToastUtils.showLong(this, exception.getDisplayMessage());
      }
    });
  }

  /**
   * Sends only the public query parameters plus a sign built with the flag set to true; both
   * callers cast the result to UserInfoEncodeBean.
   */
  private void getUserInfo(Consumer consumer, Consumer onError) {
    Map<String, String> paramMap = Constants.getPubQueryMap();
    paramMap.put("sign", SignUtils.getSign(paramMap, true));
    NetWorkManager.toSubscribe(NetWorkManager.getRequest()
        .getUserInfo(paramMap), consumer, onError);
  }

  /**
   * The account is only checked for being non-empty, with no email format check, and the password
   * must be 6 to 16 characters after trimming; for example, "  abc123  " becomes "abc123" and
   * passes.
   */
  private boolean valid() {
    account = accountEt.getText()
        .toString()
        .trim();
    password = pwdEt.getText()
        .toString()
        .trim();

    if (TextUtils.isEmpty(account)) {
      ToastUtils.showShort(this, R.string.input_vaild_email_text);
      return false;
    }
    if (TextUtils.isEmpty(password)) {
      ToastUtils.showShort(this, R.string.input_pswd_text);
      return false;
    }
    if (password.length() < 6 || password.length() > 16) {
      ToastUtils.showShort(this, R.string.input_vaild_pswd_text);
      return false;
    }
    return true;
  }
}
