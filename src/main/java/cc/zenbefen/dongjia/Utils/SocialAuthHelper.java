/*
 * Runs an OAuth verification through UMShareAPI and turns its four-method listener into the page's
 * two-method callback. The api string picks the platform, and the same api value travels back with
 * every result. The returned map is serialised to a JSON object string. The AuthListener overload
 * wraps itself into a Callback and delegates.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.Map;

/**
 * Third-party sign-in asked for by an older web page: api "1" is WeChat, "2" QQ. The page gets the
 * OAuth result as JSON and the api back, or "authFailed" / "cancel".
 */
public class SocialAuthHelper {

    public interface Callback {
        void onSuccess(String json, String type);

        void onFailure(String e, String type);
    }

    public interface AuthListener {
        void onSuccess(String akey, String userId);

        void onFailure(String code, String msg);
    }

    public static void authorize(Activity activity, String api, String addr, final AuthListener listener) {
        authorize(activity, api, addr, new Callback() {
            @Override
            public void onSuccess(String json, String type) {
                // The JSON string is passed in as akey and the api as userId, unchanged.
                listener.onSuccess(json, type);
            }

            @Override
            public void onFailure(String e, String type) {
                listener.onFailure(e, type);
            }
        });
    }

    public static void authorize(Activity activity, final String api, String addr, final Callback callback) {
        // Only "2" selects QQ; any other value, including "1", "3" or null, selects WeChat.
        SHARE_MEDIA platform = "2".equals(api) ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        // The shared API instance comes from the application, while the activity hosts the
        // authorisation screen.
        UMShareAPI.get(activity.getApplication()).doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Each map entry becomes one string field of the JSON object sent back to the
                // page.
                callback.onSuccess(new JSONObject(data).toString(), api);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onFailure("authFailed", api);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onFailure("cancel", api);
            }
        });
    }
}
