package com.lanremex.mtwear.ble.ota;

import android.os.Handler;
import android.os.Looper;

import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

/**
 * Link of the file transfer (OTAUtils, MultipleOTAUtils) on the OTA service. Frames are written
 * in call order (the GATT layer queues them). Replies come through onChange:
 * {@code D5 | main | second | step | status [| payload]}; status 0 accepts the step. The start
 * reply (step 1) carries the packet length the watch takes (2 bytes, D6 header included) and the
 * packets per group (2 bytes), big-endian. A step without a reply within 30 s fails the transfer.
 */
public class OTANotifyWriteUtils {

    private static final int REPLY_TIMEOUT = 30 * 1000;

    private static OTANotifyWriteUtils mInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OTAStateListener listener;
    private int deviceMtu = 20;
    private int groupPacNum = 1;

    private final Runnable timeoutRun = () -> {
        LogUtils.e("OTA reply timeout");
        if (listener != null) {
            listener.onOTAError();
        }
    };

    private OTANotifyWriteUtils() {
    }

    public static synchronized OTANotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OTANotifyWriteUtils();
        }
        return mInstance;
    }

    public void setOTAStateListener(OTAStateListener listener) {
        this.listener = listener;
    }

    /**
     * The OTA notification is on; the listener may announce its file.
     */
    public void setOTAReady() {
        if (listener != null) {
            listener.onOTAReady();
        }
    }

    /**
     * Writes one frame; a start or CRC command arms the reply timeout.
     */
    public void write(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (data[0] == OTACommandUtils.COMMAND_HEADER && data.length > 3 && data[3] != OTACommandUtils.STEP_REBOOT) {
            handler.removeCallbacks(timeoutRun);
            handler.postDelayed(timeoutRun, REPLY_TIMEOUT);
        }
        MBleManager.getInstance().writeData(data, BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_WRITE_UUID);
    }

    /**
     * A reply from the watch on the OTA notify characteristic.
     */
    public void onChange(byte[] bytes) {
        if (bytes == null || bytes.length < 5 || bytes[0] != OTACommandUtils.COMMAND_HEADER) {
            return;
        }
        LogUtils.d("OTA reply: " + HexUtil.formatHexString(bytes, true));
        handler.removeCallbacks(timeoutRun);
        if (listener == null) {
            return;
        }
        boolean accepted = bytes[4] == 0;
        switch (bytes[3]) {
            case OTACommandUtils.STEP_START:
                if (!accepted) {
                    listener.onOTAError();
                    return;
                }
                int maxWrite = MBleManager.getInstance().getPeripheralMtu() - 3;
                deviceMtu = maxWrite;
                if (bytes.length >= 7) {
                    int packetLength = ((bytes[5] & 0xFF) << 8) | (bytes[6] & 0xFF);
                    if (packetLength > 1) {
                        deviceMtu = Math.min(packetLength, maxWrite);
                    }
                }
                groupPacNum = 1;
                if (bytes.length >= 9) {
                    groupPacNum = Math.max(1, ((bytes[7] & 0xFF) << 8) | (bytes[8] & 0xFF));
                }
                listener.onOTAStart();
                break;
            case OTACommandUtils.STEP_GROUP_CRC:
                if (accepted) {
                    listener.onOTANext();
                } else {
                    listener.onOTAError();
                }
                break;
            case OTACommandUtils.STEP_FILE_CRC:
                if (accepted) {
                    listener.onOTAFinish();
                } else {
                    listener.onOTAError();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends a transfer: no reply is awaited any more and the packet sizes go back to defaults.
     */
    public void restAll() {
        handler.removeCallbacks(timeoutRun);
        deviceMtu = 20;
        groupPacNum = 1;
    }

    /**
     * Bytes per data packet, D6 header included.
     */
    public int getDeviceMtu() {
        return deviceMtu;
    }

    /**
     * Packets sent before each group CRC.
     */
    public int getGroupPacNum() {
        return groupPacNum;
    }

    public interface OTAStateListener {
        void onOTANext();

        void onOTAReady();

        void onOTAStart();

        void onOTAError();

        void onOTAFinish();
    }
}
