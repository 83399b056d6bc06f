/*
 * Shows a list of either payment or social QR code rows, picked by the "value" intent extra, and
 * opens CodeStrGenerateActivity for the row the user taps. bindView looks up every row and routes
 * each click to onClick. init reads fields that bindView assigns, so bindView must run first. init
 * then picks the panel and title colours from the skin type and calls setItemViewVisibility, which
 * shows or hides rows using the supported QR types held in AppConfig. The activity is registered
 * with EventBus from init until onDestroy, and a "event_qr_type_pay" or "event_qr_type_soc" string
 * event re-runs the visibility pass.
 */
package com.lanremex.mtwear.function.qrcode.strqr;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.function.device.bean.SupportQrTypeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceStrQrCodeActivity extends BaseActivity {

    //    支付
    private RelativeLayout wechatDevLayout;
    /**
     * Payment rows. setItemViewVisibility uses these to show or hide each row; wechatDevLayout
     * also gets its click listener directly.
     */
    private RelativeLayout zfbDevLayout;
    private RelativeLayout qqDevLayout;
    private RelativeLayout payalDevLayout;
    private RelativeLayout otherDevLayout;

    //    社交

    private RelativeLayout wechatSocLayout;
    /**
     * Social rows, used only for visibility. Their click listeners are attached through the
     * matching m-prefixed fields below.
     */
    private RelativeLayout qqSocLayout;
    private RelativeLayout facebookSocLayout;
    private RelativeLayout twitterSocLayout;
    private RelativeLayout otherSocLayout;
    private RelativeLayout whatappSocLayout;
    private RelativeLayout skypeSocLayout;
    private RelativeLayout instSocLayout;
    private RelativeLayout lineSocLayout;
    private TitleBar titleBar;
    /**
     * Holds the "value" extra. "social" selects the social panel; any other value, including null
     * when the extra is absent, selects the payment panel. It is also forwarded as the "title"
     * extra.
     */
    private String valueType;
    private LinearLayout socialLl;
    private LinearLayout paymentLl;

    /**
     * Each of these is found by the same id as one of the RelativeLayout fields above, so both
     * fields point to the same row; these are used only to attach click listeners. There is no
     * payment-wechat entry here because wechatDevLayout is wired directly.
     */
    private View mDeviceQrCodeZfbRl;
    private View mDeviceQrCodeQqRl;
    private View mDeviceQrCodePaypalRl;
    private View mDeviceQrCodeOtherRl;
    private View mSocialQrCodeWechatRl;
    private View mSocialQrCodeQqRl;
    private View mSocialQrCodeFacebookRl;
    private View mSocialQrCodeTwitterRl;
    private View mSocialQrCodeOtherRl;
    private View mSocialQrCodeWhatappRl;
    private View mSocialQrCodeSkypeRl;
    private View mSocialQrCodeInstagramRl;
    private View mSocialQrCodeLineRl;

    /**
     * Skin type 1 gets the light theme and any other value gets the dark theme.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (AppConfig.getInstance().getSkinType() == 1) {
            setTheme(R.style.NoTitleTheme_Light);
        } else {
            setTheme(R.style.NoTitleTheme_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }

    @Override
    protected void init() {
        // Registration is needed for onDeviceEvent to receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        // Here skin type 0 selects the dark-skin resources (white back icon, white title) and any
        // other value selects the light ones.
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ?
                R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ?
                R.color.bg_status_view : R.color.bg_status_view_light);
        valueType = getIntent().getStringExtra("value");
        // Writing the test as "social".equals(valueType) keeps a null extra from throwing; a null
        // value falls through to the payment branch.
        if ("social".equals(valueType)) {
            socialLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.business_card,
                    AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE :
                            ContextCompat.getColor(this, R.color.title_textColor_light));

        } else {
            paymentLl.setVisibility(View.VISIBLE);
            socialLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.text_wallet, AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE
                    : ContextCompat.getColor(this, R.color.title_textColor_light));
        }

        // Runs after valueType is set, because the visibility pass branches on it.
        setItemViewVisibility();
    }

    @Override
    protected void bindView() {

        titleBar = findViewById(R.id.tb_title);

        socialLl = findViewById(R.id.social_ll);
        paymentLl = findViewById(R.id.payment_ll);

        wechatDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_wechat_rl);
        zfbDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_zfb_rl);
        qqDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_qq_rl);
        payalDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_paypal_rl);
        otherDevLayout = (RelativeLayout) findViewById(R.id.device_qr_code_other_rl);

        wechatSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_wechat_rl);
        qqSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_qq_rl);
        facebookSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_facebook_rl);
        twitterSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_twitter_rl);
        otherSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_other_rl);
        whatappSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_whatapp_rl);
        skypeSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_skype_rl);
        instSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_instagram_rl);
        lineSocLayout = (RelativeLayout) findViewById(R.id.social_qr_code_line_rl);

        mDeviceQrCodeZfbRl = findViewById(R.id.device_qr_code_zfb_rl);
        mDeviceQrCodeQqRl = findViewById(R.id.device_qr_code_qq_rl);
        mDeviceQrCodePaypalRl = findViewById(R.id.device_qr_code_paypal_rl);
        mDeviceQrCodeOtherRl = findViewById(R.id.device_qr_code_other_rl);
        mSocialQrCodeWechatRl = findViewById(R.id.social_qr_code_wechat_rl);
        mSocialQrCodeQqRl = findViewById(R.id.social_qr_code_qq_rl);
        mSocialQrCodeFacebookRl = findViewById(R.id.social_qr_code_facebook_rl);
        mSocialQrCodeTwitterRl = findViewById(R.id.social_qr_code_twitter_rl);
        mSocialQrCodeOtherRl = findViewById(R.id.social_qr_code_other_rl);
        mSocialQrCodeWhatappRl = findViewById(R.id.social_qr_code_whatapp_rl);
        mSocialQrCodeSkypeRl = findViewById(R.id.social_qr_code_skype_rl);
        mSocialQrCodeInstagramRl = findViewById(R.id.social_qr_code_instagram_rl);
        mSocialQrCodeLineRl = findViewById(R.id.social_qr_code_line_rl);


        // The method reference and the lambdas below behave the same: every row's click goes to
        // onClick, which switches on the view id.
        wechatDevLayout.setOnClickListener(this::onClick);
        mDeviceQrCodeZfbRl.setOnClickListener(view -> {
            onClick(view);
        });
        mDeviceQrCodeQqRl.setOnClickListener(view -> {
            onClick(view);
        });
        mDeviceQrCodePaypalRl.setOnClickListener(view -> {
            onClick(view);
        });
        mDeviceQrCodeOtherRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeWechatRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeQqRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeFacebookRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeTwitterRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeOtherRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeWhatappRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeSkypeRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeInstagramRl.setOnClickListener(view -> {
            onClick(view);
        });
        mSocialQrCodeLineRl.setOnClickListener(view -> {
            onClick(view);
        });
    }

    /**
     * Shows each row of the current panel when the device's supported-type bean marks it supported
     * and hides it (GONE) otherwise. When the bean is null, or the panel's device-function flag is
     * false, no row is touched and rows keep their current visibility. For example, in social mode
     * with the social flag set and only Facebook supported, only the Facebook row stays visible.
     */
    private void setItemViewVisibility() {
        SupportQrTypeBean supportQrTypeBean = AppConfig.getInstance().getSupportQrTypeBean();
        if (supportQrTypeBean == null) return;
        if ("social".equals(valueType)) {
            if (AppConfig.getInstance().getDeviceFun().isSupportSocialType()) {
                wechatSocLayout.setVisibility(supportQrTypeBean.isSupportSocWechat() ? View.VISIBLE : View.GONE);
                qqSocLayout.setVisibility(supportQrTypeBean.isSupportSocQQ() ? View.VISIBLE : View.GONE);
                facebookSocLayout.setVisibility(supportQrTypeBean.isSupportSocFacebook() ? View.VISIBLE : View.GONE);
                twitterSocLayout.setVisibility(supportQrTypeBean.isSupportSocTwitter() ? View.VISIBLE : View.GONE);
                otherSocLayout.setVisibility(supportQrTypeBean.isSupportSocOther() ? View.VISIBLE : View.GONE);
                whatappSocLayout.setVisibility(supportQrTypeBean.isSupportSocWhatApp() ? View.VISIBLE : View.GONE);
                skypeSocLayout.setVisibility(supportQrTypeBean.isSupportSocSkype() ? View.VISIBLE : View.GONE);
                instSocLayout.setVisibility(supportQrTypeBean.isSupportSocInstag() ? View.VISIBLE : View.GONE);
                lineSocLayout.setVisibility(supportQrTypeBean.isSupportSocLine() ? View.VISIBLE : View.GONE);
            }
        } else {

            if (AppConfig.getInstance().getDeviceFun().isSupportPayalType()) {
                wechatDevLayout.setVisibility(supportQrTypeBean.isSupportPayWechat() ? View.VISIBLE : View.GONE);
                zfbDevLayout.setVisibility(supportQrTypeBean.isSupportPayZFB() ? View.VISIBLE : View.GONE);
                qqDevLayout.setVisibility(supportQrTypeBean.isSupportPayQQ() ? View.VISIBLE : View.GONE);
                payalDevLayout.setVisibility(supportQrTypeBean.isSupportPayPaypal() ? View.VISIBLE : View.GONE);
                otherDevLayout.setVisibility(supportQrTypeBean.isSupportPayOther() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread because it changes views. Either event re-runs the whole pass for
     * the current panel, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceEvent(String eventBus) {
        if ("event_qr_type_pay".equals(eventBus) || "event_qr_type_soc".equals(eventBus)) {
            setItemViewVisibility();
        }
    }

    /**
     * Maps the tapped row's id to a QrCodeType constant. Payment and social codes overlap (the zfb
     * payment row and the social wechat row both send 0), so the number alone does not identify
     * the row; showGenerateActivity also sends valueType. An id not listed here does nothing.
     */
    private void onClick(View v) {

        switch (v.getId()) {
//            支付
            case R.id.device_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.CODE_WECHAT);
                break;
            case R.id.device_qr_code_zfb_rl:
                showGenerateActivity(QrCodeType.CODE_ZFB);
                break;
            case R.id.device_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.CODE_QQ);
                break;
            case R.id.device_qr_code_paypal_rl:
                showGenerateActivity(QrCodeType.CODE_PAYPAL);
                break;
            case R.id.device_qr_code_other_rl:
                showGenerateActivity(QrCodeType.CODE_OTHER);
                break;

            case R.id.social_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_WECHAT);
                break;
            case R.id.social_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.SOCIAL_COD_QQ);
                break;

            case R.id.social_qr_code_facebook_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_FACEBOOK);
                break;
            case R.id.social_qr_code_twitter_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_TWITTER);
                break;
            case R.id.social_qr_code_other_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_OTHER);
                break;
            case R.id.social_qr_code_whatapp_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_WHATAPP);
                break;

            case R.id.social_qr_code_skype_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_SKYPE);
                break;
            case R.id.social_qr_code_instagram_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_INSTAGRAM);
                break;

            case R.id.social_qr_code_line_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_LINE);
                break;

        }
    }

    /**
     * Starts the generator only while BleUtils reports the device idle; otherwise the tap is
     * dropped with no feedback. The int code goes in the "value" extra and the panel mode
     * (possibly null) goes in the "title" extra.
     */
    private void showGenerateActivity(int type) {
        if (BleUtils.isDeviceIdle()) {
            Intent intent = new Intent(this, CodeStrGenerateActivity.class);
            intent.putExtra("value", type);
            intent.putExtra("title", valueType);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so the bus stops delivering events to this
        // instance and its views.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
