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
    private String thumbnail;
    private String angleMark;
    private int playNum;
    private String urls;
    private int mode;
    private int pc;
    private int vertical = 1;
    private int needVip;

    public SMGameInfo() {
    }

    protected SMGameInfo(Parcel in) {
        gid = in.readInt();
        gname = in.readString();
        details = in.readString();
        background = in.readString();
        thumbnail = in.readString();
        angleMark = in.readString();
        playNum = in.readInt();
        urls = in.readString();
        mode = in.readInt();
        pc = in.readInt();
        vertical = in.readInt();
        needVip = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gid);
        dest.writeString(gname);
        dest.writeString(details);
        dest.writeString(background);
        dest.writeString(thumbnail);
        dest.writeString(angleMark);
        dest.writeInt(playNum);
        dest.writeString(urls);
        dest.writeInt(mode);
        dest.writeInt(pc);
        dest.writeInt(vertical);
        dest.writeInt(needVip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAngleMark() {
        return angleMark;
    }

    public void setAngleMark(String angleMark) {
        this.angleMark = angleMark;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public int getNeedVip() {
        return needVip;
    }

    public void setNeedVip(int needVip) {
        this.needVip = needVip;
    }
}
