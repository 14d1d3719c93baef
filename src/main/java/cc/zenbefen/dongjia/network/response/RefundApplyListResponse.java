/*
 * Holds a list of model RefundApply objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.RefundApply;

import java.util.List;

/**
 * 订单退款申请
 */
public class RefundApplyListResponse extends BaseResponse {

    public List<RefundApply> res;

}
