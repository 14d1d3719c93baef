package cc.zenbefen.dongjia.widget.ObserverScrollView;

/**
 * Told of each scroll change and of touch down and up/cancel, so callers can tell finger-driven
 * scrolling from other scrolling.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Called when the ScrollView/ListView/GridView/WebView is scrolled.
     *
     * @param scrollY             Current vertical scroll origin.
     * @param firstScroll         True when this is the first scroll event since finger down.
     * @param dragging            True when the scroll is caused by touch.
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the user touches the ScrollView/ListView/GridView/WebView.
     */
    public void onDownMotionEvent();

    /**
     * Called when the user finish/cancel touching ScrollView/ListView/GridView/WebView.
     *
     * @param scrollState the scroll state when the touch ended
     */
    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
