package cc.zenbefen.dongjia.im.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Serialises message bodies into the content sent to the server. Only fields marked with Expose
 * are written, so local paths and view state stay on the device.
 */
public class InterceptorRegistry {

    private static final InterceptorRegistry INSTANCE = new InterceptorRegistry();

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private InterceptorRegistry() {
    }

    public static InterceptorRegistry getInstance() {
        return INSTANCE;
    }

    public String toJson(Object body) {
        return gson.toJson(body);
    }
}
