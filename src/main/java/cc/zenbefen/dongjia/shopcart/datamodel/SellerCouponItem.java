package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * The older checkout's shop coupon row: a CartSettlement named by its seller.
 */
public class SellerCouponItem extends CartSettlement {

    public SellerCouponItem() {
    }

    public SellerCouponItem(CartSettlement settlement) {
        setCount(settlement.getCount());
        setRemark(settlement.getRemark());
        setOrders(settlement.getOrders());
        setSellerCoupon(settlement.getSellerCoupon());
        setSelectedId(settlement.getSelectedId());
    }

    public long getSellerId() {
        return getSelectedId();
    }

    /**
     * The key the view model finds this shop's items under (the seller id).
     */
    public long getItemKey() {
        return getSelectedId();
    }

    public SellerCouponBean getCoupon() {
        return getSellerCoupon();
    }

    public void setCoupon(SellerCouponBean coupon) {
        setSellerCoupon(coupon);
    }

    /**
     * The coupon selector hands back the available count as "message".
     */
    public void setMessage(int count) {
        setCount(count);
    }
}
