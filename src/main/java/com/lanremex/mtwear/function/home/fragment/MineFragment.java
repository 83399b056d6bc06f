/*
 * Drives the user's "mine" tab. It shows the stored profile and head image, toggles the call, SMS
 * and always-forward notification preferences, and opens the device, watch face, guide and
 * settings screens. Pairing runs two ways: the connect row checks Bluetooth scan permission and
 * opens the scan screen, while the QR icon asks for the camera, launches a QR scanner, takes a MAC
 * address from the result and connects WearableManager to it behind a loading dialog. Connection,
 * bind and device-feature changes arrive as EventBus events on the main thread and update the
 * status rows, the dialog and the visible options. The Bluetooth state receiver, the EventBus
 * subscription and the UserListener registration are set up in initView and removed in onDestroy.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.util.WriteLogUtils;
import com.brirolor.sportmodule.utils.ImageUtils;
import com.lanremex.mtwear.MApplication;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseFragment;
import com.lanremex.mtwear.bean.UserInfoBean;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.device.DeviceScanActivity;
import com.lanremex.mtwear.function.device.DeviceSettingActivity;
import com.lanremex.mtwear.function.device.RaiseToWakeActivity;
import com.lanremex.mtwear.function.device.WatchFaceActivity;
import com.lanremex.mtwear.function.device.notification.NotificationAppActivity;
import com.lanremex.mtwear.function.setting.ConnectionGuideActivity;
import com.lanremex.mtwear.function.setting.SettingActivity;
import com.lanremex.mtwear.function.userinfo.AccountActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.function.userinfo.update.UserListener;
import com.lanremex.mtwear.mtk.data.PreferenceData;
import com.lanremex.mtwear.service.notification.PushAiderHelper;
import com.lanremex.mtwear.utils.DialogUtils;
import com.lanremex.mtwear.utils.LogUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.mediatek.wearable.WearableManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as a UserListener so that head image changes saved elsewhere reach update(),
 * and subscribes to EventBus for profile, connection, bind and feature events.
 */
public class MineFragment extends BaseFragment implements UserListener {


    @BindView(R.id.mine_head_img)
    SketchImageView mHeadImg;
    @BindView(R.id.mine_head_ll)
    LinearLayout mHeadLl;
    @BindView(R.id.mine_email_tv)
    TextView mEmailTv;
    @BindView(R.id.mine_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.mine_sms_service_cb)
    CheckBox mSmsCb;
    @BindView(R.id.mine_call_service_cb)
    CheckBox mCallCb;
    @BindView(R.id.mine_always_send_cb)
    CheckBox mAlwaysSendCb;
    @BindView(R.id.mine_watch_face_rl)
    RelativeLayout mineWatchFaceRl;

    @BindView(R.id.mine_device_status_rl)
    RelativeLayout deviceStatusRl;
    @BindView(R.id.mine_device_status_img)
    ImageView statusImg;
    @BindView(R.id.mine_device_status_tv)
    TextView statusTv;

    @BindView(R.id.connect_status_tv)
    TextView connectStatusTv;
    @BindView(R.id.device_status_ll)
    LinearLayout statusRl;
    @BindView(R.id.device_setting_hand_bright_rl)
    LinearLayout mBrightRl;

    /**
     * Loading dialog shown only while a QR-started connection is pending. The bind and fail events
     * and the Bluetooth-off receiver dismiss it, and deviceBind uses whether it is showing to tell
     * that this fragment started the attempt.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Request code for the QR scanner activity. It is distinct from the permission codes 1001 and
     * 1003 and from the settings code 101 used below.
     */
    private final int REQUEST_SCAN_QRCODE = 1002;

