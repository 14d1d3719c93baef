package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Keeps the session cookie of the older Retrofit 1 calls: the cookies a response sets are stored
 * under RetrofitUtils.PREFERENCE_KEY_COOKIE, which the cookie adapters send with every request.
 */
public class CookieHelper {

    /**
     * A response that sets no cookie leaves the stored one as it is.
     */
    public static void saveCookie(Response response) {
        StringBuilder cookie = new StringBuilder();
        for (Header header : response.getHeaders()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue() != null) {
                // Only the name=value part is sent back; attributes such as Path end at the first ';'.
                String value = header.getValue().split(";", 2)[0];
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(value);
            }
        }
        if (cookie.length() > 0) {
            ZenbeFenApplication.mPrefrence.edit().putString(RetrofitUtils.PREFERENCE_KEY_COOKIE, cookie.toString()).apply();
        }
    }
}
