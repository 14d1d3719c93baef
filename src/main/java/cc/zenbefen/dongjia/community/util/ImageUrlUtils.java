/*
 * Builds image URLs by delegating to ImageUrlHelper: resolveUrl for the full address and resizeUrl
 * for a 300 by 300 thumbnail.
 */
package cc.zenbefen.dongjia.community.util;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

/**
 * 图片地址: 相对路径补全为图片服务器地址
 */
public class ImageUrlUtils {

    /**
     * 完整的图片地址; 空地址得到 ""
     */
    public static String getImageUrl(String url) {
        return ImageUrlHelper.resolveUrl(url);
    }

    /**
     * 缩略图地址 (长边 300)
     */
    public static String thumbnail(String url) {
        return ImageUrlHelper.resizeUrl(null, url, 300, 300, false);
    }
}
