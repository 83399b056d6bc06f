/*
 * Sends queued commands to the watch one at a time over Bluetooth LE. write appends byte arrays to
 * a static queue and, when nothing is in flight, posts sendRun to a private HandlerThread. Each
 * run writes the head command, split into 0x2B 0x03 framed pieces when longer than mtu - 5, and
 * only then removes it. A command whose first byte is CommandUtils.ACK_HEADER keeps isSending set
 * until resetStatus runs or TIMEOUT_RUN fires 100 seconds later, while other commands release the
 * queue at once; resetAll drops every queued command and posted callback.
 */
package com.lanremex.mtwear.ble.camera;

import android.os.Handler;
import android.os.HandlerThread;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.function.home.activity.MainActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.WriteLogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 照相是同意处理的单例
 * 截取发送实现单例--------------
 * 作用：防止数据发送不连贯 ，增加超时机制，防止发送失败导致中断处理
 */

public class CameraNotifyWriteUtils {

    /**
     * write adds from the caller's thread while sendRun reads and removes the head on writeThread;
     * the copy-on-write list lets both touch it without extra locking.
     */
    private final static List<byte[]> commandList = new CopyOnWriteArrayList<>();

    private static CameraNotifyWriteUtils instance;

    /**
     * 标记当前是否在发送数据
     */
    private static boolean isSending = false;
    //是否清空了数据了
    private static boolean isClearData = true;
    //是否正在ota
    private static boolean isOTA = false;
    /**
     * 线程
     */
    private final HandlerThread handlerThread = new HandlerThread("writeThread");


    private Handler threadHandler;


    /**
     * Reaches the singleton through instance. It is only posted from sendRun, which exists only
     * after getInstance has built it. During OTA it drops the whole queue; otherwise it releases
     * isSending and restarts the queue.
     */
    private static final Runnable TIMEOUT_RUN = () -> {
        //如果当前处于ota 状态，清空其他状态
        if (isOTA) {
            instance.resetAll();
            return;
        }

        LogUtils.e("timeoutRun send timeout ------");
        WriteLogUtils.initWrite("手表端回复超时 断开连接");
        instance.resetStatus();
    };


