/*
 * Holds a list of ordermanager ListOrderDetail objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;

import java.util.List;

/**
 * 订单退款
 */
public class RefundOrderListResponse extends BaseResponse {

    public List<ListOrderDetail> res;

}
