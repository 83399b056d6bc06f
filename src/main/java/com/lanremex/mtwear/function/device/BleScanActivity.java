/*
 * Runs the screen that scans for nearby BLE devices, lists them and connects to the one the user
 * picks, either from the list or from a MAC address read from a QR code. scanBle checks
 * permissions, Bluetooth and location, limits how often scans start, and hands scanListener to
 * MBleManager through a delayed startScanRunnable. The shared main-thread mHandler carries the
 * delayed scan start, the 15 s stop (message 1), the 15 s count reset (message 0) and the
 * post-connect check. Connection progress shows in mTipDialog: a looping animation while
 * connecting, then a one-shot success or fail animation. When that animation ends, connectState
 * decides whether the dialog just closes or the activity also finishes.
 */
package com.lanremex.mtwear.function.device;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleScanListener;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleAvdRecordUtil;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.function.device.adapter.BleSearchResultAdapter;
import com.lanremex.mtwear.function.device.bean.BluetoothPeripheralAndScan;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.lanremex.mtwear.view.blesearch.BleSearchView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.welie.blessed.BluetoothPeripheral;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Acts as permission callback for the camera request and as connection listener registered with
 * MBleManager in init and removed in onDestroy; bind results arrive as EventBus string events.
 */
public class BleScanActivity extends BaseActivity implements PermissionCallback, BleStateListener {
    /**
     * Request code for the system enable-Bluetooth prompt; its result comes back in
     * onActivityResult and restarts scanBle if Bluetooth is now on.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    /**
     * Shared by the camera permission request and the ScanCodeActivity launch, so both
     * onRequestPermissionsResult and onActivityResult branch on this value.
     */
    private final int REQUEST_SCAN_QRCODE = 1002;
    private BleSearchView mSearchView;
    private ListView resultList;
    private BleSearchResultAdapter resultAdapter;
    private View mBleSearchRefreshTv;
    private TitleBar titleBar;
    /**
     * These three values are the only states of connectState, which the animation end listener
     * reads to choose between doing nothing, closing the dialog and finishing, or closing the
     * dialog only.
     */
    private final int CONNECTING = 1003;
    private final int CONNECT_SUCCESS = 1004;
    private final int CONNECT_FAIL = 1005;
    private Dialog mTipDialog;
    private TextView connectStateTv;
    private LottieAnimationView connectStateView;
    /**
     * Built from the first RequestPermissionInfo given to requestPermission and reused after that;
     * onPermissionsDenied reads its info back.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    /**
     * Explanation popup shown above the title bar while the camera permission prompt is up,
     * dismissed as soon as any permission result arrives.
     */
    private CusPermissionPop cusPermissionPop;

    /**
     * Set per list tap from the raw advertisement bytes and copied into AppConfig; the QR path
     * leaves it unchanged.
     */
    private boolean is5610Type;
    /**
     * Static scan counter read by scanBle's rate limit, so its value outlives a single instance of
     * this screen.
     */
    public static int BLE_SCAN_TIMES = 0;
    /**
     * MAC addresses already shown in this scan, used so each device is added to the search view
     * and list once; scanBle empties it before every scan.
     */
    private Set<String> bleSet = new HashSet<>();

    /**
     * Remembered at connect time and written into the saved DeviceBean when the bind success event
     * arrives; the QR path sets only clickMac.
     */
    private String clickMac, clickName;
    /**
     * Becomes false after the refresh control is tapped, so that scan and every later one in this
     * activity skip the search view's start animation.
     */
    private boolean isStartAnim = true;
    private TextView resultTv;
    //刷新搜索
    private RelativeLayout refreshRl;
    private TextView researchTv;
    private ProgressBar searchProgress;
    private LinearLayout titleLl;

    /**
     * Starts as CONNECTING; onStartConnect, connectFail and the bind success event overwrite it
     * before starting the matching animation.
     */
    private int connectState = CONNECTING;

