/*
 * Runs a firmware update for a Bluetooth LE device. It asks the server which binary parts exist,
 * downloads each part to app storage in part-id order, and then hands the downloaded files to
 * Cus5610OTAUtils once the device answers on its OTA service. Control moves through EventBus
 * events ("OTA_INFO_READY" and OtaStatusEvent), through BleStateListener callbacks, and through
 * Runnables posted on one main-thread Handler for delays, timeouts and reconnects. updateBinList,
 * pathList and downloadIndex are static, so they outlive one screen; a new screen whose
 * downloadIndex is above zero resumes by showing the loading state and reconnecting. The flags
 * finishAllBinFile, connectedDFU and isOtaSuccess decide when startOta may go ahead and what a
 * failure does.
 */
package com.lanremex.mtwear.function.device;

import android.bluetooth.le.ScanResult;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.OtaBean;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.listener.BleScanListener;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.ota.Cus5610CommandUtils;
import com.lanremex.mtwear.ble.ota.Cus5610OTANotifyWriteUtils;
import com.lanremex.mtwear.ble.ota.Cus5610OTAUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.OtaStatusEvent;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.OtaUpdateInfo;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.network.request.listener.DownloadListener;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.OtaProgressView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.welie.blessed.BluetoothPeripheral;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers as a BLE connection listener in init and unregisters in onDestroy; its connect, fail
 * and disconnect callbacks drive the reconnect and start-OTA timers.
 */
public class Device5610OtaActivity extends BaseActivity implements BleStateListener {

    private View mDeviceOtaUpdateBtn;//升级按钮
    /**
     * Static, so it is shared by every instance; it is rebuilt in init, shown by initState and
     * hidden by dismissDlg.
     */
    private static QMUITipDialog mTipDialog;

    /**
     * Server parts that have a non-empty binFile, sorted by part id; downloadFile walks it with
     * downloadIndex, and startOta compares its size with pathList.
     */
    private static List<OtaUpdateInfo.BinListDTO> updateBinList;

    /**
     * One OtaBean per downloaded part, holding the part id, the local path and the server id;
     * startOta only proceeds when its size equals updateBinList's.
     */
    private static List<OtaBean> pathList = new ArrayList<>();
    /**
     * Index of the next part to download. It goes up when a download starts and down again on
     * failure, so after the last part it equals updateBinList.size(); init reads it to resume a
     * previous attempt.
     */
    public static int downloadIndex = 0;

    /**
     * Ascending part id, so parts listed as 3, 1, 2 are downloaded and flashed as 1, 2, 3.
     */
    private final Comparator<OtaUpdateInfo.BinListDTO> comparator = (o1, o2) ->
            Integer.compare(o1.getPart_id(), o2.getPart_id());


    public void setFinishAllBinFile(boolean finishAllBinFile) {
        this.finishAllBinFile = finishAllBinFile;
    }

    /**
     * Set true once downloadFile has passed the last part, which lets startOta skip its download
     * checks; each press of the update button clears it.
     */
    private boolean finishAllBinFile;

    /**
     * Taken from the matching device's scan record in onDiscoverDevice and copied into AppConfig,
     * where startOta and onConnectSuccess read it.
     */
    private boolean is5610TypeAndDFU;

    public void setConnectedDFU(boolean connectedDFU) {
        this.connectedDFU = connectedDFU;
    }

    /**
     * True when the OTA service and notify pair could be read at init or on connect; connect
     * failure and disconnect clear it. This flag or the AppConfig DFU flag must be set for
     * startOta to flash.
     */
    private boolean connectedDFU;


