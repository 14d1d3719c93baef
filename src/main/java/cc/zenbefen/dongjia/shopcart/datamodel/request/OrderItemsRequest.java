/*
 * Wraps a list of CouponParam under the JSON key orderItems; the constructor stores the list
 * passed in by reference and does not copy it.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderItemsRequest {
    @SerializedName("orderItems")
    public List<CouponParam> orderItems;

    public OrderItemsRequest(List<CouponParam> orders) {
        this.orderItems = orders;
    }
}
