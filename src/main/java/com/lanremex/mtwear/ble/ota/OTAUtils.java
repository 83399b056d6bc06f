/*
 * Drives a firmware or resource upgrade over BLE. The image comes from a file path, from a byte
 * array, or from BitmapUtils' RGB565 bitmap bytes. Before sending, notifications move from the
 * regular service to the OTA characteristic, and the rest is driven by the OTANotifyWriteUtils
 * state callbacks. onOTAReady sends the start command with the image length, onOTAStart slices the
 * image and sends the first group, and each onOTANext sends another group with its CRC until none
 * remain, then the whole-file CRC. onOTAError, and onOTAFinish for some command ids, tear down and
 * restore the MTU and regular notifications on staggered delays, all through one main-thread
 * Handler.
 */
package com.lanremex.mtwear.ble.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OTAUtils implements OTANotifyWriteUtils.OTAStateListener, BleStateListener {
    private final Context mContext;
    /**
     * Owns every delayed step of this instance, so removeCallbacksAndMessages(null) cancels the
     * timeout and any pending notify or MTU step at once without touching other instances.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private QMUITipDialog tipDialog;
    private String tipStr;
    private String filePath;
    private byte[] fileBuffer;
    /**
     * 所有分包
     */
    private List<byte[]> sendByteList = new ArrayList<>();
    /**
     * Groups still to send; sendData decrements it after each group, and zero tells onOTANext to
     * send the file CRC instead of data.
     */
    private int sendGroupNum = 0;
    /**
     * Total packet count of the image; progress divides by this plus one.
     */
    private int sendPacNum = 0;
    private int progressNum = 0;
    /**
     * Running CRC-8 over every data byte of the session; only its low byte is sent, which is valid
     * because left shifts never carry higher bits back into bits 0–7.
     */
    private int fileCRC = 0;

    private byte mMainCommandId;
    private byte mSecondCommandId;
    private Callback callback;
    /**
     * True while idle; onOTAStart clears it and finish or error set it again, so callers can poll
     * isOTAFinish.
     */
    private boolean isOTAFinish = true;
    private boolean isShowTip;

    /**
     * 从本地文件升级
     */
    public OTAUtils(Context context, byte mainCommandId, byte secondCommandId, String filePath, String tipStr, boolean isShowTip) {
        this.mContext = context;
        this.mMainCommandId = mainCommandId;
        this.mSecondCommandId = secondCommandId;
        this.filePath = filePath;
        this.tipStr = tipStr;
        this.isShowTip = isShowTip;
        // Loading is posted rather than run inline, so a callback set with setCallback right after
        // construction is in place before onOTAError or the start runs.
        mHandler.post(() -> getSendBuffer(false));
    }

    /**
     * 从byte[] 中升级
     */
    public OTAUtils(Context context, byte mainCommandId, byte secondCommandId, byte[] fileBuffer, String tipStr, boolean isShowTip) {
        // Unlike the file constructor, validation and startOTA or onOTAError run synchronously
        // here, before setCallback can be called; a null or empty array goes straight to
        // onOTAError.
        this.mContext = context;
        this.mMainCommandId = mainCommandId;
        this.mSecondCommandId = secondCommandId;
        this.fileBuffer = fileBuffer;
        this.tipStr = tipStr;
        this.isShowTip = isShowTip;
        if (this.fileBuffer == null || this.fileBuffer.length == 0) {
            onOTAError();
        } else {
            startOTA();
        }
    }

    /**
     * 根据标志使用BMP565数据或本地文件升级
     */
    public OTAUtils(Context context, byte mainCommandId, byte secondCommandId, byte[] fileBuffer, String tipStr, boolean isShowTip, boolean convertToBmp) {
        this.mContext = context;
        this.mMainCommandId = mainCommandId;
        this.mSecondCommandId = secondCommandId;
        this.fileBuffer = fileBuffer;
        this.tipStr = tipStr;
        this.isShowTip = isShowTip;
        // With convertToBmp true the given array is replaced by BitmapUtils.getBmp565Bytes(); with
        // false and a non-null array that array is sent as is. Runs synchronously like the array
        // constructor.
        getSendBuffer(convertToBmp);
    }

    /**
     * Resolves fileBuffer in priority order: bitmap bytes, an array already set, then the file at
     * filePath. A missing file or a null or empty result ends in onOTAError; anything else starts
     * the transfer.
     */
    private void getSendBuffer(boolean isBmp) {
        if (isBmp) {
            fileBuffer = BitmapUtils.getBmp565Bytes();
        } else if (fileBuffer == null) {
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    onOTAError();
                    return;
                }
                FileInputStream fis = new FileInputStream(file);
                int length = fis.available();
                fileBuffer = new byte[length];
                fis.read(fileBuffer);
                fis.close();
            } catch (IOException e) {
                // The exception is only printed; if it came before allocation, fileBuffer stays
                // null and the check below reports the error.
                e.printStackTrace();
            }
        }
        if (fileBuffer == null || fileBuffer.length == 0) {
            onOTAError();
        } else {
            startOTA();
        }
    }

    private void startOTA() {
        tipDialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(tipStr).create();
        // Not cancelable, so the loading tip stays up until finish or error dismisses it.
        tipDialog.setCancelable(false);
        if (tipDialog != null && isShowTip) {
            tipDialog.show();
        }
        // Connection-state registration lets onDisConnected abort the transfer through onOTAError.
        MBleManager.getInstance().addConnectStateListener(this);
        OTANotifyWriteUtils.getInstance().setOTAStateListener(this);
        // Only a request; packet sizes later come from the negotiated MTU reported by MBleManager
        // and OTANotifyWriteUtils, not from 247.
        MBleManager.getInstance().requestMtu(247);
        //停止其它服务通知
        MBleManager.getInstance().setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, false);
        // The OTA characteristic is enabled one second after the regular notify was turned off, so
        // the two requests are not issued back to back.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MBleManager.getInstance().setNotify(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_CHARACTERISTIC_UUID, true);
            }
        }, 1000);
        // Timeout for the preparation phase: onOTAReady clears the handler and nothing re-posts
        // it, so later phases have no overall timeout.
        mHandler.postDelayed(this::onOTAError, 60 * 1000);
    }

    @Override
    public void onOTAReady() {
        // Cancels the timeout and the pending notify step if it has not run yet.
        mHandler.removeCallbacksAndMessages(null);
        if (MBleManager.getInstance().isConnect()) {
            OTANotifyWriteUtils.getInstance().setOTAStateListener(this);
            // Start command carries the command ids, the payload per write (negotiated MTU minus
            // the 3-byte ATT header, e.g. 247 gives 244) and the total image length.
            OTANotifyWriteUtils.getInstance().write(OTACommandUtils.startOTA(mMainCommandId, mSecondCommandId, OTACommandUtils.STEP_START, MBleManager.getInstance().getPeripheralMtu() - 3, fileBuffer.length));
        } else {
            onOTAError();
            ToastTool.showNormalLong(mContext, mContext.getString(R.string.text_connect_device_first));
        }
    }

    @Override
    public void onOTAStart() {
        //发送多包数据
        if (fileBuffer != null) {
            // Every start resets the CRC, the packet list and progress, so a repeated start
            // resends from the first packet.
            fileCRC = 0;
            isOTAFinish = false;
            sendByteList.clear();
            progressNum = 0;
            if (callback != null) {
                callback.progress(progressNum);
            }
            // Each write adds one header byte, so packets carry device MTU minus one. Example: if
            // getDeviceMtu returns 244, packets hold 243; a 1000-byte image gives ceil(1000/243) =
            // 5 packets, and with 4 packets per group ceil(5/4) = 2 groups.
            int typeLen = OTANotifyWriteUtils.getInstance().getDeviceMtu() - 1;
            sendPacNum = (int) Math.ceil((double) fileBuffer.length / typeLen);
            sendGroupNum = (int) Math.ceil((double) sendPacNum / OTANotifyWriteUtils.getInstance().getGroupPacNum());
            for (int i = 0; i < sendPacNum; i++) {
                byte[] item;
                if (i == sendPacNum - 1) {
                    // In the example the last packet holds 1000 % 243 = 28 bytes; when the length
                    // divides evenly it is a full packet, not zero bytes.
                    int finalPacLength = fileBuffer.length % typeLen == 0 ? typeLen : fileBuffer.length % typeLen;
                    item = new byte[finalPacLength];
                    System.arraycopy(fileBuffer, i * typeLen, item, 0, finalPacLength);
                } else {
                    item = new byte[typeLen];
                    System.arraycopy(fileBuffer, i * typeLen, item, 0, typeLen);
                }
                sendByteList.add(item);
            }
            sendData();
        }
    }

    /**
     * Sends one group from the head of sendByteList: a full group while more than one group
     * remains, otherwise everything left, so the last group may be short. Each packet is removed
     * after writing, so the list always starts at the next unsent packet.
     */
    private void sendData() {
        //发送数据
        int sendNum = sendGroupNum > 1 ? OTANotifyWriteUtils.getInstance().getGroupPacNum() : sendByteList.size();
        // Group CRC restarts per group while fileCRC keeps running across groups; both use the
        // same bitwise CRC-8 step, polynomial 0x31, starting at zero.
        int simpleCRC = 0;
        for (int i = 0; i < sendNum; i++) {
            byte[] bytes = sendByteList.get(0);
            for (byte aByte : bytes) {
                simpleCRC ^= aByte;
                fileCRC = fileCRC ^ aByte;
                for (int j = 0; j < 8; j++) {
                    if ((fileCRC & 0x80) != 0)
                        fileCRC = ((fileCRC << 1) ^ 0x31);
                    else
                        fileCRC = fileCRC << 1;
                    if ((simpleCRC & 0x80) != 0)
                        simpleCRC = ((simpleCRC << 1) ^ 0x31);
                    else
                        simpleCRC = simpleCRC << 1;
                }
            }
            byte[] buffer = new byte[bytes.length + 1];
            // Each data write is DATA_HEADER followed by the packet bytes, which is why packet
            // size is MTU minus one.
            buffer[0] = OTACommandUtils.DATA_HEADER;
            System.arraycopy(bytes, 0, buffer, 1, bytes.length);
            OTANotifyWriteUtils.getInstance().write(buffer);
            sendByteList.remove(0);
            progressNum++;
        }
        //更新进度
        if (callback != null) {
            // Dividing by packets plus one keeps data alone below 100: with 9 packets, all sent
            // gives 9/10 = 90.
            double total = sendPacNum + 1;
            double progress = progressNum / total;
            callback.progress((int) (progress * 100));
        }
        // The group CRC follows the group's packets; the decrement after it lets onOTANext decide
        // whether another group is due.
        OTANotifyWriteUtils.getInstance().write(OTACommandUtils.getCRCBytes(mMainCommandId, mSecondCommandId, OTACommandUtils.STEP_GROUP_CRC, (byte) (simpleCRC & 0xff)));
        sendGroupNum--;
    }


    @Override
    public void onOTANext() {
        // Zero groups left means every packet is out, so the low byte of the accumulated file CRC
        // is sent instead of more data.
        if (sendGroupNum == 0) {
            OTANotifyWriteUtils.getInstance().write(OTACommandUtils.getCRCBytes(mMainCommandId, mSecondCommandId, OTACommandUtils.STEP_FILE_CRC, (byte) (fileCRC & 0xff)));
            return;
        }
        sendData();
    }

    @Override
    public void onOTAFinish() {
        // The callback is nulled after notifying, so at most one of OTAFinish or OTAError reaches
        // it.
        isOTAFinish = true;
        if (null != tipDialog) tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);
        OTANotifyWriteUtils.getInstance().restAll();

        if (callback != null) {
            callback.OTAFinish();
        }

        callback = null;
        // Command ids 4, 2 and 5 stay connected: MTU returns to 23 on platform 10 and 247
        // otherwise, the OTA notify goes off, the regular notify comes back after 1 s and otaEnd
        // runs at 1.5 s. Other ids get a reboot command instead.
        if (mMainCommandId == 4
                || mMainCommandId == 2
                || mMainCommandId == 5) {
            MBleManager.getInstance().requestMtu(AppConfig.getInstance().getDeviceFun().getPlatform() == 10 ? 23 : 247);
            MBleManager.getInstance().setNotify(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_CHARACTERISTIC_UUID, false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MBleManager.getInstance().setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, true);
                }
            }, 1000);

            mHandler.postDelayed(() -> {
                NotifyWriteUtils.getInstance().otaEnd();
            }, 1500);
        } else {
            //接下来进行重启操作
            OTANotifyWriteUtils.getInstance().write(OTACommandUtils.rebootDevice(mMainCommandId, mSecondCommandId));
        }
    }

    @Override
    public void onOTAError() {
        // Clearing first cancels the timeout and any pending restore from earlier steps, so only
        // the restores scheduled below remain.
        mHandler.removeCallbacksAndMessages(null);

        isOTAFinish = true;
        if (null != tipDialog) tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);

        if (callback != null) {
            callback.OTAError();
        }

        callback = null;
        OTANotifyWriteUtils.getInstance().restAll();
        // Without a connection only the local cleanup above is done.
        if (!MBleManager.getInstance().isConnect()) return;
        // Restore is staged at 200 ms, 1 s and 2 s: MTU back and OTA notify off, then regular
        // notify on, then otaEnd.
        mHandler.postDelayed(() -> {
            MBleManager.getInstance().requestMtu(AppConfig.getInstance().getDeviceFun().getPlatform() == 10 ? 23 : 247);
            MBleManager.getInstance().setNotify(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_CHARACTERISTIC_UUID, false);
        }, 200);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MBleManager.getInstance().setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, true);
            }
        }, 1000);
        mHandler.postDelayed(() -> {
            NotifyWriteUtils.getInstance().otaEnd();
        }, 2000);
    }

    public void setCallback(Callback callback) {
        // Cleared when the transfer ends, so it receives progress and at most one end event.
        this.callback = callback;
    }

    public boolean isOTAFinish() {
        return isOTAFinish;
    }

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
        // A disconnect in any phase fails the transfer.
        onOTAError();
    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    /**
     * progress receives 0 to 100 as computed in sendData.
     */
    public interface Callback {
        void progress(int progress);

        void OTAError();

        void OTAFinish();
    }
}
