/*
 * Holds a single model PostReply object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.PostReply;

/**
 * 返回一个评论的详情
 */
public class ReplyReplyResponse extends BaseResponse {

    public PostReply res;
}
