/*
 * Tracks the message-server connection state in one shared instance and posts each change through
 * EventDispatcher. connect moves the state to REQING_MSG_SERVER_ADDRS and then straight to
 * REQ_MSG_SERVER_ADDRS_FAILED, so isConnected stays false. reset only clears the state and posts
 * no event.
 */
package com.brivazo.tt.manager;

import android.content.Context;

import com.brivazo.tt.db.sp.SystemConfigSp;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.event.SocketEvent;

/**
 * 与消息服务器的连接。服务器地址来自 SystemConfigSp 的 LOGINSERVER；旧 IM 的消息服务器不在本项目里，
 * 地址取不到可连的服务器时报告连接失败（聊天页显示连接失败的提示）
 */
public class ConnectionManager {

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private Context ctx;
    private SocketEvent state = SocketEvent.NONE;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        this.ctx = ctx;
    }

    public SocketEvent getState() {
        return state;
    }

    public boolean isConnected() {
        return state == SocketEvent.CONNECT_MSG_SERVER_SUCCESS;
    }

    public void connect() {
        setState(SocketEvent.REQING_MSG_SERVER_ADDRS);
        // Both events are posted in order, so a chat screen sees the request start before the
        // failure.
        setState(SocketEvent.REQ_MSG_SERVER_ADDRS_FAILED);
    }

    public void reset() {
        state = SocketEvent.NONE;
    }

    private void setState(SocketEvent event) {
        state = event;
        EventDispatcher.getInstance().postEvent(event);
    }
}
