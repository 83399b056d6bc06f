/*
 * Collects an email and, unless opened for account binding, a password pair plus agreement
 * consent, then asks for an email verification code and forwards everything to
 * RegisterCodeActivity. beforeContent caches the skin type that both the theme and init's icons,
 * colours and status bar depend on, and bindView must have filled the view fields before init uses
 * them. A confirm tap runs valid(), which fills account, pwd and confirmPwd, then getCode(), whose
 * success handler passes those fields and the returned client id on as extras. The isBind extra
 * hides the password and agreement views, limits validation to the email and switches codeType
 * from 1 to 2. register() builds a signed registration request from the same fields, stores the
 * login result and opens SetUserInfoActivity.
 */
package com.lanremex.mtwear.function.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.VerifyCodeBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.Map;

/**
 * 类说明：注册相关
 */
public class RegisterActivity extends BaseActivity {


    private TitleBar titleBar;
    private ImageView backImg;
    private EditText accountEt; // 邮箱账号
    private EditText pwdEt; //密码
    private EditText confirmPwdEt; //确认密码
    private CheckBox pwdVisibleCb; //是否明文显示
    private CheckBox pwdConfirmVisibleCb; //是否明文显示确认密码
    private ImageView bgImg;
    private LinearLayout pwdLl;
    private LinearLayout confirmPwdLl;
    private TextView confirmPwdTv;
    private TextView pwdTv;
    private View confirm_pwd_v;
    private View pwd_v;
    private Button confirmBtn;
    private ImageView welcomeLogoIv;

    /**
     * Filled, trimmed, by valid() and again by getCode(); read when building the next screen's
     * extras and the registration request.
     */
    private String account; // 邮箱账号
    private String pwd; //密码
    private String confirmPwd; //确认密码
    private String code; //验证码

    private QMUITipDialog mTipDialog; // 等待弹窗

    /**
     * Set from the verification-code response; forwarded as the clientId extra and sent as
     * client_id by register().
     */
    private String clientId;

    private LinearLayout titleLl; // 标题栏LinearLayout
    private LinearLayout agreement_ll; // 协议layout
    private TextView userPrivacyTv; // 用户协议和隐私政策
    private CheckBox privacyUserCb;  // 隐私协议和用户协议选择按钮
    private TextView goLoginTv; //去登录

