package com.lanremex.mtwear.ble.ota;

import android.content.Context;

import com.lanremex.mtwear.ble.bean.OtaBean;
import com.lanremex.mtwear.network.bean.OtaUpdateInfo;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Firmware update of a 5610 watch in DFU mode, part after part, over Cus5610OTANotifyWriteUtils
 * (frames from Cus5610CommandUtils.generalSendBytes, each at most getDeviceMtu() bytes):
 * <ol>
 * <li>FUN_PARTITION_DIST (p1 = part id, payload = part length, 4 bytes big-endian), answered by
 * the watch;</li>
 * <li>the part in check blocks of 4 KB (40 KB once the watch answered FUN_GET_VERSION): every
 * block as FUN_SET_PACKAGE frames (p1 = part id, p2 = packet number in the part, payload = data),
 * then FUN_4K_CHECK (p1 = part id, p2 = block number, payload = block length, 4 bytes, and the
 * 16-bit sum of its bytes, 2 bytes), answered with 0x00 or 0x01 for a good block;</li>
 * <li>FUN_TOTAL_CHECK (p1 = part id, payload = part length and 32-bit sum of its bytes, 4 bytes
 * each), answered with 0x01 in byte 3 when the part is good.</li>
 * </ol>
 * After the last part FUN_REBOOT is sent and the update counts as finished.
 */
public class Cus5610OTAUtils implements Cus5610OTANotifyWriteUtils.OTAStateListener {

    private static final int CHECK_SIZE_4K = 4 * 1024;
    private static final int CHECK_SIZE_40K = 40 * 1024;
    private static final int FRAME_HEADER_LENGTH = 11;

    private final List<OtaBean> partList;
    private final List<byte[]> fileList = new ArrayList<>();
    private final int totalParts;
    private Callback callback;
    private int partIndex = 0;
    private int blockIndex = 0;
    private int offset = 0;
    private int packetIndex = 0;
    private long totalBytes = 0;
    private long doneBytes = 0;
    private boolean finished = false;

    public Cus5610OTAUtils(Context context, List<OtaUpdateInfo.BinListDTO> binList, List<OtaBean> pathList, Callback callback) {
        this.partList = new ArrayList<>(pathList);
        this.totalParts = Math.max(binList == null ? 0 : binList.size(), partList.size());
        this.callback = callback;
        for (OtaBean bean : partList) {
            byte[] buffer = readFile(bean.getFilePath());
            if (buffer == null || buffer.length == 0) {
                LogUtils.e("Cus5610OTAUtils cannot read " + bean.getFilePath());
                onOTAError();
                return;
            }
            fileList.add(buffer);
            totalBytes += buffer.length;
        }
        if (fileList.isEmpty()) {
            onOTAError();
            return;
        }
        Cus5610OTANotifyWriteUtils.getInstance().setOTAStateListener(this);
        startPart();
    }