    private CameraNotifyWriteUtils() {
        // The thread is started before getLooper because getLooper returns null for a thread that
        // is not yet alive; every Runnable posted to threadHandler then runs on that one thread,
        // in order.
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    public static CameraNotifyWriteUtils getInstance() {
        if (instance == null) {
            instance = new CameraNotifyWriteUtils();
        }
        return instance;
    }

    /**
     * A null argument adds nothing and, when idle, only schedules another sendRun for what is
     * already queued. resetStatus relies on this.
     */
    public void write(byte[] writeBytes) {

        if (writeBytes != null) {
            commandList.add(writeBytes);
        }

        // Only an idle queue posts sendRun, and each run sends at most one command.
        if (!isSending) {
            isSending = true;
            threadHandler.post(sendRun);
        }
    }

    private int destPos = 0;
    private boolean  sendExitCamera = true;
    private boolean  isCameraOpen = false;
    private boolean isNotifyOpen = false;

    private final Runnable sendRun = () -> {
        try {
            LogUtils.e("write isSending: " + isSending);
            List<byte[]> localList = commandList;

            if (localList.size() == 0) {
                //队列为空时不再重新投递
                isSending = false;
                return;
            }

            // The head is only read here and leaves the queue after its last frame is written; an
            // empty array throws on the next line and reaches the catch with the command still
            // queued.
            byte[] bytes = localList.get(0);
            byte flag = bytes[0];
            int mtu = AppConfig.getInstance().getMtu();
            int first_length = mtu - 5;

            boolean result;
            //如果数据长度小于和等于 mtu - 5，则直接发送
            if (bytes.length <= first_length) {
                result = MBleManager.getInstance().writeData(bytes);
                LogUtils.e("write success: " + result);
                /*
                    写入特征只是写到蓝牙队列，是否真的发送成功还是要等待回调的。
                    当返回false时，表明没有发送成功，需要重新发送。
                 */
                if (!result) {
                    // One retry; if it also fails, everything is reset as for the split packets.
                    Thread.sleep(20);
                    result = MBleManager.getInstance().writeData(bytes);
                }

                if (!result) {
                    // The whole queue is dropped, and because resetAll also clears isOTA, the
                    // TIMEOUT_RUN posted next takes its resetStatus branch, which with an empty
                    // queue only clears isSending.
                    resetAll();
                    threadHandler.post(TIMEOUT_RUN);
                    return;
                }
            } else {
                //除了按照本大小分包，还要保证下一个包的起始 占用前三个字节
                byte[] result_bytes_first;
                while (bytes.length > first_length) {
                    int next_len = bytes.length - first_length;
                    //拷贝出一包数据大小
                    result_bytes_first = new byte[first_length];
                    System.arraycopy(bytes, 0, result_bytes_first, 0, result_bytes_first.length);
                    //剩余的数据再拷贝出来
                    byte[] result_bytes_last = new byte[next_len];
                    System.arraycopy(bytes, first_length, result_bytes_last, 0, result_bytes_last.length);

                    // Each full frame is mtu - 3 bytes, the two-byte prefix plus first_length
                    // payload bytes. With mtu 23 (first_length 18), a 40-byte command goes out as
                    // frames carrying bytes 0-17 and 18-35, then a last frame of 2 + 4 = 6 bytes.
                    byte[] left_bytes = new byte[mtu - 3];
                    left_bytes[0] = (byte) 0x2B;
                    left_bytes[1] = (byte) 0x03;
                    //剩余数据去掉前两字节，后移2为放入总数据
                    System.arraycopy(result_bytes_first, 0, left_bytes, 2, result_bytes_first.length);
                    result = MBleManager.getInstance().writeData(left_bytes);
                    LogUtils.e("write success: " + result);
                    // Middle frames get up to two retries 100 ms apart; single commands and last
                    // frames get one retry after 20 ms.
                    if (!result) {
                        Thread.sleep(100);
                        result = MBleManager.getInstance().writeData(left_bytes);
                    }

                    if (!result) {
                        Thread.sleep(100);
                        result = MBleManager.getInstance().writeData(left_bytes);
                    }

                    if (!result) {

                        resetAll();

                        threadHandler.post(TIMEOUT_RUN);
                        return;
                    }
                    //交换获取的数据，下次继续按照最大包长度分包
                    bytes = result_bytes_last;
                }
                //当发送的长度不大于MTU时，从新分包发送
                //最后剩余的数据包，最前面加入0x2B，0x03，最后发过去组装起来，实际最大的数据结构就是MTU
                byte[] last_bytes = new byte[bytes.length + 2];
                last_bytes[0] = (byte) 0x2B;
                last_bytes[1] = (byte) 0x03;
                System.arraycopy(bytes, 0, last_bytes, 2, bytes.length);
                result = MBleManager.getInstance().writeData(last_bytes);

                if (!result) {
                    Thread.sleep(20);
                    result = MBleManager.getInstance().writeData(last_bytes);
                }

                if (!result) {
                    resetAll();
                    threadHandler.post(TIMEOUT_RUN);
                    return;
                }

            }
            if (localList.size() > 0) {
                localList.remove(0);
            }

            // Without MainActivity the reply is not awaited, and resetStatus moves straight on to
            // any command still queued.
            if(!ActivityCollectorUtils.isActivityExist(MainActivity.class)){
                resetStatus();
                return;
            }


            //判断没有发送成功 不循环发送下面的指令----
            if (flag == CommandUtils.ACK_HEADER) {
                // isSending stays true, so write calls meanwhile only queue; resetStatus cancels
                // this timer, and if it fires first TIMEOUT_RUN calls resetStatus to continue.
                threadHandler.postDelayed(TIMEOUT_RUN, 100 * 1000);
            } else {
                resetStatus();
            }
        } catch (Exception e) {
            // This also catches an interrupted sleep; nothing is reposted, so the queue resumes
            // only on the next write call.
            e.printStackTrace();
            isSending = false;
        }
    };

    private void resetStatus() {
        LogUtils.e("resetStatus ------");
        // Cancelling the pending timeout first stops a stale TIMEOUT_RUN from cutting short the
        // next command's wait; write(null) then restarts the queue without adding anything.
        threadHandler.removeCallbacks(TIMEOUT_RUN);
        isSending = false;
        if (commandList.size() > 0) {
            write(null);
            return;
        }
    }

    public void resetAll() {
        LogUtils.w("连接断开，重置所有状态");
        // Clearing all callbacks and messages cancels an already posted sendRun as well as
        // TIMEOUT_RUN, so nothing posted earlier runs against the emptied queue.
        threadHandler.removeCallbacksAndMessages(null);
        isSending = false;
        isNotifyOpen = false;
        isOTA = false;
        commandList.clear();
    }
}
