package cc.zenbefen.dongjia.zoo.auction;

import android.app.Activity;

import cc.zenbefen.dongjia.network.response.AppUpdateResponse;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.ChatItem;

import java.util.List;

/**
 * Contract of the single-lot auction yard: one AuctionPresenter drives the activity, its chat
 * drawer and its detail page.
 */
public interface AuctionContract {

    interface AuctionPresenter {

        /**
         * Loads the lot and its chat.
         */
        void start();

        void resume();

        void pause();

        void refreshAuction();

        void loadPayHint();

        /**
         * Stops loading and forgets the lot (before another lot or leaving).
         */
        void clear();

        void bindLifecycle(Activity activity);

        AuctionPresenter setChatView(AuctionView chatView);

        AuctionPresenter setDetailView(DetailView detailView);

        AuctionPresenter setActivityView(ActivityView activityView);

        AuctionPresenter setActivity(Activity activity);

        String getSessionId();

        void setSessionId(String sessionId);

        /**
         * The lot, or null until loaded.
         */
        AuctionDetail2 getAuctionDetail();

        boolean isDepositRequired();

        boolean isOfferEnabled();

        void payDeposit();

        void submitOffer(String price);

        void sendChat(String content);

        void setAlarm(boolean alarm);

        /**
         * The chat the chat view's adapter shows; oldest first.
         */
        List<ChatItem> getChatItems();

        /**
         * Messages before time (0: the latest).
         */
        void loadPrevious(long time);

        void resend(ChatItem item);

        void markSelfItem(long itemId);

        void markOtherItem(long itemId);
    }

    interface ActivityView {

        void setPresenter(AuctionPresenter presenter);

        boolean isActivityAlive();

        void onAuctionDetailLoaded(AuctionDetail2 detail);

        void updateOfferButton(boolean deposit, boolean enabled);

        void openDrawer();

        void closeDrawer();

        void dismissPriceDialog();

        void reloadAuction();

        void onRefresh();

        void onPayHintUpdate(int messageRes);

        void onUpgradeRequired(AppUpdateResponse.AppVersion version);
    }

    /**
     * The chat drawer.
     */
    interface AuctionView {

        void setPresenter(AuctionPresenter presenter);

        boolean isAlive();

        void onAuctionUpdate(AuctionDetail2 auctionDetail2);

        void refreshChat();

        void scrollToLatest();

        void loadPreviousMessages();

        void onRefreshFinished();
    }

    /**
     * The lot's description page.
     */
    interface DetailView {

        void setPresenter(AuctionPresenter presenter);

        void showDetail(AuctionDetail2 detail);
    }
}
