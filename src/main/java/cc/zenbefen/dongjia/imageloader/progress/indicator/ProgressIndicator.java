/*
 * Draws a loading layer over a host view: attachTo puts it in the view's overlay and keeps its
 * bounds equal to the view's size, setProgress clamps the value and asks for a redraw, and draw
 * paints the optional drawable across the bounds, then a clockwise arc whose sweep follows
 * progress.
 */
package cc.zenbefen.dongjia.imageloader.progress.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 图片加载进度：盖在控件上的一层，画出进度图和进度环；进度到 1 时不再显示。
 */
public class ProgressIndicator extends Drawable {

    private static final int RING_COLOR = Color.parseColor("#CCFFFFFF");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private View view;

    private Drawable drawable;

    private float progress;

    public ProgressIndicator(float ringWidth) {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(RING_COLOR);
    }

    /**
     * Draws over the view, sized to it, until detached.
     */
    public void attachTo(View view) {
        this.view = view;
        setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(this);
        // The listener receives the new edges, so after each layout the bounds become width r - l
        // and height b - t.
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> setBounds(0, 0, r - l, b - t));
    }

    /**
     * Shown under the ring while loading; null shows only the ring.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidateSelf();
    }

    /**
     * @param progress from 0 to 1
     */
    public void setProgress(float progress) {
        // Clamped, e.g. 1.3 becomes 1 and -0.2 becomes 0; before attachTo, view is null and only
        // invalidateSelf runs.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (progress >= 1f) {
            return;
        }
        Rect bounds = getBounds();
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
        // A centred square a quarter of the shorter side: bounds of 400 x 200 give a 50 px ring
        // box.
        float size = Math.min(bounds.width(), bounds.height()) / 4f;
        RectF ring = new RectF(bounds.centerX() - size / 2f, bounds.centerY() - size / 2f,
                bounds.centerX() + size / 2f, bounds.centerY() + size / 2f);
        // Starts at -90 degrees, the top; progress 0.25 sweeps 90 degrees clockwise.
        canvas.drawArc(ring, -90f, 360f * progress, false, ringPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter change only the ring, not the drawable under it.
        ringPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
