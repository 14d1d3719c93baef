/*
 * Reply carrying a list of ListOrder entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.network.bean.ListOrder;

import java.util.List;

public class GetOrderListResponse extends BaseResponse {

    public List<ListOrder> res;

}
