package cc.zenbefen.dongjia.homepage.widget;

/**
 * Exposes a ChildRecyclerView and an index reported for it.
 */
public interface ChildRecyclerProvider {
    ChildRecyclerView getChildRecyclerView();

    int getChildIndex();
}
