/*
 * Holds a list of greendao FansData records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.FansData;

import java.util.List;

/**
 * Explanation ：返回用户的粉丝列表
 */

public class UserFansResponse extends BaseResponse {
    public List<FansData> res;
}
