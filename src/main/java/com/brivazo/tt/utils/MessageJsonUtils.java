/*
 * Converts between a text message's wrapped body and typed message objects with one shared Gson.
 * parse reads the type from the content through DJMessageType and picks the target class. The
 * typed readers unwrap the JSON with DJMessageType.getMessageContent and turn any failure into
 * null. toJson goes the other way: it serializes an object and wraps the result.
 */
package com.brivazo.tt.utils;

import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.message.entity.VideoMessage;
import com.brivazo.tt.ui.itemview.entity.DJMessageType;
import com.brivazo.tt.ui.itemview.entity.GoodsMessageEntity;
import com.google.gson.Gson;

/**
 * 文本消息正文（&dj:{json}:dj&）和各类消息体之间的转换。解析失败返回 null
 */
public class MessageJsonUtils {

    /**
     * Gson instances are thread-safe, so this one serves every conversion.
     */
    private static final Gson gson = new Gson();

    /**
     * 按正文里的 type 解析：视频消息得到 VideoMessage，商品、订单、退款得到 GoodsMessageEntity
     */
    public static Object parse(TextMessage message) {
        if (message == null || message.getContent() == null) {
            return null;
        }
        // Types not listed here give null, so a null result does not by itself mean the JSON was
        // malformed.
        switch (DJMessageType.from(message.getContent())) {
            case FROM_VIDEO:
                return toVideoMessage(message);
            case FROM_PRODUCT:
            case FROM_NORMAL_ORDER:
            case FROM_AUCTION_ORDER:
            case FROM_SEND_GOODS:
            case FROM_REFUND:
                return parseGoodsEntity(message);
            default:
                return null;
        }
    }

    /**
     * No type check is made: any body is read into GoodsMessageEntity, and fields missing from the
     * JSON keep their defaults.
     */
    public static GoodsMessageEntity parseGoodsEntity(TextMessage message) {
        return fromContent(message, GoodsMessageEntity.class);
    }

    public static VideoMessage toVideoMessage(TextMessage message) {
        return fromContent(message, VideoMessage.class);
    }

    /**
     * 得到包好的正文，可直接作为文本消息的 content
     */
    public static String toJson(Object body) {
        // Serializes with the shared Gson and then wraps; a null body serializes as the JSON text
        // null.
        return DJMessageType.transform(gson.toJson(body));
    }

    private static <T> T fromContent(TextMessage message, Class<T> type) {
        if (message == null || message.getContent() == null) {
            return null;
        }
        try {
            // Any exception, whether from malformed JSON or from unwrapping, is caught and becomes
            // null.
            return gson.fromJson(DJMessageType.getMessageContent(message.getContent()), type);
        } catch (Exception e) {
            return null;
        }
    }
}
