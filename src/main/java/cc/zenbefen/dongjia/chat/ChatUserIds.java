package cc.zenbefen.dongjia.chat;

/**
 * The uid to chat user id mapping of ChatHelper, under the name ReplyListActivity uses.
 */
public class ChatUserIds {

    public static String fromUid(String uid) {
        return ChatHelper.toChatUserId(uid);
    }
}
