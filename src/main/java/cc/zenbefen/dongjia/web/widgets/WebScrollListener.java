/*
 * Receives a web view's new and old horizontal and vertical scroll offsets.
 */
package cc.zenbefen.dongjia.web.widgets;

public interface WebScrollListener {
    void onScrolled(int l, int t, int oldl, int oldt);
}
