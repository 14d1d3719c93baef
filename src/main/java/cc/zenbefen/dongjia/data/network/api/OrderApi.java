package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.data.network.bean.order.RefundRes;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;

/**
 * Orders and refunds of the older screens.
 */
public class OrderApi {

    public static ApiCall<OrderDetail> getOrderDetail(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return ApiCall.res("v4/order/detail", params, new TypeToken<Bean<OrderDetail>>() {
        }.getType());
    }

    /**
     * Applies for a refund of one order item: amount in cents, remark the buyer's words, pictures
     * their addresses, refundType 0 for the money only and 1 for returning the goods too.
     */
    public static ApiCall<RefundRes> applyRefund(long amount, String remark, long orderItemId, List<String> pictures,
                                                 String reason, int refundType) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("explain", remark);
        params.put("orderItemId", orderItemId);
        params.put("pictures", pictures);
        params.put("reason", reason);
        params.put("refundType", refundType);
        return ApiCall.res("v4/refund/apply", params, new TypeToken<Bean<Long>>() {
        }.getType(), (Long refundId) -> {
            RefundRes res = new RefundRes();
            res.setRefundId(refundId);
            return res;
        });
    }

    /**
     * The buyer takes back a refund application that the seller has not answered.
     */
    public static ApiCall<Bean<Void>> cancelRefund(long refundId) {
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        return ApiCall.bean("v4/refund/cancel", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }

    /**
     * A refund with its order item, buyer, seller and return logistics, found by the refund id
     * (the order id goes along).
     */
    public static ApiCall<RefundDetail> getRefundDetail(Long orderId, String refundId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("refundId", refundId);
        return ApiCall.res("v4/refund/detail", params, new TypeToken<Bean<RefundDetail>>() {
        }.getType());
    }

    /**
     * One page of the user's refunds: userType 1 the buyer's, 2 the seller's; status the refund
     * state to list (left out when negative).
     */
    public static ApiCall<List<cc.zenbefen.dongjia.data.network.bean.order.RefundOrder>> getRefundOrders(int page, int userType, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("userType", userType);
        if (status >= 0) {
            params.put("status", status);
        }
        return ApiCall.res("v4/refund/list", params, new TypeToken<Bean<List<cc.zenbefen.dongjia.data.network.bean.order.RefundOrder>>>() {
        }.getType());
    }

    /**
     * Which consult bar the chat shows between a seller and a user (userType the user's role):
     * 0 none, 1 buyer to seller, 2 seller to buyer, 3 to customer service, 4 to the market service.
     */
    public static ApiCall<Integer> fetchConsultType(long sellerId, long userId, String userType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("userId", userId);
        params.put("userType", userType);
        return ApiCall.res("v4/chat/consult/type", params, new TypeToken<Bean<Integer>>() {
        }.getType());
    }
}
