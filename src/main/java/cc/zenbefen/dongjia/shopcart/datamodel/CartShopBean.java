/*
 * One shop's slice of a cart settlement, mapped by Gson. It holds the count of usable seller
 * coupons, the seller coupon, the shop total, the seller, and the shop's orders. Instances come
 * from the list in CartOrderBalanceBean.getShops, and each holds CartOrderBean entries in turn.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartShopBean implements Serializable {

    /**
     * Stays 0 when the JSON has no "availableSellerCouponNum" key.
     */
    @SerializedName("availableSellerCouponNum")
    private int mAvailableCouponNum;

    @SerializedName("sellerCoupon")
    private SellerCouponBean mSellerCouponBean; //卖家优惠券信息

    /**
     * Summed item count and price for this shop, read from the "total" object.
     */
    @SerializedName("total")
    private CartShopSummationBean mTotal;

    @SerializedName("seller")
    private CartItemSellerBean seller;

    @SerializedName("orders")
    private List<CartOrderBean> orders;

    public int getAvailableCouponNum() {
        return mAvailableCouponNum;
    }

    public void setAvailableCouponNum(int mAvailableCouponNum) {
        this.mAvailableCouponNum = mAvailableCouponNum;
    }

    public SellerCouponBean getSellerCouponBean() {
        return mSellerCouponBean;
    }

    public void setSellerCouponBean(SellerCouponBean mSellerCouponBean) {
        this.mSellerCouponBean = mSellerCouponBean;
    }

    public CartItemSellerBean getSeller() {
        return seller;
    }

    public void setSeller(CartItemSellerBean seller) {
        this.seller = seller;
    }

    public CartShopSummationBean getTotal() {
        return mTotal;
    }

    public void setTotal(CartShopSummationBean mTotal) {
        this.mTotal = mTotal;
    }

    public List<CartOrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<CartOrderBean> orders) {
        this.orders = orders;
    }

}
