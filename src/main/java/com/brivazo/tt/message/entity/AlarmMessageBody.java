package com.brivazo.tt.message.entity;

import java.io.Serializable;

/**
 * 只在本地显示的提示消息正文（比如被拉黑、被禁止聊天）
 */
public class AlarmMessageBody implements Serializable {

    private String type;
    private int code;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
