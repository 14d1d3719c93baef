package cc.zenbefen.dongjia.shopcart.listener;

/**
 * A row of the older cart (a craftsman's group or one of the works) was tapped, at the given
 * adapter position.
 */
public interface CraftsCallback<T> {

    void onItemClick(int position, T item);

    /**
     * The same tap, as the works rows report it.
     */
    default void onCallback(int position, T item) {
        onItemClick(position, item);
    }

    /**
     * The same tap, as the goods frame's choose box reports it.
     */
    default void onItemChoose(int position, T item) {
        onItemClick(position, item);
    }
}
