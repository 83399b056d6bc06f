package com.lanremex.mtwear.event;

/**
 * Watch asks the phone to pair its HID (media key) profile.
 */
public class HidPairEvent {

    private boolean pair;

    public HidPairEvent(boolean pair) {
        this.pair = pair;
    }
}
