/*
 * Wraps one OrderNew under res with three int fields: refund, returns and unshiped.
 */
package cc.zenbefen.dongjia.network.response;

/**
 * 获取未读订单信息数量的Response
 */
public class OrderRedResponse extends BaseResponse {
    public OrderNew res;

    public class OrderNew{
        public int refund;//退款未读条数
        public int returns;//退货单未读条数
        public int unshiped;//未发货未读条数
    }
}
