/*
 * Read-only dial record with a getter for each field and no setters or constructor, so its values
 * arrive by matching JSON keys to field names, such as dial_id and alias_en.
 */
package com.lanremex.mtwear.network.bean;

/**
 * A dial the member owns; bin_size in bytes.
 */
public class OwnerDialDetailBean {
    private int dial_id;
    private String title;
    private String alias;
    private String alias_en;
    private String thumb;
    private String bin_file;
    /**
     * A long, so a size past Integer.MAX_VALUE bytes still fits.
     */
    private long bin_size;

    public int getDial_id() {
        return dial_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getAlias_en() {
        return alias_en;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBin_file() {
        return bin_file;
    }

    public long getBin_size() {
        return bin_size;
    }
}
