// Stand-in for Umeng Share's UMShareAPI (share SDK not served). No platform client is reachable
// here: nothing counts as installed or signed in, and a sign-in reports an error to its listener,
// unless a test has granted the next sign-in (grantNextSignIn: what the platform's app would hand
// back when its user agrees).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTH = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_INFO = 2;

    private static UMShareAPI instance;

    private static SHARE_MEDIA grantedPlatform;
    private static Map<String, String> grantedAuth;
    private static Map<String, String> grantedProfile;

    /**
     * For tests: the next sign-in with the platform completes, answering the authorization and
     * the profile the platform's app would hand back; it is used up by that sign-in.
     */
    public static synchronized void grantNextSignIn(SHARE_MEDIA platform, Map<String, String> auth, Map<String, String> profile) {
        grantedPlatform = platform;
        grantedAuth = auth;
        grantedProfile = profile;
    }

    /** For tests: withdraws a grant no sign-in used. */
    public static synchronized void clearGrant() {
        grantedPlatform = null;
        grantedAuth = null;
        grantedProfile = null;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform != null && platform == grantedPlatform && grantedAuth != null) {
            listener.onComplete(platform, ACTION_AUTH, new HashMap<>(grantedAuth));
            return;
        }
        listener.onError(platform, ACTION_AUTH, new IllegalStateException("sign-in with " + platform + " is not available"));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform != null && platform == grantedPlatform && grantedProfile != null) {
            Map<String, String> profile = new HashMap<>(grantedProfile);
            clearGrant();
            listener.onComplete(platform, ACTION_INFO, profile);
            return;
        }
        listener.onError(platform, ACTION_INFO, new IllegalStateException("sign-in with " + platform + " is not available"));
    }

    /** Nothing is ever stored, so removing the authorization always succeeds. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
