/*
 * Fluent front end for a share: factory methods fix the platform, setters fill a
 * ShareParams.ShareParamsBuilder, and share runs the pipeline. That pipeline checks the target app
 * is installed, builds and validates the params, and passes them through every registered
 * interceptor in order. It then either copies the url to the clipboard or starts ShareLauncher.
 * Results come back through the three optional ShareResultCallback fields, which should be set
 * before share is called.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import java.util.List;

import cc.zenbefen.dongjia.lib.util.ToastUtils;

/**
 * 分享触发类
 *
 * @see InterceptorRegistry 如果需要拦截，请设置相关拦截器
 */
public class ShareBuilder {
    /**
     * Fixed at construction; checkAppInstalled reads this field, not the platform of the params an
     * interceptor may return.
     */
    private String platform;
    private ShareParams.ShareParamsBuilder builder;
    private ShareResultCallback successCallback;
    private ShareResultCallback errorCallback;
    private ShareResultCallback cancelCallback;

    private ShareBuilder(String platform) {
        this.platform = platform;
        builder = new ShareParams.ShareParamsBuilder();
        builder.setPlatform(platform);
    }

    public static ShareBuilder newWeChat() {
        return new ShareBuilder(SocialPlatform.WECHAT);
    }

    public static ShareBuilder newWeibo() {
        return new ShareBuilder(SocialPlatform.WEIBO);
    }

    public static ShareBuilder newWeChatCircle() {
        return new ShareBuilder(SocialPlatform.WECHAT_CIRCLE);
    }

    public static ShareBuilder newQq() {
        return new ShareBuilder(SocialPlatform.QQ);
    }

    public static ShareBuilder newQzone() {
        return new ShareBuilder(SocialPlatform.QZONE);
    }

    public static ShareBuilder newCopy() {
        return new ShareBuilder(SocialPlatform.COPY);
    }

    /**
     * Replaces the builder with a copy of oldParams but keeps this builder's platform, so
     * newWeibo().setParams(wechatParams) shares to Weibo. Setters called before this are
     * discarded, and the extras Bundle is taken by reference, not copied.
     */
    public ShareBuilder setParams(ShareParams oldParams) {
        builder = new ShareParams.ShareParamsBuilder(platform,
                oldParams.contentType,
                oldParams.title,
                oldParams.description,
                oldParams.url,
                oldParams.thumb,
                oldParams.thumbResource,
                oldParams.path,
                oldParams.programId,
                oldParams.extras);
        return this;
    }

    /**
     * 作为普通链接进行分享
     */
    public ShareBuilder asLink() {
        builder.asLink();
        return this;
    }


    /**
     * 小程序预览分享
     */
    public ShareBuilder asMiniProgramPreview() {
        builder.asMiniProgramPreview();
        return this;
    }

    /**
     * 设置小程序参数 并 设置类型为 ShareContentType.TYPE_MINI_PROGRAM
     */
    public ShareBuilder setMiniProgramId(String programId) {
        // Also switches the content type to mini program, so build will then demand a non-empty
        // path; a later asLink or asMiniProgramPreview switches the type back and wins.
        builder.setMiniProgramId(programId);
        return this;
    }

    /**
     * 设置小程序信息
     */
    public ShareBuilder setPath(String path) {
        builder.setPath(path);
        return this;
    }

    /**
     * 设置标题
     */
    public ShareBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * 设置分享链接
     */
    public ShareBuilder setUrl(String url) {
        builder.setUrl(url);
        return this;
    }

    /**
     * 设置内容
     */
    public ShareBuilder setDescription(String description) {
        builder.setDescription(description);
        return this;
    }

    /**
     * 设置分享的缩略图的 URL
     */
    public ShareBuilder setThumb(String thumb) {
        builder.setThumb(thumb);
        return this;
    }

    /**
     * 设置分享的缩略图 资源id
     */
    public ShareBuilder setThumbResource(@DrawableRes int thumbResource) {
        builder.setThumbResource(thumbResource);
        return this;
    }

    /**
     * 分享成功回调
     */
    public ShareBuilder setSuccessCallback(ShareResultCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    /**
     * 分享失败回调
     */
    public ShareBuilder setErrorCallback(ShareResultCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * 分享取消回调
     */
    public ShareBuilder setCancelCallback(ShareResultCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public void share(Activity activity) {
        // Failing the install check shows a toast and returns without firing any callback.
        if (!checkAppInstalled(activity)) return;
        // Throws IllegalArgumentException if the fields required by the content type are empty,
        // e.g. a link with no url.
        ShareParams params = builder.build();
        List<ShareInterceptor> interceptors = InterceptorRegistry.INSTANCE.interceptors;
        // Interceptors run in list order, each receiving the previous one's output; returning null
        // cancels the share silently, with no callback.
        for (ShareInterceptor interceptor : interceptors) {
            params = interceptor.intercept(params);
            if (params == null) return;
        }

        // The copy target never reaches ShareLauncher: the url goes to the clipboard and success
        // is reported with a null message.
        if (params.platform == SocialPlatform.COPY) {
            copyToClipboard(activity, params.url);
            notifySuccess(null);
            return;
        }

        // The anonymous listener adapts launcher results to the optional callbacks; cancel always
        // reports null.
        ShareLauncher.create(activity).setParams(params).setListener(new ShareListener() {
            @Override
            public void onSuccess(String s) {
                notifySuccess(s);
            }

            @Override
            public void onError(String s) {
                notifyError(s);
            }

            @Override
            public void onCancel() {
                notifyCancel();
            }
        }).start();
    }

    private void copyToClipboard(Context context, String message) {
        // The url is parsed and rebuilt through Uri, so the copied text is the Uri's string form
        // of the url.
        Uri.Builder uriBuilder = Uri.parse(message).buildUpon();
        ClipboardManager mClipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("url", uriBuilder.build().toString()));
        ToastUtils.showToast(context,"复制链接成功");
    }


    /**
     * Only the WeChat family and the QQ family are checked; Weibo and copy always pass.
     */
    private boolean checkAppInstalled(Activity activity) {
        if (platform.equals(SocialPlatform.WECHAT) || platform.equals(SocialPlatform.WECHAT_CIRCLE)) {
            if (!UserInfoBuilder.isWeixinInstalled(activity)) {
                ToastUtils.showToast(activity,"您未安装微信客户端，无法分享");
                return false;
            }
        } else if (platform.equals(SocialPlatform.QQ) || platform.equals(SocialPlatform.QZONE)) {
            if (!UserInfoBuilder.isQqInstalled(activity)) {
                ToastUtils.showToast(activity, "您未安装手机QQ客户端，无法分享");
                return false;
            }
        }
        return true;
    }

    //region 分享结果回调
    public interface ShareResultCallback {
        void onResult(String msg);
    }

    /**
     * Unset callbacks are skipped, so a caller may register only the outcomes it cares about.
     */
    private void notifySuccess(String msg) {
        if (successCallback != null) successCallback.onResult(msg);
    }

    private void notifyError(String msg) {
        if (errorCallback != null) errorCallback.onResult(msg);
    }

    private void notifyCancel() {
        if (cancelCallback != null) cancelCallback.onResult(null);
    }
    //endregion

    interface ShareListener {
        /**
         * Listener type ShareLauncher hands to its fragment; ShareBuilder's adapter forwards each
         * method to the matching notify method.
         */
        void onSuccess(String msg);

        void onError(String msg);

        void onCancel();
    }
}
