/*
 * Lets the user scan for nearby Bluetooth LE devices and connect a chosen one as the wearable. A
 * BleManager scan runs for up to SCAN_PERIOD and lists each device once by MAC address in the
 * adapter. Tapping a row stops the scan, shows a loading dialog and passes the device to
 * WearableManager to connect. The outcome arrives as EventBus strings that close the dialog and,
 * on success, finish the screen. The static MainActivity.isReconnectDevice flag is false while
 * this screen exists and is set back to true on destroy.
 */
package com.lanremex.mtwear.function.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.callback.BleScanCallback;
import com.brirolor.blelib.data.BleDevice;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.function.device.adapter.DeviceScanAdapter;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.utils.DialogUtils;
import com.lanremex.mtwear.utils.LogUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.lanremex.mtwear.utils.Utils;
import com.mediatek.wearable.WearableManager;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceScanActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult to retry the scan after the system enable-Bluetooth
     * prompt.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    /**
     * 扫描时间
     */
    private static final long SCAN_PERIOD = 30 * 1000;
    /**
     * True from a started scan until scanDevice(false); the top-bar button reads it to choose
     * between starting and stopping.
     */
    private boolean mScanning;
    private Handler mHandler;

    private Button mSearchBtn;
    @BindView(R.id.device_scan_tb)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.device_scan_lv)
    ListView mDeviceList;

    private DeviceScanAdapter adapter;

    /**
     * 扫描设备的名称
     */
    private String[] mDeviceNames = new String[]{"K2", "DZ09", "A1", "GT08", "X6", "T8", "Y1",
            "V8", "IW5", "K31", "V9", "P50", "J20", "MB06", "A2", "K5", "W18"};

    /**
     * 扫描出设备的Mac地址集合
     */
    private Set<String> addedDeviceMacSet = new HashSet<>();

    /**
     * Loading dialog shown while a connection is attempted; closed by the EventBus results or when
     * Bluetooth turns off.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_scan;
    }

    @Override
    protected void initView() {
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTopBar.setTitle(getString(R.string.text_scan_device));
        mSearchBtn = mTopBar.addRightTextButton(R.string.text_start_scan, QMUIViewHelper.generateViewId());
        mSearchBtn.setTextColor(getResources().getColor(R.color.color_gray1));
        mSearchBtn.setTextSize(12);
        mSearchBtn.setOnClickListener(v -> {
            if (mScanning) {
                scanDevice(false);
            } else {
                scanDevice(true);
            }
        });

        // Cleared while this screen is open; onDestroy sets it back to true.
        MainActivity.isReconnectDevice = false;

        // Used only to schedule and cancel mStopRunnable, the automatic stop after SCAN_PERIOD.
        mHandler = new Handler();
        // Registered before any connect can start so deviceBind receives the result strings;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        mTipDialog = DialogUtils.getTipDialog(this, QMUITipDialog.Builder.ICON_TYPE_LOADING, null);

        adapter = new DeviceScanAdapter(this);
        mDeviceList.setAdapter(adapter);
        mDeviceList.setDividerHeight(0);
        // Stops scanning before connecting; any exception, including a failed cast, is only
        // printed and the tip dialog stays shown.
        mDeviceList.setOnItemClickListener((parent, view, position, id) -> {
            try {
                mTipDialog.show();
                scanDevice(false);
                // The cast relies on onLeScan adding BluetoothDevice objects through updateData.
                BluetoothDevice device = (BluetoothDevice) adapter.getItem(position);
                LogUtils.e("DeviceScanActivity connect device: " + device.getAddress());
                WearableManager.getInstance().setRemoteDevice(device);
                WearableManager.getInstance().connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Only adapter state changes are listened for, so the screen can react to Bluetooth being
        // switched off.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From Android O the overload taking an export flag is used; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mDeviceScanReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDeviceScanReceiver, intentFilter);
        }
        // Starts scanning at once, which may instead open the Bluetooth prompt or the location
        // dialog.
        scanDevice(true);
    }


    /**
     * Reacts only to STATE_OFF: cancels the pending auto stop, stops the scan, empties the list
     * and closes the loading dialog.
     */
    private final BroadcastReceiver mDeviceScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A String switch on a null action would throw NullPointerException, so null is
            // returned early.
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE defaults to 0, which matches no case and is ignored.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        //关闭蓝牙广播
                        case BluetoothAdapter.STATE_OFF:
                            mHandler.removeCallbacks(mStopRunnable);
                            scanDevice(false);
                            adapter.clearData();
                            mTipDialog.dismiss();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Starting needs Bluetooth on, else the system enable prompt is launched and onActivityResult
     * retries, and location on, else a non-cancelable dialog offers the location settings. A
     * successful start clears the list and MAC set, so earlier devices reappear, and schedules
     * mStopRunnable. Stopping may be called repeatedly, as onPause and onDestroy both do: it
     * cancels the timer, stops the scan and resets the button text.
     */
    private void scanDevice(final boolean enable) {
        if (enable) {
            if (!BleUtils.isBlueEnable()) {
                mSearchBtn.setText(R.string.text_start_scan);
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                if (Utils.isLocationOn(this)) {
                    // List and MAC set are reset together so the dedupe set always matches what
                    // the list shows.
                    adapter.clearData();
                    addedDeviceMacSet.clear();
                    BleManager.getInstance().scan(scanCallback);
                    mScanning = true;
                    mSearchBtn.setText(R.string.text_scanning);
                    // With SCAN_PERIOD of 30 * 1000 ms, the scan stops by itself 30 s later unless
                    // scanDevice(false) removes this callback first.
                    mHandler.postDelayed(mStopRunnable, SCAN_PERIOD);
                } else {
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.dialog_open_location)
                            .addAction(R.string.cancel, (dialog1, index) -> dialog1.dismiss())
                            .addAction(R.string.text_go_set, (dialog1, index) -> {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                dialog1.dismiss();
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        } else {
            // Removing the pending stop first keeps an old timer from cutting short a scan started
            // later.
            mHandler.removeCallbacks(mStopRunnable);
            BleManager.getInstance().stopScan();
            mScanning = false;
            mSearchBtn.setText(R.string.text_start_scan);
        }
    }

    /**
     * Ends a timed-out scan through the normal stop path, so mScanning and the button text are
     * reset too.
     */
    private Runnable mStopRunnable = () -> scanDevice(false);

    /**
     * Only onLeScan is used; the started, scanning and finished callbacks are left empty.
     */
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {

        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            super.onLeScan(bleDevice);
            // Dedupes by MAC address, e.g. three advertisements from one address during a scan
            // give a single list row.
            if (!addedDeviceMacSet.contains(bleDevice.getDevice().getAddress())) {
                addedDeviceMacSet.add(bleDevice.getDevice().getAddress());
                adapter.updateData(bleDevice.getDevice());
            }
        }

        @Override
        public void onScanning(BleDevice result) {

        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {

        }
    };

    /**
     * Stops scanning whenever the screen leaves the foreground; this class has no onResume that
     * restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scanDevice(false);
    }

    /**
     * Stops the scan and timer before releasing the receiver and EventBus subscription, and
     * restores MainActivity.isReconnectDevice to true.
     */
    @Override
    protected void onDestroy() {
        scanDevice(false);
        MainActivity.isReconnectDevice = true;
        unregisterReceiver(mDeviceScanReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED retries, and scanDevice rechecks that Bluetooth is
        // actually on.
        if (requestCode == REQUEST_ENABLE_BT && resultCode != Activity.RESULT_CANCELED) {
            scanDevice(true);
        }
    }

    /**
     * Receives plain String events on the main thread; only the three values below are handled and
     * any other string is ignored. Success toasts, closes the dialog and finishes; a connect
     * failure or lost connection closes the dialog and toasts, leaving the list open for another
     * try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceBind(String s) {
        switch (s) {
            case "event_device_bind_success":
                ToastUtils.showLong(this, R.string.text_device_connect_success);
                mTipDialog.dismiss();
                finish();
                break;
            case "event_device_connect_fail":
            case "event_device_connect_lost":
                mTipDialog.dismiss();
                ToastUtils.showLong(this, R.string.text_connect_fail);
                break;

        }
    }
}
