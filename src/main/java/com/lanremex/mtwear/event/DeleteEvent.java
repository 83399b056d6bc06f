package com.lanremex.mtwear.event;

/**
 * The AI history screen toggled delete mode.
 */
public class DeleteEvent {

    private boolean delete;

    public DeleteEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
