/*
 * Reads every listed file fully into memory, then runs a single OTA session on the main thread.
 * Replies from OTANotifyWriteUtils drive a per-file cycle: announce, send groups, send the file
 * CRC, then move to the next file or reboot. offset and fileCRC belong to the current file, while
 * sentBytes and totalBytes span all files for one progress figure. finished and a cleared callback
 * make later timeouts, replies and disconnects do nothing.
 */
package com.lanremex.mtwear.ble.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.OtaBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Firmware update made of several files, sent one after another in one OTA session with the
 * same frames as OTAUtils (start, D6 packets in groups each closed by a CRC-8, file CRC-8); the
 * watch is told to restart once, after the last file.
 */
public class MultipleOTAUtils implements OTANotifyWriteUtils.OTAStateListener, BleStateListener {

    /**
     * Main-looper handler holding the delayed notify switches and the 60 s ready timeout;
     * removeCallbacksAndMessages(null) cancels all of them together.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OtaBean> otaList;
    private final List<byte[]> fileList = new ArrayList<>();
    private OTAUtils.Callback callback;
    private int fileIndex = 0;
    private int offset = 0;
    private int fileCRC = 0;
    /**
     * Sum of all file lengths, so progress covers the whole update; with files of 1000 and 3000
     * bytes, finishing the first reports 1000 * 100 / 4000 = 25.
     */
    private long totalBytes = 0;
    private long sentBytes = 0;
    /**
     * Set before any end path, so a late onOTAReady returns and onOTAError exits early once
     * callback is also null.
     */
    private boolean finished = false;

    public MultipleOTAUtils(Context context, List<OtaBean> otaList, OTAUtils.Callback callback) {
        // A copy, so the caller changing its list cannot shift fileIndex against fileList.
        this.otaList = new ArrayList<>(otaList);
        this.callback = callback;
        for (OtaBean bean : this.otaList) {
            byte[] buffer = readFile(bean.getFilePath());
            // One missing, unreadable or empty file aborts the whole update before anything is
            // sent; the error is posted, so the callback runs after the constructor has returned.
            if (buffer == null || buffer.length == 0) {
                LogUtils.e("MultipleOTAUtils cannot read " + bean.getFilePath());
                finished = true;
                mHandler.post(this::notifyError);
                return;
            }
            fileList.add(buffer);
            totalBytes += buffer.length;
        }
        // An empty otaList leaves fileList empty and takes the same error path, which keeps
        // totalBytes from being zero in the progress division.
        if (fileList.isEmpty()) {
            finished = true;
            mHandler.post(this::notifyError);
            return;
        }
        startOTA();
    }

    private static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream fis = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full; a
            // stream that ends early yields null.
            while (read < buffer.length) {
                int n = fis.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return buffer;
    }

