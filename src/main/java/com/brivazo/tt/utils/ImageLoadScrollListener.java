/*
 * Wraps a list's scroll handling: it pauses Glide image requests for the given context while the
 * list moves and resumes them when the list stops, then passes every scroll callback on to an
 * optional outer listener. The two flags, fixed at construction, choose whether a finger drag, a
 * fling or both cause the pause.
 */
package com.brivazo.tt.utils;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * 列表滚动（pauseOnScroll）或快速滑动（pauseOnFling）时暂停图片加载，停下后恢复；
 * 滚动事件再交给 externalListener
 */
public class ImageLoadScrollListener implements AbsListView.OnScrollListener {

    /**
     * Every Glide.with call uses this context, so pause and resume act on the request manager for
     * this context only.
     */
    private final Context context;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    public ImageLoadScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling,
                                   AbsListView.OnScrollListener externalListener) {
        this.context = context;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Idle always resumes, even when neither flag paused anything, so a pause from an
                // earlier drag or fling never outlasts the scroll.
                Glide.with(context).resumeRequests();
                break;
            // With pauseOnScroll false, images keep loading during a drag; a fling that follows
            // can still pause them if pauseOnFling is set.
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    Glide.with(context).pauseRequests();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    Glide.with(context).pauseRequests();
                }
                break;
        }
        // The outer listener is called after Glide has been updated; null means there is none.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll has no image logic and is only passed on.
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
