/*
 * Bridges the AliAgentSdk's IoT link to the watch over a BLE serial channel. startAuth initialises
 * the SDK once, installs a transport whose outgoing payloads sendToSerial frames into MTU-sized
 * packets, and registers listeners; a successful bus-code notification triggers connectIOT.
 * Notifications on that characteristic are reassembled by serialReceive, and IoT-category payloads
 * go to the SDK's upload callback. Each packet starts with a category byte and a flag byte
 * (complete, first, continue, last); complete and first packets add a 16-bit total length for a
 * 4-byte header. A background HandlerThread retries the IoT connection one second after it drops.
 */
package com.lanremex.mtwear.ble.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.aliagentsdk.AliAgentSdk;
import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleDataListener;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.ys.module.log.LogUtils;

/**
 * 告诉设备连接阿里云的状态
 */
public class AliAuthUtils {
    private int MTU_MIN = 23;
    /**
     * Overwritten with the peripheral MTU on every sendToSerial; 247 only seeds MAX_PACKET_LEN
     * until then.
     */
    private int MTU_MAX = 247;
    /**
     * Category byte, flag byte and two length bytes; continue and last packets use only the first
     * two.
     */
    private static final int SERIAL_HEADER_LEN = 0x4;
    /**
     * Flag values in byte 1: a whole message in one packet, or the first, middle and last pieces
     * of a split one.
     */
    private static final int SERIAL_FLAG_COMPLETE = 0x0;
    private static final int SERIAL_FLAG_FIRST = 0x1;
    private static final int SERIAL_FLAG_CONTINUE = 0x2;
    private static final int SERIAL_FLAG_LAST = 0x3;
    /**
     * Category ids in byte 0: IoT marks SDK traffic, the SIFLI one carries the MQTT state byte,
     * and received ride data is only logged.
     */
    public static final int SIFLI_CATE_ID_RIDE = 0x1;
    public static final int SIFLI_CATE_ID_IOT = 0x2;
    public static final int SIFLI_CATE_ID_SIFLI = 0x3;

    /**
     * Created once by startAuth; connectIOT and reconnectRun dereference it, so startAuth must run
     * first.
     */
    IAliAgent mAgent;
    /**
     * Set by the SDK through setBtDataUploadCallback; onChange hands reassembled IoT payloads to
     * it.
     */
    IBtDataUploadCallback mIBtDataUploadCallback;

    /**
     * Runs reconnectRun on its own thread, not on the caller's.
     */
    private Handler threadHandler;
    /**
     * True from onIotConnected until a disconnect or connect failure.
     */
    private boolean isConnectLp = false;

    /**
     * Taken from every fragment, so a reassembled message is classified by the category of its
     * last piece.
     */
    private int mLastCateID;
    /**
     * receiveDataLen is the declared total; receiveDataCurrentLen counts bytes copied into
     * receiveData so far.
     */
    private int receiveDataCurrentLen, receiveDataLen;
    private byte[] receiveData;
    /**
     * Payload per write: MTU minus the 3-byte ATT header.
     */
    private int MAX_PACKET_LEN = MTU_MAX - 0x3;


    private final static AliAuthUtils instance = new AliAuthUtils();

    public static AliAuthUtils getInstance() {
        return instance;
    }

    /**
     * The eager singleton starts one HandlerThread for the whole process.
     */
    private AliAuthUtils() {
        HandlerThread thread = new HandlerThread("aliAuth");
        thread.start();
        threadHandler = new Handler(thread.getLooper());
    }


