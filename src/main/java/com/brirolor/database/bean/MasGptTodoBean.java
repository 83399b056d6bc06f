/*
 * Serializable record of one to-do reminder, holding a question, its answer and a time kept as a
 * string. MasGptTodoBeanDao.readEntity passes the four fields to the full constructor in this
 * order when it builds an instance from a cursor.
 */
package com.brirolor.database.bean;

import java.io.Serializable;

/**
 * GPT 待办提醒。Table MAS_GPT_TODO_BEAN, one column per field in this order; see MasGptTodoBeanDao.
 */
public class MasGptTodoBean implements Serializable {
    /**
     * Null until the row is inserted. MasGptTodoBeanDao.updateKeyAfterInsert then sets it to the
     * new row id, and hasKey tests it.
     */
    private Long id;
    private String question;
    private String answer;
    /**
     * Stored as text exactly as given; nothing here parses or checks its format.
     */
    private String time;

    public MasGptTodoBean() {
    }

    public MasGptTodoBean(Long id, String question, String answer, String time) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
