/*
 * Classifies file paths as image or video and maps them to normalised extensions, all by a suffix
 * match on the lowercased path. The lists differ per method: images are png, jpg/jpeg, webp, gif
 * and bmp, videos are mp4 and mov, and getMediaExtension adds spx and mp4 to the image set. A null
 * path throws a NullPointerException from toLowerCase.
 */
package cc.zenbefen.dongjia.lib.upload;

public class MediaTypes {

    public static boolean isImageFile(String path) {

        String pathTemp = path.toLowerCase();

        if (pathTemp.endsWith(".png")) {
            return true;
        } else if (pathTemp.endsWith(".jpg") || pathTemp.endsWith(".jpeg")) {
            return true;
        } else if (pathTemp.endsWith(".webp")) {
            return true;
        } else if (pathTemp.endsWith(".gif")) {
            return true;
        } else if (pathTemp.endsWith(".bmp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the suffix is checked, so "clip.MOV" counts as video whether or not the file exists.
     */
    public static boolean isVideoFile(String path) {

        String pathTemp = path.toLowerCase();

        if (pathTemp.endsWith(".mp4")) {
            return true;
        } else if (pathTemp.endsWith(".mov")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取图片后缀
     */
    public static String getImageExtension(String path) {

        // Both ".jpg" and ".jpeg" map to ".jpg"; anything unlisted, videos included, yields
        // ".unknown".
        String pathTemp = path.toLowerCase();

        if (pathTemp.endsWith(".png")) {
            return ".png";
        } else if (pathTemp.endsWith(".jpg") || pathTemp.endsWith(".jpeg")) {
            return ".jpg";
        } else if (pathTemp.endsWith(".webp")) {
            return ".webp";
        } else if (pathTemp.endsWith(".gif")) {
            return ".gif";
        } else if (pathTemp.endsWith(".bmp")) {
            return ".bmp";
        } else {
            return ".unknown";
        }
    }

    /**
     * Same checks as getImageExtension, with ".spx" and ".mp4" also recognised before the
     * ".unknown" fallback.
     */
    public static String getMediaExtension(String path) {
        String pathTemp = path.toLowerCase();

        if (pathTemp.endsWith(".png")) {
            return ".png";
        } else if (pathTemp.endsWith(".jpg") || pathTemp.endsWith(".jpeg")) {
            return ".jpg";
        } else if (pathTemp.endsWith(".webp")) {
            return ".webp";
        } else if (pathTemp.endsWith(".gif")) {
            return ".gif";
        } else if (pathTemp.endsWith(".bmp")) {
            return ".bmp";
        } else if (pathTemp.endsWith(".spx")) {
            return ".spx";
        } else if (pathTemp.endsWith(".mp4")) {
            return ".mp4";
        } else {
            return ".unknown";
        }
    }
}
