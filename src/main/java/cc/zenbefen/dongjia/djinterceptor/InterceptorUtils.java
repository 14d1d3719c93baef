package cc.zenbefen.dongjia.djinterceptor;

import cc.zenbefen.dongjia.model.JSApiBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * H5 签名回调：把请求头（与 token 桥接口同名同值）连同页面给的 djsign 交给页面的 djcallback
 */
public class InterceptorUtils {

    /**
     * The javascript: URL that calls the page's callback with the signed values and the target.
     * The values are {@link ApiParams#commonHeaders()} plus "djsign"; apiVersion chooses no other
     * format here. The last flag is passed on to the callback as its third argument.
     */
    public static String buildSignedUrl(String apiVersion, String sign, String callback, String target, boolean refreshable) {
        Map<String, String> values = ApiParams.commonHeaders();
        values.put("djsign", sign == null ? "" : sign);
        return new JSApiBuilder(callback, new JSONObject(values).toString(), target, refreshable).toString();
    }
}
