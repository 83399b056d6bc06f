/*
 * Pairs a cache timestamp with a list of dial previews, so a caller can judge how old the cached
 * list is. The list reference is stored and returned as it is, without copying.
 */
package com.lanremex.mtwear.bean;

import com.lanremex.mtwear.network.bean.DialPreviewBean;

import java.util.List;

public class PreviewCacheBean {

    /**
     * The no-arg constructor leaves this at 0 and the list null.
     */
    private long cacheTime;
    private List<DialPreviewBean> previewBeanList;

    public PreviewCacheBean() {
    }

    public PreviewCacheBean(long cacheTime, List<DialPreviewBean> previewBeanList) {
        this.cacheTime = cacheTime;
        this.previewBeanList = previewBeanList;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public List<DialPreviewBean> getPreviewBeanList() {
        return previewBeanList;
    }

    public void setPreviewBeanList(List<DialPreviewBean> previewBeanList) {
        this.previewBeanList = previewBeanList;
    }
}
