/*
 * Wraps a FansObject under res, so the greendao Fans array sits one level down, in users.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Fans;

/**
 * Explanation ：获取标签的所有粉丝
 */

public class TagFansResponse extends BaseResponse{

    public FansObject res;

    public class FansObject{
        public Fans[] users;
    }

}
