/*
 * Latest-comments list for one scene; loadMessages asks the host for comment history in pages.
 */
package cc.zenbefen.dongjia.scene.message;

import cc.zenbefen.dongjia.scene.socket.LiveSocketManager2;

/**
 * 场记最新消息。
 */

public class LatestAuctionMessageManager extends BaseAuctionMessageManager {

    private LatestAuctionMessageManager(LiveSocketManager2 sceneHost) {
        super(sceneHost);
    }

    public static LatestAuctionMessageManager create(LiveSocketManager2 sceneHost) {
        return new LatestAuctionMessageManager(sceneHost);
    }

    @Override
    public void loadMessages() {
        if (messages.isEmpty()) {
            notifyMessagesChanged();
            // An empty list posts an empty snapshot and requests the first page with id 0.
            getSceneHost().requestCommentHistory(0);
        } else {
            // Later pages are keyed on the messageId of the last listed message.
            getSceneHost().requestCommentHistory(messages.get(messages.size() - 1).getMessageId());
        }
    }

}
