package cc.zenbefen.dongjia.ui.activity.order.coupon.ui;

import cc.zenbefen.dongjia.coupon.view.adapter.CouponSelectAdapter;
import cc.zenbefen.dongjia.tradeline.datamodel.CouponData;

/**
 * Coupon row of the older picker: the current coupon selector row under the names this picker
 * calls. Tab 0 lists usable coupons, tab 1 the others (greyed); the selected coupon is checked.
 */
public class CouponItemBinder extends CouponSelectAdapter {

    public interface OnCouponClickListener {
        void onCouponClick(CouponData.CouponItem item);
    }

    public CouponItemBinder(int tabIndex) {
        super(tabIndex);
    }

    public void setSelectedCouponId(long couponId) {
        setSelectedId(couponId);
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        setListener(listener::onCouponClick);
    }
}
