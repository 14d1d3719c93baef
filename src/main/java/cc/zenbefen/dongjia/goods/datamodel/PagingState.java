package cc.zenbefen.dongjia.goods.datamodel;

/**
 * The load state of the recommendation feed under the goods detail: 0 idle, 1 loading, 2 no more.
 */
public class PagingState {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
