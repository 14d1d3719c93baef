/*
 * Rotates item views vertically through two stacked frames: currentView sits at offset 0 and
 * nextView waits one height below it. Each tick, run slides both frames up together over
 * ANIM_DURATION. It then swaps the frame references, moves the new waiting frame back below and
 * fills it with the following item. Ticks are posted on the view's handler only when there are at
 * least two items. They are cancelled on detach and scheduled again on attach.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖向轮播的公告栏：两个帧交替上移，每 3 秒换下一条，只有一条时不滚动
 */
public class MarqueeLayout extends FrameLayout implements Runnable {

    private static final long SCROLL_INTERVAL = 3000L;
    private static final long ANIM_DURATION = 500L;

    /**
     * Supplies the item count and item views; null shows nothing.
     */
    private ItemViewProvider adapter;
    private FrameLayout currentView;
    private FrameLayout nextView;
    /**
     * Index of the item shown in currentView; nextView is filled with the item at (currentIndex +
     * 1) % count.
     */
    private int currentIndex;
    /**
     * Last measured height, used as the slide distance; it is 0 until the first measure.
     */
    private int viewHeight;
    /**
     * Set while a slide runs, so a re-measure does not snap nextView back below mid-animation.
     */
    private boolean animating;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentView = new FrameLayout(context);
        nextView = new FrameLayout(context);
        addView(currentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(nextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        if (!animating) {
            // Once the real height is known, this parks the waiting frame just below the visible
            // area; a setAdapter call made before layout used a height of 0.
            nextView.setTranslationY(viewHeight);
        }
    }

    public void setAdapter(ItemViewProvider adapter) {
        this.adapter = adapter;
        currentIndex = 0;
        currentView.removeAllViews();
        nextView.removeAllViews();
        currentView.setTranslationY(0);
        nextView.setTranslationY(viewHeight);
        // With one item, only currentView is filled and no tick is scheduled; with none, both
        // frames stay empty.
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            currentView.addView(adapter.createItemView(currentView, 0));
        }
        if (count > 1) {
            nextView.addView(adapter.createItemView(nextView, 1));
        }
        scheduleScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private void scheduleScroll() {
        // Removing first keeps at most one pending tick, so repeated setAdapter or attach calls do
        // not speed up the rotation.
        removeCallbacks(this);
        if (adapter != null && adapter.getItemCount() > 1) {
            postDelayed(this, SCROLL_INTERVAL);
        }
    }

    @Override
    public void run() {
        // Checked again because the adapter or its count may have changed since the tick was
        // posted.
        if (adapter == null || adapter.getItemCount() <= 1) {
            return;
        }
        ObjectAnimator currentAnim = ObjectAnimator.ofFloat(currentView, "translationY", 0, -viewHeight);
        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(nextView, "translationY", viewHeight, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIM_DURATION);
        set.playTogether(currentAnim, nextAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The frame that slid out becomes the waiting frame: it is moved back below and
                // emptied.
                FrameLayout v = currentView;
                currentView = nextView;
                nextView = v;
                nextView.setTranslationY(viewHeight);
                nextView.removeAllViews();
                int count = adapter == null ? 0 : adapter.getItemCount();
                if (count == 0) {
                    return;
                }
                // With 3 items, after the first slide currentIndex is 1 and nextView gets item 2;
                // after the next slide it is 2 and nextView gets item 0.
                currentIndex = (currentIndex + 1) % count;
                View next = adapter.createItemView(nextView, (currentIndex + 1) % count);
                nextView.addView(next);
                // The next tick is queued only while attached; otherwise onAttachedToWindow starts
                // it again.
                if (isAttachedToWindow()) {
                    postDelayed(MarqueeLayout.this, SCROLL_INTERVAL);
                }
            }
        });
        animating = true;
        set.start();
    }
}
