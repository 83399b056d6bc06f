/*
 * Runs a watch firmware update screen in a chain of EventBus steps. Opening it asks the watch over
 * BLE for its OTA status; status 0 leads to a unique-code request and then to an "OTA_INFO_READY"
 * string event. That event starts a server query whose bin list is reported back to the watch as
 * packed version bytes. The watch's OtaUpdateInfoBean reply picks the bins to install. A button
 * press downloads them one after another and hands the local files to MultipleOTAUtils, whose
 * callbacks drive the progress view.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.OtaBean;
import com.lanremex.mtwear.ble.bean.OtaUpdateInfoBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.ota.MultipleOTAUtils;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.OtaStatusEvent;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.OtaUpdateInfo;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.network.request.listener.DownloadListener;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.OtaProgressView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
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
 * 手表更新
 */
public class DeviceOtaActivity extends BaseActivity implements BleStateListener{
    private TitleBar titleBar;

    private OtaProgressView otaProgressView;
    private ImageView otaStatesImg;
    private TextView otaDesTv, otaTipsTv;
    private View mDeviceOtaUpdateBtn;
    private QMUITipDialog mTipDialog;
    /**
     * Created only in startOta; cleared in onDestroy.
     */
    private MultipleOTAUtils otaUtils;
    /**
     * Files downloaded so far in the current run, in sourceId order, each wrapped as an OtaBean
     * for the flasher.
     */
    private List<OtaBean> pathList = new ArrayList<>();
    private Button startBtn;
    /**
     * Holds only the most recent download, because each step of the chain overwrites it.
     */
    private Disposable downloadDisposable;
    /**
     * Index of the next updateBinList entry to fetch; it is advanced before the download starts.
     */
    private int downloadIndex = 0;
    /**
     * Orders bins by ascending sourceId, so sourceId 2 is downloaded and flashed before 8.
     */
    private final Comparator<OtaUpdateInfo.BinListDTO> comparator = (o1, o2) -> Integer.compare(o1.getSourceId(), o2.getSourceId());
    /**
     * binList is every bin the server returned; updateBinList is the subset the watch said it
     * needs.
     */
    private List<OtaUpdateInfo.BinListDTO> binList,updateBinList;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        startBtn = findViewById(R.id.device_ota_update_btn);
        otaProgressView = findViewById(R.id.device_ota_progress);
        otaStatesImg = findViewById(R.id.device_ota_states_img);
        otaDesTv = findViewById(R.id.device_ota_des_tv);
        otaTipsTv = findViewById(R.id.device_ota_tips_tv);
        mDeviceOtaUpdateBtn = findViewById(R.id.device_ota_update_btn);
        mDeviceOtaUpdateBtn.setOnClickListener(v -> onClick(v));

    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_check_update, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        EventBus.getDefault().register(this);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.ota_getting_info))
                .create();
        mTipDialog.setCancelable(false);
        mTipDialog.show();
        // The status query is only sent when the device is idle, since the reply event is what
        // moves the flow on; otherwise the loading dialog is closed straight away.
        if (BleUtils.isDeviceIdle(false)) {
            NotifyWriteUtils.getInstance().write(CommandUtils.getDeviceOtaStatus());
        }else {
            mTipDialog.dismiss();
        }

    }

    private void onClick(View v) {
        // The idle check is repeated at press time because the watch may have become busy since
        // the screen opened.
        if (v.getId() == R.id.device_ota_update_btn && BleUtils.isDeviceIdle()){
            if (!mTipDialog.isShowing()) mTipDialog.show();
            startBtn.setEnabled(false);
            titleBar.gone();
            // Sorting and resetting the index and paths lets a retry after a failed download start
            // again from the first bin.
            Collections.sort(updateBinList, comparator);
            downloadIndex = 0;
            pathList.clear();
            downloadFile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaDeviceStatus(OtaStatusEvent event){
        // Status 0 means the watch can update, so the next step is to ask for its unique code.
        // Statuses 1 to 4 each show a matching reason: charging, low battery, in a call, playing.
        // Any other nonzero status just closes the dialog.
        if (event.getStatus() == 0){
            NotifyWriteUtils.getInstance().write(CommandUtils.getOtaUniqueCode());
        }else {
            mTipDialog.dismiss();
            switch (event.getStatus()){
                case 1:
                    ToastTool.showNormalLong(this,getString(R.string.can_not_ota_charging));
                    break;
                case 2:
                    ToastTool.showNormalLong(this,getString(R.string.can_not_ota_low_battery));
                    break;
                case 3:
                    ToastTool.showNormalLong(this,getString(R.string.can_not_ota_calling));
                    break;
                case 4:
                    ToastTool.showNormalLong(this,getString(R.string.can_not_ota_playing));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaInfoReady(String data){
        if ("OTA_INFO_READY".equalsIgnoreCase(data)){
            // Both codes must already be stored in AppConfig; if either is empty the check stops
            // silently and the loading dialog stays open.
            if (TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode()) || TextUtils.isEmpty(AppConfig.getInstance().getOtaProductCode()))return;
            Map<String, String> parameterMap = Constants.getQueryMap("oaa648257e8");
            parameterMap.put("unique_code", AppConfig.getInstance().getOtaUniqueCode());
            parameterMap.put("product_code", AppConfig.getInstance().getOtaProductCode());
            // The signature is computed after the other parameters are put into the map, so it
            // covers unique_code and product_code.
            parameterMap.put("sign", SignUtils.getSign(parameterMap, false, "YOUR_SIGN_KEY"));
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOtaUpdateInfo(parameterMap), otaUpdateInfo -> {
                // Records when this check last succeeded; it is saved whether or not updates
                // exist.
                SpUtils.saveData("key_check_ota_update_date",System.currentTimeMillis());
                if (otaUpdateInfo.getBinList() == null || otaUpdateInfo.getBinList().size() == 0){
                    mTipDialog.dismiss();
                    otaDesTv.setText(R.string.ota_newest_version);
                }else {
                    binList = otaUpdateInfo.getBinList();
                    sendVersionCode();
                }
            }, throwable -> {
                mTipDialog.dismiss();
                // Error code "1002" shows the generic network error; other codes show the
                // exception's own display message.
                ApiException exception = (ApiException) throwable;
                if (exception.getCode().equals("1002")) {
                    ToastTool.showNormalLong(this, R.string.net_error);
                } else {
                    ToastTool.showNormalLong(this, exception.getDisplayMessage());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaUpdateInfo(OtaUpdateInfoBean infoBean){
        // Builds updateBinList from binList using the watch's per-component flags. sourceIds 2 to
        // 8 each map to one flag; any other sourceId is never selected.
        if (infoBean != null){
            updateBinList = new ArrayList<>();
            for (OtaUpdateInfo.BinListDTO dto : binList) {
                switch (dto.getSourceId()){
                    case 2:
                        if (infoBean.isMainUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                    case 3:
                        if (infoBean.isSettingUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                    case 4:
                        if (infoBean.isInnerSourceUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                    case 5:
                        if (infoBean.isOuterSourceUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                    case 6:
                        if (infoBean.isBeepUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                    case 7:
                        if (infoBean.isDspXipUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                    case 8:
                        if (infoBean.isDspCodeUpdate()){
                            updateBinList.add(dto);
                        }
                        break;
                }
            }
            mTipDialog.dismiss();
            // The update button is re-enabled only when at least one bin is selected. With none,
            // just the text changes to the newest-version message.
            if (updateBinList.size() > 0){
                startBtn.setEnabled(true);
                otaProgressView.setNewest(false);
                otaStatesImg.setImageResource(R.mipmap.img_ota_can_update);
                otaDesTv.setText(R.string.ota_can_update);
            }else {
                otaDesTv.setText(R.string.ota_newest_version);
            }
        }
    }

    /**
     * Downloads one bin per call and calls itself again from downloadFinish, so files are fetched
     * strictly one at a time. A failure ends the chain with no further downloads.
     */
    private void downloadFile() {
        if (downloadIndex < updateBinList.size()){
            OtaUpdateInfo.BinListDTO dto = updateBinList.get(downloadIndex++);
            // The local name is the text after the URL's last '/', so ".../x/main.bin" becomes
            // filesDir/ota/main.bin. Any old copy is deleted first so a fresh download replaces
            // it.
            File file = new File(getFilesDir() + "/ota/" + dto.getBinFile().substring(dto.getBinFile().lastIndexOf("/") + 1));
            if (file.exists()){
                file.delete();
            }
            downloadDisposable = RequestUtils.download(file, dto.getBinFile(), new DownloadListener() {

                @Override
                public void downloadProgress(int progress) {

                }

                @Override
                public void downloadFinish() {
                    RequestUtils.postOtaDownFinish(dto.getOtaId(),dto.getId(),String.valueOf(dto.getVersion()),String.valueOf(dto.getVersion()));
                    // The flasher gets sourceId minus one. For example, sourceId 2 becomes index
                    // byte 1, and sourceId 8 becomes 7.
                    pathList.add(new OtaBean((byte) 0x01,(byte) (dto.getSourceId() - 1),file.getAbsolutePath()));
                    downloadFile();
                }

                @Override
                public void downloadFail(String message) {
                    // The error is reported to the server, then the dialog and button are reset on
                    // the UI thread so the user can press update again.
                    RequestUtils.postOtaDownError(dto.getOtaId(),dto.getId(),String.valueOf(dto.getVersion()),String.valueOf(dto.getVersion()),message);
                    runOnUiThread(()->{
                        mTipDialog.dismiss();
                        startBtn.setEnabled(true);
                        ToastTool.showNormalLong(DeviceOtaActivity.this, getString(R.string.net_download_file_fail));
                    });
                }
            });
        }else {
            mTipDialog.dismiss();
            // downloadIndex is 0 only when updateBinList was empty. In that case no OTA is started
            // and only the dialog closes.
            if (downloadIndex > 0) {
                startOta();
            }
        }
    }

    /**
     * Packs the server versions into a 16-byte table: two bytes per sourceId, high byte first.
     * Only entries with status 0 are written.
     */
    private void sendVersionCode() {
        if (binList == null || binList.size() <= 0) return;
        byte[] codeArr = new byte[16];
        for (int i = 0; i < binList.size(); i++) {
            OtaUpdateInfo.BinListDTO dto = binList.get(i);
            if (dto.getStatus() != 0) continue;
            int pos = dto.getSourceId() * 2;
            // This range check admits sourceIds 1 to 8. sourceId 0 gives pos-1 = -1, and sourceId
            // 9 gives 17; both are skipped. Their slots stay zero, as do sourceIds that are
            // missing.
            if (pos - 1 < codeArr.length && pos - 1 > 0) {
                // Worked example: sourceId 3 with version 0x0102 gives pos 6, so codeArr[4] = 0x01
                // and codeArr[5] = 0x02.
                codeArr[pos - 2] = (byte) (dto.getVersion() >> 8); //高字节
                codeArr[pos - 1] = (byte) dto.getVersion();//低字节
            }
        }
        LogUtils.w("codeArr == " + JsonUtils.toJson(codeArr));
        NotifyWriteUtils.getInstance().write(CommandUtils.sendVersionInfo(codeArr));
    }

    private void startOta() {
        otaProgressView.setStart(true);
        // Receives pathList in sourceId order. The callbacks may run off the main thread, so each
        // one posts its view changes through runOnUiThread.
        otaUtils = new MultipleOTAUtils(this, pathList, new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                runOnUiThread(()->{
                    otaProgressView.setProgress(progress);
                    LogUtils.i("progress ========================= " + progress);
                });
            }

            @Override
            public void OTAFinish() {
                runOnUiThread(()->{
                    startBtn.setEnabled(true);
                    otaDesTv.setText(R.string.watch_ota_update_success_text);
                    otaStatesImg.setImageResource(R.mipmap.img_ota_success);
                    // On success the button is enabled again and the progress view is set to its
                    // newest state.
                    otaProgressView.setNewest(true);
                });
            }

            @Override
            public void OTAError() {
                runOnUiThread(()->{
                    startBtn.setEnabled(true);
                    // On failure the progress view is taken out of its started state and a toast
                    // is shown.
                    otaProgressView.setStart(false);
                    otaDesTv.setText(R.string.watch_ota_update_fail_text);
                    otaStatesImg.setImageResource(R.mipmap.img_ota_fail);
                    ToastTool.showNormalLong(DeviceOtaActivity.this, getString(R.string.ota_update_fail));
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        otaUtils = null;
        // Cancels any download still running so its listener cannot touch views after the activity
        // is gone.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        // Pairs with the registration in init so that no further events reach this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The BleStateListener callbacks have empty bodies, so connection and notify changes cause no
     * change on this screen.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected() {

    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }
}
