/*
 * Groups a seller's list of cart orders with a count, a remark, a seller coupon and the id of the
 * chosen entry, using plain getters and setters.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import java.util.ArrayList;

/**
 * @Package: cc.zenbefen.dongjia.shopcart.datamodel
 */

public class CartSettlement {

    /**
     * Marker value for selectedId when nothing is chosen. A new instance starts with selectedId at
     * 0, so a caller must set this value explicitly to mean no selection.
     */
    public static final long NO_SELECTION = -1;
    private int count;
    private String remark;

    private ArrayList<CartOrderBean> orders;

    private SellerCouponBean sellerCoupon;

    private long selectedId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<CartOrderBean> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<CartOrderBean> orders) {
        this.orders = orders;
    }

    public SellerCouponBean getSellerCoupon() {
        return sellerCoupon;
    }

    public void setSellerCoupon(SellerCouponBean sellerCoupon) {
        this.sellerCoupon = sellerCoupon;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
