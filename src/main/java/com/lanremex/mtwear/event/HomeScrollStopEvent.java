package com.lanremex.mtwear.event;

/**
 * The home screen stopped scrolling at this position.
 */
public class HomeScrollStopEvent {

    private int scrollX;
    private int scrollY;

    public HomeScrollStopEvent(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }
}
