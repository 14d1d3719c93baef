package cc.zenbefen.dongjia.shopcart.listener;

/**
 * 选中状态数据回调
 */
public interface SelectChangedListener<T> {

    /**
     * 数据状态回调
     *
     * @param position 当前数据位置
     * @param item     当前数据状态
     */
    void onSelectChanged(int position, T item);

}
