/*
 * Drives the watch page of the home screen. It shows the bound device card (name, MAC, connection,
 * battery and sync state), quick settings for the 24-hour clock, wearing hand and sound profile,
 * and a two-column grid of watch functions built from the capability flags in AppConfig's
 * DeviceFunEvent. Taps become BLE commands written through NotifyWriteUtils, mostly behind
 * BleUtils.isDeviceIdle() and with tipDialog shown; the watch's replies arrive later as EventBus
 * events that dismiss the dialog and update AppConfig and the views. MBleManager connection
 * callbacks and several events all lead to setConnect(), which redraws the card from the saved
 * DEVICE_INFO record. init() registers the EventBus, BLE and skin listeners, and onDestroy()
 * removes them again.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseStatusBarFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DeviceLanguageUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DataSyncCompleteEvent;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.event.HidPairEvent;
import com.lanremex.mtwear.event.BrinoTorGameEvent;
import com.lanremex.mtwear.event.WeatherSetEvent;
import com.lanremex.mtwear.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.mtwear.function.contact.ContactActivity;
import com.lanremex.mtwear.function.device.AlarmActivity;
import com.lanremex.mtwear.function.device.BleScanActivity;
import com.lanremex.mtwear.function.device.DNDRaiseActivity;
import com.lanremex.mtwear.function.device.Device5610OtaActivity;
import com.lanremex.mtwear.function.device.DeviceOtaActivity;
import com.lanremex.mtwear.function.device.DrinkWaterSettingActivity;
import com.lanremex.mtwear.function.device.EventReminderActivity;
import com.lanremex.mtwear.function.device.HealthSettingActivity;
import com.lanremex.mtwear.function.device.NewPowerSavingActivity;
import com.lanremex.mtwear.function.device.NotificationAppActivity;
import com.lanremex.mtwear.function.device.NucleicAcidCodeActivity;
import com.lanremex.mtwear.function.device.PowerSavingActivity;
import com.lanremex.mtwear.function.device.ScanCodeActivity;
import com.lanremex.mtwear.function.device.BrinoTorOrderManagerActivity;
import com.lanremex.mtwear.function.device.healthsetting.FitnessReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.GazeDistanceActivity;
import com.lanremex.mtwear.function.device.healthsetting.MedicineReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.ReadingReminderActivity;
import com.lanremex.mtwear.function.device.healthsetting.TravelReminderActivity;
import com.lanremex.mtwear.function.device.nfc.activity.NfcActivity;
import com.lanremex.mtwear.function.home.fragment.bean.DeviceFunBean;
import com.lanremex.mtwear.function.home.fragment.bean.DeviceFunction;
import com.lanremex.mtwear.function.home.fragment.dial.adapter.DeviceFunctionAdapter;
import com.lanremex.mtwear.function.nfc.activity.NFCAddCardActivity;
import com.lanremex.mtwear.function.qrcode.activity.DeviceQrCodeActivity;
import com.lanremex.mtwear.function.qrcode.strqr.DeviceStrQrCodeActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.FirmwareConfigBean;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.bean.NetWeatherBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.GlideEngine;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.BrinoTorOperation;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.utils.WeatherUtils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.lanremex.mtwear.view.dialog.ConnectStatesDialog;
import com.lanremex.mtwear.view.dialog.FindDeviceDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 设备页面Fragment
 */
public class DeviceFragment extends BaseStatusBarFragment implements BleStateListener, SkinChangeHelper.SkinChangeListener {

    private View rootLayout;
    private LinearLayout bindTextLl;
    private LinearLayout deviceInfoLl;
    private ImageView deviceInfoImg;
    private RelativeLayout bindRl;
    private TextView deviceNameTv;
    private TextView deviceMacTv;
    private ImageView batteryImg;
    private ImageView deviceStatesImg;
    private TextView deviceStatesTv;
    private TextView deviceUnbindTv;

    private ImageView profileImg;
    private TextView profileTv;
    private ImageView hourSystemImg;
    private TextView hourSystemTv;
    private ImageView wearingImg;
    private TextView wearingTv;
    private RecyclerView functionRecycler;
    private LinearLayout addLl;
    private LinearLayout deviceProfileLl;
    /**
     * Shared non-cancelable loading dialog, created at the end of init(). Handlers show it before
     * writing a command, and it closes only when code dismisses it: a reply event, a delayed
     * runnable, a disconnect or onDestroy.
     */
    private QMUITipDialog tipDialog;
    private RelativeLayout smartReminderRl;
    private TextView profileTitleTv;
    private LoopView profileLoop;


    /**
     * Bottom sheet that hosts profileView. The profile row opens it, and its confirm button sends
     * the selected profile to the watch.
     */
    private BottomSheetDialog bottomSheetDialog;
    private FindDeviceDialog findDeviceDialog;
    private ConnectStatesDialog connectStatesDialog;
    private CusPermissionPop cusPermissionPop;

    /**
     * Inflated once in init() with no parent. It holds the title and the LoopView picker used by
     * the profile bottom sheet.
     */
    private View profileView;

    private DeviceFunctionAdapter functionAdapter;
    private View event_line_v;
    private ImageView deviceScanImg;
    /**
     * MAC parsed from a scanned QR code. It is kept until the bind-success or connect-fail event
     * arrives, because the bind handler writes it into DEVICE_INFO. Both events reset it to null.
     */
    private String scanMac;
    private CheckBox selfStartCb;

    /**
     * Used as the Handler message 'what' for a language choice. It is passed to ChooserUtils
     * together with the handler, and handleMessage reads the chosen position from msg.obj.
     */
    private final int SELECT_LANGUAGE_CODE = 1004;
    /**
     * Request code for the QR scanner started with startActivityForResult. onActivityResult
     * matches it before parsing the scan result.
     */
    private final int REQUEST_SCAN_QRCODE = 1005;
    /**
     * Handler message that ends a find-device session. It is posted with a delay when finding
     * starts, and immediately when the dialog button is pressed or event_stop_finddev arrives.
     */
    private final int FIND_BRACELET_TIMEOUT = 1007;

    /**
     * Keeps a second find command from being sent while one is running. It is set by the
     * FIND_DEVICE tap and cleared by the timeout message and by each connection callback.
     */
    private boolean isFindBracelet = false;
    /**
     * Rebuilt on every LANGUAGE_SETTING tap. The handler indexes it with the position the chooser
     * returns, so it must still hold the list that was shown when the choice arrives.
     */
    private final List<String> itemMoreSettingData = new ArrayList<>();
    /**
     * Full language array from resources. A choice's index in this list is the language code sent
     * to the watch and stored in DeviceSettingInfo.
     */
    private List<String> languageList;
    /**
     * Code of the language write still waiting for a reply; -1 means none. It is copied into
     * DeviceSettingInfo only when a successful key-1 reply arrives, and then reset to -1.
     */
    private int languageCode = -1;
    /**
     * True once the game-status request has succeeded, so setConnect() does not fetch it again on
     * every redraw. It resets when no bound device remains or the request fails.
     */
    private boolean isRqGameStatus;
    private ImageView iv_game;
    private LinearLayout device_set_ll;
    /**
     * Skin type copied from AppConfig. Value 0 selects the "_light" scan icon and the black5 card
     * backgrounds; any other value selects the alternatives.
     */
    private int skinType = 0;
    /**
     * The View fields from here to the checkbox are fetched only to attach the shared onClick
     * dispatcher in bindView.
     */
    private View mDeviceInfoAddRl;
    private View mDeviceConnectLl;
    private View mFragmentDeviceScanImg;
    private View mFragmentDeviceBindRl;
    private View mFragmentDeviceProfileLl;
    private View mFragmentDeviceHourSystemLl;
    private View mFragmentDeviceDisconnectAddLl;
    private View mFragmentDeviceWearingLl;
    private View mFragmentDeviceNotificationRl;
    private View mFragmentDeviceSmartReminderRl;
    private View mFragmentDeviceHealthSettingRl;
    private View mFragmentDeviceKeepAliveRl;
    private View mFragmentSelfStartCb;

