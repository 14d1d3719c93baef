/*
 * Wraps the add-on coupon list bean: the copy constructor passes the source's items to setItems,
 * and getCoupons returns getItems.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import java.util.List;

/**
 * 凑单优惠券列表 (older name of AddOnListBean)
 */
public class AddOnCoupon extends AddOnListBean {

    public AddOnCoupon() {
    }

    public AddOnCoupon(AddOnListBean bean) {
        setItems(bean.getItems());
    }

    public List<AddOnCouponModel> getCoupons() {
        return getItems();
    }
}
