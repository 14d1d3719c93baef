/*
 * Blurs a bitmap: transform draws the source into a smaller pooled bitmap, copies its pixels into
 * an int array and runs three rounds of a horizontal then a vertical box blur, moving between that
 * array and a second buffer before writing the pixels back. Repeated box passes approximate a
 * Gaussian blur. equals, hashCode and the disk cache key depend only on radius and sampling.
 */
package cc.zenbefen.dongjia.imageloadernew.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 模糊变换：先按 sampling 缩小，再以 radius 做盒式模糊（横竖各三遍），结果比原图小 sampling 倍。
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform";

    private final int radius;

    private final int sampling;

    public RoundedCornersTransform(Context context, int radius, int sampling) {
        // Values below 1 become 1, so sampling 1 keeps the full size and (0, 0) equals (1, 1).
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, e.g. 1080 x 720 with sampling 4 gives 270 x 180; max keeps tiny
        // sources at least 1 px.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale fits the whole source into the smaller bitmap; bitmap filtering smooths the
        // reduction.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The horizontal pass writes pixels into buffer and the vertical pass writes it back, so
        // the result ends in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // The window starts over -radius..radius with clamped indexes, so the edge pixel
            // repeats: radius 2 at i = 0 sums p0, p0, p0, p1, p2 and window is 5.
            long a = 0, r = 0, g = 0, b = 0;
            int window = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
                window++;
            }
            for (int i = 0; i < length; i++) {
                // Alpha is taken with >>> so the sign bit does not spread; each channel is its
                // integer mean over the window.
                dst[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                // Slides the window: drops the pixel at i - radius and adds the one at i + radius
                // + 1, so the next sum covers i + 1 plus or minus radius at constant cost.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Row-major; in vertical passes line is the column and i the row.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform
                && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "(radius=" + radius + ",sampling=" + sampling + ")").getBytes(StandardCharsets.UTF_8));
    }
}
