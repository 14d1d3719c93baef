package cc.zenbefen.dongjia.chat;

/**
 * The uid to chat user id mapping of ChatHelper, under the name MainFragment uses.
 */
public class ChatSDKUtil {

    public static String getSDKUserName(String uid) {
        return ChatHelper.toChatUserId(uid);
    }
}
