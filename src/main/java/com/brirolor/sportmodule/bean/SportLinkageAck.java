package com.brirolor.sportmodule.bean;

/**
 * The watch's answer to a start or end workout request from the phone (posted on EventBus).
 * state 5 means the watch is locked; the sport screens read the other codes.
 */
public class SportLinkageAck {
    private int mode;
    private int state;

    public SportLinkageAck(int mode, int state) {
        this.mode = mode;
        this.state = state;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }
}
