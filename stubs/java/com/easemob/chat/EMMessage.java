// Stand-in for Easemob 2.x's chat message (IM SDK not served).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE
    }

    /**
     * This stub never sets these fields, so getFrom and getType return null, unlike Easemob
     * messages.
     */
    private String from;
    private Type type;
    private final Map<String, String> attributes = new HashMap<>();

    public String getFrom() {
        return from;
    }

    public Type getType() {
        return type;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }
}
