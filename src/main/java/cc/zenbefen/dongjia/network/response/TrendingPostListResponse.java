/*
 * Holds a list of greendao TrendingPost records in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.TrendingPost;

import java.util.List;

/**
 * Explanation ：返回守望对象的 TrendingPost
 */

public class TrendingPostListResponse extends BaseResponse {
    public List<TrendingPost> res;
}
