package cc.zenbefen.dongjia.chat;

/**
 * The uid to chat user id mapping of ChatHelper, under the name ProductActivity uses.
 */
public class ChatUserHelper {

    public static String toChatUserId(String uid) {
        return ChatHelper.toChatUserId(uid);
    }
}