    //0: 清零扫描次数  1: 停止扫描
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is scheduled by onScanStart and message 1 by scanBle and onResume, each
            // with a 15 s delay.
            switch (msg.what) {
                case 0:
                    LogUtils.e("扫描清零");
                    BLE_SCAN_TIMES = 0;
                    break;
                case 1:
                    MBleManager.getInstance().stopScan();
                    break;
            }
        }
    };

    /**
     * Chooses the dark card theme for skin type 0 and the light one for any other value, before
     * the layout is inflated.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scan;
    }

    /**
     * Uses titleLl, titleBar, resultList and mSearchView, which are only assigned in bindView, so
     * that lookup must already have happened. Also schedules the first scan and builds the connect
     * dialog that the list and QR paths show.
     */
    @Override
    protected void init() {
        view.setVisibility(View.GONE);
        // Gives the title row a fixed 45 dp height and pushes it down by the status bar height so
        // it sits below the status bar.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                (ViewGroup.LayoutParams.MATCH_PARENT),
                QMUIDisplayHelper.dp2px(this, 45));
        linearParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        titleLl.setLayoutParams(linearParams);

        int skinType = AppConfig.getInstance().getSkinType();
        // For skin type 1 the status bar icons are switched to dark on API 23 and up, and a grey
        // back arrow replaces the default.
        if (skinType == 1) {
            //设置状态栏字体变黑
            View decor = this.getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        }
        titleBar.setTitle(R.string.scan_device_text, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);
        titleBar.setRightImage(skinType == 0 ? R.mipmap.icon_device_scan : R.mipmap.icon_device_scan_light);
        titleBar.setmRightImageCallback(view -> {

            // The QR flow is only offered with Bluetooth on, since it ends in a direct connect;
            // otherwise a toast is shown and nothing else happens.
            if (!MBleManager.getInstance().isBluetoothEnabled()) {
                ToastTool.showNormalShort(BleScanActivity.this, getString(R.string.text_enable_ble));

                return;
            }
            AppConfig.getInstance().setPerformUnbind(false);
            requestCameraPermission();

        });

        // The first scan starts 800 ms after setup, through the same handler onDestroy clears, so
        // leaving quickly cancels it.
        mHandler.postDelayed(this::scanBle, 800);
        resultAdapter = new BleSearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        // Stops scanning before connecting, shows the dialog in its connecting state and records
        // the tapped device's MAC and name for the later bind event.
        resultList.setOnItemClickListener((adapterView, view, i, l) -> {
            AppConfig.getInstance().setPerformUnbind(false);
            BluetoothPeripheralAndScan bluetoothPeripheral = (BluetoothPeripheralAndScan) resultAdapter.getItem(i);
            MBleManager.getInstance().stopScan();
            mTipDialog.show();
            onStartConnect();
            clickMac = bluetoothPeripheral.getBluetoothPeripheral().getAddress();
            clickName = bluetoothPeripheral.getBluetoothPeripheral().getName();
            byte[] scanByte = bluetoothPeripheral.getScanResult().getScanRecord().getBytes();

            // The platform byte is taken from the raw advertisement bytes of the scan result and
            // stored globally before the connect call.
            byte model = BleAvdRecordUtil.getPlatformidentification(scanByte);
            AppConfig.getInstance().setDeviceOSModel(model);

            LogUtils.e("BleScanActivity getName == " + clickName + " getAddress == " + clickMac);
            MBleManager.getInstance().connect(bluetoothPeripheral.getBluetoothPeripheral());
            AppConfig.getInstance().setOtaUniqueCode("");
            // Marks the device when the hex string of its advertisement contains the text
            // ":56:10"; the result is stored in both AppConfig flags.
            is5610Type = HexUtil.toHexString(bluetoothPeripheral.getScanResult().getScanRecord().getBytes()).contains(":56:10");
            LogUtils.d("is5610Type: " + is5610Type);
            AppConfig.getInstance().setIs5610Type(is5610Type);
            AppConfig.getInstance().setIs5610TypeAndDFU(is5610Type);
        });

        MBleManager.getInstance().addConnectStateListener(this);

        // The result list, its header and the refresh row become visible only when the search view
        // reports its search has ended.
        mSearchView.setOnSearchEndListener(() -> {
            resultList.setVisibility(View.VISIBLE);
            resultTv.setVisibility(View.VISIBLE);
            refreshRl.setVisibility(View.VISIBLE);
        });

        mSearchView.setOnResearchClickListener(() -> scanBle());

        View connectView = getLayoutInflater().inflate(R.layout.dialog_ble_connect, null);
        connectStateTv = connectView.findViewById(R.id.ble_connect_state_tv);
        connectStateView = connectView.findViewById(R.id.ble_connect_animation_view);
        // The connecting animation repeats without end, so this listener mainly acts on the
        // one-shot success or fail animations: success closes the dialog and finishes the screen,
        // failure closes the dialog only.
        connectStateView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                switch (connectState) {
                    case CONNECTING:
                        break;
                    case CONNECT_SUCCESS:
                        mTipDialog.dismiss();
                        finish();
                        break;
                    case CONNECT_FAIL:
                        mTipDialog.dismiss();
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The dialog cannot be cancelled by the user, so it closes only through the animation
        // listener, the fail event, the QR checks, onConnectSuccess or onDestroy.
        mTipDialog = new Dialog(this);
        mTipDialog.setContentView(connectView);
        mTipDialog.setCancelable(false);
        Window window = mTipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the screen width minus 40 dp; for example a 1080 px screen at density 3 gives
        // 1080 - 120 = 960 px.
        layoutParams.width = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 40);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindView() {
        titleLl = (LinearLayout) findViewById(R.id.ble_search_title);
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        mSearchView = (BleSearchView) findViewById(R.id.ble_search_scan_view);
        resultList = (ListView) findViewById(R.id.ble_search_result_list);
        resultTv = (TextView) findViewById(R.id.ble_search_result_tv);
        refreshRl = (RelativeLayout) findViewById(R.id.ble_search_refresh_rl);
        researchTv = (TextView) findViewById(R.id.ble_search_refresh_tv);
        searchProgress = (ProgressBar) findViewById(R.id.ble_search_progress);
        mBleSearchRefreshTv = findViewById(R.id.ble_search_refresh_tv);
        mBleSearchRefreshTv.setOnClickListener(this::onClick);

    }

    /**
     * Receives scan callbacks from MBleManager and moves all list and view updates onto the UI
     * thread.
     */
    private final BleScanListener scanListener = new BleScanListener() {

        // Time of the last flush of tempList into the adapter, or of the scan start; it sets the 2
        // s batching window.
        private long tempTime;

        @Override
        public void onScanStart() {

            LogUtils.e("onScanStart ------- onScanStart");
            // Starting the window at scan start means the first flush can happen at the earliest 2
            // s into the scan.
            tempTime = System.currentTimeMillis();
            runOnUiThread(() -> {
                searchProgress.setVisibility(View.VISIBLE);
                researchTv.setVisibility(View.GONE);
                //15秒后清零扫描次数
                mHandler.removeMessages(0);
                // Every scan start moves the count reset to 15 s from now, so back-to-back scans
                // keep the counter from clearing.
                mHandler.sendEmptyMessageDelayed(0, 1000 * 15);
                // Drops devices buffered from a previous scan so they are not added into a list
                // that scanBle already cleared.
                tempList.clear();
            });


        }

        @Override
        public void onScanFail() {
            LogUtils.e("onScanFail ------- onScanFail");
        }

        // Buffer of newly found devices waiting to be added to the adapter in one batch instead of
        // one at a time.
        private List<BluetoothPeripheralAndScan> tempList = new ArrayList<>();

        @Override
        public void onDiscoverDevice(BluetoothPeripheral peripheral, ScanResult result) {
            runOnUiThread(() -> {
                // Devices with no name are skipped and not added to bleSet, so the same MAC can
                // still be listed later if it is seen with a name.
                if (TextUtils.isEmpty(peripheral.getName())) {
                    return;
                }
                String mac = peripheral.getAddress();
                if (!bleSet.contains(mac)) {
                    bleSet.add(mac);
                    mSearchView.showDevice(peripheral);
                    tempList.add(new BluetoothPeripheralAndScan(peripheral, result));
                    // Flushes the buffer at most once per 2 s: with a start at t=0 and devices at
                    // 0.5 s and 1.2 s buffered, a device at 2.1 s flushes all three and the window
                    // restarts at 2.1 s.
                    if (System.currentTimeMillis() - tempTime >= 2000) {
                        resultAdapter.addListDevice(tempList);
                        tempTime = System.currentTimeMillis();
                        tempList.clear();
                    }
                }
            });

        }

        @Override
        public void onScanStop() {
            runOnUiThread(() -> {
                // Devices found since the last flush would otherwise never reach the list, so the
                // remainder is added when the scan stops.
                if (!tempList.isEmpty()) {
                    resultAdapter.addListDevice(tempList);
                    tempList.clear();
                }
                mSearchView.searchComplete();
                mSearchView.stopSearch();
                searchProgress.setVisibility(View.GONE);
                researchTv.setVisibility(View.VISIBLE);
            });
        }


    };

    /**
     * True from the moment scanBle schedules the start until startScanRunnable runs; onResume uses
     * it to repeat a start that a pause cancelled.
     */
    private boolean scanStartPending;

    /**
     * Clears the pending flag first so a resume after this point does not start a second scan.
     */
    private final Runnable startScanRunnable = () -> {
        scanStartPending = false;
        MBleManager.getInstance().startScan(scanListener);
        LogUtils.e("isScanning: " + MBleManager.getInstance().isScanning());

    };

    /**
     * Handles both the enable-Bluetooth result and the QR scanner result; other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:

                LogUtils.e("enableBt resultCode == " + resultCode);
                // Only the Bluetooth state is checked, not resultCode, so the scan resumes
                // whenever Bluetooth ended up on.
                if (MBleManager.getInstance().isBluetoothEnabled()) {
                    scanBle();
                }
                break;

            case REQUEST_SCAN_QRCODE:
                if (RESULT_OK == resultCode) {
                    if (data != null) {
                        String result = data.getStringExtra("scanResult");
                        //二维码中的MAC地址在"LE:"之后或"?para="之后

                        if (TextUtils.isEmpty(result)) {
                            ToastTool.showNormalLong(this, getString(R.string.text_qrcode_cannot_recognize));
                            return;
                        }

                        String deviceMac = "";
                        // Only results containing "para" are treated as device codes; anything
                        // else is reported as a wrong QR code.
                        if (result.contains("para")) {
                            // For a result starting with "LE" and longer than 20 characters,
                            // characters 3 through 19 are taken, which is 17 characters, the
                            // length of a colon-separated MAC such as "AA:BB:CC:DD:EE:FF".
                            if (result.startsWith("LE") && result.length() > 20) {
                                deviceMac = result.substring(3, 20);
                            } else if (result.contains("?para=")) {
                                int indexStart = result.indexOf("?para=");
                                deviceMac = result.substring((indexStart + 6));
                            }

                            LogUtils.e("deviceMac: " + deviceMac);
                            mTipDialog.show();
                            // Only a 17-character candidate leads to a connect by address; the
                            // dialog shown just before is closed again for anything else.
                            if (!TextUtils.isEmpty(deviceMac) && deviceMac.length() == 17) {
                                clickMac = deviceMac;
                                onStartConnect();
                                MBleManager.getInstance().connect(deviceMac);
                            } else {
                                mTipDialog.dismiss();
                                ToastTool.showNormalLong(this, getString(R.string.text_wrong_qrcode));
                            }
                        } else {
                            mTipDialog.dismiss();
                            ToastTool.showNormalLong(this, getString(R.string.text_wrong_qrcode));
                        }
                    }
                }

                break;
        }
    }

    /**
     * Checks run in a fixed order (permissions, Bluetooth on, location on, scan rate) and each
     * failure shows its own prompt and returns without touching the list or the counter.
     */
    private void scanBle() {
        LogUtils.e("scanBle ----- ");
        // Fine location is required on every API level; from API 31 the Bluetooth scan and connect
        // permissions and either legacy Bluetooth permission are also required.
        boolean coarseLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        boolean permissionGranted = coarseLocation;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean bluetoothGranted = (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) ==
                    PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) ==
                    PackageManager.PERMISSION_GRANTED);
            boolean scanGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) ==
                    PackageManager.PERMISSION_GRANTED;
            boolean connectGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_GRANTED;
            permissionGranted = bluetoothGranted && coarseLocation && scanGranted && connectGranted;
        }
        // The denial dialog cannot be dismissed by tapping outside it; its only options are cancel
        // or the app's settings page.
        if (!permissionGranted) {

            String msg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                msg = getString(R.string.permission_bluetooth_android12_msg);
            } else {
                msg = getString(R.string.permission_no_location_msg);
            }

            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.permission_denied_title))
                    .setMessage(msg)
                    .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                        dialog1.dismiss();
                    })
                    .addAction(getString(R.string.go_set), (dialog12, index) -> {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog12.dismiss();
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
            return;
        }

        // Asks the system to enable Bluetooth and stops here; onActivityResult calls scanBle again
        // once the adapter is on.
        if (!MBleManager.getInstance().isBluetoothEnabled()) {

            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
            return;
        }
        // Scanning also needs location services on; the prompt only opens location settings and
        // does not start a scan itself.
        if (!Utils.isLocationOn(this)) {
            showOpenLocation();
            return;
        }
        // Scans are allowed while the count is 3 or less, so four scans pass before this message.
        // The count is static, so it survives the activity being recreated. It returns to 0 only
        // 15 s after the latest scan start, through message 0 or, after destroy, its repost.
        if (BLE_SCAN_TIMES > 3) {

            ToastTool.showNormalLong(this, getString(R.string.scan_too_frequently));
            return;
        }
        // Counted before the scan actually starts, so a start later cancelled by onPause still
        // uses up one of the allowed scans.
        BLE_SCAN_TIMES++;
        resultAdapter.clearData();
        if (isStartAnim) {
            mSearchView.startSearch();
        }

        // Emptied together with the adapter so devices from the last scan can be listed again.
        bleSet.clear();
        //15秒后停止扫描
        mHandler.sendEmptyMessageDelayed(1, 1000 * 15);

        // Message 1 was just queued 15 s ahead of this request, while the scan itself begins 1 s
        // later, so it runs for about 14 s.
        LogUtils.e("scanBle ----- startScan ---------");

        // A scan still in progress is stopped first, and the new one starts 1 s later through
        // startScanRunnable.
        if (MBleManager.getInstance().isScanning()) MBleManager.getInstance().stopScan();


        scanStartPending = true;
        mHandler.postDelayed(startScanRunnable, 1000);

    }

    /**
     * Offers a jump to the system location settings; cancelling just closes the dialog and no scan
     * follows.
     */
    private void showOpenLocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setInverseBackgroundForced(true);

        builder.setTitle(R.string.hint_text);
        builder.setMessage(R.string.open_location);

        builder.setNegativeButton(R.string.cancenl, null);
        builder.setPositiveButton(R.string.go_set, (dialogInterface, i) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            dialogInterface.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
    }


    /**
     * Leaves message 0 queued, so the scan counter still resets on schedule while the screen is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Pausing ends the scan, its pending start and its pending stop message; resume restarts
        // only a scan whose start was still pending.
        mSearchView.stopSearch();
        MBleManager.getInstance().stopScan();
        mHandler.removeMessages(1);
        mHandler.removeCallbacks(startScanRunnable);

    }

    /**
     * Restores the 15 s stop and 1 s start that onPause removed, but only if the start had not run
     * yet; a scan that had already started is not resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scanStartPending) {
            mHandler.sendEmptyMessageDelayed(1, 1000 * 15);
            mHandler.postDelayed(startScanRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped before listeners and handler callbacks are released so no scan keeps
        // running after the screen is gone.
        if (MBleManager.getInstance().isScanning()) MBleManager.getInstance().stopScan();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        // Drops the delayed scan start, scan stop, count reset and connect check of this activity;
        // a pending count reset is posted again on a separate handler.
        boolean resetPending = mHandler.hasMessages(0);
        mHandler.removeCallbacksAndMessages(null);
        if (resetPending) new Handler(Looper.getMainLooper()).postDelayed(() -> BLE_SCAN_TIMES = 0, 1000 * 15);
        mTipDialog.dismiss();
    }

    /**
     * A tap on refresh is ignored while a scan is running; otherwise it starts a new scan without
     * the search view's start animation.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.ble_search_refresh_tv) {
            if (!MBleManager.getInstance().isScanning()) {
                isStartAnim = false;
                scanBle();
            }
        }
    }

    /**
     * Receives string events on the main thread; only the bind success and connect fail events are
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceBind(String event) {
        LogUtils.e("eventeventevent : " + event);
        switch (event) {
            case "event_device_bind_success":

                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                // With no saved device, a new record is made from the MAC and name recorded when
                // the connection started, marked as bound.
                if (deviceBean == null) {
                    DeviceBean bean = new DeviceBean(clickMac, clickName, true);
                    SpUtils.saveJsonData("DEVICE_INFO", bean);
                } else {
                    LogUtils.e("clickName : " + clickName + "   clickMac: " + clickMac);
                    //连接的设备与已保存的不同时，重置升级标记
                    if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac()))
                        deviceBean.setUpdate(false);
                    // The existing record is updated in place, after its update flag is cleared
                    // when the live connection's address differs from the saved MAC.
                    deviceBean.setMac(clickMac);
                    deviceBean.setName(clickName);
                    deviceBean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                }

                // The success animation plays once; when it ends the animation listener sees
                // CONNECT_SUCCESS, closes the dialog and finishes the screen.
                connectState = CONNECT_SUCCESS;
                connectStateView.setAnimation("ble_connect_success.json");
                connectStateView.setRepeatCount(0);
                connectStateView.playAnimation();
                connectStateTv.setText(R.string.text_device_connect);
                break;

            case "event_device_connect_fail":
                // Closes the dialog at once without the fail animation and reports the failure
                // with a short toast.
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.connect_fail_text));
                break;

        }
    }

    /**
     * Shows the explanation popup, then asks for the camera permission; the answer arrives in
     * onRequestPermissionsResult under REQUEST_SCAN_QRCODE.
     */
    private void requestCameraPermission() {
        if (cusPermissionPop == null)
            cusPermissionPop = new CusPermissionPop(this);
        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
        cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA}, REQUEST_SCAN_QRCODE);
    }

    private void requestPermission(RequestPermissionInfo permissionInfo) {
        if (permissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }

        // A null info returns early; otherwise the requester is created on first use and later
        // calls reuse it.
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(permissionInfo);
        }

        ycPermissionRequester.requestPermission(this, this);
    }

    /**
     * Opens the QR scanner for a result, which onActivityResult handles under the same request
     * code.
     */
    @Override
    public void onGetAllPermission() {
        showActivityForResult(ScanCodeActivity.class, REQUEST_SCAN_QRCODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        RequestPermissionInfo permissionInfo = ycPermissionRequester.getPermissionInfo();
        // The never-ask-again check only runs when the permission info has a message to show for
        // it.
        if (permissionInfo != null && !TextUtils.isEmpty(permissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, deniedPerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation popup is closed first for every request code, since the prompt it
        // described has been answered.
        if (cusPermissionPop != null) cusPermissionPop.dismiss();
        if (requestCode == REQUEST_SCAN_QRCODE) {
            // Only the first result is checked because only the camera permission is requested; an
            // empty result counts as denied and leads to the settings dialog.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                onGetAllPermission();
            } else {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_camera_msg))
                        .addAction(R.string.cancenl, (dialog1, index) -> {
                            dialog1.dismiss();
                        })
                        .addAction(getString(R.string.go_set), (dialog13, index) -> {
                            dialog13.dismiss();
                            goSettingPage();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Opens this app's details page in system settings in a new task so the user can grant
     * permissions by hand.
     */
    private void goSettingPage() {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

    }

    /**
     * Called directly from the list and QR paths before connecting; the connecting animation loops
     * until another state replaces it.
     */
    @Override
    public void onStartConnect() {

        connectState = CONNECTING;
        connectStateView.setAnimation("ble_connecting.json");
        connectStateView.setRepeatCount(LottieDrawable.INFINITE);
        connectStateView.playAnimation();
        connectStateTv.setText(R.string.connectting_text);

    }

    @Override
    public void onConnectSuccess() {
        // Waits 25 s after the connection and then checks it is still up; if it is not, the fail
        // state is shown.
        mHandler.postDelayed(() -> {
            if (MBleManager.getInstance().isConnect()) {
                boolean isCan = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                LogUtils.d("onConnectSuccess: " + isCan);
                BluetoothGattCharacteristic icChar = MBleManager.getInstance().getBluetoothGattCharacteristic(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                // Disconnects when the OTA characteristic exists but readData returned false; when
                // the characteristic is absent or the read was accepted, the dialog is just
                // closed.
                if (icChar != null && !isCan) {
                    MBleManager.getInstance().disconnect();
                } else {
                    mTipDialog.dismiss();
                }
            } else {
                connectFail();
            }
        }, 25000);
    }

    @Override
    public void onConnectFail() {
        connectFail();
    }

    @Override
    public void onDisConnected() {
        connectFail();
    }

    /**
     * Runs on the UI thread because the listener callbacks may not; the fail animation plays once,
     * and its end closes the dialog while the screen stays open for another try.
     */
    private void connectFail() {
        runOnUiThread(() -> {
            connectState = CONNECT_FAIL;
            connectStateView.setAnimation("ble_connect_fail.json");
            connectStateView.setRepeatCount(0);
            connectStateView.playAnimation();
            connectStateTv.setText(R.string.connect_fail_text);
        });
    }

    @Override
    public void onNotifyFail(String errorMsg) {

    }

    @Override
    public void onNotifySuccess(String relValue) {

    }
}
