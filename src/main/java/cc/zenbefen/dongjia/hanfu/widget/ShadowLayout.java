/*
 * Draws a soft rounded-rectangle shadow behind its children. Attributes set the corner radius,
 * blur radius, offsets and color. Construction pads the content by the blur plus the offset so
 * children stay clear of the shadow, and switches the view to software rendering so the paint's
 * shadow layer is shown. onSizeChanged fits the shadow rectangle inside that margin, and
 * dispatchDraw paints it before the children so they cover it. The setters store a new value and
 * request a redraw at most once per 30 ms.
 */
package cc.zenbefen.dongjia.hanfu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cc.zenbefen.dongjia.hanfu.R;

public class ShadowLayout extends FrameLayout {
    /**
     * Minimum gap in milliseconds between redraws requested by updateShadow.
     */
    private static final int INVALIDATE_INTERVAL_MS = 30;
    // 默认阴影颜色（半透明灰）
    private static final int DEFAULT_SHADOW_COLOR = 0x88757575;

    private Paint shadowPaint;
    /**
     * Set in onSizeChanged once both dimensions are positive, and read by every dispatchDraw.
     */
    private RectF shadowRect;
    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;
    /**
     * Wall-clock time of the last accepted redraw, used to throttle updateShadow.
     */
    private long lastInvalidateTime;

    public ShadowLayout(Context context) {
        super(context);

        initShadow(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initShadow(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initShadow(context, attrs);
    }

    private void initShadow(Context context, AttributeSet attrs) {
        // 初始化属性
        readAttributes(context, attrs);
        // 给容器内的控件留出阴影的空间
        int paddingH = (int) (shadowRadius + Math.abs(shadowDx));
        // For example, shadowRadius 12 and dx 4 give 16 px of padding on the left and right.
        // Offsets are taken as magnitudes, so either direction gets room.
        int paddingV = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(paddingH, paddingV, paddingH, paddingV);

        // 关闭本控件的硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // setShadowLayer blurs the paint's own shape, so the drawn rectangle casts the shadow.
        // Before API 28, hardware rendering applies shadow layers only to text, which the software
        // layer set above avoids.
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setDither(true);
        shadowPaint.setShadowLayer(shadowRadius,
                shadowDx, shadowDy, shadowColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = obtainAttributes(context, attrs, R.styleable.ShadowLayout);
        if (typedArray != null) {
            try {
                // 默认四个角的半径
                cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 12);
                // 阴影的半径
                shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 12);
                // 阴影在x、y轴的偏移量
                shadowDx = typedArray.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
                shadowDy = typedArray.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
                // 阴影的颜色
                shadowColor = typedArray.getColor(R.styleable.ShadowLayout_sl_shadowColor, DEFAULT_SHADOW_COLOR);
            } finally {
                // Recycled in finally so the array is released even if a lookup throws.
                typedArray.recycle();
            }
        }
    }

    private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styles) {
        // With null attrs, as in the one-argument constructor, every read falls back to its
        // default.
        return context.obtainStyledAttributes(attrs, styles, 0, 0);
    }

    private int adjustColorForShadow(int color) {
        float[] hsvValues = new float[3];
        Color.colorToHSV(color, hsvValues);
        hsvValues[1] += 0.06f;
        hsvValues[2] -= 0.06f;
        return Color.HSVToColor(hsvValues);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, which keeps the previous rectangle.
        if (w > 0 && h > 0) {
            shadowRect = new RectF(
                    shadowRadius,
                    shadowRadius,
                    w - shadowRadius,
                    h - shadowRadius);
            // inset shrinks both sides by the offset rather than moving the rectangle; the visible
            // shift comes from the paint's dx and dy. For example, 200×100 with radius 12 and dx 4
            // turns (12,12,188,88) into (16,12,184,88).
            shadowRect.inset(shadowDx, shadowDy);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before super so the children paint over the shadow.
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        super.dispatchDraw(canvas);
    }

    private void updateShadow() {
        long now = System.currentTimeMillis();
        // Calls within 30 ms of the last accepted one keep only their new field value and request
        // no redraw.
        if (now - lastInvalidateTime > INVALIDATE_INTERVAL_MS) {
            lastInvalidateTime = now;
            // The shadow layer is reapplied because the radius, offsets and color are stored in
            // the paint, not read at draw time.
            shadowPaint.setShadowLayer(shadowRadius,
                    shadowDx, shadowDy, shadowColor);
            // postInvalidate queues the redraw on the UI thread rather than invalidating
            // immediately.
            postInvalidate();
        }
    }

    public void setmShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        updateShadow();
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        updateShadow();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateShadow();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        updateShadow();
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        updateShadow();
    }
}
