// Stand-in server (stands in for the app's backend API): what a handler gets — parameters, current user, store.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * params holds the query string, form fields, multipart fields (a file part's value is the URL of
 * the stored file) and the members of a JSON object body, all in one map. A JSON body that is not
 * an object (e.g. an @Body List) is only in body.
 */
public final class Request {

    public final String method;
    public final String path;
    public final JsonObject params;
    /** The parsed JSON body, or null when the body was not JSON. */
    public final JsonElement body;
    /** The users record whose "token" matches the request's Token header, or null for a guest. */
    public final JsonObject user;
    public final Store store;
    private final com.sun.net.httpserver.Headers headers;

    Request(String method, String path, JsonObject params, JsonElement body, JsonObject user, Store store,
            com.sun.net.httpserver.Headers headers) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body;
        this.user = user;
        this.store = store;
        this.headers = headers;
    }

    /** The request header's first value (the name in any case), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The parameter as text, or null when absent or JSON null. */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The parameter as a whole number, or def when absent or empty. */
    public long num(String key, long def) {
        String s = str(key);
        if (s == null || s.isEmpty()) {
            return def;
        }
        return (long) Double.parseDouble(s);
    }

    public JsonObject requireUser() throws ApiError {
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }
}
