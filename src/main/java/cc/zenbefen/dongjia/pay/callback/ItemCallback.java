package cc.zenbefen.dongjia.pay.callback;

/**
 * A tap on a row of the older pay and cart lists: the row's position and its item.
 */
public interface ItemCallback<T> {
    void onItemClick(int position, T item);
}
