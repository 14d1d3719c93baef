/*
 * Holds a single model User object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.User;

/**
 * Explanation ：调用login，返回User数据
 */

public class UserResponse extends BaseResponse {
    public User res;
}
