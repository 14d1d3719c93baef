/*
 * Takes a share request, optionally downloads and compresses a remote thumbnail, then fills in
 * defaults, stamps the link and mini-program path with a millisecond timestamp rsc and the shared
 * uid, reports the share, and launches a ShareBuilder chosen by the numeric type. Control runs
 * from handle or share into dispatch, which calls applyTracking, logShare and resolvePlatform in
 * that order. Outcomes reach Callback as a ShareResult whose code is 1 for success, 0 for cancel
 * and -1 for failure. ShareContext.shareUid is the only shared state read.
 */
package cc.zenbefen.dongjia.djshare.middleware;

import android.app.Activity;
import android.net.Uri;

import cc.zenbefen.dongjia.djshare.Middleware;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareRequest;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.djshare.ShareUtils;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.poster.ShareLauncher;
import cc.zenbefen.dongjia.djshare.poster.ShareTracker;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.ImageCompressor;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ratio.AspectRatio;
import cc.zenbefen.dongjia.share.ShareBuilder;
import cc.zenbefen.dongjia.share.ShareParams;

import java.util.HashMap;

/**
 * 处理缩略图比例、补充链接参数并分发到对应的分享平台
 */
public class InnerMiddleware implements Middleware {

    private static final String TAG = "InnerMiddleWare";

    public static InnerMiddleware create() {
        return new InnerMiddleware();
    }

    @Override
    public void handle(Chain chain) {
        // Bridges the chain to share: the request's own callback, if set, receives each
        // ShareResult, and its extras reach the share report.
        final ShareRequest request = chain.getRequest();
        share(chain.getRequest().activity, request.type, chain.getRequest().shareSdk, new Callback() {
            @Override
            public void onResult(ShareResult result) {
                if (chain.getRequest().callback != null) chain.getRequest().callback.onResult(result);
            }
        }, chain.getRequest().extras);
    }

    /**
     * These overloads pass null for the callback and extras, so results are dropped and the report
     * gets null extras.
     */
    public void share(Activity activity, int type, ShareParams params) {
        share(activity, type, params, null);
    }

    public void share(Activity activity, int type, ShareParams params, Callback callback) {
        share(activity, type, params, callback, null);
    }

