/*
 * Holds a single model User object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.User;

/**
 * Explanation ：getInfo ， 返回User数据
 */

public class UserInfoResponse extends BaseResponse {
    public User res;
}
