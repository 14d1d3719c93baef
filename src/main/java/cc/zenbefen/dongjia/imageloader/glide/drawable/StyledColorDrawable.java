/*
 * Fills the bounds with one colour as a circle or a rounded rectangle, with an optional stroke
 * border inset by half its width. It keeps the base colour and the drawable alpha itself, because
 * Paint.setAlpha replaces the colour's own alpha. setAlpha and setBorder both scale the stored
 * colour alphas by drawableAlpha.
 */
package cc.zenbefen.dongjia.imageloader.glide.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 纯色，按圆形或圆角绘制并描边。
 */
class StyledColorDrawable extends Drawable implements StyledDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circle;
    private float cornerRadius;
    private float borderWidth;
    private int baseColor;
    private int borderColor;
    /**
     * Starts fully opaque, so a border set before any setAlpha call keeps its colour's alpha
     * unchanged.
     */
    private int drawableAlpha = 255;

    StyledColorDrawable(int color) {
        baseColor = color;
        paint.setColor(color);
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
        borderPaint.setAlpha(Color.alpha(color) * drawableAlpha / 255);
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
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        float inset = borderWidth / 2f;
        if (circle) {
            float radius = Math.min(rect.width(), rect.height()) / 2f;
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            if (borderWidth > 0) {
                // The stroke radius shrinks by half the width so the stroke's outer edge meets the
                // fill edge: a radius of 30 with width 4 strokes at 28.
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius - inset, borderPaint);
            }
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            if (borderWidth > 0) {
                RectF borderRect = new RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawableAlpha = alpha;
        // Multiplies rather than replaces: a base colour with alpha 128 and setAlpha(128) paints
        // at 64, and a later setAlpha(255) brings back 128.
        paint.setAlpha(Color.alpha(baseColor) * alpha / 255);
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
        return PixelFormat.TRANSLUCENT;
    }
}
