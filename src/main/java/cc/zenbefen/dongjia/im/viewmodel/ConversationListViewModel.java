/*
 * Keeps the conversation list. SessionManager delivers pages of sessions and live changes through
 * its listener, and LocalMessageCache supplies local messages per session; both are keyed by
 * getSessionStatus. Sessions are stored in allSessions. Each change rebuilds displayList by
 * copying them, overlaying local messages, sorting by message time and posting a fresh list to
 * conversations. Updates that arrive during a page load are applied and also queued, then
 * re-applied after the page lands. The constructor registers three listeners that onCleared
 * removes.
 */
package cc.zenbefen.dongjia.im.viewmodel;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.datamodel.MessageList;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.im.manager.SessionManager;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.message.StatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationListViewModel extends DisposableViewModel {
    public final MutableLiveData<List<ChatSession>> conversations = new MutableLiveData<>();

    /**
     * Holds one entry per session status, as received; observers only ever get copies.
     */
    private List<ChatSession> allSessions = new ArrayList<>();
    private List<ChatSession> displayList = new ArrayList<>();
    /**
     * Holds the latest update per session status received while loading.
     */
    private List<ChatSession> pendingUpdates = new ArrayList<>();
    /**
     * loading blocks overlapping page requests. hasMore turns false once a page comes back empty,
     * which stops paging until a reset.
     */
    private boolean loading = false;
    private boolean hasMore = true;

    private final SessionManager sessionManager = SessionManager.getInstance();
    private final SessionManager.SessionListener sessionListener = new SessionManager.SessionListener() {
        @Override
        public void onSessionsLoaded(List<ChatSession> result) {
            // An existing entry with the same session status is dropped first, so a session that
            // reappears in a page is not listed twice; the page's entries then go to the end.
            for (ChatSession incoming : result) {
                for (int i = 0; i < allSessions.size(); i++) {
                    if (allSessions.get(i).getSessionStatus() == incoming.getSessionStatus()) {
                        allSessions.remove(i);
                        break;
                    }
                }
            }
            allSessions.addAll(result);
            // Pending updates are replayed after the page is added, so they win over the page's
            // older copies.
            flushPending();
            refreshList();
            // This must be cleared before the paging check below, because loadMore returns at once
            // while loading is true.
            loading = false;
            hasMore = !result.isEmpty();

            // keep paging until at least 40 sessions are loaded
            if(allSessions.size() < 40) {
                loadMore(false);
            }
        }

        @Override
        public void onMessageRevoked(int sessionStatus, String messageId, boolean unreadSub) {
            int index = -1;
            for (int i = 0; i < allSessions.size(); i ++) {
                if (allSessions.get(i).getSessionStatus() == sessionStatus) {
                    index = i;
                    break;
                }
            }
            if (index < 0) return;

            // The stored entry is replaced by a modified copy rather than changed in place. The
            // unread count drops by one only when unreadSub is set.
            ChatSession copy = allSessions.get(index).copy();
            if (unreadSub) {
                copy.setUnreadCount(copy.getUnreadCount() - 1);
            }
            if (copy.getMessage().getMessageId().equals(messageId)) {
                ChatMessage message = copy.getMessage().copy();
                // status 3: revoked
                message.setStatus(3);
                copy.setMessage(message);
            }
            allSessions.set(index, copy);
            refreshList();
        }

        @Override
        public void onLastMessageChanged(int sessionStatus, ChatMessage message) {
            for (ChatSession session : allSessions) {
                if (session.getSessionStatus() == sessionStatus) {
                    session.setMessage(message);
                    refreshList();
                    break;
                }
            }
        }

        @Override
        public void onSessionUpdated(ChatSession session) {
            // The update is queued during a page load because that page may still carry an older
            // copy of this session that would replace it.
            if (loading) {
                cacheUpdate(session);
            }

            int status = session.getSessionStatus();
            int index = -1;
            for (int i = 0; i < allSessions.size(); i++) {
                if (allSessions.get(i).getSessionStatus() == status) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                allSessions.add(0, session);
            } else {
                allSessions.set(index, session);
            }
            refreshList();
        }

        @Override
        public void onSessionDeleted(int sessionStatus) {
            int remove = -1;
            for (int i = 0; i < allSessions.size(); i ++) {
                if (allSessions.get(i).getSessionStatus() == sessionStatus) {
                    remove = i;
                    break;
                }
            }
            if (remove >= 0) {
                // The session's unread count is taken off the global total before the entry is
                // removed. Local storage is cleared even when the session was not in the list.
                ImDispatcher.getInstance().subtractUnread(allSessions.get(remove).getUnreadCount());
                allSessions.remove(remove);
                refreshList();
            }
            LocalMessageCache.getInstance().removeSessionStorage(sessionStatus);
        }

        @Override
        public boolean onSessionCleared(int sessionStatus) {
            // Returns true only when the session is in the list, after its unread count is taken
            // off the global total and then zeroed.
            for (ChatSession session : allSessions) {
                if (sessionStatus == session.getSessionStatus()) {
                    ImDispatcher.getInstance().subtractUnread(session.getUnreadCount());
                    session.setUnreadCount(0L);
                    refreshList();
                    return true;
                }
            }

            return false;
        }
    };

    private final LocalMessageCache.OnLocalMessageChangedListener localListener = sessions -> {
        sessionMap = sessions;
        refreshList();
    };

    // type 2: reload the session list; type 4: only reset it
    private StatusListener statusListener = (type, status, msg, t) -> {
        if (type == 2) {
            resetState();
            loadMore(true);
        }else if(type == 4){
            resetState();
        }
    };

    /**
     * Read by mergeSessions and replaced whenever the cache reports a change.
     */
    private SparseArray<MessageList> sessionMap;

    public ConversationListViewModel() {
        sessionMap = LocalMessageCache.getInstance().getSessions();
        LocalMessageCache.getInstance().addListener(localListener);
        sessionManager.addListener(sessionListener);
        MessageManager.getInstance().addStatusListener(statusListener);
    }

    /**
     * Keeps at most one queued update per session status; the newest replaces any earlier one.
     */
    private void cacheUpdate(ChatSession session) {
        int index = -1;
        for (int i = 0; i < pendingUpdates.size(); i++) {
            ChatSession s = pendingUpdates.get(i);
            if (session.getSessionStatus() == s.getSessionStatus()) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            pendingUpdates.add(session);
        } else {
            pendingUpdates.set(index, session);
        }
    }

    private void flushPending() {
        if (pendingUpdates.isEmpty()) return;

        for (ChatSession session : pendingUpdates) {
            int index = -1;
            for (int i = 0; i < allSessions.size(); i++) {
                if (allSessions.get(i).getSessionStatus() == session.getSessionStatus()) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                allSessions.add(session);
            } else {
                allSessions.set(index, session);
            }
        }
        pendingUpdates.clear();
    }

    private void refreshList() {
        // Saves allSessions as recent contacts on every rebuild; loadMore(true) reads recent
        // contacts back to show before its request returns.
        LocalMessageCache.getInstance().saveRecentContacts(allSessions);

        displayList = mergeSessions(allSessions, sessionMap);
        sortList();
        // postValue may be called from any thread, and only the last of several quick posts is
        // delivered. A new list is posted so that later in-place sorts never touch a list that
        // observers hold.
        conversations.postValue(new ArrayList<>(displayList));
    }

    public void loadMore(boolean refresh) {
        if (loading || !hasMore) return;
        // A refresh first shows cached recent contacts merged with local messages, then requests
        // sessions with a cursor of 0.
        if (refresh) {
            displayList = mergeSessions(LocalMessageCache.getInstance().getRecentContacts(), sessionMap);
            sortList();
            conversations.postValue(new ArrayList<>(displayList));
            sessionManager.requestRecentSessions(0L);
        } else {
            // The next page uses the message time of the last stored session as its cursor. With
            // no sessions there is no cursor, and loading stays false.
            if (allSessions.isEmpty()) return;
            ChatSession session = allSessions.get(allSessions.size() - 1);
            long time = session.getMessage().getTime();
            sessionManager.requestRecentSessions(time);
        }
        loading = true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        sessionManager.removeListener(sessionListener);
        MessageManager.getInstance().removeStatusListener(statusListener);
        LocalMessageCache.getInstance().removeListener(localListener);
    }

    public void markConversation(ChatSession session) {
        sessionManager.deleteSession(session.getSessionStatus());
    }

    /**
     * Sorts in descending order, so a session with time 2000 comes before one with 1500.
     * Long.compare avoids the overflow that subtracting the times could cause.
     */
    private static int compareByTime(ChatSession o1, ChatSession o2) {
        return Long.compare(o2.getMessage().getTime(), o1.getMessage().getTime());
    }

    private void sortList() {
        Collections.sort(displayList, (o1, o2) -> compareByTime(o1, o2));
    }

    /**
     * Every returned entry is a copy, so nothing here changes allSessions. For each session, a
     * missing or empty local list clears the lastMessage field. A current local message with
     * non-empty text becomes lastMessage, and the remaining steps are skipped. Otherwise
     * lastMessage is cleared, and the latest local message replaces the session's message if it is
     * at least as new: with a server time of 1000, a local time of 1200 shows the local message,
     * while 900 keeps the server's.
     */
    private List<ChatSession> mergeSessions(List<ChatSession> sessions, SparseArray<MessageList> messages) {
        List<ChatSession> result = new ArrayList<>();
        if (sessions.isEmpty()) return result;

        result.addAll(sessions);
        for (int i = 0; i < sessions.size(); i++) {
            result.set(i, sessions.get(i).copy());
        }

        if (messages.size() == 0) return result;

        for (int i = 0; i < sessions.size(); i++) {
            ChatSession session = sessions.get(i);
            MessageList list = messages.get(session.getSessionStatus());
            ChatSession copy = session.copy();
            if (list == null) {
                copy.setLastMessage(null);
                result.set(i, copy);
                continue;
            } else if (list.isEmpty()) {
                copy.setLastMessage(null);
                result.set(i, copy);
                continue;
            }
            ChatMessage current = list.getCurrentMessage();
            if (current != null && !TextUtils.isEmpty(current.getTextMessage().getText())) {
                copy.setLastMessage(current);
                result.set(i, copy);
                continue;
            } else {
                copy.setLastMessage(null);
                result.set(i, copy);
            }

            ChatMessage latest = list.getLatestMessage();
            if (latest == null) {
                continue;
            }
            long time = latest.getTime();
            if (session.getMessage().getTime() <= time) {
                copy.setMessage(latest);
                result.set(i, copy);
            }
        }

        return result;
    }

    private void resetState() {
        allSessions.clear();
        displayList.clear();
        loading = false;
        hasMore = true;
    }
}