    /**
     * Main-looper Handler. It handles two message kinds and also runs the delayed runnables for
     * factory restore, unbinding and the post-bind redraw, so all view work stays on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FIND_BRACELET_TIMEOUT) {
                // The flag is cleared for every device. Only devices that support find also get
                // the dialog closed and the stop command sent; other devices just end the
                // 2.5-second cooldown set on tap.
                isFindBracelet = false;
                if (AppConfig.getInstance().getDeviceFun().isSupportFindDevice()) {
                    if (findDeviceDialog != null && findDeviceDialog.isShowing()) {
                        findDeviceDialog.dismiss();
                    }
                    NotifyWriteUtils.getInstance().write(CommandUtils.stopFindWatch());
                }
            } else if (msg.what == SELECT_LANGUAGE_CODE) {
                // msg.obj is cast to int and used as an index into itemMoreSettingData as it was
                // built by the last LANGUAGE_SETTING tap.
                int position = (int) msg.obj;
                String selectContent = itemMoreSettingData.get(position);
                if (BleUtils.isDeviceIdle()) {
                    // "Follow system" stores the auto flag as true and maps the phone's language
                    // through DeviceLanguageUtils. Any other entry stores false and uses its index
                    // in languageList; for example, the third entry of language_arr gives code 2.
                    // An entry not found in languageList gives indexOf -1, which is written as-is,
                    // and settingResult then never stores it.
                    if (selectContent.equals(getString(R.string.text_follow_system))) {
                        SpUtils.saveData("key_language_auto", true);
                        languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                    } else {
                        SpUtils.saveData("key_language_auto", false);
                        languageCode = languageList.indexOf(selectContent);
                    }
                    // The reply comes back as a DeviceSettingEvent with key 1. settingResult then
                    // shows the toast and applies languageCode.
                    NotifyWriteUtils.getInstance().write(CommandUtils.setLanguage(languageCode));
                }
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void init() {
        // Registers the EventBus subscriber, the BLE state listener and the skin listener.
        // onDestroy() removes each of them; connection callbacks from here on can call
        // setConnect().
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        skinType = AppConfig.getInstance().getSkinType();
        // Restores the auto-start checkbox from the stored key_self_start flag. A missing value
        // defaults to unchecked.
        selfStartCb.setChecked((boolean) SpUtils.getData("key_self_start", false));
        languageList = Arrays.asList(getResources().getStringArray(R.array.language_arr));
        deviceProfileLl.setVisibility(View.GONE);

        findDeviceDialog = new FindDeviceDialog(getActivity());
        findDeviceDialog.setCancelable(false);
        // The dialog's button clears any pending timeout and sends it at once, so the stop path
        // (flag reset and stop command) runs immediately instead of after 15 seconds.
        findDeviceDialog.setOnClickListener(v -> {
            findDeviceDialog.dismiss();
            handler.removeMessages(FIND_BRACELET_TIMEOUT);
            handler.sendEmptyMessage(FIND_BRACELET_TIMEOUT);
        });

        functionAdapter = new DeviceFunctionAdapter(R.layout.item_device_function);
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Power-saving mode 1 blocks every grid item before the switch runs. Only a toast is
            // shown, and the adapter is not refreshed because the listener returns early.
            if (AppConfig.getInstance().getPowerSavingMode() == 1) {
                ToastTool.showNormalShort(mActivity, getString(R.string.in_power_saving_mode));
                return;
            }

            // The tapped item's DeviceFunction chooses the action. Entries exist only for
            // functions that getDeviceFunctionList() added from the capability flags.
            DeviceFunBean deviceFunBean = (DeviceFunBean) adapter.getData().get(position);
            switch (deviceFunBean.getFunction()) {
                case FIND_DEVICE:
                    // Three guards apply in order: isPowerSavingMode() (which shows its own
                    // toast), a busy device, and a find session that is already running.
                    if (isPowerSavingMode()) break;
                    if (!BleUtils.isDeviceIdle()) break;
                    if (isFindBracelet) break;

                    isFindBracelet = true;
                    // With find support, the dialog is shown and a 15-second timeout is scheduled;
                    // the timeout or the dialog button later sends the stop command. Without
                    // support, only the command is sent and a 2.5-second timeout acts as a
                    // cooldown. If the dialog is already showing, nothing is sent, but the flag
                    // stays set until a timeout clears it.
                    if (AppConfig.getInstance().getDeviceFun().isSupportFindDevice()) {
                        if (findDeviceDialog != null && !findDeviceDialog.isShowing()) {
                            findDeviceDialog.show();
                            handler.removeMessages(FIND_BRACELET_TIMEOUT);
                            handler.sendEmptyMessageDelayed(FIND_BRACELET_TIMEOUT, 15000);
                            NotifyWriteUtils.getInstance().write(CommandUtils.findWatch());
                        }
                    } else {
                        handler.removeMessages(FIND_BRACELET_TIMEOUT);
                        handler.sendEmptyMessageDelayed(FIND_BRACELET_TIMEOUT, 2500);
                        NotifyWriteUtils.getInstance().write(CommandUtils.findWatch());
                    }
                    break;
                case SYNC_TIME:
                    if (BleUtils.isDeviceIdle()) {
                        // The loading dialog is shown and then left for a later reply event to
                        // dismiss; this branch schedules nothing to close it.
                        tipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendSystemTime());
                        // The sync time is stored when the command is sent, not when it is
                        // confirmed. The "HH:mm" pattern with an English locale gives values such
                        // as 09:05 under key_sync_time.
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                        String curDate = timeFormat.format(new Date());
                        SpUtils.saveData("key_sync_time", curDate);
                    }
                    break;
                case RAISE_TO_WAKE:
                    if (BleUtils.isDeviceIdle()) {
                        Intent intent = new Intent(mActivity, DNDRaiseActivity.class);
                        // Raise-to-wake and DND open the same activity. They differ only in the
                        // title resource and the "value" extra: 0 for raise-to-wake, 1 for DND.
                        intent.putExtra("title", R.string.set_basic_hand_bright);
                        intent.putExtra("value", 0);
                        startActivity(intent);
                    }
                    break;
                case DND:
                    if (BleUtils.isDeviceIdle()) {
                        Intent intent = new Intent(mActivity, DNDRaiseActivity.class);
                        intent.putExtra("title", R.string.disturb_mode_text);
                        intent.putExtra("value", 1);
                        startActivity(intent);
                    }
                    break;
                case LANGUAGE_SETTING:
                    if (BleUtils.isDeviceIdle()) {
                        // The chooser list is rebuilt each time. When the watch's settings are
                        // known, it holds an optional "follow system" entry (only if the watch
                        // supports the phone's language) followed by the watch's own language
                        // list. Without settings info, it holds three fixed entries.
                        itemMoreSettingData.clear();
                        if (AppConfig.getInstance().getDeviceSettingInfo() != null) {
                            if (DeviceLanguageUtils.isSupportLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage()))) {
                                //有此语言则按照此语言显示跟随系统
                                itemMoreSettingData.add(getString(R.string.text_follow_system));
                            }
                            itemMoreSettingData.addAll(AppConfig.getInstance().getDeviceSettingInfo().getLanguageList());
                        } else {
                            itemMoreSettingData.add(getString(R.string.set_format_language_en));
                            itemMoreSettingData.add(getString(R.string.text_simple_chinese));
                            itemMoreSettingData.add(getString(R.string.text_traditional_chinese));
                        }

                        // Works out which entry starts selected. The default is the first entry.
                        // The auto flag, which defaults to true, selects "follow system".
                        // Otherwise the watch's stored language is mapped through languageList
                        // when it is in range; for example, language 1 preselects
                        // languageList.get(1) when that list has at least two items.
                        String selectStates = itemMoreSettingData.get(0);
                        Object autoObject = SpUtils.getData("key_language_auto", true);
                        if ((boolean) autoObject) {
                            selectStates = getString(R.string.text_follow_system);
                        } else {
                            if (AppConfig.getInstance().getDeviceSettingInfo() != null && AppConfig.getInstance().getDeviceSettingInfo().getLanguage() < languageList.size()) {
                                selectStates = languageList.get(AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
                            }
                        }
                        // The chooser reports the user's choice by sending SELECT_LANGUAGE_CODE to
                        // this handler, which then writes the language command.
                        ChooserUtils.showSingleDialog(mActivity, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler, selectStates, itemMoreSettingData, 1);
                    }
                    break;
                case ALARM_SETTING:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(AlarmActivity.class);
                    }
                    break;
                case REMOTE_PHOTO:
                    if (isPowerSavingMode()) break;
                    if (!BleUtils.isDeviceIdle()) break;

                    // With camera permission the photo screen opens directly. Otherwise an
                    // explanation dialog offers to request storage and camera permissions with
                    // code 1002, and onRequestPermissionsResult opens the screen if all of them
                    // are granted.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showActivity(BaseCameraTakePhotoActivity.class);
                    } else {
                        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                                .setTitle(getString(R.string.permission_agin_title))
                                .setMessage(getString(R.string.take_photo_message))
                                .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                                .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                    dialog1.dismiss();
                                    if (cusPermissionPop == null) {
                                        cusPermissionPop = new CusPermissionPop(getContext());
                                    }
                                    // The hint popup is pinned to the top of the status bar view
                                    // while the system permission prompt is up.
                                    // onRequestPermissionsResult dismisses it.
                                    cusPermissionPop.showAtLocation(statusBarView, Gravity.TOP, 0, 0);
                                    cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_sdcard_tip));
                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1002);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    break;
                case PUSH_WEATHER:
                    if (BleUtils.isDeviceIdle()) {
                        // Weather push needs fine location. Without it, a toast is shown and the
                        // listener returns, so the trailing notifyDataSetChanged is skipped.
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ToastTool.showNormalShort(mActivity, getString(R.string.permission_no_location_title));
                            return;
                        } else {
                            NetWeatherBean.DayWeatherBean dayWeatherBean = AppConfig.getInstance().getDayWeatherBean();
                            // With no cached day weather, this posts event_get_weather_info. This
                            // fragment's own stopFindDevice subscriber receives it and calls
                            // WeatherUtils.update, and the user must tap again once the data has
                            // arrived.
                            if (dayWeatherBean == null) {
                                ToastTool.showNormalShort(mActivity, getString(R.string.getting_weather_waite));
                                EventBus.getDefault().post("event_get_weather_info");
                            } else {
                                // weatherSetResult dismisses this dialog when the watch answers.
                                // Nothing else closes it except a disconnect or onDestroy.
                                tipDialog.show();
                                // A 7-day forecast is sent first when the watch supports it and a
                                // forecast is cached. A single-day packet is sent after it in
                                // either the new or the legacy format.
                                if (AppConfig.getInstance().getDeviceFun().isSupport7Weather() && AppConfig.getInstance().getNetWeatherBean() != null) { //发送7日天气到设备端
                                    NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(AppConfig.getInstance().getNetWeatherBean().getList(), AppConfig.getInstance().getCityName()));
                                }
                                if (AppConfig.getInstance().getDeviceFun().isSupportNewWeather()) {
                                    NotifyWriteUtils.getInstance().write(CommandUtils.sendNewWeatherInfo(dayWeatherBean, AppConfig.getInstance().getCityName()));
                                } else {
                                    // Legacy packet values: air quality is 0 when no pollution
                                    // data exists, the maximum is rounded up and the minimum down
                                    // (for example, 26.2 becomes 27 and 18.7 becomes 18), and
                                    // humidity is masked to one byte (65.0 becomes 65).
                                    NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(dayWeatherBean.getDate(),
                                            dayWeatherBean.getWeatherCode(),
                                            dayWeatherBean.getAirPollution() != null ? (int) dayWeatherBean.getAirPollution().getAir() : 0,
                                            dayWeatherBean.getTemperature(),
                                            (int) Math.ceil(dayWeatherBean.getTempMax()),
                                            (int) Math.floor(dayWeatherBean.getTempMin()),
                                            0, (byte) ((int) dayWeatherBean.getHumidity() & 0xff),
                                            AppConfig.getInstance().getCityName()));
                                }
                            }
                        }
                    }
                    break;
                case OTA:
                    if (BleUtils.isDeviceIdle()) {
                        // Resets the static download index before opening the OTA screen. The 5610
                        // screen is chosen when the isOTA flag or the 5610/DFU type is set;
                        // otherwise the generic OTA screen opens.
                        Device5610OtaActivity.downloadIndex = 0;
                        showActivity((AppConfig.getInstance().getDeviceFun().isOTA() || AppConfig.getInstance().isIs5610TypeAndDFU()) ?
                                Device5610OtaActivity.class : DeviceOtaActivity.class);
                    }
                    break;
                case CONTACT:
                    if (BleUtils.isDeviceIdle()) {
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            showActivity(ContactActivity.class);
                        } else {
                            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setTitle(getString(R.string.hint_text))
                                    .setMessage(getString(R.string.permission_no_contact_msg))
                                    .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                        dialog1.dismiss();
                                        if (cusPermissionPop == null) {
                                            cusPermissionPop = new CusPermissionPop(getContext());
                                        }
                                        cusPermissionPop.showAtLocation(statusBarView, Gravity.TOP, 0, 0);
                                        cusPermissionPop.setContent(getString(R.string.permission_contact_tip));
                                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1003);
                                    }).create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                    break;
                case NFC:
                    // When the watch reports isSupportNFCFun, the add-card screen opens; otherwise
                    // the other NFC screen opens. Both require an idle device.
                    DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
                    if (BleUtils.isDeviceIdle()) {
                        if (deviceFunEvent != null && deviceFunEvent.isSupportNFCFun()) {
                            showActivity(NFCAddCardActivity.class);
                        } else {
                            showActivity(NfcActivity.class);
                        }
                    }
                    break;
                case RESTORE_FACTORY:
                    if (BleUtils.isDeviceIdle()) {
                        new QMUIDialog.MessageDialogBuilder(mActivity)
                                .setTitle(R.string.hint_text)
                                .setMessage(R.string.restore_factory_text)
                                .addAction(R.string.cancenl, (dialog16, which) -> dialog16.dismiss())
                                .addAction(R.string.text_confirm, (dialog18, which) -> {
                                    // The reset command is sent only while connected. The loading
                                    // dialog is then closed by this 13-second runnable; the try
                                    // block keeps an exception from dismiss() out of the handler.
                                    if (MBleManager.getInstance().isConnect()) {
                                        NotifyWriteUtils.getInstance().write(CommandUtils.sendRestoreFactory());
                                        tipDialog.show();
                                        handler.postDelayed(() -> {
                                            try {
                                                tipDialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }, 13000);
                                    }
                                    dialog18.dismiss();
                                }).create().show();
                    }
                    break;
                case POWER_SAVING:
                    // The power-saving entry has no idle or power-saving guard. The capability
                    // flag only chooses which of the two screens opens.
                    if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode()) {
                        showActivity(NewPowerSavingActivity.class);
                    } else {
                        showActivity(PowerSavingActivity.class);
                    }
                    break;
                case HID:
                    if (BleUtils.isDeviceIdle()) {
                        if (AppConfig.getInstance().getDeviceFun().isSupportHid()) {
                            // Pairs the watch's address over classic Bluetooth for HID use. An
                            // unbonded device starts bonding, a bonded one shows a toast, and a
                            // device already bonding is left alone.
                            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MBleManager.getInstance().getDeviceAddress());
                            if (bluetoothDevice != null) {
                                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                                    bluetoothDevice.createBond();
                                } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                                    ToastTool.showNormalLong(mActivity, getString(R.string.hid_pair_bonded));
                                }
                            }
                        }
                    }
                    break;
                case DRINK_WATER:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(DrinkWaterSettingActivity.class);
                    }
                    break;
                case SOCIAL_QR:
                    // SOCIAL_QR and ORDER_MANAGEMENT pass the "social" extra. WALLET passes
                    // "payment" to the string-QR screen when supported and otherwise opens the
                    // older QR screen.
                    showActivity(DeviceStrQrCodeActivity.class, "social");
                    break;
                case ORDER_MANAGEMENT:
                    showActivity(BrinoTorOrderManagerActivity.class, "social");
                    break;
                case WALLET:
                    if (AppConfig.getInstance().getDeviceFun().isSupportStrPayQR()) {
                        showActivity(DeviceStrQrCodeActivity.class, "payment");
                    } else {
                        showActivity(DeviceQrCodeActivity.class);
                    }
                    break;
                case NUCLEIC_ACID_CODE:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(NucleicAcidCodeActivity.class);
                    }
                    break;
                case DISTANT_REMINDER:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(GazeDistanceActivity.class);
                    }
                    break;
                case READING_REMINDER:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(ReadingReminderActivity.class);
                    }
                    break;
                case EXERCISE_REMINDER:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(FitnessReminderActivity.class);
                    }
                    break;
                case TRAVEL_REMINDER:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(TravelReminderActivity.class);
                    }
                    break;
                case MEDICATION_REMINDER:
                    if (BleUtils.isDeviceIdle()) {
                        showActivity(MedicineReminderActivity.class);
                    }
                    break;
                default:
                    break;
            }
            // Refreshes the grid after any tap that did not return early, including taps that were
            // blocked by a guard.
            functionAdapter.notifyDataSetChanged();
        });

        //手表功能
        functionRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The profile picker layout is inflated here because initProfileView() and the bottom
        // sheet created below both need it.
        profileView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);//情景模式
        functionRecycler.setAdapter(functionAdapter);
        // Fills the grid from the current capability flags. setConnect() and setDeviceFunction()
        // later replace this list when the device connects or new flags arrive.
        List<DeviceFunBean> deviceFunBeanList = getDeviceFunctionList();
        functionAdapter.getData().addAll(deviceFunBeanList);
        functionAdapter.notifyDataSetChanged();

        deviceScanImg.setImageResource(skinType == 0 ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);

        initProfileView();
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        bottomSheetDialog.setContentView(profileView);
        // Makes the bottom sheet's container transparent so that only profileView's own background
        // is visible.
        bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Draws the card for the stored device right away. This does not depend on tipDialog,
        // which is created on the next line.
        setConnect();

        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
    }

    /**
     * @describe 是否处于省电模式，是则提示
     */
    private boolean isPowerSavingMode() {
        // Needs both the watch's power-saving capability and the stored "power_saving" flag, and
        // shows the failure toast when it returns true. This is separate from the
        // getPowerSavingMode() == 1 check at the top of the grid listener.
        boolean isSpPowerSaving = (boolean) SpUtils.getData("power_saving", false);
        if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode() && isSpPowerSaving) {
            ToastTool.showNormalLong(getContext(), R.string.power_saving_fail);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Opens this app's system details page so the user can grant permissions they refused.
     * showQMUIDialog's "go to settings" action calls it.
     */
    private void goSettingPage() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        startActivity(i);
    }

