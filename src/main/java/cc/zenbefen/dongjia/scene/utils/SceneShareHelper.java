/*
 * Shows a share menu for a link and routes the chosen channel: one channel is re-sent as a
 * mini-program card when a mini app id is configured, another shares a freshly rendered poster
 * image, and the rest fall back to ShareManager's own handling. init stores the activity, poster
 * type, item id and callback and also opens the menu, so it must run first. Poster generation,
 * rendering and sharing are chained through callbacks, with the saved poster's file path kept in a
 * field between steps. Results from the custom paths and from ShareManager's callback reach the
 * caller as JSON.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.djshare.ShareCallback;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.ShareParams;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SceneShareHelper {

    /**
     * Serves both as the mini-program page path prefix and as the poster request title.
     */
    private static final String PAGE_PATH = "webView";

    /**
     * Image name that links the cover added in buildPosterParams to the cover looked up when the
     * poster is rendered.
     */
    private final String coverKey = "cover";
    /**
     * Written by showSpringPoster or showPlainPoster and read by shareMiniProgram's success
     * listener, so it only holds a current value after a poster has been rendered.
     */
    private String posterPath;

    /**
     * Channel codes handed to InnerMiddleware.share; the first intercepted menu branch uses 2 and
     * the second uses 3.
     */
    private static final int SHARE_ACTION_1 = 1,
            SHARE_ACTION_2 = 2,
            SHARE_ACTION_3 = 3,
            SHARE_ACTION_4 = 4,
            SHARE_ACTION_5 = 5,
            SHARE_ACTION_6 = 6;

    private Activity activity;
    private ShareParams shareInfo;

    private int posterType;
    private long itemId;

    private Callback2<String> callback;

    public static SceneShareHelper newInstance() {
        return new SceneShareHelper();
    }

    /**
     * Opens the menu straight away, so all fields must be set first; thumb later becomes the
     * poster's cover image source.
     */
    public void init(Activity activity, String url, String title, String description, String thumb, int posterType,
                     long itemId, Callback2<String> callback) {
        this.activity = activity;
        this.posterType = posterType;
        this.itemId = itemId;
        this.callback = callback;

        shareInfo = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(description)
                .setThumb(thumb)
                .asLink()
                .build();
        showShareDialog();
    }

    // 显示分享选项
    private void showShareDialog() {
        BottomMenuDialog menuDialog = BottomMenuDialog.create(activity);
        menuDialog.setItems(ShareManager.defaultItems());
        menuDialog.setMenuListener(new ShareManager(activity, shareInfo) {

            @Override
            public void onItemClick(Dialog dialog, ApiResult item) {
                dialog.dismiss();

                if (item.data.equals(ShareManager.TYPE_WECHAT)) {
                    shareWebLink();
                } else if (item.data.equals(ShareManager.TYPE_WECHAT_CIRCLE)) {
                    shareMiniProgram();
                } else {
                    super.onItemClick(dialog, item);
                }

            }
        }.setCallback(new ShareCallback() {
            @Override
            public void onResult(Object resultObj) {
                handleResult((ShareResult) resultObj);
            }
            public void handleResult(ShareResult result) {
                notifyCallback(result);
            }
        }));

        menuDialog.show();
    }

    private void shareWebLink() {
        ShareParams params = shareInfo;
        // With a mini app id, the link is re-sent as a mini-program share whose path carries the
        // poster type and, when itemId is positive, the item id, e.g. type 5 and id 123 give
        // "webView?type=5&id=123"; otherwise the original link params are shared unchanged.
        if (EmptyUtils.isNotEmpty(ServiceFactory.create(SettingService.class).getMinAppIdAuction())) {
            StringBuilder path = new StringBuilder();
            path.append(PAGE_PATH);
            path.append("?type=" + posterType);
            if (itemId > 0) {
                path.append("&id=" + itemId);
            }
            params = new ShareParams.ShareParamsBuilder()
                    .setThumb(shareInfo.thumb)
                    .setUrl(shareInfo.url)
                    .setDescription(shareInfo.description)
                    .setPath(path.toString())
                    .setTitle(shareInfo.title)
                    .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
                    .build();
        }

        shareWithType(SHARE_ACTION_2, params);
    }

    private void shareMiniProgram() {
        // Without a mini app id no poster is made and the plain link params go out under the same
        // action code.
        if (EmptyUtils.isEmpty3(ServiceFactory.create(SettingService.class).getMinAppIdAuction())) {
            shareWithType(SHARE_ACTION_3, shareInfo);
            return;
        }

        generatePoster(new ShareListener() {
            @Override
            public void onSuccess(String path) {
                // The preview's thumb is the local JPEG path saved by renderPoster, read from the
                // field rather than the listener argument; both hold the same value.
                ShareParams params = new ShareParams.ShareParamsBuilder()
                        .asMiniProgramPreview()
                        .setThumb(posterPath)
                        .build();
                shareWithType(SHARE_ACTION_3, params);
            }

            @Override
            public void onFailure(String msg) {
                // A failed poster still shares, falling back to the plain link params.
                shareWithType(SHARE_ACTION_3, shareInfo);
            }
        });
    }

    // 分享行为
    private void shareWithType(int type, ShareParams params) {
        InnerMiddleware.create().share(activity, type, params, new InnerMiddleware.Callback() {
            @Override
            public void onResult(ShareResult result) {
                notifyCallback(result);
            }
        });
    }

    // 生成海报
    private void generatePoster(ShareListener listener) {
        // The progress toast is cancelled on success only; on failure the error message is shown
        // alongside it.
        Toast toast = Toast.makeText(activity, "海报生成中", Toast.LENGTH_LONG);
        toast.show();
        PosterUtils.generatePosterAndShare(activity,
                buildPosterParams(),
                new PosterUtils.PosterCallback() {
                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        toast.cancel();
                        // renderPoster must run before listener.onSuccess, because it sets the
                        // posterPath the listener shares.
                        renderPoster(shareInfo);
                        listener.onSuccess(posterPath);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showToast(activity, msg);
                        listener.onFailure(msg);
                    }
                });
    }

    /**
     * Requests a poster with a single cover image taken from the link thumb and extras mirroring
     * the mini-program path: type always, id only when positive.
     */
    private ShareInfo buildPosterParams() {
        ShareInfo shareInfoParams = new ShareInfo();

        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(ShareItem.create(coverKey, shareInfo.thumb));

        shareInfoParams.setImages(shareItems);
        cc.zenbefen.dongjia.djshare.model.ShareParams sp = new cc.zenbefen.dongjia.djshare.model.ShareParams();
        sp.setTitle(PAGE_PATH);

        sp.putExtra("type", posterType);
        if (itemId > 0) {
            sp.putExtra("id", itemId);
        }
        sp.setType(11);
        shareInfoParams.setParams(sp);
        return shareInfoParams;
    }

    private void renderPoster(ShareInfo shareInfo) {
        // Poster types 5 and 6 use the alternative layout; every other type uses the plain one,
        // which also shows the title.
        if (posterType == 5 || 6 == posterType) {
            showSpringPoster(shareInfo);
        } else {
            showPlainPoster(shareInfo);
        }
    }

    private void showSpringPoster(ShareInfo shareInfo) {
        ViewGroup posterView =
                (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.scene_auction_share_h5_spring, null, false);
        ImageView ivCover = posterView.findViewById(R.id.iv_cover);
        ImageView ivQrcode = posterView.findViewById(R.id.iv_qrcode);
        // Each image named cover has its label decoded as a file path, later matches overwriting
        // earlier ones, and the params url is likewise decoded as the QR code file.
        for (ShareItem item : shareInfo.getImages()) {
            if (item.getName().equals(coverKey)) {
                ivCover.setImageBitmap(BitmapFactory.decodeFile(item.getLabel()));
            }
        }
        ivQrcode.setImageBitmap(BitmapFactory.decodeFile(shareInfo.getParams().getUrl()));

        // The same url is passed to saveViewAsJpeg, and the path it returns becomes posterPath.
        posterPath = PosterUtils.saveViewAsJpeg(posterView, shareInfo.getParams().getUrl());
    }

    private void showPlainPoster(ShareInfo shareInfo) {
        ViewGroup posterView =
                (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.scene_auction_share_h5, null, false);
        ImageView ivCover = posterView.findViewById(R.id.iv_cover);
        TextView tvTitle = posterView.findViewById(R.id.tv_title);
        // this.shareInfo is the link params from init, since the parameter of the same name is the
        // poster result.
        tvTitle.setText(this.shareInfo.title);
        ImageView ivQrcode = posterView.findViewById(R.id.iv_qrcode);
        for (ShareItem item : shareInfo.getImages()) {
            if (item.getName().equals(coverKey)) {
                ivCover.setImageBitmap(BitmapFactory.decodeFile(item.getLabel()));
            }
        }
        ivQrcode.setImageBitmap(BitmapFactory.decodeFile(shareInfo.getParams().getUrl()));

        posterPath = PosterUtils.saveViewAsJpeg(posterView, shareInfo.getParams().getUrl());
    }

    private void notifyCallback(ShareResult result) {
        if (callback != null) {
            callback.callback(new Gson().toJson(result));
        }
    }
}
