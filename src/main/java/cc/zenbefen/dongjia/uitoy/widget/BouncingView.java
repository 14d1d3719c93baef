/*
 * Draws three vertical bars that rise from a point near the bottom centre, with heights that
 * oscillate under a reversing animator that repeats without end. The animator writes its fraction
 * into a field and invalidates the view, and onDraw reads that fraction to size each bar. The
 * bouncing flag decides whether the view is visible and animating. It is reapplied on every
 * attach, and detaching always cancels the animator and hides the view.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cc.zenbefen.dongjia.uitoy.R;

public class BouncingView extends View {

    private Paint paint;
    private Rect bounds;
    private ValueAnimator animator;
    private PointF anchorPoint;

    /**
     * arcHeight is the full bar height (8dp); spacing is the horizontal gap between bar centres,
     * and strokeWidth is the bar thickness.
     */
    private float arcHeight;
    private float strokeWidth;
    private float spacing;
    private float bottomPadding;

    /**
     * Animated fraction in 0..1; it climbs over 700ms and then falls back because of REVERSE mode.
     */
    private float fraction;
    private int color;
    /**
     * Desired animating state, kept across detach so that onAttachedToWindow can restart the
     * animation.
     */
    private boolean bouncing;

    private ValueAnimator.AnimatorUpdateListener updateListener;

    public BouncingView(Context context) {
        this(context, null);
    }

    public BouncingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BouncingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BouncingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bounds = new Rect();
        anchorPoint = new PointF();
        // The color field starts as opaque white and only seeds the paint; setColor changes the
        // paint alone.
        color = 0xffffffff;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BouncingView, defStyleAttr, defStyleRes);
        // Defaults to 0dp, which puts the bars right on the bottom edge.
        bottomPadding = a.getDimensionPixelSize(R.styleable.BouncingView_bottomPadding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, displayMetrics));
        a.recycle();
        arcHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics);
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is read instead of the animated value, because an int animator from
                // 0 to 1 yields only 0 or 1 while the fraction moves smoothly; only the bounds
                // rect is invalidated.
                fraction = animation.getAnimatedFraction();
                invalidate(bounds);
            }
        };
        animator = ValueAnimator.ofInt(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(700);
        // INFINITE repeats with REVERSE give a 1400ms up-and-down cycle that never ends by itself,
        // so hide() has to cancel it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(updateListener);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * The animator is cancelled before the view goes GONE, so the update listener stops
     * invalidating a hidden view.
     */
    private void hide() {
        animator.cancel();
        setVisibility(GONE);
    }

    /**
     * Unlike setBouncing, this applies the state at once: true shows the view and starts the
     * animator, false cancels and hides it, and the flag is stored in both cases.
     */
    public void setAnimating(boolean flag) {
        bouncing = flag;
        if (flag) {
            setVisibility(VISIBLE);
            animator.start();
        } else {
            hide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the stored state, so a view set to bounce resumes and one not set is hidden.
        setAnimating(bouncing);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Width is clamped to at most the height, so a 100x40 measurement becomes 40x40, while a
        // narrower view keeps its width.
        setMeasuredDimension(Math.min(measuredWidth, measuredHeight), measuredHeight);

        bounds.set(0, 0, getMeasuredWidth(), measuredHeight);

        // Bars grow upward from this anchor; bottomPadding lifts it above the bottom edge.
        anchorPoint.set(bounds.centerX(), bounds.bottom - bottomPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.clipRect(bounds);

        // The layout preview draws one static centred line from 30% to 70% of the height, with a
        // 4px stroke.
        if (isInEditMode()) {
            paint.setStrokeWidth(4f);
            canvas.drawLine(getWidth() * .5f, getHeight() * .3f, getWidth() * .5f,
                    getHeight() * .7f, paint);
        } else {
            paint.setStrokeWidth(strokeWidth);
            // The left bar is (1 - f) * arcHeight tall, the middle one 0.25 + 0.5f times it, and
            // the right one f times it; with arcHeight 8, f=0 gives 8, 2, 0 and f=1 gives 0, 6, 8,
            // so the outer bars move in opposite directions.
            canvas.drawLine(anchorPoint.x - spacing, anchorPoint.y,
                    anchorPoint.x - spacing, anchorPoint.y - (1 - fraction) * arcHeight, paint);
            canvas.drawLine(anchorPoint.x, anchorPoint.y,
                    anchorPoint.x, anchorPoint.y - .25f * arcHeight - .5f * fraction * arcHeight, paint);
            canvas.drawLine(anchorPoint.x + spacing, anchorPoint.y,
                    anchorPoint.x + spacing, anchorPoint.y - fraction * arcHeight, paint);
        }

        canvas.restore();
    }

    /**
     * Only stores the flag; visibility and the animator change at the next attach or setAnimating
     * call.
     */
    public void setBouncing(boolean bouncing) {
        this.bouncing = bouncing;
    }
}
