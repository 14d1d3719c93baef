/*
 * Draws a ring progress indicator: a light grey full circle as the track and a red arc over it,
 * starting at the top and growing clockwise. setProgress clamps the value and asks for a redraw,
 * and onDraw derives the arc from it.
 */
package cc.zenbefen.dongjia.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * 圆环进度，progress 取 0 到 100。
 */
public class CircleProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Always kept between 0 and 100 by setProgress.
     */
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtils.dp2px(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#F24646"));
    }

    public void setProgress(float progress) {
        // Clamps to 0 to 100, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke width so the 4dp stroke stays inside the view's edges
        // instead of being clipped.
        float half = trackPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees (twelve o'clock); progress 25 sweeps 360 × 25 / 100 = 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, progressPaint);
    }
}
