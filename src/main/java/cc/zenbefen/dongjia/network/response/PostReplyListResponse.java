/*
 * Holds a list of model PostReply objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.PostReply;

import java.util.List;

/**
 * 获取p4p评论的列表
 */
public class PostReplyListResponse extends BaseResponse {

    public List<PostReply> res;

}
