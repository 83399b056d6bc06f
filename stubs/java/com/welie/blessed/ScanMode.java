// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

import android.bluetooth.le.ScanSettings;

/**
 * Scan modes, as ScanSettings values.
 */
public enum ScanMode {
    LOW_POWER(ScanSettings.SCAN_MODE_LOW_POWER),
    BALANCED(ScanSettings.SCAN_MODE_BALANCED),
    LOW_LATENCY(ScanSettings.SCAN_MODE_LOW_LATENCY);

    public final int value;

    ScanMode(int value) {
        this.value = value;
    }
}
