package com.lanremex.mtwear.event;

/**
 * A cropped picture is ready: type says which screen cropped it (1 text to image, 2 image to
 * image, 3 this watch's history, 4 other watches' history), path is the file.
 */
public class CropPathEvent {

    private int type;
    private String path;

    public CropPathEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
