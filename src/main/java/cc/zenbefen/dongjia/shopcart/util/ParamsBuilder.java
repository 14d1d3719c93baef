/*
 * Fluent builder for request maps. create starts from a new HashMap, while wrap writes straight
 * into the caller's map. put skips null values. The result is read back with getParams or turned
 * into a JSON string by Gson.
 */
package cc.zenbefen.dongjia.shopcart.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder<K, V> {
    private Map<K, V> params;

    private ParamsBuilder(Map<K, V> origin) {
        this.params = origin;
    }

    public static <K, V> ParamsBuilder<K, V> create() {
        return new ParamsBuilder<>(new HashMap<K, V>());
    }

    public static <K, V> ParamsBuilder<K, V> wrap(Map<K, V> origin) {
        return new ParamsBuilder<>(origin);
    }

    public ParamsBuilder<K, V> put(K key, V value) {
        // A null value is ignored instead of stored. Any entry already under that key keeps its
        // old value.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<K, V> getParams() {
        return params;
    }

    public String toJson4() {
        return new Gson().toJson(params);
    }
}
