package cc.zenbefen.dongjia.Utils;

import android.text.TextUtils;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

/**
 * 图片路径转完整地址：相对路径加上文件服务器地址，http 地址和以 "/" 开头的路径保持不变，空路径为 ""。
 * The many names are the forms the older screens call; they all resolve the same way.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String getImageUrl(String path) {
        return ImageUrlHelper.resolveUrl(path);
    }

    public static String getAvatarUrl(String path) {
        return getImageUrl(path);
    }

    public static String avatarUrl(String path) {
        return getImageUrl(path);
    }

    public static String formatAvatarUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String getUrl(String path) {
        return getImageUrl(path);
    }

    public static String getFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String toFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String toUrl(String path) {
        return getImageUrl(path);
    }

    public static String toImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String formatUrl(String path) {
        return getImageUrl(path);
    }

    public static String resolve(String path) {
        return getImageUrl(path);
    }

    public static String getCoverUrl(String path) {
        return getImageUrl(path);
    }

    public static String getPicUrl(String path) {
        return getImageUrl(path);
    }

    /**
     * The path of the full-size image, relative to the file host: the path itself, "" for null.
     */
    public static String getBigImageUrl(String path) {
        return path == null ? "" : path;
    }

    /**
     * A user without an avatar of their own still has the default one and is asked to choose.
     */
    public static boolean isChosenDefaultAvatar(String avatar) {
        return TextUtils.isEmpty(avatar);
    }
}
