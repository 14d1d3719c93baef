/*
 * Carries one refund identifier; the boxed Long stays null until a setter or deserializer fills
 * it.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

public class RefundRes {
    private Long refundId;

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }
}
