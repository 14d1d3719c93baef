/*
 * Vertical ticker that cycles adapter-supplied views through two stacked FrameLayouts. setAdapter
 * fills the visible frame with item 0 and the frame parked one height below with item 1. With at
 * least two items it then posts this Runnable on its Handler, and run slides both frames up by one
 * height. The animation's end listener moves the frame that left back below, loads the following
 * item into it and posts the next step. Attaching to a window restarts the loop and detaching
 * removes the pending post.
 */
package cc.zenbefen.dongjia.live.homepage.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.R;

public class MarqueeLayout extends FrameLayout implements Runnable {
    private MarqueeAdapter adapter;

    /**
     * Bound to the Looper of the thread that constructs the view, so run executes on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Measured height, which is also the distance each frame travels per step.
     */
    private int viewHeight;
    private int scrollInterval;
    private int animDuration;

    private FrameLayout currentView;
    private FrameLayout nextView;

    /**
     * Adapter position shown in currentView, kept in the range 0 to count-1 by the modulo in
     * onAnimationEnd.
     */
    private int currentIndex;

    /**
     * True from set.start until onAnimationEnd, which keeps onMeasure from snapping nextView while
     * it is moving.
     */
    private boolean animating;

    public MarqueeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_marquee_framelayout, this, true);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeLayout);
            // Index 0 of the styleable is the animation length and index 1 the pause between
            // steps, both in ms with a default of 1000; when created without attributes, both stay
            // 0.
            animDuration = typedArray.getInt(0, 1000);
            scrollInterval = typedArray.getInt(1, 1000);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();

        // Parks the next frame exactly one height below the visible one. This is re-applied on
        // every measure pass that occurs while no scroll animation is running.
        if (!animating) {
            nextView.setTranslationY(viewHeight);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Frames come from the layout inflated in init; onMeasure, resetViews and the animation
        // dereference them, so they must be found before the first measure or setAdapter.
        currentView = findViewById(R.id.fl_current);
        nextView = findViewById(R.id.fl_next);
    }

    public void setAdapter(MarqueeAdapter adapter) {
        this.adapter = adapter;
        resetViews();

        scheduleScroll();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void resetViews() {
        currentView.removeAllViews();
        nextView.removeAllViews();

        currentIndex = 0;

        //确保大于等于两项，不然没法完成滚动
        if (adapter.getCount() == 1) {
            View view = adapter.getView(currentView, currentIndex);
            currentView.addView(view);
        } else {
            View v1 = adapter.getView(currentView, currentIndex);
            currentView.addView(v1);

            View v2 = adapter.getView(nextView, currentIndex + 1);
            nextView.addView(v2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        scheduleScroll();
    }

    private void scheduleScroll() {
        if (adapter != null && adapter.getCount() > 1) {
            // Each call adds a post; if setAdapter and onAttachedToWindow both post, run's
            // stopScroll removes the other one, so only one step starts.
            handler.postDelayed(this, scrollInterval);
        } else {
            stopScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopScroll();
    }

    private void stopScroll() {
        handler.removeCallbacks(this);

    }

    private void runScrollAnimation() {
        // Both frames move up by viewHeight together: with height h, the current frame goes from 0
        // to -h and the next from h to 0.
        ObjectAnimator currentAnim = ObjectAnimator.ofFloat(currentView, "TranslationY",
                currentView.getTranslationY(),
                currentView.getTranslationY() - viewHeight);

        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(nextView, "TranslationY",
                nextView.getTranslationY(), nextView.getTranslationY() - viewHeight);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.playTogether(currentAnim, nextAnim);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                // The frame that scrolled out moves from -h back to h below, then the references
                // swap so it becomes nextView.
                currentView.setTranslationY(viewHeight);
                swapViews();
                // With 3 items, index 2 wraps to 0, and the frame below is then loaded with item
                // 1.
                currentIndex = (currentIndex + 1) % adapter.getCount();

                nextView.removeAllViews();

                // If the hosting FragmentActivity is destroyed, no view is loaded and nothing is
                // reposted, which ends the loop.
                if (!isActivityDestroyed()) {
                    View v = adapter.getView(nextView, (currentIndex + 1) % adapter.getCount());
                    nextView.addView(v);

                    handler.postDelayed(MarqueeLayout.this, scrollInterval);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animating = true;
        set.start();
    }

    private void swapViews() {
        FrameLayout v = currentView;
        currentView = nextView;
        nextView = v;
    }

    @Override
    public void run() {
        // Clears any other pending post of this Runnable before starting one step.
        stopScroll();
        runScrollAnimation();
    }

    private boolean isActivityDestroyed() {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            // isDestroyed needs API 17; on older devices, or when the context is not a
            // FragmentActivity, this reports not destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
