/*
 * Shows the sign-in screen and runs four routes: WeChat, QQ, email, and a device-based skip login.
 * WeChat auth is sent through the WeChat SDK, and its code comes back as an in-app broadcast to
 * loginCodeReceiver, which calls loginWechat. QQ auth comes back through onActivityResult into
 * iUiListener, which fetches the QQ profile and then calls loginQq. The server reply of every
 * non-email route goes to saveUuidLoginInfo, then a profile fetch, then uuidLoginComplete, which
 * opens the next screen and finishes. init reads lineLl and skipLl, so bindView must have run
 * first; the loading dialog mTipDialog is shared by all routes.
 */
package com.lanremex.mtwear.function.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity {
    /**
     * Bound to the main looper; its only use is the delayed dialog dismissal posted in onResume,
     * and onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView userPrivacyTv;
    private CheckBox privacy_user_cb;
    private LinearLayout lineLl;
    /**
     * skipLl and mLoginSkipLl both look up login_skip_ll, so they are the same view: skipLl is
     * used to set visibility and mLoginSkipLl to take clicks.
     */
    private LinearLayout skipLl;
    private View mLoginSkipLl;
    private View mWechatLoginRl;
    private View mQqLoginRl;
    private View mEmailLoginRl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_login;
    }

    /**
     * 腾讯分享sdk
     */
    private Tencent mTencent;
    /**
     * Weixin SDK
     */
    private IWXAPI api;
    /**
     * Non-cancelable loading dialog shown before each network or SDK login starts; each error,
     * cancel or warning callback dismisses it, and so does uuidLoginComplete.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected void init() {
        // mTencent serves the QQ login and token calls; api sends the WeChat auth request and is
        // re-registered by receiver.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.lanremex.mtwear.fileprovider");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // The extra defaults to true, which hides both the divider row and the skip row; only a
        // caller passing false makes the skip option visible.
        boolean showBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        lineLl.setVisibility(showBackBtn ? View.GONE : View.VISIBLE);
        skipLl.setVisibility(showBackBtn ? View.GONE : View.VISIBLE);

        // A stored logged-in flag hides both rows even when the extra asked to show them.
        boolean isLogin = (boolean) SpUtils.getData("key_is_login", false);
        if (isLogin) {
            lineLl.setVisibility(View.GONE);
            skipLl.setVisibility(View.GONE);
        }

        // 注册广播
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The overload that takes an export flag exists from API 33 (TIRAMISU); older versions
        // fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // Carries the WeChat auth code; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // from being delivered to it.
        ContextCompat.registerReceiver(this, loginCodeReceiver,
                new IntentFilter("com.lanremex.mtwear.wechat_login_code"), ContextCompat.RECEIVER_NOT_EXPORTED);

        mTipDialog = new QMUITipDialog.Builder(NewLoginActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Because it cannot be cancelled, the dialog goes away only through a callback,
        // uuidLoginComplete, the five-second timer in onResume, or onDestroy.
        mTipDialog.setCancelable(false);
        setUserPrivacyStyle();
    }

    @Override
    protected void bindView() {
        userPrivacyTv = findViewById(R.id.user_privacy_tv);
        privacy_user_cb = findViewById(R.id.privacy_user_cb);
        lineLl = findViewById(R.id.login_line_ll);
        skipLl = findViewById(R.id.login_skip_ll);

        mLoginSkipLl = findViewById(R.id.login_skip_ll);
        mWechatLoginRl = findViewById(R.id.wechat_login_rl);
        mQqLoginRl = findViewById(R.id.qq_login_rl);
        mEmailLoginRl = findViewById(R.id.email_login_rl);

        mLoginSkipLl.setOnClickListener(v -> onClick(v));
        mWechatLoginRl.setOnClickListener(v -> onClick(v));
        mQqLoginRl.setOnClickListener(v -> onClick(v));
        mEmailLoginRl.setOnClickListener(v -> onClick(v));
    }

    /**
     * Span ranges come from the lengths of the joined strings. For example, with lengths 4, 6, 1
     * and 8, the privacy link covers [4,10) and the agreement link covers [11,19).
     */
    private void setUserPrivacyStyle() {
        String textAgree = this.getString(R.string.text_read_and_agree);
        String userPrivacy = this.getString(R.string.user_privacy);
        String textAnd = this.getString(R.string.and_text);
        String userAgreement = this.getString(R.string.user_agreement);

        SpannableString spannableString = new SpannableString(textAgree + userPrivacy + textAnd + userAgreement);

        ClickableSpan userPrivacyClick = new ClickableSpan() {
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(NewLoginActivity.this, R.color.color_blue_9));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                // Any system language string containing "zh" gets the Chinese page; every other
                // language gets the English one.
                showActivityForWebView(getString(R.string.user_privacy),
                        PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://docs.example/static/app/privacypolicy_cn.html" :
                                "https://docs.example/static/app/privacypolicy_en.html");
            }
        };
        spannableString.setSpan(userPrivacyClick, textAgree.length(), textAgree.length() + userPrivacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan userAgreementClick = new ClickableSpan() {
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(NewLoginActivity.this, R.color.color_blue_9));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                showActivityForWebView(getString(R.string.user_agreement),
                        PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://docs.example/static/app/useragreement_cn.html" :
                                "https://docs.example/static/app/useragreement_en.html");
            }
        };
        // This span runs to the end of the string, so it also takes in any text after the
        // agreement title.
        spannableString.setSpan(userAgreementClick, textAgree.length() + userPrivacy.length() + textAnd.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        userPrivacyTv.setText(spannableString);
        // 使链接可点击
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The WeChat, QQ and skip routes each require the consent checkbox and return early with a
     * toast if it is unchecked. The email route has no such check.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_login_rl:
                if (!privacy_user_cb.isChecked()) {
                    ToastTool.showNormalShort(NewLoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                    return;
                }

                mTipDialog.show();
                // The state value is sent with the request and comes back with the auth result.
                SendAuth.Req req = new SendAuth.Req();
                // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
                req.scope = "snsapi_userinfo";
                // 用于保持请求和回调的状态，授权请求后原样带回给第三方
                req.state = "m2wear_wechat_sdk_login";
                // 向微信发送请求
                boolean success = api.sendReq(req);
                //如果未成功启动微信，则隐藏加载和返回
                if (!success) {
                    // A false return from sendReq means WeChat was not launched, so the dialog is
                    // dismissed right away and the user sees a failure toast.
                    mTipDialog.dismiss();
                    ToastTool.showNormalShort(NewLoginActivity.this, getString(R.string.third_failed_to_start));
                }
                break;
            case R.id.qq_login_rl:
                if (!privacy_user_cb.isChecked()) {
                    ToastTool.showNormalShort(NewLoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                    return;
                }

                mTipDialog.show();
                // The QQ result arrives through onActivityResult, which hands it to iUiListener.
                mTencent.login(this, "all", iUiListener);
                break;
            case R.id.email_login_rl:
                // Unlike the other routes, this one leaves this screen open and shows no loading
                // dialog.
                showActivity(LoginActivity.class);
                break;
            case R.id.login_skip_ll:// 直接登录
                if (!privacy_user_cb.isChecked()) {
                    ToastTool.showNormalShort(NewLoginActivity.this, R.string.msg_read_and_agree_privacy_first);
                    return;
                }

                mTipDialog.show();
                uuidLogin();
                break;
        }
    }

    /**
     * Uuid登录
     */
    private void uuidLogin() {
        // A success goes to saveUuidLoginInfo. On error, code "1002" gets the generic
        // network-error toast and any other code gets the server's display message, and the
        // message is logged when a log client exists.
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), (Consumer<UUIDLoginBean>) this::saveUuidLoginInfo, o -> {
            mTipDialog.dismiss();
            // 直接登录失败
            ApiException apiException = (ApiException) o;
            if (apiException.getCode().equals("1002")) {
                // 当作服务异常
                ToastTool.showNormalLong(NewLoginActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(NewLoginActivity.this, apiException.getDisplayMessage());
            }

            LogProducerClient client = MyApp.getApplication().getLogProducerClient();
            if (client != null) {
                Log logProducer = new Log();
                logProducer.putContent("直接登录", apiException.getDisplayMessage());
                client.addLog(logProducer);
            }
        });
    }

    /**
     * 保存直接登录信息
     *
     * @param uuidLoginBean uuidLoginBean
     */
    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        // The account and password are stored in preferences and kept as locals before the bean's
        // password is cleared. AppConfig therefore holds the bean without it, while
        // uuidLoginComplete still receives the original value.
        final String account = uuidLoginBean.getAccount();
        final String pwd = uuidLoginBean.getPassword();
        SpUtils.saveString("account", account);
        SpUtils.saveString("password", pwd);

        uuidLoginBean.setPassword("");
        AppConfig.getInstance().setLoginInfo(uuidLoginBean);

        // Both the success and the failure callback end in uuidLoginComplete, so a failed profile
        // fetch still completes the login; only the success path toasts and saves the profile.
        getUserInfo(o -> {
            ToastTool.showNormalShort(NewLoginActivity.this, getString(R.string.login_success));
            UserInfoEncodeBean userInfoEncodeBean = (UserInfoEncodeBean) o;
            UserInfoBean userInfo = userInfoEncodeBean.getDecodeInfo();
            if (null != userInfo) {
                // Only the value 1 turns on metric units or Celsius; any other value sets them
                // false.
                AppConfig.getInstance().setMetric(userInfo.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfo.getTemp_unit() == 1);
                SpUtils.saveJsonData("key_user_info", userInfo);
            }
            UpdateInfoUtils.init().updateUserInfo();

            // 登录完成
            uuidLoginComplete(account, pwd);
        }, o -> {
            // 登录完成
            uuidLoginComplete(account, pwd);
        });
    }

    /**
     * 登录完成
     */
    private void uuidLoginComplete(String account, String pwd) {
        // A non-empty password sends the user to AccountInfoActivity with account, password and
        // skipType 1. An empty or null password goes straight to MainActivity, and in both cases
        // this screen finishes.
        if(!TextUtils.isEmpty(pwd)){
            // 修改账号信息
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", pwd);
            intent.putExtra("skipType", 1);
            startActivity(intent);
        }else{
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    /**
     * 获取用户个人信息
     */
    private void getUserInfo(Consumer consumer, Consumer throwableConsumer) {
        // The signature is computed over the public query map before "sign" is added, so the sign
        // value is not part of its own input.
        Map<String, String> map = Constants.getPubQueryMap();
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), consumer, throwableConsumer);
    }

    private void loginQq(String accessToken, String nickname, String figureurl) {
        Map<String, String> map = Constants.getPubQueryMap();
        String sign;
        map.put("access_token", accessToken);
        map.put("figureurl", figureurl);
        map.put("nickname", nickname);
        // The access token, avatar URL and nickname are added before signing so they are covered
        // by the signature; getSign is called with false here, unlike the true used in
        // getUserInfo.
        sign = SignUtils.getSign(map, false);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginQq(map),
                (Consumer<UUIDLoginBean>) this::saveUuidLoginInfo, o -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) o;
                    if (apiException.getCode().equals("1002")) {
                        // 当作服务异常
                        ToastTool.showNormalLong(NewLoginActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(NewLoginActivity.this, apiException.getDisplayMessage());
                    }

                    LogProducerClient client = MyApp.getApplication().getLogProducerClient();
                    if (client != null) {
                        Log logProducer = new Log();
                        logProducer.putContent("QQ登录", apiException.getDisplayMessage());
                        client.addLog(logProducer);
                    }
                });
    }

    /**
     * Called only with the non-empty code from loginCodeReceiver; its success and error handling
     * match loginQq apart from the log key.
     */
    private void loginWechat(String code) {
        Map<String, String> map = Constants.getPubQueryMap();
        String sign;
        map.put("code", code);
        sign = SignUtils.getSign(map, false);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginWechat(map),
                (Consumer<UUIDLoginBean>) this::saveUuidLoginInfo, o -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) o;
                    if (apiException.getCode().equals("1002")) {
                        // 当作服务异常
                        ToastTool.showNormalLong(NewLoginActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(NewLoginActivity.this, apiException.getDisplayMessage());
                    }

                    LogProducerClient client = MyApp.getApplication().getLogProducerClient();
                    if (client != null) {
                        Log logProducer = new Log();
                        logProducer.putContent("微信登录", apiException.getDisplayMessage());
                        client.addLog(logProducer);
                    }
                });
    }

    /**
     * Handles QQ login in two stages: first it reads the auth result and stores the token, then it
     * fetches the profile and sends it to the server.
     */
    private final IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject object = (JSONObject) response;
            // A missing openid gives an empty string, but a missing access_token or expires_in
            // throws, which dismisses the dialog and stops the flow.
            String openId = object.optString("openid");
            final String access_token;
            final String expires_in;
            try {
                access_token = ((JSONObject) response).getString("access_token");
                expires_in = ((JSONObject) response).getString("expires_in");
            } catch (JSONException e) {
                mTipDialog.dismiss();
                return;
            }
            LogUtils.e("iUiListener expires_in == " + expires_in);
            QQToken mQQToken = mTencent.getQQToken();

            // The open id and token are set on mTencent before UserInfo is built from its QQToken,
            // and that token authorizes the profile request.
            mTencent.setOpenId(openId);
            mTencent.setAccessToken(access_token, expires_in);
            UserInfo mUserInfo = new UserInfo(getApplicationContext(), mQQToken);
            mUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject object = (JSONObject) response;
                    String nickname = object.optString("nickname");//获取用户昵称
                    // Missing fields give empty strings, which are still sent to loginQq.
                    String figureurl = object.optString("figureurl_qq_2");//获取用户头像地址

                    LogUtils.e("qq login: " + response.toString());
                    loginQq(access_token, nickname, figureurl);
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
            });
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录请求码
        if (requestCode == 11101) {
            // Only results with the QQ request code are passed to the Tencent SDK; the super call
            // still runs for every result.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP".equals(action)) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    };

    private BroadcastReceiver loginCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lanremex.mtwear.wechat_login_code".equals(action)) {
                final String code = intent.getStringExtra("code");
                LogUtils.w("wechat code received: " + !TextUtils.isEmpty(code));
                // A missing or empty code is taken as a cancelled WeChat authorization.
                if (TextUtils.isEmpty(code)) {
                    // 取消登录
                    mTipDialog.dismiss();
                } else {
                    // 网络请求登录
                    loginWechat(code);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns with the dialog still up, for example from WeChat or QQ, a
        // dismissal is scheduled 5000 ms later. It checks isShowing again when it runs, because a
        // callback may already have closed the dialog.
        if (mTipDialog.isShowing()) {
            // 五秒后自动关闭loading
            handler.postDelayed(() -> {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler stops a pending five-second dismissal from reaching the dialog
        // after destruction; both receivers registered in init are unregistered here.
        handler.removeCallbacksAndMessages(null);
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        unregisterReceiver(receiver);
        unregisterReceiver(loginCodeReceiver);
        super.onDestroy();
    }
}
