package cc.zenbefen.dongjia.widget.scrollablelayoutlib;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * Tells ScrollableLayout whether the list of the current tab sits at its top, so the header is
 * pulled back down only then.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * A tab page whose list scrolls inside the layout (the older tag page's name).
     */
    public interface ScrollableTabItem extends ScrollableContainer {
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    public void setCurrentScrollable(ScrollableContainer container) {
        setCurrentScrollableContainer(container);
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when there is no list, or the list cannot scroll further up.
     */
    public boolean isTop() {
        if (mCurrentScrollableContainer instanceof CanScrollVerticallyDelegate) {
            return !((CanScrollVerticallyDelegate) mCurrentScrollableContainer).canScrollVertically(-1);
        }
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        return !view.canScrollVertically(-1);
    }

    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = getScrollableView();
        if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(distance, duration);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
