package com.lanremex.mtwear.function.camera.lib.listener;

import android.graphics.Bitmap;

/**
 * 拍照 / 录像结果
 */
public interface JCameraListener {
    /**
     * 拍照完成；拍照失败时 bitmap 为 null
     */
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
