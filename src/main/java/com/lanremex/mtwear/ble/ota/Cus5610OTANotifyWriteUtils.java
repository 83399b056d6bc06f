/*
 * Drives the OTA command exchange with the watch on a private writer thread. write queues a
 * command and posts sendRun, which writes the head to the OTA characteristic, marks the queue busy
 * and arms timeoutRun to disconnect unless it is cancelled. onWrite drops the head on success and
 * releases the queue through resetStatus, or disconnects on failure. Incoming notifications go
 * through onChange to dataHandle, which reassembles ERROR_HEADER frames from fragments and, once
 * complete, also releases the queue and hands parsed results to AppConfig, EventBus or the
 * listener. restAll clears the queue, the timeout and the partial frame.
 */
package com.lanremex.mtwear.ble.ota;

import android.os.Handler;
import android.os.HandlerThread;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Cus5610OTANotifyWriteUtils {
    /**
     * Pending OTA commands; the head stays here until onWrite reports success.
     */
    private static List<byte[]> commandList = new ArrayList<>();
    private static Cus5610OTANotifyWriteUtils mInstance;
    private HandlerThread handlerThread = null;
    private Handler threadHandler = null;
    private OTAStateListener listener = null;
    /**
     * Partial reply frame being reassembled; destPos counts the bytes already copied into it.
     */
    private static byte[] receiveBytes = null;
    private boolean isSending = false;
    private int destPos = 0;
    /**
     * Delay in ms before timeoutRun disconnects after a command is written, here 100 s.
     */
    private int timeOut = 100000;
    /**
     * sendRun writes a command only when its length is at most this value; it is 20 until
     * setDeviceMtu changes it.
     */
    private int deviceMtu = 20;
    private int groupPacNum = 1;
    private int sendInterval = 500;
    /**
     * Set true by any FUN_GET_VERSION reply; setParityStyle can change it.
     */
    private boolean parityStyle = false;


    private Cus5610OTANotifyWriteUtils() {
        handlerThread = new HandlerThread("writeThread");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    public boolean isParityStyle() {
        return parityStyle;
    }

    public void setParityStyle(boolean parityStyle) {
        this.parityStyle = parityStyle;
    }

    public static Cus5610OTANotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new Cus5610OTANotifyWriteUtils();
        }
        return mInstance;
    }

    public synchronized void write(byte[] command) {
        if (command != null) commandList.add(command);
        // Posts only when not sending and commands exist; sendRun rechecks both on the writer
        // thread.
        if (!isSending && commandList.size() > 0) {
            threadHandler.post(sendRun);
        }
    }

    private void resetStatus() {
        LogUtils.e("ota resetStatus ------");
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        if (commandList.size() > 0) write(null);
    }

    /**
     * Disconnects instead of retrying; restAll, resetStatus and resetTimeout cancel it.
     */
    private final static Runnable timeoutRun = () -> {
        LogUtils.e("OTA timeoutRun send timeout ------");
        MBleManager.getInstance().disconnect();
    };

    private final Runnable sendRun = () -> {
        try {
            // Returning here keeps a second posted sendRun from writing while a command still
            // awaits onWrite.
            if (isSending || commandList.size() == 0) {
                return;
            }
            isSending = true;
            byte[] command = commandList.get(0);
            if (command.length <= deviceMtu) {
                MBleManager.getInstance().writeData(command, BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610);
                // Commands starting with ERROR_HEADER return before the timeout is armed, so no
                // disconnect timer runs for them.
                if (command[0] == Cus5610CommandUtils.ERROR_HEADER) return;
            }
            //超时处理
            threadHandler.postDelayed(timeoutRun, timeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * 数据处理
     */
    private void dataHandle(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return;
        //判断数据流是否完整
        LogUtils.e("Cus5610OTANotifyWriteUtils dataHandle");
        // A new frame starts only with a fragment whose first byte is ERROR_HEADER; other
        // fragments arriving with no frame open are dropped at the null check below.
        if (receiveBytes == null) {//头为null 获取数据
            if (bytes[0] == Cus5610CommandUtils.ERROR_HEADER) {
                if (bytes == null || bytes.length <= 3) {
                    LogUtils.d("data invalid");
                    return;
                }
                // The code at byte 3 is only logged here; FUN_TOTAL_CHECK later reads the same
                // byte as its result.
                byte errorCode = bytes[3];
                switch (errorCode) {
                    case 0x01:
                        LogUtils.d("正确");
                        break;
                    case 0x02:
                        LogUtils.d("头标识错误");
                        break;
                    case 0x03:
                        LogUtils.d("校验和错误");
                        break;
                    case 0x04:
                        LogUtils.d("协议版本号错误");
                        break;
                    case 0x05:
                        LogUtils.d("数据长度错误");
                        break;
                    case 0x06:
                        LogUtils.d("错误协议");
                        break;
                    case 0x07:
                        LogUtils.d("4K校验错误");
                        break;
                    case 0x08:
                        LogUtils.d("BLE连接断开");
                        break;
                    case 0x09:
                        LogUtils.d("本地同步超时");
                        break;
                    case 0x0A:
                        LogUtils.d("要升级的固件大小超过限制");
                        break;
                    default:
                        break;
                }

                // Frame size is 9 header bytes plus the length at byte 8. Example: byte 8 = 30
                // gives 39; a 20-byte first fragment sets destPos to 20, and a 19-byte fragment
                // completes it. A first fragment shorter than 9 bytes or longer than the frame
                // throws, and onChange clears the partial frame.
                int dataLength = (bytes[8] & 0xff);
                receiveBytes = new byte[9 + dataLength];
                System.arraycopy(bytes, 0, receiveBytes, 0, bytes.length);
                destPos = bytes.length;
            }
        } else {
            //传输数据
            int sourceLength = bytes.length;
            // A fragment that would overflow the expected frame drops the partial frame.
            //复制数据到receiveBytes 数组上
            if (destPos + sourceLength > receiveBytes.length) {
                receiveBytes = null;
                destPos = 0;
                return;
            }
            destPos += sourceLength;
            System.arraycopy(bytes, 0, receiveBytes, destPos - sourceLength, sourceLength);
        }
        if (receiveBytes == null) return;
        //数据包完整，处理数据包 重新设置数据包
        if (destPos == receiveBytes.length) {

            // A complete reply also releases the queue, cancelling the timeout and posting sendRun
            // if commands remain.
            resetStatus();
            destPos = 0;
            switch (receiveBytes[1]) {
                // Reply layout: bytes 9-10 hold the group size and 11-12 the check-area size, both
                // little-endian (bytes 9-10 = 0x10 0x00 give groupPacNum 16), byte 13 the version
                // length, then the version string, one project-name length byte and the name.
                case Cus5610CommandUtils.FUN_GET_FIRMWARE_OTA_INFO:
                    //bytes9-10  单次传输最大长度
                    groupPacNum = (receiveBytes[9] & 0xFF) | (receiveBytes[10] & 0xFF) << 8;
                    //bytes11-12 校验是区域大小
                    int cheackLength = (receiveBytes[11] & 0xff) | (receiveBytes[12] & 0xff) << 8;
                    //bytes13 字节个数
                    int versionlength = receiveBytes[13] & 0xff;
                    //bytes 14-? 字节
                    byte[] dstVersion = new byte[versionlength];
                    System.arraycopy(receiveBytes, 14, dstVersion, 0, dstVersion.length);

                    LogUtils.d("version: " + new String(dstVersion, StandardCharsets.UTF_8));
                    //bytes ?? 项目名称 字节个数
                    int projectNamelength = receiveBytes[14 + versionlength] & 0xff;
                    //bytes ??+1 开始项目名称
                    byte[] dstProjectName = new byte[projectNamelength];
                    System.arraycopy(receiveBytes, 14 + versionlength + 1, dstProjectName, 0, dstProjectName.length);
                    LogUtils.d("proName: " + new String(dstProjectName, StandardCharsets.UTF_8));
                    // The unique code is the uppercase hex of every byte from index 9 to the end
                    // of the frame, stored in AppConfig before OTA_INFO_READY is posted.
                    String otaUniqueCode = HexUtil.formatHexString(Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length), false).toUpperCase();
                    AppConfig.getInstance().setOtaUniqueCode(otaUniqueCode);
                    EventBus.getDefault().post("OTA_INFO_READY");
                    break;
                case Cus5610CommandUtils.FUN_4K_CHECK:
                    if (listener != null) {
                        // A frame longer than 9 bytes reports byte 9 to on40kCheckRst; a 9-byte
                        // frame reports byte 8 to on4kCheckRst.
                        if (receiveBytes.length > 9) {
                            listener.on40kCheckRst(receiveBytes[9]);
                        } else if (receiveBytes.length > 8) {
                            listener.on4kCheckRst(receiveBytes[8]);
                        }

                    }
                    break;
                case Cus5610CommandUtils.FUN_PARTITION_DIST:
                    if (listener != null) listener.onPartitionDistSuccess();
                    break;
                case Cus5610CommandUtils.FUN_TOTAL_CHECK:
                    // Success only when the code at byte 3 equals 0x01.
                    boolean isTotalCheckSuccess = receiveBytes[3] == 0x01;
                    if (listener != null) {
                        listener.onPartTotalCheckRst(isTotalCheckSuccess);
                    }
                    break;
                case Cus5610CommandUtils.FUN_GET_VERSION:
                    // The version length is read from byte 8 as a signed byte; a value above 127
                    // is negative, makes the array allocation throw, and onChange catches it.
                    int verLength = receiveBytes[8];
                    byte[] dstversionName = new byte[verLength];
                    System.arraycopy(receiveBytes, 9, dstversionName, 0, dstversionName.length);
                    String version = new String(dstversionName);
                    parityStyle = true;
                    LogUtils.w("版本号：" + version + " parityStyle: " + parityStyle);

                    break;
                default:
                    break;
            }
            // Clearing the frame lets the next ERROR_HEADER fragment start a new one.
            receiveBytes = null;
        }
    }

    public void phoneCall() {
        if (listener != null) listener.onOTAError();
    }

    /**
     * 断开连接、未连接成功 重置所有状态
     */
    public void restAll() {
        LogUtils.e("Cus5610OTANotifyWriteUtils restAll-----------------");
        // Only timeoutRun is removed; a sendRun already posted finds the list empty and returns.
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        commandList.clear();
        receiveBytes = null;
    }

    private void resetTimeout() {
        threadHandler.removeCallbacks(timeoutRun);
        // Replaces any pending timeout with one 10 s (10000 ms) from now.
        threadHandler.postDelayed(timeoutRun, 1000*10);
    }

    //接收到的数据处理
    public void onChange(byte[] bytes) {
        try {
            dataHandle(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed fragment that throws drops the partial frame so the next ERROR_HEADER
            // fragment starts clean.
            receiveBytes = null;
            destPos = 0;
        }
    }

    public void onWrite(boolean isSuccess) {
        if (isSuccess) {
            LogUtils.e("onWrite remove");
            // A confirmed write removes the head and lets sendRun take the next; a failed write
            // disconnects instead of retrying.
            if (commandList.size() > 0) commandList.remove(0);
            resetStatus();
        } else {
            MBleManager.getInstance().disconnect();

        }
    }

    //设置设备mtu
    public void setDeviceMtu(int deviceMtu) {
        this.deviceMtu = deviceMtu;

    }

    public int getDeviceMtu() {
        return deviceMtu;
    }

    public int getGroupPacNum() {
        return groupPacNum;
    }

    /**
     * Callbacks for OTA progress: dataHandle calls the check and partition ones, phoneCall calls
     * onOTAError and setOTAReady calls onOTAReady.
     */
    public interface OTAStateListener {
        void onOTANext();

        void onOTAReady();

        void onOTAStart();

        void onOTAError();

        void onOTAFinish();

        //检验结果
        void on4kCheckRst(byte errorCode);

        void on40kCheckRst(byte errorCode);

        void onPartTotalCheckRst(boolean isSuccess);

        void onPartitionDistSuccess();
    }

    public void setOTAStateListener(OTAStateListener listener) {
        this.listener = listener;
    }

    public void setOTAReady() {
        if (listener != null) listener.onOTAReady();
    }
}
