package cc.zenbefen.dongjia.chat;

/**
 * Maps between uids and the chat user ids of the older chat screens. The current IM names a chat
 * partner by uid, so the chat user id is the uid itself and parseUid gives it back unchanged.
 */
public class ChatHelper {

    public static String toChatUserId(String uid) {
        return uid;
    }

    public static String parseUid(String chatUserId) {
        return chatUserId;
    }

    /**
     * The older screens' chat (Easemob) sign-in of a user: the account is the chat user id of the
     * uid, and so is its password.
     */
    public static String getChatUsername(Long uid) {
        return toChatUserId(String.valueOf(uid));
    }

    public static String getChatPassword(Long uid) {
        return toChatUserId(String.valueOf(uid));
    }
}
