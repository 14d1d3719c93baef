/*
 * Runs a social login for QQ, Weibo or WeChat, picked by the "SocialType" extra, and reports the
 * outcome to its caller through setResult. onCreate first sets up the SDK. If the platform already
 * holds a cached authorization, it deletes that and only continues from the delete's onComplete.
 * verifyOauth requests a fresh authorization, and its auth map flows into fetchPlatformInfo, which
 * fetches the profile and merges both maps into JSON with UserInfoBuilder. Every outcome ends in
 * one of three finish helpers, which share an isFinishing guard, and onActivityResult hands screen
 * results back to UMShareAPI.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AuthActivity extends Activity {

    private static final String TAG = "AuthActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be configured before any UMShareAPI call below; ensureInitialized
        // configures it only on the first call in the process.
        SocialSdkInitializer.ensureInitialized(getApplication());
        SHARE_MEDIA media = getShareMedia();

        // Drop any cached authorization before authorizing again
        if (UMShareAPI.get(getApplication()).isAuthorize(AuthActivity.this, media)) {
            // Authorization restarts only inside the delete callback, so the new token is
            // requested after the old one is gone; a delete error ends with a failure instead of
            // authorizing.
            UMShareAPI.get(getApplication()).deleteOauth(AuthActivity.this, media, new UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    Log.d(TAG, "onComplete: " + data);
                    verifyOauth(platform);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Log.d(TAG, "onError: " + (t == null ? "" : t.getMessage()));
                    finishWithFailure("凭证缓存异常");

                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    Log.d(TAG, "onCancel");
                    finishCancelled();
                }
            });
        } else {
            verifyOauth(media);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only sees touches no view consumed; finishing here sets no result, so the caller
        // receives RESULT_CANCELED and AuthFragment reports a cancel.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only "QQ", "WeiBo" and "WeChat" map to a platform; any other value, including "Qzone" which
     * ShareActivity accepts, yields null.
     */
    private SHARE_MEDIA getShareMedia() {
        String types = getIntent().getStringExtra("SocialType");
        SHARE_MEDIA media = null;
        if ("QQ".equals(types)) {
            media = SHARE_MEDIA.QQ;
        } else if ("WeiBo".equals(types)) {
            media = SHARE_MEDIA.SINA;
        } else if ("WeChat".equals(types)) {
            media = SHARE_MEDIA.WEIXIN;
        }
        return media;
    }

    /**
     * The isFinishing guard lets the first outcome win; a later callback cannot overwrite a result
     * already set.
     */
    private void finishWithFailure(String data) {
        if (isFinishing()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("status", "fail");
        result.putExtra("data", data);
        // Failures still use RESULT_OK; AuthFragment tells them apart by the "status" extra.
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishWithSuccess(String data) {
        if (isFinishing()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("status", "success");
        result.putExtra("data", data);
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishCancelled() {
        if (isFinishing()) {
            return;
        }
        // No intent is attached, so AuthFragment sees null data and calls onCancel.
        setResult(RESULT_OK);
        finish();
    }

    private void verifyOauth(SHARE_MEDIA platform) {
        UMShareAPI.get(getApplication()).doOauthVerify(AuthActivity.this, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete");
                // The auth map carries the token and ids that the profile map may lack, so it is
                // kept for the merge in fetchPlatformInfo.
                fetchPlatformInfo(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "onError: " + (t == null ? "" : t.getMessage()));
                finishWithFailure("authFailed");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel");
                finishCancelled();

            }
        });
    }

    private void fetchPlatformInfo(SHARE_MEDIA platform, final Map<String, String> authMap){
        UMShareAPI.get(getApplication()).getPlatformInfo(AuthActivity.this, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete");
                String userInfo = UserInfoBuilder.buildUserInfoJson(data,authMap, platform);
                // An empty string means UserInfoBuilder rejected the profile: a null map, an empty
                // screen name, or a platform other than the three it handles.
                if (EmptyUtils.isEmpty(userInfo)) {
                    finishWithFailure("requestDataFailed");
                } else {
                    finishWithSuccess(userInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "onError: " + (t == null ? "" : t.getMessage()));
                finishWithFailure("requestDataFailed");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel");
                finishCancelled();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the Umeng SDK
        UMShareAPI.get(getApplication()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes the activity when it receives message 1; the weak reference lets a queued message
     * run without keeping a destroyed activity alive.
     */
    static class AuthHandler extends Handler {

        WeakReference<AuthActivity> activityRef;

        public AuthHandler(AuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AuthActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
