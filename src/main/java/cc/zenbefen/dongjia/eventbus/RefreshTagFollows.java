package cc.zenbefen.dongjia.eventbus;

/**
 * Tells the follow lists whether to reload.
 */
public class RefreshTagFollows {

    private final boolean refresh;

    public RefreshTagFollows(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
