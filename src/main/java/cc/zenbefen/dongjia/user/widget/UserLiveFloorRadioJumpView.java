/*
 * Draws three vertical bars rising from the bottom centre, whose heights pulse back and forth
 * while the view is active. A repeating, reversing ValueAnimator feeds a 0-to-1 fraction into
 * progress and invalidates the drawing area. onMeasure fixes that area and the anchor, and onDraw
 * turns progress into the three heights. The bars show and animate only when status is
 * STATUS_ACTIVE, checked on attach and on each refresh; any other status hides the view and
 * cancels the animator.
 */
package cc.zenbefen.dongjia.user.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * 直播楼层 - 跳动的竖条动画
 */
public class UserLiveFloorRadioJumpView extends View {
    public static final int STATUS_IDLE = 0x1;
    public static final int STATUS_ACTIVE = 0x02;
    public static final int STATUS_SCROLLING = 0x03;
    public static final int STATUS_PAUSED = 0x04;
    public static final int STATUS_STOPPED = 0x05;

    private ValueAnimator animator;
    private Paint paint;
    private int color;
    private Rect clipRect = new Rect();
    private PointF anchorPoint = new PointF();
    /**
     * The linear fraction of the current run. With REVERSE repeat it goes from 0 to 1 over 700 ms
     * and back again, so the bars swing continuously.
     */
    private float progress;
    private float arrowLength;
    private float arrowOffset;
    private float strokeWidth;
    private float bottomOffset;
    private int status;
    private ValueAnimator.AnimatorUpdateListener updateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = animation.getAnimatedFraction();
                    invalidate(clipRect);
                }
            };

    public UserLiveFloorRadioJumpView(Context context) {
        this(context, null);
    }

    public UserLiveFloorRadioJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLiveFloorRadioJumpView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UserLiveFloorRadioJumpView(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        color = Color.WHITE;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        bottomOffset = 0;

        arrowLength = DensityUtils.dp2px(8.0f);
        strokeWidth = DensityUtils.dp2px(2.0f);
        arrowOffset = DensityUtils.dp2px(4.0f);

        animator = ValueAnimator.ofInt(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(updateListener);
    }

    /**
     * This only stores the value, which takes effect at the next refresh or attach. The default 0
     * matches no constant, so a new view stays hidden until it is set to STATUS_ACTIVE.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void hide() {
        animator.cancel();
        setVisibility(GONE);
    }

    public void refresh() {
        if (STATUS_ACTIVE == status) {
            setVisibility(VISIBLE);
            animator.start();
        } else {
            hide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is cut to the smaller of width and height, so the view is never wider than
        // tall. The clip covers that area, and the anchor sits at its bottom centre, raised by
        // bottomOffset.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        setMeasuredDimension(Math.min(width, height), height);
        clipRect.set(0, 0, Math.min(width, height), height);
        anchorPoint.set(clipRect.centerX(),
                (float) clipRect.bottom - bottomOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(clipRect);
        // Layout previews get one fixed 4 px line over the middle 40% of the height.
        if (isInEditMode()) {
            paint.setStrokeWidth(4);
            canvas.drawLine(getWidth() * 0.5f, getHeight() * 0.3f,
                    getWidth() * 0.5f, getHeight() * 0.7f, paint);
            return;
        } else {
            // The bars sit arrowOffset apart: the left one shrinks as the right one grows, and the
            // middle one moves half as far. With an 8dp length, progress 0 gives heights of 8, 2
            // and 0dp, progress 0.5 gives 4dp for all three, and progress 1 gives 0, 6 and 8dp.
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(anchorPoint.x - arrowOffset, anchorPoint.y,
                    anchorPoint.x - arrowOffset, anchorPoint.y
                            - (1f - progress) * arrowLength, paint);
            canvas.drawLine(anchorPoint.x, anchorPoint.y, anchorPoint.x,
                    anchorPoint.y - 0.25f * arrowLength - progress * 0.5f
                            * arrowLength, paint);
            canvas.drawLine(anchorPoint.x + arrowOffset, anchorPoint.y,
                    anchorPoint.x + arrowOffset, anchorPoint.y
                            - progress * arrowLength, paint);
        }
        canvas.restore();
    }
}
