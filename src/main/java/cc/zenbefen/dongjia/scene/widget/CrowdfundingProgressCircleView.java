/*
 * Draws a ring progress indicator: a full pale ring, a coloured arc running clockwise from the top
 * over progress × 360°, and a small white dot with a border at the arc's end. All geometry is
 * worked out in onDraw from the current size and widths. Only setProgress requests a redraw, so
 * the other setters take effect on the next draw.
 */
package cc.zenbefen.dongjia.scene.widget;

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
 * desc : 圆圈
 */
public class CrowdfundingProgressCircleView extends View {

    /**
     * Fraction of a full turn, where 1 means the whole circle.
     */
    private float progress;
    private Paint paint = new Paint();
    private RectF arcBounds = new RectF();

    private int circleColor = Color.parseColor("#AA925A");
    private int trailWidth = DensityUtils.dp2px(5f);
    private int borderWidth = DensityUtils.dp2px(3f);
    private int trailBorderWidth = DensityUtils.dp2px(2f);
    private int trailBorderColor = Color.parseColor("#AA925A");

    public CrowdfundingProgressCircleView(Context context) {
        this(context, null);
    }

    public CrowdfundingProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrowdfundingProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 圆圈的宽度
     *
     * @param borderWidth
     */
    public void setCircleBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * 设置进度点的宽度
     *
     * @param trailWidth
     */
    public void setProgressTrailWidth(int trailWidth) {
        this.trailWidth = trailWidth;
    }

    /**
     * 设置进度点边框的宽度
     *
     * @param trailBorderWidth
     */
    public void setProgressTrailBoarderWidth(int trailBorderWidth) {

        this.trailBorderWidth = trailBorderWidth;
    }

    /**
     * 设置进度点边框的颜色
     *
     * @param trailBorderColor
     */
    public void setProgressTrailBoarderColor(int trailBorderColor) {
        this.trailBorderColor = trailBorderColor;
    }

    /**
     * 动态设置圆圈颜色
     *
     * @param circleColor
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    /**
     * 设置进度 0-1
     *
     * @param progress
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(borderWidth);
        // The ring is inset by half the dot's width plus its border so the dot at the arc's end is
        // not clipped at the view's edge; for example, 5 px + 5 px gives an inset of 5 px on each
        // side.
        int circleOffset = trailWidth + trailBorderWidth;
        arcBounds.top = circleOffset / 2f;
        arcBounds.left = circleOffset / 2f;
        arcBounds.right = getWidth() - circleOffset / 2f;
        arcBounds.bottom = getHeight() - circleOffset / 2f;
        // The background ring uses this fixed colour; only the arc after it uses circleColor.
        paint.setColor(Color.parseColor("#D9C69C"));
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        float currentSweep = progress * 360;
        paint.setColor(circleColor);
        canvas.drawArc(arcBounds, -90, currentSweep, false, paint);

        //============画进度点===============
        //算出需要画圆的半径
        double r = (getWidth() - circleOffset) / 2f;
        //这里算出的是在坐标系中的x和y
        double x = getWidth() / 2f + r * Math.sin(Math.toRadians(currentSweep));
        // The angle is measured clockwise from the top, like the arc, so progress 0.25 (90°) puts
        // the dot at centre x + r, centre y. The centre y is taken from the width, so the dot lies
        // on the arc when the view is square.
        double y = getWidth() / 2f - r * Math.cos(Math.toRadians(currentSweep));
        //画边框
        paint.setColor(trailBorderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(trailBorderWidth);
        // The border and the white fill share one radius, so the fill drawn next covers the inner
        // half of the border stroke.
        canvas.drawCircle((float) x, (float) y, trailWidth / 2f, paint);
        //画实心
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        canvas.drawCircle((float) x, (float) y, trailWidth / 2f, paint);


    }
}
