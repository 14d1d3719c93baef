/*
 * Holds a flat list of greendao Goods directly under res, with no wrapper object.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Goods;

import java.util.List;

/**
 * Explanation ：获取标签下的所有post
 */

public class TagPostResponse2 extends BaseResponse {
    public List<Goods> res;
}
