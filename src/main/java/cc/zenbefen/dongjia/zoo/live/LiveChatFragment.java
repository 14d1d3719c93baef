package cc.zenbefen.dongjia.zoo.live;

/**
 * Chat list over the landscape video: the same session chat as the portrait chat tab.
 */
public class LiveChatFragment extends ChatFragment {

    public void setLoader(AuctionManager loader) {
        setPresenter(loader);
    }
}
