/*
 * Reply carrying the single PostReply created by a comment.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.PostReply;

/**
 * 评论
 */
public class AddReplyResponse extends BaseResponse {
    public PostReply res;
}
