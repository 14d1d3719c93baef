// Stand-in for JVerification's JVerificationInterface (carrier one-tap sign-in, not served). No
// carrier is reached here: init fails, one-tap is never available and every request reports
// failure to its callback.
package cn.jiguang.verifysdk.api;

import android.content.Context;

import org.json.JSONObject;

public class JVerificationInterface {

    private static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_TEXT = "one-tap sign-in is not available";

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        callback.onResult(UNAVAILABLE, UNAVAILABLE_TEXT);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(UNAVAILABLE, UNAVAILABLE_TEXT, new JSONObject());
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(UNAVAILABLE, UNAVAILABLE_TEXT, null, new JSONObject());
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void dismissLoginAuthActivity(boolean animate, RequestCallback<String> callback) {
        callback.onResult(UNAVAILABLE, "no auth page is open");
    }

    public static void clearPreLoginCache() {
    }
}
