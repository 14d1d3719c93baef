/*
 * Custom view that draws three vertical rounded bars rising from the bottom center and animates
 * their heights in a repeating bounce. A ValueAnimator fraction, swept linearly from 0 to 1 and
 * back every 700 ms, drives the bar lengths and triggers redraws. The status flag decides whether
 * updateState shows and animates the view or hides it; attaching to a window applies it and
 * detaching always stops it.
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

public class UserRecommendLiveFloorRadioJumpView extends View {

    private Paint paint;
    private int color;
    private float strokeWidth;
    private float arrowLength;
    private float spacing;
    private float bottomOffset;
    private float progress;

    private ValueAnimator animator;
    private Rect bounds = new Rect();
    private PointF anchor = new PointF();

    /**
     * Only stored by setStatus; it takes effect on the next updateState call or window attach.
     */
    private boolean status;

    public UserRecommendLiveFloorRadioJumpView(Context context) {
        this(context, null);
    }

    public UserRecommendLiveFloorRadioJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserRecommendLiveFloorRadioJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UserRecommendLiveFloorRadioJumpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        arrowLength = DensityUtils.dp2px(8f);
        strokeWidth = DensityUtils.dp2px(2.0f);
        spacing = DensityUtils.dp2px(4f);

        // The int values are never read; only the animated fraction is used, which runs from 0 to
        // 1 and back because of REVERSE and INFINITE repeats.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(700);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animatorUpdateListener);
    }

    /**
     * Cancels the animation and removes the view from layout; updateState with status true
     * reverses this.
     */
    public void stop() {
        animator.cancel();
        setVisibility(GONE);
    }

    public void updateState() {
        if (status) {
            setVisibility(VISIBLE);
            animator.start();
        } else {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Width is cut to at most the height, so the bars sit in a square or narrower area.
        setMeasuredDimension(Math.min(w, h), h);

        bounds.set(0, 0, Math.min(w, h), h);
        // Bars start at the bottom center; with bottomOffset 0 that is exactly the bottom edge.
        anchor.set(bounds.centerX(), bounds.bottom - bottomOffset);
    }

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Only the bar area is redrawn on each frame.
            progress = animation.getAnimatedFraction();
            invalidate(bounds);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.clipRect(bounds);

        // Layout previews draw one static center line instead of the animated bars.
        if (isInEditMode()) {
            paint.setStrokeWidth(4f);
            canvas.drawLine(getWidth() * 0.5f, getHeight() * 0.3f,
                    getWidth() * 0.5f, getHeight() * 0.7f,
                    paint
            );
            return;
        }

        paint.setStrokeWidth(strokeWidth);
        // Left bar shrinks as progress grows: with arrowLength 8 dp it is 8 dp at progress 0, 4 dp
        // at 0.5 and 0 at 1.
        canvas.drawLine(   anchor.x - spacing / 1, anchor.y,
                anchor.x - spacing / 1, anchor.y - (1 - progress) * arrowLength,
                paint
        );
        // Middle bar grows from 0.25 to 0.75 of arrowLength, so it is never empty; at progress 0.5
        // it is 4 dp.
        canvas.drawLine(anchor.x, anchor.y,
                anchor.x, anchor.y - 0.25f * arrowLength - 0.5f * progress * arrowLength,
                paint
        );
        // Right bar mirrors the left, growing from 0 to arrowLength, so the side bars swap heights
        // as the animation runs.
        canvas.drawLine(anchor.x + spacing, anchor.y,
                anchor.x + spacing, anchor.y - progress * arrowLength,
                paint
        );

        canvas.restore();
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
