// Stand-in server (stands in for the app's backend API): the older-version endpoints that the kept
// older screens call and the current API does not have.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Shapes follow what the older screens read: the merchant agreement address (a plain string) for
 * license.viewmodel.LicenseViewModel. Agreement pages live in the "licences" collection
 * ({id, type, title, url}). Feedback of the older settings screen is kept in "feedbacks"
 * ({id, uid, content, time}).
 */
final class OldEndpoints {

    private OldEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/craftsman/licence/url", OldEndpoints::menLicenceUrl);
        routes.add("v1/settings/advice", OldEndpoints::feedback);
    }

    /** The address of the merchant entry agreement page (type "men"). */
    private static Object menLicenceUrl(Request request) throws ApiError {
        List<JsonObject> licences = request.store.where("licences", "type", "men");
        if (licences.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no merchant agreement");
        }
        return licences.get(0).get("url").getAsString();
    }

    /** Stores the signed-in user's feedback text; answers with no payload. */
    private static Object feedback(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        String content = request.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "empty feedback");
        }
        JsonObject record = new JsonObject();
        record.add("uid", user.get("uid"));
        record.addProperty("content", content);
        record.addProperty("time", System.currentTimeMillis());
        request.store.insert("feedbacks", record);
        return null;
    }
}
