/*
 * Callback with no arguments; JCameraView calls it when its thumbnail is tapped.
 */
package com.lanremex.mtwear.function.camera.lib.listener;

/**
 * 相机界面按钮点击回调
 */
public interface ClickListener {
    void onClick();
}
