package cc.zenbefen.dongjia.live;

/**
 * Chat list over the landscape video: the same session chat as the portrait chat tab.
 */
public class ChatFragment2 extends ChatFragment {

    public void setLiveModel(LiveChatController liveModel) {
        setLiveSession(liveModel);
    }
}
