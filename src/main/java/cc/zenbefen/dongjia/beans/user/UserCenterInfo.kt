package cc.zenbefen.dongjia.beans.user

/**
 * 用户中心的简要信息（v4/user/center/simple）。
 */
class UserCenterInfo
