/*
 * Lets the user pick a sub-range of a video strip by dragging two thumb views, and reports the
 * range as two fractions from 0 to 1. onMeasure caches the size and the track width between the
 * thumbs, and onLayout places the thumbs at both ends. onTouchEvent picks a thumb on touch-down,
 * moves it by the drag offset, and reports progress and a final result through OnSlideListener.
 * onDraw reads the thumbs' current positions to paint a red border across the selected span and a
 * translucent mask outside it, so moving a thumb and invalidating is all a redraw needs.
 */
package cc.zenbefen.dongjia.lib.mediacenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.lib.mediacenter.R;

/**
 * @description 视频区间滑动选择器
 **/
public class VideoRangeSlider extends ViewGroup {
    private static final int thumbWidthDp = 16;
    private static final int borderHeightDp = 2;

    private int width;
    private int height;
    private int downX;
    private int leftStartX = 0;
    /**
     * leftStartX is the left thumb's right edge and rightStartX the right thumb's left edge, both
     * captured on touch-down; each move is applied relative to them.
     */
    private int rightStartX = 0;
    private int thumbWidth;
    private int borderHeight;
    private int touchSlop;
    /**
     * Track length between the thumbs' outer limits, used as the denominator for both fractions.
     */
    private float usableWidth;
    private boolean dragging = false;
    private Slider leftSlider, rightSlider;
    private Paint selectedPaint, maskPaint;
    private float leftFraction = 0f;
    /**
     * The fractions start at the full range, 0 and 1, which matches the thumbs onLayout places at
     * the two ends.
     */
    private float rightFraction = 1f;
    private OnSlideListener slideListener;

