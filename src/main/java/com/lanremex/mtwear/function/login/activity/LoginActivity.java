/*
 * Runs the login screen. It applies a dark or light theme from the stored skin type, then offers
 * four ways in: account and password, a one-tap device login, QQ sign-in and WeChat sign-in. Each
 * way shows a loading dialog the user cannot cancel, posts signed parameters through
 * NetWorkManager, stores the returned login info in AppConfig, and then fetches the user profile
 * before moving on to the main screen or the account-info screen. QQ results come back through
 * iUiListener via onActivityResult, and WeChat results come back as a broadcast to
 * loginCodeReceiver. The failure branches dismiss the dialog, onResume adds a timed dismissal, and
 * onDestroy unregisters both receivers registered in init.
 */
package com.lanremex.mtwear.function.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.bean.UserInfoEncodeBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity whose lifecycle hooks (beforeContent, setLayoutId, bindView, init) are supplied
 * to BaseActivity; the views used in init are the ones looked up in bindView.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Main-thread handler used only for the delayed dialog dismissal in onResume; onDestroy clears
     * its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageView backImg;
    private EditText accountEt, pwdEt;
    private Button loginBtn;
    private CheckBox pwdVisibleCb, privacyUserCb;
    private TextView userPrivacyTv;
    private LinearLayout skipll;
    private ImageView bgImg, welcomeLogoIv;

    /**
     * Filled by valid() from the trimmed input fields and read by login(), so valid() must run
     * first and succeed.
     */
    private String account, password;
    /**
     * 0 selects the dark theme and any other value the light one; it is read once in beforeContent
     * and reused by init for the status bar and logo.
     */
    private int skinType = 0;

    private Tencent mTencent;
    private IWXAPI api;

    /**
     * Loading dialog shown before every network round trip; because it is made non-cancelable,
     * only code paths dismiss it, so each exit of a login flow has to call dismiss.
     */
    private QMUITipDialog mTipDialog;

    /**
     * mLoginBtn and loginBtn refer to the same view (both login_btn), as do mLoginSkipLl and
     * skipll; the m-prefixed fields carry the click listeners.
     */
    private View mLoginBtn;
    private View mLoginForgetPasswordTv;
    private View mLoginRegisterTv;
    private View mRegisterBtn;
    private View mLoginAccountDeleteImg;
    private View mLoginSkipLl;
    private View mLoginThirdWechatImg;
    private View mLoginThirdQqImg;
    private View mLoginThirdEmailImg;

    /**
     * setTheme only affects views inflated after it is called, so the skin type is read and the
     * theme chosen here, ahead of the layout.
     */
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
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Uses views looked up in bindView, so it depends on bindView having run first.
     */
    @Override
    protected void init() {
        if (skinType == 1) {
            // For the light skin on API 23 and above, content is laid out under the status bar and
            // the status bar icons are drawn dark so they stay visible on a light background.
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Reads the skin from AppConfig again rather than the field; the inherited view gets the
        // status-bar colour that matches the skin.
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        backImg.setOnClickListener(v -> finish());

        welcomeLogoIv.setImageResource(skinType == 0 ? R.mipmap.login_welcome_logo_dark : R.mipmap.login_welcome_logo);

        // The third argument is the FileProvider authority the QQ SDK is given for sharing files.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.lanremex.mtwear.fileprovider");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // The refresh broadcast comes from the WeChat app, so this receiver must be exported; the
        // overload that takes export flags exists only from API 33 on, hence the version split.
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.receiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.receiver, intentFilter);
        }
        // The login-code broadcast is internal to this app, so the receiver is registered as not
        // exported and other apps cannot deliver a code to it.
        IntentFilter loginCodeFilter = new IntentFilter("com.lanremex.mtwear.wechat_login_code");
        ContextCompat.registerReceiver(this, this.loginCodeReceiver, loginCodeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //设置用户协议、隐私政策样式
        setUserPrivacyStyle();
        // The input type and the transformation method are switched together so the characters
        // really show or hide.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the input type resets the cursor, so it is moved back to the end of the
            // text; for a 7-character password that is position 7.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        backImg = findViewById(R.id.back_img);
        accountEt = findViewById(R.id.login_account_et);
        pwdEt = findViewById(R.id.login_pwd_et);
        loginBtn = findViewById(R.id.login_btn);
        pwdVisibleCb = findViewById(R.id.login_pwd_visible_cb);
        privacyUserCb = findViewById(R.id.privacy_user_cb);
        userPrivacyTv = findViewById(R.id.user_privacy_tv);
        skipll = findViewById(R.id.login_skip_ll);
        bgImg = findViewById(R.id.login_bg_img);
        welcomeLogoIv = findViewById(R.id.login_welcome_logo_iv);

        mLoginBtn = findViewById(R.id.login_btn);
        mLoginForgetPasswordTv = findViewById(R.id.login_forget_password_tv);
        mLoginRegisterTv = findViewById(R.id.login_register_tv);
        mRegisterBtn = findViewById(R.id.register_btn);
        mLoginAccountDeleteImg = findViewById(R.id.login_account_delete_img);
        mLoginSkipLl = findViewById(R.id.login_skip_ll);
        mLoginThirdWechatImg = findViewById(R.id.login_third_wechat_img);
        mLoginThirdQqImg = findViewById(R.id.login_third_qq_img);
        mLoginThirdEmailImg = findViewById(R.id.login_third_email_img);
        mLoginBtn.setOnClickListener(v -> onClick(v));
        mLoginForgetPasswordTv.setOnClickListener(v -> onClick(v));
        mLoginRegisterTv.setOnClickListener(v -> onClick(v));
        mRegisterBtn.setOnClickListener(v -> onClick(v));
        mLoginAccountDeleteImg.setOnClickListener(v -> onClick(v));
        mLoginSkipLl.setOnClickListener(v -> onClick(v));
        mLoginThirdWechatImg.setOnClickListener(v -> onClick(v));
        mLoginThirdQqImg.setOnClickListener(v -> onClick(v));
        mLoginThirdEmailImg.setOnClickListener(v -> onClick(v));
    }

    /**
     * The third-party and skip logins check the privacy box here; password login checks it inside
     * valid() after the field checks.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_third_wechat_img:
                if (!privacyUserCb.isChecked()) {
                    ToastTool.showNormalShort(LoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                } else {
                    mTipDialog.show();
                    // The scope asks for user profile access, and the state string is echoed back
                    // by WeChat with the result. The result does not return to this method; the
                    // authorization code later arrives as the broadcast handled by
                    // loginCodeReceiver.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "m2wear_wechat_sdk_login";
                    api.sendReq(req);
                }
                break;
            case R.id.login_third_qq_img:

                if (!privacyUserCb.isChecked()) {
                    ToastTool.showNormalShort(LoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                } else {
                    mTipDialog.show();
                    // QQ login opens its own activity; the result is routed back through
                    // onActivityResult into iUiListener.
                    mTencent.login(LoginActivity.this, "all", iUiListener);
                }
                break;
            // The email icon leads to registration, the same as both register entries.
            case R.id.login_third_email_img:
            case R.id.login_register_tv:
            case R.id.register_btn:
                showActivity(RegisterActivity.class);
                break;
            case R.id.login_account_delete_img:
                accountEt.setText("");
                break;
            case R.id.login_skip_ll:
                if (!privacyUserCb.isChecked()) {
                    ToastTool.showNormalShort(LoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                } else {
                    mTipDialog.show();
                    uuidLogin();
                }
                break;
            case R.id.login_forget_password_tv:
                showActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_btn:
                if (valid()) {
                    mTipDialog.show();
                    login();
                }
                break;
        }
    }

    /**
     * Joins four strings into one line and makes the second and fourth pieces tappable links. Span
     * offsets come from the piece lengths: with lengths 10, 4, 1 and 4, the privacy link covers 10
     * to 14 and the agreement link covers 15 to 19, the end of the text.
     */
    private void setUserPrivacyStyle() {
        String text_read_and_agree = getString(R.string.text_read_and_agree);
        String user_privacy = getString(R.string.user_privacy);
        String and_text = getString(R.string.and_text);
        String user_agreement = getString(R.string.user_agreement);
        String content = text_read_and_agree + user_privacy + and_text + user_agreement;
        SpannableString str = new SpannableString(content);
        str.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_blue_9));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // A system language containing "zh" opens the Chinese page; anything else opens
                // the English one.
                boolean china = PhoneDeviceUtil.getSystemLanguage().contains("zh");
                showActivityForWebView(getString(R.string.user_privacy), china
                        ? "https://policy.example/static/app/privacypolicy_cn.html"
                        : "https://policy.example/static/app/privacypolicy_en.html");
            }
        }, text_read_and_agree.length(), text_read_and_agree.length() + user_privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_blue_9));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                boolean china = PhoneDeviceUtil.getSystemLanguage().contains("zh");
                showActivityForWebView(getString(R.string.user_agreement), china
                        ? "https://policy.example/static/app/useragreement_cn.html"
                        : "https://policy.example/static/app/useragreement_en.html");
            }
        }, text_read_and_agree.length() + user_privacy.length() + and_text.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userPrivacyTv.setText(str);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared success step for device, QQ and WeChat login. The account and password are captured
     * first, then the password is blanked on the bean so the login info stored in AppConfig does
     * not hold it; the captured pair is handed on to uuidLoginComplete.
     */
    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        String account = uuidLoginBean.getAccount();
        String password = uuidLoginBean.getPassword();
        uuidLoginBean.setPassword("");
        AppConfig.getInstance().setLoginInfo(uuidLoginBean);
        // The callbacks receive a UserInfoEncodeBean, which is why the result is cast below.
        getUserInfo(o -> {
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoEncodeBean userInfoEncodeBean = (UserInfoEncodeBean) o;
            UserInfoBean userInfoBean = userInfoEncodeBean.getDecodeInfo();
            if (userInfoBean != null) {//为了防止空指针
                // A value of 1 means metric units for institution and Celsius for temp_unit; any
                // other value turns the setting off.
                AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", userInfoBean);
            }

            UpdateInfoUtils.init().updateUserInfo();
            uuidLoginComplete(account, password);
        }, throwable -> {
            // A failed profile fetch still completes the login, because the login info was already
            // stored.
            uuidLoginComplete(account, password);
        });
    }

    /**
     * A non-empty password, which only the server response supplies, sends the user to
     * AccountInfoActivity with the account and password as extras; otherwise it goes straight to
     * the main screen. Both branches dismiss the dialog and close this screen.
     */
    private void uuidLoginComplete(String account, String password) {
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }

        mTipDialog.dismiss();
        finish();
    }

    /**
     * Password login: the password is sent as a 32-character MD5 hash. The sign is added last so
     * it is computed over all the other parameters already in the map.
     */
    private void login() {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("account", account);
        params.put("password", StringUtils.md5Encode32(password));
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(params),
                loginBean -> {
                    // Login info is stored before the profile request, since that request goes out
                    // with only the public parameters and the sign.
                    AppConfig.getInstance().setLoginInfo(loginBean);
                    getUserInfo(o -> {
                        ToastTool.showNormalShort(this, getString(R.string.login_success));

                        UserInfoEncodeBean userInfoEncodeBean = (UserInfoEncodeBean) o;
                        UserInfoBean userInfoBean = userInfoEncodeBean.getDecodeInfo();
                        if (userInfoBean != null) {//为了防止空指针
                            AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
                            AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
                            SpUtils.saveJsonData("key_user_info", userInfoBean);
                        }

                        UpdateInfoUtils.init().updateUserInfo();
                        showActivity(MainActivity.class);
                        // Also closes the NewLoginActivity instance held by
                        // ActivityCollectorUtils, along with this screen.
                        ActivityCollectorUtils.getActivity(NewLoginActivity.class).finish();
                        mTipDialog.dismiss();
                        finish();
                    }, throwable -> {
                        mTipDialog.dismiss();
                        ToastTool.showNormalLong(this, R.string.net_error);
                    });
                },
                e -> {
                    mTipDialog.dismiss();
                    // Errors are assumed to be ApiException. Code "1002" shows the generic
                    // network-error text, while other codes show the server's display message. The
                    // message is also queued to the log producer when the application has one.
                    ApiException ex = (ApiException) e;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ex.getDisplayMessage());
                    }
                    LogProducerClient producer = MyApp.getApplication().getLogProducerClient();
                    if (producer != null) {
                        Log log = new Log();
                        log.putContent("账号登录", ex.getDisplayMessage());
                        producer.addLog(log);
                    }
                }
        );
    }

    /**
     * Sends only the public parameters plus a sign computed with the true flag, which differs from
     * the false flag the login requests pass; both callbacks are handed straight to the
     * subscription.
     */
    private void getUserInfo(Consumer consumer, Consumer throwableConsumer) {
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(pubQueryMap), consumer, throwableConsumer);
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. Lengths are
     * counted after trimming and must be 6 to 16 inclusive, so "abc12" (5) is rejected and a
     * 16-character password passes.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();

        if ((TextUtils.isEmpty(account))) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
            return false;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_pswd_text);
            return false;
        }

        if (!privacyUserCb.isChecked()) {
            ToastTool.showNormalShort(LoginActivity.this, R.string.msg_read_and_agree_privacy_first);
            return false;
        }
        return true;
    }

    /**
     * Device login with no user input; the request comes ready-built from RequestUtils, and
     * success goes through saveUuidLoginInfo like QQ and WeChat.
     */
    private void uuidLogin() {
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(),
                uuidLoginBean -> {
                    saveUuidLoginInfo(uuidLoginBean);
                },
                e -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) e;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ex.getDisplayMessage());
                    }
                    LogProducerClient producer = MyApp.getApplication().getLogProducerClient();
                    if (producer != null) {
                        Log log = new Log();
                        log.putContent("直接登录", ex.getDisplayMessage());
                        producer.addLog(log);
                    }
                }
        );
    }

    /**
     * Handles the QQ authorization result. openid is optional, but access_token and expires_in are
     * required, and if either is missing the flow stops and only dismisses the dialog. The token
     * is set on the Tencent instance before the profile request that uses it.
     */
    private final IUiListener iUiListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {

            String openID = ((JSONObject) o).optString("openid");
            String access_token;
            String expires_in;

            try {
                access_token = ((JSONObject) o).getString("access_token");
                expires_in = ((JSONObject) o).getString("expires_in");
            } catch (JSONException e) {
                mTipDialog.dismiss();
                return;
            }
            QQToken qqToken = mTencent.getQQToken();
            mTencent.setOpenId(openID);
            mTencent.setAccessToken(access_token, expires_in);

            UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
            IUiListener requestListener = new IUiListener() {
                @Override
                public void onComplete(Object o1) {
                    // The nickname and avatar URL default to empty strings if absent, and are then
                    // sent with the token to the server in loginQq.
                    JSONObject object = (JSONObject) o1;
                    String nickname = object.optString("nickname");
                    String figureurl_qq_2 = object.optString("figureurl_qq_2");
                    loginQq(access_token, nickname, figureurl_qq_2);
                }

                @Override
                public void onError(UiError uiError) {
                    mTipDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    mTipDialog.dismiss();
                }

                @Override
                public void onWarning(int i) {
                    mTipDialog.dismiss();
                }
            };
            userInfo.getUserInfo(requestListener);
        }

        @Override
        public void onError(UiError uiError) {
            mTipDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mTipDialog.dismiss();
        }

        @Override
        public void onWarning(int code) {
            mTipDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the QQ login activity
        if (requestCode == 11101) {
            // The SDK parses the returned intent and calls iUiListener with the outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * QQ login: the server receives the access token, nickname and avatar URL; the sign is added
     * after them so it covers all three.
     */
    private void loginQq(String access_token, String nickname, String figureurl_qq_2) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("access_token", access_token);
        params.put("figureurl", figureurl_qq_2);
        params.put("nickname", nickname);
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginQq(params),
                uuidLoginBean -> {
                    saveUuidLoginInfo(uuidLoginBean);
                },
                e -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) e;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ex.getDisplayMessage());
                    }
                    LogProducerClient producer = MyApp.getApplication().getLogProducerClient();
                    if (producer != null) {
                        Log log = new Log();
                        log.putContent("QQ登录", ex.getDisplayMessage());
                        producer.addLog(log);
                    }
                }
        );
    }

    /**
     * When WeChat broadcasts a refresh, the app id is registered again with the API handle.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP".equals(action)) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    };

    /**
     * An empty or missing code only dismisses the dialog; a non-empty code goes on to the server
     * login.
     */
    private final BroadcastReceiver loginCodeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.lanremex.mtwear.wechat_login_code".equals(action)) {
                String code = intent.getStringExtra("code");
                if (TextUtils.isEmpty(code)) {
                    mTipDialog.dismiss();
                } else {
                    loginWechat(code);
                }
            }
        }
    };

    /**
     * WeChat login: the authorization code is exchanged with the server for login info, then the
     * shared success path in saveUuidLoginInfo runs.
     */
    private void loginWechat(String wxCode) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("code", wxCode);
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginWechat(params),
                uuidLoginBean -> {
                    saveUuidLoginInfo(uuidLoginBean);
                },
                e -> {
                    mTipDialog.dismiss();
                    ApiException ex = (ApiException) e;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, ex.getDisplayMessage());
                    }
                    LogProducerClient producer = MyApp.getApplication().getLogProducerClient();
                    if (producer != null) {
                        Log log = new Log();
                        log.putContent("微信登录", ex.getDisplayMessage());
                        producer.addLog(log);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTipDialog.isShowing()) {
            handler.postDelayed(() -> {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }, 5000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed dismissals are dropped so none runs against the dialog after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }

        // Both receivers were registered in init, so each is unregistered here.
        unregisterReceiver(this.receiver);
        unregisterReceiver(this.loginCodeReceiver);
        super.onDestroy();
    }
}
