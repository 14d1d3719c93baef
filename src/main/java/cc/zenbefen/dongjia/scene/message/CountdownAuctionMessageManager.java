/*
 * Offer-history list for one auction scene. It requests pages of offers from the host and passes
 * along a countdown flag kept here. Result text, completion and the validity mark of cancelled
 * entries are updated on top of the base list operations.
 */
package cc.zenbefen.dongjia.scene.message;

import cc.zenbefen.dongjia.scene.socket.LiveSocketManager2;

/**
 * 出价消息管理器。
 */

public class CountdownAuctionMessageManager extends BaseAuctionMessageManager {

    /**
     * Sent with every history request; the base class never reads it.
     */
    private boolean countdownEnabled;

    private CountdownAuctionMessageManager(LiveSocketManager2 sceneHost) {
        super(sceneHost);
    }

    public static CountdownAuctionMessageManager create(LiveSocketManager2 sceneHost) {
        return new CountdownAuctionMessageManager(sceneHost);
    }

    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
    }

    public boolean isCountdownEnabled() {
        return countdownEnabled;
    }

    @Override
    public void loadMessages() {
        // An empty list posts an empty snapshot first, then asks for the first page with id 0.
        if (messages.isEmpty()) {
            notifyMessagesChanged();
            getSceneHost().requestOfferHistory(0, countdownEnabled);
        } else {
            // Otherwise the next page is keyed on the messageId of the last listed message.
            getSceneHost().requestOfferHistory(messages.get(messages.size() - 1)
                    .getMessageId(), countdownEnabled);
        }
    }

    /**
     * 设置出价结果
     *
     * @param id      id
     * @param content 出价结果
     */
    public void updateContent(long id, String content) {
        synchronized (messages) {
            int idx = indexOfMessageIdReverse(id);
            if (idx >= 0) {
                // Replaces the entry with a copy marked finished, so findCountdownMessage skips it
                // afterwards.
                AuctionMessage message = messages.get(idx).copy();
                message.setInfo(content == null ? "" : content);
                message.setCode(0);
                message.setFinished(true);
                messages.set(idx, message);
            }
        }
        // Posts outside the lock, even when no entry matched the id.
        notifyMessagesChanged();
    }

    /**
     * 找到第一条未完成的普通消息
     */
    public AuctionMessage findCountdownMessage() {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                AuctionMessage message = messages.get(i);
                // Returns the earliest entry whose code is still 1 and that is not finished, or
                // null if none remain.
                if (message.isNormal() && !message.isFinished()) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * 清除已取消（降价）消息的有效标记
     */
    public void resetCountdownMessages() {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                AuctionMessage message = messages.get(i);
                if (message.getState() == AuctionMessage.STATE_CANCELLED) {
                    // Changes the shared object in place and posts nothing, so observers see the
                    // change only through objects they already hold or in the next snapshot.
                    message.setSentByMe(false);
                }
            }
        }
    }

}