    public VideoRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoRangeSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        thumbWidth = dpToPx(context, thumbWidthDp);
        borderHeight = dpToPx(context, borderHeightDp);
        // Moves shorter than the system touch slop are not a drag, so a tap on a thumb does not
        // shift it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        leftSlider = new Slider(context);
        leftSlider.setBackgroundResource(R.drawable.media_center_bg_video_slider_left);
        rightSlider = new Slider(context);
        rightSlider.setBackgroundResource(R.drawable.media_center_bg_video_slider_right);
        addView(leftSlider);
        addView(rightSlider);
        initPaints();
        // ViewGroups skip onDraw by default; this turns it on so the borders and masks get
        // painted.
        setWillNotDraw(false);
    }

    private void initPaints() {
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        int color = Color.parseColor("#EE4343");
        selectedPaint.setColor(color);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        color = Color.parseColor("#80000000");
        maskPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (width != getMeasuredWidth()
                || height != getMeasuredHeight()) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Example: a 400 px view with 40 px thumbs has 320 px of track.
            usableWidth = width - thumbWidth * 2.f;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass puts the thumbs at both ends; drags later re-lay a single thumb
        // directly.
        leftSlider.layout(0, 0, thumbWidth, height);
        rightSlider.layout(width - thumbWidth, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the thumb backgrounds appear over these
        // rectangles.
        super.onDraw(canvas);
        drawTopBorder(canvas);
        drawBottomBorder(canvas);
        drawLeftMask(canvas);
        drawRightMask(canvas);
    }

    private void drawTopBorder(Canvas canvas) {
        // Runs from the left thumb's inner edge to the right thumb's inner edge, so the border
        // covers only the selected range.
        canvas.drawRect(leftSlider.getRight(), 0, rightSlider.getLeft(), borderHeight, selectedPaint);
    }

    private void drawBottomBorder(Canvas canvas) {
        canvas.drawRect(leftSlider.getRight(), height - borderHeight, rightSlider.getLeft(), height, selectedPaint);
    }

    private void drawLeftMask(Canvas canvas) {
        // Masks from the view's left edge to the left thumb's outer edge.
        canvas.drawRect(0, 0, leftSlider.getLeft(), height, maskPaint);
    }

    private void drawRightMask(Canvas canvas) {
        canvas.drawRect(rightSlider.getRight(), 0, width, height, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // x and y are in this view's coordinates, the same space as the thumb bounds that
                // containsPoint tests.
                int x = (int) event.getX();
                int y = (int) event.getY();
                downX = x;
                leftStartX = leftSlider.getRight();
                rightStartX = rightSlider.getLeft();
                // The left thumb is tested first, so where both bounds include the point, as when
                // the thumbs touch, the left one wins.
                if (!leftSlider.isActive() && leftSlider.containsPoint(x, y)) {
                    leftSlider.setActive(true);
                    return true;
                }
                if (!rightSlider.isActive() && rightSlider.containsPoint(x, y)) {
                    rightSlider.setActive(true);
                    return true;
                }
                // Returning false for a touch outside both thumbs declines the gesture, so its
                // later events do not arrive here.
                return false;

            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is measured from the touch-down point, not from where the slop
                    // was passed, so the thumb jumps to the finger at once.
                    int offset = x - downX;
                    if (leftSlider.isActive()) {
                        // Stops a scrolling parent from taking over the gesture while a thumb is
                        // dragged; the block is released on up or cancel.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveLeftSlider(offset);
                        invalidate();
                        return true;
                    }
                    if (rightSlider.isActive()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveRightSlider(offset);
                        invalidate();
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                downX = 0;
                leftStartX = 0;
                rightStartX = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Only one thumb is active per gesture, and its final fractions are reported once,
                // when the gesture ends.
                if (leftSlider.isActive()) {
                    leftSlider.setActive(false);
                    invalidate();
                    if (slideListener != null) {
                        slideListener.onSlideFinished(leftFraction, rightFraction);
                    }
                    return true;
                }
                if (rightSlider.isActive()) {
                    rightSlider.setActive(false);
                    invalidate();
                    if (slideListener != null) {
                        slideListener.onSlideFinished(leftFraction, rightFraction);
                    }
                    return true;
                }
        }

        return false;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    private void moveLeftSlider(int offset) {
        int newLeft = leftStartX + offset;
        // Example with width 400 and 40 px thumbs: a left edge dragged to 120 gives (120 - 40) /
        // 320 = 0.25; edges below 40 are clamped to 40, which is fraction 0.
        if (newLeft < thumbWidth) {
            newLeft = thumbWidth;
        }
        // Pushing past the right thumb pins the left thumb against it and copies the right
        // fraction, so the range can shrink to zero but never cross.
        if (newLeft > rightSlider.getLeft()) {
            newLeft = rightSlider.getLeft();
            leftFraction = rightFraction;
        } else {
            leftFraction = (newLeft - thumbWidth) / usableWidth;
        }

        leftSlider.layout(newLeft - thumbWidth, 0, newLeft, height);
        if (slideListener != null) {
            slideListener.onSlideProgress(leftFraction, rightFraction);
        }
    }

    private void moveRightSlider(int offset) {
        int newRight = rightStartX + offset;
        if (newRight > width - thumbWidth) {
            newRight = width - thumbWidth;
        }
        if (newRight < leftSlider.getRight()) {
            newRight = leftSlider.getRight();
            rightFraction = leftFraction;
        } else {
            // This equals (newRight - thumbWidth) / usableWidth: a left edge at 280 in the same
            // 400 px view gives 1 - 80 / 320 = 0.75.
            rightFraction = 1f - (width - thumbWidth - newRight) / usableWidth;
        }

        rightSlider.layout(newRight, 0, newRight + thumbWidth, height);
        if (slideListener != null) {
            slideListener.onSlideProgress(leftFraction, rightFraction);
        }
    }

    /**
     * A thumb with no touch handling of its own; the parent hit-tests it and uses the active flag
     * to track which thumb is being dragged.
     */
    private class Slider extends View {
        private boolean active = false;

        public Slider(Context context) {
            super(context);
        }

        public boolean containsPoint(int x, int y) {
            final int l = getLeft();
            final int r = getRight();
            final int t = getTop();
            final int b = getBottom();
            return x >= l && x <= r && y >= t && y <= b;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /**
     * onSlideProgress fires on each thumb move and onSlideFinished once when a dragging gesture
     * ends; both receive the current fractions.
     */
    public interface OnSlideListener {
        void onSlideProgress(float leftFraction, float rightFraction);

        void onSlideFinished(float leftFraction, float rightFraction);
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
