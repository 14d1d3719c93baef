package cc.zenbefen.dongjia.imageloadernew;

import android.content.Context;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUrlHelper {

    /**
     * Matched with endsWith against the lowercased url, so "a/B.JPG" matches ".jpg".
     */
    private static final List<String> SUPPORTED_EXTENSIONS = new ArrayList<>();

    static {
        SUPPORTED_EXTENSIONS.add(".png");
        SUPPORTED_EXTENSIONS.add(".jpeg");
        SUPPORTED_EXTENSIONS.add(".jpg");
        SUPPORTED_EXTENSIONS.add("gif");
        SUPPORTED_EXTENSIONS.add("bmp");
        SUPPORTED_EXTENSIONS.add("webp");
        SUPPORTED_EXTENSIONS.add("tiff");
    }

    public static boolean isHttpUrl(String url) {
        return UrlUtils.isHttpUrl(url);
    }

    public static boolean isRootPath(String url) {
        return UrlUtils.isRootPath(url);
    }

    /**
     * Same rule as UrlUtils.resolveUrl: null or empty gives "", and relative paths get the base
     * url.
     */
    public static String resolveUrl(String url) {
        if (UrlUtils.isEmpty(url)) return "";
        if (isRelativePath(url)) {
            return BaseUrlConfig.getBaseUrl() + url;
        }
        return url;
    }

    private static boolean isRelativePath(String url) {
        return UrlUtils.isRelativePath(url);
    }

    public static String resizeUrl(Context context, String url, int size) {
        return resizeUrl(context, url, size, size, true);
    }

    public static String resizeUrl(Context context, String url, int sizeDp, boolean isDpValue) {
        return resizeUrl(context, url, sizeDp, sizeDp, isDpValue);
    }

    /**
     * resize the url. http addresses and root paths like '/public/images/home/sigle_img.png'
     * are returned unchanged. a relative path gets the base url, and the resize
     * parameter if it ends with a known image extension.
     *
     * @param url     the url need to resize.
     * @param width   width, in dp if isDpValue
     * @param height  height, in dp if isDpValue
     * @return result url.
     */
    public static String resizeUrl(Context context, String url, int width, int height, boolean isDpValue) {
        // With isDpValue false, "img/a.png" at 1200x800 becomes the base url +
        // "img/a.png?x-oss-process=image/resize,s_1000", since the longer side 1200 is capped at
        // maxSize 1000. A width or height of 0 or less only resolves the url.
        if (UrlUtils.isEmpty(url)) return "";
        if (width <= 0 || height <= 0) return resolveUrl(url);

        // http addresses and root paths are not resized.
        if (!isRelativePath(url)) return url;

        String result = resolveUrl(url);
        boolean satisfied = false;
        // Lowercased only for the extension check; result keeps the original case.
        url = url.toLowerCase();
        for (String ext : SUPPORTED_EXTENSIONS) {
            if (url.endsWith(ext)) {
                satisfied = true;
                break;
            }
        }
        if (!satisfied) return result;

        int value = Math.max(width, height);

        if (isDpValue) {
            value = DensityUtils.dpToPx(context, value);
        }

        // s is limited to BaseUrlConfig.maxSize
        if (value > BaseUrlConfig.maxSize) {
            value = BaseUrlConfig.maxSize;
        }

        return result + "?x-oss-process=image/resize,s_" + value;
    }
}
