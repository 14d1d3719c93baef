/*
 * Holds a single model UserCenter object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.UserCenter;

/**
 * Explanation ：用户个人中心
 */

public class UserCenterResponse extends BaseResponse {
    public UserCenter res;
}
