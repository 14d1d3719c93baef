package cc.zenbefen.dongjia.ui.activity.web;

/**
 * What WebFragment reports to its host: the page title, a finished page, the links to handle
 * itself, a pull to refresh and the end of the fragment.
 */
public interface WebListener {

    void setTitle(String title);

    void onPageFinished(String url);

    /**
     * True when the host handled the url and the web view must not load it.
     */
    boolean shouldOverrideUrl(String url);

    void refresh(boolean pullToRefresh, boolean loadMore);

    void release();
}
