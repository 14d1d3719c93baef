package cc.zenbefen.dongjia.shopcart.listener;

/**
 * Generic tap callback. T is the element type of the list that reports the action.
 */
public interface ItemActionListener<T> {

    /**
     * 元素点击回调
     * @param position 点击元素的位置
     * @param item 点击元素的数据
     */
    void onItemAction(int position, T item);
}
