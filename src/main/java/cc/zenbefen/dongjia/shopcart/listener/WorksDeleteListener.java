package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

/**
 * 数据删除操作回调
 * 购物车中的商品删除
 */
public interface WorksDeleteListener {

    /**
     * 删除点击回调
     * @param position 点击元素的位置
     * @param item 点击元素的数据
     */
    void onDeleteClick(int position, ShopCartWorksModel item);
}
