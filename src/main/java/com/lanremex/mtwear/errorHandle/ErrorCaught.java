/*
 * Installs a replacement default uncaught-exception handler. The constructor saves the previous
 * default and passes it to ErrorHandle along with the app, then registers itself, so uncaught
 * throwables end up in ErrorHandle.excute.
 */
package com.lanremex.mtwear.errorHandle;

import android.app.Application;

/**
 * @ClassName: ErrorCaught
 */
public class ErrorCaught implements Thread.UncaughtExceptionHandler {
    private ErrorHandle errHandle;
    public ErrorCaught(Application app) {
        // 保存系统默认的异常处理器
        Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 系统默认的异常处理器与我们自定义的ExceptionHandler 绑定，搞事情的时候就交给ExceptionHandler这哥们
        errHandle = new ErrorHandle(app, defHandler);

        // 把我们自己的ExceptionHandler 设为所有线程默认的未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        errHandle.excute(t, e);//真正处理异常的方法
    }
}
