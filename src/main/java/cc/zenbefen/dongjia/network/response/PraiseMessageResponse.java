/*
 * Holds a list of greendao PraiseMessage records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.PraiseMessage;

import java.util.List;

/**
 * Explanation ：返回点赞消息列表
 */

public class PraiseMessageResponse extends BaseResponse {

    public List<PraiseMessage> res;
}
