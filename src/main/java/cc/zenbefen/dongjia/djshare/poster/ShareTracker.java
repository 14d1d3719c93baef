package cc.zenbefen.dongjia.djshare.poster;

import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享埋点
 *
 */
public class ShareTracker {
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;
    private static final int TYPE_6 = 6;
    private static final int TYPE_7 = 7;
    private static final int TYPE_8 = 8;
    private static final int TYPE_9 = 9;

    /**
     * 分享埋点上报
     *
     * @param shareType 分享类型
     * @param mediaType 媒体类型
     * @param rsc       rsc 标识
     */
    public static void reportShare(int shareType, int mediaType, long rsc) {
        reportShare(shareType, mediaType, rsc, null);
    }

    /**
     * 分享埋点上报
     *
     * @param shareType  分享类型
     * @param mediaType  媒体类型
     * @param rsc        rsc 标识
     * @param attributes 附加参数, 为空时上报 shareId
     */
    public static void reportShare(int shareType, int mediaType, long rsc, HashMap<String, Object> attributes) {
        sendShareEvent(shareTypeCode(shareType), mediaTypeName(mediaType), rsc, attributes);
    }

    /**
     * 发送分享事件
     *
     * @param shareType  分享类型
     * @param mediaType  媒体类型
     * @param rsc        rsc 标识
     * @param attributes 附加参数, 为空时上报 shareId
     */
    private static void sendShareEvent(int shareType, String mediaType, long rsc, HashMap<String, Object> attributes) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("shareType", shareType);
        properties.put("mediaType", mediaType);
        properties.put("rsc", rsc);
        if (attributes != null) {
            properties.putAll(attributes);
        } else {
            // Without attributes, the current page id is reported as shareId. When attributes are
            // given, no shareId is added, and because putAll runs last, attributes can override
            // shareType, mediaType or rsc.
            properties.put("shareId", EventTracker.getPageId());
        }
        EventTracker.create().setPageName("share").addProperties(properties).send();
    }

    /**
     * 媒体类型
     *
     * @param type 1小程序, 2图片, 其他为网页
     */
    private static String mediaTypeName(int type) {
        if (2 == type) {
            return "image";
        }
        // Any type other than 1 or 2, including 0, is reported as "web".
        return 1 == type ? "minApp" : "web";
    }

    /**
     * 分享类型
     *
     * @param type 分享类型
     * @return 上报的分享类型编码
     */
    private static int shareTypeCode(int type) {
        // Maps the caller's share type to the reported code. This is not a fixed offset: 7 maps to
        // 7, but 9 maps to 6 and 10 to 8. Unlisted values, such as 1, 2 and 8, report 1.
        switch (type) {
            case 3:
                return TYPE_2;
            case 4:
                return TYPE_3;
            case 5:
                return TYPE_4;
            case 6:
                return TYPE_5;
            case 7:
                return TYPE_7;
            case 9:
                return TYPE_6;
            case 10:
                return TYPE_8;
            case 11:
                return TYPE_9;
            default:
                return TYPE_1;
        }

    }
}
