/*
 * Declares only interfaces: one presenter type and the view roles it talks to. BaseView carries
 * setPresenter and isViewActive; LiveView, ChatView and DetailView extend it, with PortView and
 * LandView refining LiveView and ChatPortView and ChatLandView refining ChatView, so one presenter
 * can reach portrait and landscape variants through the same calls. VideoStateView takes the
 * presenter too but has no isViewActive, while LandPresenter and PlayerView take none.
 */
package cc.zenbefen.dongjia.zoo.auctionlive;

import cc.zenbefen.dongjia.network.response.AppUpdateResponse;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

import java.util.List;

/**
 * Contract of the auction live yard: one AuctionLivePresenter (built by AuctionLoader) drives the
 * activity and its fragments; each registered view gets it through setPresenter.
 */
public interface AuctionLiveContract {

    interface AuctionLivePresenter {

        /**
         * Loads the session and joins its room.
         */
        void init();

        /**
         * Reloads the session and its lots.
         */
        void refresh();

        void resume();

        void pause();

        void destroy();

        void setLandscape(boolean landscape);

        void startVideo();

        LiveModel getLiveModel();

        String getShareTitle();

        String getShareLink();

        void bookAuction();

        void cancelBooking();

        /**
         * The lot now on auction, or null.
         */
        AuctionDetail2 getAuctionDetail();

        AuctionDetail2 getAuctionDetail(int position);

        /**
         * The session's lots, in order; the list the detail view's adapter shows.
         */
        List<AuctionDetail2> getAuctionDetails();

        void onDetailTabSelected();

        boolean needsDeposit();

        boolean canOffer();

        void payDeposit();

        void placeBid(String price);

        void sendComment(String comment);

        /**
         * The chat list the chat views' adapters show; oldest first.
         */
        List<ChatItem> getChatItems();

        void removeChatItem(ChatItem item);

        void loadHistory(long messageId);
    }

    interface BaseView {

        void setPresenter(AuctionLivePresenter presenter);

        /**
         * Lets the presenter ask whether a view can still be updated before calling it.
         */
        boolean isViewActive();
    }

    interface LandPresenter {

        void switchLayout(int orientationToSwitchTo);
    }

    interface PlayerView {

        void startPlayback(String url);

        void stopPlayback();
    }

    interface AuctionLiveView extends BaseView {

        void popLandFragment();
    }

    interface LiveView extends BaseView {

        void showCraftsman(LiveModel liveModel);

        void showAuctionDetail(AuctionDetail2 detail);

        void updateOfferButton(boolean depositNeeded, boolean canAffort);

        void dismissConfirmDialog();

        void onUpgradeRequired(AppUpdateResponse.AppVersion version);
    }

    interface PortView extends LiveView {

        void selectChatTab();

        void setControlsVisible(boolean visible);
    }

    /**
     * Adds nothing to LiveView, while PortView adds the chat-tab and controls methods; a landscape
     * view is told apart by its type alone.
     */
    interface LandView extends LiveView {
    }

    /**
     * Stands apart from BaseView: it receives the presenter but offers isBookingEnabled instead of
     * an activity check, and all its other methods return nothing and only change what the video
     * area shows.
     */
    interface VideoStateView {

        void setPresenter(AuctionLivePresenter presenter);

        boolean isBookingEnabled();

        void showProgress();

        void hideProgress();

        void showState(CharSequence stateText);

        void hideStatus();

        void showHint();

        void hideHint();

        void setBookVisible(boolean visible);

        void setBooked(boolean booked);

        void showBookSuccess();

        void showBookFailure();

        void showNotBegun();

        void showFinished();
    }

    /**
     * Shared by the portrait and landscape chat views; the two sub-interfaces add nothing, so they
     * serve only to tell the two apart.
     */
    interface ChatView extends BaseView {

        void notifyChatChanged();

        void notifyAndScrollToBottom();

        void loadPreviousMessages();

        void finishRefresh();
    }

    interface ChatPortView extends ChatView {
    }

    interface ChatLandView extends ChatView {
    }

    interface DetailView extends BaseView {

        void updateDetail(AuctionDetail2 detail);

        void notifyDetailChanged();

        void reloadDetail();
    }
}
