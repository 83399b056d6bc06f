/*
 * Links the app to a paired watch over one BLE notify characteristic. Outgoing commands get a
 * checksum and join a queue, and sendRun writes them one at a time on a dedicated looper thread,
 * in chunks that fit the MTU. Incoming notifications are joined into whole frames, checked against
 * their checksum, acknowledged and then handled according to the command id at byte 4. While a
 * frame that expects a reply is in flight, the next one waits in the queue until handleAck or a
 * 100 s timeout releases the lock. The queue, the receive buffer and the sending, OTA and notify
 * flags are static state shared by every caller, and resetAll clears all of it. While dataStatus
 * is SYNCHRONIZE, each reply or ACK queues the next request: features, optional device info,
 * binding, units and time, then settings, language and watch face, and finally the data sync,
 * whose end message returns the state to IDLE.
 */
package com.lanremex.mtwear.ble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.mltcode.paycertification.call.VerificationListener;
import com.android.mltcode.paycertificationapi.PayCertificationApi;
import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.BleConstants;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.FitnessReminderBean;
import com.lanremex.mtwear.bean.GSensorBean;
import com.lanremex.mtwear.bean.GazeDistanceBean;
import com.lanremex.mtwear.bean.LocationBean;
import com.lanremex.mtwear.bean.Medicine;
import com.lanremex.mtwear.bean.MedicineReminderBean;
import com.lanremex.mtwear.bean.ReadingReminderBean;
import com.lanremex.mtwear.bean.TimeBean;
import com.lanremex.mtwear.bean.TravelReminderBean;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.AlarmBean;
import com.lanremex.mtwear.ble.bean.AlarmReminderType;
import com.lanremex.mtwear.ble.bean.AllDayBean;
import com.lanremex.mtwear.ble.bean.DeviceBatteryBean;
import com.lanremex.mtwear.ble.bean.DrinkWaterBean;
import com.lanremex.mtwear.ble.bean.EventReminderBean;
import com.lanremex.mtwear.ble.bean.HistoricalDaysBean;
import com.lanremex.mtwear.ble.bean.QrInfoBean;
import com.lanremex.mtwear.ble.enums.DataStatus;
import com.lanremex.mtwear.ble.infoutils.BleDataUtils;
import com.lanremex.mtwear.ble.listener.BleDataListener;
import com.lanremex.mtwear.ble.nav.NavNotifyWriteUtils;
import com.lanremex.mtwear.ble.ota.Cus5610OTANotifyWriteUtils;
import com.lanremex.mtwear.ble.ota.OTANotifyWriteUtils;
import com.lanremex.mtwear.event.CameraDirEvent;
import com.lanremex.mtwear.event.CameraLightEvent;
import com.lanremex.mtwear.event.DataSyncCompleteEvent;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.event.FindPhoneEvent;
import com.lanremex.mtwear.event.HidPairEvent;
import com.lanremex.mtwear.event.OtaStatusEvent;
import com.lanremex.mtwear.event.ReadDeviceNameEvent;
import com.lanremex.mtwear.event.ReminderSupportEvent;
import com.lanremex.mtwear.event.BrinoTorGameEvent;
import com.lanremex.mtwear.event.WeatherSetEvent;
import com.lanremex.mtwear.function.camera.utils.MD5Util;
import com.lanremex.mtwear.function.device.bean.SupportQrTypeBean;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.NetWeatherBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.ByteUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.WordUtil;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.WriteLogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BleDataListener so MBleManager can deliver characteristic changes, reads and write
 * confirmations here. Also implements VerificationListener so PayCertificationApi can report back
 * on the data that onChange routes to it from the WX_PAY notify characteristic.
 */
public class NotifyWriteUtils implements BleDataListener, VerificationListener {


    /**
     * Set once by getInstance. The static runnables below dereference it. That works because they
     * only ever run on threadHandler, and threadHandler only exists after the constructor has run.
     */
    private static NotifyWriteUtils mInstance;
    /**
     * FIFO of complete frames with the checksum already inserted. sendRun always works on index 0
     * and removes the head only after every chunk of it is written. write() appends from caller
     * threads while sendRun reads on the writeThread, so the list is copy-on-write.
     */
    private static final List<byte[]> commandList = new CopyOnWriteArrayList<>();
    /**
     * Reassembly buffer for the frame being received. Its size comes from the length field of the
     * frame's first notification. Null means no frame is open, so the next notification must start
     * a new one with a valid header byte.
     */
    private static byte[] receiveBytes = null;
    /**
     * Send lock. sendRun sets it before writing the head command. It is cleared by resetStatus,
     * resetAll, AGREE_BIND_RUN, or an exception inside sendRun. While it is set, write() only
     * queues.
     */
    private static boolean isSending = false;
    /**
     * Set true when the watch allows a sync to start, and set false by any health or sports data
     * frame. At the end of the sync it decides whether today's stored device data is wiped, for
     * watches whose DEVICE_VERSION is below 2.
     */
    private static boolean isClearData = true;
    /**
     * While true, read() and write() return at once, so normal command traffic stays off the link
     * during a firmware update. otaEnd, resetAll and setOTA(false) clear it.
     */
    private static boolean isOTA = false;
    /**
     * Runs when a reply-expecting frame got no ACK within 100 s. sendRun also posts it at once
     * when a chunk write fails for good. Outside OTA it resets everything and then reopens the
     * write gate, so the queue is emptied but later write() calls are accepted again. During OTA
     * it only resets, which leaves isNotifyOpen false.
     */
    private static final Runnable TIMEOUT_RUN = () -> {
        if (isOTA) {
            mInstance.resetAll();
        } else {
            LogUtils.e("timeoutRun send timeout ------");
            WriteLogUtils.initWrite("手表端回复超时 断开连接");
            mInstance.resetAll();
            mInstance.isNotifyOpen = true;
        }
    };

    /**
     * Armed by bindDevice for 15 s and removed as soon as any BIND_DEVICE_ID frame arrives. If it
     * fires, the watch never answered the bind request, so the link is dropped and the send lock
     * is released.
     */
    private static final Runnable AGREE_BIND_RUN = () -> {
        LogUtils.e("agreeBindRun: 手表端回复绑定命令超时 断开连接");
        WriteLogUtils.initWrite("手表端回复绑定命令超时 断开连接");
        MBleManager.getInstance().disconnect();
        isSending = false;
    };

    /**
     * Watchdog armed for 30 s on every setDataStatus(SYNCHRONIZE) call, and removed when the watch
     * reports the end of the sync. If it fires, the state drops back to IDLE, so the reply
     * handlers gated on SYNCHRONIZE stop moving the chain forward.
     */
    private static final Runnable SYNC_DATA_RUN = () -> {
        WriteLogUtils.initWrite("同步数据超时，重置状态");
        getInstance().setDataStatus(DataStatus.IDLE);
    };

    /**
     * IDLE, SYNCHRONIZE or SYNC_DIAL. Many reply handlers only queue the next sync step while this
     * is SYNCHRONIZE. SYNC_DIAL is set by otaEnd so that the watch face reply after an update just
     * returns the state to IDLE.
     */
    private DataStatus dataStatus = DataStatus.IDLE;
    /**
     * Number of bytes of the open frame received so far, which is also the next write offset into
     * receiveBytes. It is reset to 0 when a frame completes or overflows.
     */
    private int destPos = 0;

    /**
     * Registers this object for BLE callbacks and starts a dedicated looper thread. Every send,
     * timeout and delayed action in this class is posted to threadHandler, so the write retries
     * and their sleeps never block the caller's thread.
     */
    private NotifyWriteUtils() {
        MBleManager.getInstance().addBleDataListener(this);
        HandlerThread writeThread = new HandlerThread("writeThread");
        writeThread.start();
        threadHandler = new Handler(writeThread.getLooper());
    }

