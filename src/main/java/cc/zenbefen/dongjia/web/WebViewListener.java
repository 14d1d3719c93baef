/*
 * Callbacks a web host implements for closing, loading a URL, showing a loading state and
 * reloading; WebViewManager passes one to its manager fragment.
 */
package cc.zenbefen.dongjia.web;

public interface WebViewListener {
    void onClose();

    void onLoadUrl(String url);

    void setLoading(boolean loading);

    void onReload();
}
