/*
 * Holds a single model RefundApply object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.RefundApply;

/**
 * 返回订单退款申请详情
 */
public class RefundResponse extends BaseResponse {

    public RefundApply res;

}
