// Stand-in server (stands in for the app's backend API): the older-version endpoints that the kept
// older screens call and the current API does not have.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Shapes follow what the older screens read: the merchant agreement address (a plain string) for
 * license.viewmodel.LicenseViewModel. Agreement pages live in the "licences" collection
 * ({id, type, title, url}).
 */
final class OldEndpoints {

    private OldEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/craftsman/licence/url", OldEndpoints::menLicenceUrl);
    }

    /** The address of the merchant entry agreement page (type "men"). */
    private static Object menLicenceUrl(Request request) throws ApiError {
        List<JsonObject> licences = request.store.where("licences", "type", "men");
        if (licences.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "no merchant agreement");
        }
        return licences.get(0).get("url").getAsString();
    }
}
