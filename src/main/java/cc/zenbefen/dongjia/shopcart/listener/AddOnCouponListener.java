/*
 * Single callback that hands an AddOnCouponModel to whoever handles an add-on coupon click.
 */
package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;

public interface AddOnCouponListener {

    /**
     * 满减优惠点击回调
     * @param model 数据模型
     */
    void onAddOnCouponChanged(AddOnCouponModel model);
}
