package cc.zenbefen.dongjia.service;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * Bound by a class-name string; keep it matching the implementing class.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.log.LogUtilServiceImpl"
)
public interface LogUtilService {

    /**
     * 上传支付成功标记。用以日志。
     *
     * @param type 类型
     * @param orderId 订单id
     */
    void markPaySuccess(int type, String orderId);

}
