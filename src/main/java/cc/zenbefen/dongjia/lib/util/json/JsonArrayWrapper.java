/*
 * Wraps an org.json JSONArray so reads never throw: a parse failure yields an empty array, and
 * every indexed getter catches JSONException, prints its stack trace and returns a default. The
 * plain getters pass fixed defaults to the OrDefault variants, and getObject returns an empty
 * object wrapper so reads can be chained without null checks.
 */
package cc.zenbefen.dongjia.lib.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayWrapper {
    private final JSONArray array;

    public JsonArrayWrapper(String json) {
        JSONArray tmp = new JSONArray();
        try {
            // When parsing fails, tmp keeps the empty array made above, so size() then returns 0.
            tmp = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.array = tmp;
    }

    public JsonArrayWrapper(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonObjectWrapper getObject(int i) {
        try {
            return new JsonObjectWrapper(array.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObjectWrapper(new JSONObject());
    }

    public String getString(int i) {
        return getStringOrDefault(i, null);
    }

    /**
     * Example: for [1, "x"], getInt(1) cannot read "x" as a number and returns 0; an index past
     * the end also returns 0.
     */
    public int getInt(int i) {
        return getIntOrDefault(i, 0);
    }

    public long getLong(int i) {
        return getLongOrDefault(i, 0L);
    }

    public String getStringOrDefault(int i, String defaultVal) {
        try {
            return array.getString(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public int getIntOrDefault(int i, int defaultVal) {
        try {
            return array.getInt(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    public long getLongOrDefault(int i, long defaultVal) {
        try {
            return array.getLong(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

}
