/*
 * Draws a bitmap through a BitmapShader scaled to cover the bounds, with a circle or a rounded
 * rectangle as the drawn shape and an optional stroke border. onBoundsChange recomputes the shader
 * matrix, and each setter stores its value and invalidates so the next draw uses it. The border
 * paint's alpha is kept as the border colour's own alpha times the drawable alpha, both in
 * setBorder and in setAlpha.
 */
package cc.zenbefen.dongjia.imageloader.glide.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 位图按圆形或圆角裁剪并描边，位图居中裁剪铺满。
 */
class StyledBitmapDrawable extends Drawable implements StyledDrawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private boolean circle;
    private float cornerRadius;
    private float borderWidth;
    private int borderColor;

    StyledBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Painting through a shader lets the circle or rounded rect drawn in draw() act as the
        // clip for the image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidateSelf();
    }

    @Override
    public void setBorder(int color, float width) {
        borderColor = color;
        borderPaint.setColor(color);
        // Scales the border colour's alpha by the current paint alpha: a colour alpha of 128 with
        // a paint alpha of 128 gives 128*128/255 = 64.
        borderPaint.setAlpha(Color.alpha(color) * paint.getAlpha() / 255);
        borderPaint.setStrokeWidth(width);
        borderWidth = width;
        invalidateSelf();
    }

    @Override
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Cover scaling example: a 200x100 bitmap in 100x100 bounds gives max(0.5, 1.0) = 1.0. The
        // bitmap stays 200 wide, and the translate shifts it by (100-200)/2 = -50, cropping 50 px
        // on each side.
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
        paint.getShader().setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // The inset is half the stroke width, so a stroke centred on its path stays inside the
        // bounds.
        RectF rect = new RectF(getBounds());
        float inset = borderWidth / 2f;
        RectF borderRect = new RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
        if (circle) {
            // The diameter is the shorter side, so 100x60 bounds give a centred radius of 30 and
            // the rest of the bitmap is not drawn.
            float radius = Math.min(rect.width(), rect.height()) / 2f;
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            if (borderWidth > 0) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius - inset, borderPaint);
            }
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // A width of zero or less skips the border entirely; it is not drawn as a hairline.
            if (borderWidth > 0) {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's pixel size, unaffected by the shape or the border.
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        borderPaint.setAlpha(Color.alpha(borderColor) * alpha / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent for every shape and every alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
