package cc.zenbefen.dongjia.http.request;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the older API classes being described: the server path, its parameters and the
 * type its answer is parsed into (a TypeToken, so generic answers such as Bean<T> keep their
 * type argument).
 */
public class ApiRequest<T> {

    private final String path;
    private final Map<String, Object> params = new HashMap<>();
    private Type type;

    public ApiRequest(String path) {
        this.path = path;
    }

    public ApiRequest<T> param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ApiRequest<T> type(TypeToken<T> typeToken) {
        this.type = typeToken.getType();
        return this;
    }
}
