/*
 * Crops a bitmap to a rounded rectangle or oval and can stroke a border on it: transform fills the
 * shape path with a shader of the source, then strokes an inset copy of the same path. The setters
 * change shared fields, and equals, hashCode and the disk cache key all derive from one key string
 * built from those fields, so each distinct setting is cached separately.
 */
package cc.zenbefen.dongjia.imageloadernew.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide 变换：圆角（四个角可分别设置）或圆形/椭圆，并可描边。Sizes are in pixels of the output.
 * Corner indexes are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
 */
public class RoundedBorderTransformation extends BitmapTransformation {

    private static final String ID = "cc.zenbefen.dongjia.imageloadernew.transform.RoundedBorderTransformation";

    private final float[] cornerRadii = new float[4];

    private int borderColor;

    private float borderWidth;

    private boolean oval;

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * corner must be 0 to 3, or the array index throws.
     */
    public void setCornerRadius(int corner, float radius) {
        cornerRadii[corner] = radius;
    }

    public void setCornerRadius(float radius) {
        Arrays.fill(cornerRadii, radius);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
    }

    public void setCircle(boolean circle) {
        // Sets the same flag as setOval; the oval fills the whole bitmap, so it is round only for
        // square bitmaps.
        this.oval = circle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Output keeps the source size; outWidth and outHeight are not used. A pooled bitmap may
        // still hold old pixels, so it is cleared to transparent before drawing.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A stroke is centred on its path; insetting by half the width keeps it inside the bitmap,
        // e.g. width 4 insets 2 and the stroke spans 0 to 4.
        float inset = borderWidth / 2f;
        RectF rect = new RectF(0, 0, width, height);
        Path path = shape(rect);
        canvas.drawPath(path, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawPath(shape(new RectF(inset, inset, width - inset, height - inset)), border);
        }
        return result;
    }

    private Path shape(RectF rect) {
        Path path = new Path();
        if (oval) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            // addRoundRect takes x,y pairs clockwise from top-left (top-left, top-right,
            // bottom-right, bottom-left), hence indexes 0, 1, 3, 2 here.
            float[] radii = {
                    cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                    cornerRadii[3], cornerRadii[3], cornerRadii[2], cornerRadii[2]};
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        return path;
    }

    private String key() {
        // E.g. all radii 8, color 0, width 2 and no oval give ID + "[8.0, 8.0, 8.0,
        // 8.0]0,2.0false".
        return ID + Arrays.toString(cornerRadii) + borderColor + "," + borderWidth + oval;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedBorderTransformation && ((RoundedBorderTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