    /**
     * Same preparation as OTAUtils: listeners first, large MTU, main notify off, OTA notify on
     * 1 s later, 60 s to get onOTAReady.
     */
    private void startOTA() {
        MBleManager.getInstance().addConnectStateListener(this);
        OTANotifyWriteUtils.getInstance().setOTAStateListener(this);
        MBleManager.getInstance().requestMtu(247);
        MBleManager.getInstance().setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, false);
        mHandler.postDelayed(() -> MBleManager.getInstance().setNotify(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_CHARACTERISTIC_UUID, true), 1000);
        // Without onOTAReady within 60 s the update fails; onOTAReady cancels this.
        mHandler.postDelayed(this::onOTAError, 60 * 1000);
    }

    private void announceFile() {
        OtaBean bean = otaList.get(fileIndex);
        // The announced packet length is the ATT MTU minus its 3-byte header, e.g. MTU 247 gives
        // 244.
        OTANotifyWriteUtils.getInstance().write(OTACommandUtils.startOTA(bean.getMainCommandId(), bean.getSecondCommandId(),
                OTACommandUtils.STEP_START, MBleManager.getInstance().getPeripheralMtu() - 3, fileList.get(fileIndex).length));
    }

    @Override
    public void onOTAReady() {
        mHandler.removeCallbacksAndMessages(null);
        if (finished) {
            return;
        }
        if (!MBleManager.getInstance().isConnect()) {
            onOTAError();
            return;
        }
        // OTANotifyWriteUtils keeps a single listener, so this object is registered again before
        // the first reply is expected.
        OTANotifyWriteUtils.getInstance().setOTAStateListener(this);
        fileIndex = 0;
        announceFile();
    }

    @Override
    public void onOTAStart() {
        // Runs on each file's start reply, so offset and fileCRC restart for every file.
        offset = 0;
        fileCRC = 0;
        sendGroup();
    }

    /**
     * Sends up to getGroupPacNum() packets of getDeviceMtu() - 1 data bytes each, then the CRC of
     * the group.
     */
    private void sendGroup() {
        OtaBean bean = otaList.get(fileIndex);
        byte[] file = fileList.get(fileIndex);
        // deviceMtu counts the D6 header, so 244 gives 243 data bytes per packet and a shorter
        // last packet.
        int packetLength = OTANotifyWriteUtils.getInstance().getDeviceMtu() - 1;
        int groupCRC = 0;
        // Stops early when the file runs out, so the last group can hold fewer than
        // getGroupPacNum() packets.
        for (int i = 0; i < OTANotifyWriteUtils.getInstance().getGroupPacNum() && offset < file.length; i++) {
            int length = Math.min(packetLength, file.length - offset);
            byte[] packet = new byte[length + 1];
            packet[0] = OTACommandUtils.DATA_HEADER;
            System.arraycopy(file, offset, packet, 1, length);
            // Only data bytes enter the CRCs, not the D6 header; groupCRC restarts each group
            // while fileCRC runs across the whole file.
            for (int j = offset; j < offset + length; j++) {
                groupCRC = crc8(groupCRC, file[j]);
                fileCRC = crc8(fileCRC, file[j]);
            }
            OTANotifyWriteUtils.getInstance().write(packet);
            offset += length;
            sentBytes += length;
        }
        if (callback != null) {
            callback.progress((int) (sentBytes * 100 / totalBytes));
        }
        OTANotifyWriteUtils.getInstance().write(OTACommandUtils.getCRCBytes(bean.getMainCommandId(), bean.getSecondCommandId(),
                OTACommandUtils.STEP_GROUP_CRC, (byte) groupCRC));
    }

    /**
     * MSB-first CRC-8, polynomial 0x31, no reflection or final XOR; the & 0xFF drops the sign
     * extension of a negative byte.
     */
    private static int crc8(int crc, byte b) {
        crc = (crc ^ b) & 0xFF;
        for (int i = 0; i < 8; i++) {
            crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x31) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }

    @Override
    public void onOTANext() {
        OtaBean bean = otaList.get(fileIndex);
        // After the last group is accepted the file CRC goes out instead; its accepted reply leads
        // to onOTAFinish.
        if (offset >= fileList.get(fileIndex).length) {
            OTANotifyWriteUtils.getInstance().write(OTACommandUtils.getCRCBytes(bean.getMainCommandId(), bean.getSecondCommandId(),
                    OTACommandUtils.STEP_FILE_CRC, (byte) fileCRC));
            return;
        }
        sendGroup();
    }

    /**
     * One file is in; the next is announced, or after the last the watch is told to restart.
     */
    @Override
    public void onOTAFinish() {
        if (fileIndex + 1 < otaList.size()) {
            fileIndex++;
            announceFile();
            return;
        }
        finished = true;
        OtaBean last = otaList.get(fileIndex);
        // Once removed, a later disconnect no longer calls onOTAError and reports a failure after
        // success.
        MBleManager.getInstance().removeConnectStateListener(this);
        OTANotifyWriteUtils.getInstance().restAll();
        // OTANotifyWriteUtils arms no reply timeout for a reboot frame, and restAll has already
        // cleared the pending one.
        OTANotifyWriteUtils.getInstance().write(OTACommandUtils.rebootDevice(last.getMainCommandId(), last.getSecondCommandId()));
        if (callback != null) {
            callback.OTAFinish();
        }
        callback = null;
    }

    /**
     * Gives up; with the link still up the main notification and MTU come back as after OTAUtils.
     */
    @Override
    public void onOTAError() {
        mHandler.removeCallbacksAndMessages(null);
        // After an error or finish has been reported, further timeouts, rejections and disconnects
        // end here.
        if (finished && callback == null) {
            return;
        }
        finished = true;
        MBleManager.getInstance().removeConnectStateListener(this);
        OTANotifyWriteUtils.getInstance().restAll();
        notifyError();
        // With the link down there is nothing to restore.
        if (!MBleManager.getInstance().isConnect()) return;
        mHandler.postDelayed(() -> {
            // Undoes startOTA step by step, 200 ms, 1 s and 2 s apart; platform 10 goes back to
            // MTU 23, every other platform to 247.
            MBleManager.getInstance().requestMtu(AppConfig.getInstance().getDeviceFun().getPlatform() == 10 ? 23 : 247);
            MBleManager.getInstance().setNotify(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_CHARACTERISTIC_UUID, false);
        }, 200);
        mHandler.postDelayed(() -> MBleManager.getInstance().setNotify(BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, true), 1000);
        mHandler.postDelayed(() -> NotifyWriteUtils.getInstance().otaEnd(), 2000);
    }

    /**
     * Clearing callback makes the error reach the caller at most once.
     */
    private void notifyError() {
        if (callback != null) {
            callback.OTAError();
        }
        callback = null;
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

    /**
     * Losing the link during the transfer fails the whole update.
     */
    @Override
    public void onDisConnected() {
        onOTAError();
    }

    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void onNotifyFail(String uuid) {
    }
}
