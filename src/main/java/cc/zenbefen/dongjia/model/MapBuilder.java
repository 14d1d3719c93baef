/*
 * Fluent builder over a map that drops null values on put and can render the map as JSON through
 * Gson.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 构建器
 */

public class MapBuilder<K, V> {

    private Map<K, V> map;

    /**
     * Private, so maps come from create or of. of keeps the given map itself, and put changes that
     * caller-owned map.
     */
    private MapBuilder(Map<K, V> map) {
        this.map = map;
    }

    public static <K, V> MapBuilder<K, V> create() {
        return new MapBuilder<>(new HashMap<>());
    }

    public static <K, V> MapBuilder<K, V> of(Map<K, V> map) {
        return new MapBuilder<>(map);
    }

    public MapBuilder<K, V> put(K key, V value) {
        // A null value is skipped, so it never overwrites an existing entry for the same key. Null
        // keys are still passed through.
        if (value != null) {
            map.put(key, value);
        }

        return this;
    }

    /**
     * Returns the live backing map, so later put calls show up in it.
     */
    public Map<K, V> getMap() {
        return map;
    }

    /**
     * A new Gson is built each call. With create, entry order follows HashMap and is not defined.
     */
    public String toJson2() {
        return new Gson().toJson(map);
    }
}
