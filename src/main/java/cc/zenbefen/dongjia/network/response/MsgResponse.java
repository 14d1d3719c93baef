/*
 * Holds an array of greendao Message records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Message;

/**
 * 调用getList，返回数据
 */
public class MsgResponse extends BaseResponse {

    public Message[] res;

}
