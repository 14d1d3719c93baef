package com.brivazo.tt.message.event;

/**
 * 联系人资料已加载或有更新
 */
public enum UserInfoEvent {
    USER_INFO_OK,
    USER_INFO_UPDATE
}
