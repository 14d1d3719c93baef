package cc.zenbefen.dongjia.shopcart.listener;

/**
 * Long press on a cart row (a work or an invalid work) at the given adapter position.
 */
public interface InvalidGoodsListener<T> {

    void onItemLongClick(int position, T item);
}
