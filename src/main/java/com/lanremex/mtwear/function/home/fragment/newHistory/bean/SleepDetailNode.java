/*
 * Leaf node beneath a sleep date node, holding a content string and the list of SleepItemBean
 * segments it describes.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class SleepDetailNode extends BaseExpandNode implements Serializable {
    private List<SleepItemBean> sleepItemBeanList;
    private String content;

    public SleepDetailNode(String content, List<SleepItemBean> sleepItemBeanList) {
        this.content = content;
        this.sleepItemBeanList = sleepItemBeanList;
    }

    public String getContent() {
        return content;
    }

    public List<SleepItemBean> getSleepItemBeanList() {
        return sleepItemBeanList;
    }

    /**
     * Returns null rather than a list, so no child nodes exist beneath this one.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

}