    /**
     * Profile shown in the header. It is non-null after initView, because a default is built and
     * saved when none is stored, and syncSuccess replaces it.
     */
    private UserInfoBean mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so the @Subscribe methods below receive events
        // only while this fragment is registered.
        EventBus.getDefault().register(this);
        // Watches the adapter on/off state so that the loading dialog of a pending QR connection
        // closes when Bluetooth is switched off.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.registerReceiver(mDeviceScanReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mDeviceScanReceiver, filter);
        }
        // When no profile is stored, a default one is built and saved at once, so later reads of
        // the same key find a profile instead of null.
        mUserInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if(mUserInfo == null) {
            mUserInfo = new UserInfoBean();
            mUserInfo.setNickname(getString(R.string.mine_nickname));
            mUserInfo.setBirthday("");
            mUserInfo.setSex(1);
            mUserInfo.setStature(170);
            mUserInfo.setWeight(50);
            SpUtils.saveJsonData("key_user_info", mUserInfo);
        }
        // The locally saved head image loads first. setUserInfo, called after it, loads the
        // profile picture over it when that picture is non-empty, so the profile picture wins when
        // both exist.
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, mHeadImg, R.mipmap.ico_head_def);
        }
        UpdateInfoUtils.init().addListener(this);
        // Built once here and reused for every QR connection attempt.
        mTipDialog = DialogUtils.getTipDialog(mContext, QMUITipDialog.Builder.ICON_TYPE_LOADING, null);
        setUserInfo();
        // The check boxes mirror the stored preferences at start. The row clicks in click() flip
        // them and write the new value back.
        mSmsCb.setChecked(PreferenceData.isSmsServiceEnable());
        mCallCb.setChecked(PreferenceData.isCallServiceEnable());
        mAlwaysSendCb.setChecked(PreferenceData.isAlwaysForward());

        // A hand-bright value of 2 hides the raise-to-wake row and any other value shows it. With
        // no saved settings, the layout's default visibility stays. The same check runs again on
        // the set_setting_states event.
        DeviceSettingInfoBean infoBean = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
        if (infoBean != null) {
            LogUtils.e("getHandBright------>" + infoBean.getHandBright());
            if (infoBean.getHandBright() == 2) {
                mBrightRl.setVisibility(View.GONE);
            } else {
                mBrightRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化用户信息
     */
    private void setUserInfo() {
        // The picture is loaded only when set, so an empty value keeps whatever image is already
        // showing. An empty nickname falls back to the default nickname string.
        if (!TextUtils.isEmpty(mUserInfo.getUserpic())) {
            ImageUtils.loadHead(mUserInfo.getUserpic(), mHeadImg, R.mipmap.ico_head_def);
        }
        //昵称
        mNicknameTv.setText(TextUtils.isEmpty(mUserInfo.getNickname()) ? getString(R.string.mine_nickname) : mUserInfo.getNickname());
    }

    /**
     * Replaces the whole profile with the synced one on the main thread and redraws the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(UserInfoBean bean) {
        mUserInfo = bean;
        setUserInfo();
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in initView: the Bluetooth receiver, the EventBus
        // subscription and the UserListener. After this, no broadcast or event reaches this
        // fragment.
        mContext.unregisterReceiver(mDeviceScanReceiver);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UpdateInfoUtils.init().removeListener(this);
    }

    /**
     * One handler for every tappable row. Each case opens a screen, toggles a stored preference,
     * sends a device command or starts a pairing flow.
     */
    @OnClick({R.id.device_setting_hand_bright_rl,R.id.mine_call_service_rl, R.id.mine_user_info_rl, R.id.mine_watch_face_rl, R.id.mine_about_rl,
            R.id.mine_sms_service_rl, R.id.mine_connect_device_rl, R.id.mine_always_send_rl, R.id.mine_setting_rl,
            R.id.mine_notification_application_rl, R.id.mine_bluetooth_setting_rl, R.id.mine_connection_guide_rl, R.id.mine_user_help_rl,
            R.id.mine_accessibility_setting_rl, R.id.mine_find_watch_rl, R.id.mine_qrcode_img})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.device_setting_hand_bright_rl:
                startActivity(new Intent(getContext(), RaiseToWakeActivity.class));
                break;
            case R.id.mine_user_info_rl://个人信息
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.mine_about_rl://关于
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.mine_notification_application_rl://通知应用
                startActivity(new Intent(getActivity(), NotificationAppActivity.class));
                break;
            case R.id.mine_call_service_rl://来电提醒
                // The whole row acts as the toggle. The box is flipped first and its new state is
                // what gets stored, so the UI and the preference stay equal.
                mCallCb.setChecked(!mCallCb.isChecked());
                PreferenceData.setCallServiceEnable(mCallCb.isChecked());
                LogUtils.e("isCallOn == " + PreferenceData.isCallServiceEnable());
                break;
            case R.id.mine_sms_service_rl://短信提醒
                mSmsCb.setChecked(!mSmsCb.isChecked());
                PreferenceData.setSmsServiceEnable(mSmsCb.isChecked());
                LogUtils.e("isSmsOn == " + PreferenceData.isSmsServiceEnable());
                break;
            case R.id.mine_always_send_rl://常驻通知
                mAlwaysSendCb.setChecked(!mAlwaysSendCb.isChecked());
                PreferenceData.setAlwaysForward(mAlwaysSendCb.isChecked());
                LogUtils.e("isNotificationOn == " + PreferenceData.isAlwaysForward());
                break;
            case R.id.mine_watch_face_rl://表盘设置
                startActivity(new Intent(getContext(), WatchFaceActivity.class));
                break;
            case R.id.mine_bluetooth_setting_rl://蓝牙设置
                startActivity(new Intent(getActivity(), DeviceSettingActivity.class));
                break;
            case R.id.mine_connection_guide_rl://连接指南
                startActivity(new Intent(getContext(), ConnectionGuideActivity.class));
                break;
            case R.id.mine_user_help_rl://用户隐私
                showActivityForWebView(getString(R.string.user_privacy), "https://privacy.example/static/m2-wear/privacypolicy_en.html");
                break;
            case R.id.mine_accessibility_setting_rl://辅助功能
                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MApplication.getInstance());
                break;
            case R.id.mine_find_watch_rl://查找手环
                LogUtils.e("find watch");
                // The find command is written only when BleUtils reports the device idle.
                // Otherwise the tap only logs.
                boolean isDeviceIdle = BleUtils.isDeviceIdle();
                WriteLogUtils.initWrite("is device idle == " + isDeviceIdle);
                if (isDeviceIdle) {
                    WriteLogUtils.initWrite("find watch");
                    NotifyWriteUtils.getInstance().write(CommandUtils.findWatch());
                }
                break;
            case R.id.mine_connect_device_rl://连接设备
                // When already connected, a toast shows and no scan starts.
                if (BleManager.getInstance().isConnect()) {
                    ToastUtils.showShort(getContext(), R.string.notification_ticker_text);
                    return;
                }
                if (WearableManager.getInstance() == null) {
                    LogUtils.e("WearableManager.getInstance() == null");
                    return;
                }
                // Any connect or reconnect in progress is cancelled and its remote device cleared,
                // so the scan screen starts fresh. An exception here leads to a non-cancelable
                // dialog that offers this app's system settings under request code 101; coming
                // back from there reinitializes the wearable in onActivityResult.
                try {
                    if (WearableManager.getInstance().isConnecting() || WearableManager.getInstance().isReConnecting()) {
                        WearableManager.getInstance().disconnect();
                        WearableManager.getInstance().setRemoteDevice(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(getString(R.string.hint_text))
                            .setMessage(getString(R.string.permission_deny))
                            .addAction(getString(R.string.cancel), (dialog1, index) -> {
                                dialog1.dismiss();
                            })
                            .addAction(getString(R.string.text_go_set), (dialog1, index) -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 101);
                                dialog1.dismiss();
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                // Reached only when the block above threw nothing.
                toDeviceScanAct();
                break;
            case R.id.mine_qrcode_img://二维码
                // QR pairing first drops any current, pending or available connection so the
                // scanned address can be connected from scratch. It then needs the camera
                // permission before the scanner opens.
                if (BleManager.getInstance().isConnect()) {
                    ToastUtils.showShort(getContext(), R.string.notification_ticker_text);
                    return;
                }
                if (WearableManager.getInstance().isConnecting() || WearableManager.getInstance().isReConnecting()) {
                    WearableManager.getInstance().disconnect();
                    WearableManager.getInstance().setRemoteDevice(null);
                }
                if(WearableManager.getInstance().isAvailable()) {
                    WearableManager.getInstance().disconnect();
                }
                // With CAMERA in the array, requestPermission uses code 1001, and a grant under
                // that code leads to havePermission.
                String[] permissions = {Manifest.permission.CAMERA};
                requestPermission(permissions);
                break;
        }
    }

    /**
     * 跳转到绑定设备界面
     */
    private void toDeviceScanAct() {
        // A failed disconnect is only logged, so the flow still reaches the permission check.
        try {
            if (WearableManager.getInstance().isAvailable()) {
                WearableManager.getInstance().disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // From Android 12 (S), scanning needs BLUETOOTH_SCAN at runtime. Without it, a toast shows
        // and both scan and connect permissions are requested under code 1003, whose grant opens
        // the scan screen. Older versions open the scan screen directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getContext(), DeviceScanActivity.class));
            } else {
                ToastUtils.showShort(getContext(), getResources().getString(R.string.permission_deny));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    List<String> list = new ArrayList<>();
                    list.add(Manifest.permission.BLUETOOTH_SCAN);
                    list.add(Manifest.permission.BLUETOOTH_CONNECT);
                    requestPermission(list.toArray(new String[list.size()]));
                }
            }
        } else {
            startActivity(new Intent(getContext(), DeviceScanActivity.class));
        }

    }

    /**
     * Receives String events from EventBus on the main thread. deviceBind receives the same String
     * events, so event_device_connect_fail is handled by both methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectChange(String event) {
        switch (event) {
            case "event_device_connected"://  设备已连接
                statusRl.setVisibility(View.GONE);
                deviceStatusRl.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.icon_device_connect);
                // The label shows the trimmed device name and the last five characters of the
                // address. For AA:BB:CC:DD:EE:FF, length 17, substring(12) gives EE:FF, so the
                // label reads Name|EE:FF.
                String address = WearableManager.getInstance().getRemoteDevice().getAddress();
                int length = address.length();
                String mac = WearableManager.getInstance().getRemoteDevice().getAddress().substring(length - 5);
                String remoteName = WearableManager.getInstance().getRemoteDevice().getName();
                String deviceName = remoteName == null ? "" : remoteName.trim();
                statusTv.setText(String.format("%s|%s", deviceName, mac));
                connectStatusTv.setText(R.string.notification_ticker_text);
                break;
            case "event_device_connecting"://  设备连接中
                connectStatusTv.setText(R.string.text_connecting);
                break;
            case "event_device_connect_fail"://  设备连接失败
                // A failed connect keeps the device row visible with the unconnected icon. Only a
                // lost connection swaps back to the general status row.
                statusRl.setVisibility(View.GONE);
                deviceStatusRl.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.mipmap.icon_device_unconnect);
                connectStatusTv.setText(R.string.text_disconnect_device);
                break;
            case "event_device_connect_lost"://  设备已断开
                statusRl.setVisibility(View.VISIBLE);
                deviceStatusRl.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Checks each permission and stops at the first one not granted. If all are granted, the QR
     * scanner opens at once; otherwise the whole array is requested. The code is 1001 when CAMERA
     * is in the array and 1003 otherwise, and onRequestPermissionsResult uses it to pick the
     * follow-up. An empty array counts as granted.
     */
    private void requestPermission(String[] permissions) {
        boolean permissionOk = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                permissionOk = false;
                LogUtils.e("requestPermission != PERMISSION_GRANTED == " + p);
                break;
            }
        }
        if (permissionOk) {
            havePermission();
        } else {
            requestPermissions(permissions, Arrays.asList(permissions).contains(Manifest.permission.CAMERA) ? 1001 : 1003);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                havePermission();
            }
        } else if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getContext(), DeviceScanActivity.class));
            }
        }

    }

    /**
     * Opens the bundled QR capture activity in QR-only mode. Its result comes back to
     * onActivityResult under REQUEST_SCAN_QRCODE.
     */
    private void havePermission() {
        Intent intent = new Intent();
        intent.setClass(mContext, CaptureActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, REQUEST_SCAN_QRCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("qrcode requestCode: " + requestCode);
        if (requestCode == REQUEST_SCAN_QRCODE) {
            // -1 is Activity.RESULT_OK. A cancelled scan or missing data does nothing.
            if (-1 == resultCode && null != data) {
                String str = data.getStringExtra("SCAN_RESULT");
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showLong(mContext, getString(R.string.text_qrcode_cannot_recognize));
                    return;
                }
                LogUtils.e("qrcode text: " + str);
                // The MAC is everything after "para=". For ...?para=aa:bb:cc:dd:ee:ff it is
                // aa:bb:cc:dd:ee:ff, uppercased because checkBluetoothAddress and getRemoteDevice
                // accept only upper-case hex.
                if (str.contains("para")) {
                    int index = str.indexOf("para=");
                    String deviceMac = str.substring(index + 5);
                    LogUtils.e("deviceMac: " + deviceMac);
                    // 地址格式不对时按无效二维码处理
                    if (!BluetoothAdapter.checkBluetoothAddress(deviceMac.toUpperCase())) {
                        ToastUtils.showLong(mContext, getString(R.string.text_wrong_qrcode));
                        return;
                    }
                    // The loading dialog stays up until deviceBind sees a bind success or a
                    // connect failure, or until Bluetooth turns off.
                    mTipDialog.show();
                    BluetoothDevice device = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(deviceMac.toUpperCase());
                    WearableManager.getInstance().setRemoteDevice(device);
                    WearableManager.getInstance().connect();
                } else {
                    ToastUtils.showLong(mContext, getString(R.string.text_wrong_qrcode));
                }
            }
        } else if(requestCode == 101) {
            //更新蓝牙功能
            MApplication.getInstance().initWearable();
        }
    }

    /**
     * The showing check limits the toasts to connections this fragment started from a QR scan.
     * Events from other connections are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceBind(String event) {
        switch (event) {
            case "event_device_bind_success":
                if(!mTipDialog.isShowing()) return;
                ToastUtils.showLong(mContext, R.string.text_device_connect_success);
                mTipDialog.dismiss();
                break;
            case "event_device_connect_fail":
                if(!mTipDialog.isShowing()) return;
                mTipDialog.dismiss();
                ToastUtils.showLong(mContext, R.string.text_connect_fail);
                break;
            case "set_setting_states":
                // Reads the saved device settings again after they change and applies the same
                // hand-bright rule as initView.
                DeviceSettingInfoBean infoBean = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
                if (infoBean != null) {
                    if (infoBean.getHandBright() == 2) {
                        mBrightRl.setVisibility(View.GONE);
                    } else {
                        mBrightRl.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    /**
     * 设备支持功能返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent event) {
        // The watch face row is shown only when the device reports watch face support, and hidden
        // otherwise.
        if (event == null) return;

        if (event.isSupportWatchFaceSet()) {
            mineWatchFaceRl.setVisibility(View.VISIBLE);
        } else {
            mineWatchFaceRl.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in initView and unregistered in onDestroy. It reacts only to
     * ACTION_STATE_CHANGED.
     */
    private final BroadcastReceiver mDeviceScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra defaults to 0, which is not STATE_OFF, so nothing happens.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    //蓝牙已关闭，关闭加载框
                    mTipDialog.dismiss();
                }
            }
        }
    };

    /**
     * Called through UserListener when the head image changes. It reloads the image from the saved
     * path and leaves the current image as it is when the path is empty.
     */
    @Override
    public void update() {
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, mHeadImg, R.mipmap.ico_head_def);
        }
    }
}
