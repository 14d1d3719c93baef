// Stand-in for Xiaomi push's message (not served).
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {

    /**
     * Nothing sets these, so each stays null, unlike the messages Xiaomi's SDK fills.
     */
    private String messageId;
    private String title;
    private String description;
    private String content;
    private final Map<String, String> extra = new HashMap<>();

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", description=" + description
                + ", content=" + content + ", extra=" + extra + "}";
    }
}