    /**
     * SDK setup runs only on the first call; listener registration and enabling the bus-code
     * notification repeat on each call.
     */
    public void startAuth() {
        if (mAgent == null) {
            AliAgentSdk sdk = AliAgentSdk.getInstance();
            sdk.init(MyApp.getApplication(), true);
            mAgent = sdk.getAgent();
            mAgent.customBtImpl(new IJustDataTransportAliBt() {
                @Override
                public void sendData(byte[] data, ISend2BtCallback callback) {
                    // Payloads over 65535 bytes are dropped; the ISend2BtCallback is not called in
                    // either case.
                    if (data.length <= 256 * 256 - 1) {
                        sendToSerial(data, SIFLI_CATE_ID_IOT);
                    }
                }

                @Override
                public void setBtDataUploadCallback(IBtDataUploadCallback callback) {
                    mIBtDataUploadCallback = callback;
                }
            });
            mAgent.setLpConnectedCallback(new IConnectCallback() {
                @Override
                public void onIotDisconnected() {
                    isConnectLp = false;
                    // Removing before posting keeps at most one retry pending, one second after
                    // each drop.
                    threadHandler.removeCallbacks(reconnectRun);
                    threadHandler.postDelayed(reconnectRun, 1000);
                }

                @Override
                public void onIotConnected() {
                    isConnectLp = true;
                    // A successful connection cancels any pending retry.
                    threadHandler.removeCallbacks(reconnectRun);
                }

                @Override

                public void onIotConnectFailure(String errMsg, int code) {
                    // Failure disconnects the link but schedules no retry itself.
                    isConnectLp = false;
                    if (mAgent != null) {
                        mAgent.disconnectLp();
                    }
                }
            });

        }
        MBleManager.getInstance().addBleDataListener(dataListener);
        MBleManager.getInstance().addConnectStateListener(stateListener);
        MBleManager.getInstance().setNotify(BleConstants.BUS_CODE_SERVICE_UUID, BleConstants.BUS_CODE_NOTIFY_UUID, true);

    }


    private final Runnable reconnectRun = new Runnable() {
        @Override
        public void run() {
            // Retries only while the device is idle and still a bus-code device; a skipped attempt
            // is not rescheduled.
            if (BleUtils.isDeviceIdle(false) && MBleManager.getInstance().isBusCodeDevice()) {
                connectIOT();
            }
        }
    };

