/*
 * Records which of nine update parts are pending, each as a boolean flag, and isAnyUpdate folds
 * them into one answer. The constructor sets every flag to false, which matches Java's default for
 * boolean fields. Setters then turn single parts on or off.
 */
package com.lanremex.mtwear.ble.bean;

public class OtaUpdateInfoBean {

    private boolean isMainUpdate;
    private boolean isSettingUpdate;
    private boolean isInnerSourceUpdate;//内部资源更新
    private boolean isOuterSourceUpdate;//外部资源更新
    private boolean isBeepUpdate;
    private boolean isDspXipUpdate;//dsp
    private boolean isDspCodeUpdate;//dsp
    private boolean isSifliInitUpdate;
    private boolean isSifliFontUpdate;

    public OtaUpdateInfoBean() {
        isMainUpdate = false;
        isSettingUpdate = false;
        isInnerSourceUpdate = false;
        isOuterSourceUpdate = false;

        isBeepUpdate = false;
        isDspXipUpdate = false;
        isDspCodeUpdate = false;

        isSifliInitUpdate = false;
        isSifliFontUpdate = false;
    }

    public boolean isMainUpdate() {
        return isMainUpdate;
    }

    public void setMainUpdate(boolean mainUpdate) {
        isMainUpdate = mainUpdate;
    }

    public boolean isSettingUpdate() {
        return isSettingUpdate;
    }

    public void setSettingUpdate(boolean settingUpdate) {
        isSettingUpdate = settingUpdate;
    }

    public boolean isInnerSourceUpdate() {
        return isInnerSourceUpdate;
    }

    public void setInnerSourceUpdate(boolean innerSourceUpdate) {
        isInnerSourceUpdate = innerSourceUpdate;
    }

    public boolean isOuterSourceUpdate() {
        return isOuterSourceUpdate;
    }

    public void setOuterSourceUpdate(boolean outerSourceUpdate) {
        isOuterSourceUpdate = outerSourceUpdate;
    }

    public boolean isBeepUpdate() {
        return isBeepUpdate;
    }

    public void setBeepUpdate(boolean beepUpdate) {
        isBeepUpdate = beepUpdate;
    }

    public boolean isDspXipUpdate() {
        return isDspXipUpdate;
    }

    public void setDspXipUpdate(boolean dspXipUpdate) {
        isDspXipUpdate = dspXipUpdate;
    }

    public boolean isDspCodeUpdate() {
        return isDspCodeUpdate;
    }

    public void setDspCodeUpdate(boolean dspCodeUpdate) {
        isDspCodeUpdate = dspCodeUpdate;
    }

    public boolean isSifliInitUpdate() {
        return isSifliInitUpdate;
    }

    public void setSifliInitUpdate(boolean sifliInitUpdate) {
        isSifliInitUpdate = sifliInitUpdate;
    }

    public boolean isSifliFontUpdate() {
        return isSifliFontUpdate;
    }

    public void setSifliFontUpdate(boolean sifliFontUpdate) {
        isSifliFontUpdate = sifliFontUpdate;
    }

    /**
     * ORs all nine flags with short-circuiting, so it returns true at the first set flag and false
     * only when all nine are false. A new flag must be added here too, or it will not count.
     */
    public boolean isAnyUpdate(){
        return isMainUpdate||isSettingUpdate||isInnerSourceUpdate||isOuterSourceUpdate||
                isBeepUpdate|| isDspXipUpdate||isDspCodeUpdate||isSifliInitUpdate||isSifliFontUpdate;
    }
}
