/*
 * Reply carrying a list of greendao CommentMessage entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.CommentMessage;

import java.util.List;

public class CommentMessageResponse extends BaseResponse {
    public List<CommentMessage> res;
}
