/*
 * Shows the about/settings screen and carries out device unbinding from its revoke row.
 * beforeContent picks a dark or light theme from the skin type, and init styles the title bar and
 * version line. bindView wires every row to click, which dispatches on view id to web pages, other
 * activities, the update check or the revoke sheet. Confirming the sheet runs performUnbind, then
 * dismisses the sheet, broadcasts the no_login action and finishes the activity. performUnbind
 * clears stored device data, tells the BLE device to unbind or disconnects, removes the system
 * Bluetooth bond and schedules a delayed toast, disconnect and unbind event.
 */
package com.lanremex.mtwear.function.setting.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.AppUpdateUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

import java.lang.reflect.Method;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    private TitleBar tb_title;
    private TextView tv_vesion_name;
    private ImageView mNewVersionImg;
    private View mRlVesion, mSettingPrivacyRl, mSettingFeedbackRl, mSettingAgreementRl,
            mSettingCancelAccountRl, mIcpCodeTv, mSettingDataStorageRl;
    /**
     * Created once in init and reused for every tap on the revoke row; setContentView replaces its
     * content each time.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set in beforeContent; 0 selects the dark theme and resources, and any other value selects
     * the light ones.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            // With the light theme on API 23 and later, the light-status-bar flag gives dark
            // status icons on the light background, and LAYOUT_FULLSCREEN lets the content draw
            // under the status bar.
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏为暗色
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        // The title colour, back icon and status-view background all follow skinType, matching the
        // theme chosen in beforeContent.
        tb_title.setTitle(R.string.text_about, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        tv_vesion_name.setText(AppUtils.getVersion(SettingActivity.this));
        initShow();
        bottomSheetDialog = new BottomSheetDialog(this);
        // Non-cancelable, so back presses and outside taps leave the sheet open; only its own
        // cancel and confirm buttons close it.
        bottomSheetDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        tv_vesion_name = findViewById(R.id.tv_vesion_name);
        mNewVersionImg = findViewById(R.id.setting_new_app_version_img);
        mRlVesion = findViewById(R.id.rl_vesion);
        mSettingPrivacyRl = findViewById(R.id.setting_privacy_rl);
        mSettingFeedbackRl = findViewById(R.id.setting_feedback_rl);
        mSettingAgreementRl = findViewById(R.id.setting_agreement_rl);
        mSettingCancelAccountRl = findViewById(R.id.setting_cancel_account_rl);
        mIcpCodeTv = findViewById(R.id.icp_code_tv);
        mSettingDataStorageRl = findViewById(R.id.setting_data_storage_rl);

        mRlVesion.setOnClickListener(v -> click(v));
        mSettingPrivacyRl.setOnClickListener(v -> click(v));
        mSettingFeedbackRl.setOnClickListener(v -> click(v));
        mSettingAgreementRl.setOnClickListener(v -> click(v));
        mSettingCancelAccountRl.setOnClickListener(v -> click(v));
        mIcpCodeTv.setOnClickListener(v -> click(v));
        mSettingDataStorageRl.setOnClickListener(v -> click(v));
        findViewById(R.id.setting_collect_msg_rl).setOnClickListener(v -> click(v));
        findViewById(R.id.setting_collect_third_msg_rl).setOnClickListener(v -> click(v));
        findViewById(R.id.setting_revoke_rl).setOnClickListener(v -> click(v));
    }

    private void initShow() {
        // The marker is shown only when the caller passes hasNewVersion as true; a missing extra
        // defaults to false and leaves the layout's own visibility.
        boolean hasNewVersion = getIntent().getBooleanExtra("hasNewVersion", false);
        if (hasNewVersion)
            mNewVersionImg.setVisibility(View.VISIBLE);
    }

    private void click(View view) {
        int id = view.getId();
        if (id == R.id.rl_vesion) {
            // The row's only action is constructing AppUpdateUtils with true; the instance is not
            // stored.
            new AppUpdateUtils(this, true);
        } else if (id == R.id.setting_privacy_rl) {
            // A language string containing "zh" selects the Chinese page and any other selects the
            // English one; the agreement row below follows the same rule.
            String privacyUrl = PhoneDeviceUtil.getSystemLanguage().contains("zh")
                    ? "https://privacy.vendor.example/static/app/privacypolicy_cn.html"
                    : "https://privacy.vendor.example/static/app/privacypolicy_en.html";
            showActivityForWebView(getString(R.string.user_privacy), privacyUrl);
        } else if (id == R.id.setting_feedback_rl) {
            showActivity(FeedbackActivity.class);
        } else if (id == R.id.setting_agreement_rl) {
            String agreementUrl = PhoneDeviceUtil.getSystemLanguage().contains("zh")
                    ? "https://privacy.vendor.example/static/app/useragreement_cn.html"
                    : "https://privacy.vendor.example/static/app/useragreement_en.html";
            showActivityForWebView(getString(R.string.user_agreement), agreementUrl);
        } else if (id == R.id.setting_cancel_account_rl) {
            showActivity(CancelAccountActivity.class);
        } else if (id == R.id.icp_code_tv) {
            // The title and URL are fixed literals that do not depend on language or resources.
            String icpCode = "ICP/IP地址/域名信息备案管理系统";
            String url = "https://beian.miit.gov.cn";
            showActivityForWebView(icpCode, url);
        } else if (id == R.id.setting_data_storage_rl) {
            showActivity(DataStorageActivity.class);
        } else if (id == R.id.setting_collect_msg_rl) {
            // These two pages have one fixed URL each, unlike the privacy and agreement rows.
            showActivityForWebView(getString(R.string.personal_info_collection),
                    "https://privacy.vendor.example/static/app/personal_info_collection.html");
        } else if (id == R.id.setting_collect_third_msg_rl) {
            showActivityForWebView(getString(R.string.third_party_sharing_lis),
                    "https://privacy.vendor.example/static/app/third_party_sharing_list.html");
        } else if (id == R.id.setting_revoke_rl) {
            View contentView = getLayoutInflater().inflate(R.layout.bottom_revoke_privacy_view, null);
            //取消
            TextView mTvCancel = contentView.findViewById(R.id.tv_cancel);
            //确定
            TextView mTvConfirm = contentView.findViewById(R.id.tv_confirm);
            mTvCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
            // performUnbind runs first; only then does the sheet close, the no_login broadcast go
            // out through the application context and the activity finish. Its delayed work still
            // runs after the activity has finished.
            mTvConfirm.setOnClickListener(v -> {
                performUnbind();
                bottomSheetDialog.dismiss();
                Intent intent = new Intent("com.lanremex.mtwear.no_login");
                MyApp.getApplication().sendBroadcast(intent);
                finish();
            });
            bottomSheetDialog.setContentView(contentView);
            // Clears the background of the bottom-sheet container, looked up by its id, so only
            // the inflated layout's own background shows.
            bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            bottomSheetDialog.show();
        }
    }

    /**
     * Runs its clearing steps synchronously on the calling thread, then schedules the final toast,
     * disconnect and event 3000 ms later.
     */
    private void performUnbind() {
        String date = DateUtil.yyyy_MM_dd.format(new Date());
        //数据库只清空当天的设备数据
        DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), date);
        //解绑设备的时候都需要清除当前设备的所有数据 心率 血压 血氧 等...
        SpUtils.clearShareData("last_heart_rate");
        SpUtils.clearShareData("last_blood_pressure");
        SpUtils.clearShareData("last_blood_oxygen");
        SpUtils.clearShareData("key_sf_ota_info");
        SpUtils.clearShareData("home_card_order");
        // Each key is removed separately; keys not listed here, such as key_bt_mac read below,
        // stay in place.
        SpUtils.clearShareData("device_setting_info");
        //标记设备为未绑定
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // If no DEVICE_INFO is stored there is nothing to mark; otherwise the unbound flag and an
        // empty bind code are written back under the same key.
        if (deviceBean != null) {
            deviceBean.setBind(false);
            deviceBean.setBindCode("");
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
        }

        DeviceFunEvent event = AppConfig.getInstance().getDeviceFun();
        // The heart-rate function flag is reset to 0 and the event is handed back to AppConfig, so
        // the change is stored and not only set on the returned object.
        event.setHrFun(0);
        AppConfig.getInstance().setDeviceFun(event);

        LogUtils.w("isConnect: " + MBleManager.getInstance().isConnect());
        // When connected, the unbind command goes to the device and the link stays up until the
        // delayed disconnect 3000 ms later; when not connected, disconnect is called at once.
        if (MBleManager.getInstance().isConnect()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendUnbindDevice());
        } else {
            MBleManager.getInstance().disconnect();
        }

        String btMac = (String) SpUtils.getData("key_bt_mac", "");
        LogUtils.d("btMac: " + btMac);
        // An empty or absent MAC skips bond removal.
        if (!TextUtils.isEmpty(btMac)) {
            try {
                BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btMac);
                // removeBond is not public API, so it is found by reflection. Any failure, such as
                // a missing adapter, an invalid address or a missing method, is caught and
                // printed, so the rest of the unbinding still runs.
                Method removeBond = BluetoothDevice.class.getMethod("removeBond");
                removeBond.invoke(remoteDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The no-argument Handler posts to the calling thread's looper, here the main thread. The
        // toast, the disconnect and the unbind event all run after 3000 ms, even once this
        // activity has finished, so the toast uses the application context.
        new Handler().postDelayed(() -> {
            // One try block covers all three steps, so if the toast throws, the disconnect and the
            // event post are skipped.
            try {
                ToastTool.showNormalLong(MyApp.getApplication(), MyApp.getApplication().getString(R.string.text_unbind_bluetooth_3));
                MBleManager.getInstance().disconnect();
                // Posted as a plain String event on the default EventBus.
                EventBus.getDefault().post("event_unbind_device");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 3000);

        // Set at once, before the delayed block runs.
        AppConfig.getInstance().setPerformUnbind(true);
    }
}
