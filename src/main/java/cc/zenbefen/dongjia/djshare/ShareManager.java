/*
 * Builds the list of share targets for a menu and runs the chosen target through the middleware
 * pipeline. Each static item factory pairs a TYPE_ constant with an icon and a label. When an item
 * is picked, share turns its constant into a request type code. It then wraps the activity, share
 * parameters, callback and extras into a ShareRequest and starts a RealChain whose last step is an
 * InnerMiddleware. Call setCallback before sharing, or the request carries a null callback.
 */
package cc.zenbefen.dongjia.djshare;

import android.app.Activity;
import android.app.Dialog;

import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.share.ShareParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 使用 {@link ShareParams } 传递分享参数
 *
 */
public class ShareManager implements BottomMenuDialog.OnMenuItemListener {

    public static final Integer TYPE_WECHAT = 0;
    public static final Integer TYPE_WECHAT_CIRCLE = 1;
    public static final Integer TYPE_QQ = 2;
    public static final Integer TYPE_WEIBO = 3;
    public static final Integer TYPE_QZONE = 4;
    public static final Integer TYPE_COPY = 5;
    public static final Integer TYPE_POSTER = 6;

    final Activity activity;
    final ShareParams shareSdk;

    private ShareCallback<ShareResult> callback;
    /**
     * Middlewares that run before InnerMiddleware. share copies this list, so appending the final
     * step never changes the field.
     */
    private List<Middleware> items = new ArrayList<>();

    public ShareManager(Activity activity, ShareParams shareSdk) {
        this.shareSdk = shareSdk;
        this.activity = activity;
    }

    public ShareManager setCallback(ShareCallback<ShareResult> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Five items in menu order; qzoneItem is not among them. Arrays.asList returns a fixed-size
     * list, so any caller that wants to insert items must copy it first.
     */
    public static List<ApiResult> defaultItems() {
        return Arrays.asList(
            wechatItem(),
            wechatCircleItem(),
            qqItem(),
            weiboItem(),
            copyItem());
    }

    /**
     * 返回 微信好友,朋友圈,QQ好友,微博,生成海报,复制链接
     */
    public static List<ApiResult> itemsWithPoster() {
        // The list is copied into an ArrayList because the fixed-size list cannot grow. The poster
        // goes at index 4, between Weibo and copy link, which gives six items.
        List<ApiResult> results = new ArrayList<>(defaultItems());

        if (results.size() >= 4) {
            results.add(4, posterItem());
        }

        return results;
    }

    public static ApiResult wechatItem() {
        return new ApiResult(TYPE_WECHAT, R.drawable.djshare_icon_share_wechat, "微信好友");
    }

    public static ApiResult wechatCircleItem() {
        return new ApiResult(TYPE_WECHAT_CIRCLE, R.drawable.djshare_icon_share_wechat_circle, "朋友圈");
    }

    public static ApiResult qqItem() {
        return new ApiResult(TYPE_QQ, R.drawable.djshare_icon_share_qq, "QQ好友");
    }

    public static ApiResult weiboItem() {
        return new ApiResult(TYPE_WEIBO, R.drawable.djshare_icon_share_weibo, "微博");
    }

    public static ApiResult qzoneItem() {
        return new ApiResult(TYPE_QZONE, R.drawable.djshare_icon_share_qzone, "QQ空间");
    }

    public static ApiResult posterItem() {
        return new ApiResult(TYPE_POSTER, R.drawable.djshare_icon_share_poster, "生成海报");
    }

    public static ApiResult copyItem() {
        return new ApiResult(TYPE_COPY, R.drawable.djshare_icon_share_copy, "复制链接");
    }

    @Override
    public void onItemClick(Dialog dialog, ApiResult item) {
        share(dialog, item, null);
    }

    /**
     * Dismisses the dialog first if it is showing; the dialog may be null. The chain then starts
     * at index 0 with the same request it was built with. InnerMiddleware is appended last, so it
     * runs after every middleware in items.
     */
    @Override
    public void share(Dialog dialog, ApiResult item, HashMap<String, Object> extras) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        //正式分享
        int typeCode = typeCode(item);
        final ShareRequest request = new ShareRequest(activity, typeCode, shareSdk, callback, extras);

        List<Middleware> chain = new ArrayList<>(items);
        chain.add(new InnerMiddleware());
        RealChain realChain = new RealChain(request , chain , 0);
        realChain.proceed(request);
    }


    /**
     * Maps the TYPE_ constant held in item.data to a request type by adding 2 to it; for example,
     * TYPE_QQ (2) gives 4. Any other value, including null, gives 1.
     */
    public static int typeCode(ApiResult item) {
        return TYPE_WECHAT.equals(item.data) ? 2 :
               TYPE_WECHAT_CIRCLE.equals(item.data) ? 3 :
               TYPE_QQ.equals(item.data) ? 4 :
               TYPE_WEIBO.equals(item.data) ? 5 :
               TYPE_QZONE.equals(item.data) ? 6 :
               TYPE_COPY.equals(item.data) ? 7 :
               TYPE_POSTER.equals(item.data) ? 8 :
                   1;
    }
}
