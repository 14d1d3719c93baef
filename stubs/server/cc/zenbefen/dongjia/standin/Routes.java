// Stand-in server (stands in for the app's backend API): the registry of endpoint paths.
package cc.zenbefen.dongjia.standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a Retrofit path (without a leading "/", e.g. "v4/app/checkVersion") to its handler. The
 * method is not part of the key: the app sends each path with one method only.
 */
public final class Routes {

    /** Answers one endpoint: returns the payload written as "res", or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    public void add(String path, Handler handler) {
        String key = path.replaceFirst("^/+", "");
        if (handlers.put(key, handler) != null) {
            throw new IllegalStateException("route registered twice: " + key);
        }
    }

    Handler find(String path) {
        return handlers.get(path);
    }
}