    private TitleBar titleBar;
    private Button startBtn;
    private OtaProgressView otaProgressView;
    private ImageView otaStatesImg;
    private TextView otaDesTv;
    private TextView otaTipsTv;
    private TextView otaPartTv;
    private DeviceBean device;
    /**
     * Set by otaSuccess. It makes the button close the screen, stops reconnect attempts, and makes
     * otaFail finish with a success event instead of showing failure.
     */
    private boolean isOtaSuccess = false;
    private Cus5610OTAUtils otaUtils;
    private List<OtaUpdateInfo.BinListDTO> binList;
    /**
     * Set when the device reports status 1 to 4; it stays set for this instance and blocks both
     * the OTA_INFO_READY handling and the start after a reconnect.
     */
    private boolean isDeviceError;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void init() {
        // Keeps the screen on for the long transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleBar.setTitleBold(getString(R.string.text_check_update), Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setCallback(view -> {
            // When AppConfig's show_tips equals 2, the back arrow does nothing, the same as the
            // back key in onKeyDown.
            if (AppConfig.getInstance().getShow_tips() == 2) return;
            finish();
        });
        EventBus.getDefault().register(this);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.ota_getting_info))
                .create();
        mTipDialog.setCancelable(true);
        mTipDialog.setCanceledOnTouchOutside(false);

        device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        MBleManager.getInstance().addConnectStateListener(this);
        // A stored unique code with no new-version flag means the server is asked whether parts
        // exist; otherwise the button is enabled at once.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode()) && !AppConfig.getInstance().isOtaHasNewVersion()) {
            getFirmwareConfig(AppConfig.getInstance().getOtaUniqueCode());
        } else {
            otaDesTv.setText(getResources().getString(R.string.ota_can_update));
            startBtn.setEnabled(true);
        }
        //处于升级状态
        boolean readData = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        LogUtils.d("onConnectSuccess: " + readData);
        setConnectedDFU(readData);
        // performClick goes through onClick, so a device already exposing the OTA service is asked
        // for OTA info right away.
        if (readData) {
            startBtn.performClick();
        }
        Cus5610OTANotifyWriteUtils.getInstance().setParityStyle(false);
        // A value left over from an earlier screen means downloads were under way, so the loading
        // state is shown and a reconnect check runs after 1 s.
        if (downloadIndex > 0) {
            initState();
            handler.removeCallbacks(reconnectTimeoutRun);
            handler.postDelayed(reconnectTimeoutRun, 1000);
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        startBtn = findViewById(R.id.device_ota_update_btn);
        otaProgressView = findViewById(R.id.device_ota_progress);
        otaStatesImg = findViewById(R.id.device_ota_states_img);
        otaDesTv = findViewById(R.id.device_ota_des_tv);
        otaTipsTv = findViewById(R.id.device_ota_tips_tv);
        otaPartTv = findViewById(R.id.device_ota_file_progress_tv);

        mDeviceOtaUpdateBtn = findViewById(R.id.device_ota_update_btn);
        // Only the update button is wired up; onClick checks the view id.
        mDeviceOtaUpdateBtn.setOnClickListener(view -> onClick(view));
    }

    /**
     * Only sets the button and text from the reply; the list is fetched again and stored in
     * otaInfoReady. Errors are ignored, so the text keeps its layout value.
     */
    private void getFirmwareConfig(String unique) {
        Map<String, String> map = Constants.getQueryMap("");
        map.put("unique_code", unique);
        map.put("sign", SignUtils.getSign(map, false, ""));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().get5610OtaUpdateInfo(map),
                info -> {
                    // A null reply, a null list or an empty list all count as already up to date.
                    if (info != null && info.getBinList() != null && info.getBinList().size() > 0) {
                        otaDesTv.setText(R.string.ota_can_update);
                        startBtn.setEnabled(true);
                    } else {
                        otaDesTv.setText(R.string.ota_newest_version);
                        startBtn.setEnabled(false);
                    }
                },
                throwable -> {

                });
    }


    /**
     * Before success, a press is ignored while NotifyWriteUtils is not IDLE, so a running exchange
     * is not interrupted. Otherwise it cancels a pending start, asks the device for OTA info,
     * shows loading and arms a reconnect check for 10 s. After success, the same button closes the
     * screen.
     */
    private void onClick(View view) {
        int vId = view.getId();
        if (R.id.device_ota_update_btn == vId) {
            // Cleared so that startOta checks the downloads again for this attempt.
            setFinishAllBinFile(false);
            if (!isOtaSuccess) {
                if (NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
                    return;
                }
                handler.removeCallbacks(startOtaRun);
                sendOtaOrInfo(false);
                initState();
                handler.removeCallbacks(reconnectTimeoutRun);
                // reconnectTimeoutRun only schedules a reconnect while the update has not
                // succeeded.
                handler.postDelayed(reconnectTimeoutRun, 10 * 1000);
            } else {
                finish();
            }
        }
    }


    /**
     * Arms a 100 s overall watchdog; progress callbacks later replace it with a 6 s gap between
     * reports.
     */
    private void initState() {
        startBtn.setEnabled(false);
        otaDesTv.setText(getString(R.string.ota_getting_info));
        if (mTipDialog != null && !mTipDialog.isShowing()) {
            mTipDialog.show();
        }
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, 100 * 1000);
    }

    /**
     * Picks the channel by whether the OTA characteristic can be read. If it can, the OTA writer
     * gets the payload size, is reset, and then either starts the update or asks for OTA info
     * after 1 s. If not, the request goes over the regular NotifyWriteUtils channel.
     */
    private void sendOtaOrInfo(boolean isStart) {
        boolean readData = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        LogUtils.d("sendOtaOrInfo: " + readData+" "+isStart);
        if (readData) {
            // Three bytes of each ATT packet are header, so an MTU of 247 leaves 244 bytes of
            // payload per write.
            Cus5610OTANotifyWriteUtils.getInstance().setDeviceMtu(MBleManager.getInstance().getPeripheralMtu() - 3);
            Cus5610OTANotifyWriteUtils.getInstance().restAll();
            if (isStart) startOta();
            else handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_GET_FIRMWARE_OTA_INFO, 0x1, 0x0, 0x0, new byte[]{}));
                }
            }, 1000);
        } else {
            NotifyWriteUtils.getInstance().write(CommandUtils.requestOTAInfo());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaStatusChange(OtaStatusEvent message) {
        LogUtils.w("otaStatusChange: " + message.getStatus());
        String tips = null;
        switch (message.getStatus()) {
            case 1:
                tips = getString(R.string.ota_error_code_charging);
                break;
            case 2:
                tips = getString(R.string.ota_error_code_low_power);
                break;
            case 3:
                tips = getString(R.string.ota_error_code_calling);
                break;
            case 4:
                tips = getString(R.string.ota_error_code_music);
                break;
        }
        if (!TextUtils.isEmpty(tips)) {
            isDeviceError = true;
            dismissDlg();
            startBtn.setEnabled(false);
            otaDesTv.setText(tips);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaInfoReady(String message) {
        if ("OTA_INFO_READY".equalsIgnoreCase(message) && !isDeviceError) {
            Map<String, String> map = Constants.getQueryMap("");
            map.put("unique_code", AppConfig.getInstance().getOtaUniqueCode());
            map.put("sign", SignUtils.getSign(map, false, ""));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().get5610OtaUpdateInfo(map),
                    info -> {
                        // No parts means the firmware is current; the loading dialog closes and
                        // the tips line is hidden.
                        if (info.getBinList() == null || info.getBinList().size() == 0) {
                            dismissDlg();
                            otaDesTv.setText(R.string.ota_newest_version);
                            otaTipsTv.setVisibility(View.INVISIBLE);
                        } else {
                            AppConfig.getInstance().setShow_tips(info.getShowTips());
                            // A device not yet on the OTA service is told to enter update mode
                            // over the regular channel while the downloads run.
                            if (!MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610)) {
                                NotifyWriteUtils.getInstance().write(CommandUtils.requestStartOTA());
                            }
                            binList = info.getBinList();
                            if (this.binList != null && binList.size() > 0) {
                                // Parts without a file URL are dropped before sorting, so indexes
                                // and sizes below count only downloadable parts.
                                updateBinList = new ArrayList<>();
                                for (OtaUpdateInfo.BinListDTO dto : this.binList) {
                                    if (!TextUtils.isEmpty(dto.getBinFile())) {
                                        updateBinList.add(dto);
                                    }
                                }
                                Collections.sort(updateBinList, comparator);
                                // Resets the shared download state so this list is downloaded from
                                // its first part.
                                downloadIndex = 0;
                                pathList.clear();
                                downloadFile();
                            }

                        }
                    },
                    throwable -> {
                        // Any request error shows the failure state. An ApiException with code
                        // "1002" shows the net_error toast, other codes show the exception's own
                        // message, and other throwables show no toast.
                        dismissDlg();
                        otaFail();
                        if (throwable instanceof ApiException) {
                            ApiException apiException = ((ApiException) throwable);
                            if (apiException.getCode().equals("1002")) {
                                ToastTool.showNormalLong(this, R.string.net_error);
                            } else {
                                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                            }
                        }
                    });
        }
    }

    private void dismissDlg() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }


    /**
     * A single static main-looper Handler carries every delay here, and onDestroy clears
     * everything pending on it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts the update through sendOtaOrInfo(true), which does so only when the OTA
     * characteristic can be read.
     */
    private Runnable startOtaRun = new Runnable() {
        @Override
        public void run() {
            sendOtaOrInfo(true);
        }
    };

    /**
     * Posted 10 s after each download starts, 2 s after a failure and 3 s while waiting for the
     * device; each run moves the download walk forward.
     */
    private Runnable downloadFileRun = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("downloadFileRun");
            downloadFile();
        }
    };

    private Runnable reconnectTimeoutRun = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("reconnectTimeoutRun");
            if (!isOtaSuccess && device != null) {
                handler.removeCallbacks(reConnectDeviceRun);
                handler.postDelayed(reConnectDeviceRun, 500);
            }
        }
    };

    private Disposable downloadDisposable;

    /**
     * If parts remain, takes the part at downloadIndex, advances the index and downloads it;
     * finishing calls back here for the next part. With three parts, downloads run at indexes 0, 1
     * and 2, and the fourth call, at index 3, takes the else branch. That branch waits for the
     * device or schedules the version query and the start.
     */
    private void downloadFile() {
        LogUtils.d("downloadIndex: " + downloadIndex + " " + updateBinList.size());
        if (downloadIndex < updateBinList.size()) {
            OtaUpdateInfo.BinListDTO bin = updateBinList.get(downloadIndex++);
            // The local name is the text after the last slash of the part's URL; an old copy is
            // deleted so the download starts fresh.
            File file = new File(getFilesDir() + "" + bin.getBinFile().substring(bin.getBinFile().lastIndexOf("/") + 1));
            if (file.exists()) {
                file.delete();
            }
            handler.removeCallbacks(downloadFileRun);
            // If the download has not ended within 10 s, downloadFileRun calls downloadFile again,
            // which moves on to the next index; finishing or failing cancels and re-arms this
            // timer.
            handler.postDelayed(downloadFileRun, 10 * 1000);
            downloadDisposable = RequestUtils.download(file, bin.getBinFile(), new DownloadListener() {
                @Override
                public void downloadFinish() {
                    // Skip parts that are already in the list
                    for (OtaBean bean : pathList) {
                        // A part id already recorded is not added twice; the walk just continues.
                        if (bean.getSecondCommandId() == bin.getPart_id()) {
                            downloadFile();
                            return;
                        }
                    }
                    // The part id is cast to a byte, and the server id must be numeric or parseInt
                    // throws NumberFormatException.
                    pathList.add(new OtaBean((byte) bin.getPart_id(), file.getAbsolutePath(), Integer.parseInt(bin.getId())));
                    LogUtils.d("add pathList: " + JsonUtils.toJson(pathList));
                    downloadFile();
                }

                @Override
                public void downloadProgress(int i) {

                }

                @Override
                public void downloadFail(String s) {
                    LogUtils.d("downloadFail: " + s);
                    // The index moved past this part when it started: step back so it is fetched again.
                    downloadIndex--;
                    handler.removeCallbacks(downloadFileRun);
                    handler.postDelayed(downloadFileRun, 2 * 1000);
                }
            });
        } else {
            handler.removeCallbacks(downloadFileRun);
            // Zero means the list was empty, and nothing further happens.
            if (downloadIndex > 0) {
                setFinishAllBinFile(true);
                boolean readData = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
                LogUtils.d("downloadFile: " + readData);
                // The device is not reachable on the OTA service and the scan did not flag DFU, so
                // the check repeats every 3 s.
                if (!readData && !AppConfig.getInstance().isIs5610TypeAndDFU()) {
                    handler.removeCallbacks(downloadFileRun);
                    handler.postDelayed(downloadFileRun, 3 * 1000);
                } else {
                    // Queries the firmware version after 1 s and starts the update after 3 s, so
                    // the query goes out before the transfer.
                    handler.postDelayed(() -> Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_GET_VERSION, 0x1, 0x0, 0x0, new byte[]{})), 1000);
                    handler.removeCallbacks(startOtaRun);
                    handler.postDelayed(startOtaRun, 3 * 1000);
                }
            }
        }
    }

    /**
     * The first guard finds downloads incomplete for a known unique code and posts
     * "OTA_INFO_READY" to fetch and download again. The second requires, unless finishAllBinFile
     * is set, every part downloaded and recorded. The update then runs only when the device is in
     * DFU mode by either flag.
     */
    private void startOta() {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode()) && !finishAllBinFile && updateBinList != null && downloadIndex < updateBinList.size() && pathList.size() < updateBinList.size()) {
            EventBus.getDefault().post("OTA_INFO_READY");
            return;
        }
        LogUtils.d("startOta: " + finishAllBinFile + " " + downloadIndex + " " + connectedDFU);
        LogUtils.d("startOta: " + (updateBinList == null ? null : updateBinList.size()) + " " + pathList.size() + " " + AppConfig.getInstance().isIs5610TypeAndDFU());
        if (!finishAllBinFile) {
            if (updateBinList == null) return;
            // With three parts, downloadIndex 3 and pathList 2 (a duplicate part id was skipped),
            // this returns without flashing.
            if (downloadIndex <= 0 || downloadIndex < updateBinList.size() || pathList.size() != updateBinList.size()) {
                return;
            }
        }
        // When neither DFU flag is set, nothing happens; a later connect or start call retries.
        if (connectedDFU || AppConfig.getInstance().isIs5610TypeAndDFU()) {
            titleBar.setVis(false);
            startBtn.setEnabled(false);
            otaProgressView.setStart(true);
            otaStatesImg.setImageResource(R.mipmap.img_ota_newest);
            NotifyWriteUtils.getInstance().resetAll();
            otaDesTv.setText(R.string.updating_text);
            startBtn.setText(R.string.text_update);
            otaTipsTv.setVisibility(View.VISIBLE);
            LogUtils.d("pathList: " + JsonUtils.toJson(pathList));
            if (pathList.isEmpty()) {
                otaFail();
                return;
            }
            // Each sorted part needs its own file, so a size mismatch is treated as a failed
            // update.
            if (pathList.size() != updateBinList.size()) {
                otaFail();
                return;
            }
            otaUtils = new Cus5610OTAUtils(Device5610OtaActivity.this, updateBinList, pathList, new Cus5610OTAUtils.Callback() {

                @Override
                public void progress(int progress) {
                    // Each report pushes the watchdog 6 s ahead, so 6 s without progress runs
                    // timeoutRun, which signals the error to otaUtils and shows failure.
                    handler.removeCallbacks(timeoutRun);
                    handler.postDelayed(timeoutRun, 6000);
                    // runOnUiThread runs the block at once when already on the main thread and
                    // posts it otherwise.
                    runOnUiThread(() -> {
                        LogUtils.i("progress ========================= " + progress);
                        otaProgressView.setProgress(progress);
                        dismissDlg();
                        // Progress shows the link is working, so the pending reconnect check is
                        // dropped.
                        handler.removeCallbacks(reconnectTimeoutRun);
                    });
                }

                @Override
                public void OTAFinish() {
                    handler.removeCallbacks(timeoutRun);
                    otaSuccess();
                }

                @Override
                public void OTAError() {
                    handler.removeCallbacks(timeoutRun);
                    otaFail();
                }

                @Override
                public void otaPart(int part, int total) {
                    runOnUiThread(() -> {
                        otaPartTv.setVisibility(View.VISIBLE);
                        otaPartTv.setText(getString(R.string.ota_part_num, part, total));
                    });
                }
            });
            NotifyWriteUtils.getInstance().resetAll();

        }
    }

    /**
     * Clearing the new-version flag makes the next init ask the server again rather than enabling
     * the button outright.
     */
    private void otaSuccess() {
        isOtaSuccess = true;
        runOnUiThread(() -> {
            titleBar.setVis(true);
            startBtn.setEnabled(true);
            startBtn.setText(R.string.text_confirm);
            otaProgressView.setStart(false);
            otaProgressView.setNewest(false);
            otaDesTv.setText(R.string.watch_ota_update_success_text);
            otaTipsTv.setVisibility(View.INVISIBLE);
            otaStatesImg.setImageResource(R.mipmap.img_ota_success);
            AppConfig.getInstance().setOtaHasNewVersion(false);
        });
    }

    /**
     * A matching peripheral is either the saved MAC or its derived address; the scan then stops
     * and the scan record is checked for the DFU marker. The connection is made in onScanStop,
     * always to the derived address.
     */
    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onScanStart() {
        }

        @Override
        public void onDiscoverDevice(BluetoothPeripheral scanPeripheral, ScanResult scanResult) {
            if (device != null && (scanPeripheral.getAddress().equalsIgnoreCase(device.getMac()) || scanPeripheral.getAddress().equalsIgnoreCase(getNewAddress()))) {
                LogUtils.d("onDiscoverDevice: " + scanPeripheral.getAddress());
                MBleManager.getInstance().stopScan();
                // The DFU flag is true when the hex text of the raw scan record contains ":56:10".
                is5610TypeAndDFU = HexUtil.toHexString(scanResult.getScanRecord().getBytes()).contains(":56:10");
                AppConfig.getInstance().setIs5610TypeAndDFU(is5610TypeAndDFU);
            }
        }

        @Override
        public void onScanStop() {
            LogUtils.d("Device5610OtaActivity onScanStop");
            // Connects whenever a scan stops before success, including a scan that found no match.
            if (!isOtaSuccess && device != null) {
                connectTimes++;
                MBleManager.getInstance().connect(getNewAddress());
            }
        }

        @Override
        public void onScanFail() {
        }

        // Keeps all of the MAC but its last byte, and XORs that byte: a last pair "01" becomes
        // 0x01 ^ 0x55 = 0x54, written as "54" in upper case.
        private String getNewAddress() {//异或0x55算法
            String macAddress = device.getMac();
            String address = macAddress.substring(0, macAddress.length() - 2);
            String last2HexString = macAddress.substring(macAddress.length() - 2);
            byte[] last2Bytes = HexUtil.hexStringToBytes(last2HexString);
            byte last2Bytes2 = last2Bytes[0];
            last2Bytes2 ^= 0x55;
            String last2HexString2 = HexUtil.formatHexString(last2Bytes2);
            return address + last2HexString2.toUpperCase();
        }
    };


    /**
     * Counted on each scan and connect, and only logged.
     */
    private int connectTimes = 0;
    private Runnable reConnectDeviceRun = new Runnable() {
        @Override
        public void run() {
            reConnectDevice();
        }
    };

    /**
     * Scans only when a device is saved, nothing is connected and isBtOpen is set. Otherwise it
     * tries again every 5 s until onConnectSuccess or onDestroy removes it.
     */
    private void reConnectDevice() {
        LogUtils.d("reConnectDevice： " + (device != null) + " " + MBleManager.getInstance().isConnect() + " " + isBtOpen);
        if (device != null && !MBleManager.getInstance().isConnect() && isBtOpen) {
            LogUtils.e("DeviceOtaActivity reConnectDevice connectTimes == " + connectTimes + " " + MBleManager.getInstance().isScanning());
            MBleManager.getInstance().startScan(scanListener);
            connectTimes++;
        } else {
            handler.postDelayed(reConnectDeviceRun, 5 * 1000);
        }
    }

    private boolean isBtOpen = true;


    /**
     * Watchdog for both the 100 s loading phase and the 6 s gap between progress reports; it
     * reports the error to otaUtils when one exists.
     */
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            if (otaUtils != null) {
                otaUtils.onOTAError();
            }
            otaFail();
        }
    };

    /**
     * Stops scans and listeners, clears every pending Runnable on the shared handler, and disposes
     * a running download so its callbacks cannot touch this screen after destroy.
     */
    @Override
    protected void onDestroy() {
        dismissDlg();
        MBleManager.getInstance().stopScan();
        MBleManager.getInstance().removeConnectStateListener(this);
        handler.removeCallbacksAndMessages(null);
        otaUtils = null;
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
        ToastTool.showNormalLong(Device5610OtaActivity.this, getString(R.string.connect_success_text));
        boolean readData = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        LogUtils.d("onConnectSuccess: " + readData + " " + AppConfig.getInstance().isIs5610TypeAndDFU());
        setConnectedDFU(false);
        if (readData || AppConfig.getInstance().isIs5610TypeAndDFU()) {
            if (!isDeviceError) {
                handler.postDelayed(() -> Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(Cus5610CommandUtils.FUN_GET_VERSION, 0x1, 0x0, 0x0, new byte[]{})), 1000);
                setConnectedDFU(true);
                handler.removeCallbacks(startOtaRun);
                handler.postDelayed(startOtaRun, 5 * 1000);
            }
        }
        handler.removeCallbacks(reConnectDeviceRun);
    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    @Override
    public void onConnectFail() {
        LogUtils.d("onConnectFail: ");
        setConnectedDFU(false);
        if (device != null) {
            handler.removeCallbacks(reConnectDeviceRun);
            handler.postDelayed(reConnectDeviceRun, 8 * 1000);
        }
    }

    @Override
    public void onDisConnected() {
        LogUtils.d("onDisConnected: ");
        if (Build.MANUFACTURER.equalsIgnoreCase("")) {
            MBleManager.getInstance().central.removeBond(device.getMac());
        }
        // Resets the OTA writer, so a reconnect starts a fresh transfer.
        Cus5610OTANotifyWriteUtils.getInstance().restAll();
        setConnectedDFU(false);
        // Reconnects after 8 s unless the update has already succeeded.
        if (!isOtaSuccess && device != null) {
            handler.removeCallbacks(reConnectDeviceRun);
            handler.postDelayed(reConnectDeviceRun, 8 * 1000);
        }
    }

    /**
     * After success, a later call, for example from timeoutRun, posts "OTA_5610_SUCCESS", resets
     * downloadIndex so no later screen resumes, and closes. Otherwise it shows the failure state
     * and offers another attempt, keeping downloadIndex.
     */
    private void otaFail() {
        if (isOtaSuccess) {
            EventBus.getDefault().post("OTA_5610_SUCCESS");
            downloadIndex = 0;
            finish();
        } else {

            runOnUiThread(() -> {
                titleBar.setVis(true);
                startBtn.setEnabled(true);
                startBtn.setText(R.string.update_again_text);
                otaProgressView.setStart(false);
                otaProgressView.setNewest(false);
                otaDesTv.setText(R.string.watch_ota_update_fail_text);
                otaTipsTv.setVisibility(View.INVISIBLE);
                otaPartTv.setVisibility(View.INVISIBLE);
                otaStatesImg.setImageResource(R.mipmap.img_ota_fail);
                dismissDlg();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConfig.getInstance().getShow_tips() == 2) return true;
            if (otaProgressView.isStart()) {
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
