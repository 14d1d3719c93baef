/*
 * Holds a list of model LinkedGoods objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.LinkedGoods;

import java.util.List;

/**
 * Explanation ：搜索关联商品
 */

public class SearchLinkGoodsResponse extends BaseResponse {
    
    public List<LinkedGoods> res;
}
