/*
 * Reply carrying a list of GoodsEvalution entries in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.GoodsEvalution;

import java.util.List;

public class ItemsEvaluatelistResponse extends BaseResponse {
    public List<GoodsEvalution> res;
}
