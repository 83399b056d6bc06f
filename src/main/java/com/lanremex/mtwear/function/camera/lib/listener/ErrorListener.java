/*
 * Error callbacks; JCameraView calls onError() when no camera can be opened.
 */
package com.lanremex.mtwear.function.camera.lib.listener;

/**
 * 相机打开失败 / 缺少录音权限
 */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
