/*
 * Records the last sync time for level data, and each call to setLevelData publishes this object
 * to AppConfig and saves it as JSON under key_upload_time_record.
 */
package com.lanremex.mtwear.bean;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

public class UploadTimeBean {

    private long levelData;

    /**
     * 获取等级的上次同步时间
     *
     * @return
     */
    public long getLevelData() {
        return levelData;
    }

    public void setLevelData(long levelData) {
        this.levelData = levelData;
        // Runs after the assignment, so both the AppConfig copy and the saved JSON hold the new
        // value.
        updateRecord();
    }

    private void updateRecord() {
        AppConfig.getInstance().setUploadTimeBean(this);
        SpUtils.saveJsonData("key_upload_time_record", this);
    }
}
