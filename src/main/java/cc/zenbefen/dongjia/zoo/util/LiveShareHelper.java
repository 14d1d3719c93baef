package cc.zenbefen.dongjia.zoo.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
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
        share(activity, live, null, null);
    }

    /**
     * Shares the live with the title and page link its presenter hands over; the live's own share
     * text and picture go with them. Does nothing while the live is not loaded.
     */
    public static void share(Activity activity, LiveModel live, String title, String link) {
        if (live == null) {
            return;
        }
        showShareMenu(activity, link != null ? link : WebUrls.getLiveUrl(live.getAuctionId()),
                title != null ? title : live.getTitle(), live.getShareDesc(), live.getSharePic());
    }

    /**
     * Asks before a bid far above the current price is placed; confirming runs onConfirm.
     */
    public static AlertDialog showConfirmDialog(Context context, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_notice)
                .setMessage("您的出价已超出当前价5个加价幅度，确定出价吗？")
                .setPositiveButton(R.string.dialog_ok, onConfirm)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * Shares an auction lot: its page, with the first picture. Does nothing while the lot is not
     * loaded.
     */
    public static void share(Activity activity, AuctionDetail2 detail) {
        if (detail == null) {
            return;
        }
        showShareMenu(activity, WebUrls.getAuctionUrl(detail.getId()), detail.getTitle(), detail.getTitle(),
                detail.getImage());
    }

    /**
     * Opens the share menu for a page link with its title, description and picture.
     */
    private static void showShareMenu(Activity activity, String url, String title, String description, String picture) {
        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(description)
                .setThumb(ImageUrlHelper.resolveUrl(picture))
                .build();

        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(activity, shareParams))
                .show();
    }

    /**
     * The auction type's rules, as a plain notice with one button.
     */
    public static AlertDialog showNotice(Activity activity, String title, String notice) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(notice)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
