package com.brivazo.tt.message.listener;

import com.brivazo.tt.message.entity.ChatPermissionEntity;
import com.brivazo.tt.message.event.LoginEvent;
import com.brivazo.tt.message.event.LogoutEvent;
import com.brivazo.tt.message.event.MessageEvent;
import com.brivazo.tt.message.event.PriorityEvent;
import com.brivazo.tt.message.event.ReconnectEvent;
import com.brivazo.tt.message.event.SocketEvent;
import com.brivazo.tt.message.event.UserInfoEvent;

/**
 * 聊天页接收的 IM 事件，由 EventDispatcher 在主线程回调
 */
public interface IMEventListener {

    void onMessageEvent(MessageEvent event);

    void onPriorityEvent(PriorityEvent event);

    void onSessionExitEvent(LogoutEvent event);

    void onLoginEvent(LoginEvent event);

    void onReconnectEvent(ReconnectEvent event);

    void onSocketEvent(SocketEvent event);

    void onUserInfoEvent(UserInfoEvent event);

    void onChatPermission(ChatPermissionEntity result);
}
