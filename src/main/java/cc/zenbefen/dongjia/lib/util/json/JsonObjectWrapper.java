/*
 * Wraps an org.json JSONObject so keyed reads never throw: an unparsable string gives an empty
 * object, and each getter catches JSONException, prints its stack trace and returns a default. A
 * missing key and a wrongly typed value therefore look the same to callers, which is why isNull is
 * exposed separately. getArray and getObject return empty wrappers on failure and hand nested
 * reads to JsonArrayWrapper or another instance of this class.
 */
package cc.zenbefen.dongjia.lib.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectWrapper {
    private final JSONObject json;

    public JsonObjectWrapper(String json) {
        JSONObject tmp = new JSONObject();
        try {
            tmp = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.json = tmp;
    }

    public JsonObjectWrapper(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns 0 both for a missing key and for a stored 0; use getLongOrDefault or isNull to tell
     * them apart.
     */
    public long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public long getLongOrDefault(String key, long defaultVal) {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int defaultVal) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * Defaults to null, unlike the numeric getters, so a missing key reads as null here.
     */
    public String getString(String key) {
        return getStringOrDefault(key, null);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public String getStringOrDefault(String key, String defaultVal) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public JsonArrayWrapper getArray(String key) {
        try {
            return new JsonArrayWrapper(json.getJSONArray(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonArrayWrapper(new JSONArray());
    }

    public JsonObjectWrapper getObject(String key) {
        try {
            return new JsonObjectWrapper(json.getJSONObject(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObjectWrapper(new JSONObject());
    }
}
