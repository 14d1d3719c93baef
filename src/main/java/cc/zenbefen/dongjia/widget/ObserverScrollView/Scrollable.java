package cc.zenbefen.dongjia.widget.ObserverScrollView;

import android.view.ViewGroup;

/**
 * Common interface over scrolling views for reading and setting vertical offset and for attaching
 * callbacks.
 */
public interface Scrollable {
    /**
     * Returns ScrollView's (ScrollView/ListView/GridView/WebView)
     * current vertical scroll position.
     *
     * @return  Vertical scroll position
     */
    public int getCurrentScrollY();

    /**
     * Sets ScrollViewCallbacks.
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    /**
     * Scrolls vertically to {@code scrollY}.
     *
     * @param scrollY vertical scroll position in pixel
     */
    public void scrollVerticallyTo(int scrollY);

    /**
     * Sets the ViewGroup used for touch interception.
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
