// Stand-in for Easemob 2.x's EMChatManager (IM SDK not served). No IM server is reached here:
// sign-in reports an error, there are no conversations or messages and nothing is unread.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {

    private static final int ERROR_UNAVAILABLE = -1;

    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        callback.onError(ERROR_UNAVAILABLE, "chat server is not available");
    }

    public void logout() {
    }

    public void loadAllConversations() {
    }

    public void updateCurrentUserNick(String nick) {
    }

    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        return false;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public int getUnreadMsgsCount() {
        return 0;
    }

    public EMMessage getMessage(String msgId) {
        return null;
    }
}
