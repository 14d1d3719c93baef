/*
 * Decodes images from files and resources at reduced size, re-encodes them as JPEG bytes and makes
 * scaled video thumbnails. Each decode reads the image bounds first, picks a power-of-two sample
 * size with sampleSize and then decodes the pixels with that sample. The byte-array and alias
 * methods build on decodeFile.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;

/**
 * 按尺寸解码、压缩图片，生成视频缩略图。
 * Decoding samples the image down by powers of two until it fits within the given size.
 */
public final class ImageUtils {

    /**
     * JPEG quality on the 0 to 100 scale, used by compressToBytes.
     */
    private static final int JPEG_QUALITY = 85;

    private ImageUtils() {
    }

    /**
     * Doubles the sample while halving once more would still leave either side at or above its
     * limit. Example: a 4000 by 3000 image with limits of 1000 by 1000 goes from 1 to 2 (2000 ≥
     * 1000) and then to 4 (1000 ≥ 1000). It stops there because 500 and 375 are both under the
     * limits, so the image decodes at about 1000 by 750.
     */
    private static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample can be chosen before memory is spent on the full image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        // Must be reset; otherwise the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeResource(Resources resources, int resId, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int maxWidth, int maxHeight) {
        return decodeResource(resources, resId, maxWidth, maxHeight);
    }

    /**
     * Decodes without alpha (RGB_565), for opaque pictures.
     */
    public static Bitmap decodeSampledBitmapFromResourceNoPng(Resources resources, int resId, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory but
        // drops transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static Bitmap compressBySizeToBitmap(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight);
    }

    /**
     * The image decoded within the size and encoded as JPEG; null when it cannot be decoded.
     */
    public static byte[] compressToBytes(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeFile(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // The bitmap is recycled once it is encoded; callers get only the bytes.
        bitmap.recycle();
        return out.toByteArray();
    }

    public static byte[] compress(String path, int maxWidth, int maxHeight) {
        return compressToBytes(path, maxWidth, maxHeight);
    }

    public static byte[] compressBySizeToByte(String path, int maxWidth, int maxHeight) {
        return compressToBytes(path, maxWidth, maxHeight);
    }

    /**
     * A frame of the video scaled to the size; null when the video cannot be read.
     */
    public static Bitmap createVideoThumbnail(String videoPath, int width, int height, int kind) {
        // kind is passed straight to ThumbnailUtils and selects the size of the frame it extracts.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (frame == null) {
            return null;
        }
        // extractThumbnail scales and centre-crops to exactly width by height, and
        // OPTIONS_RECYCLE_INPUT lets it recycle the full frame afterwards.
        return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
