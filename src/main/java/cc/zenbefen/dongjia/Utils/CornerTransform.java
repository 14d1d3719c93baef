/*
 * A Glide transformation that rounds a bitmap's corners. The radius is fixed in pixels when the
 * object is constructed, from 4dp and the screen density. Equality, the hash and the disk cache
 * key all depend on that pixel radius, so cached results are kept apart per radius.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 图片变换：圆角（4dp）。
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "cc.zenbefen.dongjia.Utils.CornerTransform";

    private static final float RADIUS_DP = 4f;

    private final int radius;

    public CornerTransform(Context context) {
        // Rounded to the nearest pixel, for example density 3 gives (int)(12 + 0.5) = 12px.
        radius = (int) (RADIUS_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the radius so that a cached bitmap rounded at another density is not
        // reused.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
