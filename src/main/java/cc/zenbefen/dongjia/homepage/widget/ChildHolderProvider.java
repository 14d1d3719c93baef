package cc.zenbefen.dongjia.homepage.widget;

/**
 * Lets an object hand out the ChildRecyclerProvider it holds.
 */
public interface ChildHolderProvider {
    ChildRecyclerProvider getChildProvider();
}
