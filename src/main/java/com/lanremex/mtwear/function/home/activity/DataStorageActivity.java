/*
 * Lets the user choose between cloud and local storage for their data and saves that choice to the
 * server. The base activity's hooks set the order: beforeContent picks a theme from the skin type,
 * bindView looks up the views and routes their clicks to onClick, and init styles the screen and
 * presets the radio buttons. When started with the intent extra "value" equal to 1, it runs in a
 * post-registration mode. That mode hides the title bar, requires the privacy checkbox, blocks
 * Back and opens MainActivity on success. Confirming reads the cached user info, or fetches it
 * with getUserInfo when none is cached. updateDataStorage then posts the choice and caches the
 * result.
 */
package com.lanremex.mtwear.function.home.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class DataStorageActivity extends BaseActivity
{
    private TitleBar titleBar;
    private LinearLayout privacyContainerLl;
    private CheckBox privacyCb;
    private TextView privacyConfirmTv;
    /**
     * Typed references used to read and set the checked state; they point at the same two widgets
     * as the View fields below.
     */
    private RadioButton cloudRadioBtn,localRadioBtn;
    /**
     * 数据存储（云端存储）
     */
    private View mDataStorageCloudRadioBtn;
    /**
     * 数据存储（本地存储）
     */
    private View mDataStorageLocalRadioBtn;
    /**
     * 数据存储确认按钮
     */
    private View mDataStorageConfirmBtn;
    /**
     * 是否为注册后进入
     */
    private boolean isRegister = false;
    private QMUITipDialog mTipDialog;

    /**
     * 0 selects the dark theme and resources, 1 the light ones; read once in beforeContent and
     * reused by init.
     */
    private int skinType = 0;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_data_storage;
    }


    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is applied here, ahead of init, because a theme set with setTheme only affects
        // views inflated after it.
        skinType = AppConfig.getInstance().getSkinType();
        if(skinType == 0){
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init()
    {
        if(skinType == 1){
            // The light status-bar flag exists only from API 23 (M), so older devices keep their
            // default status-bar icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // As an int colour, -1 is 0xFFFFFFFF, opaque white, which is used for the dark skin; the
        // light skin uses the light title colour resource.
        titleBar.setTitle(R.string.text_data_storage,skinType == 0?-1:ContextCompat.getColor(this,R.color.title_textColor_light));
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setLeftImage(skinType == 0?R.mipmap.icon_back:R.mipmap.icon_back_black);
        view.setBackgroundResource(skinType == 0?R.color.bg_status_view:R.color.bg_status_view_light);

        // In registration mode cloud is preselected and the privacy agreement row is shown;
        // otherwise the buttons mirror the stored storage type.
        if(getIntent().getIntExtra("value",0)==1){
            titleBar.setVis(false);
            isRegister = true;
            cloudRadioBtn.setChecked(true);
            String str1 = getString(R.string.text_read_and_agree);
            String str2 = getString(R.string.user_privacy);
            // The clickable span covers only the appended privacy title: with a 10-character
            // prefix and a 7-character title it spans indexes 10 to 17.
            SpannableString spannableString = new SpannableString(str1 + str2);
            spannableString.setSpan(new ClickableSpan()
            {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FF4600"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    String url;
                    // A system language containing "zh" opens the Chinese privacy page; any other
                    // language opens the English one.
                    if(PhoneDeviceUtil.getSystemLanguage().contains("zh")){
                        url = "https://privacy.vendor.example/static/app/privacypolicy_cn.html";
                    }else {
                        url = "https://privacy.vendor.example/static/app/privacypolicy_en.html";
                    }
                    showActivityForWebView(getString(R.string.user_privacy),url);
                }
            }, str1.length(),str1.length() + str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyConfirmTv.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            privacyConfirmTv.setMovementMethod(LinkMovementMethod.getInstance());
            privacyContainerLl.setVisibility(View.VISIBLE);
        }else {
            // Any stored type other than NETWORK is shown as local.
            if(AppConfig.getInstance().getDataStorageType() == DataStorageType.NETWORK){
                cloudRadioBtn.setChecked(true);
                localRadioBtn.setChecked(false);
            }else {
                cloudRadioBtn.setChecked(false);
                localRadioBtn.setChecked(true);
            }
        }
        // Non-cancelable loading dialog covering the whole confirm request chain; every success
        // and error callback below dismisses it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
    }

    @Override
    protected void bindView()
    {
        titleBar = (TitleBar)findViewById(R.id.tb_title);
        privacyContainerLl = findViewById(R.id.data_storage_privacy_ll);
        privacyCb = findViewById(R.id.data_storage_privacy_cb);
        privacyConfirmTv = findViewById(R.id.data_storage_privacy_confirm_tv);
        cloudRadioBtn = findViewById(R.id.data_storage_cloud_radio_btn);
        localRadioBtn = findViewById(R.id.data_storage_local_radio_btn);
        // Same ids as cloudRadioBtn and localRadioBtn, so both pairs of fields refer to the same
        // widgets.
        mDataStorageCloudRadioBtn = findViewById(R.id.data_storage_cloud_radio_btn);
        mDataStorageLocalRadioBtn = findViewById(R.id.data_storage_local_radio_btn);
        mDataStorageConfirmBtn = findViewById(R.id.data_storage_confirm_btn);
        mDataStorageCloudRadioBtn.setOnClickListener(v -> {
            onClick(v);
        });
        mDataStorageLocalRadioBtn.setOnClickListener(v -> {
            onClick(v);
        });
        mDataStorageConfirmBtn.setOnClickListener(v -> {
            onClick(v);
        });
    }

    private void onClick(View view){
        switch (view.getId()){

            // Each click clears the other button by hand, so only one of the pair stays checked.
            case R.id.data_storage_cloud_radio_btn:{
                localRadioBtn.setChecked(false);
            }
            break;
            case R.id.data_storage_local_radio_btn:{
                cloudRadioBtn.setChecked(false);
            }
            break;
            case R.id.data_storage_confirm_btn:{
                // In registration mode nothing is sent until the privacy box is ticked; a Snackbar
                // explains why, and the loading dialog is not shown.
                if(isRegister && !privacyCb.isChecked()){
                    Snackbar.make(layout,
                            getString(R.string.msg_read_and_agree_privacy_first),
                            Snackbar.LENGTH_SHORT).show();
                    return;
                }
                mTipDialog.show();
                // The cached user info is preferred; if none is cached the server copy is fetched
                // first, and both paths end in updateDataStorage.
                UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                if(userInfoBean==null) {
                    getUserInfo();
                }else
                {
                    // Storage code 2 means cloud and 1 means local.
                    userInfoBean.setDataStorage(cloudRadioBtn.isChecked() ? 2 : 1);
                    updateDataStorage(userInfoBean);
                }

            }
            break;

        }
    }

    /**
     * 用户信息
     */
    private void getUserInfo(){
        Map<String, String> map ;
        map = Constants.getPubQueryMap();
        // The signature is computed over the public query map and only then added, so "sign" is
        // not part of what it signs.
        String sign = SignUtils.getSign(map, true);
        map.put("sign",sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), bean -> {

            // Besides the storage choice, the fetched info also updates the app's metric and
            // Celsius settings, where 1 turns each on.
            UserInfoBean userInfoBean = bean.getDecodeInfo();
            AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
            AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
            userInfoBean.setDataStorage(cloudRadioBtn.isChecked() ? 2 : 1);

            updateDataStorage(userInfoBean);



        }, throwable -> {
            mTipDialog.dismiss();
            // Errors are handled as ApiException: code "1002" shows the generic network-error
            // text, and any other code shows the exception's display message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }

        });
    }

    /**
     * 设置数据存储方式
     */
    private void updateDataStorage(UserInfoBean userInfoBean){
        Map<String, String> map ;
        map = Constants.getPubQueryMap();
        // 编码
        map.put("data_storage", StringUtils.encodeInfo(userInfoBean.getDataStorage()+""));
        // 进行签名一定要放在最后
        String sign = SignUtils.getSign(map, true);

        map.put("sign",sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(map), o  -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, R.string.setting_success_text);
            // The local cache and AppConfig are updated only after the server accepts the change,
            // so a failed request leaves the previous choice in place.
            SpUtils.saveJsonData("key_user_info",userInfoBean);
            AppConfig.getInstance().setDataStorageType(userInfoBean.getDataStorage());
            // In registration mode the user continues to MainActivity; in both modes this screen
            // closes.
            if(isRegister){
                showActivity(MainActivity.class);
            }
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // In registration mode Back is swallowed so the user has to confirm a choice; otherwise
        // Back is handled normally.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(isRegister){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
