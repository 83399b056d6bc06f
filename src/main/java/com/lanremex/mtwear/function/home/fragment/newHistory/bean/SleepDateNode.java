/*
 * Parent node for an expandable list built on the imported adapter library's BaseExpandNode,
 * pairing a content string with the child nodes shown beneath it and, optionally, the
 * SleepDataBean behind it. The adapter reaches the children through getChildNode, and both
 * constructors start the node collapsed.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.brirolor.database.bean.health.SleepDataBean;

import java.util.List;

public class SleepDateNode extends BaseExpandNode {
    private SleepDataBean entity;

    private String content;
    private List<BaseNode> sleepDetailListNode;

    public SleepDateNode(List<BaseNode> sleepDetailListNode, String content) {
        this.content = content;
        this.sleepDetailListNode = sleepDetailListNode;

        setExpanded(false);
    }


    /**
     * Same as the two-argument form but also keeps entity; nodes made with the other constructor
     * return null from getEntity.
     */
    public SleepDateNode(List<BaseNode> sleepDetailListNode, String content, SleepDataBean entity) {
        this.content = content;
        this.sleepDetailListNode = sleepDetailListNode;

        this.entity = entity;
        setExpanded(false);
    }

    public List<BaseNode> getSleepDetailListNode() {
        return sleepDetailListNode;
    }

    public SleepDataBean getEntity() {
        return entity;
    }

    public String getContent() {
        return content;
    }

    /**
     * Hands back the same list reference given to the constructor, so later edits to that list
     * change this node's children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return sleepDetailListNode;
    }

}
