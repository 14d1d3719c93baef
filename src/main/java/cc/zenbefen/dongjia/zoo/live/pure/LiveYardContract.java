package cc.zenbefen.dongjia.zoo.live.pure;

import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

import java.util.List;

/**
 * Contract of the pure live yard: one Presenter (built by LiveYardLoader) drives the activity and
 * its fragments. Each view gets the presenter through setPresenter (the activity through
 * setPlaybackController).
 */
public interface LiveYardContract {

    interface Presenter {

        /**
         * Loads the live and joins its chat room.
         */
        void start();

        void resume();

        void pause();

        void destroy();

        void setLandscape(boolean landscape);

        /**
         * Starts the stream of a live that is on.
         */
        void startVideo();

        LiveModel getLiveModel();

        void book();

        void cancelBook();

        /**
         * The chat list the chat views' adapters show; oldest first.
         */
        List<ChatItem> getItems();

        void addItem(ChatItem item);

        void setLastItemId(long id);

        /**
         * Asks for the chat history before lastId (0 = the latest page).
         */
        void loadMore(long lastId);

        void sendComment(String comment);
    }

    interface ActivityView {

        void setPlaybackController(Presenter controller);

        boolean isActivityAlive();

        void startPlayback(String url);

        void stopPlayback();
    }

    interface LandController {

        void setScreenOrientation(int screenOrientation);
    }

    interface BaseView {

        void setPresenter(Presenter presenter);
    }

    interface VideoStateView extends BaseView {

        boolean isViewAlive();

        void showProgress();

        void hideProgress();

        void showState(CharSequence text);

        void showHint();

        void hideHint();

        void hideAll();

        void setBookVisible(boolean visible);

        void updateBookButton(boolean booked);

        void showBookSuccess();

        void showBookFailure();

        void showNotBegin();

        void showFinished();
    }

    interface PortView extends BaseView {

        boolean isViewAlive();

        void showLiveInfo(LiveModel live);

        void toggleControls(boolean show);

        void selectFirstTab();
    }

    interface LandView extends BaseView {

        boolean isViewActive();

        void updateCraftsman(LiveModel liveModel);
    }

    interface ChatView extends BaseView {

        boolean isViewActive();

        void loadMore();

        void showItem(ChatItem item);

        void onDataChanged();

        void onMessageAdded();

        void onRefreshComplete();
    }

    interface ChatPortView extends ChatView {
    }

    interface ChatLandView extends ChatView {
    }

    interface DetailView extends BaseView {

        boolean isViewActive();

        void showDetail(AuctionDetail2 detail);
    }
}
