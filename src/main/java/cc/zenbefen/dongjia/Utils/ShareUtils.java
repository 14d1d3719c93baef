/*
 * Routes the older screens' share calls onto ShareHelper, and every overload ignores the
 * social-service argument. Plain shares go straight to ShareHelper.share. The listener and
 * callback variants first get an unsent builder from ShareHelper.prepare, attach result handlers
 * to it, and then share. When prepare returns null, for an unknown platform or missing content,
 * those variants return without calling the caller back. The path overload rebuilds the content
 * with a full web page address before sharing.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;

import cc.zenbefen.dongjia.app.AppConfig;

import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.share.ShareBuilder;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 旧页面的分享入口。Sharing goes through {@link ShareBuilder} like {@link ShareHelper}; the social
 * service the older screens pass along is not needed for it, and setting it up does nothing.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Results reduced to two outcomes: in shareWithListener both an error and a cancel are
     * reported through onFailure.
     */
    public interface ShareListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Callers implement the results they need; cancelling counts as an error.
     */
    public interface ShareCallback {
        void onStart();

        void onComplete();

        void onError();

        default void onSuccess() {
        }

        default void onFailure() {
        }
    }

    /**
     * Each setup entry point here has an empty body, so they can be called in any order, or
     * skipped, before a share.
     */
    public static void init(Activity activity, Object socialService) {
    }

    public static void initPlatforms(Activity activity, Object socialService) {
    }

    public static void configure(Activity activity, Object socialService) {
    }

    public static void configPlatforms(Activity activity, Object socialService) {
    }

    public static void setupPlatforms(Activity activity, Object socialService) {
    }

    public static void addSocialSDK(Activity activity, Object socialService) {
    }

    public static void share(Activity activity, Object socialService, SHARE_MEDIA media, ShareContent content) {
        ShareHelper.share(activity, media, content);
    }

    /**
     * The flag is accepted for the older screens; the share is the same either way.
     */
    public static void share(Activity activity, Object socialService, SHARE_MEDIA media, ShareContent content,
                             boolean showResult) {
        ShareHelper.share(activity, media, content);
    }

    public static void share(Activity activity, Object socialService, SHARE_MEDIA media, ShareContent content,
                             ShareListener listener) {
        // Delegates so the listener wiring lives only in shareWithListener.
        shareWithListener(activity, socialService, media, content, listener);
    }

    /**
     * The content's url holds the shared item's id; the page is path under the web host.
     */
    public static void share(Activity activity, Object socialService, SHARE_MEDIA media, String path,
                             ShareContent content) {
        // The parts are joined with nothing in between: path "goods/" and url "123" give
        // H5_BASE_URL + "goods/123", so path must carry its own separators. Unlike the other
        // overloads, content is dereferenced here before ShareHelper's null check, so it must not
        // be null.
        ShareContent page = new ShareContent(content.title, content.content, content.imagePath,
                AppConfig.H5_BASE_URL + path + content.url);
        ShareHelper.share(activity, media, page);
    }

    /**
     * Shares exactly as the four-argument share overload does.
     */
    public static void SharePost(Activity activity, Object socialService, SHARE_MEDIA media, ShareContent content) {
        ShareHelper.share(activity, media, content);
    }

    /**
     * Shares exactly as the four-argument share overload does.
     */
    public static void SharePgc(Activity activity, Object socialService, SHARE_MEDIA media, ShareContent content) {
        ShareHelper.share(activity, media, content);
    }

    public static void shareWithListener(Activity activity, Object socialService, SHARE_MEDIA media,
                                         ShareContent content, final ShareListener listener) {
        // prepare fills in the link but does not send it, so the handlers can be attached before
        // share is called.
        ShareBuilder builder = ShareHelper.prepare(media, content);
        // Null means no matching platform or no content, and the listener is then never called.
        if (builder == null) {
            return;
        }
        // Once a builder exists the listener must be non-null, because each handler calls it
        // without checking.
        builder.setSuccessCallback(msg -> listener.onSuccess())
                .setErrorCallback(msg -> listener.onFailure())
                .setCancelCallback(msg -> listener.onFailure())
                .share(activity);
    }

    public static void shareWithCallback(Activity activity, Object socialService, SHARE_MEDIA media,
                                         ShareContent content, ShareListener listener) {
        // Same as shareWithListener; the name is kept for the older callers.
        shareWithListener(activity, socialService, media, content, listener);
    }

    /**
     * The flag is accepted for the older screens; the share is the same either way.
     */
    public static void shareWithCallback(Activity activity, Object socialService, SHARE_MEDIA media,
                                         ShareContent content, ShareListener listener, boolean showResult) {
        shareWithListener(activity, socialService, media, content, listener);
    }

    public static void shareWithCallback(Activity activity, Object socialService, SHARE_MEDIA media,
                                         ShareContent content, final ShareCallback callback) {
        ShareBuilder builder = ShareHelper.prepare(media, content);
        if (builder == null) {
            return;
        }
        // onStart fires only when a builder was prepared, and before the share begins.
        callback.onStart();
        // Success calls onSuccess and then onComplete. An error calls onFailure and then onError.
        // A cancel calls only onError, so a cancelled share never reaches onFailure.
        builder.setSuccessCallback(msg -> {
            callback.onSuccess();
            callback.onComplete();
        }).setErrorCallback(msg -> {
            callback.onFailure();
            callback.onError();
        }).setCancelCallback(msg -> callback.onError())
                .share(activity);
    }
}
