/*
 * Holds a list of model ResultCraftsman objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.ResultCraftsman;

import java.util.List;

/**
 * Explanation ：工匠搜索
 */

public class SearchCraftsmanResponse extends BaseResponse {

    public List<ResultCraftsman> res;
}
