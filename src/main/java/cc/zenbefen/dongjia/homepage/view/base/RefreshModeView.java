package cc.zenbefen.dongjia.homepage.view.base;

/**
 * A page with a pull-to-refresh layout whose mode its presenter switches.
 */
public interface RefreshModeView {

    void setRefreshComplete();

    void setRefreshWithLoad();

    void setRefreshOnly();

    void forbidRefresh();
}