    @Override
    protected void bindView(View rootView) {
        // Caches the views that other methods update. The block further down attaches the single
        // onClick dispatcher to each clickable view and the game banner.
        rootLayout = (View) rootView.findViewById(R.id.device_fragment_ll);
        bindTextLl = (LinearLayout) rootView.findViewById(R.id.fragment_device_bind_text_ll);
        deviceInfoLl = (LinearLayout) rootView.findViewById(R.id.fragment_device_info_ll);
        deviceInfoImg = (ImageView) rootView.findViewById(R.id.fragment_device_info_img);
        bindRl = (RelativeLayout) rootView.findViewById(R.id.fragment_device_bind_rl);
        deviceNameTv = (TextView) rootView.findViewById(R.id.fragment_device_name_tv);
        deviceMacTv = (TextView) rootView.findViewById(R.id.fragment_device_mac_tv);
        batteryImg = (ImageView) rootView.findViewById(R.id.fragment_device_battery_img);
        deviceStatesImg = (ImageView) rootView.findViewById(R.id.fragment_device_states_img);
        deviceStatesTv = (TextView) rootView.findViewById(R.id.fragment_device_states_tv);
        deviceUnbindTv = (TextView) rootView.findViewById(R.id.fragment_device_unbind_tv);
        profileImg = (ImageView) rootView.findViewById(R.id.fragment_device_profile_img);
        profileTv = (TextView) rootView.findViewById(R.id.fragment_device_profile_tv);
        hourSystemImg = (ImageView) rootView.findViewById(R.id.fragment_device_hour_system_img);
        hourSystemTv = (TextView) rootView.findViewById(R.id.fragment_device_hour_system_tv);
        wearingImg = (ImageView) rootView.findViewById(R.id.fragment_device_wearing_img);
        wearingTv = (TextView) rootView.findViewById(R.id.fragment_device_wearing_tv);
        functionRecycler = (RecyclerView) rootView.findViewById(R.id.fragment_device_function_recycler);
        addLl = (LinearLayout) rootView.findViewById(R.id.fragment_device_disconnect_add_ll);
        deviceProfileLl = (LinearLayout) rootView.findViewById(R.id.fragment_device_profile_ll);
        smartReminderRl = (RelativeLayout) rootView.findViewById(R.id.fragment_device_smart_reminder_rl);
        event_line_v = (View) rootView.findViewById(R.id.event_line_v);
        deviceScanImg = (ImageView) rootView.findViewById(R.id.fragment_device_scan_img);
        device_set_ll = (LinearLayout) rootView.findViewById(R.id.device_set_ll);
        selfStartCb = (CheckBox) rootView.findViewById(R.id.fragment_self_start_cb);

        // The scan image and the bind row are fetched again as plain Views only to attach the
        // shared click listener; the typed fields above are used for updating them.
        mFragmentDeviceScanImg = (View) rootView.findViewById(R.id.fragment_device_scan_img);
        mFragmentDeviceScanImg.setOnClickListener(this::onClick);
        mFragmentDeviceBindRl = (View) rootView.findViewById(R.id.fragment_device_bind_rl);
        mFragmentDeviceBindRl.setOnClickListener(this::onClick);
        mFragmentDeviceProfileLl = (View) rootView.findViewById(R.id.fragment_device_profile_ll);
        mFragmentDeviceProfileLl.setOnClickListener(this::onClick);
        mFragmentDeviceHourSystemLl = (View) rootView.findViewById(R.id.fragment_device_hour_system_ll);
        mFragmentDeviceHourSystemLl.setOnClickListener(this::onClick);
        mFragmentDeviceDisconnectAddLl = (View) rootView.findViewById(R.id.fragment_device_disconnect_add_ll);
        mFragmentDeviceDisconnectAddLl.setOnClickListener(this::onClick);
        mFragmentDeviceWearingLl = (View) rootView.findViewById(R.id.fragment_device_wearing_ll);
        mFragmentDeviceWearingLl.setOnClickListener(this::onClick);
        mFragmentDeviceNotificationRl = (View) rootView.findViewById(R.id.fragment_device_notification_rl);
        mFragmentDeviceNotificationRl.setOnClickListener(this::onClick);
        mFragmentDeviceSmartReminderRl = (View) rootView.findViewById(R.id.fragment_device_smart_reminder_rl);
        mFragmentDeviceSmartReminderRl.setOnClickListener(this::onClick);
        mFragmentDeviceHealthSettingRl = (View) rootView.findViewById(R.id.fragment_device_health_setting_rl);
        mFragmentDeviceHealthSettingRl.setOnClickListener(this::onClick);
        mFragmentDeviceKeepAliveRl = (View) rootView.findViewById(R.id.fragment_device_keep_alive_rl);
        mFragmentDeviceKeepAliveRl.setOnClickListener(this::onClick);
        mDeviceInfoAddRl = (View) rootView.findViewById(R.id.device_info_add_rl);
        mDeviceInfoAddRl.setOnClickListener(this::onClick);
        mDeviceConnectLl = (View) rootView.findViewById(R.id.device_connect_ll);
        mDeviceConnectLl.setOnClickListener(this::onClick);
        mFragmentSelfStartCb = (View) rootView.findViewById(R.id.fragment_self_start_cb);
        mFragmentSelfStartCb.setOnClickListener(this::onClick);

        iv_game = rootView.findViewById(R.id.iv_game);
        iv_game.setOnClickListener(this::onClick);
    }

