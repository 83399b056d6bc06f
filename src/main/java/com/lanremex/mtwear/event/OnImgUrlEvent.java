package com.lanremex.mtwear.event;

/**
 * An AI-made picture was chosen for the DIY watch face.
 */
public class OnImgUrlEvent {

    private String imgUrl;

    public OnImgUrlEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
