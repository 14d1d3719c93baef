package cc.zenbefen.dongjia.lib.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数 Map 构建器，键为字符串。
 * Values are put as given, null included; Gson leaves null values out of a request body.
 */
public class MapBuilder {

    private final Map<String, Object> map;

    private MapBuilder(Map<String, Object> map) {
        this.map = map;
    }

    public static MapBuilder create() {
        return new MapBuilder(new HashMap<>());
    }

    public MapBuilder put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return map;
    }
}
