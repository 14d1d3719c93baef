/*
 * Carries three int counts used to flag pending after-sale and shipping work.
 */
package cc.zenbefen.dongjia.network.response;

public class OrderNew {

    public int refund; //申请退款数量
    public int returns; //申请退货数量
    public int unshiped; //未发货的数量
}
