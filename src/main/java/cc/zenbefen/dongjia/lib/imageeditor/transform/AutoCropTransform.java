/*
 * Glide bitmap transformation that center-crops an image to a fixed aspect ratio. When no ratio is
 * given, it uses whichever of 1, 4:3, 3:4 and 3:2 is nearest the image's own shape. transform
 * picks the ratio, fits the largest box of that ratio inside the bitmap, and delegates the crop to
 * TransformationUtils. equals, hashCode and updateDiskCacheKey use targetRatio as their only
 * variable part, so Glide caches results separately per requested ratio.
 */
package cc.zenbefen.dongjia.lib.imageeditor.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class AutoCropTransform extends BitmapTransformation {

    private static final String ID = "cc.zenbefen.dongjia.lib.imageeditor.widget.AutoCropTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Overwritten on each transform call, so it holds the ratio used for the most recent bitmap.
     */
    private float aspectRatio;       //裁剪使用的宽高比

    private float targetRatio;       //指定的宽高比，不大于 0 时自动选择

    public AutoCropTransform(float targetRatio) {
        this.targetRatio = targetRatio;
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                               Bitmap toTransform,
                               int outWidth,
                               int outHeight) {
        //未指定比例时取与图片最接近的预设比例
        if (targetRatio > 0) {
            aspectRatio = targetRatio;
        } else {
            aspectRatio = closestAspectRatio(toTransform.getWidth(), toTransform.getHeight());
        }
        // Full width is tried first; for example, 1000x800 with ratio 4/3 gives height
        // round(1000/1.333)=750, which fits, so the crop is 1000x750.
        int width = toTransform.getWidth();
        int height = Math.round((float) width / aspectRatio);
        // If that box is too tall, full height is kept instead; for example, 1000x800 with target
        // 0.5 wants height 2000, so the crop becomes 800 high and 400 wide.
        if (height > toTransform.getHeight()) {
            height = toTransform.getHeight();
            width = Math.round((float) height * aspectRatio);
        }
        return TransformationUtils.centerCrop(pool, toTransform, width, height);
    }

    @Override
    public boolean equals(Object o) {

        return o instanceof AutoCropTransform
                && targetRatio == ((AutoCropTransform) o).targetRatio;
    }

    @Override
    public int hashCode() {
        // Combines a fixed seed with the ratio's hash, which agrees with equals comparing only
        // targetRatio.
        return Util.hashCode(920707959, Util.hashCode(targetRatio));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class ID goes in first so keys differ from those of other transformation types.
        messageDigest.update(ID_BYTES);

        // The 4-byte big-endian float makes the disk cache key differ for each target ratio.
        final byte[] array = ByteBuffer.allocate(4).putFloat(targetRatio).array();
        messageDigest.update(array);
    }

    /**
     * Returns the preset closest to width/height; for example, 1000x800 is 1.25, with distances
     * 0.25, 0.083, 0.5 and 0.25, so 4/3 wins.
     */
    private float closestAspectRatio(int width, int height) {
        final float itemAspectRatio = width / (float) height;
        float r1Diff = Math.abs(itemAspectRatio - 1);
        float r2Diff = Math.abs(itemAspectRatio - 4 / 3f);
        float r3Diff = Math.abs(itemAspectRatio - 3 / 4f);
        float r4Diff = Math.abs(itemAspectRatio - 3 / 2f);
        float minDiff = Math.min(r1Diff, r2Diff);
        minDiff = Math.min(minDiff, r3Diff);
        minDiff = Math.min(minDiff, r4Diff);
        // Ties resolve in check order, so 1 beats 4/3, which beats 3/4, which beats 3/2.
        if (minDiff == r1Diff) {
            return 1;
        } else if (minDiff == r2Diff) {
            return 4 / 3f;
        } else if (minDiff == r3Diff) {
            return 3 / 4f;
        } else {
            return 3 / 2f;
        }
    }
}
