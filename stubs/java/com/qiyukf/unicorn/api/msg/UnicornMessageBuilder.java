// Stand-in for Qiyu's message builder (not served).
package com.qiyukf.unicorn.api.msg;

public class UnicornMessageBuilder {

    public static TextMessage buildTextMessage(String sessionId, String text) {
        return new TextMessage(sessionId, text);
    }

    public static class TextMessage {

        private final String sessionId;
        private final String text;

        TextMessage(String sessionId, String text) {
            this.sessionId = sessionId;
            this.text = text;
        }
    }
}
