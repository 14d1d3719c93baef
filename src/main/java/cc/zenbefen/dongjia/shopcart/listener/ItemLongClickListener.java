package cc.zenbefen.dongjia.shopcart.listener;

/**
 * 元素长按操作回调
 */
public interface ItemLongClickListener<T> {

    /**
     * 元素长按回调
     * @param position 点击元素的位置
     * @param item 点击元素的数据
     */
    void onItemLongClick(int position, T item);
}
