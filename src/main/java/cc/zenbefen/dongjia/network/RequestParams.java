package cc.zenbefen.dongjia.network;

import java.util.HashMap;

/**
 * NetUtils' request parameters under the names some callers use: create/baseParams start a map
 * with the version parameters, build/sign add the user and the signature, splitUrls/parsePics
 * read a JSON array of picture paths.
 */
public class RequestParams {

    public static HashMap<String, String> create() {
        return NetUtils.getVersionedParams();
    }

    public static HashMap<String, String> baseParams() {
        return NetUtils.getVersionedParams();
    }

    public static HashMap<String, String> build(HashMap<String, String> params) {
        return NetUtils.getLoginedSignedMap(params);
    }

    public static HashMap<String, String> sign(HashMap<String, String> params) {
        return NetUtils.getLoginedSignedMap(params);
    }

    public static String[] splitUrls(String json) {
        return NetUtils.getStringArray(json);
    }

    public static String[] parsePics(String json) {
        return NetUtils.getStringArray(json);
    }
}
