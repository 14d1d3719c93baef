package cc.zenbefen.dongjia.event;

/**
 * Asks the goods lists to load again; refresh true starts from the first page.
 */
public class GoodsRefreshEvent {

    private final boolean refresh;

    public GoodsRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
