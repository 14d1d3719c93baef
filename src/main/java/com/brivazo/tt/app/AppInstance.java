/*
 * Holds the one IM session for the process: login stores the account, derives a numeric id,
 * records both in AccountSp, then moves the state through LOGINING to LOCAL_LOGIN_SUCCESS before
 * asking ConnectionManager to connect. Each login state change is stored and then posted through
 * EventDispatcher, so IMService and the chat screens hear it. reset clears the state, account
 * fields and conversation extra without posting any event.
 */
package com.brivazo.tt.app;

import android.content.Context;

import com.brivazo.tt.db.entity.MessageExtra;
import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.db.sp.AccountSp;
import com.brivazo.tt.manager.ConnectionManager;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.event.LoginEvent;
import com.brivazo.tt.message.event.LogoutEvent;

/**
 * IM 的登录状态和当前账号。login 先用本地数据登录（LOCAL_LOGIN_SUCCESS），再去连消息服务器
 */
public class AppInstance {

    public static String appVersion;
    public static String clientInfo;

    private static final AppInstance INSTANCE = new AppInstance();

    private Context ctx;
    private LoginEvent loginState = LoginEvent.NONE;
    private String loginName;
    private String loginToken;
    private int loginId;
    private boolean kickout;
    private UserEntity loginUser;
    private MessageExtra extra = new MessageExtra();

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        this.ctx = ctx;
    }

    public LoginEvent getLoginState() {
        return loginState;
    }

    /**
     * @param loginName app 账号的 uid
     */
    public void login(String loginName, String token) {
        this.loginName = loginName;
        this.loginToken = token;
        // A uid that is not a decimal int, such as null, letters or a value above
        // Integer.MAX_VALUE, falls back to id 0: "12345" gives 12345 while "u12" gives 0.
        try {
            loginId = Integer.parseInt(loginName);
        } catch (NumberFormatException e) {
            loginId = 0;
        }
        kickout = false;
        loginUser = new UserEntity();
        loginUser.setId(loginId);
        loginUser.setMainName(loginName);
        // AccountSp.init must have run before this, because setLastLogin writes to the preferences
        // that init loads.
        AccountSp.getInstance().setLastLogin(loginName, loginId);
        // The two states are posted in this order, so listeners see LOGINING before
        // LOCAL_LOGIN_SUCCESS, and the connect attempt starts only after the local login.
        setLoginState(LoginEvent.LOGINING);
        setLoginState(LoginEvent.LOCAL_LOGIN_SUCCESS);
        ConnectionManager.getInstance().connect();
    }

    /**
     * 重新连接消息服务器
     */
    public void reconnect() {
        // A null loginName, meaning no login yet or a reset since, skips the connect.
        if (loginName != null) {
            ConnectionManager.getInstance().connect();
        }
    }

    public void onLoginFinished() {
    }

    public void onNetworkUnavailable() {
        ConnectionManager.getInstance().reset();
    }

    public void logout() {
        setLoginState(LoginEvent.LOGIN_OUT);
        EventDispatcher.getInstance().postEvent(new LogoutEvent("logout"));
    }

    public void reset() {
        loginState = LoginEvent.NONE;
        loginName = null;
        loginToken = null;
        loginId = 0;
        loginUser = null;
        extra = new MessageExtra();
    }

    public int getLoginId() {
        return loginId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public UserEntity getLoginUser() {
        return loginUser;
    }

    public boolean isKickout() {
        return kickout;
    }

    public void setKickout(boolean kickout) {
        this.kickout = kickout;
    }

    /**
     * 当前打开的会话的附加信息
     */
    public MessageExtra getExtra() {
        return extra;
    }

    public void setExtra(MessageExtra extra) {
        this.extra = extra;
    }

    /**
     * The stored state is updated before the event is posted, so a handler that calls
     * getLoginState during dispatch reads the new value.
     */
    private void setLoginState(LoginEvent event) {
        loginState = event;
        EventDispatcher.getInstance().postEvent(event);
    }
}
