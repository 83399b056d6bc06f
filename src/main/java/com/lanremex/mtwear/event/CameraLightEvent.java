package com.lanremex.mtwear.event;

/**
 * Watch switches the camera flash: direction 1 turns it on, anything else off.
 */
public class CameraLightEvent {

    private int direction;

    public CameraLightEvent(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }
}
