/*
 * Bridges the shared socket's MessageManager and the private-message layer. The constructor
 * subscribes one listener to services 40 to 51, plus a status listener; each incoming pack is
 * posted to the main thread, parsed by service number and routed to SessionManager for session
 * replies, to the unread LiveData for counts, or to MessageSender for the rest. Outgoing frames
 * leave through send, which wraps a protobuf body in a BasePack. The unread total and the
 * connection state are exposed as LiveData.
 */
package cc.zenbefen.dongjia.im.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cc.zenbefen.dongjia.im.proto.ImFrame;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.message.MessageListener;
import cc.zenbefen.dongjia.message.StatusListener;

import cn.privafen.im.proto.ImService;
import cn.privafen.proto.base.Base;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/**
 * 私信在公共长连接上的收发入口。
 * <p> 1. 注册私信的各个服务号，把服务端下发的包在主线程交给 {@link SessionManager} 和 {@link MessageSender}
 * <p> 2. 维护私信未读总数和连接状态
 * <p> 服务号和包体字段见 ImFrame.proto。
 */
public class ImDispatcher {

    public static final int SERVICE_SESSION = 40;
    public static final int SERVICE_RECENT_SESSIONS = 41;
    public static final int SERVICE_SEND = 42;
    public static final int SERVICE_HISTORY = 43;
    public static final int SERVICE_READ = 44;
    public static final int SERVICE_REVOKE = 45;
    public static final int SERVICE_DELETE_SESSION = 46;
    public static final int SERVICE_UNREAD = 47;
    public static final int SERVICE_NEW_MESSAGE = 48;
    public static final int SERVICE_PEER_READ = 49;
    public static final int SERVICE_PEER_REVOKE = 50;
    public static final int SERVICE_TIP = 51;

    private static volatile ImDispatcher instance;

    /**
     * Unread writes and pack handling run through this handler so that setValue on unreadCount
     * happens on the main thread, as LiveData requires.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<Long> unreadCount = new MutableLiveData<>(0L);
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>();

    /**
     * Packs arrive on the socket's thread; posting moves parsing and every downstream callback
     * onto the main thread.
     */
    private final MessageListener packListener = pack -> mainHandler.post(() -> handlePack(pack));

    // 2: 已连接, 4: 已关闭, 99: 失败; 1 和 3 是过渡状态, 不改变显示
    private final StatusListener statusListener = (status, code, reason, t) -> {
        // postValue is used because this runs on the socket's thread; each successful connect also
        // asks the server for the unread total.
        if (status == 2) {
            connected.postValue(true);
            // Sent from the main thread: the socket calls this while holding its own lock, and
            // MessageManager (locked first by connect) would wait on it.
            mainHandler.post(() -> send(SERVICE_UNREAD, ImFrame.Frame.getDefaultInstance()));
        } else if (status == 4 || status == 99) {
            connected.postValue(false);
        }
    };

    private ImDispatcher() {
        MessageManager manager = MessageManager.getInstance();
        manager.addMessageListener(packListener, SERVICE_SESSION, SERVICE_RECENT_SESSIONS, SERVICE_SEND,
                SERVICE_HISTORY, SERVICE_READ, SERVICE_REVOKE, SERVICE_DELETE_SESSION, SERVICE_UNREAD,
                SERVICE_NEW_MESSAGE, SERVICE_PEER_READ, SERVICE_PEER_REVOKE, SERVICE_TIP);
        manager.addStatusListener(statusListener);
        // Covers a socket that was already connected before the status listener was added. Because
        // setValue is used, the first getInstance call must come from the main thread in that
        // case.
        if (manager.isConnected()) {
            connected.setValue(true);
        }
    }

    public static ImDispatcher getInstance() {
        if (instance == null) {
            synchronized (ImDispatcher.class) {
                if (instance == null) {
                    instance = new ImDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 私信未读总数
     */
    public LiveData<Long> getUnreadCount() {
        return unreadCount;
    }

    /**
     * Never goes below 0.
     */
    public void subtractUnread(long count) {
        if (count <= 0) {
            return;
        }
        // The current value is read inside the posted task, so it is the count at run time: with 2
        // unread, subtracting 5 stores max(0, -3) = 0.
        mainHandler.post(() -> setUnread(currentUnread() - count));
    }

    /**
     * Not posted: callers must already be on the main thread, as MessageSender.onNewMessage is
     * when it is reached from handlePack.
     */
    void addUnread(long count) {
        setUnread(currentUnread() + count);
    }

    private long currentUnread() {
        Long value = unreadCount.getValue();
        return value == null ? 0L : value;
    }

    private void setUnread(long count) {
        unreadCount.setValue(Math.max(0L, count));
    }

    /**
     * 长连接是否可用, true 为已连接
     */
    public void observeConnection(LifecycleOwner owner, Observer<Boolean> observer) {
        connected.observe(owner, observer);
    }

    /**
     * 退出登录: 未读数归零, 丢掉上一个账号的会话和待发送状态
     */
    public void logout() {
        // Posted so the reset runs after packs already queued for the main thread, instead of
        // being undone by them.
        mainHandler.post(() -> {
            setUnread(0L);
            SessionManager.getInstance().reset();
            MessageSender.getInstance().reset();
        });
    }

    boolean isConnected() {
        return MessageManager.getInstance().isConnected();
    }

    /**
     * Drops the frame when the socket is not connected, like MessageManager.send.
     */
    boolean send(int service, MessageLite body) {
        MessageManager manager = MessageManager.getInstance();
        // The boolean says whether the frame was handed to the socket; MessageSender turns false
        // into a failed send, while read, revoke and history requests ignore it.
        if (!manager.isConnected()) {
            return false;
        }
        Base.BasePack pack = Base.BasePack.newBuilder()
                .setService(service)
                .setSerialized(body.toByteString())
                .build();
        manager.send(okio.ByteString.of(pack.toByteArray()));
        return true;
    }

    private void handlePack(Base.BasePack pack) {
        ByteString body = pack.getSerialized();
        try {
            // Services 40, 41, 46 and 47 are handled here; 42 to 45 and 48 to 51 go to
            // MessageSender.onFrame, whose switch drops unknown numbers.
            switch (pack.getService()) {
                case SERVICE_SESSION:
                    SessionManager.getInstance().onSessionRes(ImService.SessionRes.parseFrom(body));
                    break;
                case SERVICE_RECENT_SESSIONS:
                    SessionManager.getInstance().onRecentSessions(ImService.RecentSessionRes.parseFrom(body));
                    break;
                case SERVICE_DELETE_SESSION:
                    SessionManager.getInstance().onSessionDeleted(ImFrame.Frame.parseFrom(body).getSessionId());
                    break;
                case SERVICE_UNREAD:
                    // The server's count replaces the local total rather than adding to it.
                    setUnread(ImFrame.Frame.parseFrom(body).getCount());
                    break;
                default:
                    MessageSender.getInstance().onFrame(pack.getService(), ImFrame.Frame.parseFrom(body));
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
