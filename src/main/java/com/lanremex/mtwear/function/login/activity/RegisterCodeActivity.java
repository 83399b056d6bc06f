/*
 * Verifies a six-digit email code, then finishes one of three flows: registration, password reset
 * or email binding. The mode comes from the "codeType" Intent extra. init reads the Intent extras
 * and starts a 60-second countdown that keeps the resend link disabled. It also captures the code
 * from the SplitEditText into the code field. The confirm button checks clientId and code, then
 * sends the signed request for the current mode. Each successful resend replaces clientId and
 * restarts the timer. In registration mode, a tap after three resends switches to a UUID login
 * instead, which saves the returned credentials, fetches the profile and navigates onward.
 */
package com.lanremex.mtwear.function.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.bean.UserInfoEncodeBean;
import com.lanremex.mtwear.network.bean.VerifyCodeBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.code.SplitEditText;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class RegisterCodeActivity extends BaseActivity {
    private TitleBar titleBar;  //头部导航栏
    private SplitEditText code_sp_et;  //验证码输入框
    private TextView message_tv; //提示语
    private TextView again_code_tv; //再次获取

    private QMUITipDialog mTipDialog;

    /**
     * Started in init, restarted by each successful getCode and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private String account;
    private String pwd;
    private String confirmPwd;
    /**
     * Starts as the Intent extra and is replaced by each successful getCode, so confirm always
     * sends the id that belongs to the latest code; valid() rejects an empty value.
     */
    private String clientId;
    /**
     * Holds the input only while exactly six characters are entered and is emptied otherwise, so a
     * partly edited code fails valid().
     */
    private String code;
    private int codeType = 0;//1， 注册  3，修改密码  2, 邮箱绑定
    /**
     * Counts resends in registration mode only; it is never reset while this screen is open.
     */
    private int codeTimes = 0;
    /**
     * Looked up from the same id as again_code_tv; this reference only carries the click listener.
     */
    private View mAgainCodeTv;
    private View mRegisterConfirmBtn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        code_sp_et = findViewById(R.id.code_sp_et);
        again_code_tv = findViewById(R.id.again_code_tv);
        message_tv = findViewById(R.id.message_tv);

        mAgainCodeTv = findViewById(R.id.again_code_tv);
        mRegisterConfirmBtn = findViewById(R.id.register_confirm_btn);
        // Both buttons route to onClick, which switches on the view id.
        mAgainCodeTv.setOnClickListener(view -> onClick(view));
        mRegisterConfirmBtn.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void init() {
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        account = getIntent().getStringExtra("email");
        pwd = getIntent().getStringExtra("password");
        confirmPwd = getIntent().getStringExtra("checkpass");
        clientId = getIntent().getStringExtra("clientId");
        // A missing extra gives 0, which matches no case in the confirm switch.
        codeType = getIntent().getIntExtra("codeType", 0);

        // The dialog is not cancelable, so it stays up until a request callback dismisses it.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        // A code has just been sent before this screen opens, so resend starts disabled and gray
        // until the countdown ends.
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
        again_code_tv.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The remaining milliseconds are divided by 1000 with truncation, e.g. 45,700 ms
                // is shown as 45.
                again_code_tv.setText(String.format("%s(%d)%s", getString(R.string.reacquire_code_text), l / 1000, getString(R.string.text_after)));
            }

            @Override
            public void onFinish() {
                again_code_tv.setText(R.string.reacquire_code_text);
                // Restores the plain label and re-enables resend in green.
                enableGetCode();
            }
        }.start();

        code_sp_et.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String s, int i) {
                // i is the current input length; a full entry stores s, and deleting one digit
                // clears code again.
                if (i == 6) {
                    code = s;
                } else {
                    code = "";
                }
            }

            // Left empty because code is already captured by the change callback.
            @Override
            public void onTextInputCompleted(String s) {

            }
        });

        setMessageTv();
    }

    private void setMessageTv() {
        // The account is inserted into the message and its first occurrence is colored, e.g. an
        // account found at index 13 with 7 characters gets the span from 13 to 20.
        String msg = StringUtils.formatStr(getString(R.string.code_message_text), account);
        int start = msg.indexOf(account);
        SpannableString builder = new SpannableString(msg);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_blue_9));
        builder.setSpan(greenSpan, start, start + account.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message_tv.setText(builder);
        message_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_code_tv:
                // Taps with codeTimes at 0, 1 and 2 resend and raise it to 3; the next tap calls
                // uuidLogin instead of requesting another code.
                if (codeType == 1) {
                    //注册，获取过3次验证码，现在获取直接登录
                    if (codeTimes < 3) {
                        mTipDialog.show();
                        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
                        again_code_tv.setEnabled(false);
                        codeTimes++;
                        getCode();
                    } else {
                        uuidLogin();
                    }
                } else {
                    again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_gray_14));
                    again_code_tv.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.register_confirm_btn:
                // The loading dialog is shown only after both clientId and code pass.
                if (valid()) {
                    mTipDialog.show();
                    switch (codeType) {
                        case 3:
                            resetPassword();
                            break;
                        case 2:
                            accountBind();
                            break;
                        case 1:
                            register();
                            break;
                    }
                }
                break;
        }
    }

    //获取验证码
    private void getCode() {
        // Registration (1) and binding (2) request type 0; password reset (3) requests type 1.
        int type = codeType < 3 ? 0 : 1;
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, type), (Consumer<VerifyCodeBean>) bean -> {
            mTipDialog.dismiss();
            // Restarting the timer keeps the button disabled for another 60 seconds, until
            // onFinish re-enables it.
            countDownTimer.start();
            clientId = bean.getClient_id();
            ToastTool.showNormalLong(this, getString(com.ys.module.R.string.code_success_text));
        }, (Consumer<Throwable>) throwable -> {
            mTipDialog.dismiss();
            // On failure the resend link is usable again at once; a network error (code "1002")
            // keeps the screen open, while any other error closes it.
            enableGetCode();
            // The error is cast to ApiException, and its code string decides between the generic
            // network message and the server's message.
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
                finish();
            }

            //添加log
            LogProducerClient client = MyApp.getApplication().getLogProducerClient();
            if (client != null) {
                com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
                log.putContent("获取验证码", exception.getDisplayMessage());
                client.addLog(log);
            }

        });
    }

    //直接登录
    private void uuidLogin() {
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), (Consumer<UUIDLoginBean>) bean -> {
            // The success path dismisses the dialog later, in uuidLoginComplete, after the profile
            // fetch.
            saveUuidLoginInfo(bean);

        }, (Consumer<Throwable>) throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }

            //添加log
            LogProducerClient client = MyApp.getApplication().getLogProducerClient();
            if (client != null) {
                com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
                log.putContent("直接登录", exception.getDisplayMessage());
                client.addLog(log);
            }
        });
    }

    //保存登录信息
    private void saveUuidLoginInfo(UUIDLoginBean bean) {
        // This local account shadows the field and holds the account issued by the server.
        String account = bean.getAccount();
        String password = bean.getPassword();
        // The credentials go to shared preferences first; the password is then blanked on the
        // bean, so the login info held by AppConfig carries an empty password.
        SpUtils.saveString("account", account);
        SpUtils.saveString("password", password);
        bean.setPassword("");
        AppConfig.getInstance().setLoginInfo(bean);

        //保存用户数据
        getUserInfo(object -> {
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoBean user = ((UserInfoEncodeBean) object).getDecodeInfo();
            if (user != null) {
                // A value of 1 in institution selects metric, and a value of 1 in temp_unit
                // selects Celsius.
                AppConfig.getInstance().setMetric(user.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(user.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", user);
            }
            UpdateInfoUtils.init().updateUserInfo();
            uuidLoginComplete(account, password);
        }, (Consumer<Throwable>) throwable -> {
            uuidLoginComplete(account, password);
        });
    }

    private void uuidLoginComplete(String account, String password) {
        // A returned password opens AccountInfoActivity with skipType 2 and closes the login and
        // register screens; an empty one goes straight to MainActivity.
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            intent.putExtra("skipType", 2);
            startActivity(intent);
            //退出登录页和注册相关页面
            ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
            ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
        } else {
            //跳转主页
            showActivity(MainActivity.class);
        }
        // Dismissing before finish() keeps the dialog from staying attached to a finishing
        // activity.
        mTipDialog.dismiss();
        finish();
    }

    //获取用户数据
    private void getUserInfo(Consumer consumer, Consumer consumerError) {
        // The sign is computed over the public parameters and put last, so it is not part of its
        // own input.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), consumer, consumerError);
    }

    private void resetPassword() {
        Map<String, String> map = Constants.getPubQueryMap();
        // Both passwords are sent as 32-character MD5 hex strings; every field is put before the
        // sign line, because the sign covers only what the map holds at that moment.
        map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", account);
        map.put("password", StringUtils.md5Encode32(pwd));
        // The flag passed to SignUtils.getSign is false here and in register, and true in
        // getUserInfo and accountBind.
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(map), bean -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.reset_pwd_success));
            //关闭修改密码相关页面
            ActivityCollectorUtils.getActivity(ForgetPwdActivity.class).finish();
            finish();
        }, (Consumer<Throwable>) throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }


    //邮箱绑定
    private void accountBind() {
        Map<String, String> map = Constants.getPubQueryMap();
        // Binding sends only the client id, the code and the email, with no password fields.
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", account);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(map), bean -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
            //关闭注册页面
            ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
            finish();

        }, (Consumer<Throwable>) throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    //注册
    private void register() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", account);
        map.put("password", StringUtils.md5Encode32(pwd));
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(map), bean -> {
            ToastTool.showNormalLong(this, getString(R.string.register_success));
            // The response bean becomes the login info before the profile screen opens; then the
            // login and register screens are closed.
            AppConfig.getInstance().setLoginInfo(bean);
            //跳转填写用户信息界面
            startActivity(new Intent(this, SetUserInfoActivity.class));
            mTipDialog.dismiss();

            //关闭登录和注册页面
            ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
            ActivityCollectorUtils.getActivity(RegisterActivity.class).finish();
            finish();
        }, (Consumer<Throwable>) throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }

            //添加log
            LogProducerClient client = MyApp.getApplication().getLogProducerClient();
            if (client != null) {
                com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
                log.putContent("注册", exception.getDisplayMessage());
                client.addLog(log);
            }
        });
    }

    private boolean valid() {
        // clientId is checked first, because it stays null until the previous screen passes it or
        // a code is fetched here.
        if (TextUtils.isEmpty(clientId)) {
            ToastTool.showNormalShort(this, getString(R.string.register_get_verify_code_first));
            return false;
        } else if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_code_text);
            return false;
        }
        return true;
    }

    /**
     * Called when the countdown finishes and when a getCode request fails.
     */
    private void enableGetCode() {
        again_code_tv.setTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        again_code_tv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


}
