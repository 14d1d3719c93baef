/*
 * Holds a list of model Order objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Order;

import java.util.List;

/**
 * Explanation ：查询订单详情
 */

public class OrderDetailResponse extends BaseResponse {
    public List<Order> res;
}
