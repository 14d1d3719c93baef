/*
 * Android service that holds the app's messaging managers, all of them singletons, starts them and
 * moves them through login and logout. onCreate loads the app-wide configuration and registers the
 * service with the EventDispatcher. onStartCommand runs each manager's init once, guarded by the
 * started flag, and then starts a login if one is needed. Login events then arrive through
 * handleLoginEvent, which opens the per-account configuration and database and notifies the
 * managers. Bound clients reach the service through LocalBinder and take the managers from the
 * getters.
 */
package com.brivazo.tt.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brivazo.tt.app.AppInstance;
import com.brivazo.tt.app.UserManager;
import com.brivazo.tt.db.DbHelper;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.sp.AccountSp;
import com.brivazo.tt.db.sp.ConfigurationSp;
import com.brivazo.tt.db.sp.SystemConfigSp;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.event.LoginEvent;
import com.brivazo.tt.message.event.PriorityEvent;
import com.brivazo.tt.message.manager.BuddyManager;
import com.brivazo.tt.message.manager.ChatManager;
import com.brivazo.tt.message.manager.ContactManager;
import com.brivazo.tt.message.manager.GroupManager;
import com.brivazo.tt.message.manager.MsgManager;
import com.brivazo.tt.message.manager.SessionManager;
import com.brivazo.tt.ui.action.ChatActionManager;
import com.brivazo.tt.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class IMService extends Service {

    private Logger logger = Logger.getLogger(IMService.class);

    /**
     * Returns the service object itself, so only a client in the same process can cast the
     * returned IBinder to LocalBinder and call getService.
     */
    public class LocalBinder extends Binder {
        /**
         * 获取当前service的实体
         */
        public IMService getService() {
            return IMService.this;
        }
    }
    private LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        logger.debug("IMService onBind", new Object[0]);
        return binder;
    }

    @Override
    public void onCreate() {
        logger.debug("IMService onCreate", new Object[0]);
        super.onCreate();

        // Runs before registration, so the app version, client info and system config are in place
        // before any event can be handled.
        initConfig();
        // 初始化配置信息
        EventDispatcher.getInstance().register(this); // 注册事件分发器
    }

    @Override
    public void onDestroy() {
        logger.debug("IMService onDestroy", new Object[0]);
        // Unregistering first means no further events are handled while the managers are reset and
        // the database is closed.
        EventDispatcher.getInstance().unregister(this);
        handleLogout();
        dbHelper.close();
        GroupManager.getInstance().release();
        // Clearing the flag lets a later onStartCommand run the full initialization again.
        started.set(false);

        super.onDestroy();
    }

    public void handlePriorityEvent(final PriorityEvent event) {
        logger.info("IMService>>>收到 sendPriorityEvent>>" + event.toString());
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE:
                // The cast expects a MessageEntity in event.object for this event type; any other
                // object throws ClassCastException.
                MessageEntity entity = (MessageEntity) event.object;
                logger.info(
                        "messageactivity#not this session msg -> id:%s",
                        entity.getFromId());
                chatManager.onReceiveMessage(entity);
                sessionManager.updateSession(entity);
                break;

            default:
                break;
        }
    }

    /**
     * @description 登陆事件派发 处理 IMManagler 中的 onLoginXXXX登陆相关操作
     */
    public void handleLoginEvent(final LoginEvent event) {
        logger.info("IMService>>>收到 sendLoginEvent>>" + event.toString());
        // Only these four values are handled; any other LoginEvent is logged and ignored.
        switch (event) {
            case LOGIN_OK:
                onLoginSuccess();
                break;
            case LOCAL_LOGIN_SUCCESS:
                onLocalLoginSuccess();
                break;
            case LOCAL_LOGIN_MSG_SERVICE:
                onLocalLoginMsgService();
                break;
            case LOGIN_OUT:
                handleLogout();
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // IMSevice 对外所提供的所有manager对象
    private ConnectionManager connectionManager = ConnectionManager.getInstance();
    private AppInstance loginManager = AppInstance.getInstance();
    private MsgManager msgManager = MsgManager.getInstance();
    private BuddyManager buddyManager = BuddyManager.getInstance();
    private ChatManager chatManager = ChatManager.getInstance();
    private ContactManager contactManager = ContactManager.getInstance();
    private UserManager userManager = UserManager.getInstance();
    private SessionManager sessionManager = SessionManager.getInstance();
    private GroupManager groupManager = GroupManager.getInstance();

    private AccountSp accountSp = AccountSp.getInstance();
    private ConfigurationSp configSp; // 获得当前帐号的配置文件
    private DbHelper dbHelper = DbHelper.getInstance();

    /**
     * Set by the first onStartCommand and cleared on failed initialization or in onDestroy, so
     * repeated start commands don't initialize the managers twice.
     */
    private AtomicBoolean started = new AtomicBoolean(false); // 普通的service服务判读状态

    /**
     * Copies the app version and client info into static AppInstance fields and initializes
     * SystemConfigSp with the application context.
     */
    public void initConfig(){
        AppInstance.appVersion = ChatActionManager.getInstance().getAppVersion();
        AppInstance.clientInfo = com.common.sdk.util.ContextUtils.getClientInfo(getApplicationContext());
        SystemConfigSp.getInstance().init(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (started.compareAndSet(false, true)) {
            try {
                Context ctx = getApplicationContext();
                accountSp.init(ctx);
                connectionManager.init(ctx);
                loginManager.init(ctx);
                msgManager.init(ctx);
                chatManager.init(ctx);

                buddyManager.init(ctx);
                contactManager.init(ctx);
                sessionManager.init(ctx);
                groupManager.init(ctx);

                userManager.init(ctx);

                // A login with the stored user and token starts unless the state is LOGIN_OK or
                // LOCAL_LOGIN_MSG_SERVICE. LOCAL_LOGIN_SUCCESS or LOGIN_OUT, for example, triggers
                // one.
                LoginEvent loginSuccess = AppInstance.getInstance().getLoginState();
                if (loginSuccess != LoginEvent.LOGIN_OK
                        && loginSuccess != LoginEvent.LOCAL_LOGIN_MSG_SERVICE) {
                    logger.info("IMService>>>调用登陆>>>");
                    AppInstance.getInstance().login(
                            ChatActionManager.getInstance().getLoginUser(),
                            ChatActionManager.getInstance().getLoginToken());
                }
            } catch (Exception e) {
                // Any exception from an init or the login call clears the flag, so the next start
                // command retries the whole sequence, calling init again on managers that already
                // succeeded.
                started.set(false);
            }
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY; // after destroy start again
    }

    /**
     * The account's configuration and database, keyed by loginId, are opened before any manager is
     * notified, so the managers can use them. loginManager.onLoginFinished comes last.
     */
    private void onLoginSuccess() {
        logger.info("imservice#onLogin Successful");
        Context ctx = getApplicationContext();
        int loginId = loginManager.getLoginId();
        configSp = ConfigurationSp.getInstance(ctx, loginId);
        dbHelper.open(ctx, loginId);
        msgManager.onNormalLoginOk();
        contactManager.onNormalLoginOk();
        buddyManager.onNormalLoginOk();
        sessionManager.onNormalLoginOk();
        userManager.onNormalLoginOk();
        chatManager.onLoginReady();
        groupManager.onLoginReady();
        loginManager.onLoginFinished();
    }

    /**
     * 本地加载成功
     */
    private void onLocalLoginSuccess() {
        Context ctx = getApplicationContext();
        int loginId = loginManager.getLoginId();
        configSp = ConfigurationSp.getInstance(ctx, loginId);
        dbHelper.open(ctx, loginId);
        msgManager.onLocalLoginOk();
        buddyManager.onLocalLoginOk();
        contactManager.onLocalLoginOk();
        userManager.onLocalLoginOk();
        groupManager.onLoginReady();
        chatManager.onLoginReady();
    }

    /**
     * Notifies the managers through onLocalNetOk, skipping chatManager and groupManager, and ends
     * the login with onLoginFinished.
     */
    private void onLocalLoginMsgService() {
        Context ctx = getApplicationContext();
        int loginId = loginManager.getLoginId();
        configSp = ConfigurationSp.getInstance(ctx, loginId);
        dbHelper.open(ctx, loginId);

        msgManager.onLocalNetOk();
        buddyManager.onLocalNetOk();
        contactManager.onLocalNetOk();
        sessionManager.onLocalNetOk();
        userManager.onLocalNetOk();
        loginManager.onLoginFinished();
    }


    /**
     * Resets every manager, starting with the connection, and drops the account configuration. The
     * database stays open until onDestroy.
     */
    private void handleLogout() {
        logger.info("imservice#handleLoginout");
        connectionManager.reset();
        loginManager.reset();
        msgManager.reset();
        chatManager.reset();
        buddyManager.reset();
        contactManager.reset();
        sessionManager.reset();
        groupManager.reset();

        userManager.reset();
        configSp = null;
    }

    // 最近的任务列表当中 划掉triger
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logger.info("imservice#onTaskRemoved");
        // Removing the app from the recent tasks stops the service, which triggers the onDestroy
        // cleanup.
        this.stopSelf();
    }

    ////////////////////////////////CLIENT 与TTSErvice的逻辑处理类对象//////////////////////
    public AppInstance getLoginManager() {
        return loginManager;
    }

    public MsgManager getMsgManager() {
        return msgManager;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public BuddyManager getBuddyManager() {
        return buddyManager;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Null until a login event is handled, and null again after logout.
     */
    public ConfigurationSp getConfigSp() {
        return configSp;
    }

    public AccountSp getAccountSp() {
        return accountSp;
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
