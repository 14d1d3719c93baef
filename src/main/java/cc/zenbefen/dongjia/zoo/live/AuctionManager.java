/*
 * Holds the loaded auction live of the live yard and fans it out. loadLive fetches it by the
 * screen's alid extra, setAuction stores it and notifies the auction observers, and start then
 * reports the watcher count and, for a live that is on, the pull address. Offers and comments are
 * kept as formatted text lines in one list, and every change sends that same list to each chat
 * listener. Observers added after a live or messages exist get the current value at once.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.app.Activity;
import android.widget.Toast;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.http.api.auction.LiveUrlCallback;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.AuctionApi;
import cc.zenbefen.dongjia.network.response.AuctionLiveResponse;

import privafen.auction.Auction;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The auction live session of the live yard: the loaded live, the offers and comments made in it
 * and the watchers' count, handed to the observers the screen's parts register.
 */
public class AuctionManager {

    /**
     * Chat lines of the session, oldest first; the chat fragments show this list.
     */
    public interface ChatListener {
        void onChatChanged(List<String> messages);
    }

    private final Activity activity;
    private AuctionLive auctionLive;
    private LiveUrlCallback liveUrlCallback;
    private UIModelObserver<Integer> countObserver;
    private final List<UIModelObserver<AuctionLive>> auctionObservers = new ArrayList<>();
    private final List<UIModelObserver<Auction.AuctionMessage>> offerObservers = new ArrayList<>();
    private final List<ChatListener> chatListeners = new ArrayList<>();
    /**
     * This same list instance goes to the listeners and to getMessages; a listener that keeps it
     * should copy it, as ChatFragment does.
     */
    private final List<String> messages = new ArrayList<>();

    public AuctionManager(Activity activity) {
        this.activity = activity;
    }

    public void setLiveUrlCallback(LiveUrlCallback liveUrlCallback) {
        this.liveUrlCallback = liveUrlCallback;
    }

    public void setCountObserver(UIModelObserver<Integer> countObserver) {
        this.countObserver = countObserver;
    }

    public void addAuctionObserver(UIModelObserver<AuctionLive> observer) {
        auctionObservers.add(observer);
        // A late observer receives the current live at once instead of waiting for the next load.
        if (auctionLive != null) {
            observer.onChange(auctionLive);
        }
    }

    public void addOfferObserver(UIModelObserver<Auction.AuctionMessage> observer) {
        offerObservers.add(observer);
    }

    public void addChatListener(ChatListener listener) {
        chatListeners.add(listener);
        // Called even when there are no messages, so a new listener starts from the current state.
        listener.onChatChanged(messages);
    }

    public AuctionLive getAuctionLive() {
        return auctionLive;
    }

    public void setAuction(AuctionLive auctionLive) {
        this.auctionLive = auctionLive;
        notifyAuction();
    }

    /**
     * Hands the loaded live to every observer again.
     */
    public void reload() {
        notifyAuction();
    }

    /**
     * The session starts: the watchers' count, and the stream address of a live that is on.
     */
    public void start() {
        if (auctionLive == null) {
            return;
        }
        // The count is a string and is parsed only when numeric: "12" reports 12, while an empty
        // or non-digit value reports nothing.
        if (countObserver != null && StringUtils.isNumeric(auctionLive.userCount)) {
            countObserver.onChange(Integer.valueOf(auctionLive.userCount));
        }
        // The stream address is handed on only for a live in the on state with a non-empty pull
        // URL, wrapped in an AuctionLiveUrl message.
        if (liveUrlCallback != null && auctionLive.state == AuctionLive.STATE_ON
                && !StringUtils.isEmpty(auctionLive.rtmppullurl)) {
            liveUrlCallback.onSuccess(Auction.AuctionLiveUrl.newBuilder().setUrl(auctionLive.rtmppullurl).build());
        }
    }

    public void resetLive() {
        // Chat listeners get the now empty list; auction observers are not called, because
        // notifyAuction skips a null live.
        auctionLive = null;
        messages.clear();
        notifyChat();
    }

    /**
     * Loads the live named by the screen's "alid" extra again.
     */
    public void loadLive() {
        String alid = activity.getIntent().getStringExtra(LiveYardActivity.ALID_EXTRA);
        User user = UserManager.getInstance().getUser();
        // Signed-out users are sent an empty uid.
        String uid = UserManager.getInstance().isLoggedIn() && user != null ? String.valueOf(user.uid) : "";
        AuctionApi.getAuctionLive(alid, uid, new Callback<AuctionLiveResponse>() {
            @Override
            public void success(AuctionLiveResponse response, Response r) {
                // Only code 0 with a body is used; any other code leaves the current live
                // unchanged and shows nothing.
                if (response.code == 0 && response.res != null) {
                    setAuction(response.res);
                    start();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The toast is skipped once the activity is finishing.
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "直播加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * An offer of the signed-in user on the item now on auction.
     */
    public void sendOffer(String price) {
        User user = UserManager.getInstance().getUser();
        Auction.AuctionMessage.Builder offer = Auction.AuctionMessage.newBuilder().setPrice(price);
        if (user != null) {
            offer.setUid(String.valueOf(user.uid));
            if (user.un != null) {
                offer.setUsername(user.un);
            }
        }
        Auction.AuctionMessage message = offer.build();
        // Offer observers get the message before the chat line is added.
        for (UIModelObserver<Auction.AuctionMessage> observer : offerObservers) {
            observer.onChange(message);
        }
        // Example: user name u1, price 200 and a current item titled Vase give the line "u1 出价
        // ¥200 (Vase)". Without a user name the line starts with a space, and without an item the
        // parentheses are left out.
        LiveItem item = auctionLive == null || auctionLive.liveItems == null ? null : auctionLive.getCurrentLiveItem();
        addMessage((user != null && user.un != null ? user.un : "") + " 出价 ¥" + price
                + (item != null && item.title != null ? " (" + item.title + ")" : ""));
    }

    public void sendComment(String comment) {
        User user = UserManager.getInstance().getUser();
        // Without a user name the comment is added bare, with no name-and-colon prefix.
        addMessage((user != null && user.un != null ? user.un + ": " : "") + comment);
    }

    public List<String> getMessages() {
        return messages;
    }

    private void addMessage(String message) {
        messages.add(message);
        notifyChat();
    }

    private void notifyChat() {
        for (ChatListener listener : chatListeners) {
            listener.onChatChanged(messages);
        }
    }

    private void notifyAuction() {
        if (auctionLive == null) {
            return;
        }
        for (UIModelObserver<AuctionLive> observer : auctionObservers) {
            observer.onChange(auctionLive);
        }
    }
}
