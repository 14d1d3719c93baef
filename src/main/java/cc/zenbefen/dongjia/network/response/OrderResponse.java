/*
 * Holds a single model Order object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Order;

/**
 * 创建或者修改一个订单， 返回值
 */
public class OrderResponse extends BaseResponse {
    public Order res;
}
