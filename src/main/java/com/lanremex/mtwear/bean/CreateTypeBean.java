package com.lanremex.mtwear.bean;

/**
 * An AI painting style (id, name, style code in image, preview picture in resourceId) or, as
 * returned by the AI history request, a made picture (id, image URL). select marks the chosen
 * style, or the pictures in delete mode.
 */
public class CreateTypeBean {

    private int id;
    private String name;
    private String image;
    private boolean select;
    private int resourceId;

    public CreateTypeBean(int id, String name, String image, boolean select, int resourceId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.select = select;
        this.resourceId = resourceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getResourceId() {
        return resourceId;
    }
}