    private final BleStateListener stateListener = new BleStateListener() {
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
            // A BLE disconnect cancels the retry and drops the IoT link; exceptions from the SDK
            // are ignored.
            threadHandler.removeCallbacks(reconnectRun);
            try {
                if (mAgent != null) {
                    mAgent.disconnectLp();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onNotifySuccess(String uuid) {
            LogUtils.w("AliAuthService onNotifySuccess: "+uuid);
            // The bus-code notification being enabled is the trigger for the IoT connection.
            if (BleConstants.BUS_CODE_NOTIFY_UUID.equalsIgnoreCase(uuid)) {
                connectIOT();
            }
        }

        @Override
        public void onNotifyFail(String uuid) {

        }
    };


    private final BleDataListener dataListener = new BleDataListener() {
        @Override
        public void onRead(String uuid, byte[] value) {

        }

        @Override
        public void onChange(String uuid, byte[] value) {
            if (BleConstants.BUS_CODE_NOTIFY_UUID.equalsIgnoreCase(uuid)) {
                // Null means the packet was only a fragment or was rejected, so nothing is
                // delivered.
                byte[] data = serialReceive(value);
                if (data != null) {
                    if (mLastCateID == SIFLI_CATE_ID_RIDE) {
                        LogUtils.d("receive ride data len: " + data.length);
                        String dataStr = new String(data);
                        LogUtils.d("send Data: " + dataStr);
                    } else if (mLastCateID == SIFLI_CATE_ID_IOT) {
                        LogUtils.d("receive iot data len: " + data.length);
                        mIBtDataUploadCallback.onDataUpload(data);
                    } else {
                        LogUtils.d("receive data, cate ID: " + mLastCateID);
                    }
                }
            }
        }

        @Override
        public void onWrite(String uuid, boolean writeSuccess) {

        }
    };


    /**
     * Runs the SDK's FGS state check and calls connectLp only on success, logging errors. Both
     * outcomes arrive asynchronously, so the returned true says nothing about the connection.
     */
    public boolean connectIOT() {
        mAgent.checkFgsState(new IFgsStateCheckCallback() {
            @Override
            public void onFgsCheckSuccess() {
                LogUtils.d("存在三元组");
                mAgent.connectLp();
            }

            @Override
            public void onFgsCheckError(String errMsg, int errCode) {
                LogUtils.d("三元组错误 " + errCode + ", msg: " + errMsg);
            }
        });
        return true;
    }

    public void sendMqttStateToDevice(byte state) {
        byte[] stateData = new byte[1];
        stateData[0] = state;
        // One state byte in the SIFLI category, sent as a 5-byte packet.
        sendData((byte) SIFLI_CATE_ID_SIFLI, stateData);
    }

    /**
     * Always one complete-flag packet: byte 1 stays 0 and the length is written big-endian by
     * hand, with no splitting by MTU.
     */
    private void sendData(byte cateId, byte[] value) {
        int len = value.length;
        byte[] data = new byte[SERIAL_HEADER_LEN + len];
        data[0] = cateId;
        data[2] = (byte) ((len & 0xFF00) >> 8);
        data[3] = (byte) (len & 0x00FF);
        System.arraycopy(value, 0, data, SERIAL_HEADER_LEN, len);
        MBleManager.getInstance().writeData(data, "00003803-0000-1000-8000-00805f9b34fb", "00004a03-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Returns a payload only for a valid complete packet, or for a last packet that exactly fills
     * the declared length; first and continue packets store their piece and return null. Length
     * errors in first, continue or last pieces discard the buffer, so later pieces are rejected
     * until a new first packet arrives.
     */
    private byte[] serialReceive(byte[] value) {
        if (value == null || value.length < 2) {
            return null;
        }
        mLastCateID = value[0];

        // Unknown flag values fall through every branch and return null.
        int flag = value[1];
        byte[] data = null;
        if (flag == SERIAL_FLAG_COMPLETE) {
            if (value.length < SERIAL_HEADER_LEN) {
                return null;
            }
            int dataLen = Util.getUnsignedShortFromByteArray(value, 2);
            // A declared length larger than the packet is rejected; bytes after it are ignored.
            if (dataLen < 0 || dataLen > value.length - SERIAL_HEADER_LEN) {
                LogUtils.e("length error, packet: " + value.length + ", expect: " + dataLen);
                return null;
            }
            receiveDataLen = dataLen;
            receiveData = new byte[receiveDataLen];
            System.arraycopy(value, SERIAL_HEADER_LEN, receiveData, 0, receiveDataLen);
            data = receiveData;
        } else if (flag == SERIAL_FLAG_FIRST) {
            if (value.length < SERIAL_HEADER_LEN) {
                receiveData = null;
                return null;
            }
            int firstLen = Util.getUnsignedShortFromByteArray(value, 2);
            // The first piece may not exceed the declared total.
            if (firstLen < 0 || value.length - SERIAL_HEADER_LEN > firstLen) {
                LogUtils.e("length error, packet: " + value.length + ", expect: " + firstLen);
                receiveData = null;
                return null;
            }
            receiveDataCurrentLen = 0;
            receiveDataLen = firstLen;
            receiveData = new byte[receiveDataLen];
            LogUtils.d("receiveDataLen " + receiveDataLen);
            System.arraycopy(value, SERIAL_HEADER_LEN, receiveData, 0, value.length - SERIAL_HEADER_LEN);
            receiveDataCurrentLen += (value.length - SERIAL_HEADER_LEN);
            LogUtils.d("receiveData.length " + receiveData.length + "   " + receiveDataCurrentLen);
            LogUtils.d("receiveData " + HexUtil.formatHexString(receiveData));
        } else if (flag == SERIAL_FLAG_CONTINUE) {
            // Continuation pieces have a 2-byte header and must fit in the space still left in
            // receiveData.
            if (receiveData == null || value.length - 2 > receiveData.length - receiveDataCurrentLen) {
                LogUtils.e("length error, current: " + receiveDataCurrentLen + ", packet: " + value.length);
                receiveData = null;
                return null;
            }
            System.arraycopy(value, 2, receiveData, receiveDataCurrentLen, value.length - 2);
            receiveDataCurrentLen += (value.length - 2);
        } else if (flag == SERIAL_FLAG_LAST) {
            int offset = 2;
            if (receiveData == null || value.length - offset > receiveData.length - receiveDataCurrentLen) {
                LogUtils.e("length error, current: " + receiveDataCurrentLen + ", packet: " + value.length);
                receiveData = null;
                return null;
            }
            System.arraycopy(value, offset, receiveData, receiveDataCurrentLen, value.length - offset);
            receiveDataCurrentLen += (value.length - offset);

            // Example: declared 600, pieces of 240, 242 and 118 reach 600 and the message is
            // returned; a shortfall is logged, returns null and keeps the buffer.
            if (receiveDataCurrentLen == receiveDataLen) {
                LogUtils.d("receive finish");
                data = receiveData;
            } else {
                LogUtils.e("length error, final: " + receiveDataCurrentLen + ", expect: " + receiveDataLen + "   " + new String(receiveData));
            }
        }
        return data;
    }

    public void disconnectLp() {
        if (mAgent != null) {
            mAgent.disconnectLp();
        }
    }

    /**
     * Splits an SDK payload into writes of at most MTU minus 3 bytes. Example with MTU 247 (244
     * per write) and 600 bytes: a 244-byte first packet with the 4-byte header and 240 data bytes,
     * a 244-byte continue packet with 242, then a 120-byte last packet with the final 118. A
     * payload that fits with its header, e.g. 100 bytes, goes as one 104-byte complete packet.
     */
    private void sendToSerial(byte[] data, int cateId) {
        LogUtils.d("sendToSerial " + data.length);
        int remainLen, offset, sendLen;
        int maxPacketLen;

        int serialMsgLen = data.length + SERIAL_HEADER_LEN;

        // 超过最大长度，暂不处理
        if (serialMsgLen > 0xffff) {
            LogUtils.e("serial length over");
            return;
        }

        // The MTU is read fresh for each message, so packet size follows the current negotiation.
        MTU_MAX = MBleManager.getInstance().getPeripheralMtu();
        MAX_PACKET_LEN = MTU_MAX - 0x3;

        maxPacketLen = MAX_PACKET_LEN;
        if (serialMsgLen <= maxPacketLen) {
            byte[] serialMsg = new byte[serialMsgLen];
            serialMsg[0] = (byte) cateId;
            serialMsg[1] = SERIAL_FLAG_COMPLETE;
            serialMsg = Util.addShortToByteArray(data.length, serialMsg, 2);
            System.arraycopy(data, 0, serialMsg, SERIAL_HEADER_LEN, data.length);
            MBleManager.getInstance().writeData(serialMsg, "00003803-0000-1000-8000-00805f9b34fb", "00004a03-0000-1000-8000-00805f9b34fb");
        } else {
            int position = 0;
            byte[] serialMsg = new byte[maxPacketLen];
            serialMsg[0] = (byte) cateId;
            serialMsg[1] = SERIAL_FLAG_FIRST;
            serialMsg = Util.addShortToByteArray(data.length, serialMsg, 2);
            // offset and sendLen both equal the data bytes the first packet carries.
            offset = MAX_PACKET_LEN - SERIAL_HEADER_LEN;
            sendLen = MAX_PACKET_LEN - SERIAL_HEADER_LEN;
            System.arraycopy(data, position, serialMsg, SERIAL_HEADER_LEN, sendLen);
            MBleManager.getInstance().writeData(serialMsg, "00003803-0000-1000-8000-00805f9b34fb", "00004a03-0000-1000-8000-00805f9b34fb");
            while (offset < data.length) {
                remainLen = data.length - offset;
                maxPacketLen = MAX_PACKET_LEN;
                // 发送后续中间包
                if (remainLen > maxPacketLen - 2) {
                    serialMsg = new byte[maxPacketLen];
                    serialMsg[0] = (byte) cateId;
                    serialMsg[1] = SERIAL_FLAG_CONTINUE;
                    sendLen = maxPacketLen - 2;
                    System.arraycopy(data, offset, serialMsg, 2, sendLen);
                    offset += MAX_PACKET_LEN - 2;
                    MBleManager.getInstance().writeData(serialMsg, "00003803-0000-1000-8000-00805f9b34fb", "00004a03-0000-1000-8000-00805f9b34fb");
                }
                // 发送最后一个包
                else {
                    serialMsg = new byte[remainLen + 2];
                    serialMsg[0] = (byte) cateId;
                    serialMsg[1] = SERIAL_FLAG_LAST;
                    sendLen = remainLen;
                    System.arraycopy(data, offset, serialMsg, 2, sendLen);
                    MBleManager.getInstance().writeData(serialMsg, "00003803-0000-1000-8000-00805f9b34fb", "00004a03-0000-1000-8000-00805f9b34fb");
                    // Setting offset to the data length ends the loop.
                    offset = data.length;
                }
            }
        }
    }

    public boolean isConnectLp() {
        // Reflects only the SDK's connect callbacks.
        return isConnectLp;
    }
}
