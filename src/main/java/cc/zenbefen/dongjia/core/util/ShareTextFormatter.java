package cc.zenbefen.dongjia.core.util;

import cc.zenbefen.dongjia.djinterceptor.ApiParams;

import org.json.JSONObject;

import java.util.Map;

/**
 * The values the older web pages' djsign callback gets: the request headers plus the page's
 * djsign, as JSON. API version 3 takes the same values.
 */
public class ShareTextFormatter {

    public static String format(String sign) {
        Map<String, String> values = ApiParams.commonHeaders();
        values.put("djsign", sign == null ? "" : sign);
        return new JSONObject(values).toString();
    }

    public static String formatV3(String sign) {
        return format(sign);
    }
}
