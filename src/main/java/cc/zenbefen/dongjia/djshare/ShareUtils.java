/*
 * Fallback helpers for share content: the icon, the image URL and the display text.
 */
package cc.zenbefen.dongjia.djshare;

import android.text.TextUtils;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

public class ShareUtils {

    /**
     * Returns the logo resource only when there is no image and shareProduct is not positive.
     * Otherwise it returns shareProduct if positive, or 0 when an image exists. For example, ("",
     * 0) gives the logo, ("a.jpg", 0) gives 0, and (any image, 7) gives 7.
     */
    public static int defaultIcon(String shareImage, int shareProduct) {
        if (TextUtils.isEmpty(shareImage) && shareProduct <= 0) {
            return R.drawable.djshare_icon_about_logo;
        }
        return shareProduct > 0 ? shareProduct : 0;
    }

    public static String resolveImageUrl(String shareImage) {
        if (!TextUtils.isEmpty(shareImage)) {
            return ImageUrlHelper.resolveUrl(shareImage);
        } else {
            return null;
        }
    }

    /**
     * Only null is replaced; an empty title is kept as it is.
     */
    public static String titleOrDefault(String shareTitle) {
        return shareTitle == null ? "Acme" : shareTitle;
    }

    public static String nameOrDefault(String nickName) {
        return nickName == null ? "Acme" : nickName;
    }
}
