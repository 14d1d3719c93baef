// Stand-in for Scrollable's ru.noties.scrollable.ScrollableLayout (not served). Its own scroll is
// kept between 0 and the max scroll and each change is reported to the listener; there is no drag
// gesture.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScrollableLayout extends FrameLayout {
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener onScrollChangedListener;
    private View draggableView;
    private int maxScrollY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only kept: with no drag gesture here, the delegate is never asked, unlike Scrollable, which
     * consults it before scrolling itself.
     */
    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setDraggableView(View view) {
        this.draggableView = view;
    }

    public void setMaxScrollY(int maxY) {
        this.maxScrollY = maxY;
        if (getScrollY() > maxY) {
            scrollTo(getScrollX(), maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt, maxScrollY);
        }
    }
}
