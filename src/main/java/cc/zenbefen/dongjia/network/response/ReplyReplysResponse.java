/*
 * Holds a list of PostReplyTo beans in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.network.bean.post.PostReplyTo;

import java.util.List;

/**
 * 返回回复p种的列表
 */
public class ReplyReplysResponse extends BaseResponse {

    public List<PostReplyTo> res;

}
