package com.lanremex.mtwear.event;

/**
 * A GPT question or answer exchanged with the watch: type is last_m2gpt_question or
 * last_m2gpt_answer.
 */
public class MasgptBleEvent {

    private String type;
    private String content;
    private long timeStamp;

    public MasgptBleEvent(String type, String content, long timeStamp) {
        this.type = type;
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
