package com.brivazo.tt.message.event;

/**
 * 自动重连的状态；DISABLE 表示不再重连
 */
public enum ReconnectEvent {
    NONE,
    SUCCESS,
    DISABLE
}
