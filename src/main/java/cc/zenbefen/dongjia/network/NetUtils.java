/*
 * Builds request parameter maps and the "sign" value that goes with them, and parses small JSON
 * arrays with Gson. A signature is made by sorting the entries by key, joining each key with its
 * value, putting a prefix in front, taking the MD5 and upper-casing it. The prefix is the
 * signed-in user's uid, or a fixed constant when no one is signed in. Callers build the map first
 * and sign it last, because entries added after signing are not covered.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.Reply;
import cc.zenbefen.dongjia.paycenter.ui.MD5Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedString;

public class NetUtils {

    private static final String KEY_VERSION = "version";
    private static final String DEFAULT_UNLOGIN_USER = "YOUR_UNLOGIN_SIGN_USER";

    /**
     * The sort makes the result independent of HashMap order. For example, {b=2, a=1} becomes
     * "a1b2". Any "sign" entry already in the map is included, so sign each map only once. A null
     * value is appended as the text "null".
     */
    private static String getSignKey(HashMap<String, String> postParams) {

        StringBuffer signKey = new StringBuffer();
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(postParams.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {

            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });

        for (Map.Entry<String, String> mapping : list) {

            signKey.append(mapping.getKey()).append(mapping.getValue());

        }

        return signKey.toString();
    }

    private static String getUnLoginedSignKey(HashMap<String, String> postParams) {


        String signWithUser = DEFAULT_UNLOGIN_USER + getSignKey(postParams);

        return MD5Utils.md5(signWithUser).toUpperCase();
    }

    /**
     * Reads the uid from AccountHelper's current user, so call this only while a user is signed
     * in.
     */
    public static String getLoginedSignKey(HashMap<String, String> postParams) {

        String signWithUser = AccountHelper.getInstance().getUser().uid + getSignKey(postParams);

        return MD5Utils.md5(signWithUser).toUpperCase();
    }

    public static HashMap<String, String> getSignedMap(HashMap<String, String> params) {
        params.put("sign", getSignKey(params));
        return params;
    }

    /**
     * The sign is computed before it is put into the map, so it covers only the other entries. The
     * caller's map is changed in place and is also returned.
     */
    public static HashMap<String, String> getUnLoginedSignedMap(HashMap<String, String> params) {
        params.put("sign", getUnLoginedSignKey(params));
        return params;
    }

    public static HashMap<String, String> getLoginedSignedMap(HashMap<String, String> params) {
        params.put("sign", getLoginedSignKey(params));
        return params;
    }

    /**
     * Returns a fresh map each time, so callers can add entries and sign it without touching other
     * requests.
     */
    public static HashMap<String, String> getVersionedParams() {
        HashMap<String, String> versionParams = new HashMap<String, String>();
        versionParams.put(KEY_VERSION, "1.0.1");
        return versionParams;
    }


    public static HashMap<String, TypedString> getMutilpartUnLoginedSignedMap(HashMap<String, String> params) {
        String signKey = "sign";
        HashMap<String, TypedString> newParams = new HashMap<String, TypedString>();
        for (Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator(); iter
                .hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            String value = entry.getValue();
            String key = entry.getKey();
            newParams.put(key, new TypedString(value));
        }
        newParams.put(signKey, new TypedString(getUnLoginedSignKey(params)));
        return newParams;
    }


    public static HashMap<String, TypedString> getMutilpartLoginedSignedMap(HashMap<String, String> params) {
        String signKey = "sign";
        HashMap<String, TypedString> newParams = new HashMap<String, TypedString>();
        for (Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator(); iter
                .hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            String value = entry.getValue();
            String key = entry.getKey();
            newParams.put(key, new TypedString(value));
        }
        // The signature covers the string map, so it matches the TypedString parts built from the
        // same entries.
        newParams.put(signKey, new TypedString(getLoginedSignKey(params)));
        return newParams;
    }


    /**
     * Joins ids with commas and drops the trailing comma. For example, {3, 7} gives "3,7," and
     * then "3,7". An empty array returns "" before the trim, which would otherwise cut an empty
     * string.
     */
    public static String getIdArray(int[] ids) {

        if (ids.length == 0) {
            return "";
        }

        StringBuilder idArray = new StringBuilder();

        for (int id : ids) {
            idArray.append(String.valueOf(id)).append(",");
        }

        return idArray.toString().substring(0, idArray.length() - 1);

    }

    /**
     * Gson parses a JSON array of strings. Malformed JSON makes Gson throw instead of returning a
     * value.
     */
    public static String[] getStringArray(String json) {

        String[] array = new Gson().fromJson(json, String[].class);

        return array;

    }

    public static Reply[] getReplyArray(String json) {

        Reply[] array = new Gson().fromJson(json, Reply[].class);

        return array;

    }
}
