/*
 * Builds share content for a web page and sends it down one of four routes. Link, title,
 * description and picture come from the page URL's djpic, djtitle and djdesc query values and the
 * URL without its query, and keys in the json string override them. The route is chosen by which
 * key is present: "dahuo" uses BoardService, "auction" uses AuctionService, "normalShare" uses
 * ShareDispatcher, and anything else shows a platform menu. The route methods read fields that
 * share sets, and failures in the first three routes fall back to the menu.
 */
package cc.zenbefen.dongjia.web.bridge;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import cc.zenbefen.dongjia.djshare.ShareCallback;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.share.ShareParams;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class WebShareHandler {

    private Activity activity;
    private JSONObject shareJson;
    private ShareParams shareContent;
    private ShareCallback<ShareResult> callback;
    private String dialogTitle;
    private int shareType;

    public static WebShareHandler create() {
        return new WebShareHandler();
    }

    public void share(Activity activity, String url, String json, String title, ShareCallback<ShareResult> callback) {
        this.activity = activity;
        this.callback = callback;
        try {
            // These defaults survive only when url is null. With a URL, any missing query
            // parameter becomes null.
            String djTitle = "东家";
            String djShare = "东家";
            String picUrl = null;
            String shareLink = null;
            if (url != null) {
                Uri uri = Uri.parse(url);
                try {
                    picUrl = uri.getQueryParameter("djpic");
                    djTitle = uri.getQueryParameter("djtitle");
                    djShare = uri.getQueryParameter("djdesc");
                    // The share link is the page URL with its whole query stripped.
                    shareLink = uri.buildUpon().clearQuery().toString();
                } catch (Exception ignore) {
                }
            }
            String shareTitle = djTitle;
            String shareDesc = djShare;
            shareJson = new JSONObject(json);
            // The later checks win: "shareDesc" overrides "content", and "pic" overrides "image".
            if (shareJson.has("title")) {
                shareTitle = shareJson.getString("title");
            }
            if (shareJson.has("content")) {
                shareDesc = shareJson.getString("content");
            }
            if (shareJson.has("shareDesc")) {
                shareDesc = shareJson.getString("shareDesc");
            }
            if (shareJson.has("image")) {
                picUrl = shareJson.getString("image");
            }
            if (shareJson.has("pic")) {
                picUrl = shareJson.getString("pic");
            }
            if (shareJson.has("shareLink")) {
                shareLink = shareJson.getString("shareLink");
            }
            // With no link from either source, the method returns without calling the callback.
            if (EmptyUtils.isEmpty(shareLink)) {
                return;
            }
            // The page title is the fallback when neither the query nor the JSON gave a title.
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = title;
            }
            dialogTitle = shareJson.has("djtitle") ? shareJson.getString("djtitle") : null;
            // "djtitle" sets the menu heading. "type" 2 limits the menu to the two WeChat items,
            // and a missing type defaults to 1.
            shareType = shareJson.has("type") ? shareJson.getInt("type") : 1;
            shareContent = new ShareParams.ShareParamsBuilder()
                    .setUrl(shareLink)
                    .setTitle(shareTitle)
                    .setDescription(shareDesc)
                    .setThumb(ImageUrlHelper.resolveUrl(picUrl))
                    .build();
            // Checked in this order, so a JSON that has both "dahuo" and "auction" takes the dahuo
            // route.
            if (shareJson.has("dahuo")) {
                shareDahuo();
            } else if (shareJson.has("auction")) {
                shareAuction();
            } else if (shareJson.has("normalShare")) {
                shareNormal();
            } else {
                showShareDialog();
            }
        } catch (Exception e) {
            // Any exception, for example malformed json, reaches the caller as ShareResult(-1, 1,
            // message).
            if (callback != null) {
                callback.onResult(new ShareResult(-1, 1, e.getMessage()));
            }
        }
    }

    private void showShareDialog() {
        List<ApiResult> items = ShareManager.defaultItems();
        if (shareType == 2) {
            items = Arrays.asList(ShareManager.wechatItem(), ShareManager.wechatCircleItem());
        }
        BottomMenuDialog.create(activity)
                .showTitle(dialogTitle)
                .setItems(items)
                .setMenuListener(new ShareManager(activity, shareContent).setCallback(new ShareCallback<ShareResult>() {
                    @Override
                    public void onResult(ShareResult result) {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                }))
                .addCancelListener(WebShareHandler::dismissDialog)
                .show();
    }

    private void shareNormal() {
        try {
            // The value of "normalShare" is itself a JSON string, which ShareDispatcher parses. An
            // empty value shows the menu instead.
            String small = shareJson.getString("normalShare");
            if (EmptyUtils.isNotEmpty(small)) {
                ShareDispatcher.create().share(activity, small, callback);
            } else {
                showShareDialog();
            }
        } catch (Exception exception) {
            showShareDialog();
        }
    }


    private void shareDahuo() {
        try {
            JSONObject dahuoInfo = shareJson.getJSONObject("dahuo");
            // "id" is required, and a missing one throws and falls back to the menu. "boid" is
            // optional and defaults to 0.
            long goodsId = dahuoInfo.getLong("id");
            long boardId = dahuoInfo.has("boid") ? dahuoInfo.getLong("boid") : 0;
            ServiceFactory.create(BoardService.class).shareBoard(
                    activity,
                    shareContent.url, shareContent.title, shareContent.description, shareContent.thumb,
                    goodsId, boardId, -1, new Callback2<String>() {
                        @Override
                        public void callback(String json) {
                            // The service's JSON reply is parsed into a ShareResult. An empty
                            // reply becomes ShareResult(-1, 1, ""), and a parse error becomes -1
                            // with the exception message.
                            if (callback != null) {
                                if (EmptyUtils.isNotEmpty(json)) {
                                    try {
                                        ShareResult result = new Gson().fromJson(json, ShareResult.class);
                                        callback.onResult(result);
                                    } catch (Exception e) {
                                        ShareResult result = new ShareResult(-1, 1, e.getMessage());
                                        callback.onResult(result);
                                    }
                                } else {
                                    ShareResult result = new ShareResult(-1, 1, "");
                                    callback.onResult(result);
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            showShareDialog();
        }
    }

    private void shareAuction() {
        try {
            JSONObject auctionInfo = shareJson.getJSONObject("auction");
            int auctionType = auctionInfo.has("type") ? auctionInfo.getInt("type") : 0;
            long goodsId = auctionInfo.has("id") ? auctionInfo.getLong("id") : 0;
            // A missing or non-positive type returns without calling back and without showing the
            // menu. A missing id is sent as 0.
            if (auctionType <= 0) {
                return;
            }
            ServiceFactory.create(AuctionService.class).shareAuctionH5(
                    activity,
                    shareContent.url, shareContent.title, shareContent.description, shareContent.thumb,
                    auctionType, goodsId, new Callback2<String>() {
                        @Override
                        public void callback(String json) {
                            if (callback != null) {
                                // The reply is handled the same way as in shareDahuo: parsed JSON,
                                // or -1 with "" or the parse error's message.
                                if (EmptyUtils.isNotEmpty(json)) {
                                    try {
                                        ShareResult result = new Gson().fromJson(json, ShareResult.class);
                                        callback.onResult(result);
                                    } catch (Exception e) {
                                        ShareResult result = new ShareResult(-1, 1, e.getMessage());
                                        callback.onResult(result);
                                    }
                                } else {
                                    ShareResult result = new ShareResult(-1, 1, "");
                                    callback.onResult(result);
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            showShareDialog();
        }
    }

    /**
     * Used as the menu's cancel listener. It takes no action.
     */
    private static void dismissDialog(DialogInterface dialogInterface) {
    }


}
