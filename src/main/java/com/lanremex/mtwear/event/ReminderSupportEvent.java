package com.lanremex.mtwear.event;

/**
 * Event reminder types the watch supports, as the raw bytes of its reply.
 */
public class ReminderSupportEvent {

    private byte[] bytes;

    public ReminderSupportEvent(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
