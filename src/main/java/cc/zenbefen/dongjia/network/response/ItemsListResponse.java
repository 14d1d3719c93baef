/*
 * Reply carrying a list of GoodsItem entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.GoodsItem;

import java.util.List;

public class ItemsListResponse extends BaseResponse {

    public List<GoodsItem> res;

}
