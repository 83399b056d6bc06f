// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

import android.bluetooth.le.ScanCallback;

/**
 * Why a scan could not start (ScanCallback error codes).
 */
public enum ScanFailure {
    ALREADY_STARTED(ScanCallback.SCAN_FAILED_ALREADY_STARTED),
    APPLICATION_REGISTRATION_FAILED(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED),
    INTERNAL_ERROR(ScanCallback.SCAN_FAILED_INTERNAL_ERROR),
    FEATURE_UNSUPPORTED(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED),
    OUT_OF_HARDWARE_RESOURCES(5),
    SCANNING_TOO_FREQUENTLY(6),
    UNKNOWN(-1);

    public final int value;

    ScanFailure(int value) {
        this.value = value;
    }

    static ScanFailure fromValue(int value) {
        for (ScanFailure failure : values()) {
            if (failure.value == value) {
                return failure;
            }
        }
        return UNKNOWN;
    }
}