    /**
     * Set once in beforeContent; 0 selects the dark theme and any other value the light one, but
     * init applies the light status-bar flags only when it is exactly 1.
     */
    private int skinType = 0; //主题
    /**
     * Read in init from the boolean "isBind" extra, defaulting to false when the extra is absent.
     */
    private boolean isBind; //true 说明是绑定账号

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Caches the skin type here so init sees the same value that chose the theme.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        //判断主题 0深色 1浅色
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // The light-status-bar flag needs API 23 (M); on older versions, and for the dark skin, no
        // system UI flags are set.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
        // Re-reads the skin type from AppConfig instead of using the cached skinType, so both
        // checks agree only while the stored value is unchanged.
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);


        isBind = getIntent().getBooleanExtra("isBind", false);

        welcomeLogoIv.setImageResource(skinType == 0 ? R.mipmap.login_welcome_logo_dark : R.mipmap.login_welcome_logo);

        // Bind mode shows the title bar with a back arrow and hides the separate back image;
        // registration hides the title bar and keeps backImg as the only way back.
        if (isBind) {
            titleBar.setTitle(R.string.text_account_bind, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
            titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
            backImg.setVisibility(View.GONE);
        } else {
            titleBar.setVis(false);
        }

        titleBar.setTitleBg(com.ys.module.R.color.trans);

        backImg.setOnClickListener(view -> {

            finish();
        });

        //隐私协议样式
        setUserPrivacyStyle();

        //去登陆样式
        setGoLoginStyle();


        // Switches both the input type and the transformation method so the shown text and the
        // keyboard stay in step with the checkbox.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //切换密码明文或密文
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //设置光标位置
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        // Same toggle as the password field, applied to the confirmation field.
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //切换密码明文或密文
            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //设置光标位置
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });

        //等待弹窗初始化
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the spinner stays until code dismisses it; every path in getCode,
        // including the invalid-email early return, dismisses it.
        mTipDialog.setCancelable(false);

        // Bind mode needs only the email: both password rows, their labels and separators, the
        // agreement row and the go-login link are hidden, and the button text becomes
        // R.string.text_next.
        if (isBind) {
            pwdLl.setVisibility(View.GONE);
            confirmPwdLl.setVisibility(View.GONE);
            pwdTv.setVisibility(View.GONE);
            confirmPwdTv.setVisibility(View.GONE);
            confirm_pwd_v.setVisibility(View.GONE);
            pwd_v.setVisibility(View.GONE);
            confirmBtn.setText(R.string.text_next);
            agreement_ll.setVisibility(View.GONE);
            goLoginTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindView() {
        // Looks up every view field; it must run before init, which dereferences them without null
        // checks.
        titleLl = (LinearLayout) findViewById(R.id.register_title);
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        backImg = (ImageView) findViewById(R.id.back_img);

        accountEt = (EditText) findViewById(R.id.register_account_et);
        pwdEt = (EditText) findViewById(R.id.register_pwd_et);
        confirmPwdEt = (EditText) findViewById(R.id.register_confirm_pwd_et);

        pwdVisibleCb = (CheckBox) findViewById(R.id.register_pwd_visible_cb);
        pwdConfirmVisibleCb = (CheckBox) findViewById(R.id.register_pwd_confirm_visible_cb);

        bgImg = (ImageView) findViewById(R.id.register_bg_img);

        pwdLl = (LinearLayout) findViewById(R.id.register_pwd_ll);
        confirmPwdLl = (LinearLayout) findViewById(R.id.register_confirm_pwd_ll);

        confirmPwdTv = (TextView) findViewById(R.id.register_confirm_pwd_tv);
        pwdTv = (TextView) findViewById(R.id.register_pwd_tv);

        confirm_pwd_v = findViewById(R.id.register_confirm_pwd_v);
        pwd_v = findViewById(R.id.register_pwd_v);
        confirmBtn = (Button) findViewById(R.id.register_confirm_btn);

        welcomeLogoIv = (ImageView) findViewById(R.id.login_welcome_logo_iv);

        agreement_ll = (LinearLayout) findViewById(R.id.agreement_ll);
        userPrivacyTv = (TextView) findViewById(R.id.user_privacy_tv);

        privacyUserCb = (CheckBox) findViewById(R.id.privacy_user_cb);
        goLoginTv = (TextView) findViewById(R.id.go_login_tv);


        // The confirm button is looked up twice: confirmBtn carries clickable state and text,
        // mRegisterConfirmBtn only the click listener.
        mRegisterConfirmBtn = findViewById(R.id.register_confirm_btn);
        mRegisterAccountDeleteImg = findViewById(R.id.register_account_delete_img);

        // Both listeners route into the private onClick, which dispatches on the view id.
        mRegisterConfirmBtn.setOnClickListener(view -> onClick(view));
        mRegisterAccountDeleteImg.setOnClickListener(view -> onClick(view));
    }

    private View mRegisterConfirmBtn, mRegisterAccountDeleteImg;


    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_account_delete_img:
                accountEt.setText("");
                break;
            case R.id.register_confirm_btn:
                // The button is made unclickable before the request so a second tap cannot start a
                // duplicate one; getCode makes it clickable again on every outcome.
                if (valid()) {
                    mTipDialog.show();
                    confirmBtn.setClickable(false);
                    getCode();
                }
                break;
        }
    }


    /**
     * Concatenates four strings and makes the privacy and agreement parts clickable by character
     * offsets. Example: with lengths 10, 4, 1 and 4, the privacy span covers 10 to 14 and the
     * agreement span 15 to 19, the end of the string.
     */
    private void setUserPrivacyStyle() {
        String text = getString(R.string.text_read_and_agree);
        String userPrivacyText = getString(R.string.user_privacy);
        String andText = getString(R.string.and_text);
        String userAgreementText = getString(R.string.user_agreement);
        SpannableString spannableString = new SpannableString(text + userPrivacyText + andText + userAgreementText);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_blue_9));
                ds.setUnderlineText(true);
            }

            // Picks the Chinese page when the system language contains "zh", otherwise the English
            // page, and opens it in the web-view screen titled with the same string.
            @Override
            public void onClick(@NonNull View widget) {
                //用户隐私
                showActivityForWebView(getString(R.string.user_privacy), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.app.example/static/m2wear/privacypolicy_cn.html" : "https://privacy.app.example/static/m2wear/privacypolicy_en.html");
            }
        }, text.length(), text.length() + userPrivacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_blue_9));
                ds.setUnderlineText(true);
            }

            // Same language choice as the privacy link, for the agreement page.
            @Override
            public void onClick(@NonNull View widget) {
                //用户协议
                showActivityForWebView(getString(R.string.user_agreement), PhoneDeviceUtil.getSystemLanguage().contains("zh") ? "https://privacy.app.example/static/m2wear/useragreement_cn.html" : "https://privacy.app.example/static/m2wear/useragreement_en.html");

            }
        }, text.length() + userPrivacyText.length() + andText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        userPrivacyTv.setText(spannableString);
        // Without a LinkMovementMethod the ClickableSpan taps are not delivered to the spans.
        userPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Only the right-hand text is clickable; tapping it just finishes this screen rather than
     * starting a login screen.
     */
    private void setGoLoginStyle() {
        String goLoginTextLeft = getString(R.string.text_have_account);
        String goLoginTextRight = getString(R.string.text_go_login);

        SpannableString spannableString = new SpannableString(goLoginTextLeft + goLoginTextRight);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_blue_9));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                finish();
            }
        }, goLoginTextLeft.length(), goLoginTextLeft.length() + goLoginTextRight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        goLoginTv.setText(spannableString);
        goLoginTv.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * 获取邮箱验证码
     */
    private void getCode() {
        // Re-reads and re-checks the email even after valid(); on failure it undoes the dialog and
        // button state that onClick set.
        account = accountEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            mTipDialog.dismiss();
            confirmBtn.setClickable(true);
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return;
        }
        // Requests a code of type 0 for the email; this request type is separate from the codeType
        // extra (1 or 2) sent to the next screen.
        NetWorkManager.<VerifyCodeBean>toSubscribe(RequestUtils.getVerifyCodeRequest(account, 0),
                response -> {
                    mTipDialog.dismiss();
                    confirmBtn.setClickable(true);
                    // Captured before the intent is built because it is forwarded as an extra.
                    clientId = response.getClient_id();
                    ToastTool.showNormalLong(RegisterActivity.this, getString(com.ys.module.R.string.code_success_text));
                    Intent intent = new Intent(this, RegisterCodeActivity.class);
                    intent.putExtra("email", account);
                    // In bind mode these hold whatever the hidden fields contain, since valid()
                    // does not check them there.
                    intent.putExtra("password", pwd);
                    intent.putExtra("checkpass", confirmPwd);
                    intent.putExtra("clientId", clientId);
                    if (isBind) {
                        intent.putExtra("codeType", 2);
                    } else {
                        intent.putExtra("codeType", 1);
                    }
                    startActivity(intent);

                }, error -> {
                    confirmBtn.setClickable(true);
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) error;
                    // Code "1002" shows the generic network-error text; any other code shows the
                    // exception's display message.
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                    // The failure is also reported through the application's log producer client
                    // when one exists; a null client skips the report.
                    LogProducerClient producerClient = MyApp.getApplication().getLogProducerClient();
                    if (null != producerClient) {
                        Log log = new Log();
                        log.putContent("获取验证码", exception.getDisplayMessage());
                        producerClient.addLog(log);
                    }

                });
    }


    /**
     * 邮箱注册
     */
    private void register() {
        // Starts from the shared public query map, adds the registration fields, then signs; the
        // sign is computed before it is put in, so it is not part of its own input.
        Map<String, String> paramsMap = Constants.getPubQueryMap();
        // Both passwords are passed through StringUtils.md5Encode32 rather than sent as typed.
        paramsMap.put("checkpass", StringUtils.md5Encode32(confirmPwd));    //确认密码
        paramsMap.put("client_id", clientId);
        paramsMap.put("code", code);
        paramsMap.put("email", account);
        paramsMap.put("password", StringUtils.md5Encode32(pwd));
        String sign = SignUtils.getSign(paramsMap, false);
        paramsMap.put("sign", sign);
        NetWorkManager.<UUIDLoginBean>toSubscribe(NetWorkManager.getRequest().postRegisterEmail(paramsMap),
                response -> {
                    ToastTool.showNormalLong(RegisterActivity.this, getString(R.string.register_success));
                    // Login data is stored before SetUserInfoActivity opens so the next screen can
                    // read it.
                    AppConfig.getInstance().setLoginInfo(response);
                    showActivity(SetUserInfoActivity.class);
                    mTipDialog.dismiss();
                    // Closes the LoginActivity instance held by the activity collector, then this
                    // screen, so Back does not lead to login or registration.
                    ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
                    finish();
                }, error -> {
                    // Unlike getCode's handler, this path only dismisses the dialog and leaves
                    // confirmBtn's clickable state untouched.
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) error;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }

                    LogProducerClient producerClient = MyApp.getApplication().getLogProducerClient();
                    if (null != producerClient) {
                        Log log = new Log();
                        log.putContent("注册", exception.getDisplayMessage());
                        producerClient.addLog(log);
                    }
                });
    }


    /**
     * 校验参数是否合法
     *
     */
    private boolean valid() {
        // Fills account, pwd and confirmPwd as a side effect, so later steps use exactly the
        // trimmed text that was checked. The check order decides which toast appears: email first,
        // then, outside bind mode, consent, empty password, password length, empty confirmation,
        // confirmation length and equality.
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, com.ys.module.R.string.input_vaild_email_text);
            return false;
        }
        if (!isBind) {
            if (!privacyUserCb.isChecked()) {
                ToastTool.showNormalShort(this, R.string.msg_read_and_agree_privacy_first);
                return false;
            }
            if (StringUtils.isEmpty(pwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_text);
                return false;
            }
            // Length limits are inclusive: "abc12" (5 chars) fails, "abc123" (6) and a 16-char
            // password pass, 17 chars fails.
            if (pwd.length() < 6 || pwd.length() > 16) {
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
            // Compared after trimming, so passwords that differ only in leading or trailing spaces
            // count as equal.
            if (!pwd.equals(confirmPwd)) {
                ToastTool.showNormalShort(this, com.ys.module.R.string.input_pswd_disagree_text);
                return false;
            }
        }


        // In bind mode only the email check can fail.
        return true;
    }

}
