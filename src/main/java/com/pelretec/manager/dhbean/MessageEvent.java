/*
 * Both tag and message are public, so they can be read directly or through the getters.
 */
package com.pelretec.manager.dhbean;

/**
 * EventBus 事件：tag 区分来源，message 为内容，code 为附加的编号
 */
public class MessageEvent {

    public String tag;
    public Object message;
    private int code;

    public MessageEvent(String tag, Object message, int code) {
        this.tag = tag;
        this.message = message;
        this.code = code;
    }

    /**
     * This constructor leaves code at 0.
     */
    public MessageEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public Object getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
