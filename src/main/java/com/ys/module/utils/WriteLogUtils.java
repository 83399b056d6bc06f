/*
 * Appends timestamped lines to one text file per day under the app's files/log directory. Writing
 * happens on a single background thread, so callers do not block and lines keep their call order.
 * The timestamp and the file name are both taken on the caller's thread. init must run first:
 * until then logDir is null and printLog is false, so initWrite does nothing.
 */
package com.ys.module.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把日志按天追加写入 files/log/yyyy-MM-dd.txt（后台单线程写）；printLog 为 true 时同时输出到 logcat
 */
public class WriteLogUtils {
    private static final String TAG = "WriteLogUtils";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static File logDir;
    private static boolean printLog;

    public static void init(Context context, boolean print) {
        logDir = new File(context.getFilesDir(), "log");
        printLog = print;
    }

    public static void initWrite(String msg) {
        if (printLog) {
            Log.i(TAG, msg);
        }
        if (logDir == null) {
            return;
        }
        // One Date feeds both the line stamp and the file name. A call made just before midnight
        // therefore lands in the file of the day shown in its stamp.
        Date now = new Date();
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(now) + " " + msg + "\n";
        File file = new File(logDir, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now) + ".txt");
        // The single-thread executor runs tasks in submission order, so writes to the same file
        // never interleave.
        executor.execute(() -> {
            // The directory is created lazily on the writer thread. If it cannot be made, that
            // line is dropped.
            if (!logDir.exists() && !logDir.mkdirs()) {
                return;
            }
            // Opening with append set to true adds to the day's file instead of replacing it.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line);
            } catch (IOException e) {
                Log.e(TAG, "write log failed", e);
            }
        });
    }
}
