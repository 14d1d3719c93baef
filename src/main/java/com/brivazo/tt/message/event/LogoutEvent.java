package com.brivazo.tt.message.event;

/**
 * IM 会话结束（退出登录或被踢下线），聊天页收到后关闭
 */
public class LogoutEvent {

    public final String reason;

    public LogoutEvent(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "LogoutEvent{" + reason + "}";
    }
}