    private static byte[] readFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream fis = new FileInputStream(file)) {
            int read = 0;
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

    private int partId() {
        return partList.get(partIndex).getSecondCommandId() & 0xFF;
    }

    private int checkSize() {
        return Cus5610OTANotifyWriteUtils.getInstance().isParityStyle() ? CHECK_SIZE_40K : CHECK_SIZE_4K;
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private void startPart() {
        blockIndex = 0;
        offset = 0;
        packetIndex = 0;
        if (callback != null) {
            callback.otaPart(partIndex + 1, totalParts);
            callback.progress(progress());
        }
        int length = fileList.get(partIndex).length;
        Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(
                Cus5610CommandUtils.FUN_PARTITION_DIST, partId(), 0, 0, int4(length)));
    }

    @Override
    public void onPartitionDistSuccess() {
        if (!finished) {
            sendBlock();
        }
    }

    /**
     * Queues every packet of the next check block, then its check.
     */
    private void sendBlock() {
        byte[] file = fileList.get(partIndex);
        int blockStart = offset;
        int blockEnd = Math.min(file.length, blockStart + checkSize());
        int chunk = Math.max(1, Cus5610OTANotifyWriteUtils.getInstance().getDeviceMtu() - FRAME_HEADER_LENGTH);
        int sum = 0;
        while (offset < blockEnd) {
            int length = Math.min(chunk, blockEnd - offset);
            byte[] data = new byte[length];
            System.arraycopy(file, offset, data, 0, length);
            for (byte b : data) {
                sum += b & 0xFF;
            }
            Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(
                    Cus5610CommandUtils.FUN_SET_PACKAGE, partId(), packetIndex++, 0, data));
            offset += length;
        }
        byte[] payload = new byte[6];
        System.arraycopy(int4(blockEnd - blockStart), 0, payload, 0, 4);
        payload[4] = (byte) (sum >> 8);
        payload[5] = (byte) sum;
        Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(
                Cus5610CommandUtils.FUN_4K_CHECK, partId(), blockIndex, 0, payload));
    }

    @Override
    public void on4kCheckRst(byte errorCode) {
        onBlockChecked(errorCode);
    }

    @Override
    public void on40kCheckRst(byte errorCode) {
        onBlockChecked(errorCode);
    }

    private void onBlockChecked(byte errorCode) {
        if (finished) {
            return;
        }
        if (errorCode != 0x00 && errorCode != 0x01) {
            LogUtils.e("Cus5610OTAUtils block " + blockIndex + " of part " + partId() + " failed: " + errorCode);
            onOTAError();
            return;
        }
        byte[] file = fileList.get(partIndex);
        doneBytes += Math.min(checkSize(), file.length - blockIndex * (long) checkSize());
        blockIndex++;
        if (callback != null) {
            callback.progress(progress());
        }
        if (offset < file.length) {
            sendBlock();
            return;
        }
        long sum = 0;
        for (byte b : file) {
            sum += b & 0xFF;
        }
        byte[] payload = new byte[8];
        System.arraycopy(int4(file.length), 0, payload, 0, 4);
        System.arraycopy(int4((int) sum), 0, payload, 4, 4);
        Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(
                Cus5610CommandUtils.FUN_TOTAL_CHECK, partId(), 0, 0, payload));
    }

    @Override
    public void onPartTotalCheckRst(boolean isSuccess) {
        if (finished) {
            return;
        }
        if (!isSuccess) {
            onOTAError();
            return;
        }
        if (partIndex + 1 < partList.size()) {
            partIndex++;
            startPart();
            return;
        }
        Cus5610OTANotifyWriteUtils.getInstance().write(Cus5610CommandUtils.generalSendBytes(
                Cus5610CommandUtils.FUN_REBOOT, 0x1, 0, 0, new byte[]{}));
        onOTAFinish();
    }

    /**
     * Below 100 until the watch has checked everything.
     */
    private int progress() {
        return (int) (doneBytes * 100 / (totalBytes + 1));
    }

    @Override
    public void onOTAFinish() {
        if (finished) {
            return;
        }
        finished = true;
        Cus5610OTANotifyWriteUtils.getInstance().setOTAStateListener(null);
        if (callback != null) {
            callback.OTAFinish();
        }
        callback = null;
    }

    /**
     * Stops the update (also called by the screen on its own timeout); queued frames are dropped.
     */
    @Override
    public void onOTAError() {
        if (finished) {
            return;
        }
        finished = true;
        Cus5610OTANotifyWriteUtils.getInstance().setOTAStateListener(null);
        Cus5610OTANotifyWriteUtils.getInstance().restAll();
        if (callback != null) {
            callback.OTAError();
        }
        callback = null;
    }

    @Override
    public void onOTANext() {
    }

    @Override
    public void onOTAReady() {
    }

    @Override
    public void onOTAStart() {
    }

    public interface Callback {
        void progress(int progress);

        void OTAFinish();

        void OTAError();

        void otaPart(int part, int total);
    }
}
