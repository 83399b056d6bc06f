/*
 * A game record that can be written to and read from an Android Parcel, for example to travel in
 * an Intent or Bundle. writeToParcel and the Parcel constructor handle the ten fields in the same
 * fixed order, and CREATOR is what the platform uses to rebuild objects from a parcel. The class
 * exposes no setters.
 */
package com.brinotor.smlibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game of the SDK game server. urls is the address of the H5 game; mode, pc and vertical
 * are its play mode, PC page flag and orientation (1 portrait, 0 landscape).
 */
public class SMGameInfo implements Parcelable {
    private int gid;
    private String gname;
    private String details;
    private String background;
    private String angleMark;
    private int playNum;
    private String urls;
    private int mode;
    private int pc;
    /**
     * An object made with the empty constructor starts as 1. Reading from a parcel overwrites it
     * with whatever value was written.
     */
    private int vertical = 1;

    public SMGameInfo() {
    }

    /**
     * Reads must follow the write order exactly. A field added to only one side, or at a different
     * position, shifts every later value.
     */
    protected SMGameInfo(Parcel in) {
        gid = in.readInt();
        gname = in.readString();
        details = in.readString();
        background = in.readString();
        angleMark = in.readString();
        playNum = in.readInt();
        urls = in.readString();
        mode = in.readInt();
        pc = in.readInt();
        vertical = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gid);
        dest.writeString(gname);
        dest.writeString(details);
        dest.writeString(background);
        dest.writeString(angleMark);
        dest.writeInt(playNum);
        dest.writeString(urls);
        dest.writeInt(mode);
        dest.writeInt(pc);
        dest.writeInt(vertical);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static field by name for the platform to create instances and typed
     * arrays.
     */
    public static final Creator<SMGameInfo> CREATOR = new Creator<SMGameInfo>() {
        @Override
        public SMGameInfo createFromParcel(Parcel in) {
            return new SMGameInfo(in);
        }

        @Override
        public SMGameInfo[] newArray(int size) {
            return new SMGameInfo[size];
        }
    };

    public int getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getDetails() {
        return details;
    }

    public String getBackground() {
        return background;
    }

    public String getAngleMark() {
        return angleMark;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getUrls() {
        return urls;
    }

    public int getMode() {
        return mode;
    }

    public int getPc() {
        return pc;
    }

    public int getVertical() {
        return vertical;
    }
}
