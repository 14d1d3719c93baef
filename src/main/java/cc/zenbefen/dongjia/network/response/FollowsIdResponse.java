/*
 * Reply carrying the followed ids as a list of Strings.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * 获取我关注的 id 列表
 */
public class FollowsIdResponse extends BaseResponse {
    public List<String> res;
}
