package cc.zenbefen.dongjia.service;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * addToShopCart reports success as a Bundle but failure as a plain String.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.shopcart.repository.ShopCartModuleServiceImpl"
)
public interface ShopCartModuleService {

    int ADD_TYPE_1 = 1;

    /**
     * 添加商品到购物车
     *
     * @param goodsId         商品id
     * @param skuId           商品skuId
     * @param count           商品数量
     * @param successCallback 成功的回调
     * @param errorCallback   失败的回调
     */
    void addToShopCart(long goodsId, long skuId, int count, Callback2<Bundle> successCallback, Callback2<String> errorCallback);

}
