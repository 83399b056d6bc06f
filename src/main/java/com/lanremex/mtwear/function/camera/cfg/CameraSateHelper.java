/*
 * A single shared instance relays each photo result to all registered callbacks: notifySuccess()
 * passes the saved path and notifyFailure() passes an error code.
 */
package com.lanremex.mtwear.function.camera.cfg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把相机拍照结果转告注册的监听者（MainActivity 据此回复手表）
 */
public class CameraSateHelper {

    private static final CameraSateHelper INSTANCE = new CameraSateHelper();

    /**
     * Copy-on-write, so a callback can unregister while a notify loop is iterating without
     * breaking the loop.
     */
    private final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CameraSateHelper getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CameraCallback callback) {
        // Null and already registered callbacks are skipped, so each callback hears a result once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public void notifySuccess(String path) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoSuccess(path);
        }
    }

    public void notifyFailure(int code) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoFailure(code);
        }
    }

    public interface CameraCallback {
        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int code);
    }
}
