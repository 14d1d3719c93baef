/*
 * Unwraps card content by cutting the 4-char markers; the length check stops overlap, so "&dj:dj&"
 * (7 chars, both markers) is returned unchanged.
 */
package cc.zenbefen.dongjia.im;

/**
 * 卡片消息的正文包在 &dj: 和 :dj& 之间，取出其中的 json；不是这种格式时原样返回
 */
public class MessageContentUtils {

    public static String parse(String content) {
        if (content != null && content.length() >= "&dj:".length() + ":dj&".length()
                && content.startsWith("&dj:") && content.endsWith(":dj&")) {
            return content.substring("&dj:".length(), content.length() - ":dj&".length());
        }
        return content;
    }
}
