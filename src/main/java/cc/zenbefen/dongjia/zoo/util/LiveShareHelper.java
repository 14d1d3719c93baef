package cc.zenbefen.dongjia.zoo.util;

import android.app.Activity;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

/**
 * Shares a live yard as a link: the share menu opens with the live's page, title, description and
 * picture.
 */
public class LiveShareHelper {

    /**
     * Does nothing while the live is not loaded. The live's id is the one its model carries as
     * auction id (the live session id for a pure live).
     */
    public static void share(Activity activity, LiveModel live) {
        if (live == null) {
            return;
        }
        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .setUrl(WebUrls.getLiveUrl(live.getAuctionId()))
                .setTitle(live.getTitle())
                .setDescription(live.getShareDesc())
                .setThumb(ImageUrlHelper.resolveUrl(live.getSharePic()))
                .build();

        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(activity, shareParams))
                .show();
    }
}