    public void share(final Activity activity,
                      final int type,
                      final ShareParams params,
                      final Callback callback,
                      final HashMap<String, Object> extras) {
        // Only contentType 1 with an http-prefixed thumb downloads the cover first; everything
        // else dispatches at once. thumb must be non-null for contentType 1, since startsWith is
        // called on it.
        if (params.contentType == 1 && params.thumb.startsWith("http")) {
            ShareLauncher.showImageDownloader(activity, ImageUrlHelper.resolveUrl(params.thumb),
                    "cover",
                    new ShareListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            try {
                                // The downloaded file goes through ImageCompressor with 1.25,
                                // and its tag replaces thumb.
                                AspectRatio ratio = ImageCompressor.compress(filePath, 1.25f);
                                final ShareParams.ShareParamsBuilder builder = params.toBuilder();
                                builder.setThumb(ratio.getTag());
                                dispatch(activity, type, builder.build(), callback, extras);
                            } catch (Exception e) {
                                // Any exception while compressing, rebuilding or dispatching ends
                                // here as code -1 with the exception message.
                                if (callback != null) callback.onResult(new ShareResult(-1, type, e.getMessage()));
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            if (callback != null) callback.onResult(new ShareResult(-1, type, message));
                        }
                    });
        } else {
            dispatch(activity, type, params, callback, extras);
        }
    }

    private void dispatch(Activity activity, int type, ShareParams params, Callback callback, HashMap<String, Object> extras) {
        // One timestamp goes into the URL, the mini-program path and the report, so all three
        // carry the same rsc.
        final long rsc = System.currentTimeMillis();
        params = applyTracking(params, rsc);
        logShare(type, params, rsc, extras);
        // For a type with no builder, tracking and reporting have already run, but nothing is
        // shared and the callback never fires.
        final ShareBuilder shareBuilder = resolvePlatform(type);
        if (shareBuilder != null) {
            final ShareParams finalParams = params;
            shareBuilder.setParams(finalParams)
                    .setSuccessCallback(s -> notifySuccess(callback, type, s))
                    .setCancelCallback(s -> notifyCancel(callback, type, s))
                    .setErrorCallback(s -> notifyFailure(callback, type, s))
                    .share(activity);
        }
    }

    private static void notifySuccess(Callback callback, int type, String message) {
        if (callback != null) callback.onResult(new ShareResult(1, type, message));
    }

    private static void notifyCancel(Callback callback, int type, String message) {
        if (callback != null) callback.onResult(new ShareResult(0, type, message));
    }

    private static void notifyFailure(Callback callback, int type, String message) {
        if (callback != null) callback.onResult(new ShareResult(-1, type, message));
    }

    private ShareBuilder resolvePlatform(int type) {
        // Types 2 and 10 share newWeChat and 3 and 11 share newWeChatCircle; 4 to 7 each get their
        // own builder, and any other value gives null.
        if (2 == type || 10 == type) {
            return ShareBuilder.newWeChat();
        } else if (3 == type || 11 == type) {
            return ShareBuilder.newWeChatCircle();
        } else if (4 == type) {
            return ShareBuilder.newQq();
        } else if (5 == type) {
            return ShareBuilder.newWeibo();
        } else if (6 == type) {
            return ShareBuilder.newQzone();
        } else if (7 == type) {
            return ShareBuilder.newCopy();
        }
        return null;
    }

    private ShareParams applyTracking(ShareParams p, long rsc) {
        // Builds a new params from toBuilder rather than setting fields on p. thumbResource is
        // derived from the original thumb, not the resolved one.
        ShareParams.ShareParamsBuilder builder = p.toBuilder();
        //1.标题兜底
        builder.setTitle(ShareUtils.titleOrDefault(p.title));
        //2.内容兜底
        builder.setDescription(ShareUtils.nameOrDefault(p.description));
        //3. 缩略图处理
        builder.setThumb(ShareUtils.resolveImageUrl(p.thumb));
        //4.关联资源默认处理
        builder.setThumbResource(ShareUtils.defaultIcon(p.thumb, p.thumbResource));
        //5.Url处理
        builder.setUrl(appendShareParams(p.url, rsc));
        //6.小程序Page路径
        builder.setPath(appendRouteParams(p.path, rsc));
        return builder.build();
    }

    private static String appendShareParams(String url, long rsc) {
        if (url == null) return null;
        // A url not starting with http in any letter case, such as a custom scheme, is returned
        // untouched and gets no rsc.
        if (!url.toLowerCase().startsWith("http")) return url;

        final String formatted = Uri.decode(url).replace("share=0&", "")
                .replace("?share=0", "")
                .replace("&share=0", "");
        final Uri uri = Uri.parse(formatted);
        Uri.Builder builder = uri.buildUpon()
                .appendQueryParameter("rsc", String.valueOf(rsc));
        if (ShareContext.shareUid > 0) {
            builder.appendQueryParameter("shareUid", String.valueOf(ShareContext.shareUid));
        }
        return builder.build().toString();
    }

    private static String appendRouteParams(String path, long rsc) {
        if (EmptyUtils.isEmpty(path)) return path;
        // Only the leading slash is removed, so //a becomes /a.
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        Uri path2Uri = Uri.parse(path);
        final Uri.Builder builder = path2Uri.buildUpon();
        builder.appendQueryParameter("rsc", String.valueOf(rsc));

        // Paths outside pages go through pages/router, with the original path in a page parameter.
        // Example: /goods/detail?id=5 with rsc 123 becomes pages/router with id=5, rsc=123 and
        // page holding goods/detail. If reading the path throws, page is simply left out.
        if (!path.startsWith("pages")) {
            try {
                builder.appendQueryParameter("page", builder.build().getPath());
            } catch (Exception e) {
            }
            builder.path("pages/router");
        }

        // A positive uid is sent as shareUid, as u, and with commission=true; the default 0 adds
        // none of them.
        if (ShareContext.shareUid > 0) {
            builder.appendQueryParameter("shareUid", String.valueOf(ShareContext.shareUid));
            builder.appendQueryParameter("u", String.valueOf(ShareContext.shareUid));
            builder.appendQueryParameter("commission", String.valueOf(true));
        }
        return builder.build().toString();
    }

    private void logShare(int type, ShareParams p, long rsc, HashMap<String, Object> extras) {
        // For contentType 2, a thumb recognized as a poster file name swaps rsc for the poster id
        // in the report only; URLs built earlier keep the timestamp.
        if (2 == p.contentType) {
            final String thumb = p.thumb;
            if (PosterUtils.isPosterFileName(thumb)) {
                rsc = PosterUtils.parsePosterId(thumb);
            }
        }

        ShareTracker.reportShare(type, p.contentType, rsc, extras);
    }

    public interface Callback {
        void onResult(ShareResult result);
    }
}
