/*
 * Reply carrying a list of model2 GoodsComment entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model2.GoodsComment;

import java.util.List;

public class GoodsCommentResponse extends BaseResponse {
    public List<GoodsComment> res;
}
