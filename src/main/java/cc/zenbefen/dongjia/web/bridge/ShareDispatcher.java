/*
 * Parses a JSON share request from a web page and either shares straight to one platform or shows
 * a bottom menu of platforms. share stores the activity and callback, builds link-style
 * ShareParams from the config, and resolves the requested platform names to menu items before it
 * branches on "mode". The later steps read shareConfig, shareContent and posterPath from fields,
 * so share has to run first. Codes 2, 3 and 8 take local mini-program, image and poster paths, and
 * the two poster paths first generate an image through preparePoster. Every other code goes to
 * InnerMiddleware.
 */
package cc.zenbefen.dongjia.web.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.djshare.ShareCallback;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.share.ShareParams;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareDispatcher {

    /**
     * Platform names as they appear in the config's "platforms" array. They are the keys of
     * platformMap.
     */
    public static final String PLATFORM_WEIXIN = "WEIXIN";
    public static final String PLATFORM_WEIXIN_CIRCLE = "WEIXIN_CIRCLE";
    public static final String PLATFORM_QQ = "QQ";
    public static final String PLATFORM_WEIBO = "WEIBO";
    public static final String PLATFORM_QZONE = "QZONE";
    public static final String PLATFORM_COPY = "COPY";
    public static final String PLATFORM_POSTER = "POSTER";

    private Activity activity;
    private JSONObject shareConfig;
    private ShareParams shareContent;
    private String posterPath;
    private ShareCallback<ShareResult> callback;

    /**
     * The poster "type" value that selects the GoodsService crowdfunding generator and rewrites
     * the mini-program path to "crowdDetail".
     */
    private final String crowdfundingType = "crowdfunding";

    /**
     * Filled per instance through an anonymous-subclass initializer. Lookups by an unknown name
     * return null, and loadPlatforms skips those names.
     */
    private HashMap<String, ApiResult> platformMap = new HashMap<String, ApiResult>(8) {
        {
            put(PLATFORM_WEIXIN, ShareManager.wechatItem());
            put(PLATFORM_WEIXIN_CIRCLE, ShareManager.wechatCircleItem());
            put(PLATFORM_QQ, ShareManager.qqItem());
            put(PLATFORM_QZONE, ShareManager.qzoneItem());
            put(PLATFORM_WEIBO, ShareManager.weiboItem());
            put(PLATFORM_COPY, ShareManager.copyItem());
            put(PLATFORM_POSTER, ShareManager.posterItem());
        }
    };

    /**
     * The items for the current request. loadPlatforms rebuilds it on each share call.
     */
    private List<ApiResult> platforms = new ArrayList<>();

    public static ShareDispatcher create() {
        return new ShareDispatcher();
    }

    public void share(Activity activity, String params, ShareCallback<ShareResult> callback) {
        // Empty params return at once, and the callback is not called.
        if (EmptyUtils.isEmpty(params)) {
            return;
        }
        this.activity = activity;
        this.callback = callback;

        try {
            shareConfig = new JSONObject(params);
            prepareShareContent();
            loadPlatforms();
            // Mode 1 shares directly to the first resolved platform. Any other value, including a
            // missing key (which defaults to 0), shows the menu.
            int mode = shareConfig.optInt("mode", 0);
            if (mode == 1) { // 直接调用指定分享平台
                if (platforms.size() > 0) {
                    shareToPlatform(platforms.get(0));
                }
            } else { // 显示平台选择
                String dialogTitle = shareConfig.optString("dialogTitle", "分享到");
                String dialogMessage = shareConfig.optString("dialogMessage", "");
                // A menu click dismisses the dialog before dispatching the item. Cancelling the
                // menu reports ShareResult(0, 1, null) through notifyCancel.
                BottomMenuDialog.create(activity)
                        .showTitle(dialogTitle)
                        .setDescription(dialogMessage)
                        .setItems(platforms)
                        .setMenuListener(new ShareManager(activity, shareContent) {
                            @Override
                            public void onItemClick(Dialog fragment, ApiResult result) {
                                fragment.dismiss();
                                shareToPlatform(result);
                            }
                        })
                        .addCancelListener(dialogInterface -> notifyCancel(callback, dialogInterface))
                        .show();
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or building, for example malformed JSON in
            // params, reaches the caller as ShareResult(-1, 1, message).
            notifyError(e.getMessage());
        }
    }

    /**
     * Reports a cancel as status 0 with no message. The dialog argument is not read.
     */
    private static void notifyCancel(ShareCallback<ShareResult> callback, DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onResult(new ShareResult(0, 1, null));
        }
    }

    private void shareToPlatform(ApiResult result) {
        // Codes 2, 3 and 8 are handled locally. Any other code is passed unchanged to
        // InnerMiddleware together with the link content.
        int type = ShareManager.typeCode(result);
        switch (type) {
            case 2:
                shareMiniApp();
                break;
            case 3:
                shareImage();
                break;
            case 8:
                sharePoster();
                break;
            default:
                InnerMiddleware.create().share(activity, type, shareContent, shareListener);
                break;
        }
    }

    /**
     * Reads the callback field when a result arrives, so it forwards to whichever callback the
     * latest share call stored.
     */
    private InnerMiddleware.Callback shareListener = new InnerMiddleware.Callback() {
        @Override
        public void onResult(ShareResult result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    };

    private void prepareShareContent() {
        // The defaults are mediaType 1, title "东家", and empty description, url and picture.
        // mediaType 2 switches the builder, after asLink, to a mini-program preview.
        int mediaType = shareConfig.optInt("mediaType", 1);
        String title = shareConfig.optString("title", "东家");
        String description = shareConfig.optString("description", "");
        String url = shareConfig.optString("url", "");
        String picture = shareConfig.optString("picture", "");
        ShareParams.ShareParamsBuilder paramsBuilder = new ShareParams.ShareParamsBuilder().asLink();
        if (mediaType == 2) {
            paramsBuilder.asMiniProgramPreview();
        }
        paramsBuilder.setTitle(title);
        paramsBuilder.setDescription(description);
        paramsBuilder.setUrl(url);
        paramsBuilder.setThumb(ImageUrlHelper.resolveUrl(picture));
        shareContent = paramsBuilder.build();
    }

    private void loadPlatforms() {
        // Clearing keeps a reused dispatcher from piling up items from earlier requests.
        platforms.clear();
        JSONArray platformArray = shareConfig.optJSONArray("platforms");
        if (platformArray != null && platformArray.length() > 0) {
            for (int i = 0, length = platformArray.length(); i < length; i++) {
                // Non-string entries and unknown names map to no item. For example ["QQ", "FOO"]
                // yields only the QQ item, and a repeated name adds its item twice.
                String platform = platformArray.optString(i, "");
                ApiResult item = platformMap.get(platform);
                if (item != null) {
                    platforms.add(item);
                }
            }
        }
        // When nothing matched, or "platforms" was missing or empty, the ShareManager default
        // items are used.
        if (platforms.size() == 0) {
            platforms.addAll(ShareManager.defaultItems());
        }
    }

    private void shareMiniApp() {
        // The mini-program id, path and thumb are applied only when "minApp.minAppId" is
        // non-empty. Otherwise the plain link content is still shared with code 2.
        JSONObject minApp = shareConfig.optJSONObject("minApp");
        if (minApp != null && EmptyUtils.isNotEmpty(minApp.optString("minAppId"))) {
            String path = minApp.optString("path");
            JSONObject poster = shareConfig.optJSONObject("poster");
            // For a crowdfunding poster, the path component is replaced and the query is kept. For
            // example "pages/x?id=5" becomes "crowdDetail?id=5".
            if (poster != null && crowdfundingType.equals(poster.optString("type"))) {
                Uri pathUri = Uri.parse(path);
                Uri.Builder builder = pathUri.buildUpon();
                builder.path("crowdDetail");
                path = builder.build().toString();
            }
            // toBuilder keeps the title, description and url, and overrides the program id, path
            // and thumb.
            shareContent = shareContent.toBuilder()
                    .setMiniProgramId(minApp.optString("minAppId"))
                    .setPath(path)
                    .setThumb(ImageUrlHelper.resolveUrl(minApp.optString("picture")))
                    .build();
        }
        InnerMiddleware.create().share(activity, 2, shareContent, shareListener);
    }

    private void shareImage() {
        // On success, shares the generated image stored in posterPath (preparePoster sets it
        // before calling onSuccess). On failure, it falls back to sharing the link content with
        // code 3.
        preparePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                ShareParams image = new ShareParams.ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(posterPath)
                        .build();
                InnerMiddleware.create().share(activity, 3, image, shareListener);
            }

            @Override
            public void onFailure(String message) {
                InnerMiddleware.create().share(activity, 3, shareContent, shareListener);
            }
        });
    }

    private void sharePoster() {
        // Needs the activity to be a FragmentActivity because of the cast. The caller's callback
        // is handed to the preview dialog, and on failure only a toast is shown without calling
        // back.
        preparePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                SharePosterDialogFragment.newInstance(posterPath)
                        .setResultCallback(callback)
                        .show((((FragmentActivity) activity)).getSupportFragmentManager(), SharePosterDialogFragment.class.toString());
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(activity, message);
            }
        });
    }

    private void preparePoster(ShareListener listener) {
        // A missing poster object or an empty "type" fails with the message "海报数据为空".
        JSONObject poster = shareConfig.optJSONObject("poster");
        if (poster == null) {
            listener.onFailure("海报数据为空");
            return;
        }
        String posterType = poster.optString("type");
        if (EmptyUtils.isEmpty(posterType)) {
            listener.onFailure("海报数据为空");
            return;
        }
        JSONObject crowdfundingJson = poster.optJSONObject("crowdfunding");
        // The crowdfunding type uses the GoodsService generator with the "crowdfunding"
        // sub-object. Any other type reads the sub-object named after the type, so type "goods"
        // reads poster.goods.
        if (crowdfundingType.equals(posterType) && crowdfundingJson != null) {
            ServiceFactory.create(GoodsService.class)
                    .generatorCrowdfundingPoster(activity, crowdfundingJson.toString(), new Callback2<Bundle>() {
                        @Override
                        public void callback(Bundle bundle) {
                            posterPath = bundle.getString("posterPath");
                            if (listener != null) {
                                listener.onSuccess(posterPath);
                            }
                        }
                    }, new Callback2<Bundle>() {
                        @Override
                        public void callback(Bundle bundle) {
                            if (listener != null) {
                                listener.onFailure(bundle.getString("errorMsg"));
                            }
                        }
                    });
        } else {
            JSONObject data = poster.optJSONObject(posterType);
            if (data == null) {
                listener.onFailure("分享类型不存在");
                return;
            }
            try {
                // 转换类型
                Gson gson = new Gson();
                // Gson converts the JSONObject into a plain map, which is the form
                // PosterUtils.requestShareData accepts.
                HashMap<Object, Object> map = gson.fromJson(data.toString(), new TypeToken<HashMap<Object, Object>>(){}.getType());
                PosterUtils.requestShareData(posterType, map, new ResultCallback<String>() {
                    @Override
                    public void callback(Result2<String> data) {
                        posterPath = data.data;
                        // An empty or null path is reported as a failure, with that same empty
                        // value as the message.
                        if (TextUtils.isEmpty(posterPath)) {
                            listener.onFailure(posterPath);
                        } else {
                            listener.onSuccess(posterPath);
                        }
                    }
                });
            } catch (Exception e) {
                // A conversion error goes to the share callback as an error. The listener is not
                // called.
                notifyError(e.getMessage());
            }
        }
    }

    /**
     * Every error is reported as status -1 with the given message. Nothing is reported when no
     * callback was supplied.
     */
    private void notifyError(String message) {
        if (callback != null) {
            callback.onResult(new ShareResult(-1, 1, message));
        }
    }
}