    /**
     * Creates the single instance on first use. That first call is also what registers the BLE
     * listener, so notifications are only handled once something has called getInstance.
     */
    public static NotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyWriteUtils();
        }
        return mInstance;
    }

    /**
     * Reads a characteristic directly through MBleManager. This skips the command queue and the
     * checksum framing. It is suppressed during OTA.
     */
    public void read(String serviceUUID, String charUUID) {
        if (isOTA) {
            return;
        }
        MBleManager.getInstance().readData(serviceUUID, (charUUID));
    }


    /**
     * Queues a framed command and starts the sender. Passing null queues nothing and only restarts
     * sending of what is already queued; resetStatus uses this to move to the next command.
     * Commands are dropped, not held back, while OTA runs or while the notify gate is closed.
     */
    public void write(byte[] value) {
        if (isOTA || !isNotifyOpen) {
            return;
        }
        if (value != null) {
            // addSumCheck returns a new array one byte longer, with the checksum at index 3, so
            // what is queued is already in wire format.
            byte[] write_bytes = addSumCheck(value);
            commandList.add(write_bytes);
        }
        // Posts sendRun only when no send is in flight. Otherwise the command waits in the list
        // until resetStatus calls write(null) after the current frame is done.
        if (!isSending && commandList.size() != 0) {
            threadHandler.post(sendRun);
        } else {
            LogUtils.e(isSending ? "app端上条指令未响应，请稍后..." : "commandList.size()=" + commandList.size());
        }

    }

    /**
     * Releases the send lock once a frame needs nothing further, either because it expects no
     * reply or because its ACK came. It cancels the reply timeout and then dispatches the next
     * queued command, if there is one. Called from sendRun, handleAck and the play and pause media
     * handlers.
     */
    private void resetStatus() {
        LogUtils.e("resetStatus ------");
        threadHandler.removeCallbacks(TIMEOUT_RUN);
        isSending = false;
        if (commandList.size() > 0) {
            write(null);
        }
    }

    /**
     * Handler on the writeThread looper. sendRun, the three timeout runnables and the delayed
     * bond, notify and post-OTA tasks all run here, one after another.
     */
    private Handler threadHandler;

    /**
     * Writes the head command. A frame that fits in the MTU minus the 3-byte ATT header goes out
     * in one write. A longer frame is cut into chunks of that size. For example, MTU 23 gives
     * 20-byte chunks, so a 45-byte frame goes out as 20, 20 and 5 bytes.
     */
    private final Runnable sendRun = () -> {
        try {
            // A stale post can run after another sendRun already took the lock, or after the queue
            // was cleared. In that case it leaves without changing anything.
            if (isSending || commandList.size() == 0) {
                LogUtils.e("write isSending: " + isSending);
                return;
            }
            isSending = true;
            byte[] write_bytes = commandList.get(0);

            // The header byte is saved before chunking because write_bytes is later reassigned to
            // the tail. The ACK decision below still needs the frame's first byte.
            byte frameHeader = write_bytes[0];

            int len = MBleManager.getInstance().getPeripheralMtu() - 3;
            if (write_bytes.length <= len) {//不需要分批次
                // A single-chunk frame gets one retry after 20 ms. The retry's result is not
                // checked, and the frame is then handled as sent.
                if (!MBleManager.getInstance().writeData(write_bytes)) {
                    Thread.sleep(20);
                    MBleManager.getInstance().writeData(write_bytes);
                }
            } else {
                // Each pass sends the first len bytes and keeps the rest in bt1 as the new
                // write_bytes. The loop stops when the remainder fits in one chunk.
                while (write_bytes.length > len) {
                    byte[] bt0 = new byte[len];
                    System.arraycopy(write_bytes, 0, bt0, 0, len);

                    byte[] bt1 = new byte[write_bytes.length - len];
                    System.arraycopy(write_bytes, len, bt1, 0, bt1.length);

                    // A middle chunk gets up to three attempts, 100 ms apart. After a successful
                    // write there is a 20 ms pause before the next chunk.
                    boolean writeSuccess = MBleManager.getInstance().writeData(bt0);
                    if (!writeSuccess) {
                        Thread.sleep(100);
                        writeSuccess = MBleManager.getInstance().writeData(bt0);
                    }
                    if (!writeSuccess) {
                        Thread.sleep(100);
                        writeSuccess = MBleManager.getInstance().writeData(bt0);
                    }
                    // If all three attempts fail, resetAll clears the queue, the buffer and the
                    // flags, and TIMEOUT_RUN is posted at once. resetAll has already cleared
                    // isOTA, so TIMEOUT_RUN takes its non-OTA branch and reopens the write gate.
                    if (!writeSuccess) {
                        resetAll();
                        threadHandler.post(TIMEOUT_RUN);
                        return;
                    } else {
                        Thread.sleep(20);
                    }

                    write_bytes = bt1;
                }

                // The last, shorter chunk gets two attempts 20 ms apart. If both fail, it resets
                // the same way a middle chunk does.
                boolean writeSuccess = MBleManager.getInstance().writeData(write_bytes);
                if (!writeSuccess) {
                    Thread.sleep(20);
                    writeSuccess = MBleManager.getInstance().writeData(write_bytes);
                }
                if (!writeSuccess) {
                    resetAll();
                    threadHandler.post(TIMEOUT_RUN);
                    return;
                }
            }
            // Dequeued only now, after every chunk has gone out. The size check covers the list
            // having been emptied in the meantime.
            if (commandList.size() > 0) {
                commandList.remove(0);
            }

            // When MainActivity is not in the activity stack, the lock is released right away
            // whatever the header is, so queued commands keep going out without waiting for ACKs.
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                resetStatus();
                return;
            }

            // ACK_HEADER (0xDF) frames hold the send lock until an ACK arrives or
            // 100 s pass; every other frame releases it right after the write.
            if (frameHeader == CommandUtils.ACK_HEADER) {//需要接收数据
                threadHandler.postDelayed(TIMEOUT_RUN, 100000); //100秒
            } else {
                resetStatus();
            }
        } catch (Exception e) {
            // Any exception, such as an interrupted sleep, only releases the lock. A command that
            // was not yet removed stays at the head and is sent again on the next write().
            e.printStackTrace();
            isSending = false;
        }
    };


    /**
     * Builds one frame from successive notifications. Once the frame is complete, it checks the
     * checksum, queues an ACK and dispatches on the command id at byte 4, with the key at byte 6
     * and the payload from byte 9. Bytes 1-2 hold a big-endian length, and the total frame size is
     * that length plus 4. Exceptions go up to onChange, which drops the partial frame.
     */
    public void dataHandle(byte[] value) {
        byte[] byteLen = new byte[3];
        if (receiveBytes == null) {
            // A new frame must begin with 0xDF (data) or 0xFD (ACK). Any other
            // notification that arrives while no frame is open is dropped.
            if (value[0] == CommandUtils.ACK_HEADER) {
                // The header and both length bytes are needed before the length can be read. A
                // shorter first notification is ignored.
                if (value.length < byteLen.length) {
                    return;
                }
                System.arraycopy(value, 0, byteLen, 0, byteLen.length);
                // For example, DF 00 0A gives onePackLen 10 and a 14-byte buffer. A first
                // notification that is already longer than length plus 4 is rejected.
                int onePackLen = ((0xFF & byteLen[1]) << 8) + (0xFF & byteLen[2]);
                LogUtils.e("receive length == " + onePackLen + " total length == " + value.length);
                if (value.length > onePackLen + 4) {
                    return;
                }
                receiveBytes = new byte[onePackLen + 4];
                System.arraycopy(value, 0, receiveBytes, 0, value.length);

                // Counting starts with what the first notification supplied. A frame that fits in
                // one notification is complete at once and is processed just below.
                destPos = value.length;
            } else if (value[0] == CommandUtils.ACK_RESPONSE_HEADER) {
                LogUtils.e("receive ack ------");
                handleAck(value);
                return;
            }
        } else {
            // Continuation notification, appended at the current offset. If it would run past the
            // announced size, the whole frame is discarded, and the next notification has to start
            // a new frame.
            destPos += value.length;
            if (destPos <= receiveBytes.length) {
                System.arraycopy(value, 0, receiveBytes, destPos - value.length, value.length);
            } else {
                receiveBytes = null;
                destPos = 0;
                return;
            }
        }
        // Reached with no buffer when a first notification had a header byte other than the data
        // or ACK headers.
        if (receiveBytes == null) {
            return;
        }
        // Only a completely filled buffer is processed. A partial one waits for more
        // notifications.
        if (destPos == receiveBytes.length) {// 接受的数据的长度与数据总长度相等
            destPos = 0;

            // The checksum is the wrapping 8-bit sum of every byte except index 3, compared with
            // byte 3. For example, DF 00 05 __ 01 02 03 00 00 sums to 0xEA, so byte 3 must be
            // 0xEA. addSumCheck produces the same value on the sending side.
            byte sumCheckByte = 0;
            for (int i = 0; i < receiveBytes.length; i++) {
                if (i == 3) {
                    continue;
                }
                sumCheckByte += receiveBytes[i];
            }
            LogUtils.e("sumCheck: " + Integer.toHexString(sumCheckByte & 0xFF));
            LogUtils.e("commandId: " + receiveBytes[4] + " commandKey: " + receiveBytes[6]);
            if (receiveBytes[3] == sumCheckByte) {
                LogUtils.e("write ack --------- ");
                // The positive ACK (status 0) is queued before the frame is handled, so it goes
                // out ahead of any follow-up command the handler queues.
                write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 0));

                switch (receiveBytes[4]) {//commandId

                    // Feature report. Byte 5 becomes DEVICE_VERSION, which other paths test: the
                    // bind exchange starts at version 2 and the time zone command at version 3.
                    // Capability bits start at byte 9. Each later byte is read only if the frame
                    // is long enough, and a shorter frame gets fixed defaults, mostly false, so
                    // older firmware simply reports fewer features.
                    case 0://通知APP端手表支持的功能
                        CommandUtils.DEVICE_VERSION = receiveBytes[5];
                        DeviceFunEvent event = new DeviceFunEvent();
                        event.setHaveGSenor(receiveBytes[9] == 1);
                        // With version 0, byte 10 is used as the G-sensor function value
                        // unchanged. From version 1 on, bit 1 maps to 2 and its absence to 1, and
                        // bit 7 turns on the sleep setting.
                        if (receiveBytes[5] == 0) {
                            event.setgSenorFun(receiveBytes[10]);
                        } else {
                            event.setgSenorFun((receiveBytes[10] >> 1 & 0x01) == 1 ? 2 : 1);
                            if ((receiveBytes[10] >> 7 & 0x01) == 1) {
                                event.setSleepSetting(1);
                            }
                            event.setSupportSleep((receiveBytes[10] & 0x02) == 2);
                        }
                        event.setHaveHr(receiveBytes[11] == 1);
                        event.setHrFun(receiveBytes[12]);
                        event.setHaveGps(receiveBytes[13] == 1);
                        event.setGpsFun(receiveBytes[14]);
                        if (receiveBytes.length >= 17) {
                            event.setHaveSedentary((receiveBytes[15] & 0x80) == 0x80);
                            event.setHave24Setting((receiveBytes[15] & 0x40) == 0x40);
                            event.setHaveCarousel((receiveBytes[15] & 0x20) == 0x20);
                            event.setSupportContact((receiveBytes[15] & 0x10) == 0x10);
                            // The low nibble of byte 15 is the platform, and both 0 and 1 become
                            // 1. After parsing, platform 1 or 2 leads to a 410-byte MTU request,
                            // and platform 10 without FM MTU support leads to a 23-byte one.
                            if ((receiveBytes[15] & 0x0F) == 0 || (receiveBytes[15] & 0x0F) == 1) {
                                event.setPlatform(1);
                            } else {
                                event.setPlatform(receiveBytes[15] & 0x0F);
                            }
                            // The top bit of byte 16 plus 1 gives shape 1 or 2. Byte 27 can
                            // replace this further down.
                            event.setDeviceShape((((0xFF & receiveBytes[16]) >> 7) + 1));//1方 2圆
                            event.setSupportOta((receiveBytes[16] & 0x40) == 0x40);
                            event.setSupportQrCode((receiveBytes[16] & 0x20) == 0x20);

                            event.setSupportRaiseToWakeTimeSet((receiveBytes[16] & 0x08) == 0x08);

                            event.setNewMessageProtocol((receiveBytes[16] & 0x04) == 0x04);

                            event.setSupportAlarm((receiveBytes[16] & 0x02) == 0x02);
                        } else {
                            event.setHaveSedentary(false);
                            event.setHave24Setting(false);
                            event.setHaveCarousel(false);
                            event.setSupportContact(false);
                            event.setPlatform(1);
                            event.setDeviceShape(1);
                            event.setSupportOta(false);
                            event.setSupportQrCode(false);
                            event.setSupportRaiseToWakeTimeSet(false);
                            event.setNewMessageProtocol(false);
                            event.setSupportAlarm(false);
                        }


                        if (receiveBytes.length >= 18) {
                            event.setSupportWatchFaceSet((receiveBytes[17] & 0x80) == 0x80);
                            event.setSupportWatchFaceCustomize((receiveBytes[17] & 0x40) == 0x40);
                            event.setSupportWatchFacePush((receiveBytes[17] & 0x20) == 0x20);
                            // The low 5 bits of byte 17 are stored as a code from 0 to 31.
                            event.setDeviceResolutionRatio(receiveBytes[17] & 0x1F);

                        } else {
                            event.setSupportWatchFaceSet(false);
                            event.setSupportWatchFaceCustomize(false);
                            event.setSupportWatchFacePush(false);
                            event.setDeviceResolutionRatio(0);
                        }

                        if (receiveBytes.length >= 19) {
                            event.setSupportDND((receiveBytes[18] & 0x80) == 0x80);
                            event.setSupportUnitSetting((receiveBytes[18] & 0x40) == 0x40); //是否支持公英制设置
                            event.setSupportProfileSetting((receiveBytes[18] & 0x20) == 0x20); //是否支持个人信息设置
                            event.setSupport7Weather((receiveBytes[18] & 0x10) == 0x10);
                            event.setSupport20Notification((receiveBytes[18] & 0x08) == 0x08);
                            event.setLanguage5Bytes((receiveBytes[18] & 0x04) == 0x04); //设备支持5字节设置语言
                            event.setSupportHid((receiveBytes[18] & 0x02) == 0x02);   //是否支持经典蓝牙
                            event.setSupportSos((receiveBytes[18] & 0x01) == 0x01);   //是否支持SOS数据上报
                        } else {
                            event.setSupportDND(false);
                            event.setSupportProfileSetting(false);
                            event.setSupport7Weather(false);
                            event.setSupportUnitSetting(false);
                            event.setSupport20Notification(false);
                            event.setLanguage5Bytes(false);
                            event.setSupportHid(false);
                            event.setSupportSos(false);
                        }

                        if (receiveBytes.length >= 20) {
                            // Bits 7 and 6 are added without shifting, so the NFC flag is 0, 0x40,
                            // 0x80 or 0xC0.
                            event.setNfcFlag(((receiveBytes[19] & 0X80) + (receiveBytes[19] & 0X40)));
                            event.setSupportBatteryReport((receiveBytes[19] & 0x20) == 0x20);
                            event.setSupportNucleicAcidCode((receiveBytes[19] & 0x08) == 0x08);
                            event.setSupportEventReminder((receiveBytes[19] & 0x04) == 0x04);
                            event.setSupport200Contact((receiveBytes[19] & 0x01) == 0x01);
                        } else {
                            event.setNfcFlag(0);
                            event.setSupportBatteryReport(false);
                            event.setSupportNucleicAcidCode(false);
                            event.setSupportEventReminder(false);
                            event.setSupport200Contact(false);
                        }

                        if (receiveBytes.length >= 21) {
                            event.setCodeFormat(receiveBytes[20]); //二维码格式（0未支持或模糊显示，4灰度、8彩屏）
                        } else {
                            event.setCodeFormat(0);
                        }

                        if (receiveBytes.length >= 22) {
                            event.setCustomDevice((receiveBytes[21] & 0x80) == 0x80); //自定义设备
                            event.setSupportNewWeather((receiveBytes[21] & 0x40) == 0x40); //7天新天气协议
                            event.setSupportCwmSleep((receiveBytes[21] & 0x20) == 0x20); //是否支持瑞晟微睡眠算法
                            event.setPairing((receiveBytes[21] & 0x10) == 0x10); //是否支持设备自动配对
                            event.setDeviceInfo((receiveBytes[21] & 0x01) == 0x01); //是否支持获取设备信息
                        } else {
                            event.setCustomDevice(false);
                            event.setSupportNewWeather(false);
                            event.setSupportCwmSleep(false);
                            event.setPairing(false);
                            event.setDeviceInfo(false);
                        }

                        if (receiveBytes.length >= 23) {
                            event.setGluRecord((receiveBytes[22] & 0x80) >> 7 == 1); //血糖检测
                            event.setSupportWorkoutPush((receiveBytes[22] & 0x20) == 0x20); //运动数据实时上报
                            event.setNavigationPush((receiveBytes[22] & 0x10) == 0x10);
                        } else {
                            event.setGluRecord(false);
                            event.setSupportWorkoutPush(false);
                            event.setNavigationPush(false);
                        }

                        if (receiveBytes.length >= 24) {
                            event.setMenstrualFun((receiveBytes[23] & 0x80) == 0x80);//是否支持经期功能
                        } else {
                            event.setMenstrualFun(false);
                        }

                        if (receiveBytes.length >= 25) {
                            //是否支持异常通知 如久坐 心率异常等
                            event.setSupportBleNotification((receiveBytes[24] & 0x40) == 0x40);
                            //是否支持运动数据上传
                            event.setSupportSportDataUpload((receiveBytes[24] & 0x20) == 0x20);
                            //是否是565彩屏
                            if (event.getCodeFormat() == 8) {
                                // The 565, 8-byte and preview bits, and the 5610 type, count only
                                // when byte 20 reported code format 8; any other format forces the
                                // 5610 type off. The 5610 type later decides which OTA handler
                                // receives notifications in onChange and write confirmations in
                                // onWrite.
                                event.setIs565Bmp((receiveBytes[24] & 0x10) == 0x10);
                                event.setIs8Bytes((receiveBytes[24] & 0x08) == 0x08);
                                event.setBinPreviewFlag((receiveBytes[24] & 0x04) == 0x04);
                                if ((receiveBytes[24] & 0x08) == 0x08) {
                                    AppConfig.getInstance().setIs5610Type(true);
                                } else {
                                    AppConfig.getInstance().setIs5610Type(false);
                                }
                            } else {
                                AppConfig.getInstance().setIs5610Type(false);
                            }

                            event.setSupportDiyOnlineWpaper((receiveBytes[24] & 0x02) == 0x02);
                            event.setSupportDiyRdefault((receiveBytes[24] & 0x01) == 0x01);
                        } else {
                            event.setSupportSportDataUpload(false);
                            event.setIs565Bmp(false);
                            event.setIs8Bytes(false);
                            // When byte 24 is missing, the preview flag defaults to true, unlike
                            // the other byte 24 flags.
                            event.setBinPreviewFlag(true);
                            event.setSupportDiyOnlineWpaper(false);
                            event.setSupportDiyRdefault(false);
                            event.setSupportBleNotification(false);
                        }

                        if (receiveBytes.length >= 26) {
                            //设备支持OTA协议
                            event.setOTA((receiveBytes[25] & 0x80) == 0x80);
                            //是否支持获取用户名操作
                            event.setSupportUserName((receiveBytes[25] & 0x40) == 0x40);
                            // Posted whenever byte 25 is present, whatever the OTA bit says.
                            EventBus.getDefault().post("CONNECT_QUERY_OTA");
                            //设备支持外卖微信支付二维码
                            event.setSupportStrPayQR((receiveBytes[25] & 0x02) == 0x02);
                            //设备支持社交二维码
                            event.setSupportStrSocialQR((receiveBytes[25] & 0x01) == 0x01);
                            event.setDrinkWater((receiveBytes[25] & 0x10) == 0x10);

                        } else {
                            event.setOTA(false);
                            event.setSupportUserName(false);
                            event.setSupportStrPayQR(false);
                            event.setSupportStrSocialQR(false);
                            event.setDrinkWater(false);
                        }

                        if (receiveBytes.length >= 27) {
                            event.setSupportUricAcidRecord((receiveBytes[26] & 0x20) == 0x20);//尿酸检测记录
                            event.setSupportBLRecord((receiveBytes[26] & 0x40) == 0x40);//BL检测记录
                            event.setSupportFirmwareLog((receiveBytes[26] & 0x10) == 0x10);//固件日志上报
                            event.setSportLinkage((receiveBytes[26] & 0x01) == 0x01);//状态联动运动
                        } else {
                            event.setSupportBLRecord(false);//BL检测记录
                            event.setSupportUricAcidRecord(false);//尿酸检测记录
                            event.setSupportFirmwareLog(false);
                            event.setSportLinkage(false);
                        }

                        if (receiveBytes.length >= 28) {
                            // A non-zero high nibble of byte 27 replaces the shape with the nibble
                            // plus 2. For example, 0x30 gives 5, which stays apart from the values
                            // 1 and 2 derived from byte 16.
                            int gSenorCustom = (receiveBytes[27] & 0xF0) >> 4;
                            if (gSenorCustom > 0) {
                                event.setDeviceShape(gSenorCustom + 2);
                            }
                        }

                        if (receiveBytes.length >= 30) {
                            event.setSupportSedentary30((receiveBytes[29] & 0x20) == 0x20);
                            event.setSupportBloodFat((receiveBytes[29] & 0x10) == 0x10);
                            event.setSupportUricAcid((receiveBytes[29] & 0x08) == 0x08);
                            event.setIs5610AlgSleep((receiveBytes[29] & 0x02) == 0x02);
                        } else {
                            event.setSupportSedentary30(false);
                            event.setSupportBloodFat(false);
                            event.setSupportUricAcid(false);
                            event.setIs5610AlgSleep(false);
                        }

                        if (receiveBytes.length >= 31) {
                            event.setRem2Light5610((receiveBytes[30] & 0x40) == 0x40);// 5610 h8 蓝牙录音按键功能支持
                            // These three bits are inverted: a set bit hides the feature. The
                            // flags are therefore true when the bit is clear, and they default to
                            // true on shorter frames.
                            event.setShowWeather((receiveBytes[30] & 0x08) != 0x08);// 不显示天气
                            event.setShowFindDevice((receiveBytes[30] & 0x02) != 0x02);// 不显示查找设备
                            event.setSupportTakePhoto((receiveBytes[30] & 0x04) != 0x04);// 不显示拍照
                        } else {
                            event.setRem2Light5610(false);
                            event.setShowFindDevice(true);
                            event.setShowWeather(true);
                            event.setSupportTakePhoto(true);
                        }

                        if (receiveBytes.length >= 32) {
                            event.setSleepMonitor((receiveBytes[31] & 0x80) == 0x80);
                            // Bits 3-6, shifted down, give a style number from 0 to 15.
                            event.setDiytWatchFaceStyle((receiveBytes[31] & 0X78) >> 3);
                            // 开启BLE蓝牙录音按键功能
                            event.setRem2Light((receiveBytes[31] & 0x04) == 0x04);
                            // Also inverted: a set bit 1 turns hand brightness off. It defaults to
                            // true when byte 31 is missing.
                            event.setHandBright((receiveBytes[31] & 0x02) != 0x02);
                            event.setSupportFmMtu((receiveBytes[31] & 0X01) == 0x01);
                        } else {
                            event.setSleepMonitor(false);
                            event.setDiytWatchFaceStyle(0);
                            event.setRem2Light(false);
                            event.setHandBright(true);
                            event.setSupportFmMtu(false);
                        }

                        if (receiveBytes.length >= 35) {
                            event.setSupportHeartLowHigFlag((receiveBytes[34] & 0x04) == 0x04);
                        } else {
                            event.setSupportHeartLowHigFlag(false);
                        }

                        if (receiveBytes.length >= 36) {
                            // 按键录音、音乐播放合并
                            event.setWakeMergeLight5610((receiveBytes[35] & 0x20) == 0x20); //合并按键录制和唤醒
                            event.setSyncTimeGone((receiveBytes[35] & 0x80) == 0x80); //同步时间去重
                            event.setSupportOutFindPhone((receiveBytes[35] & 0x08) == 0x08); //支持查找手机
                            event.setMotionSensingGame((receiveBytes[35] & 0x05) == 0x05); //体感游戏和宠物复合功能
                            event.setMenstrualSwitch((receiveBytes[35] & 0x02) == 0x02); //经期开关
                            event.setPowerSavingMode((receiveBytes[35] & 0x01) == 0x01);
                        } else {
                            event.setWakeMergeLight5610(false);
                            event.setSyncTimeGone(false);
                            event.setSupportOutFindPhone(false);
                            event.setMenstrualSwitch(false);
                            event.setPowerSavingMode(false);
                            event.setMotionSensingGame(false);
                        }

                        if (receiveBytes.length >= 37) {
                            event.setSupportSportLinkageType((receiveBytes[36] & 0x80) == 0x80); //运动连接。0:不支持 1:支持
                            event.setSupportSocialType((receiveBytes[36] & 0x02) == 0x02); //社交码。0:不支持 1:支持
                            event.setSupportPayalType((receiveBytes[36] & 0x01) == 0x01); //支付码。0:不支持 1:支持
                            event.setSupportAutoHid((receiveBytes[36] & 0x04) == 0x04); //开机自动配对。0:不支持 1:支持
                        } else {
                            event.setSupportSportLinkageType(false);
                            event.setSupportSocialType(false);
                            event.setSupportPayalType(false);
                            event.setSupportAutoHid(false);
                        }

                        if (receiveBytes.length >= 38) {
                            event.setSupportAllDayNotDisturbMode((receiveBytes[37] & 0x20) == 0x20); //全天候免打扰模式。0:不支持 1:支持
                            event.setSupportAllDayLightUp((receiveBytes[37] & 0x10) == 0x10); //全天候抬腕亮屏设置。0:不支持 1:支持
                            event.setAlarmBeanBit((receiveBytes[37] & 0x04) == 0x04); //支持的闹钟数量。0:不支持 1:支持
                            event.setSupportFindDevice((receiveBytes[37] & 0x08) == 0x08); //查找设备。0:不支持 1:支持
                            event.setSupportMedicationReminder((receiveBytes[37] & 0x80) == 0x80); //用药提醒。0:不支持 1:支持

                        } else {
                            event.setSupportAllDayNotDisturbMode(false); //全天候免打扰模式。0:不支持 1:支持
                            event.setSupportAllDayLightUp(false); //全天候抬腕亮屏设置。0:不支持 1:支持
                            event.setAlarmBeanBit(false); //支持的闹钟数量。0:不支持 1:支持
                            event.setSupportFindDevice(false); //查找设备。0:不支持 1:支持
                            event.setSupportMedicationReminder(false); //用药提醒。0:不支持 1:支持
                        }

                        if (receiveBytes.length >= 39) {
                            event.setSupportVideoRealtimeTrans((receiveBytes[38] & 0x20) == 0x20);  //视频实时传输
                        } else {
                            event.setSupportVideoRealtimeTrans(false);
                        }

                        if (receiveBytes.length >= 40) {
                            event.setWechatActiveDelay((receiveBytes[39] & 0x02) == 0x02);
                        } else {
                            event.setWechatActiveDelay(false);
                        }

                        if (receiveBytes.length >= 42) {
                            event.setSupportGazeDistance((receiveBytes[41] & 0x20) == 0x20);    //是否支持 远眺提醒功能
                            event.setSupportFitnessReminder((receiveBytes[41] & 0x20) == 0x20);    //是否支持 运动提醒功能
                            event.setSupportReadingReminder((receiveBytes[41] & 0x08) == 0x08);    //是否支持 看书提醒功能
                            event.setSupportTravelReminder((receiveBytes[41] & 0x04) == 0x04);    //是否支持 出行提醒功能
                        } else {
                            event.setSupportGazeDistance(false);    //是否支持 远眺提醒功能
                            event.setSupportFitnessReminder(false);    //是否支持 运动提醒功能
                            event.setSupportReadingReminder(false);    //是否支持 看书提醒功能
                            event.setSupportTravelReminder(false);    //是否支持 出行提醒功能
                        }

                        if (receiveBytes.length >= 43) {
                            event.setSupportAltitudePressure((receiveBytes[42] & 0x80) == 0x80); //海拔气压
                            event.setSupportDataSync((receiveBytes[42] & 0x40) == 0x40); //数据传输
                        } else {
                            event.setSupportAltitudePressure(false); //海拔气压
                            event.setSupportDataSync(false); //数据传输
                        }

                        if (receiveBytes.length >= 44) {
                            event.setSupportNFCFun((receiveBytes[43] & 0x08) == 0x08); //NFC功能
                        } else {
                            event.setSupportNFCFun(false); //NFC功能
                        }

                        if (receiveBytes.length >= 45) {
                            event.setSupportMedicineReminderMax((receiveBytes[44] & 0x02) == 0x02); //用药提醒最多3种药品
                        } else {
                            event.setSupportMedicineReminderMax(false);
                        }

                        if (receiveBytes.length >= 50) {
                            event.setSupportAlarmReminderType((receiveBytes[49] & 0x04) == 0x04); //是否支持闹钟提醒类型设置
                        } else {
                            event.setSupportAlarmReminderType(false);
                        }

                        if (receiveBytes.length >= 51) {
                            event.setNavigationPic((receiveBytes[50] & 0x04) == 0x04); //导航图片
                        } else {
                            event.setNavigationPic(false);
                        }

                        // Requested before the features are stored. Whether the MTU actually
                        // changes is decided by MBleManager and the peripheral.
                        if (event.getPlatform() == 1 || event.getPlatform() == 2) {
                            MBleManager.getInstance().requestMtu(410);
                        }

                        LogUtils.e("手表功能信息: " + JsonUtils.toJson(event));

                        // setNotSupportFirmwareConfig must run before setDeviceFun. Everything
                        // below reads the features back through AppConfig, so it sees the event
                        // just parsed.
                        if (!event.isDeviceInfo()) {
                            //未获取到设备信息的话，只能使用云端下来的配置
                            AppConfig.getInstance().setNotSupportFirmwareConfig();
                        }

                        AppConfig.getInstance().setDeviceFun(event);
                        EventBus.getDefault().post(event);

                        RequestUtils.getDeviceIdImg();
                        // With FM MTU support the watch is asked for its preferred MTU by command,
                        // and the reply is handled under COMMAND_ID_REQUEST_FM_MTU. Otherwise
                        // platform 10 drops back to the 23-byte default.
                        if (AppConfig.getInstance().getDeviceFun().isSupportFmMtu()) {
                            write(CommandUtils.requestFmMtu());
                        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
                            MBleManager.getInstance().requestMtu(23);
                        }

                        // During a sync the next step depends on the features. HID watches first
                        // get the phone's SDK level; handleAck's 0x10 case repeats the
                        // device-info-or-bind choice. Other watches either request device info,
                        // whose reply ends in bindDevice, or start binding directly.
                        if (dataStatus == DataStatus.SYNCHRONIZE) {
                            if (event.isSupportHid()) {
                                write(CommandUtils.sendSystemVersion(Build.VERSION.SDK_INT));
                            } else {
                                if (event.isDeviceInfo()) {
                                    write(CommandUtils.getDeviceNameVersion());
                                } else {
                                    bindDevice();
                                }
                            }
                        }

                        if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode()) {
                            // Power saving mode is queried after every feature report when the
                            // watch has it, whatever the sync state.
                            getInstance().write(CommandUtils.getPowerSavingMode());
                        }

                        AppConfig.getInstance().setIs5610TypeAndDFU(false);
                        break;

                    // Sync control from the watch, keyed by byte 6: 0x02 allows the sync to start,
                    // 0x03 ends it, and 0x05 carries the number of stored history days per data
                    // type.
                    case CommandUtils.SYNC_ID://发送同步数据准备状态
                        if (receiveBytes[6] == 0x02) {
                            //允许同步数据
                            LogUtils.e("开始同步数据");
                            if (AppConfig.getInstance().getDeviceFun().isSupportDataSync()) {
                                write(CommandUtils.sendSyncDataType());
                            }
                            // Reset here so the end-of-sync check can tell whether any health or
                            // sports frame arrived in between.
                            isClearData = true;
                        } else if (receiveBytes[6] == 0x03) {
                            LogUtils.e("数据同步结束");
                            // Only watches below protocol version 2 get today's stored device data
                            // wiped, and only when the sync brought no data frame.
                            if (isClearData && CommandUtils.DEVICE_VERSION < 2) {
                                DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), StringUtils.yyyy_MM_dd.format(new Date()));

                                EventBus.getDefault().post("event_clear_today_data");
                            }
                            // The event says whether this end closed a sync started with
                            // SYNCHRONIZE. The watchdog is cancelled and the state set to IDLE
                            // before the follow-up queries are queued.
                            EventBus.getDefault().post(new DataSyncCompleteEvent(dataStatus == DataStatus.SYNCHRONIZE));
                            threadHandler.removeCallbacks(SYNC_DATA_RUN);
                            dataStatus = DataStatus.IDLE;
                            // Queries after the sync, each gated by a feature bit and queued one
                            // behind another. The battery level comes by command when the watch
                            // supports battery reports; otherwise it comes from a plain read of
                            // the battery characteristic.
                            if (AppConfig.getInstance().getDeviceFun().isDrinkWater()) {
                                write(CommandUtils.requestDrinkReminder());
                            }

                            if (AppConfig.getInstance().getDeviceFun().isSupportBatteryReport()) {
                                write(CommandUtils.requestBattery());
                            } else {

                                read(BleConstants.BATTERY_SERVICE_UUID, BleConstants.BATTERY_CHARACTERISTIC_UUID);

                            }

                            if (AppConfig.getInstance().getDeviceFun().isMenstrualFun()) {
                                getInstance().write(CommandUtils.getMenstrual());
                            }

                            if (AppConfig.getInstance().getDeviceFun().isSupportHeartLowHigFlag()) {
                                write(CommandUtils.reqeustHrHigLow());
                            }

                            if (AppConfig.getInstance().getDeviceFun().isSupportSocialType()) {
                                write(CommandUtils.requestSocialCodeSupport());
                            }

                            if (AppConfig.getInstance().getDeviceFun().isSupportPayalType()) {
                                write(CommandUtils.requestPayalCodeSupport());
                            }

                            if (AppConfig.getInstance().getDeviceFun().isSupportAllDayLightUp()) {
                                write(CommandUtils.requestAllDayLightup());
                            }

                            if (AppConfig.getInstance().getDeviceFun().isSupportAllDayNotDisturbMode()) {
                                write(CommandUtils.requestAllDayDND());
                            }

                            // One-shot step. The flag defaults to true and a fresh bind sets it
                            // again. It is cleared here after running once, so later syncs skip
                            // this step.
                            if ((boolean) SpUtils.getData("key_ali_play_auto", true)) {
                                if (MBleManager.getInstance().isBusCodeDevice()) {
                                    AliAuthUtils.getInstance().startAuth();
                                }
                                SpUtils.saveData("key_ali_play_auto", false);
                            }

                            // Classic pairing uses an address derived from the BLE one by XORing
                            // its last byte with 0x55; for example, an address ending in 10
                            // becomes one ending in 45. The derived address is always saved under
                            // key_bt_mac, but bonding uses it only when the OS model is not 52.
                            // The task runs 3 s later on the writeThread, and any exception is
                            // swallowed.
                            if (AppConfig.getInstance().getDeviceFun().isPairing()) {
                                threadHandler.postDelayed(() -> {
                                    try {
                                        String mac = MBleManager.getInstance().getDeviceAddress();
                                        String mac1 = mac.substring(0, mac.length() - 2) + HexUtil.toHexString(HexUtil.hexStringToBytes(mac.substring(mac.length() - 2))[0] ^ (0x55)).toUpperCase();
                                        SpUtils.saveData("key_bt_mac", mac1);
                                        if (AppConfig.getInstance().getDeviceOSModel() != 52) {
                                            mac = mac1;
                                        }
                                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
                                        LogUtils.e("开始连接经典蓝牙ACTION_CREATE_BOND: " + "mac== " + mac + " BondState == " + device.getBondState());
                                        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
                                            device.createBond();
                                        }
                                    } catch (Exception e) {
                                    }
                                }, 3000);
                            } else {
                                // Without auto pairing, HID watches get a bond request through
                                // createBond.
                                if (AppConfig.getInstance().getDeviceFun().isSupportHid()) {
                                    LogUtils.i("开始连接经典蓝牙");
                                    createBond();
                                }
                            }

                            // Unless the watch asks for the delay, notifications on the WX_PAY
                            // characteristic are turned on 2 s after the sync ends. Otherwise this
                            // happens when the watch reports its address under command 0x2F, key
                            // 0x03.
                            if (!AppConfig.getInstance().getDeviceFun().isWechatActiveDelay()) {
                                if (MBleManager.getInstance().getBluetoothGattCharacteristic() != null) {
                                    threadHandler.postDelayed(() -> MBleManager.getInstance().setNotify(BleConstants.WX_PAY_SERVICE_UUID, BleConstants.WX_PAY_NOTIFY_UUID, true), 2000);
                                }

                            }

                            break;

                        } else if (receiveBytes[6] == 0x05) {
                            //历史数据天数
                            HistoricalDaysBean historicalDaysBean = new HistoricalDaysBean();
                            // From byte 9 the payload is a list of type and day-count pairs: 1
                            // steps, 2 sleep, 3 heart rate, 4 blood pressure, 5 temperature, 6
                            // blood oxygen. For example, 01 07 02 03 sets 7 step days and 3 sleep
                            // days. An unknown type moves on by one byte only, so the byte after
                            // it is read as the next type.
                            int index = 9;
                            while (index < receiveBytes.length) {
                                int dayIndex = index + 1;
                                switch (receiveBytes[index]) {
                                    case 1:
                                        index += 2;
                                        historicalDaysBean.setStepDay(receiveBytes[dayIndex] & 0xFF);
                                        break;
                                    case 2:
                                        index += 2;
                                        historicalDaysBean.setSleepDay(receiveBytes[dayIndex] & 0xFF);
                                        break;
                                    case 3:
                                        index += 2;
                                        historicalDaysBean.setHeartRateDay(receiveBytes[dayIndex] & 0xFF);
                                        break;
                                    case 4:
                                        index += 2;
                                        historicalDaysBean.setBloodPressureDay(receiveBytes[dayIndex] & 0xFF);
                                        break;
                                    case 5:
                                        index += 2;
                                        historicalDaysBean.setBodyTemperatureDay(receiveBytes[dayIndex] & 0xFF);
                                        break;
                                    case 6:
                                        index += 2;
                                        historicalDaysBean.setBloodOxygenDay(receiveBytes[dayIndex] & 0xFF);
                                        break;
                                    default:
                                        index = dayIndex;
                                        break;
                                }
                            }
                            AppConfig.getInstance().setHistoricalDaysBean(historicalDaysBean);
                            // Sent only after the day counts are stored in AppConfig.
                            write(CommandUtils.sendSavedHistorical());
                        }
                        break;

                    case CommandUtils.SETTING_ID:
                        if (receiveBytes[6] == CommandUtils.SETTING_DEVICE_INFO_KEY) {
                            //固件版本号、项目名
                            int versionLength = receiveBytes[9] & 0xFF;
                            if (versionLength + 10 >= receiveBytes.length) {
                                break;
                            }
                            byte[] version_content = new byte[versionLength];
                            System.arraycopy(receiveBytes, 10, version_content, 0, versionLength);
                            int projectLength = receiveBytes[versionLength + 10] & 0xFF;
                            if (versionLength + 11 + projectLength > receiveBytes.length) {
                                break;
                            }
                            byte[] project_content = new byte[projectLength];
                            System.arraycopy(receiveBytes, versionLength + 11, project_content, 0, projectLength);
                            String firmwareVersion = new String(version_content);
                            String firmwareName = new String(project_content);
                            LogUtils.w("版本号：" + firmwareVersion + "  项目名：" + firmwareName);
                            // Both strings are stored before the firmware config request and
                            // bindDevice. In the device-info path, this reply is what starts
                            // binding.
                            AppConfig.getInstance().setFirmwareVersion(firmwareVersion);
                            AppConfig.getInstance().setFirmwareName(firmwareName);
                            RequestUtils.getFirmwareConfig(firmwareVersion, firmwareName);
                            bindDevice();
                        } else if (receiveBytes[6] == 0x2F) {
                            //支持的社交二维码类型
                            SupportQrTypeBean supportQrTypeBean = AppConfig.getInstance().getSupportQrTypeBean();
                            if (supportQrTypeBean == null) {
                                supportQrTypeBean = new SupportQrTypeBean();
                            }
                            LogUtils.e("名片==" + HexUtil.formatHexString(receiveBytes));
                            if (receiveBytes.length >= 13) {
                                supportQrTypeBean.setSupportSocWechat((receiveBytes[12] & 0x01) == 0x01);
                                supportQrTypeBean.setSupportSocQQ((receiveBytes[12] & 0x02) == 0x02);
                                supportQrTypeBean.setSupportSocFacebook((receiveBytes[12] & 0x04) == 0x04);
                                supportQrTypeBean.setSupportSocTwitter((receiveBytes[12] & 0x08) == 0x08);
                                supportQrTypeBean.setSupportSocOther((receiveBytes[12] & 0x10) == 0x10);
                                supportQrTypeBean.setSupportSocWhatApp((receiveBytes[12] & 0x20) == 0x20);
                                supportQrTypeBean.setSupportSocSkype((receiveBytes[12] & 0x40) == 0x40);
                                supportQrTypeBean.setSupportSocInstag((receiveBytes[12] & 0x80) == 0x80);
                                supportQrTypeBean.setSupportSocLine((receiveBytes[11] & 0x01) == 0x01);
                            }
                            AppConfig.getInstance().setSupportQrTypeBean(supportQrTypeBean);
                            EventBus.getDefault().post("event_qr_type_soc");
                        } else if (receiveBytes[6] == 0x31) {
                            //支持的支付二维码类型
                            SupportQrTypeBean supportQrTypeBean = AppConfig.getInstance().getSupportQrTypeBean();
                            if (supportQrTypeBean == null) {
                                supportQrTypeBean = new SupportQrTypeBean();
                            }
                            if (receiveBytes.length >= 13) {
                                supportQrTypeBean.setSupportPayZFB((receiveBytes[12] & 0x01) == 0x01);
                                supportQrTypeBean.setSupportPayPaypal((receiveBytes[12] & 0x02) == 0x02);
                                supportQrTypeBean.setSupportPayWechat((receiveBytes[12] & 0x04) == 0x04);
                                supportQrTypeBean.setSupportPayQQ((receiveBytes[12] & 0x08) == 0x08);
                                supportQrTypeBean.setSupportPayOther((receiveBytes[12] & 0x10) == 0x10);
                            }
                            AppConfig.getInstance().setSupportQrTypeBean(supportQrTypeBean);
                            EventBus.getDefault().post("event_qr_type_pay");
                        } else if (receiveBytes[6] == CommandUtils.KEY_SETTING_33) {
                            //用药提醒
                            MedicineReminderBean medicineReminderBean = new MedicineReminderBean();
                            medicineReminderBean.setSwitchCtr(receiveBytes[9]);
                            medicineReminderBean.setMax(receiveBytes[10] >> 4 & 0x0F);
                            medicineReminderBean.setNumber(receiveBytes[10] & 0x0F);
                            List<Medicine> medicineList = new ArrayList<>();
                            int medicineNum = receiveBytes[10] & 0x0F;
                            int timeOffset = 0;
                            // timeOffset adds up the time bytes of earlier medicines. With two
                            // medicines where the first has two times, the first uses bytes 11-16
                            // and the second starts at byte 17. Both loops also stop when the
                            // frame runs out, so a short frame gives fewer entries.
                            for (int i = 0; i < medicineNum && i * 2 + 12 + timeOffset < receiveBytes.length; i++) {
                                Medicine medicine = new Medicine();
                                int medicineIndex = i * 2 + 11 + timeOffset;
                                medicine.setSwitchCtr(receiveBytes[medicineIndex] >> 7 & 0x01);
                                medicine.setIndex(receiveBytes[medicineIndex] >> 3 & 0x0F);
                                medicine.setNumber(receiveBytes[medicineIndex] & 0x07);
                                medicine.setRepeat(receiveBytes[i * 2 + 12 + timeOffset] & 0xFF);
                                List<TimeBean> timeList = new ArrayList<>();
                                for (int j = 0; j < medicine.getNumber() && i * 2 + 14 + timeOffset + j * 2 < receiveBytes.length; j++) {
                                    TimeBean timeBean = new TimeBean();
                                    timeBean.setHour(receiveBytes[i * 2 + 13 + timeOffset + j * 2] & 0xFF);
                                    timeBean.setMin(receiveBytes[i * 2 + 14 + timeOffset + j * 2] & 0xFF);
                                    timeList.add(timeBean);
                                }
                                medicine.setTimeList(timeList);
                                medicineList.add(medicine);
                                timeOffset += timeList.size() * 2;
                            }
                            medicineReminderBean.setMedicines(medicineList);
                            AppConfig.getInstance().setMedicineReminder(medicineReminderBean);
                            EventBus.getDefault().post(medicineReminderBean);
                        } else if (receiveBytes[6] == 0x35) {
                            AppConfig.getInstance().setDndAllDayBean(new AllDayBean(receiveBytes[9] & 0xFF));
                            EventBus.getDefault().post("event_dnd_allday");
                        } else if (receiveBytes[6] == 0x38) {
                            AppConfig.getInstance().setRaiseAllDayBean(new AllDayBean(receiveBytes[9] & 0xFF));
                            EventBus.getDefault().post("event_raise_allday");
                        } else if (receiveBytes[6] == CommandUtils.KEY_SETTING_3C) {
                            // Bit 7 of byte 11 is the switch. The interval is the low 7 bits of
                            // byte 11 added to byte 12. The start comes from byte 13 and the end
                            // from byte 15.
                            GazeDistanceBean gazeDistanceBean = new GazeDistanceBean();
                            gazeDistanceBean.setSwitchCtr(receiveBytes[11] >> 7 & 0x01);
                            gazeDistanceBean.setTime((receiveBytes[11] & 0x7F) + (receiveBytes[12] & 0xFF));
                            gazeDistanceBean.setStartTime(receiveBytes[13] & 0xFF);
                            gazeDistanceBean.setEndTime(receiveBytes[15] & 0xFF);
                            gazeDistanceBean.setKey(0x3C);
                            AppConfig.getInstance().setGazeDistance(gazeDistanceBean);
                            LogUtils.i("远眺提醒: " + JsonUtils.toJson(gazeDistanceBean));
                            EventBus.getDefault().post(gazeDistanceBean);
                        } else if (receiveBytes[6] == CommandUtils.KEY_SETTING_3E) {
                            // The fitness, reading and travel reminders share one layout: switch,
                            // repeat mask, hour and minute in bytes 11-14.
                            FitnessReminderBean fitnessReminderBean = new FitnessReminderBean();
                            fitnessReminderBean.setSwitchCtrl(receiveBytes[11] & 0xFF);
                            fitnessReminderBean.setRepeat(receiveBytes[12] & 0xFF);
                            fitnessReminderBean.setHour(receiveBytes[13] & 0xFF);
                            fitnessReminderBean.setMin(receiveBytes[14] & 0xFF);
                            AppConfig.getInstance().setFitnessReminder(fitnessReminderBean);
                            LogUtils.i("运动提醒: " + JsonUtils.toJson(fitnessReminderBean));
                            EventBus.getDefault().post(fitnessReminderBean);
                        } else if (receiveBytes[6] == 0x40) {
                            ReadingReminderBean readingReminderBean = new ReadingReminderBean();
                            readingReminderBean.setSwitchCtrl(receiveBytes[11] & 0xFF);
                            readingReminderBean.setRepeat(receiveBytes[12] & 0xFF);
                            readingReminderBean.setHour(receiveBytes[13] & 0xFF);
                            readingReminderBean.setMin(receiveBytes[14] & 0xFF);
                            AppConfig.getInstance().setReadingReminder(readingReminderBean);
                            LogUtils.i("看书提醒: " + JsonUtils.toJson(readingReminderBean));
                            EventBus.getDefault().post(readingReminderBean);
                        } else if (receiveBytes[6] == 0x42) {
                            TravelReminderBean travelReminderBean = new TravelReminderBean();
                            travelReminderBean.setSwitchCtrl(receiveBytes[11] & 0xFF);
                            travelReminderBean.setRepeat(receiveBytes[12] & 0xFF);
                            travelReminderBean.setHour(receiveBytes[13] & 0xFF);
                            travelReminderBean.setMin(receiveBytes[14] & 0xFF);
                            AppConfig.getInstance().setTravelReminder(travelReminderBean);
                            LogUtils.i("出行提醒: " + JsonUtils.toJson(travelReminderBean));
                            EventBus.getDefault().post(travelReminderBean);
                        } else if (receiveBytes[6] == CommandUtils.SETTING_INFO_KEY) {
                            //设备设置信息
                            BleDataUtils.handleSettingInfo(receiveBytes);
                            // During a sync with automatic language on, the watch language is
                            // compared with the phone's. If they differ, setLanguage is sent, and
                            // its ACK calls syncProcess in handleAck. If they match, syncProcess
                            // runs at once. A language the watch lacks turns automatic language
                            // off until the next fresh bind, and the sync continues. In every
                            // branch the chain reaches the watch face step.
                            if (dataStatus == DataStatus.SYNCHRONIZE) {
                                if ((boolean) SpUtils.getData("key_language_auto", true)) {
                                    int languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                                    if (DeviceLanguageUtils.isSupportLanguage(languageCode)) {
                                        if (AppConfig.getInstance().getDeviceSettingInfo().getLanguage() != languageCode) {
                                            write(CommandUtils.setLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage())));
                                        } else {
                                            syncProcess();
                                        }
                                    } else {
                                        SpUtils.saveData("key_language_auto", false);
                                        syncProcess();
                                    }
                                } else {
                                    syncProcess();
                                }
                            }
                            EventBus.getDefault().post("set_setting_states");
                        }
                        break;
                    case CommandUtils.HEALTH_DATA_ID://数据同步
                        // Any data frame means the sync brought something, so today's data is not
                        // wiped when the sync ends.
                        isClearData = false;
                        BleDataUtils.handleHealthData(receiveBytes);

                        break;
                    case CommandUtils.SPORTS_DATA_ID:
                        isClearData = false;
                        BleDataUtils.handleSportData(receiveBytes);
                        break;
                    case CommandUtils.CONTROL_DEVICE_ID:
                        // Byte 9 holds the maximum in its high nibble and the number of alarms
                        // that follow in its low nibble; byte 10 splits ring mode and ring the
                        // same way. Each alarm is 5 bytes from byte 11: hour, minute, repeat, ring
                        // mode and ring nibbles, then a flags byte with the switch in bits 6-7,
                        // action in bits 4-5 and index in bits 0-3. For example, 0x52 gives
                        // maximum 5 and alarms at bytes 11-15 and 16-20.
                        if (receiveBytes[6] == 0x08) {
                            byte num = receiveBytes[9];
                            int num1 = num & 0xF;
                            AlarmBean alarmBean = new AlarmBean();
                            alarmBean.setMaxNum(num >> 4);
                            alarmBean.setCurrentNum(num1);
                            alarmBean.setRingModeNum(receiveBytes[10] >> 4);
                            alarmBean.setRingNum(receiveBytes[10] & 0XF);

                            // Keyed by each alarm's own index, so when two entries share an index
                            // only the later one is kept.
                            Map<Integer, AlarmBean.Alarm> alarmList = new HashMap<>();
                            int index = 11;
                            for (int i = 0; i < num1 && index + 4 < receiveBytes.length; i++) {
                                AlarmBean.Alarm alarm = new AlarmBean.Alarm();
                                alarm.setHour(receiveBytes[index]);
                                alarm.setMinute(receiveBytes[index + 1]);
                                alarm.setRepeat(receiveBytes[index + 2]);
                                alarm.setRingMode(receiveBytes[index + 3] >> 4);
                                alarm.setRing(receiveBytes[index + 3] & 0XF);
                                alarm.setPowerSwitch((receiveBytes[index + 4] & 0xFF) >> 6);
                                alarm.setAction((receiveBytes[index + 4] & 0X30) >> 4);
                                alarm.setIndex(receiveBytes[index + 4] & 0XF);
                                index += 5;
                                alarmList.put(alarm.getIndex(), alarm);
                            }
                            alarmBean.setAlarmList(alarmList);
                            AppConfig.getInstance().setAlarmBean(alarmBean);
                            EventBus.getDefault().post(alarmBean);
                            LogUtils.i("手表端闹钟信息 alarm: " + JsonUtils.toJson(alarmBean));
                        }
                        break;
                    case CommandUtils.BIND_DEVICE_ID:// 绑定结果
                        // The bind result is in byte 9: 1 is a fresh bind, 2 means already bound,
                        // 3 is a refusal. Every result cancels the 15 s bind watchdog first.
                        threadHandler.removeCallbacks(AGREE_BIND_RUN);
                        if (receiveBytes[9] == 1) {
                            LogUtils.e("首次绑定: " + MBleManager.getInstance().getDeviceAddress());

                            // A stored record for a different MAC keeps its fields but has its
                            // update flag cleared. Without a record, a new one is made.
                            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                            if (deviceBean == null) {
                                deviceBean = new DeviceBean();
                            } else {
                                if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
                                    deviceBean.setUpdate(false);
                                }
                            }
                            deviceBean.setBind(true);
                            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                            // A fresh bind clears today's device data, the cached last readings,
                            // the selected contacts and the NFC card list. It also re-arms the
                            // one-shot automatic language and key_ali_play_auto steps.
                            DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), StringUtils.yyyy_MM_dd.format(new Date()));
                            SpUtils.clearShareData("last_heart_rate");
                            SpUtils.clearShareData("last_blood_pressure");
                            SpUtils.clearShareData("last_blood_oxygen");
                            SpUtils.clearShareData("last_sleep_data");
                            SpUtils.clearShareData("key_select_contact");
                            SpUtils.clearShareData("key_nfc_card_list");
                            SpUtils.saveData("key_language_auto", true);
                            SpUtils.saveData("key_ali_play_auto", true);

                            EventBus.getDefault().post("event_clear_today_data");
                            EventBus.getDefault().post("event_device_bind_success");
                            // Next step: units when supported. Each unit is 0 when the stored
                            // profile value is 1 and 1 otherwise, and both are 0 without a
                            // profile. Otherwise the time zone goes out for version 3 and up, and
                            // the system time below that. During a sync, the unit ACK in handleAck
                            // moves on to time zone or time.
                            if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
                                UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                                if (userInfoBean != null) {
                                    write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, userInfoBean.getTemp_unit() == 1 ? 0 : 1));
                                } else {
                                    write(CommandUtils.setUnit(0, 0));
                                }
                            } else {
                                if (CommandUtils.DEVICE_VERSION >= 3) {
                                    write(CommandUtils.setTimeZone(DateUtil.getCurrentTimeZone()));
                                } else {
                                    write(CommandUtils.sendSystemTime());
                                }
                            }

                        } else if (receiveBytes[9] == 2) {
                            //绑定成功
                            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                            if (deviceBean == null) {
                                deviceBean = new DeviceBean();
                            } else {
                                if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
                                    deviceBean.setUpdate(false);
                                }
                            }
                            deviceBean.setBind(true);
                            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                            EventBus.getDefault().post("event_device_bind_success");

                            if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
                                UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                                if (userInfoBean != null) {
                                    write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, userInfoBean.getTemp_unit() == 1 ? 0 : 1));
                                } else {
                                    write(CommandUtils.setUnit(0, 0));
                                }
                            } else {
                                if (CommandUtils.DEVICE_VERSION >= 3) {
                                    write(CommandUtils.setTimeZone(DateUtil.getCurrentTimeZone()));
                                } else {
                                    write(CommandUtils.sendSystemTime());
                                }
                            }
                        } else if (receiveBytes[9] == 3) {
                            //绑定失败
                            MBleManager.getInstance().disconnect();
                            EventBus.getDefault().post("event_device_connect_fail");
                        }
                        break;
                    case CommandUtils.WEATHER_INFO_ID://天气
                        // The watch asks for weather: key 0x05 for today's forecast, 0x06 for the
                        // multi-day list. Nothing is sent without a cached forecast, and for
                        // today's forecast nothing is sent without a city name either.
                        String cityName = AppConfig.getInstance().getCityName();
                        if (receiveBytes[6] == 0X05) {
                            NetWeatherBean.DayWeatherBean dayWeatherBean = AppConfig.getInstance().getDayWeatherBean();
                            if (dayWeatherBean != null && !TextUtils.isEmpty(cityName)) {
                                if (AppConfig.getInstance().getDeviceFun().isSupportNewWeather()) {
                                    getInstance().write(CommandUtils.sendNewWeatherInfo(dayWeatherBean, cityName, (byte) 0X05));
                                } else {
                                    // In the older format the maximum rounds up and the minimum
                                    // rounds down; for example, 25.2 and 17.8 become 26 and 17.
                                    // Humidity is cut to its low byte, and air quality is 0 when
                                    // absent.
                                    getInstance().write(CommandUtils.sendWeatherInfo(
                                            dayWeatherBean.getDate(),
                                            dayWeatherBean.getWeatherCode(),
                                            dayWeatherBean.getAirPollution() != null ? (int) dayWeatherBean.getAirPollution().getAir() : 0,
                                            dayWeatherBean.getTemperature(),
                                            (int) Math.ceil(dayWeatherBean.getTempMax()),
                                            (int) Math.floor(dayWeatherBean.getTempMin()),
                                            0,
                                            (byte) ((int) dayWeatherBean.getHumidity() & 0xFF),
                                            cityName));
                                }
                            }
                        } else if (receiveBytes[6] == 0X06) {
                            // 0x06 needs the cached multi-day forecast, so without it the case
                            // ends.
                            if (AppConfig.getInstance().getNetWeatherBean() == null) {
                                break;
                            }
                            List<NetWeatherBean.DayWeatherBean> dayWeatherBeans = AppConfig.getInstance().getNetWeatherBean().getList();
                            if (dayWeatherBeans != null) {
                                getInstance().write(CommandUtils.sendWeatherInfo(dayWeatherBeans, cityName, (byte) 0X06));
                            }
                        }
                        break;

                    case CommandUtils.CONTROL_APP_ID: //手表端点击事件上报

                        // Actions started on the watch, keyed by byte 6.
                        switch (receiveBytes[6]) {
                            case 0x00:
                                EventBus.getDefault().post(new FindPhoneEvent("start"));
                                break;
                            case 0x01:

                                LogUtils.e("打开相机==============" + HexUtil.encodeHexStr(receiveBytes));
                                // Open-camera requests less than 1 s after the last accepted one
                                // are ignored.
                                if (System.currentTimeMillis() - lastOpenCamera.get() > 1000) {
                                    EventBus.getDefault().post("event_open_camera");
                                    lastOpenCamera.set(System.currentTimeMillis());
                                }
                                break;
                            case 0x03:

                                LogUtils.e("关闭相机==============" + HexUtil.encodeHexStr(receiveBytes));
                                // Forwarded only while the camera is known to be open.
                                // sendExitCamera false records that this exit came from the watch;
                                // the camera side reads it through isSendExitCamera.
                                if (isCameraOpen) {
                                    sendExitCamera = false;
                                    MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.exitCamera_for_app"));
                                }
                                break;
                            case 0x02:

                                MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.takePhoto"));
                                break;
                            case 0x0C:
                                EventBus.getDefault().post(new FindPhoneEvent("stop"));
                                break;
                            case 0x04:
                                // 系统音量、音乐控制
                                if (receiveBytes.length < 10) {
                                    return;
                                }
                                AudioManager audioManager = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                                // Byte 9 carries the media action. Each media key is sent as a
                                // down event followed by an up event.
                                switch (receiveBytes[9] & 0xff) {
                                    case 0x40:
                                        // 上一曲
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                                        break;
                                    case 0x80:
                                        // 点击播放停止
                                        resetStatus();
                                        EventBus.getDefault().post("lastAudioSynRun");
                                        if (!audioManager.isMusicActive()) {
                                            break;
                                        }
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE));
                                        break;
                                    case 0x81:
                                        // 播放
                                        resetStatus();
                                        EventBus.getDefault().post("lastAudioSynRun");
                                        if (audioManager.isMusicActive()) {
                                            break;
                                        }
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY));
                                        break;
                                    case 0x42:
                                        // 下一曲
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                                        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
                                        break;
                                    case 0x20:
                                        LogUtils.d("音量增加");
                                        // Volume changes first switch to speakerphone and
                                        // communication mode, then move STREAM_MUSIC by one step.
                                        // The increase is capped at the stream maximum.
                                        audioManager.setSpeakerphoneOn(true);
                                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
                                        LogUtils.d("curVolume: " + curVolume);
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(curVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_PLAY_SOUND);
                                        break;
                                    case 0x24:
                                        LogUtils.d("音量降低");
                                        audioManager.setSpeakerphoneOn(true);
                                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
                                        LogUtils.d("curVolume: " + curVolume);
                                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(curVolume, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_PLAY_SOUND);
                                        break;
                                }
                                break;
                            case 0x06:
                                // Turns on live audio control. There is no break, so execution
                                // continues into 0x07 and pushes the state.
                                LogUtils.d("BLE音频控制设备通知APP音乐数据实时更新开始");
                                AppConfig.getInstance().setBleAudioControl(true);
                                // 继续同步当前音乐数据
                            case 0x07:
                                // Sends the play state, the current and maximum music volume, and
                                // the song name.
                                write(CommandUtils.syncAudio(AppConfig.getInstance().getPlayState(), ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC),
                                        ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC), AppConfig.getInstance().getSongName()));
                                break;
                            case 0x08:
                                LogUtils.d("BLE音频控制设备通知APP音乐数据实时更新结束");
                                AppConfig.getInstance().setBleAudioControl(false);
                                break;
                            case 0x09:
                                int length = receiveBytes[9];
                                EventBus.getDefault().post("event_stop_finddev");
                                break;
                            case 0x0A:
                                write(CommandUtils.setLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage())));
                                break;
                            case 0x0B:
                                write(CommandUtils.sendSystemTime());
                                break;
                            case 0x0F:
                                EventBus.getDefault().post(new HidPairEvent(true));
                                break;
                            case 0x10:
                                EventBus.getDefault().post("event_stop_finddev");
                                break;
                            case 0x11:
                                if (receiveBytes.length > 9) {
                                    int camera_param = receiveBytes[9] & 0xff;
                                    EventBus.getDefault().post(new CameraDirEvent(camera_param));
                                }
                                break;
                            case 0x12:
                                if (receiveBytes.length > 9) {
                                    int camera_light = receiveBytes[9] & 0xff;
                                    EventBus.getDefault().post(new CameraLightEvent(camera_light));
                                }
                                break;
                            //闹钟提醒类型
                            case 0x14:
                                // Byte 9 bits map to type ids: bit 1 ring only (0), bit 0 vibrate
                                // only (1), bit 3 ring and vibrate (2), and bits 2 and 4 the pulse
                                // types (3 and 4). The list keeps this check order, not bit order.
                                List<AlarmReminderType> mAlarmReminderTypeList = new ArrayList<>();
                                if (((receiveBytes[9] >> 1) & 0X01) > 0) {
                                    AlarmReminderType alarmReminderType = new AlarmReminderType(0, WordUtil.getString(R.string.text_ring_only));
                                    mAlarmReminderTypeList.add(alarmReminderType);
                                }
                                if ((receiveBytes[9] & 0X01) > 0) {
                                    AlarmReminderType alarmReminderType = new AlarmReminderType(1, WordUtil.getString(R.string.text_vibrate_only));
                                    mAlarmReminderTypeList.add(alarmReminderType);
                                }
                                if (((receiveBytes[9] >> 3) & 0X01) > 0) {
                                    AlarmReminderType alarmReminderType = new AlarmReminderType(2, WordUtil.getString(R.string.text_ring_and_vibrate));
                                    mAlarmReminderTypeList.add(alarmReminderType);
                                }
                                if (((receiveBytes[9] >> 2) & 0X01) > 0) {
                                    AlarmReminderType alarmReminderType = new AlarmReminderType(3, WordUtil.getString(R.string.pulse_text));
                                    mAlarmReminderTypeList.add(alarmReminderType);
                                }
                                if (((receiveBytes[9] >> 4) & 0X01) > 0) {
                                    AlarmReminderType alarmReminderType = new AlarmReminderType(4, WordUtil.getString(R.string.vibration_pulse));
                                    mAlarmReminderTypeList.add(alarmReminderType);
                                }
                                AppConfig.getInstance().setAlarmReminderTypeList(mAlarmReminderTypeList);
                                LogUtils.i("闹钟提醒类型:" + (value[9] & 0xFF));
                                break;
                        }
                        break;

                    case CommandUtils.TIME_ZONE_ID:

                        // Key 0x01 sends altitude and pressure settings built from the last stored
                        // location. Nothing is sent when none is stored.
                        if (receiveBytes[6] == 0x01) {
                            LocationBean locationBean = SpUtils.getShareData("key_tencent_locataion", LocationBean.class);
                            if (locationBean != null) {
                                write(CommandUtils.setAltitudeAtmos(locationBean));
                            }
                        }
                        break;

                    case CommandUtils.WATCH_FACE_ID: {
                        // The payload from byte 9 goes to BleDataUtils first. Some keys then move
                        // the sync on: 0x05 starts the data sync. 0x09 asks for custom face info
                        // when supported, or starts the data sync, and in SYNC_DIAL after an
                        // update it returns the state to IDLE.
                        byte[] data_content = new byte[receiveBytes.length - 9];
                        System.arraycopy(receiveBytes, 9, data_content, 0, data_content.length);
                        BleDataUtils.handleWatchFaceInfo(receiveBytes[6], data_content);
                        switch (receiveBytes[6]) {

                            case 0x05:
                                if (dataStatus == DataStatus.SYNCHRONIZE) {
                                    syncData();
                                }
                                break;

                            case 0x06:
                                if (receiveBytes[9] == 1) {
                                    EventBus.getDefault().post("event_custom_watch_face_update");
                                }
                                break;
                            case 0x09:
                                if (dataStatus == DataStatus.SYNCHRONIZE) {
                                    if (AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize()) {
                                        write(CommandUtils.getCustomizeFaceInfo());
                                    } else {
                                        syncData();
                                    }
                                } else if (dataStatus == DataStatus.SYNC_DIAL) {
                                    dataStatus = DataStatus.IDLE;
                                }

                                break;
                        }
                    }

                    break;
                    case CommandUtils.QR_CODE_ID:
                        // A big-endian 32-bit file size is in bytes 9-12 and a 16-bit width in
                        // bytes 13-14; the width is used for both sides. For example, 00 00 1C 20
                        // and 00 F0 give 7200 bytes at 240 pixels.
                        int fileSize = ((receiveBytes[9] & 0xFF) << 24) + ((receiveBytes[10] & 0xFF) << 16) + ((receiveBytes[11] & 0xFF) << 8) + ((receiveBytes[12]) & 0xFF);
                        int width = ((receiveBytes[13] & 0xFF) << 8) + ((receiveBytes[14]) & 0xFF);

                        QrInfoBean qrInfoBean = new QrInfoBean(fileSize, width);
                        AppConfig.getInstance().setQrInfoBean(qrInfoBean);
                        EventBus.getDefault().post(qrInfoBean);

                        LogUtils.i("0x0D ---> fileSize: " + fileSize + " width: " + width + "  height: " + width);
                        break;

                    case CommandUtils.OTA_INFO_ID:
                        byte[] dataContents = new byte[receiveBytes.length - 9];
                        System.arraycopy(receiveBytes, 9, dataContents, 0, dataContents.length);
                        BleDataUtils.handleOtaInfo(receiveBytes[6], dataContents);

                        break;
                    case CommandUtils.BATTERY_ID:
                        // Keys 0x00 and 0x01 carry the level, read unsigned from the frame's last
                        // byte and stored with the current time. Keys 0x02 and 0x03 carry the
                        // power saving mode in byte 9.
                        switch (receiveBytes[6]) {
                            case 0x00:
                            case 0x01:
                                LogUtils.i("电量读取、上报: " + receiveBytes[receiveBytes.length - 1]);
                                AppConfig.getInstance().setBatteryBean(new DeviceBatteryBean(System.currentTimeMillis(), receiveBytes[receiveBytes.length - 1] & 0XFF));
                                break;
                            case 0x02:
                            case 0x03:
                                AppConfig.getInstance().setPowerSavingMode(receiveBytes[9]);
                                break;
                        }
                        break;

                    case CommandUtils.ACID_CODE_ID:
                        // Same big-endian size field as QR_CODE_ID, but with a separate 16-bit
                        // width and height.
                        int size_nav = ((receiveBytes[9] & 0xFF) << 24) + ((receiveBytes[10] & 0xFF) << 16)
                                + ((receiveBytes[11] & 0xFF) << 8) + (receiveBytes[12] & 0xFF);
                        int out_width = ((receiveBytes[13] & 0xFF) << 8) + (receiveBytes[14] & 0xFF);
                        int out_height = ((receiveBytes[15] & 0xFF) << 8) + (receiveBytes[16] & 0xFF);

                        QrInfoBean qrInfoBean_nav = new QrInfoBean(size_nav, out_width, out_height);
                        AppConfig.getInstance().setAcidQrInfoBean(qrInfoBean_nav);
                        EventBus.getDefault().post(qrInfoBean_nav);
                        break;
                    case CommandUtils.EVENT_REMINDER_ID:
                        // Key 0x00 passes the raw payload from byte 9 on as the list of supported
                        // reminder types. Key 0x01 carries the stored reminders.
                        if (receiveBytes[6] == 0X00) {
                            byte[] supportContents = new byte[receiveBytes.length - 9];
                            System.arraycopy(receiveBytes, 9, supportContents, 0, receiveBytes.length - 9);
                            EventBus.getDefault().post(new ReminderSupportEvent(supportContents));
                        } else if (receiveBytes[6] == 0X01) {
                            List<EventReminderBean> beanList = new ArrayList<>();
                            // The payload length is bit 0 of byte 7 placed above byte 8, giving a
                            // 9-bit value. Only whole 11-byte records inside both that length and
                            // the frame count; for example, 33 gives three records.
                            int length = ((receiveBytes[7] & 0X01) << 8) + (receiveBytes[8] & 0xFF);
                            int num = Math.min(length, receiveBytes.length - 9) / 11;
                            for (int i = 0; i < num; i++) {
                                EventReminderBean eventReminderBean = new EventReminderBean();
                                // Each record holds a 4-byte big-endian type, then a byte with
                                // enable in bit 0 and repeat in bits 1-7, then three hour and
                                // minute pairs where 0xFF marks an unused slot. Times become
                                // minutes since midnight; for example, 8 and 30 give 510. A record
                                // with no time is dropped.
                                int type = (0xFF & receiveBytes[9 + i * 11]) << 24 | (0xFF & receiveBytes[10 + i * 11]) << 16
                                        | (0xFF & receiveBytes[11 + i * 11]) << 8 | (0xFF & receiveBytes[12 + i * 11]);
                                eventReminderBean.setType(type);
                                int repeat = 0XFE & receiveBytes[13 + i * 11];
                                eventReminderBean.setRepeat(repeat);
                                int enable = 0X01 & receiveBytes[13 + i * 11];
                                eventReminderBean.setEnabled(enable == 1);

                                if ((0xFF & receiveBytes[14 + i * 11]) != 0xFF && (0xFF & receiveBytes[15 + i * 11]) != 0xFF) {
                                    eventReminderBean.getTimeList().add(receiveBytes[14 + i * 11] * 60 + receiveBytes[15 + i * 11]);
                                }
                                if ((0xFF & receiveBytes[16 + i * 11]) != 0xFF && (0xFF & receiveBytes[17 + i * 11]) != 0xFF) {
                                    eventReminderBean.getTimeList().add(receiveBytes[16 + i * 11] * 60 + receiveBytes[17 + i * 11]);
                                }
                                if ((0xFF & receiveBytes[18 + i * 11]) != 0xFF && (0xFF & receiveBytes[19 + i * 11]) != 0xFF) {
                                    eventReminderBean.getTimeList().add(receiveBytes[18 + i * 11] * 60 + receiveBytes[19 + i * 11]);
                                }

                                if (eventReminderBean.getTimeList().size() != 0) {
                                    beanList.add(eventReminderBean);
                                }
                            }
                            LogUtils.w(JsonUtils.toJson(beanList));
                            EventBus.getDefault().post(beanList);
                        }
                        break;
                    case CommandUtils.PRODUCT_ID:
                        // The payload from byte 9 is read as text of the form name-product, and
                        // only the first two dash-separated parts are kept; for example, AB-12
                        // gives AB and 12. An empty payload or one without a dash sets both codes
                        // to empty strings and posts no update.
                        if (receiveBytes.length - 9 != 0) {
                            byte[] dataContents1 = new byte[receiveBytes.length - 9];
                            System.arraycopy(receiveBytes, 9, dataContents1, 0, receiveBytes.length - 9);
                            String productId = new String(dataContents1);
                            LogUtils.w("PRODUCT_ID ===== " + productId);
                            if (!TextUtils.isEmpty(productId) && productId.contains("-")) {
                                String[] ids = productId.split("-");
                                AppConfig.getInstance().setClientNameCode(ids[0]);
                                AppConfig.getInstance().setClientProductCode(ids[1]);

                                EventBus.getDefault().post("event_product_id_update");
                            } else {
                                AppConfig.getInstance().setClientNameCode("");
                                AppConfig.getInstance().setClientProductCode("");
                            }
                        } else {
                            AppConfig.getInstance().setClientNameCode("");
                            AppConfig.getInstance().setClientProductCode("");
                        }
                        break;
                    case CommandUtils.NAVIGATION_ID:
                        // Key 0x00 reports connection status 1 or 0. Key 0x01 requests the
                        // location. Key 0x04 exits navigation and stops the image sender. Key 0x09
                        // stores the image width, height and size.
                        if (receiveBytes[6] == 0x00) {
                            write(CommandUtils.sendAliIotStatus(AliAuthUtils.getInstance().isConnectLp() ? 1 : 0));
                        } else if (receiveBytes[6] == 0x01) {
                            EventBus.getDefault().post("event_get_location");
                        } else if (receiveBytes[6] == 0x04) {
                            EventBus.getDefault().post("event_exit_navigation");
                            NavNotifyWriteUtils.getInstance().resetAll();
                            NavNotifyWriteUtils.getInstance().setStopSendPic(true);
                        } else if (receiveBytes[6] == 0x09) {
                            int navPicWidth = HexUtil.byte2IntLR(receiveBytes[9], receiveBytes[10]);
                            int navPicHeight = HexUtil.byte2IntLR(receiveBytes[11], receiveBytes[12]);
                            int navPicSize = HexUtil.byte2IntLR(receiveBytes[13], receiveBytes[14], receiveBytes[15], receiveBytes[16]);

                            LogUtils.d("width: " + navPicWidth + " height: " + navPicHeight + " size: " + navPicSize);
                            AppConfig.getInstance().setNavPicWidth(navPicWidth);
                            AppConfig.getInstance().setNavPicHeight(navPicHeight);
                            AppConfig.getInstance().setNavPicSize(navPicSize);
                        }
                        break;
                    case CommandUtils.COMMAND_ID_MENSTRUAL:
                        // An empty payload (bytes 7-8 equal to 0), or a frame of at least 23 bytes
                        // whose byte 13 is 0, makes the app resend the stored cycle.
                        if (receiveBytes[6] == 0x00) {
                            if (HexUtil.byte2IntLR(receiveBytes[7], receiveBytes[8]) == 0) {
                                reconnectSendMenstrual();
                            } else if (receiveBytes.length >= 23 && (((receiveBytes[13] & 0xFF)) == 0)) {
                                reconnectSendMenstrual();
                            }
                        }
                        break;
                    case CommandUtils.COMMAND_ID_OTA_NEW:
                        // Key 0x02 reports the update result in byte 9, mapped to status 2 for 1,
                        // 4 for 2 and 3 for 3. Other frames of 13 bytes or more carry version and
                        // name strings that are only logged. The whole payload from byte 9, as
                        // uppercase hex, becomes the OTA unique code.
                        if (receiveBytes.length > 7 && receiveBytes[6] == 0X02) {
                            // receiveBytes[9]  001 升级成功  010 升级失败 011 应答其他方式升级
                            switch (receiveBytes[9]) {
                                case 1:
                                    EventBus.getDefault().post(new OtaStatusEvent(2));
                                    break;
                                case 2:
                                    EventBus.getDefault().post(new OtaStatusEvent(4));
                                    break;
                                case 3:
                                    EventBus.getDefault().post(new OtaStatusEvent(3));
                                    break;
                                default:
                                    LogUtils.d("COMMAND_ID_OTA_NEW: 开始升级");
                                    break;
                            }
                        } else if (receiveBytes.length >= 13) {
                            // A parse error here is printed and does not stop the unique code from
                            // being stored.
                            try {
                                int versionLen = receiveBytes[13];
                                byte[] versionBytes = new byte[versionLen];
                                System.arraycopy(receiveBytes, 14, versionBytes, 0, versionLen);
                                LogUtils.d("versionBytes: " + new String(versionBytes));
                                int nameLen = receiveBytes[versionLen + 14];
                                byte[] nameBytes = new byte[nameLen];
                                System.arraycopy(receiveBytes, versionLen + 15, nameBytes, 0, nameLen);
                                LogUtils.d("name: " + new String(nameBytes));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String nameStr = HexUtil.formatHexString(Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length), false).toUpperCase();
                            LogUtils.d("otaUniqueCode: " + nameStr);
                            AppConfig.getInstance().setOtaUniqueCode(nameStr);
                            EventBus.getDefault().post("OTA_INFO_READY");
                        }

                        break;
                    case CommandUtils.COMMAND_ID_DRINK_REMINDER:
                        // The interval byte counts 15-minute steps; for example, 4 gives 60.
                        // Repeat uses the low 7 bits of byte 14.
                        DrinkWaterBean drinkWaterBean = new DrinkWaterBean();
                        drinkWaterBean.setLunchBreak((receiveBytes[9] & 0XFF));
                        drinkWaterBean.setSwitchCtr((receiveBytes[10] & 0XFF));
                        drinkWaterBean.setTime((receiveBytes[11] & 0XFF) * 15);
                        drinkWaterBean.setStartTime((receiveBytes[12] & 0XFF));
                        drinkWaterBean.setEndTime((receiveBytes[13] & 0XFF));
                        drinkWaterBean.setRepeat((receiveBytes[14] & 0X7F));

                        AppConfig.getInstance().setWaterBean(drinkWaterBean);
                        LogUtils.e("喝水信息" + JsonUtils.toJson(AppConfig.getInstance().getWaterBean()));
                        EventBus.getDefault().post("event_drink_reminder");
                        break;
                    case CommandUtils.COMMAND_ID_SAVE_FIRMWARE_LOG:
                        if (AppConfig.getInstance().getDeviceFun().isSupportFirmwareLog()) {
                            if (receiveBytes.length >= 9) {
                                try {
                                    byte[] dataContents1 = new byte[receiveBytes.length - 9];
                                    System.arraycopy(receiveBytes, 9, dataContents1, 0, receiveBytes.length - 9);
                                    new String(dataContents1, StandardCharsets.UTF_8);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case CommandUtils.COMMAND_ID_VIDEO_REALTIME_TRANS:
                        // Width, height and frame cache are two-byte values with the low byte
                        // first; for example, F0 00 gives 240. Byte 13 is the rotation angle.
                        if (receiveBytes[6] == 0x02) {
                            if (receiveBytes.length >= 14) {
                                int picWidth = (receiveBytes[9] & 0xFF) + (receiveBytes[10] << 8);
                                int picHeight = (receiveBytes[11] & 0xFF) + (receiveBytes[12] << 8);
                                int picRotateAngle = receiveBytes[13] & 0XFF;
                                int frameCache = (receiveBytes[14] & 0XFF) + (receiveBytes[15] << 8);
                                LogUtils.d("picWidth: " + picWidth + " picHeight: " + picHeight + " picRotateAngle: " + picRotateAngle + " frameCache: " + frameCache);
                                AppConfig.getInstance().setPicWidth(picWidth);
                                AppConfig.getInstance().setPicHeight(picHeight);
                                AppConfig.getInstance().setFrameCache(frameCache);
                                EventBus.getDefault().post("COMMAND_ID_VIDEO_REALTIME_TRANS_START");
                            }
                        } else if (receiveBytes[6] == 0x03) {
                            EventBus.getDefault().post("COMMAND_ID_VIDEO_REALTIME_TRANS");
                        }
                        break;

                    case 0x2F:
                        //支付
                        if (receiveBytes.length >= 7) {
                            //客户端请求MAC地址
                            if (receiveBytes[6] == 0X01) {
                                if (receiveBytes.length > 11 && 11 + (receiveBytes[10] & 0xFF) <= receiveBytes.length) {
                                    int nameLength = receiveBytes[10] & 0xFF;
                                    byte[] name_content = new byte[nameLength];
                                    System.arraycopy(receiveBytes, 11, name_content, 0, nameLength);
                                    String projectName = new String(name_content);
                                    LogUtils.w("  项目名：" + projectName);
                                    AppConfig.getInstance().setFirmwareName(projectName);
                                }
                                Map<String, String> map = Constants.getPubQueryMap();
                                String ts = String.valueOf(System.currentTimeMillis());
                                String key = "YOUR_DEVICE_NAME_SALT";
                                // The device address is hashed with a fixed key plus the
                                // timestamp. The same timestamp goes in the ts field, and the sign
                                // is computed over the finished map.
                                map.put("device_name", MD5Util.encrypt(key + ts, MBleManager.getInstance().getDeviceAddress()));
                                map.put("ts", ts);
                                map.put("type", String.valueOf(receiveBytes[6]));
                                map.put("project", AppConfig.getInstance().getFirmwareName());
                                map.put("sign", SignUtils.getSign(map, true));
                                NetWorkManager.toSubscribe(NetWorkManager.getWcActiveRequest().postWechatActive(map),
                                        wechatActiveBean -> {
                                            String payCode = wechatActiveBean.getPay_code().replace(":", "");
                                            LogUtils.d("payCode1: " + payCode);
                                            AppConfig.getInstance().setPayCode(payCode);
                                            getInstance().write(CommandUtils.sendWechatActiveMac(payCode));
                                        }, throwable -> {
                                            // Error code 1002 shows the generic network error, and
                                            // other ApiExceptions show their own message. A
                                            // throwable of any other type fails the cast and is
                                            // only printed.
                                            try {
                                                ApiException apiException = (ApiException) throwable;
                                                if (apiException.getCode().equals("1002")) {
                                                    ToastTool.showNormalLong(MyApp.getApplication().getApplicationContext(), R.string.net_error);
                                                } else {
                                                    ToastTool.showNormalLong(MyApp.getApplication().getApplicationContext(), apiException.getDisplayMessage());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                );
                            } else if (receiveBytes[6] == 0X03) {//设备上报mac地址到APP

                                // Key 0x03: the watch reports its registered address. After 2 s,
                                // notifications on the WX_PAY characteristic are turned on if
                                // MBleManager holds a GATT characteristic.
                                if (receiveBytes.length >= 9) {
                                    byte[] macContents = new byte[receiveBytes.length - 9];
                                    System.arraycopy(receiveBytes, 9, macContents, 0, receiveBytes.length - 9);
                                    LogUtils.d("设备上报已入库的mac地址: " + HexUtil.formatHexString(macContents) + " " + AppConfig.getInstance().getPayCode());
                                    if (MBleManager.getInstance().getBluetoothGattCharacteristic() != null) {
                                        threadHandler.postDelayed(() -> MBleManager.getInstance().setNotify(BleConstants.WX_PAY_SERVICE_UUID, BleConstants.WX_PAY_NOTIFY_UUID, true), 2000);
                                    }
                                }
                            }
                        }
                        break;
                    case CommandUtils.COMMAND_ID_NFC:
                        NFCDataUtils.handelData(receiveBytes);
                        break;
                    case CommandUtils.COMMAND_ID_REQUEST_FM_MTU:
                        // Key 0x06 carries a 16-bit MTU in bytes 9-10. AppConfig stores it clamped
                        // to 23-512, while the request is also capped by the peripheral MTU; for
                        // example, 247 against 185 stores 247 and requests 185.
                        if (receiveBytes[6] == 0x06) {
                            int fmMtu = (receiveBytes[9] << 8) + (receiveBytes[10] & 0xFF);
                            LogUtils.d("fmMtu: " + (Math.max(23, fmMtu)));
                            AppConfig.getInstance().setMtu(Math.min(512, Math.max(23, fmMtu)));
                            int mtuNew = Math.min(MBleManager.getInstance().getPeripheralMtu(), Math.max(23, fmMtu));
                            MBleManager.getInstance().requestMtu(mtuNew);
                        }
                        break;
                    case CommandUtils.COMMAND_ID_SENSORY_GAME_INTERACTION:
                        // Key 3 takes its flag from the last byte of the notification, with 1
                        // meaning true.
                        if (receiveBytes[6] == 3) {
                            EventBus.getDefault().post(new BrinoTorGameEvent(value[value.length - 1] == 1, 0));
                        } else if (receiveBytes[6] == 1) {
                            BrinoTorGameEvent event1 = new BrinoTorGameEvent();
                            event1.setKey(1);
                            int gId = ByteUtils.byte2ToInt(new byte[]{receiveBytes[9], receiveBytes[10]});
                            event1.setgId(gId);
                            int axisGroup = 0XFF & receiveBytes[11];
                            event1.setAxisGroup(axisGroup);
                            List<GSensorBean> gSensorBeanList = new ArrayList<>();
                            // Key 1 holds a 2-byte id, the sample count in byte 11, then 6 bytes
                            // per sample for x, y and z. Each axis is sign and magnitude: the top
                            // bit of its first byte is the sign and the low 15 bits are the
                            // magnitude. For example, 80 05 gives -5.
                            for (int i = 0; i < event1.getAxisGroup() && 17 + i * 6 < receiveBytes.length; i++) {
                                GSensorBean gSensorBean = new GSensorBean();
                                int x_positive = 0x01 & (receiveBytes[12 + i * 6]) >> 15;
                                int x = 0x7FFF & ((receiveBytes[12 + i * 6] & 0xFF) << 8 | (receiveBytes[13 + i * 6] & 0xFF));
                                if (x_positive != 0) {
                                    x = -x;
                                }
                                gSensorBean.setxAxis(x);

                                int y_positive = 0x01 & (receiveBytes[14 + i * 6]) >> 15;
                                int y = 0x7FFF & ((receiveBytes[14 + i * 6] & 0xFF) << 8 | (receiveBytes[15 + i * 6] & 0xFF));
                                if (y_positive != 0) {
                                    y = -y;
                                }
                                gSensorBean.setyAxis(y);

                                int z_positive = 0x01 & (receiveBytes[16 + i * 6]) >> 15;
                                int z = 0x7FFF & ((receiveBytes[16 + i * 6] & 0xFF) << 8 | (receiveBytes[17 + i * 6] & 0xFF));
                                if (z_positive != 0) {
                                    z = -z;
                                }
                                gSensorBean.setzAxis(z);

                                LogUtils.i("app端收到数据:" + gSensorBean.toString());
                                gSensorBeanList.add(gSensorBean);
                            }
                            event1.setList(gSensorBeanList);
                            EventBus.getDefault().post(event1);
                        } else if (receiveBytes[6] == 2) {
                            BrinoTorGameEvent event1 = new BrinoTorGameEvent();
                            event1.setKey(2);
                            int gId = ByteUtils.byte2ToInt(new byte[]{receiveBytes[9], receiveBytes[10]});
                            event1.setgId(gId);
                            event1.setStatus(receiveBytes[11]);
                            EventBus.getDefault().post(event1);
                        }
                        break;

                    default:
                        break;
                }
                // Every case that breaks out of the switch reaches this line. Clearing the buffer
                // lets the next notification open a new frame.
                receiveBytes = null;
            } else {
                // 校验和错误，回复错误应答并重新计时
                write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 3));
                resetTimeout();
            }
        }
    }

    /**
     * Resends switch-on and then the latest stored cycle, only when the newest record has its
     * switch set to 1. With no record, nothing is sent.
     */
    private void reconnectSendMenstrual() {
        MenstrualCycleBean menstrualCycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryLastData();
        if (menstrualCycleBean != null && menstrualCycleBean.getMenstrualSwitch() == 1) {
            write(CommandUtils.setMenstrualSwitch(true));
            write(CommandUtils.setMenstrual(menstrualCycleBean));
        }
    }

    private void syncData() {
        write(CommandUtils.syncData());
    }

    /**
     * Asks for classic bonding to the BLE address 3 s later on the writeThread, and only when the
     * device is not yet bonded.
     */
    private void createBond() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String mac = MBleManager.getInstance().getDeviceAddress();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
            threadHandler.postDelayed(device::createBond, 3000);
        }
    }

    private void bindDevice() {
        // From protocol version 2 on, binding is an exchange: the app sends a bind code and waits
        // for a BIND_DEVICE_ID result.
        if (CommandUtils.DEVICE_VERSION >= 2) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean == null || TextUtils.isEmpty(deviceBean.getBindCode())) {
                deviceBean = new DeviceBean();
                UUID uuid = UUID.randomUUID();
                // The bind code is the first 8 hex characters of a random UUID, created once and
                // kept in DEVICE_INFO. When a stored record has no code, it is replaced by a new
                // record that holds only the code.
                deviceBean.setBindCode(uuid.toString().replace("-", "").substring(0, 8));
                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);

            }

            // The watchdog is armed before the request is queued, so a lost reply disconnects
            // after 15 s.
            threadHandler.postDelayed(AGREE_BIND_RUN, 15000);
            write(CommandUtils.sendBindDevice(deviceBean.getBindCode().getBytes()));
        } else {
            // Below version 2 there is no bind exchange. The watch counts as bound at once and
            // gets the user info, plus the user name when supported.
            EventBus.getDefault().post("event_device_bind_success");
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean == null) {
                deviceBean = new DeviceBean();
            } else {
                if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
                    deviceBean.setUpdate(false);
                }
            }
            deviceBean.setBind(true);
            SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            write(CommandUtils.setUserInfo());

            if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
                getInstance().write(CommandUtils.settingUserName());
            }
        }
    }

    /**
     * Watch face step of a sync. When supported, the current face code is requested, and its reply
     * continues the chain under WATCH_FACE_ID; otherwise the data sync starts at once.
     */
    private void syncProcess() {
        if (AppConfig.getInstance().getDeviceFun().isSupportWatchFaceSet()) {
            write(CommandUtils.getFaceCode());
        } else {
            syncData();
        }
    }

    /**
     * Handles the watch's ACK to an earlier command. Byte 4 is the command id, byte 6 the key and
     * byte 9 the status, where 0 means success. resetStatus runs first, so the next queued command
     * is dispatched before the follow-ups below are queued.
     */
    private void handleAck(byte[] value) {
        byte commandId = value[4];
        byte commandKey = value[6];
        resetStatus();
        LogUtils.e("handleAck id: " + commandId + " key: " + commandKey);
        WriteLogUtils.initWrite("收到ACK指令 command: " + commandId + "  key: " + commandKey);
        switch (commandId) {
            case CommandUtils.SYNC_ID:
                if (commandKey == 0x04) {
                    if (AppConfig.getInstance().getDeviceFun().isSupportDataSync()) {
                        write(CommandUtils.requestHistoricalDays());
                    }
                }
                break;

            case CommandUtils.SETTING_ID:
                // During a sync, the unit ACK moves on to the time zone (version 3 and up) or the
                // system time, and the language ACK moves on to the watch face step. Both return
                // early, so no DeviceSettingEvent is posted for them.
                if (dataStatus == DataStatus.SYNCHRONIZE) {
                    if (commandKey == CommandUtils.SETTING_UNIT) {
                        //设置时区信息
                        if (CommandUtils.DEVICE_VERSION >= 3) {
                            write(CommandUtils.setTimeZone(DateUtil.getCurrentTimeZone()));
                        } else {
                            write(CommandUtils.sendSystemTime());
                        }
                        return;
                    } else if (commandKey == CommandUtils.SETTING_LANGUAGE_KEY) {
                        syncProcess();
                        return;
                    }
                }

                // Once the realtime sport setting is confirmed, realtime health is also set, to 1
                // when MainActivity.isNeedSync is true, unless the stored mode is 2.
                if (commandKey == CommandUtils.SETTING_REALTIME_SPORT_KEY) {
                    if (AppConfig.getInstance().getDeviceSettingInfo().getRealtimeHealth() != 2) {
                        getInstance().write(CommandUtils.setRealtimeHealth(MainActivity.isNeedSync ? 1 : 0));
                    }
                }

                // Status 0 updates the local settings copy through settingSuccess. Any other
                // status is passed on as a failure with its code.
                if (value[9] == 0) {
                    BleDataUtils.settingSuccess(commandKey);
                    EventBus.getDefault().post(new DeviceSettingEvent(commandKey, true, value[9]));
                } else {
                    EventBus.getDefault().post(new DeviceSettingEvent(commandKey, false, value[9]));
                }

                // The all-day DND and raise-to-wake ACKs store their status byte as the new
                // all-day value.
                if (commandKey == 0x35) {
                    AppConfig.getInstance().setDndAllDayBean(new AllDayBean(value[9] & 0XFF));
                    EventBus.getDefault().post("event_dnd_allday");
                } else if (commandKey == 0x38) {
                    AppConfig.getInstance().setRaiseAllDayBean(new AllDayBean(value[9] & 0XFF));
                    EventBus.getDefault().post("event_raise_allday");
                }
                break;

            case CommandUtils.SPORTS_DATA_ID:
                // Only key 0x19 triggers the report; 0x15 and every other key do nothing.
                if (commandKey != 0x15) {
                    if (commandKey == 0x19) {
                        RequestUtils.reportGoMore();
                    }
                }

                break;

            case CommandUtils.WEATHER_INFO_ID:
                if (value[9] == 0) {
                    EventBus.getDefault().post(new WeatherSetEvent(true, value[9]));
                } else {
                    EventBus.getDefault().post(new WeatherSetEvent(false, value[9]));
                }
                break;

            case CommandUtils.CONTROL_DEVICE_ID:
                if (commandKey == 0x08) {
                    EventBus.getDefault().post("event_test_command_send");
                }
                break;

            case CommandUtils.BIND_DEVICE_ID:

                if (commandKey == 0x01) {
                    LogUtils.e("解除绑定");
                }

                break;

            case CommandUtils.TIME_ZONE_ID:
                // During a sync, the time zone ACK leads to the system time.
                if (getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    write(CommandUtils.sendSystemTime());
                }
                break;

            case CommandUtils.WATCH_FACE_ID:
                if (commandKey == 0x05) {
                    EventBus.getDefault().post("event_custom_watch_face_ack");
                }
                break;

            case CommandUtils.QR_CODE_ID:
                if (commandKey == 0x01) {
                    EventBus.getDefault().post("event_qr_code_reset");
                }
                break;

            case 0x10:
                // Repeats the choice made after the feature report: request device info when
                // supported, or bind directly.
                if (AppConfig.getInstance().getDeviceFun().isDeviceInfo()) {
                    write(CommandUtils.getDeviceNameVersion());
                } else {
                    bindDevice();
                }
                break;

            case CommandUtils.BATTERY_ID:

                if (commandKey == 0x04) {
                    // The local power saving mode is taken from the saved power_saving preference,
                    // as 1 or 0.
                    AppConfig.getInstance().setPowerSavingMode(((boolean) SpUtils.getData("power_saving", false)) ? 1 : 0);
                }

                break;

            case CommandUtils.ACID_CODE_ID:
                if (commandKey == 0x01) {
                    EventBus.getDefault().post("event_nucleic_acid_code_reset");
                }
                break;

            case CommandUtils.EVENT_REMINDER_ID:
                if (commandKey == 0x02) {
                    EventBus.getDefault().post("event_reminder_setting");
                } else if (commandKey == 0x03) {
                    EventBus.getDefault().post("event_reminder_delete");
                }
                break;

            case CommandUtils.NAVIGATION_ID:
                if (commandKey == 0x03) {
                    EventBus.getDefault().post("event_exit_navigation");
                    NavNotifyWriteUtils.getInstance().resetAll();
                    NavNotifyWriteUtils.getInstance().setStopSendPic(true);
                }
                break;

            case CommandUtils.COMMAND_ID_NFC:
                // Separate checks, so each NFC key posts its own event.
                if (commandKey == CommandUtils.KEY_NFC_DELETE_CARD) {
                    EventBus.getDefault().post("nfc_delete_ack");
                }

                if (commandKey == CommandUtils.KEY_NFC_START_SEND_CARD_DATA) {
                    EventBus.getDefault().post("nfc_start_data_ack");
                }

                if (commandKey == CommandUtils.KEY_NFC_FINISH_SEND_CARD_DATA) {
                    EventBus.getDefault().post("nfc_finish_data_ack");
                }
                if (commandKey == CommandUtils.KEY_NFC_SET_CARD_STYLE) {
                    EventBus.getDefault().post("nfc_set_style_ack");
                }
                if (commandKey == CommandUtils.KEY_NFC_ADD_CARD) {
                    EventBus.getDefault().post("nfc_add_ack");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Leaves OTA mode and marks SYNC_DIAL. After 1 s the face code is requested, and it is dropped
     * unless notifications are open; the WATCH_FACE 0x09 reply returns the state to IDLE. After 2
     * s the state goes back to IDLE in any case.
     */
    public void otaEnd() {
        if (isOTA()) {
            setOTA(false);
            setDataStatus(DataStatus.SYNC_DIAL);
            threadHandler.postDelayed(() -> {
                write(CommandUtils.getFaceCode());
            }, 1000);

            threadHandler.postDelayed(() -> setDataStatus(DataStatus.IDLE), 2000);
        }
    }

    /**
     * Called when the link drops and from the timeouts. removeCallbacksAndMessages(null) cancels
     * every pending post on the writeThread: the three watchdogs, a queued sendRun, and delayed
     * bond or notify tasks. The notify gate closes too, so nothing can be queued until
     * setNotifyOpen(true) or TIMEOUT_RUN opens it again.
     */
    public void resetAll() {
        LogUtils.w("连接断开，重置所有状态");
        dataStatus = DataStatus.IDLE;
        threadHandler.removeCallbacksAndMessages(null);
        isSending = false;
        isNotifyOpen = false;
        isOTA = false;
        commandList.clear();
        receiveBytes = null;
    }

    /**
     * Restarts the 100 s reply timeout from now. After a bad checksum, this gives the watch the
     * full period again.
     */
    private void resetTimeout() {
        threadHandler.removeCallbacks(TIMEOUT_RUN);
        threadHandler.postDelayed(TIMEOUT_RUN, 100000);
    }

    /**
     * Sums all bytes as unsigned values, keeps the low 8 bits and inserts the result at index 3,
     * moving the rest right by one. For example, DF 00 05 01 02 03 00 00 sums to 234 and becomes
     * DF 00 05 EA 01 02 03 00 00. The input needs at least 3 bytes.
     */
    private byte[] addSumCheck(byte[] value) {
        long sumCheck = 0;
        for (byte b : value) {
            long longValue = b & 0xFF;
            sumCheck += longValue;
        }
        byte[] bs = new byte[value.length + 1];
        System.arraycopy(value, 0, bs, 0, 3);
        bs[3] = (byte) (sumCheck & 0XFF);
        System.arraycopy(value, 3, bs, 4, value.length - 3);
        return bs;
    }


    public DataStatus getDataStatus() {
        return dataStatus;
    }

    /**
     * Entering SYNCHRONIZE announces the sync, drops every queued command so the chain starts on
     * an empty queue, and arms the 30 s watchdog. Any other state is only stored.
     */
    public void setDataStatus(DataStatus dataStatus) {
        if (dataStatus == DataStatus.SYNCHRONIZE) {
            EventBus.getDefault().post("event_start_sync_device_data");
            commandList.clear();
            threadHandler.postDelayed(SYNC_DATA_RUN, 30000);
        }
        this.dataStatus = dataStatus;
    }

    /**
     * Set false when the watch itself closed the camera, and read by the camera side through the
     * accessors below.
     */
    private boolean sendExitCamera = true;

    public boolean isSendExitCamera() {
        return sendExitCamera;
    }

    public void setSendExitCamera(boolean sendExitCamera) {
        this.sendExitCamera = sendExitCamera;
    }

    /**
     * Set by the camera side. The watch's close-camera request is forwarded only while this is
     * true.
     */
    private boolean isCameraOpen = false;

    public boolean isCameraOpen() {
        return isCameraOpen;
    }

    public void setCameraOpen(boolean cameraOpen) {
        isCameraOpen = cameraOpen;
    }

    /**
     * Routes notifications by UUID. The main notify characteristic goes to frame reassembly. The
     * two fixed OTA characteristics go to the OTA handlers, with the 5610 type choosing its own
     * handler for one of them. The battery characteristic goes to the level store, and the WX_PAY
     * characteristic to PayCertificationApi with this object as listener.
     */
    @Override
    public void onChange(String UUID, byte[] value) {
        if (UUID.equalsIgnoreCase(BleConstants.CHARACTERISTIC_NOTIFY_UUID)) {
            try {
                dataHandle(value);
            } catch (Exception e) {
                // Any parse error drops the partial frame, so the next notification starts clean.
                e.printStackTrace();
                receiveBytes = null;
                destPos = 0;
            }
        } else if (UUID.equalsIgnoreCase("00002AA8-0000-1000-8000-00805F9B34FB")) {
            if (AppConfig.getInstance().isIs5610Type()) {
                Cus5610OTANotifyWriteUtils.getInstance().onChange(value);
            } else {
                OTANotifyWriteUtils.getInstance().onChange(value);
            }
        } else if (UUID.equalsIgnoreCase(BleConstants.BATTERY_CHARACTERISTIC_UUID)) {

            if (value != null && value.length > 0) {
                LogUtils.i("device battery: " + value[0]);
                // The first byte is the level, read unsigned and stored with the current time.
                AppConfig.getInstance().setBatteryBean(new DeviceBatteryBean(System.currentTimeMillis(), 0xFF & value[0]));
            }
        } else if (UUID.equalsIgnoreCase("00001107-0000-1000-8000-00805F9B34FB")) {
            OTANotifyWriteUtils.getInstance().onChange(value);
        } else if (BleConstants.WX_PAY_NOTIFY_UUID.equalsIgnoreCase(UUID)) {
            LogUtils.e("onChange PayCertificationApi=====" + Arrays.toString(value));
            PayCertificationApi.distributionData(value, this);
        }
    }


    @Override
    public void onRead(String UUID, byte[] value) {
        // Only the device name characteristic is handled. Null or empty values are ignored.
        if (value != null && value.length != 0) {
            if (UUID.equalsIgnoreCase(BleConstants.NAME_CHARACTERISTIC_UUID)) {
                EventBus.getDefault().post(new ReadDeviceNameEvent(new String(value)));
            }
        }
    }

    @Override
    public void onWrite(String UUID, boolean write) {
        // Write confirmations matter only for the 5610 OTA write characteristic, and only when the
        // watch is the 5610 type.
        if (UUID.equalsIgnoreCase(BleConstants.OTAWriteUuid5610) && AppConfig.getInstance().isIs5610Type()) {
            Cus5610OTANotifyWriteUtils.getInstance().onWrite(write);
        }
    }

    public boolean isOTA() {
        return isOTA;
    }

    public void setOTA(boolean OTA) {
        isOTA = OTA;
    }

    public void setNotifyOpen(boolean notifyOpen) {
        // Opens or closes the write gate that write() checks. resetAll closes it, and TIMEOUT_RUN
        // outside OTA opens it.
        isNotifyOpen = notifyOpen;
    }

    public void clearCommandList() {
        // Drops queued commands without touching a send in progress or the send lock.
        commandList.clear();
    }

    /**
     * Starts false, so write() drops commands until setNotifyOpen(true) is called.
     */
    private boolean isNotifyOpen = false;
    /**
     * Time of the last accepted open-camera request, used by the 1 s debounce.
     */
    private AtomicLong lastOpenCamera = new AtomicLong(0);

    @Override
    public void onSuccess() {
        // Pay certification succeeded, so the WxPayInit flag is cleared. onError and onUnknown
        // only log.
        LogUtils.w("PayCertificationApi======onSuccess ========== onSuccess");
        AppConfig.getInstance().setWxPayInit(false);
    }

    @Override
    public void onError(int error_code) {
        LogUtils.w("PayCertificationApi======onError ========== onError: " + error_code);
    }

    @Override
    public void onUnknown(int unknown_code) {
        LogUtils.w("PayCertificationApi======onUnknown ========== onUnknown: " + unknown_code);

    }
}
