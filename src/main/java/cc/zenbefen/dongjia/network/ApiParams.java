package cc.zenbefen.dongjia.network;

import java.util.HashMap;

/**
 * NetUtils' request parameters under another name: create starts a map with the version
 * parameters, build adds the user and the signature.
 */
public class ApiParams {

    public static HashMap<String, String> create() {
        return NetUtils.getVersionedParams();
    }

    public static HashMap<String, String> build(HashMap<String, String> params) {
        return NetUtils.getLoginedSignedMap(params);
    }
}
