package com.lanremex.mtwear.network.bean;

/**
 * An AI painting task: while it runs, waiting is the expected time such as "30s"; when done,
 * image is the picture URL.
 */
public class TextToImgBean {
    private String task_id;
    private String waiting;
    private String image;

    public String getTask_id() {
        return task_id;
    }

    public String getWaiting() {
        return waiting;
    }

    public String getImage() {
        return image;
    }
}
