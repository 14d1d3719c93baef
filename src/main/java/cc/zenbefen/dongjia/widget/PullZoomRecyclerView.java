/*
 * Pull container around a RecyclerView. When the list is at its bottom, it stretches a header and
 * a footer view as the user pulls, and animates them back after release. canPull, onPull and
 * onRelease override PullBaseScrollView hooks and work on its headerView, footerView and
 * contentView. canPull reports whether the last item is visible. onPull grows the header by the
 * pull distance and the footer by the same amount, keeping the list scrolled to its end. onRelease
 * starts ZoomBackRunnable. The resting heights are captured in onLayout, or when the bottom is
 * first detected.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 功能描述：添加下拉出现底部的view
 */
public class PullZoomRecyclerView extends PullBaseScrollView {

    /**
     * Resting header height, taken from the first measured height above 0. Every stretched height
     * is computed relative to it.
     */
    private int initialHeaderHeight;
    /**
     * Resting footer height, recorded in onLayout in the same way.
     */
    private int initialFooterHeight;
    /**
     * Eases the return animation. It is a DecelerateInterpolator with factor 2.0 by default and
     * can be replaced with setSmoothToTopInterpolator.
     */
    private Interpolator smoothToTopInterpolator;
    /**
     * Single reused animator. onPull stops it so that a new pull takes over from a running
     * restore.
     */
    private ZoomBackRunnable restoreRunnable;

    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public PullZoomRecyclerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initState();
    }


    private void initState() {
        this.initialHeaderHeight = 0;
        this.initialFooterHeight = 0;
        this.smoothToTopInterpolator = this.createInterpolator();
        this.restoreRunnable = this.new ZoomBackRunnable();
    }

    private Interpolator createInterpolator() {
        return new DecelerateInterpolator(2.0F);
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(Integer.MIN_VALUE);
        return recyclerView;
    }

    @Override
    protected boolean canPull() {
        boolean canPull = !((RecyclerView) this.contentView).canScrollVertically(-1);
        // Pulling is allowed only when isBottomReached is true.
        canPull = this.isBottomReached();
        return canPull;
    }

    @Override
    protected void onPull(float pullY) {
        // A new pull stops a running restore, so the two don't both write the same layout params.
        if ((this.restoreRunnable != null) && !this.restoreRunnable.isFinished()) {
            this.restoreRunnable.stop();
        }

        if ((this.headerView != null) && (this.footerView != null)) {
            ViewGroup.LayoutParams headerLayoutParams = this.headerView.getLayoutParams();
            // Example: resting heights of 200 for the header and 50 for the footer, with a pull of
            // -80, give a header of 280 and a footer of 130. The sign of pullY is ignored.
            headerLayoutParams.height = ((int) (Math.abs(pullY) + (float) this.initialHeaderHeight));
            this.headerView.setLayoutParams(headerLayoutParams);
            ViewGroup.LayoutParams footerLayoutParams = this.footerView.getLayoutParams();
            footerLayoutParams.height = (this.initialFooterHeight + headerLayoutParams.height - this.initialHeaderHeight);
            this.footerView.setLayoutParams(footerLayoutParams);
        }

        // Keeps the last item in view while the footer grows.
        if (((RecyclerView) this.contentView).getAdapter() != null) {
            ((RecyclerView) this.contentView).scrollToPosition(((RecyclerView) this.contentView).getAdapter().getItemCount() - 1);
        }
    }

    @Override
    protected void onRelease() {
        // The restore animation lasts 300 ms.
        this.restoreRunnable.start(300L);
    }

    public RecyclerView getRecyclerView() {
        return (RecyclerView) this.contentView;
    }

    public void setSmoothToTopInterpolator(Interpolator interpolator) {
        this.smoothToTopInterpolator = interpolator;
    }

    private boolean isBottomReached() {
        boolean reached = false;
        if (contentView != null) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) this.contentView).getAdapter();
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) this.contentView).getLayoutManager();
            // A missing or empty adapter counts as being at the bottom.
            if (adapter == null || adapter.getItemCount() == 0) {
                reached = true;
            } else if (layoutManager != null && layoutManager.getItemCount() != 0) {
                reached = this.isLastItemVisible(layoutManager);
            }
        }

        return reached;
    }

    private boolean isLastItemVisible(RecyclerView.LayoutManager layoutManager) {
        RecyclerView.LayoutParams params = null;
        // The last attached child is the lowest laid-out item. With no children, params stays null
        // and the position check compares 0 with the last index.
        View child = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        if (child != null) {
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
        }

        if ((params != null ? params.getViewAdapterPosition() : 0) == layoutManager.getItemCount() - 1) {
            // The last item counts as visible when its bottom is no more than 100 px beyond the
            // RecyclerView's getBottom value.
            child = ((RecyclerView) contentView).getChildAt(layoutManager.getChildCount() - 1);
            if (child != null) {
                // Captures the resting header height here too, in case onLayout ran before the
                // header had a size.
                if (headerView != null && initialHeaderHeight <= 0) {
                    initialHeaderHeight = headerView.getMeasuredHeight();
                }
                return child.getBottom() <= ((RecyclerView) contentView).getBottom() + 100;
            }
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first non-zero measurement is kept, so later layouts while stretched don't
        // overwrite the resting heights.
        if ((this.headerView != null) && (0 >= this.initialHeaderHeight)) {
            this.initialHeaderHeight = this.headerView.getMeasuredHeight();
        }

        if ((this.footerView != null) && (0 >= this.initialFooterHeight)) {
            this.initialFooterHeight = this.footerView.getMeasuredHeight();
        }
    }

    /**
     * Animates the header and footer back by scaling the header from its released height to its
     * resting height. It reposts itself on the view's message queue until the duration has passed.
     */
    private class ZoomBackRunnable implements Runnable {
        protected long duration;
        protected float startScale;
        protected long startTime;
        /**
         * True when idle. start clears it, and stop or completion sets it again, which ends the
         * repost loop.
         */
        protected boolean finished = true;

        ZoomBackRunnable() {
        }

        public void stop() {
            this.finished = true;
        }

        public boolean isFinished() {
            return this.finished;
        }

        @Override
        public void run() {
            // Does nothing when the header was not stretched, that is, when startScale is 1 or
            // less.
            if ((PullZoomRecyclerView.this.headerView != null) && (PullZoomRecyclerView.this.footerView != null) && (!this.finished) && (this.startScale > 1.0F)) {
                float elapsedFraction = (float) (System.currentTimeMillis() - this.startTime) / (float) this.duration;
                ViewGroup.LayoutParams headerParams = PullZoomRecyclerView.this.headerView.getLayoutParams();
                ViewGroup.LayoutParams footerParams = PullZoomRecyclerView.this.footerView.getLayoutParams();
                // Once past the duration, the exact resting heights are set instead of a rounded
                // scaled value.
                if (elapsedFraction > 1.0F) {
                    headerParams.height = PullZoomRecyclerView.this.initialHeaderHeight;
                    PullZoomRecyclerView.this.headerView.setLayoutParams(headerParams);
                    footerParams.height = PullZoomRecyclerView.this.initialFooterHeight;
                    PullZoomRecyclerView.this.footerView.setLayoutParams(footerParams);
                    this.finished = true;
                } else {
                    // Example: a startScale of 1.4 with an interpolation of 0.5 gives a scale of
                    // 1.2. A 200 px header then becomes 240, and the footer becomes its resting
                    // height plus 40.
                    float currentScale = this.startScale - (this.startScale - 1.0F) * PullZoomRecyclerView.this.smoothToTopInterpolator.getInterpolation(elapsedFraction);
                    headerParams.height = (int) (currentScale * (float) PullZoomRecyclerView.this.initialHeaderHeight);
                    PullZoomRecyclerView.this.headerView.setLayoutParams(headerParams);
                    footerParams.height = (PullZoomRecyclerView.this.initialFooterHeight + headerParams.height - PullZoomRecyclerView.this.initialHeaderHeight);
                    PullZoomRecyclerView.this.footerView.setLayoutParams(footerParams);
                    PullZoomRecyclerView.this.post(this);

                }
            }
        }

        public void start(long duration) {
            if ((PullZoomRecyclerView.this.footerView != null) && (PullZoomRecyclerView.this.headerView != null)) {
                this.startTime = System.currentTimeMillis();
                this.duration = duration;
                // Scale of the released header relative to its resting height, for example 280 /
                // 200 = 1.4.
                this.startScale = ((float) PullZoomRecyclerView.this.headerView.getHeight() / (float) PullZoomRecyclerView.this.initialHeaderHeight);
                this.finished = false;
                PullZoomRecyclerView.this.post(this);
            }

        }
    }
}
