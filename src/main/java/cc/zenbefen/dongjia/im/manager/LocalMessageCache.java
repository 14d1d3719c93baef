/*
 * Keeps per-user chat data in memory and mirrors it to an MMKV store as Gson JSON: a message list
 * per session ID, the recent contact list, a path-to-URL file map and the list of played audio
 * URLs. The constructor opens the store and loads all four before getInstance hands out the
 * instance. Each method that changes a session writes that session back through saveSession and
 * then calls notifyListeners with the live sessions array. Each session is stored under
 * MESSAGE_LIST_PREFIX followed by its ID.
 */
package cc.zenbefen.dongjia.im.manager;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.datamodel.MessageList;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalMessageCache {
    /**
     * loadSessions reads the session ID after the first underscore in the key, which works because
     * this prefix contains only its trailing underscore.
     */
    private static final String MESSAGE_LIST_PREFIX = "LocalMessageList_";
    private static final String RECENT_CONTACT_KEY = "LocalRecentContact";
    private static final String FILE_MAP_KEY = "FileMap";
    private static final String AUDIO_READ_LIST_KEY = "AudioReadList";

    private final SparseArray<MessageList> sessions;

    private final List<ChatSession> recentContacts;

    private final List<OnLocalMessageChangedListener> listeners;

    private final MMKV storage;

    /**
     * Loaded from FILE_MAP_KEY; after construction it is never null, because loading falls back to
     * an empty map.
     */
    private Map<String, String> fileMap;

    private List<String> audioReadList;

    private static volatile LocalMessageCache instance;

    private LocalMessageCache() {
        sessions = new SparseArray<>();
        recentContacts = Collections.synchronizedList(new ArrayList<>());
        listeners = new ArrayList<>();

        // The store ID is per user: with uid 42 and build type "debug" it is "im_42_debug", while
        // a release build uses just "im_42", so each user and build type gets its own store.
        String id = "im_" + UserSession.INSTANCE.getUserInfo().getUid();
        String buildType = ConfigPrefs.getInstance(AppContext.getApplication()).getBuildType();
        if (!buildType.equals("release")) {
            id += "_";
            id += buildType;
        }
        storage = MMKV.mmkvWithID(id);

        // All four loads finish inside the constructor, so the public methods use these fields
        // without null checks.
        loadRecentContacts();
        loadSessions();

        loadFileMap();
        loadAudioReadList();

        notifyListeners();
    }

    /**
     * Double-checked locking on the volatile field creates one cache per process; the store ID is
     * fixed by the user logged in at that first call.
     */
    public static LocalMessageCache getInstance() {
        if (instance == null) {
            synchronized (LocalMessageCache.class) {
                if (instance == null) {
                    instance = new LocalMessageCache();
                }
            }
        }
        return instance;
    }

    private synchronized void loadFileMap() {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // If decoding yields null, an empty map replaces it so lookups never hit a null field.
        fileMap = new Gson().fromJson(storage.getString(FILE_MAP_KEY, ""), type);

        if (fileMap == null) {
            fileMap = new HashMap<>();
        }
    }

    private synchronized void loadAudioReadList() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        audioReadList = new Gson().fromJson(storage.getString(AUDIO_READ_LIST_KEY, ""), type);

        if (audioReadList == null) {
            audioReadList = new ArrayList<>();
        }
    }

    public boolean isAudioRead(String remoteUrl) {
        return audioReadList.contains(remoteUrl);
    }

    public synchronized void markAudioRead(String remoteUrl) {
        // Each call appends and then rewrites the whole list to storage, so marking the same URL
        // twice stores it twice; isAudioRead is true either way.
        audioReadList.add(remoteUrl);
        storage.encode(AUDIO_READ_LIST_KEY, new Gson().toJson(audioReadList));
    }

    public boolean containsFile(String path) {
        return fileMap.containsKey(path);
    }

    public synchronized void putFile(String path, String url) {
        // The whole map is re-serialized on every put, so storage matches memory once this
        // returns.
        fileMap.put(path, url);
        storage.encode(FILE_MAP_KEY, new Gson().toJson(fileMap));
    }

    public String getFile(String path) {
        return fileMap.get(path);
    }

    public void addListener(OnLocalMessageChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnLocalMessageChangedListener listener) {
        listeners.remove(listener);
    }

    public MessageList getSession(int sessionId) {
        return sessions.get(sessionId);
    }

    public SparseArray<MessageList> getSessions() {
        return sessions;
    }

    /**
     * 删除消息缓存
     *
     * @param sessionId 消息缓存对应的会话标识
     */
    public void clearSession(int sessionId) {
        // Only the local messages are cleared. The session stays in the array, and saveSession
        // drops its stored key if the list now reports empty.
        MessageList messageList = sessions.get(sessionId);
        if (messageList == null) {
            return;
        }
        messageList.getLocalMessages().clear();
        saveSession(sessionId, messageList);
        notifyListeners();
    }

    public ChatMessage getMessage(int sessionId, String messageId) {
        MessageList messageList = sessions.get(sessionId);
        return messageList != null ? messageList.findMessage(messageId) : null;
    }

    public synchronized void saveRecentContacts(List<ChatSession> contacts) {
        recentContacts.clear();
        recentContacts.addAll(contacts);
        //只缓存50条
        List<ChatSession> subList = recentContacts.subList(0, Math.min(50, contacts.size()));
        storage.encode(RECENT_CONTACT_KEY, new Gson().toJson(subList));
    }

    public List<ChatSession> getRecentContacts() {
        return recentContacts;
    }

    public synchronized void removeSessionStorage(int sessionId) {
        // Deletes only the stored copy; the in-memory session is kept and listeners are not
        // notified.
        String sessionKey = MESSAGE_LIST_PREFIX + sessionId;
        storage.remove(sessionKey);
    }

    /**
     * 删除一条消息缓存
     *
     * @param sessionId 消息缓存对应的会话标识
     * @param messageId 需删除消息
     */
    public void removeMessage(int sessionId, String messageId) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList == null) {
            return;
        }
        messageList.removeMessage(messageId);
        // Saving first lets saveSession delete the stored key of an emptied list; the in-memory
        // entry is then dropped too, so getSession returns null.
        saveSession(sessionId, messageList);
        if (messageList.isEmpty()) {
            sessions.remove(sessionId);
        }
        notifyListeners();
    }

    /**
     * 删除一条消息缓存
     *
     * @param sessionId 消息缓存对应的会话标识
     * @param key       需删除消息
     */
    public void removeMessageByKey(int sessionId, String key) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList == null) {
            return;
        }
        // Same save-then-drop order as removeMessage, but the message is removed by key through
        // removeLocalMessage.
        messageList.removeLocalMessage(key);
        saveSession(sessionId, messageList);
        if (messageList.isEmpty()) {
            sessions.remove(sessionId);
        }
        notifyListeners();
    }

    /**
     * 添加消息缓存
     *
     * @param sessionId 消息缓存对应的会话标识
     * @param message   需缓存消息
     */
    public void addMessage(int sessionId, ChatMessage message) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList == null) {
            // The session is created on first use, so adding to an unknown ID never fails.
            messageList = new MessageList();
            sessions.put(sessionId, messageList);
        }
        messageList.addLocalMessage(message);

        saveSession(sessionId, messageList);

        notifyListeners();
    }

    /**
     * 插入消息
     *
     * @param sessionId 消息缓存对应的会话标识
     * @param message   需缓存消息
     */
    public void insertMessage(int sessionId, ChatMessage message) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList == null) {
            messageList = new MessageList();
            sessions.put(sessionId, messageList);
        }
        // Unlike addMessage, this goes through MessageList.put rather than addLocalMessage.
        messageList.put(message);

        saveSession(sessionId, messageList);

        notifyListeners();
    }

    /**
     * 设置对话标题
     *
     * @param sessionId 会话ID
     * @param title     对话标题
     */
    public void setSessionTarget(int sessionId, String title) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList == null) {
            messageList = new MessageList();
            sessions.put(sessionId, messageList);
        }
        // The title is kept as a text message in the current-message slot; getSessionTargetName
        // reads it back, and it is saved with the session.
        messageList.setCurrentMessage(MessageUtil.createTextMessage(null, title));
        saveSession(sessionId, messageList);
        notifyListeners();
    }

    /**
     * 获取对话标题
     */
    public String getSessionTargetName(int sessionId) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList != null) {
            ChatMessage currentMessage = messageList.getCurrentMessage();
            if (currentMessage != null) {
                return currentMessage.getTextMessage().getText();
            }
        }
        return null;
    }

    /**
     * 清除对话标题
     */
    public void clearSessionTarget(int sessionId) {
        MessageList messageList = sessions.get(sessionId);
        if (messageList != null) {
            // Clearing the slot saves the session again, which removes its stored key if nothing
            // else is left.
            messageList.setCurrentMessage((ChatMessage) null);
            saveSession(sessionId, messageList);
            notifyListeners();
        }
    }

    private synchronized void loadSessions() {
        sessions.clear();
        // The try wraps the whole loop, so an error on one key, such as a non-numeric suffix,
        // stops loading; sessions read before it stay in the array.
        try {
            String[] keys = storage.allKeys();
            for (String key : keys) {
                if (!key.startsWith(MESSAGE_LIST_PREFIX)) {
                    continue;
                }
                // For key "LocalMessageList_17" the text after the first underscore is "17",
                // giving session ID 17.
                int sessionId = Integer.parseInt(key.substring(key.indexOf("_") + 1));
                final String json = storage.decodeString(key);
                if (TextUtils.isEmpty(json)) {
                    continue;
                }
                MessageList messageList = new Gson().fromJson(json, MessageList.class);
                List<ChatMessage> messages = messageList.getMessages();
                // Every restored message gets status 2.
                if (!messages.isEmpty()) {
                    for (ChatMessage message : messages) {
                        message.setStatus(2);
                    }
                }
                // Restored messages are moved from the messages list into the local messages list,
                // and the session is written back in that shape.
                messageList.getMessages().clear();
                messageList.getLocalMessages().addAll(messages);
                saveSession(sessionId, messageList);
                sessions.put(sessionId, messageList);
            }
        } catch (Exception ignored) {
        }
    }

    private synchronized void loadRecentContacts() {
        String json = storage.decodeString(RECENT_CONTACT_KEY);
        if (TextUtils.isEmpty(json)) {
            recentContacts.clear();
            return;
        }
        if (AppContext.isDebug()) {
            Log.d("message_", json);
        }
        recentContacts.clear();
        try {
            // A parse failure is printed and leaves the list empty.
            recentContacts.addAll(new Gson().fromJson(json, new TypeToken<List<ChatSession>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Contacts without a message are dropped, so callers can read getMessage on each remaining
        // contact.
        Iterator<ChatSession> iterator = recentContacts.iterator();
        while (iterator.hasNext()) {
            ChatSession next = iterator.next();
            if (next.getMessage() == null) {
                iterator.remove();
            }
        }
    }

    private synchronized void saveSession(int sessionId, MessageList messageList) {
        String sessionKey = MESSAGE_LIST_PREFIX + sessionId;
        // An empty list is removed from storage rather than stored, so a later loadSessions does
        // not see it.
        if (messageList == null || messageList.isEmpty()) {
            storage.remove(sessionKey);
        } else {
            storage.encode(sessionKey, new Gson().toJson(messageList));
        }
    }

    private void notifyListeners() {
        for (OnLocalMessageChangedListener listener : listeners) {
            // Listeners receive the live sessions array, not a copy, so they also see later
            // changes.
            listener.onLocalMessageChanged(sessions);
        }
    }

    public ChatSession findRecentContact(int sessionId) {
        if (recentContacts == null) {
            return null;
        }
        for (ChatSession recentContact : recentContacts) {
            // Matches getSessionStatus against the given ID; the first match wins, and no match
            // gives null.
            if (recentContact.getSessionStatus() == sessionId) {
                return recentContact;
            }
        }
        return null;
    }

    public synchronized void clearAll() {
        // After the store is wiped, each loader runs again and finds nothing, leaving contacts,
        // sessions, file map and audio list empty; listeners are not notified.
        storage.clearAll();
        loadRecentContacts();
        loadSessions();

        loadFileMap();
        loadAudioReadList();
    }

    public interface OnLocalMessageChangedListener {
        void onLocalMessageChanged(SparseArray<MessageList> messages);
    }
}
