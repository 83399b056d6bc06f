package com.lanremex.mtwear.ble.enums;

/**
 *   项目描述 同步状态 -----
 **/

public enum  DataStatus {
        //空闲态
        IDLE,
        //收到刷新列表的通知  预示着数据要同步
        SYNCHRONIZE,
        //同步当天的数据
        SYNC_TODAY_DATA,
        //同步表盘设置----
        SYNC_DIAL
}
