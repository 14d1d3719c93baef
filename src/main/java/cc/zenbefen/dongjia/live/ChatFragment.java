package cc.zenbefen.dongjia.live;

/**
 * Chat tab of this live yard (see the zoo yard's chat tab), fed by its LiveChatController.
 */
public class ChatFragment extends cc.zenbefen.dongjia.zoo.live.ChatFragment {

    public void setLiveSession(LiveChatController liveSession) {
        setPresenter(liveSession);
    }

    public void sendOffer(String price) {
        sendPrice(price);
    }
}
