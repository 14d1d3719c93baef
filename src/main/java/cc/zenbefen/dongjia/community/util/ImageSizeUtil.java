package cc.zenbefen.dongjia.community.util;

import android.graphics.BitmapFactory;

/**
 * 读取本地图片的尺寸
 */
public class ImageSizeUtil {

    /**
     * 只解码图片边界, 不加载像素
     *
     * @param path 本地图片路径
     * @return {宽, 高}, 读取失败时为 {0, 0}
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
