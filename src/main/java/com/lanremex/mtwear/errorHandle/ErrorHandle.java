package com.lanremex.mtwear.errorHandle;

import android.app.Application;
import android.util.Log;

import com.ys.module.utils.WriteLogUtils;

/**
 * Does the work of ErrorCaught: writes the uncaught exception to the app log file, then hands it to
 * the handler that was installed before, so the process ends as it would have.
 */
public class ErrorHandle {

    private final Application app;
    private final Thread.UncaughtExceptionHandler defHandler;

    public ErrorHandle(Application app, Thread.UncaughtExceptionHandler defHandler) {
        this.app = app;
        this.defHandler = defHandler;
    }

    public void excute(Thread t, Throwable e) {
        WriteLogUtils.initWrite("uncaught exception in " + t.getName() + " (" + app.getPackageName() + "): "
                + Log.getStackTraceString(e));
        if (defHandler != null) {
            defHandler.uncaughtException(t, e);
        }
    }
}
