// Stand-in for Qiyu's message sending (not served). No chat session exists here, so nothing is sent.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.ProductDetail;

public class MessageService {

    public static void sendMessage(UnicornMessageBuilder.TextMessage message) {
    }

    public static void sendProductMessage(ProductDetail detail) {
    }
}
