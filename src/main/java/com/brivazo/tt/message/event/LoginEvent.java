package com.brivazo.tt.message.event;

/**
 * IM 登录状态
 */
public enum LoginEvent {
    NONE,
    LOGINING,
    // 本地数据已就绪（还未连上消息服务器）
    LOCAL_LOGIN_SUCCESS,
    // 本地已登录且连上了消息服务器
    LOCAL_LOGIN_MSG_SERVICE,
    LOGIN_OK,
    LOGIN_AUTH_FAILED,
    LOGIN_INNER_FAILED,
    LOGIN_OUT,
    KICK_PC_SUCCESS,
    KICK_PC_FAILED,
    PC_ONLINE,
    PC_OFFLINE
}
