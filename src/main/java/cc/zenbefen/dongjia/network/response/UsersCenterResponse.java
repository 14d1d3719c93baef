/*
 * Holds a single model UserCenter object, the same type UserCenterResponse carries.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.UserCenter;

/**
 * 用户个人中心信息
 */
public class UsersCenterResponse extends BaseResponse{
    
    public UserCenter res;
    
}
