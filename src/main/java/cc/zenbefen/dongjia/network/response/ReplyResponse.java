/*
 * Wraps a ReplyArray under res, so the Reply array sits one level down, in replies.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Reply;

/**
 * Explanation ：返回值只有 Reply[]
 */

public class ReplyResponse extends BaseResponse{

    public ReplyArray res;

    public class ReplyArray{
        public Reply[] replies;
    }

}
