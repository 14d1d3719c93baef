package cc.zenbefen.dongjia.widgets.viewmodel;

/**
 * State of the load-more footer: loading the next page, waiting for the user to pull for more,
 * or nothing to show.
 */
public enum LoadStatus {
    LOADING,
    WAIT_PULL,
    NONE
}
