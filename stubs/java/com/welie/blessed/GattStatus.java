// Stand-in for the BLESSED library (com.welie.blessed, BLE on Android), which is not served here;
// written from the calls the app makes (the app also needs setNotifyNormal, which only the
// maker's modified copy had).
package com.welie.blessed;

/**
 * Result of a GATT operation. Codes without an entry here are reported as FAILURE.
 */
public enum GattStatus {
    SUCCESS(0x00),
    READ_NOT_PERMITTED(0x02),
    WRITE_NOT_PERMITTED(0x03),
    INSUFFICIENT_AUTHENTICATION(0x05),
    REQUEST_NOT_SUPPORTED(0x06),
    INVALID_ATTRIBUTE_VALUE_LENGTH(0x0D),
    INSUFFICIENT_ENCRYPTION(0x0F),
    CONNECTION_CONGESTED(0x8F),
    FAILURE(0x101);

    public final int value;

    GattStatus(int value) {
        this.value = value;
    }

    static GattStatus fromValue(int value) {
        for (GattStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return FAILURE;
    }
}
