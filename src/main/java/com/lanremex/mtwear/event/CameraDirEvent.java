package com.lanremex.mtwear.event;

/**
 * Watch asks the camera screen to switch between front and back camera (param byte of the request).
 */
public class CameraDirEvent {

    private int direction;

    public CameraDirEvent(int direction) {
        this.direction = direction;
    }
}
