package cc.zenbefen.dongjia.storage.message;

import com.tencent.mmkv.MMKV;

/**
 * Times (tm of the newest message) up to which the user has read the comment, praise and fans
 * lists of the message centre. Each list keeps its own time; 0 until it was first shown.
 */
public class MessageReadStore {

    private static final String MMKV_ID = "message_read_store";
    private static final String KEY_COMMENT = "comment_read_time";
    private static final String KEY_PRAISE = "praise_read_time";
    private static final String KEY_FANS = "fans_read_time";

    private static volatile MessageReadStore instance;

    public static MessageReadStore getInstance() {
        if (instance == null) {
            synchronized (MessageReadStore.class) {
                if (instance == null) {
                    instance = new MessageReadStore();
                }
            }
        }
        return instance;
    }

    private MMKV store() {
        return MMKV.mmkvWithID(MMKV_ID);
    }

    public long getLastReadTime() {
        return store().getLong(KEY_COMMENT, 0L);
    }

    public void setLastReadTime(long time) {
        store().encode(KEY_COMMENT, time);
    }

    public long getPraiseReadTime() {
        return store().getLong(KEY_PRAISE, 0L);
    }

    public void savePraiseReadTime(Long time) {
        store().encode(KEY_PRAISE, time == null ? 0L : time);
    }

    public long getFansReadTime() {
        return store().getLong(KEY_FANS, 0L);
    }

    public void saveFansReadTime(Long time) {
        store().encode(KEY_FANS, time == null ? 0L : time);
    }
}
