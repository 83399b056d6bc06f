/*
 * Drives the "my" page of the watch app: it shows the saved user profile, the connected watch's
 * name and battery icon, and rows that open other screens or send commands to the watch. init
 * registers the fragment as a BLE connection listener and as an EventBus subscriber, and onDestroy
 * undoes both. Connection callbacks and events (device functions, bind success, battery refresh,
 * device name read) feed setConnect, setDeviceBattery and the visibility of the contact and
 * watch-face rows. A main-looper Handler ends the find-watch debounce and applies the skin picked
 * in the chooser dialog. The views are refreshed on resume and whenever the fragment is shown
 * again.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.ReadDeviceNameEvent;
import com.lanremex.mtwear.function.contact.ContactActivity;
import com.lanremex.mtwear.function.device.BleScanActivity;
import com.lanremex.mtwear.function.device.DeviceSettingActivity;
import com.lanremex.mtwear.function.device.NewDialActivity;
import com.lanremex.mtwear.function.device.RaiseToWakeActivity;
import com.lanremex.mtwear.function.device.nfc.activity.NfcActivity;
import com.lanremex.mtwear.function.setting.activity.SettingActivity;
import com.lanremex.mtwear.function.userinfo.activity.AccountActivity;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.skin.SkinType;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.Utils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements BleStateListener {


    @BindView(R.id.my_device_tv)
    TextView deviceTv;
    @BindView(R.id.my_device_battery_img)
    ImageView batteryImg;
    @BindView(R.id.my_new_app_version_img)
    ImageView mNewVersionImg;
    @BindView(R.id.iv_head)
    SketchImageView iv_head;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.my_email_tv)
    TextView emailTv;
    @BindView(R.id.my_contact_rl)
    RelativeLayout contactRl;
    @BindView(R.id.my_watch_face_rl)
    RelativeLayout watchFaceLl;

    /**
     * Handed to the chooser dialog together with the handler; handleMessage treats a message with
     * this what as the chosen skin and reads its obj as the skin type int.
     */
    private final int SELECT_SKIN_CODE = 1001;
    /**
     * Sent delayed after a find-watch command; when it arrives it clears isFindBracelet, so taps
     * within that window send nothing more.
     */
    private static final int FIND_BRACELET_TIMEOUT = 1007;

    /**
     * Bound to the main looper, so the skin change and view updates below always run on the UI
     * thread, whoever posts the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == FIND_BRACELET_TIMEOUT) {
                isFindBracelet = false;
            }else  if (msg.what == SELECT_SKIN_CODE){
                // obj must be a boxed Integer, or the cast throws.
                int type = (int) msg.obj;
                SkinType skinType = SkinType.valueOf(type);
                // Acts only when the choice differs from the stored skin_type (default 0), so
                // picking the current theme again changes nothing.
                if (SkinType.valueOf((int) SpUtils.getData("skin_type", 0)) != skinType){
                    SpUtils.saveData("skin_type", skinType.getAttrType());
                    // Stays empty for any skin type the switch does not list.
                    String skin = "";
                    switch (skinType){
                        case SKIN_LIST_LIGHT:{
                            skin = "light";
                            break;
                        }
                        case SKIN_CARD_LIGHT:{
                            skin = "card_light";
                            break;
                        }
                        case SKIN_CARD_DARK:{
                            skin = "card_dark";
                            break;
                        }

                    }
                    // Applies the skin, tells registered listeners, then rebinds the profile and
                    // redraws the battery icon, whose image depends on the skin type read from
                    // AppConfig.
                    SkinManager.getInstance().changeSkin(getActivity(), skin);
                    SkinChangeHelper.getInstance().notifySkinChange();
                    initView();
                    setDeviceBattery();
                }
            }
        }
    };

    /**
     * True while a find-watch command is pending. The timeout message and most connection
     * callbacks clear it; onConnectFail and onNotifyFail leave it as it is.
     */
    private boolean isFindBracelet = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        // Paired with onDestroy, which removes the listener and unregisters from EventBus.
        MBleManager.getInstance().addConnectStateListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        setConnect();
        // The new-version dot is only ever switched on; nothing in this fragment hides it again.
        if (mActivity.isHasNewVersion()) {
            mNewVersionImg.setVisibility(View.VISIBLE);
        }
        contactRl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportContact() ? View.VISIBLE : View.GONE);
        watchFaceLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFaceSet() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show/hide transactions onResume does not run again, so this repeats its refresh
        // when the fragment becomes visible, but without calling setConnect.
        if (!hidden) {
            initView();
            if (mActivity.isHasNewVersion()) {
                mNewVersionImg.setVisibility(View.VISIBLE);
            }
            contactRl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportContact() ? View.VISIBLE : View.GONE);
            watchFaceLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFaceSet() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        MBleManager.getInstance().removeConnectStateListener(this);
    }

    private void initView() {

        // An empty path leaves the head image unchanged.
        String imagePath = (String) SpUtils.getData("key_user_head_path", "");

        if (!TextUtils.isEmpty(imagePath)){
            ImageUtils.loadHead(imagePath, iv_head, R.mipmap.ico_head_def);
        }
        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // With no saved user info the nickname is cleared and the email keeps whatever text it
        // had.
        if (userInfo == null) {
            tv_nick_name.setText("");
            return;
        }
        // An empty nickname keeps the previous text rather than clearing it.
        if (!StringUtils.isEmpty(userInfo.getNickname())) {
            tv_nick_name.setText(userInfo.getNickname());
        }
        emailTv.setText(userInfo.getEmail());

    }


    /**
     * One ButterKnife handler for eleven rows. Several rows act only when BleUtils.isDeviceIdle()
     * is true; otherwise the tap is ignored.
     */
    @OnClick({R.id.edit_user_info_layout,R.id.fragment_my_nfc_rl,R.id.my_scan_device_rl, R.id.my_more_setting_ll
            , R.id.my_hand_bright_ll, R.id.my_notification_rl, R.id.my_find_device_ll,R.id.my_skin_switch_rl
            , R.id.my_contact_rl, R.id.my_watch_face_rl,R.id.rl_about_setting})
    void click(View view) {


        switch (view.getId()) {
            case R.id.rl_about_setting:
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra("hasNewVersion",this.mActivity.isHasNewVersion());
                mActivity.startActivity(intent);
                break;
            case R.id.my_scan_device_rl:
                // Scanning needs fine location, and from API 31 (S) also BLUETOOTH_SCAN and
                // BLUETOOTH_CONNECT; all of them must be granted.
                boolean permissionGrate = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                //Andriod 12
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionGrate = permissionGrate &&
                            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                // If any permission is missing, no runtime request is made. A non-cancelable
                // dialog offers only Cancel or the app settings page, with a message that depends
                // on the Android version.
                if (!permissionGrate) {
                    String message = getString(R.string.permission_no_location_msg);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        message = getString(R.string.permission_bluetooth_android12_msg);
                    }
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(getString(R.string.permission_denied_title))
                            .setMessage(message)
                            .addAction(getString(R.string.cancenl),
                                    (dialog1, index) -> dialog1.dismiss())
                            .addAction(getString(R.string.go_set), (dialog12, index) -> {
                                Utils.goAppSettingPage(mActivity);
                                dialog12.dismiss();
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // While a connection is in progress only a toast is shown. When already
                    // connected another toast is shown. Only when disconnected does it stop any
                    // running scan and open the scan screen.
                    if (MBleManager.getInstance().isConnecting()) {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
                    } else {
                        if (!MBleManager.getInstance().isConnect()) {
                            if (MBleManager.getInstance().isScanning()) {
                                MBleManager.getInstance().stopScan();
                            }
                            if (MBleManager.getInstance().isConnecting()) {
                                MBleManager.getInstance().disconnect();
                            }
                            showActivity(BleScanActivity.class);
                        } else {
                            ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
                        }
                    }
                }
                break;
            case R.id.my_more_setting_ll:
                showActivity(DeviceSettingActivity.class);
                break;
            case R.id.my_hand_bright_ll:
                if(BleUtils.isDeviceIdle()){
                    showActivity(RaiseToWakeActivity.class);
                }
                break;
            case R.id.my_notification_rl:
                // Opens the keep-alive web page; the address carries the system language and the
                // system code as query parameters.
                mActivity.showActivityForWebView(getString(R.string.keep_alive_title), "https://runset.example/web/runset/index?lang=" + PhoneDeviceUtil.getSystemLanguage() + "&sys_code=" + Utils.getSysCode());
                break;
            case R.id.my_find_device_ll:
                // The flag is set and the 1500 ms timeout scheduled before the command is written.
                // A second tap within that time, or while the device is busy, is dropped.
                if(BleUtils.isDeviceIdle() && !isFindBracelet){
                    isFindBracelet = true;
                    handler.sendEmptyMessageDelayed(FIND_BRACELET_TIMEOUT, 1500);
                    NotifyWriteUtils.getInstance().write(CommandUtils.findWatch());
                }
                break;
            case R.id.my_skin_switch_rl:
                // The stored skin_type is used directly as an index into the two theme labels; for
                // example, 1 preselects text_theme_two.
                int select = (int) SpUtils.getData("skin_type", 0);
                List<String> values = new ArrayList<>();
                values.add(getString(R.string.text_theme_one));
                values.add(getString(R.string.text_theme_two));
                ChooserUtils.showSingleDialog(getActivity(), getString(R.string.skin_switch), SELECT_SKIN_CODE, handler, values.get(select), values, AppConfig.getInstance().getSkinType());
                break;
            case R.id.my_contact_rl:
                if(BleUtils.isDeviceIdle()){
                    // Opens contacts when READ_CONTACTS is granted. Otherwise it explains in a
                    // dialog, and Allow either asks again with request code 1002, if the system
                    // says a rationale should be shown, or sends the user to the app settings
                    // page.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        showActivity(ContactActivity.class);
                    } else {
                        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                                .setTitle(getString(R.string.dialog_title_permission))
                                .setMessage(getString(R.string.permission_no_contact_msg))
                                .addAction(getString(R.string.text_deny),
                                        (dialog1, index) -> dialog1.dismiss())
                                .addAction(getString(R.string.text_allow), (dialog12, index) -> {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS)) {
                                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1002);
                                    } else {
                                        Utils.goAppSettingPage(mActivity);
                                    }
                                    dialog12.dismiss();
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                break;
            case R.id.my_watch_face_rl:
                if(BleUtils.isDeviceIdle()){
                    showActivity(NewDialActivity.class);
                }
                break;
            case R.id.fragment_my_nfc_rl:
                if (BleUtils.isDeviceIdle()){
                    showActivity(NfcActivity.class);
                }
                break;
            case R.id.edit_user_info_layout:
                showActivity(AccountActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the 1002 request from the contact dialog. An empty result, which happens when
        // the request is interrupted, or a denial does nothing.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showActivity(ContactActivity.class);
        }
    }

    /**
     * 连接状态
     */
    private void setConnect() {
        // Posted to the UI thread so it can be called from listener callbacks on any thread.
        mActivity.runOnUiThread(() -> {
            // New params replace the text's layout on each call: vertically centered with an 18 dp
            // start margin when connected, centered in the parent when not.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (MBleManager.getInstance().isConnect()) {
                batteryImg.setVisibility(View.VISIBLE);
                // The icon is made visible first because setDeviceBattery returns early while it
                // is hidden.
                setDeviceBattery();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMarginStart(QMUIDisplayHelper.dpToPx(18));
                String deviceName = MBleManager.getInstance().getDeviceName();
                String deviceAddress = MBleManager.getInstance().getDeviceAddress();
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                // Falls back to the saved DEVICE_INFO name and MAC when the live name is empty or
                // just repeats the address.
                if (TextUtils.isEmpty(deviceName) || deviceName.equalsIgnoreCase(deviceAddress)) {
                    deviceName = deviceBean.getName();
                    deviceAddress = deviceBean.getMac();
                }
                // With still no name, it reads the name from the watch and shows only "(address)".
                // onReadDeviceName rewrites the text when a ReadDeviceNameEvent arrives.
                if (TextUtils.isEmpty(deviceName)) {
                    // Generic Access service / Device Name characteristic
                    NotifyWriteUtils.getInstance().read("00001800-0000-1000-8000-00805F9B34FB", "00002a00-0000-1000-8000-00805F9B34FB");
                    deviceTv.setText(String.format("(%s)", deviceAddress));
                } else {
                    // Shown as "name(address)" with the name trimmed.
                    deviceTv.setText(String.format("%s(%s)", deviceName.trim(), deviceAddress));
                }
            } else {
                batteryImg.setVisibility(View.GONE);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                deviceTv.setText(R.string.scan_device_text);
            }
            deviceTv.setLayoutParams(params);
        });
    }

    @Override
    public void onStartConnect() {
        isFindBracelet = false;
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {
        isFindBracelet = false;
    }

    @Override
    public void onDisConnected() {
        isFindBracelet = false;
        // A disconnect redraws the device line, which hides the battery icon and shows the scan
        // prompt.
        setConnect();
    }

    @Override
    public void onNotifySuccess(String notifyName) {
        isFindBracelet = false;
        // Waits 1500 ms before reading the device functions from AppConfig and updating the
        // contact and watch-face rows. This runs for each successful notify, whatever notifyName
        // is.
        handler.postDelayed(()->{
            contactRl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportContact() ? View.VISIBLE : View.GONE);
            watchFaceLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFaceSet() ? View.VISIBLE : View.GONE);
        }, 1500);
    }

    @Override
    public void onNotifyFail(String notifyName) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent event) {
        // A null event is ignored. Otherwise the rows follow the event's values directly rather
        // than AppConfig.
        if (event == null) {
            return;
        }
        contactRl.setVisibility(event.isSupportContact() ? View.VISIBLE : View.GONE);
        watchFaceLl.setVisibility(event.isSupportWatchFaceSet() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBind(String msg) {

        // After a bind succeeds the device line is redrawn 500 ms later. A battery refresh redraws
        // only the icon. Any other string is ignored.
        if (msg.equals("event_device_bind_success")) {
            handler.postDelayed(this::setConnect, 500);
        } else if (msg.equals("event_refresh_device_battery")) {
            setDeviceBattery();
        }
    }

    private void setDeviceBattery() {
        // Does nothing while the icon is hidden (not connected) or while the device functions or
        // battery values are unknown.
        if (batteryImg.getVisibility() != View.VISIBLE || AppConfig.getInstance().getDeviceFun() == null || AppConfig.getInstance().getBatteryBean() == null) {
            return;
        }

        int voltage = AppConfig.getInstance().getBatteryBean().getBattery();
        int plat = AppConfig.getInstance().getDeviceFun().getPlatform();

        // Platforms 0, 1 and 2 use four levels: exactly 100 gives level 4, 66–99 gives 3, 33–65
        // gives 2, and anything lower gives 1. For example, 65 gives level 2. Skin type 0 picks
        // the plain icon, any other the _light one.
        if (plat == 0 || plat == 1 || plat == 2) {
            // 2502
            if (voltage == 100){
                batteryImg.setImageResource( AppConfig.getInstance().getSkinType() == 0 ?  R.mipmap.icon_2502_device_battery_4 : R.mipmap.icon_2502_device_battery_4_light);
            }else if (voltage >= 66){
                batteryImg.setImageResource( AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_2502_device_battery_3 : R.mipmap.icon_2502_device_battery_3_light);
            }else if (voltage >= 33){
                batteryImg.setImageResource( AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_2502_device_battery_2 : R.mipmap.icon_2502_device_battery_2_light);
            }else{
                batteryImg.setImageResource( AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_2502_device_battery_1 : R.mipmap.icon_2502_device_battery_1_light);
            }

        } else {
            // Other platforms use six levels: above 84 gives 6, 70–84 gives 5, 50–69 gives 4,
            // 30–49 gives 3, 10–29 gives 2, and the rest gives 1. For example, 70 gives 5. Level 1
            // uses the same icon for every skin.
            if (voltage > 84)
                // 6格
                batteryImg.setImageResource( AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_device_battery_6 : R.mipmap.icon_device_battery_6_light);
            else if (voltage > 69)
                // 5格
                batteryImg.setImageResource(  AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_device_battery_5 : R.mipmap.icon_device_battery_5_light);
            else if (voltage > 49)
                // 4格
                batteryImg.setImageResource( AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_device_battery_4 : R.mipmap.icon_device_battery_4_light);
            else if (voltage > 29)
                // 3格
                batteryImg.setImageResource(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_device_battery_3 : R.mipmap.icon_device_battery_3_light);
            else if (voltage > 9)
                // 2格
                batteryImg.setImageResource(  AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_device_battery_2 : R.mipmap.icon_device_battery_2_light);
            else
                // 1格
                batteryImg.setImageResource(R.mipmap.icon_device_battery_1);
        }

    }

    /**
     * 获取设备名称
     *
     * @param deviceEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadDeviceName(ReadDeviceNameEvent deviceEvent) {
        // Pairs the trimmed name from the event with the current live address.
        deviceTv.setText(String.format("%s(%s)", deviceEvent.getDeviceName().trim(), MBleManager.getInstance().getDeviceAddress()));
    }
}
