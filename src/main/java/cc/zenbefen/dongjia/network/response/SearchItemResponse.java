/*
 * Holds a list of model ResultItem objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.ResultItem;

import java.util.List;

/**
 * Explanation ：商品搜索
 */

public class SearchItemResponse extends BaseResponse {
    
    public List<ResultItem> res;
}
