/*
 * Collects request parameters as string key/value pairs. The typed addParam overloads convert
 * values with String.valueOf, and typed getters parse them back, returning 0, false or a given
 * default when a key is missing or unparsable. Every mutator returns the same builder, so calls
 * chain. setParams swaps in the caller's map, and later additions write into that map.
 */
package cc.zenbefen.dongjia.http;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamBuilder implements Serializable {
    private HashMap<String, String> params = new HashMap<>();

    private ParamBuilder() {
        params = new HashMap<>();
    }

    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    /**
     * No copy is made: the builder and the caller share this map, so a later addParam changes
     * both.
     */
    public ParamBuilder setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Returns the live map rather than a copy, so additions after build still show up in it.
     */
    public HashMap<String, String> build(boolean encrypt) {
        return params;
    }

    public ParamBuilder addParam(String key, Integer value) {
        if (value == null) {
            return this;
        }
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder addParam(String key, Double value) {
        if (value == null) {
            return this;
        }
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder addParam(String key, Boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder addParam(String key, Long value) {
        if (value == null) {
            return this;
        }
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder addParam(String key, Short value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder addParam(String key, String value) {
        if (value == null) {
            return this;
        }
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder addParam(HashMap<String, String> newParams) {
        for (Map.Entry<String, String> newParam : newParams.entrySet()) {
            // Entries from newParams overwrite existing keys, so on a duplicate key the new value
            // wins.
            params.put(newParam.getKey(), newParam.getValue());
        }
        return this;
    }

    /**
     * Returns "" for a missing key, but null for a key stored with a null value, which only
     * setParams or the map overload can store.
     */
    public String getStringValue(String key) {
        if (params.containsKey(key)) {
            return params.get(key);
        }
        return "";
    }

    public double getDouble(String key) {
        if (params.containsKey(key)) {
            try {
                return Double.valueOf(params.get(key));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;

    }

    public float getFloat(String key) {
        if (params.containsKey(key)) {
            try {
                return Float.valueOf(params.get(key));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;

    }

    /**
     * Parse failures fall back to 0: "3.5" or "abc" makes Integer.valueOf throw, and so does a
     * value outside int range.
     */
    public int getInt(String key) {
        if (params.containsKey(key)) {
            try {
                return Integer.valueOf(params.get(key));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public int getInt(String key, int defValue) {
        if (params.containsKey(key)) {
            try {
                return Integer.valueOf(params.get(key));
            } catch (Exception e) {
                return defValue;
            }
        }
        return defValue;
    }

    public long getLong(String key) {
        if (params.containsKey(key)) {
            try {
                return Long.valueOf(params.get(key));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;

    }

    public short getShort(String key) {
        if (params.containsKey(key)) {
            try {
                return Short.valueOf(params.get(key));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Boolean.valueOf never throws; any text other than "true", ignoring case, yields false.
     */
    public boolean getBoolean(String key) {
        if (params.containsKey(key)) {
            try {
                return Boolean.valueOf(params.get(key));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
