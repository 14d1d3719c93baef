/*
 * Keeps chat session lists in step with the socket. Public request methods send frames through
 * ImDispatcher. The package-private on/notify methods are called with the answers; they cache
 * sessions in MessageSender and pass events to every registered SessionListener. A single-session
 * answer also reaches the SessionReadyCallback registered under the other user's uid.
 * listedSessions is filled as sessions are handed to listeners, cleared when the last listener
 * leaves or reset runs, and read by isSessionActive.
 */
package cc.zenbefen.dongjia.im.manager;

import android.util.LongSparseArray;

import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.proto.ImFrame;

import cn.privafen.im.proto.ImService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 私信会话管理: 按用户取会话、分页取最近会话、删除会话, 并把会话变化通知给会话列表。
 * <p> 所有回调都在主线程 (见 {@link ImDispatcher})。
 */
public class SessionManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile SessionManager instance;

    private final List<SessionListener> listeners = new ArrayList<>();
    /**
     * Keyed by the other user's uid, which onSessionRes reads from res.getUser().getUid().
     */
    private final LongSparseArray<SessionReadyCallback> readyCallbacks = new LongSparseArray<>();
    /**
     * Sessions handed to the listeners while any is registered, so the unread count of these is
     * kept by the list.
     */
    private final Set<Integer> listedSessions = new HashSet<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void addListener(SessionListener listener) {
        // A duplicate registration is ignored, so a listener is never told of the same event
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SessionListener listener) {
        listeners.remove(listener);
        // Dropping the record here stops stale entries from counting when a new listener registers
        // before any sessions are loaded again.
        if (listeners.isEmpty()) {
            listedSessions.clear();
        }
    }

    /**
     * 会话是否在会话列表中 (列表负责扣减它的未读数)
     */
    public boolean isSessionActive(int sessionId) {
        return !listeners.isEmpty() && listedSessions.contains(sessionId);
    }

    /**
     * One callback per uid; a later registration for the same uid replaces the earlier one.
     */
    public void registerReadyCallback(long uid, SessionReadyCallback callback) {
        readyCallbacks.put(uid, callback);
    }

    public void unregisterReadyCallback(long uid) {
        readyCallbacks.remove(uid);
    }

    /**
     * 取与某用户的会话, 没有时服务端新建
     */
    public void requestSession(long uid) {
        // The answer arrives later through onSessionRes. Register a ready callback for this uid
        // first to receive it.
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_SESSION,
                ImFrame.Frame.newBuilder().setUid(uid).build());
    }

    /**
     * 最近会话, time 为 0 时取最新一页, 否则取最后一条消息早于 time 的一页
     */
    public void requestRecentSessions(long time) {
        // Not connected: nothing is sent; the list requests again when the socket connects.
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_RECENT_SESSIONS,
                ImFrame.Frame.newBuilder().setTime(time).build());
    }

    public void deleteSession(int sessionId) {
        ImDispatcher.getInstance().send(ImDispatcher.SERVICE_DELETE_SESSION,
                ImFrame.Frame.newBuilder().setSessionId(sessionId).build());
    }

    void onSessionRes(ImService.SessionRes res) {
        ChatSession session = ChatSession.fromSessionRes(res);
        // Cached before the callback runs, so MessageSender already holds the session when the
        // caller hears of it.
        MessageSender.getInstance().rememberSession(session);
        // The callback is not removed after it fires; callers unregister it themselves.
        SessionReadyCallback callback = readyCallbacks.get(res.getUser().getUid());
        if (callback != null) {
            callback.onSessionReady(res);
        }
    }

    void onRecentSessions(ImService.RecentSessionRes res) {
        List<ChatSession> sessions = ChatSession.fromRecentSessionRes(res);
        for (ChatSession session : sessions) {
            MessageSender.getInstance().rememberSession(session);
        }
        notifySessionsLoaded(sessions);
    }

    private void notifySessionsLoaded(List<ChatSession> sessions) {
        // Iterates a copy, so a listener may add or remove listeners inside its callback without a
        // ConcurrentModificationException.
        for (SessionListener listener : new ArrayList<>(listeners)) {
            for (ChatSession session : sessions) {
                // Recorded inside the listener loop, so nothing is recorded while no listener is
                // registered.
                listedSessions.add(session.getSessionStatus());
            }
            listener.onSessionsLoaded(sessions);
        }
    }

    void onSessionDeleted(int sessionId) {
        // Removed before listeners are told, so isSessionActive is already false for this id
        // during their callbacks.
        listedSessions.remove(sessionId);
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onSessionDeleted(sessionId);
        }
    }

    void notifySessionUpdated(ChatSession session) {
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listedSessions.add(session.getSessionStatus());
            // Each listener receives the result of its own copy() call rather than the shared
            // session object.
            listener.onSessionUpdated(session.copy());
        }
    }

    void notifyLastMessageChanged(int sessionId, ChatMessage message) {
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onLastMessageChanged(sessionId, message);
        }
    }

    void notifyMessageRevoked(int sessionId, String messageId, boolean unreadSub) {
        for (SessionListener listener : new ArrayList<>(listeners)) {
            listener.onMessageRevoked(sessionId, messageId, unreadSub);
        }
    }

    /**
     * Returns whether a listener held the session and cleared its unread count.
     */
    boolean notifySessionCleared(int sessionId) {
        boolean cleared = false;
        for (SessionListener listener : new ArrayList<>(listeners)) {
            // Uses |= rather than ||, so every listener is told, even after an earlier one has
            // claimed the session.
            cleared |= listener.onSessionCleared(sessionId);
        }
        return cleared;
    }

    void reset() {
        // Listeners stay registered; only pending ready callbacks and the listed-session record
        // are dropped.
        readyCallbacks.clear();
        listedSessions.clear();
    }

    public interface SessionReadyCallback {
        void onSessionReady(ImService.SessionRes session);
    }

    public interface SessionListener {
        void onSessionsLoaded(List<ChatSession> sessions);

        void onMessageRevoked(int sessionId, String messageId, boolean unreadSub);

        void onLastMessageChanged(int sessionId, ChatMessage message);

        void onSessionUpdated(ChatSession session);

        void onSessionDeleted(int sessionId);

        /**
         * @return whether this listener holds the session
         */
        boolean onSessionCleared(int sessionId);
    }
}
