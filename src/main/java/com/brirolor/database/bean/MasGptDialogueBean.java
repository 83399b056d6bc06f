package com.brirolor.database.bean;

import java.io.Serializable;

/**
 * GPT 对话记录: type tells question from answer; todoRemind marks an answer already set as a reminder.
 * See MasGptDialogueBeanDao.
 */
public class MasGptDialogueBean implements Serializable {
    /**
     * Boxed Long, so null can stand for an entry with no id assigned yet.
     */
    private Long id;
    private int type;
    private String content;
    /**
     * Boxed Boolean, unlike type, so it can be null as well as true or false. Callers that unbox
     * the result of getTodoRemind must handle null first.
     */
    private Boolean todoRemind;

    public MasGptDialogueBean() {
    }

    public MasGptDialogueBean(Long id, int type, String content, Boolean todoRemind) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.todoRemind = todoRemind;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getTodoRemind() {
        return todoRemind;
    }

    public void setTodoRemind(Boolean todoRemind) {
        this.todoRemind = todoRemind;
    }
}
