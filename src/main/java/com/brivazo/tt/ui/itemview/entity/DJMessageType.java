/*
 * Classifies chat message content by the integer "type" field of its JSON body, after stripping
 * the "&dj:" and ":dj&" markers that may wrap it. transform adds both markers unless both are
 * already present. Content that fails to parse, has no "type", or has an unknown value maps to
 * UNSUPPORTED.
 */
package com.brivazo.tt.ui.itemview.entity;

import org.json.JSONObject;

public enum DJMessageType {
    FROM_PRODUCT(0),
    FROM_NORMAL_ORDER(1),
    FROM_AUCTION_ORDER(2),
    FROM_SEND_GOODS(3),
    FROM_VIDEO(4),
    FROM_SHAKING(5),
    FROM_REFUND(6),
    UNSUPPORTED(-1);
    public int type;

    DJMessageType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

    /**
     * Null content, invalid JSON or a non-integer type all end in the catch and return
     * UNSUPPORTED; for example {"type":4} yields FROM_VIDEO.
     */
    public static DJMessageType from(String content) {
        try {
            content = getMessageContent(content);
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("type")) {
                int type = jsonObject.getInt("type");
                for (DJMessageType djMessageType : DJMessageType.values()) {
                    if (djMessageType.value() == type) {
                        return djMessageType;
                    }
                }
            }
        } catch (Exception e) {

        }
        return UNSUPPORTED;
    }



    /**
     * Wraps content that lacks either marker, so "abc" becomes "&dj:abc:dj&", and already wrapped
     * content is returned unchanged.
     */
    public static String transform(String content) {
        return isDJMessage(content) ? content : "&dj:" + content + ":dj&";
    }

    public static boolean isDJMessage(String content) {
        if (content != null && content.startsWith("&dj:") && content.endsWith(":dj&")) {
            return true;
        }
        return false;
    }

    public static String getMessageContent(String content) {
        // Removes every occurrence of either marker anywhere in the string, not only at the ends;
        // null content throws NullPointerException.
        return content.replace("&dj:", "").replace(":dj&", "");
    }
}
