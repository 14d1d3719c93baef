/*
 * Merges a platform profile map with the authorization map into a JSON string for the login
 * result. WeChat and QQ keep every profile field and add the token and ids, while Weibo builds a
 * fixed set of fields. It returns "" for a null profile, an empty screen name or any other
 * platform, and AuthActivity treats that as a failure. The remaining methods ask the SDK whether
 * each platform's app is installed.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;

import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UserInfoBuilder {

    private static final String PROFILE_IMAGE_URL_KEY = "profile_image_url";
    private static final String SCREEN_NAME_KEY = "screen_name";
    private static final String LOCATION_KEY = "location";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String ACCESS_TOKEN_CAMEL_KEY = "accessToken";
    private static final String OPENID_KEY = "openid";
    private static final String UID_KEY = "uid";
    private static final String GENDER_KEY = "gender";
    private static final String VERIFIED_KEY = "verified";
    private static final String DESCRIPTION_KEY = "description";


    public static String buildUserInfoJson(Map<String, String> map, Map<String, String>authMap, SHARE_MEDIA platform) {
        String userInfo = "";
        // Only an empty screen name is rejected; a missing one (null) passes this check.
        if (map == null || "".equals(map.get(SCREEN_NAME_KEY))){
            return userInfo;
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            HashMap<String, String> params = new HashMap<>(map);
            // Joining uses string concatenation, so a missing part appears as "null": a null
            // country with province "GD" and city "SZ" gives "null, GD, SZ".
            params.put(LOCATION_KEY, map.get("country") + ", " + map.get("province") + ", " + map.get("city"));
            params.put(ACCESS_TOKEN_KEY, getAccessToken(authMap));
            userInfo = new Gson().toJson(params);
        } else if (platform == SHARE_MEDIA.QQ) {
            HashMap<String, String> params = new HashMap<>(map);
            params.put(ACCESS_TOKEN_KEY, getAccessToken(authMap));
            // openid and uid come from the auth map and overwrite any profile values under the
            // same keys.
            params.put(OPENID_KEY, authMap.get(OPENID_KEY));
            params.put(UID_KEY, authMap.get(UID_KEY));
            userInfo = new Gson().toJson(params);
        } else if(platform == SHARE_MEDIA.SINA){
            // The values are Objects so gender can be a number: "m" becomes 1 and any other value
            // 0.
            HashMap<String, Object> data = new HashMap<>();
            data.put(ACCESS_TOKEN_KEY, getAccessToken(authMap));
            data.put(PROFILE_IMAGE_URL_KEY,map.get(PROFILE_IMAGE_URL_KEY));
            data.put(SCREEN_NAME_KEY, map.get(SCREEN_NAME_KEY));
            data.put(GENDER_KEY, map.get(GENDER_KEY).equals("m") ? 1 : 0);
            data.put(LOCATION_KEY, map.get(LOCATION_KEY));
            data.put(VERIFIED_KEY, map.get(VERIFIED_KEY));
            data.put(DESCRIPTION_KEY, map.get(DESCRIPTION_KEY));
            data.put(UID_KEY, authMap.get(UID_KEY));
            userInfo = new Gson().toJson(data);
        }
        return userInfo;
    }

    /**
     * The snake_case key wins whenever it is present, even with a null value; otherwise camelCase
     * is used, so {accessToken: "t"} gives "t".
     */
    private static String getAccessToken(Map<String, String> authMap) {
        if (authMap.containsKey(ACCESS_TOKEN_KEY)) {
            return authMap.get(ACCESS_TOKEN_KEY);
        }
        return authMap.get(ACCESS_TOKEN_CAMEL_KEY);
    }

    /**
     * The install checks use the application-wide UMShareAPI instance, with the given Activity as
     * the context for the check.
     */
    public static boolean isWeixinInstalled(Activity activity) {
        return UMShareAPI.get(AppContext.getApplication()).isInstall(activity, SHARE_MEDIA.WEIXIN);
    }

    public static boolean isQqInstalled(Activity activity) {
        return UMShareAPI.get(AppContext.getApplication()).isInstall(activity, SHARE_MEDIA.QQ);
    }

    public static boolean isWeiboInstalled(Activity activity) {
        return UMShareAPI.get(AppContext.getApplication()).isInstall(activity, SHARE_MEDIA.SINA);
    }
}
