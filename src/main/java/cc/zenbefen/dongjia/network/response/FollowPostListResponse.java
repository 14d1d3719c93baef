/*
 * Reply carrying a list of greendao TrendingPost entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.TrendingPost;

import java.util.List;

public class FollowPostListResponse extends BaseResponse {
    public List<TrendingPost> res;
}
