/*
 * Holds a list of greendao NotifyMsg records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.NotifyMsg;

import java.util.List;

/**
 * Explanation ：返回 NotifyMsg 列表的response
 */

public class NotifyMsgResponse extends BaseResponse{
    public List<NotifyMsg> res;
}
