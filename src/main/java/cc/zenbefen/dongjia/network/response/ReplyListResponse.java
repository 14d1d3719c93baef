/*
 * Holds a list of model Reply objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Reply;

import java.util.List;

/**
 * Explanation ：返回评论列表
 */

public class ReplyListResponse extends BaseResponse {

    public List<Reply> res;
}
