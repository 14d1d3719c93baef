package cc.zenbefen.dongjia.lib.config.url;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

/**
 * Full address of an image path the server hands over.
 */
public class UrlConfig {

    public static String format(String path) {
        return ImageUrlHelper.resolveUrl(path);
    }
}