    private void initProfileView() {
        // Sets up the profile picker. Item order must match the profile codes used by
        // setProfile(): 0 mute, 1 ring only, 2 vibrate only, 3 ring and vibrate, because the
        // selected index is sent as the code.
        profileTitleTv = profileView.findViewById(R.id.select_ring_type_title_tv);
        profileTitleTv.setText(R.string.text_device_profile);

        profileLoop = profileView.findViewById(R.id.select_ring_type_loop);
        profileLoop.setDividerColor(0);
        profileLoop.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_9));
        profileLoop.setOuterTextColor(ContextCompat.getColor(mActivity, R.color.normal_textColor_light));

        profileView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        profileView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            // The sheet closes even when the device is busy and nothing is sent. On success, a
            // key-19 reply stores the selected index and restyles the profile row.
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                NotifyWriteUtils.getInstance().write(CommandUtils.setProfile(profileLoop.getSelectedItem()));
            }
            bottomSheetDialog.dismiss();
        });

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.text_mute));
        list.add(getString(R.string.text_ring_only));
        list.add(getString(R.string.text_vibrate_only));
        list.add(getString(R.string.text_ring_and_vibrate));
        profileLoop.setItems(list);
    }

    /**
     * Redraws the quick settings from DeviceSettingInfo. A 24-hour value of 1 shows the 24-hour
     * icon and any other value the 12-hour one; a wearing value of 2 shows the right hand and any
     * other value the left. It runs on the set_setting_states event and assumes the settings info
     * exists.
     */
    private void setSettingStates() {
        //设置小时制显示
        int setting24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        hourSystemImg.setImageResource(setting24Hour == 1 ? R.mipmap.icon_24_hour : R.mipmap.icon_12_hour);
        hourSystemTv.setText(setting24Hour == 1 ? R.string.setting_time_24 : R.string.setting_time_12);
        //设置佩戴手显示
        int wearing = AppConfig.getInstance().getDeviceSettingInfo().getWearing();
        wearingImg.setImageResource(wearing == 2 ? R.mipmap.icon_wearing_right : R.mipmap.icon_wearing_left);
        wearingTv.setText(getString(wearing == 2 ? R.string.set_basic_right_hand : R.string.set_basic_left_hand));
        setProfile();//设置模式
    }


    /**
     * Sets the icon, background and label of the profile row from the stored profile code. Codes
     * outside 0 to 3 leave the row unchanged.
     */
    private void setProfile() {
        switch (AppConfig.getInstance().getDeviceSettingInfo().getProfile()) {
            case 0://静音
                profileImg.setImageResource(R.mipmap.icon_device_profile_mute);
                deviceProfileLl.setBackgroundResource(R.drawable.device_profile_mute_bg);
                profileTv.setText(R.string.text_mute);
                break;
            case 1://响铃模式
                profileImg.setImageResource(R.mipmap.icon_device_profile_ring);
                deviceProfileLl.setBackgroundResource(R.drawable.device_profile_ring_bg);
                profileTv.setText(R.string.text_ring_only);
                break;
            case 2://震动模式
                profileImg.setImageResource(R.mipmap.icon_device_profile_vibrate);
                deviceProfileLl.setBackgroundResource(R.drawable.device_profile_vibrate_bg);
                profileTv.setText(R.string.text_vibrate_only);
                break;
            case 3://响铃震动
                profileImg.setImageResource(R.mipmap.icon_device_profile_ring_and_vibrate);
                deviceProfileLl.setBackgroundResource(R.drawable.device_profile_ring_vibrate_bg);
                profileTv.setText(R.string.text_ring_and_vibrate);
                break;
        }
    }

    /**
     * 设置手表天气结果
     *
     * @param weatherEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weatherSetResult(WeatherSetEvent weatherEvent) {
        // Ignores replies when no loading dialog is up, so weather pushes not started by a tap
        // here do not produce a toast.
        if (!tipDialog.isShowing()) return;
        tipDialog.dismiss();
        ToastTool.showNormalShort(mActivity, weatherEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
    }

    @Override
    public void onDestroy() {
        // Closes any open loading dialog and removes the three listeners added in init(), so no
        // callbacks reach this fragment once it is destroyed.
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    /**
     * @describe 设置设备连接信息展示UI
     */
    private void setConnect() {
        // Runs on the UI thread so that callers from any thread can use it. It has three states:
        // no saved device, a saved and bound device (either connected or disconnected), and a
        // saved record with the bind flag cleared.
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            // With no stored record, the "add device" prompt is shown and the game-status flag is
            // reset, so the status is requested again after the next bind.
            if (deviceBean == null) {
                bindRl.setClickable(true);
                bindTextLl.setVisibility(View.VISIBLE);
                deviceInfoLl.setVisibility(View.GONE);
                deviceInfoImg.setImageResource(R.mipmap.icon_device_info_add);
                isRqGameStatus = false;
                return;
            }
            if (deviceBean.isBind()) {
                bindTextLl.setVisibility(View.GONE);
                deviceInfoLl.setVisibility(View.VISIBLE);
                bindRl.setClickable(false);
                String name = deviceBean.getName();
                String mac = deviceBean.getMac();
                // A null stored name is shown as empty. Further down, an empty name is replaced by
                // the BLE name or read from the watch.
                if (name == null) name = "";
                deviceNameTv.setText(name.trim());
                deviceMacTv.setText(mac);
                if (MBleManager.getInstance().isConnect()) {
                    addLl.setVisibility(View.GONE);
                    deviceStatesImg.setVisibility(View.GONE);
                    deviceStatesTv.setVisibility(View.GONE);
                    deviceStatesTv.setText(R.string.text_bracelet_connect);
                    deviceUnbindTv.setVisibility(View.VISIBLE);
                    // The battery icon is made visible only when capability flags exist and
                    // isDeviceInfo is false. receiveFirmwareConfig can hide it again.
                    if (AppConfig.getInstance().getDeviceFun() != null && !AppConfig.getInstance().getDeviceFun().isDeviceInfo()) {
                        batteryImg.setVisibility(View.VISIBLE);
                    }
                    // The game banner's image is chosen by whether the phone language is exactly
                    // "zh-CN". The banner's final visibility comes from the server's game status,
                    // which is requested once until that succeeds.
                    if (AppConfig.getInstance().getDeviceFun().isMotionSensingGame()) {
                        iv_game.setVisibility(View.VISIBLE);
                        if (PhoneDeviceUtil.getSystemLanguage().equals("zh-CN")) {
                            GlideEngine.createGlideEngine().loadGisImage(getContext(), R.mipmap.banner_ten_meter_zh, iv_game);
                        } else {
                            GlideEngine.createGlideEngine().loadGisImage(getContext(), R.mipmap.banner_ten_meter_en, iv_game);
                        }
                        if (!isRqGameStatus) {
                            rqGameStatus();
                        }
                    }

                    //设置设备图片
                    Drawable placeholder = ContextCompat.getDrawable(mActivity, R.mipmap.img_device);
                    // A stored custom picture with a thumbnail is loaded over the default device
                    // image, sized to the placeholder's intrinsic width and height. Otherwise the
                    // placeholder itself is shown.
                    IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
                    if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
                        Glide.with(deviceInfoImg)
                                .setDefaultRequestOptions(RequestOptions.placeholderOf(placeholder).override(placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight()))
                                .load(idPicBean.getThumb())
                                .into(deviceInfoImg);
                    } else {
                        deviceInfoImg.setImageDrawable(placeholder);
                    }

                    // The grid is rebuilt every time the connected card is drawn, so it follows
                    // the current capability flags.
                    functionAdapter.setList(getDeviceFunctionList());
                    functionAdapter.notifyDataSetChanged();
                    getDeviceFunctionList();

                    setDeviceBattery();
                    // Name resolution: the stored name, then the BLE manager's name. A usable name
                    // (not empty and not equal to the MAC, ignoring case) is shown and saved into
                    // DEVICE_INFO if the stored name was empty; for example, stored "" and BLE
                    // "W1" saves "W1". Otherwise the standard GATT Device Name characteristic of
                    // the Generic Access service is read from the watch.
                    if (TextUtils.isEmpty(name)) {
                        name = MBleManager.getInstance().getDeviceName();
                    }
                    if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase(mac)) {
                        if (TextUtils.isEmpty(deviceBean.getName())) {
                            deviceBean.setName(name);
                            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                        }
                        deviceNameTv.setText(name.trim());
                    } else {
                        //读取设备名称
                        NotifyWriteUtils.getInstance().read("00001800-0000-1000-8000-00805F9B34FB", "00002a00-0000-1000-8000-00805F9B34FB");
                    }
                    deviceMacTv.setText(mac);
                } else {
                    // Disconnected but bound: shows the reconnect row, the disconnect icon and
                    // text, and the disconnected device image, and hides the battery, unbind text
                    // and game banner.
                    addLl.setVisibility(View.VISIBLE);
                    deviceStatesImg.setVisibility(View.VISIBLE);
                    deviceStatesImg.setImageResource(R.mipmap.icon_device_disconnect);
                    batteryImg.setVisibility(View.GONE);
                    deviceStatesTv.setVisibility(View.VISIBLE);
                    deviceStatesTv.setText(R.string.device_state_disconnect);
                    deviceInfoImg.setImageResource(R.mipmap.img_device_disconnect);
                    deviceUnbindTv.setVisibility(View.GONE);
                    iv_game.setVisibility(View.GONE);
                }
            } else {
                // A record whose bind flag is false shows the same "add device" prompt as having
                // no record, but also hides the reconnect row and the game banner.
                bindRl.setClickable(true);
                addLl.setVisibility(View.GONE);
                bindTextLl.setVisibility(View.VISIBLE);
                deviceInfoLl.setVisibility(View.GONE);
                deviceStatesImg.setVisibility(View.GONE);
                deviceInfoImg.setImageResource(R.mipmap.icon_device_info_add);
                iv_game.setVisibility(View.GONE);
                isRqGameStatus = false;
            }
        });
    }

    /**
     * Requests the game status with the logged-in user's auth code. Success marks the status as
     * fetched and shows the banner only for "open". An error clears the flag so that the next
     * connected redraw tries again.
     */
    private void rqGameStatus() {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> mapQuery = Constants.getPubQueryMap();
        mapQuery.put("authCode", authcode);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().gameStatus(mapQuery), gameStatusBean -> {
            isRqGameStatus = true;
            if (gameStatusBean.getGame_status().equals("open")) {
                iv_game.setVisibility(View.VISIBLE);
            } else {
                iv_game.setVisibility(View.GONE);
            }
        }, requestError -> isRqGameStatus = false);

    }

    /**
     * Routes every click registered in bindView by view id.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.device_connect_ll) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            // Unbinding is offered only when the stored record is bound. A tap on an unbound card
            // does nothing here.
            boolean isBindTmp = deviceBean.isBind();
            if (isBindTmp) {
                //解绑
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.unbind_device_text)
                        .addAction(R.string.cancenl, (dialog14, which) -> dialog14.dismiss())
                        .addAction(R.string.text_confirm, (dialog15, which) -> {
                            // Confirming the unbind clears today's device data for the current
                            // user in the database and removes cached vitals, OTA, card order and
                            // setting data. The record is kept with its MAC and name but marked
                            // unbound with an empty bind code, and hrFun is reset. The watch gets
                            // an unbind command when connected; otherwise the BLE link is dropped.
                            tipDialog.show();
                            //解绑
                            DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyy_MM_dd.format(new Date()));
                            SpUtils.clearShareData("last_heart_rate");
                            SpUtils.clearShareData("last_blood_pressure");
                            SpUtils.clearShareData("last_blood_oxygen");
                            SpUtils.clearShareData("key_sf_ota_info");
                            SpUtils.clearShareData("home_card_order");
                            SpUtils.clearShareData("device_setting_info");

                            DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                            if (bean != null) {
                                bean.setBind(false);
                                bean.setBindCode("");
                                SpUtils.saveJsonData("DEVICE_INFO", bean);
                            }
                            DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
                            deviceFunEvent.setHrFun(0);
                            AppConfig.getInstance().setDeviceFun(deviceFunEvent);
                            LogUtils.w("isConnect: " + MBleManager.getInstance().isConnect());
                            if (MBleManager.getInstance().isConnect()) {
                                //发送解绑指令给手表
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendUnbindDevice());
                            } else {
                                MBleManager.getInstance().disconnect();
                            }

                            //经典蓝牙解绑
                            String btMac = (String) SpUtils.getData("key_bt_mac", "");
                            LogUtils.d("btMac: " + btMac);
                            if (!TextUtils.isEmpty(btMac)) {
                                try {
                                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btMac);
                                    Method method = BluetoothDevice.class.getMethod("removeBond");
                                    method.invoke(device);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // After 3 seconds the delayed step shows the toast, drops the BLE
                            // link, posts event_unbind_device, redraws the now-unbound card and
                            // closes the loading dialog. The try block keeps an exception from
                            // these calls out of the handler.
                            handler.postDelayed(() -> {
                                try {
                                    ToastTool.showNormalLong(mActivity, getString(R.string.text_unbind_bluetooth_3));
                                    MBleManager.getInstance().disconnect();
                                    EventBus.getDefault().post("event_unbind_device");
                                    setConnect();
                                    tipDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 3000);
                            dialog15.dismiss();

                            // Marks in AppConfig that an unbind was performed. Starting a QR scan
                            // sets this back to false.
                            AppConfig.getInstance().setPerformUnbind(true);
                        }).create();
                qmuiDialog.show();
            }
        } else if (id == R.id.device_info_add_rl) {
            // The add area starts a device search only while disconnected. When connected, the tap
            // does nothing.
            if (!MBleManager.getInstance().isConnect()) {
                checkScanPermission(true);
            }
        } else if (id == R.id.fragment_device_bind_rl) {
            // Passes false, so with permissions granted the scan screen opens only when not
            // connected. The permission-result path for code 1001 uses startSearch(true) whichever
            // flag was passed.
            checkScanPermission(false);
        } else if (id == R.id.fragment_device_disconnect_add_ll) {
            checkScanPermission(true);
        } else if (id == R.id.fragment_device_health_setting_rl) {
            if (BleUtils.isDeviceIdle()) {
                // Health settings require an idle device and are also blocked when power-saving
                // mode 1 is on.
                if (AppConfig.getInstance().getPowerSavingMode() == 1) {
                    ToastTool.showNormalShort(mActivity, getString(R.string.in_power_saving_mode));
                    return;
                }
                showActivity(HealthSettingActivity.class);
            }
        } else if (id == R.id.fragment_device_hour_system_ll) {
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                // Sends the opposite clock format: a stored 1 sends 0, and anything else sends 1.
                // The stored value is flipped only when a successful key-13 reply arrives.
                NotifyWriteUtils.getInstance().write(CommandUtils.set24Hour(AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ? 0 : 1));
            }
        } else if (id == R.id.fragment_device_keep_alive_rl) {
            // Opens the keep-alive help page in the host activity's web view. The phone language
            // and the system code are passed as query parameters.
            mActivity.showActivityForWebView(
                    getString(R.string.keep_alive_title),
                    StringUtils.formatStr("https://app-service.example/web/runset/index?lang=%s&sys_code=%s", PhoneDeviceUtil.getSystemLanguage(), Utils.getSysCode()));
        } else if (id == R.id.fragment_device_notification_rl) {
            //信息通知
            showActivity(NotificationAppActivity.class);
        } else if (id == R.id.fragment_device_profile_ll) {
            if (BleUtils.isDeviceIdle()) {
                // Positions the picker on the current profile code before the sheet opens, so
                // confirming without scrolling resends the same profile.
                profileLoop.setCurrentPosition(AppConfig.getInstance().getDeviceSettingInfo().getProfile());
                bottomSheetDialog.show();
            }
        } else if (id == R.id.fragment_device_scan_img) {
            // QR binding needs a disconnected watch and Bluetooth turned on. It also needs camera
            // and fine location permissions, plus Bluetooth scan and connect on API 31 and above.
            // Missing permissions are requested with code 11002, and the scanner opens from
            // onRequestPermissionsResult.
            if (MBleManager.getInstance().isConnect()) {
                ToastTool.showNormalShort(mActivity, R.string.text_bracelet_connect);
                return;
            }
            if (!MBleManager.getInstance().isBluetoothEnabled()) {
                ToastTool.showNormalShort(mActivity, getString(R.string.text_enable_ble));
                return;
            }
            String dialogMsg = getString(R.string.permission_no_scan_connect);
            boolean hasPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= 31) {
                dialogMsg = getString(R.string.permission_no_scan_connect12);
                hasPermission = hasPermission &&
                        ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            }
            if (hasPermission) {
                AppConfig.getInstance().setPerformUnbind(false);
                startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
            } else {
                if (cusPermissionPop == null) {
                    cusPermissionPop = new CusPermissionPop(getContext());
                }
                cusPermissionPop.showAtLocation(statusBarView, Gravity.TOP, 0, 0);
                String tipString = Build.VERSION.SDK_INT >= 31 ? getString(R.string.permission_camera_location_connect_tip) : getString(R.string.permission_camera_location_tip);
                cusPermissionPop.setContent(tipString);

                List<String> permList = new ArrayList<>();
                permList.add(Manifest.permission.CAMERA);
                permList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= 31) {
                    permList.add(Manifest.permission.BLUETOOTH_SCAN);
                    permList.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
                requestPermissions(permList.toArray(new String[permList.size()]), 11002);
            }
        } else if (id == R.id.fragment_device_smart_reminder_rl) {
            if (BleUtils.isDeviceIdle()) {
                showActivity(EventReminderActivity.class);
            }
        } else if (id == R.id.fragment_device_wearing_ll) {
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                // The opposite hand is sent: 2 (right) sends 1, anything else sends 2. The key 10
                // reply flips the stored value on success.
                NotifyWriteUtils.getInstance().write(CommandUtils.sendWearing(AppConfig.getInstance().getDeviceSettingInfo().getWearing() == 2 ? 1 : 2));
            }
        } else if (id == R.id.fragment_self_start_cb) {
            // Turning auto-start on asks for confirmation first. Cancel unchecks the box without
            // saving, and OK saves true. Turning it off saves at once.
            if (selfStartCb.isChecked()) {
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.hint_text))
                        .setMessage(getString(R.string.self_start_tip))
                        .addAction(getString(R.string.cancenl), (dialog12, index) -> {
                            dialog12.dismiss();
                            selfStartCb.setChecked(false);
                        })
                        .addAction(getString(R.string.sure), (dialog13, index) -> {
                            dialog13.dismiss();
                            SpUtils.saveData("key_self_start", selfStartCb.isChecked());
                        }).create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            } else {
                SpUtils.saveData("key_self_start", selfStartCb.isChecked());
            }
        } else if (id == R.id.iv_game) {
            enterSMGameList();
        }
    }

    /**
     * Initialises the game SDK with the host activity on every tap and then opens its game list.
     */
    private void enterSMGameList() {
        BrinoTorOperation.getInstance().initSdk(requireActivity());
        BrinoTorOperation.getInstance().startGameList();
    }

    /**
     * @describe 检测广播权限，开始搜索设备(兼容Android12 的权限要求)
     */
    private void checkScanPermission(boolean isAddDevice) {
        // Checks fine location, plus Bluetooth scan and connect on API 31 and above. When granted,
        // it either starts a search for a new device or, when not connected, stops any scan or
        // pending connection and opens the scan screen. When not granted, it shows the hint popup
        // and requests the permissions with code 1001.
        boolean hasPermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 31) {
            hasPermission = hasPermission &&
                    ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        if (hasPermission) {
            if (isAddDevice) {
                startSearch(true);
            } else if (!MBleManager.getInstance().isConnect()) {
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                if (MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().disconnect();
                }
                showActivity(BleScanActivity.class);
            }
        } else {
            String dialogMsg = getString(R.string.permission_no_location_msg);
            if (Build.VERSION.SDK_INT >= 31) {
                dialogMsg = getString(R.string.dialog_msg_permission_ble_android12);
            }
            if (cusPermissionPop == null) {
                cusPermissionPop = new CusPermissionPop(getContext());
            }
            cusPermissionPop.showAtLocation(statusBarView, Gravity.TOP, 0, 0);
            String tipString = getString(R.string.permission_loaction_tip);
            if (Build.VERSION.SDK_INT >= 31) {
                tipString = getString(R.string.permission_location_scan_connnect_tip);
            }
            cusPermissionPop.setContent(tipString);
            List<String> permList = new ArrayList<>();
            permList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= 31) {
                permList.add(Manifest.permission.BLUETOOTH_SCAN);
                permList.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            requestPermissions(permList.toArray(new String[permList.size()]), 1001);
        }
    }

    /**
     * Builds the grid in a fixed order from the capability flags. Language, factory restore and
     * power saving are added on every call. The method also shows or hides the smart-reminder row
     * and its divider, so each call updates those views too. It needs non-null capability flags.
     */
    private List<DeviceFunBean> getDeviceFunctionList() {
        //固件功能
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        List<DeviceFunBean> deviceFunBeanList = new ArrayList<>();
        if (deviceFunEvent.isShowFindDevice()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.FIND_DEVICE, getString(R.string.tv_setting_find_device)));
        }
        if (!deviceFunEvent.isSyncTimeGone()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.SYNC_TIME, getString(R.string.text_sync_time)));
        }
        if (deviceFunEvent.isMotionSensingGame()) {
            //10m游戏
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.ORDER_MANAGEMENT, getString(R.string.order_management)));
        }
        if (deviceFunEvent.isHandBright()) {
            //抬手亮屏
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.RAISE_TO_WAKE, getString(R.string.set_basic_hand_bright)));
        }
        if (deviceFunEvent.isSupportDND()) {
            //勿扰开关
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.DND, getString(R.string.disturb_mode_text)));
        }
        if (deviceFunEvent.isSupportTakePhoto()) {
            //拍照
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.REMOTE_PHOTO, getString(R.string.text_remote_control_camera)));
        }
        if (deviceFunEvent.isSupportAlarm()) {
            //闹钟设置
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.ALARM_SETTING, getString(R.string.text_alarm_setting)));
        }
        if (deviceFunEvent.isSupportContact()) {
            //通讯录
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.CONTACT, getString(R.string.text_phone_book)));
        }
        if (deviceFunEvent.isSupportStrSocialQR()) {//短二维码通讯录
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.SOCIAL_QR, getString(R.string.business_card)));
        }
        //语言
        deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.LANGUAGE_SETTING, getString(R.string.text_device_language)));
        if (deviceFunEvent.isSupportQrCode() || deviceFunEvent.isSupportStrPayQR()) {
            //钱包
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.WALLET, getString(R.string.text_wallet)));
        }
        if (deviceFunEvent.isSupportNucleicAcidCode()) {//核酸码
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.NUCLEIC_ACID_CODE, getString(R.string.text_nucleic_acid_code)));
        }
        if (deviceFunEvent.isSupportEventReminder()) {//智能提醒
            smartReminderRl.setVisibility(View.VISIBLE);
        } else {
            smartReminderRl.setVisibility(View.GONE);
        }
        event_line_v.setVisibility(deviceFunEvent.isSupportEventReminder() ? View.VISIBLE : View.GONE);
        if (deviceFunEvent.isShowWeather()) {//天气推送
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.PUSH_WEATHER, getString(R.string.text_push_weather)));
        }
        //手机支持NFC且设备支持NFC
        if ((hasNfc() && deviceFunEvent.getNfcFlag() > 0) || deviceFunEvent.isSupportNFCFun()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.NFC, "NFC"));
        }
        //恢复出厂设置
        deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.RESTORE_FACTORY, getString(R.string.tv_setting_restore_factory)));
        deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.POWER_SAVING, getString(R.string.text_power_saving)));
        // The update entry appears for any of the three OTA-related conditions. The OTA tap then
        // chooses which of the two update screens to open.
        if (deviceFunEvent.isSupportOta() || deviceFunEvent.isOTA() || AppConfig.getInstance().isIs5610TypeAndDFU()) {
            //设备升级
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.OTA, getString(R.string.text_check_update)));
        }
        if (deviceFunEvent.isSupportHid()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.HID, getString(R.string.device_fun_tiktok_like)));
        }
        if (deviceFunEvent.isDrinkWater()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.DRINK_WATER, getString(R.string.tv_drink_water_remind)));
        }
        if (deviceFunEvent.isSupportGazeDistance()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.DISTANT_REMINDER, getString(R.string.distant_reminder)));
        }
        if (deviceFunEvent.isSupportReadingReminder()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.READING_REMINDER, getString(R.string.reading_reminder)));
        }
        if (deviceFunEvent.isSupportFitnessReminder()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.EXERCISE_REMINDER, getString(R.string.fitness_reminder)));
        }
        if (deviceFunEvent.isSupportTravelReminder()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.TRAVEL_REMINDER, getString(R.string.travel_reminder)));
        }
        if (deviceFunEvent.isSupportMedicationReminder()) {
            deviceFunBeanList.add(new DeviceFunBean(DeviceFunction.MEDICATION_REMINDER, getString(R.string.medication_setting_remd)));
        }
        return deviceFunBeanList;
    }

    private boolean hasNfc() {
        // Asks the package manager for the "android.hardware.nfc" system feature.
        // getDeviceFunctionList() uses the result to decide whether to list NFC.
        return mActivity.getPackageManager().hasSystemFeature("android.hardware.nfc");

    }

    /**
     * 手动开始搜索设备
     */
    private void startSearch(boolean isAddDevice) {
        // A search that is not for adding a new device is refused while a connection is in
        // progress. Otherwise, when not connected, any scan or pending connection is stopped so
        // the scan screen starts from a clean state. When connected, only a toast is shown.
        if (!isAddDevice && MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
            return;
        }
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

    /**
     * 开始连接设备的时候走这里
     */
    @Override
    public void onStartConnect() {
        // Each connection callback clears the find flag so a find session that was interrupted
        // cannot block the next one. A pending timeout message can still fire later.
        isFindBracelet = false;
    }

    /**
     * 连接设备失败，走此方法
     */
    @Override
    public void onConnectFail() {

    }

    /**
     * 连接上设备之后走这里
     */
    @Override
    public void onConnectSuccess() {
        isFindBracelet = false;
        setConnect();
    }

    /**
     * 断开设备之后走这里
     */
    @Override
    public void onDisConnected() {
        LogUtils.e("onDisConnected");
        // On disconnect, the connect-state and loading dialogs are closed because no reply will
        // come from the lost device. The card is then redrawn in its disconnected state.
        if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
            connectStatesDialog.dismiss();
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        isFindBracelet = false;
        setConnect();
    }

    /**
     * 连接通知之后走这里
     */
    @Override
    public void onNotifySuccess(String mac) {
        isFindBracelet = false;
    }

    /**
     * 连接通知失败之后走这里
     */
    @Override
    public void onNotifyFail(String mac) {

    }

    /**
     * 设备电量变化
     */
    private void setDeviceBattery() {
        // Maps the battery percentage to six icons: 85 and above gives 6, 70 to 84 gives 5, 50 to
        // 69 gives 4, 30 to 49 gives 3, 10 to 29 gives 2, and anything lower gives 1. For example,
        // 72 shows the level-5 icon. Nothing changes when the flags or the battery data are
        // missing.
        if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getBatteryBean() != null) {
            int electricity = AppConfig.getInstance().getBatteryBean().getBattery();
            if (electricity > 84) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_6);
            } else if (electricity > 69) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_5);
            } else if (electricity > 49) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_4);
            } else if (electricity > 29) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_3);
            } else if (electricity > 9) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_2);
            } else {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts two QR formats. Text starting with "LE" and longer than 20 characters takes
        // characters 3 to 19. Otherwise the text after "?para=" is taken. Either result must be
        // exactly 17 characters, such as AA:BB:CC:DD:EE:FF; any other result shows the wrong-code
        // toast.
        if (requestCode == REQUEST_SCAN_QRCODE && Activity.RESULT_OK == resultCode && data != null) {
            String content = data.getStringExtra("scanResult");//二维码内容
            if (TextUtils.isEmpty(content)) {
                ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                return;
            }
            String deviceMac = null;
            if (content.startsWith("LE") && content.length() > 20) {
                deviceMac = content.substring(3, 20);
            } else if (content.contains("?para=")) {
                deviceMac = content.substring(content.indexOf("?para=") + 6);
            }
            if (!TextUtils.isEmpty(deviceMac) && deviceMac.length() == 17) {
                LogUtils.e("deviceMac: " + deviceMac);
                // The scanned MAC is kept for the bind-success handler, and the status dialog is
                // created on first use and shown in its connecting state.
                scanMac = deviceMac;
                if (connectStatesDialog == null) {
                    initConnectStatesDialog();
                }
                connectStatesDialog.show();
                connectStatesDialog.setConnectStates(ConnectStatesDialog.STATUS_CONNECTING);
                // Any scan or pending connection is stopped first, so the connect call that
                // follows targets only the scanned address.
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                if (MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().disconnect();
                }
                MBleManager.getInstance().connect(deviceMac);
            } else {
                ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
            }
        }
    }

    /**
     * 初始化连接对话框
     */
    private void initConnectStatesDialog() {
        connectStatesDialog = new ConnectStatesDialog(mActivity);
    }

    /**
     * 抖音模式配对监听
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceHidEvent(HidPairEvent event) {
        // When the watch supports automatic HID pairing and the phone has no bond with it, the HID
        // command is sent first and classic bonding is started afterwards. A bonded or bonding
        // device is left alone.
        if (AppConfig.getInstance().getDeviceFun().isSupportAutoHid()) {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MBleManager.getInstance().getDeviceAddress());
            if (bluetoothDevice != null && bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                LogUtils.d("开始配对HID========");
                NotifyWriteUtils.getInstance().write(CommandUtils.rephoneHID());
                bluetoothDevice.createBond();
            }
        }
    }

    /**
     * 设备绑定、连接及状态刷新事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(String event) {
        // The stored record is written only when the connect dialog is showing, which means the QR
        // flow started the bind. A new record is created from scanMac if none exists. Otherwise
        // the existing record takes the scanned MAC, a name (with the system Bluetooth name as a
        // fallback) and the bind flag, and its update flag is cleared when the connected address
        // differs from the stored MAC.
        if ("event_device_bind_success".equals(event)) {//绑定设备成功
            String deviceName = MBleManager.getInstance().getDeviceName();
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (bean == null) {
                    SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(scanMac, MBleManager.getInstance().getDeviceName(), true));
                } else {
                    if (!MBleManager.getInstance().getDeviceAddress().equals(bean.getMac())) {
                        bean.setUpdate(false);
                    }
                    try {
                        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(scanMac);
                        if (device != null && TextUtils.isEmpty(deviceName)) {
                            deviceName = device.getName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setMac(scanMac);
                    bean.setName(deviceName);
                    bean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", bean);
                }
                connectStatesDialog.setConnectStates(ConnectStatesDialog.STATUS_CONNECT_SUCCESS);
                scanMac = null;
            }
            // The bind is reported to the server on every bind-success event. The card is redrawn
            // one second later, after the stored record has been updated.
            RequestUtils.postBindMac();
            handler.postDelayed(() -> setConnect(), 1000);

        } else if ("event_device_connect_fail".equals(event)) {
            // A failed connection clears scanMac so that a later bind event cannot reuse it. The
            // dialog switches to its failure state only if it is still open.
            scanMac = null;
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                connectStatesDialog.setConnectStates(ConnectStatesDialog.STATUS_CONNECT_FAIL);
            }

        } else if ("set_setting_states".equals(event)) {
            setSettingStates();
        } else if ("event_refresh_device_battery".equals(event)) {
            setDeviceBattery();
        } else if ("event_start_sync_device_data".equals(event)) {
            // Shows the syncing icon and text in place of the unbind text. dataSyncComplete later
            // redraws the card through setConnect().
            deviceStatesImg.setVisibility(View.VISIBLE);
            deviceStatesTv.setVisibility(View.VISIBLE);
            deviceUnbindTv.setVisibility(View.GONE);
            deviceStatesImg.setImageResource(R.mipmap.icon_device_sync);
            deviceStatesTv.setText(R.string.device_state_sync);
        } else if ("event_custom_id_pic_update".equals(event)) {
            // Reloads the custom device picture after it changes, using the same placeholder and
            // sizing as setConnect().
            Drawable placeholder = ContextCompat.getDrawable(mActivity, R.mipmap.img_device);
            IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
            Glide.with(deviceInfoImg)
                    .setDefaultRequestOptions(RequestOptions.placeholderOf(placeholder).override(placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight()))
                    .load(idPicBean.getThumb())
                    .into(deviceInfoImg);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        // A finished data sync redraws the card, replacing the syncing state with the connected
        // one.
        setConnect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the hint popup, then treats the request as granted only when every result is
        // granted; an empty result array leaves the flag true.
        if (cusPermissionPop != null) cusPermissionPop.dismiss();
        boolean isHasPermission = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isHasPermission = false;
                break;
            }
        }

        // Request codes: 1001 is the search permissions, 1002 the camera and storage permissions,
        // 1003 contacts, and 11002 the QR-scan permissions. Each code either continues the
        // original action or offers the settings page.
        if (requestCode == 1001) {
            if (isHasPermission) {
                startSearch(true);
            } else {
                String dialogMsg = getString(R.string.permission_no_location_msg);
                if (Build.VERSION.SDK_INT >= 31) {
                    dialogMsg = getString(R.string.dialog_msg_permission_ble_android12);
                }
                showQMUIDialog(dialogMsg);
            }
        } else if (requestCode == 1002) {
            if (isHasPermission) {
                showActivity(BaseCameraTakePhotoActivity.class);
            } else {
                showQMUIDialog(getString(R.string.take_photo_message2));
            }
        } else if (requestCode == 1003) {
            if (isHasPermission) {
                showActivity(ContactActivity.class);
            } else {
                showQMUIDialog(getString(R.string.permission_no_contact_msg));
            }
        } else if (requestCode == 11002) {
            if (isHasPermission) {
                // Even with the permissions granted, the QR scanner opens only while Bluetooth is
                // enabled; otherwise a toast asks the user to turn it on.
                if (MBleManager.getInstance().isBluetoothEnabled()) {
                    startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
                } else {
                    ToastTool.showNormalLong(mActivity, getString(R.string.msg_open_ble));
                }
            } else {
                String dialogMsg = getString(R.string.permission_no_scan_connect);
                if (Build.VERSION.SDK_INT >= 31) {
                    dialogMsg = getString(R.string.permission_no_scan_connect12);
                }
                showQMUIDialog(dialogMsg);
            }
        }
    }

    private void showQMUIDialog(String message) {
        // Non-cancelable explanation dialog shown after a refusal. Its second action closes it and
        // opens the app's system settings page through goSettingPage().
        QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle(R.string.hint_text)
                .setMessage(message)
                .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                .addAction(getString(R.string.go_set), (dialog, index) -> {
                    dialog.dismiss();
                    goSettingPage();
                }).create();
        qmuiDialog.setCancelable(false);
        qmuiDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopFindDevice(String event) {
        // This method and onDeviceBindSuccess both receive every String event posted to the bus,
        // and each ignores values it does not match. Here, stop-find sends the timeout message at
        // once, and the weather and location events refresh the weather.
        if ("event_stop_finddev".equals(event)) {
            handler.sendEmptyMessage(FIND_BRACELET_TIMEOUT);
        } else if ("event_get_weather_info".equals(event) || "event_get_location".equals(event)) {
            WeatherUtils.update(mActivity);
        }
    }

    /**
     * @describe 初始化手表功能列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFunction(DeviceFunEvent deviceFunEvent) {
        // New capability flags redraw the card and replace the grid contents with a list rebuilt
        // from those flags.
        setConnect();
        functionAdapter.getData().clear();
        functionAdapter.getData().addAll(getDeviceFunctionList());
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * 设置设备回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Replies are matched by setting key. Keys 1, 13, 10 and 19 dismiss the dialog and show a
        // result toast. On success, key 1 stores languageCode, 13 flips the clock format, 10 flips
        // the wearing hand and 19 stores the picker's selection.
        if (deviceSettingEvent.getKey() == 1) {//语言
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (deviceSettingEvent.isSuccess()) {
                if (languageCode != -1) {
                    AppConfig.getInstance().getDeviceSettingInfo().setLanguage(languageCode);
                    languageCode = -1;
                }
            }
        } else if (deviceSettingEvent.getKey() == 13) {//小时制
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (deviceSettingEvent.isSuccess()) {
                // The stored value is flipped here rather than taken from the reply, which is why
                // the command sent the opposite value. For example, a stored 1 becomes 0 and the
                // 12-hour icon is shown.
                int h24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ? 0 : 1;
                AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(h24);
                hourSystemImg.setImageResource(h24 == 1 ? R.mipmap.icon_24_hour : R.mipmap.icon_12_hour);
                hourSystemTv.setText(h24 == 1 ? R.string.setting_time_24 : R.string.setting_time_12);
            }
        } else if (deviceSettingEvent.getKey() == 10) {//佩戴手
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (deviceSettingEvent.isSuccess()) {
                int newWearing = AppConfig.getInstance().getDeviceSettingInfo().getWearing() == 2 ? 1 : 2;
                AppConfig.getInstance().getDeviceSettingInfo().setWearing(newWearing);
                wearingImg.setImageResource(newWearing == 2 ? R.mipmap.icon_wearing_right : R.mipmap.icon_wearing_left);
                wearingTv.setText(getString(newWearing == 2 ? R.string.set_basic_right_hand : R.string.set_basic_left_hand));
            }
        } else if (deviceSettingEvent.getKey() == 8) {
            // Key 8 replies are ignored while no loading dialog is up, so replies not started from
            // this page produce no toast.
            if (!tipDialog.isShowing()) return;
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        } else if (deviceSettingEvent.getKey() == 19) {//情景模式
            tipDialog.dismiss();
            ToastTool.showNormalShort(mActivity, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            if (deviceSettingEvent.isSuccess()) {
                // Stores the picker's current selection when the reply arrives, so the row shows
                // the index that was highlighted at that moment.
                AppConfig.getInstance().getDeviceSettingInfo().setProfile(profileLoop.getSelectedItem());
                setProfile();
            }
        }
    }

    @Override
    public void onSkinChange() {
        // Reapplies the skin to the whole layout. The scan icon and the two card backgrounds are
        // then set again from the new skin type, and the grid is refreshed.
        SkinManager.getInstance().changeSkin(rootLayout);
        skinType = AppConfig.getInstance().getSkinType();
        deviceScanImg.setImageResource(skinType == 0 ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);
        device_set_ll.setBackgroundResource(skinType == 0 ? R.drawable.shape_black5_corner8 : R.drawable.shape_white_corner8);
        addLl.setBackgroundResource(skinType == 0 ? R.drawable.shape_black5_corner8 : R.drawable.shape_white_corner8);
        functionAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFirmwareConfig(FirmwareConfigBean firmwareConfigBean) {
        if (MBleManager.getInstance().isConnect()) {
            // While connected, an off list from the firmware configuration that contains "2" hides
            // the battery icon; any other configuration shows it.
            if (firmwareConfigBean != null && firmwareConfigBean.getOffList().contains("2")) {
                batteryImg.setVisibility(View.GONE);
            } else {
                batteryImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(BrinoTorGameEvent brinoTorGameEvent) {
        // Passes every game event to the game operation singleton. This fragment keeps no game
        // state of its own.
        BrinoTorOperation.getInstance().process(brinoTorGameEvent);
    }
}
