/*
 * Holds a list of greendao Goods records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

/**
 * Explanation ：消息中心—通知列表
 */
public class NotifyMessageResponse extends BaseResponse {

    public List<Goods> res;
}
