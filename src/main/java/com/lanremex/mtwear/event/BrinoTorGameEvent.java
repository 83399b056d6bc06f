package com.lanremex.mtwear.event;

import com.lanremex.mtwear.bean.GSensorBean;

import java.util.List;

/**
 * Motion-game message from the watch (command 0x28). key 1 carries motion samples (axisGroup
 * groups of x/y/z in list) for game gId; key 2 carries a game status the watch set (4 = closed);
 * key 0 is the watch's answer whether the game was opened.
 */
public class BrinoTorGameEvent {

    private boolean open;
    private int key;
    private int gId;
    private int axisGroup;
    private List<GSensorBean> list;
    private byte status;

    public BrinoTorGameEvent() {
    }

    public BrinoTorGameEvent(boolean open, int key) {
        this.open = open;
        this.key = key;
    }

    public boolean isOpen() {
        return open;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getgId() {
        return gId;
    }

    public void setgId(int gId) {
        this.gId = gId;
    }

    public int getAxisGroup() {
        return axisGroup;
    }

    public void setAxisGroup(int axisGroup) {
        this.axisGroup = axisGroup;
    }

    public List<GSensorBean> getList() {
        return list;
    }

    public void setList(List<GSensorBean> list) {
        this.list = list;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }
}
