/*
 * Reply carrying a list of greendao Follows entries in res.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.database.greendao.Follows;

import java.util.List;

public class FollowsResponse extends BaseResponse {
    public List<Follows> res;
}
