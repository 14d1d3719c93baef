// Stand-in server (stands in for the app's backend API): writes answers in the app's response envelope.
package cc.zenbefen.dongjia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The envelope httpnew.response.ApiResponse reads (and the older network.response.* classes,
 * which read the same keys): "code" 0 on success, "msg" the error text, "res" the payload.
 */
final class Envelope {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Envelope() {
    }

    /**
     * A payload the app reads as the whole body, without the envelope (a Retrofit Call typed with
     * the bean itself, e.g. community.api3.PostFeedService.getPostDetail).
     */
    static final class Bare {
        final Object payload;

        Bare(Object payload) {
            this.payload = payload;
        }
    }

    /** An answer that is not JSON but an image the app saves as a file (a drawn share poster). */
    static final class Image {
        final byte[] jpeg;

        Image(byte[] jpeg) {
            this.jpeg = jpeg;
        }
    }

    static String success(Object payload) {
        if (payload instanceof Bare) {
            return WITH_NULLS.toJson(GSON.toJsonTree(((Bare) payload).payload));
        }
        JsonElement res = payload == null ? JsonNull.INSTANCE : GSON.toJsonTree(payload);
        return write(0, null, res);
    }

    static String error(int code, String message) {
        return write(code, message, JsonNull.INSTANCE);
    }

    private static String write(int code, String message, JsonElement res) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", message);
        envelope.add("res", res);
        return WITH_NULLS.toJson(envelope);
    }
}
