package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

/**
 * Both the old and the new quantity are passed, so the receiver can see the size and direction of
 * the change without keeping its own copy.
 */
public interface QuantityModifyListener {

    /**
     * 购买数量修改点击回调
     * @param oldQuantity 原始购买数量
     * @param quantityNew 修改后的购买数量
     * @param position 见listview中点击的data的position
     * @param model 数据模型
     */
    void onQuantityModify(int oldQuantity, int quantityNew, int position, ShopCartWorksModel model);
}
