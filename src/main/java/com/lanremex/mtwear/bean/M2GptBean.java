package com.lanremex.mtwear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the GPT chat: itemType 0 is a question, 1 an answer. todoRemind is null when the
 * answer can't be made a to-do, true when it can be added, false when it already is one. id is the
 * dialogue id (time stamp) the to-do is stored under.
 */
public class M2GptBean implements MultiItemEntity {

    private int itemType;
    private String content;
    private Boolean todoRemind;
    private boolean share;
    private long id;

    public M2GptBean(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public M2GptBean(int itemType, String content, Boolean todoRemind, boolean share, long id) {
        this.itemType = itemType;
        this.content = content;
        this.todoRemind = todoRemind;
        this.share = share;
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean isTodoRemind() {
        return todoRemind;
    }

    public void setTodoRemind(Boolean todoRemind) {
        this.todoRemind = todoRemind;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
