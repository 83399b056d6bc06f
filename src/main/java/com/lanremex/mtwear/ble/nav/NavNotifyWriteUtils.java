/*
 * Sends navigation picture data to the watch over BLE, one queued command at a time, on a private
 * writer thread. write appends to a shared queue and posts sendRun when idle. sendRun frames the
 * head command with a start status, then the data whole or in MTU-sized chunks, then an end
 * status, each passed through addSumCheck. After a head is sent, resetStatus releases the queue at
 * once, or for ACK-header commands timeoutRun releases it later. resetAll drops the queue, pending
 * callbacks and flags, and sendSnapShotBp turns a bitmap into RGB565 chunks queued on
 * NotifyWriteUtils.
 */
package com.lanremex.mtwear.ble.nav;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.WriteLogUtils;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class NavNotifyWriteUtils {
    private static NavNotifyWriteUtils instance;
    /**
     * Pending commands: only index 0 is ever sent, and it is removed after its end status is
     * written. Copy-on-write lets write append from any thread while sendRun reads the head on the
     * writer thread.
     */
    private static final List<byte[]> commandList = new CopyOnWriteArrayList<>();
    /**
     * True from the moment sendRun is posted until resetStatus, resetAll or an exception clears
     * it; while true, write only appends.
     */
    private static boolean isSending = false;//是否正在发送
    private static boolean isOTA = false;
    private boolean isNotifyOpen = false;//所有notify
    /**
     * Checked between chunks in sendRun: setting it stops the chunk loop and skips the last chunk,
     * yet the end status is still written and the head removed.
     */
    public boolean stopSendPic = false;//停止图片发送
    private Handler threadHandler;//声明threadHandler 实例对象
    private final HandlerThread handlerThread = new HandlerThread("writeThread");

    private NavNotifyWriteUtils() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        handlerThread.start();  //启动 handlerThread
        threadHandler = new Handler(handlerThread.getLooper());    //HandlerThread中创建一个Handler实例
    }

    public void setStopSendPic(boolean stopSendPic) {
        this.stopSendPic = stopSendPic;
    }

    /**
     * Builds the singleton on first call, which also starts the writer thread.
     */
    public static NavNotifyWriteUtils getInstance() {
        if (instance == null) {
            instance = new NavNotifyWriteUtils();
        }
        return instance;
    }

    /**
     * A null command queues nothing but, when idle, still posts sendRun; resetStatus uses this to
     * restart the queue. Each post sends at most the current head.
     */
    public void write(byte[] command) {
        if (command != null) commandList.add(command);
        // Setting isSending before posting keeps a second write from posting a duplicate sendRun.
        if (!isSending) {
            isSending = true;
            threadHandler.post(sendRun);
        }
    }

    /**
     * With isOTA set this clears everything; otherwise it logs, releases isSending and restarts
     * the queue. For 0xDF commands it is the delayed release that ends the wait.
     */
    private final Runnable timeoutRun = () -> {
        if (isOTA) {
            resetAll();
        } else {
            LogUtils.e("timeoutRun send timeout ------");
            WriteLogUtils.initWrite("手表端回复超时 断开连接");
            resetStatus();
        }
    };

    private final Runnable sendRun = () -> {
        try {
            LogUtils.e("write isSending: " + isSending);
            /*1、获取命令byte 数组
             * 2、已经清空
             * */
            byte[] command;
            // An empty queue ends the run and clears isSending, so the next write posts again.
            if (commandList.size() != 0) {//不等于0 获取数据
                command = commandList.get(0);
            } else {
                isSending = false;
                return;
            }
            //发送数据长度
            MBleManager.getInstance().writeData(addSumCheck(CommandUtils.sendNavPicStatus(1, command.length)));
            //判断类型
            byte type = command[0];
            //单次最大发送长度
            int MAX_SEND_LENGTH = AppConfig.getInstance().getMtu() - 12;
            // Payload room is the MTU minus 12. Example: MTU 247 gives 235, so a 500-byte command
            // goes out as chunks of 235 and 235 in the loop, then the last 30 after it; a command
            // of 235 bytes or less is written whole.
            if (command.length <= MAX_SEND_LENGTH) {//发送不成功 重新发送
                boolean isSuccess = MBleManager.getInstance().writeData(addSumCheck(command));
                LogUtils.e("write success: " + isSuccess);
                // A failed whole write is retried once after 20 ms, and the result of that retry
                // is not checked.
                if (!isSuccess) {//不能立即发送 重新发送
                    Thread.sleep(20);
                    MBleManager.getInstance().writeData(addSumCheck(command));
                }
            } else {
                //需要拆分命令
                while (command.length > MAX_SEND_LENGTH && !stopSendPic) {
                    //传输的数据
                    byte[] dataLength = new byte[MAX_SEND_LENGTH];
                    // Each pass copies the first MAX_SEND_LENGTH bytes to send and the rest into
                    // tmp, which becomes command at the end of the pass.
                    System.arraycopy(command, 0, dataLength, 0, dataLength.length);

                    //剩余的数据
                    byte[] tmp = new byte[command.length - MAX_SEND_LENGTH];
                    System.arraycopy(command, MAX_SEND_LENGTH, tmp, 0, tmp.length);


                    //组装发送数据
                    byte[] sendNavPic = CommandUtils.sendNavPic(dataLength);

                    // A chunk gets up to three attempts, 100 ms apart; if all fail, the whole
                    // queue is dropped.
                    boolean isSuccess = MBleManager.getInstance().writeData(addSumCheck(sendNavPic));
                    LogUtils.e("write success: " + isSuccess);
                    if (!isSuccess) {
                        Thread.sleep(100);//不能立即发送 重新发送
                        isSuccess = MBleManager.getInstance().writeData(addSumCheck(sendNavPic));
                    }
                    if (!isSuccess) {
                        Thread.sleep(100);//不能立即发送 重新发送
                        isSuccess = MBleManager.getInstance().writeData(addSumCheck(sendNavPic));
                    }
                    if (!isSuccess) {
                        // resetAll clears isOTA, so the timeoutRun posted next takes the
                        // resetStatus branch and finds an empty queue.
                        resetAll();
                        threadHandler.post(timeoutRun);//回调timeoutRun
                        return;
                    }
                    //50毫秒 处理下一个
                    Thread.sleep(50);

                    command = tmp;
                }
                // Skipped when stopSendPic is set; the remainder here is at most MAX_SEND_LENGTH
                // bytes and gets one retry after 20 ms.
                if (!stopSendPic) {
                    //组装发送数据
                    byte[] sendNavPic = CommandUtils.sendNavPic(command);
                    boolean isSuccess = MBleManager.getInstance().writeData(addSumCheck(sendNavPic));
                    if (!isSuccess) {
                        Thread.sleep(20);//不能立即发送 重新发送
                        isSuccess = MBleManager.getInstance().writeData(addSumCheck(sendNavPic));
                    }
                    if (!isSuccess) {
                        resetAll();
                        threadHandler.post(timeoutRun);//回调timeoutRun
                        return;
                    }
                }
            }
            //发送完成
            MBleManager.getInstance().writeData(addSumCheck(CommandUtils.sendNavPicStatus(0, 0)));
            // The head is removed only after its end status, so an exception before this point
            // leaves it at the head to be sent again on the next write.
            if (commandList.size() > 0) {
                commandList.remove(0);
            }
            //主页面不存在 直接完成重置命令
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                // Without MainActivity the queue moves on at once and no next-nav event is posted.
                resetStatus();
                return;
            }
            //延迟重置
            if (type == CommandUtils.ACK_HEADER) {
                // For ACK-header commands isSending stays true for up to 100 s, so writes only
                // queue until timeoutRun fires or resetAll clears the flag.
                threadHandler.postDelayed(timeoutRun, 100000);
            } else {
                resetStatus();
            }
            // Posted on EventBus after each head completes here, whether or not the queue was
            // already released.
            EventBus.getDefault().post("event_send_next_nav");
        } catch (Exception e) {
            e.printStackTrace();
            // An exception clears isSending but does not repost, so the queue waits for the next
            // write.
            isSending = false;
        }
    };

    private void resetStatus() {
        LogUtils.e("resetStatus ------");
        // Removing timeoutRun first keeps a stale delayed timeout from releasing a later command.
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        // write(null) restarts sendRun only when commands remain.
        if (commandList.size() > 0) write(null);
    }

    /**
     * 断开连接、未连接成功 重置所有状态
     */
    public void resetAll() {
        LogUtils.w("连接断开，重置所有状态");
        // The null token removes every pending sendRun, timeoutRun and snapshot job on the writer
        // thread.
        threadHandler.removeCallbacksAndMessages(null);
        isSending = false;
        isNotifyOpen = false;
        isOTA = false;
        commandList.clear();
    }

   //增加校验核
    private byte[] addSumCheck(byte[] data) {
        // Sums all bytes as unsigned values and keeps the low 8 bits, then inserts that byte at
        // index 3 and shifts the rest right; data needs at least 3 bytes. Example: {01,02,FF,04}
        // sums to 262, low byte 06, giving {01,02,FF,06,04}.
        long sum = 0;
        for (byte datum : data) {
            long b = datum;
            if (b < 0) {
                b += 256;
            }
            sum += b;
        }
        long sumCheck = 0xff & sum;
        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, 3);
        result[3] = (byte) sumCheck;
        System.arraycopy(data, 3, result, 4, data.length - 3);
        return result;
    }


    //发送图片
    public void sendSnapShotBp(Bitmap mBitmap) {
        if (mBitmap == null) return;
        // Processing runs on the writer thread, so it never overlaps sendRun.
        threadHandler.post(new Runnable() {
            @Override
            public void run() {


                LogUtils.d("onSnapshotReady: " + mBitmap.getWidth() + mBitmap.getHeight());
                // Scaled to the configured nav picture size, compressed by BitmapUtils with the
                // configured byte size as its limit, decoded back and converted to RGB565 bytes.
                Bitmap compressBmp = BitmapUtils.scaleBitmap(mBitmap, AppConfig.getInstance().getNavPicWidth(), AppConfig.getInstance().getNavPicHeight());
                //压缩图片 如果大于指定图片大小
                byte[] bytes = BitmapUtils.compressAndSaveImage2(compressBmp, MyApp.getApplication().getApplicationContext().getFilesDir() + "/nav",
                        "tmp", AppConfig.getInstance().getNavPicSize());
                // A failed compress or decode drops the picture without any event.
                if (bytes == null) return;
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);
                if (bitmap == null) return;
                LogUtils.d("bitmap2 sendNavPic: " + bitmap.getWidth() + bitmap.getHeight());
                byte[] sendBytes = BitmapUtils.handle565BmpBitmap2(bitmap, false);
                if (bytes != null) {
                    // Pictures whose RGB565 data is not smaller than the configured size are
                    // skipped without any event.
                    if (sendBytes.length < AppConfig.getInstance().getNavPicSize()) {
                        // Queued on NotifyWriteUtils, not this class's queue: a start status with
                        // the total length, chunks of MTU minus 12 bytes, the remainder, then an
                        // end status.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendNavPicStatus(1, sendBytes.length));
                        //单次最大发送长度
                        int MAX_SEND_LENGTH = AppConfig.getInstance().getMtu() - 12;
                        while (sendBytes.length > MAX_SEND_LENGTH) {
                            //传输的数据
                            byte[] dataLength = new byte[MAX_SEND_LENGTH];
                            System.arraycopy(sendBytes, 0, dataLength, 0, dataLength.length);

                            //剩余的数据
                            byte[] tmp = new byte[sendBytes.length - MAX_SEND_LENGTH];
                            System.arraycopy(sendBytes, MAX_SEND_LENGTH, tmp, 0, tmp.length);

                            //组装发送数据
                            byte[] sendNavPic = CommandUtils.sendNavPic(dataLength);
                            NotifyWriteUtils.getInstance().write(sendNavPic);

                            sendBytes = tmp;
                        }
                        byte[] sendNavPic = CommandUtils.sendNavPic(sendBytes);
                        NotifyWriteUtils.getInstance().write(sendNavPic);
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendNavPicStatus(0, 0));
                        // The next-nav event is posted as soon as the frames are queued, not when
                        // they are sent.
                        EventBus.getDefault().post("event_send_next_nav");
                    }

                }
            }
        });
    }
}
