/*
 * Holds a single model GoodsDetails object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.GoodsDetails;

public class PusblishResponse extends BaseResponse {

    public GoodsDetails res;

}
