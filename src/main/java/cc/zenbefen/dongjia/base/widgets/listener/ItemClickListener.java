package cc.zenbefen.dongjia.base.widgets.listener;

/**
 * A tap on the row at position of the given adapter.
 */
public interface ItemClickListener<T> {

    void onItemClick(T adapter, int position);
}
