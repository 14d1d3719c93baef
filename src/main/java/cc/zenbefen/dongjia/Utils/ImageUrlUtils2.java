/*
 * Builds full image addresses from stored paths for covers, backgrounds and similar images. Every
 * getter except the two thumbnail methods goes through getImageUrl to ImageUrlHelper.resolveUrl,
 * so those getters differ only in name. getThumbnailUrl and thumbnail instead ask
 * ImageUrlHelper.resizeUrl for a scaled address.
 */
package cc.zenbefen.dongjia.Utils;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

/**
 * 封面、背景等图片路径转完整地址，规则同 {@link ImageUrlUtils}；thumbnail 另带缩放参数。
 */
public final class ImageUrlUtils2 {

    /**
     * Longest side of the small thumbnails, in pixels.
     */
    private static final int THUMBNAIL_SIZE = 200;

    private ImageUrlUtils2() {
    }

    /**
     * All the alias methods below lead here, so changing this one call changes every one of them.
     */
    public static String getImageUrl(String path) {
        return ImageUrlHelper.resolveUrl(path);
    }

    public static String toImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String getCoverUrl(String path) {
        return getImageUrl(path);
    }

    public static String coverUrl(String path) {
        return getImageUrl(path);
    }

    public static String formatImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildUrl(String path) {
        return getImageUrl(path);
    }

    public static String getOriginalUrl(String path) {
        return getImageUrl(path);
    }

    public static String backgroundUrl(String path) {
        return getImageUrl(path);
    }

    public static String getFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String formatUrl(String path) {
        return getImageUrl(path);
    }

    public static String getPicUrl(String path) {
        return getImageUrl(path);
    }

    public static String toUrl(String path) {
        return getImageUrl(path);
    }

    public static String getThumbnailUrl(String path) {
        // Uses a square bound, so both width and height are limited to THUMBNAIL_SIZE, 200.
        return thumbnail(path, THUMBNAIL_SIZE);
    }

    /**
     * The image scaled so its longer side is at most size pixels; http and root paths are not
     * scaled.
     */
    public static String thumbnail(String path, int size) {
        // The same size is passed for width and height, so a request of 300 bounds both sides by
        // 300.
        return ImageUrlHelper.resizeUrl(null, path, size, size, false);
    }
}
