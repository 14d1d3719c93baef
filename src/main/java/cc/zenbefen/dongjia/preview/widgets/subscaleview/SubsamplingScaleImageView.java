/*
 * PhotoView subclass that decodes a local file with a power-of-two sample size, so that neither
 * side exceeds 2048 px, rotates it by a set angle or the EXIF orientation, and shows it as a
 * BitmapDrawable. The decoded bitmap is kept in a field so recycle can free it when it is
 * replaced; setImage calls recycle before loading anything. Resource sources skip decoding and go
 * through setImageResource.
 */
package cc.zenbefen.dongjia.preview.widgets.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.exifinterface.media.ExifInterface;

import uk.co.senab.photoview.PhotoView;

import java.io.IOException;

/**
 * 可缩放的大图: 按屏幕尺寸采样解码, 避免原图过大占满内存. 单击与长按回调本视图
 */
public class SubsamplingScaleImageView extends PhotoView {

    /**
     * 按 EXIF 信息旋转
     */
    public static final int ORIENTATION_USE_EXIF = -1;

    private static final int MAX_SIDE = 2048;

    private int orientation = ORIENTATION_USE_EXIF;
    private Bitmap bitmap;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param orientation 旋转角度 0, 90, 180, 270, 或 {@link #ORIENTATION_USE_EXIF}
     */
    public void setOrientation(int orientation) {
        // Read by the next setImage; the image already shown is not rotated.
        this.orientation = orientation;
    }

    public void setImage(ImageSource source) {
        recycle();
        if (source.getPath() == null) {
            setImageResource(source.getResource());
            return;
        }
        Bitmap decoded = decodeSampled(source.getPath());
        // A failed decode leaves the view empty, since recycle has already cleared it.
        if (decoded == null) {
            return;
        }
        int degrees = orientation == ORIENTATION_USE_EXIF ? exifDegrees(source.getPath()) : orientation;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // Guarded because createBitmap can return the source bitmap itself, which must not be
            // recycled while shown.
            if (rotated != decoded) {
                decoded.recycle();
            }
            decoded = rotated;
        }
        bitmap = decoded;
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * 未缩放时的比例
     */
    public float getInitialScale() {
        return getMinimumScale();
    }

    /**
     * 释放当前图片
     */
    public void recycle() {
        Drawable drawable = getDrawable();
        // The drawable is detached before its bitmap is recycled, so it is never drawn after that.
        setImageDrawable(null);
        // Frees only the bitmap this view decoded and still shows; resource drawables are left
        // alone.
        if (bitmap != null && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // 缩放手势会消费触摸事件, 单击改由视图点击回调
        setOnViewTapListener(l == null ? null : (view, x, y) -> l.onClick(SubsamplingScaleImageView.this));
    }

    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A 5000x3000 file: /2 gives 2500, still over 2048, /4 gives 1250x750, so the sample is 4;
        // unreadable bounds leave it at 1.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int exifDegrees(String path) {
        try {
            // A missing tag reads as normal and returns 0; flipped and transposed values also fall
            // to 0.
            int value = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (value) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is shown without rotation.
            return 0;
        }
    }
}
