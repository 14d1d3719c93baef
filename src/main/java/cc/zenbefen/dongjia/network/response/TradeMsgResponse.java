/*
 * Holds a list of greendao TradeMsg records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.TradeMsg;

import java.util.List;

/**
 * Explanation ：返回交易消息列表
 */

public class TradeMsgResponse extends BaseResponse {
    public List<TradeMsg> res;
}
