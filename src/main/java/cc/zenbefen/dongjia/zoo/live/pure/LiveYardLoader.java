/*
 * Builds the pure live yard's presenter: addView collects views in order, build hands this
 * presenter to each, and start then loads the live and joins its chat room. Views are kept as
 * plain objects and looked up by contract type, so the first view of a type is the one used, and
 * one object may fill several roles. The chat list items is owned here and shared with the chat
 * views; history is put in front and new messages go through the first chat view, after which
 * every active chat view is told to refresh. A pause flag holds back those refreshes, while
 * destroy and the bound lifecycle gate each data-source answer and each posted socket answer.
 */
package cc.zenbefen.dongjia.zoo.live.pure;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.data.source.live.LiveYardDataSource;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.datamodel.ItemPage;
import cc.zenbefen.dongjia.scene.datamodel.ItemTiming;
import cc.zenbefen.dongjia.scene.datamodel.MaskedName;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.datamodel.SceneItemList;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.push.SceneDataListener;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and is the presenter of the pure live yard. It loads the live through the data source,
 * hands it to the views, plays it through the activity once it is on, and keeps the chat of the
 * live's room (zid) over the live socket. Socket answers are handled on the main thread.
 * <p>
 * Live states: 1 not begun, 2 on, 3 finished.
 */
public class LiveYardLoader implements LiveYardContract.Presenter {

    /**
     * Values of liveModel.getState(); any other value makes onLiveLoaded hide every state overlay.
     */
    private static final int STATE_NOT_BEGUN = 1;
    private static final int STATE_ON = 2;
    private static final int STATE_FINISHED = 3;

    /**
     * Id of the live session, passed to loadLive and to book; unlike zid, it does not name the
     * chat room.
     */
    private final long liveSessionId;
    private final LiveYardDataSource dataSource;
    /**
     * Views in the order added; view() returns the first match, so when several views answer to
     * one type, order decides which one is used.
     */
    private final List<Object> views = new ArrayList<>();
    /**
     * Oldest first: onHistory inserts at index 0 and addItem appends, and the chat views read this
     * same list.
     */
    private final List<ChatItem> items = new ArrayList<>();
    /**
     * Socket callbacks are re-posted here so that onHistory and onMessages run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared singleton; this presenter installs chatListener in joinChat and clears it in destroy.
     */
    private final LiveSocketManager socket = LiveSocketManager.getInstance();

    /**
     * Null means no lifecycle check, so isAlive then depends only on destroyed.
     */
    private LifecycleOwner lifecycleOwner;
    private LiveModel liveModel;
    private AuctionDetail2 detail;
    /**
     * Chat room of the loaded live; while it is 0 or less, joinChat, loadMore and sendComment skip
     * the socket and destroy leaves the socket alone.
     */
    private long zid;
    private long lastItemId;
    /**
     * While set, notifyChat does nothing; resume clears it and sends one full refresh.
     */
    private boolean paused;
    /**
     * Set once by destroy, which makes later destroy calls return at once and isAlive return
     * false.
     */
    private boolean destroyed;

    public LiveYardLoader(long liveSessionId, LiveYardDataSource dataSource) {
        this.liveSessionId = liveSessionId;
        this.dataSource = dataSource;
    }

    /**
     * Answers arriving after this owner is destroyed are dropped.
     */
    public LiveYardLoader bindLifecycle(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        return this;
    }

    /**
     * Views must be added before build to receive the presenter; one added later is still reached
     * by view() and chatViews().
     */
    public LiveYardLoader addView(Object view) {
        views.add(view);
        return this;
    }

    /**
     * Hands this presenter to every view added so far.
     */
    public LiveYardContract.Presenter build(Activity activity) {
        // An object that is both an ActivityView and a BaseView receives both calls.
        for (Object view : views) {
            if (view instanceof LiveYardContract.ActivityView) {
                ((LiveYardContract.ActivityView) view).setPlaybackController(this);
            }
            if (view instanceof LiveYardContract.BaseView) {
                ((LiveYardContract.BaseView) view).setPresenter(this);
            }
        }
        return this;
    }

    @Override
    public void start() {
        // Progress stays shown until the load answers; a failure replaces it with the message, and
        // a success lets onLiveLoaded choose what the state view shows.
        LiveYardContract.VideoStateView stateView = view(LiveYardContract.VideoStateView.class);
        if (stateView != null) {
            stateView.showProgress();
        }
        dataSource.loadLive(liveSessionId, new LiveYardDataSource.Callback<LiveYardDataSource.LiveYard>() {
            @Override
            public void onSuccess(LiveYardDataSource.LiveYard data) {
                // Dropped after destroy or once the bound owner is DESTROYED, so no view is
                // touched after teardown.
                if (isAlive()) {
                    onLiveLoaded(data);
                }
            }

            @Override
            public void onFailure(String message) {
                LiveYardContract.VideoStateView stateView = view(LiveYardContract.VideoStateView.class);
                if (isAlive() && stateView != null) {
                    stateView.hideProgress();
                    stateView.showState(message);
                }
            }
        });
    }

    private void onLiveLoaded(LiveYardDataSource.LiveYard data) {
        // liveModel stays null until this point; startVideo, setLandscape and the booking answer
        // all read these fields.
        liveModel = data.live;
        detail = data.detail;
        // zid has to be set before joinChat below, which returns early when it is 0 or less.
        zid = data.zid;

        for (Object view : views) {
            if (view instanceof LiveYardContract.PortView) {
                ((LiveYardContract.PortView) view).showLiveInfo(liveModel);
            }
            // The landscape view is updated only while active, whereas the portrait and detail
            // views get the data in any state.
            if (view instanceof LiveYardContract.LandView && ((LiveYardContract.LandView) view).isViewActive()) {
                ((LiveYardContract.LandView) view).updateCraftsman(liveModel);
            }
            if (view instanceof LiveYardContract.DetailView) {
                ((LiveYardContract.DetailView) view).showDetail(detail);
            }
        }

        LiveYardContract.VideoStateView stateView = view(LiveYardContract.VideoStateView.class);
        if (stateView != null) {
            // Example: state 2 hides the book button and calls startVideo, which plays getRtmpUrl;
            // state 1 shows the not-begun text and marks the button by whether getBooked equals
            // BOOKED; a value such as 7 falls to hideAll.
            switch (liveModel.getState()) {
                case STATE_NOT_BEGUN:
                    stateView.showNotBegin();
                    stateView.setBookVisible(true);
                    stateView.updateBookButton(liveModel.getBooked() == LiveModel.IsBook.BOOKED.get());
                    break;
                case STATE_ON:
                    stateView.setBookVisible(false);
                    startVideo();
                    break;
                case STATE_FINISHED:
                    stateView.setBookVisible(false);
                    stateView.showFinished();
                    break;
                default:
                    stateView.hideAll();
                    break;
            }
        }
        // The chat is joined whatever the state, and also when there is no state view.
        joinChat();
    }

    @Override
    public void startVideo() {
        // Views may call this at any time; before the load, or for a live that is not on, it does
        // nothing.
        if (liveModel == null || liveModel.getState() != STATE_ON) {
            return;
        }
        LiveYardContract.VideoStateView stateView = view(LiveYardContract.VideoStateView.class);
        if (stateView != null) {
            stateView.showProgress();
        }
        // Playback goes through the activity only while it is alive; the progress shown above
        // comes before this check.
        LiveYardContract.ActivityView activityView = view(LiveYardContract.ActivityView.class);
        if (activityView != null && activityView.isActivityAlive()) {
            activityView.startPlayback(liveModel.getRtmpUrl());
        }
        LiveYardContract.PortView portView = view(LiveYardContract.PortView.class);
        // The portrait controls are shown once playback has been asked for.
        if (portView != null && portView.isViewAlive()) {
            portView.toggleControls(true);
        }
    }

    @Override
    public void resume() {
        // Messages kept while paused are shown now.
        if (paused) {
            paused = false;
            // false sends a full onDataChanged rather than an add notice, since any number of
            // items may have changed while paused.
            notifyChat(false);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void destroy() {
        // Later calls return here, so the socket disconnect and dataSource.destroy happen only
        // once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Drops posted socket answers that have not yet run; post's own isAlive check covers any
        // task already running.
        mainHandler.removeCallbacksAndMessages(null);
        // Without a room, joinChat never installed the listener, so the shared socket is left as
        // it is.
        if (zid > 0) {
            socket.setCallback(null);
            socket.disconnect();
        }
        dataSource.destroy();
    }

    @Override
    public void setLandscape(boolean landscape) {
        // Only entering landscape refreshes the craftsman, but the chat is refreshed both ways,
        // because notifyChat skips inactive views and the newly shown chat view may have missed
        // updates.
        if (liveModel != null && landscape) {
            LiveYardContract.LandView landView = view(LiveYardContract.LandView.class);
            if (landView != null) {
                landView.updateCraftsman(liveModel);
            }
        }
        notifyChat(false);
    }

    @Override
    public LiveModel getLiveModel() {
        return liveModel;
    }

    @Override
    public void book() {
        changeBooking(true);
    }

    @Override
    public void cancelBook() {
        changeBooking(false);
    }

    private void changeBooking(boolean book) {
        // book is true to book and false to cancel; the Boolean answer is taken as the new booked
        // state and written to liveModel and the button.
        dataSource.book(liveSessionId, book, new LiveYardDataSource.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean booked) {
                LiveYardContract.VideoStateView stateView = view(LiveYardContract.VideoStateView.class);
                if (!isAlive() || stateView == null) {
                    return;
                }
                // liveModel is still null if booking is asked before the load has answered.
                if (liveModel != null) {
                    liveModel.setBooked(booked ? LiveModel.IsBook.BOOKED.get() : LiveModel.IsBook.NOT_BOOK.get());
                }
                stateView.updateBookButton(booked);
                // The success notice is shown for either action, after the button has been set to
                // match the answer.
                stateView.showBookSuccess();
            }

            @Override
            public void onFailure(String message) {
                LiveYardContract.VideoStateView stateView = view(LiveYardContract.VideoStateView.class);
                if (isAlive() && stateView != null) {
                    stateView.showBookFailure();
                }
            }
        });
    }

    @Override
    public List<ChatItem> getItems() {
        // The live list, not a copy, so changes made through it are seen directly by the presenter
        // and by every chat view.
        return items;
    }

    @Override
    public void addItem(ChatItem item) {
        // Appends with no duplicate check; onMessages checks ids before an item gets here.
        items.add(item);
    }

    @Override
    public void setLastItemId(long id) {
        lastItemId = id;
    }

    /**
     * The room answers with its latest comments; those older than the first shown are put in
     * front.
     */
    @Override
    public void loadMore(long lastId) {
        // Without a room, each chat view's refresh is ended at once instead of waiting for an
        // answer that will not come.
        if (zid <= 0) {
            for (LiveYardContract.ChatView chatView : chatViews()) {
                chatView.onRefreshComplete();
            }
            return;
        }
        // The answer arrives through onCommentHistoryResp and is merged by onHistory.
        socket.reqCommentHistory(zid);
    }

    @Override
    public void sendComment(String comment) {
        if (zid <= 0 || comment == null) {
            return;
        }
        // The reply comes back through onSendCommentResp and is shown through onMessages.
        socket.sendLianmai(comment, System.currentTimeMillis());
    }

    /**
     * The listener is set before connect and the history request, so that their answers reach
     * chatListener.
     */
    private void joinChat() {
        if (zid <= 0) {
            return;
        }
        socket.setCallback(chatListener);
        socket.connect(zid);
        socket.reqCommentHistory(zid);
    }

    private void onHistory(List<AuctionMessage> messages) {
        // Only messages older than the oldest shown item are kept, and with an empty list every
        // message passes. Example: with the first item at 1000 and history times 900, 1000 and
        // 1100, only 900 is kept.
        long firstTime = items.isEmpty() ? Long.MAX_VALUE : items.get(0).getTimestamp();
        List<ChatItem> older = new ArrayList<>();
        for (AuctionMessage message : messages) {
            if (message.getSendTime() < firstTime) {
                older.add(toChatItem(message));
            }
        }
        // Inserted as one block at 0 in the answer's order, so items stays oldest first only if
        // the answer is in that order too.
        items.addAll(0, older);
        for (LiveYardContract.ChatView chatView : chatViews()) {
            chatView.onRefreshComplete();
        }
        // A full refresh, since rows were inserted before the ones already shown.
        notifyChat(false);
    }

    private void onMessages(List<AuctionMessage> messages) {
        for (AuctionMessage message : messages) {
            // A comment of one's own can come back both as the send answer and in the room.
            if (containsId(message.getMessageId())) {
                continue;
            }
            ChatItem item = toChatItem(message);
            // One view adds the item to the shared list; every view then shows it.
            List<LiveYardContract.ChatView> chatViews = chatViews();
            // With no chat view, the item goes straight into items, and setLastItemId gets its
            // timestamp.
            if (chatViews.isEmpty()) {
                addItem(item);
                setLastItemId(item.getTimestamp());
            } else {
                chatViews.get(0).showItem(item);
            }
        }
        // One add notice per batch, even when every message was a duplicate or the batch was
        // empty.
        notifyChat(true);
    }

    /**
     * Linear scan, so a batch of m messages costs m times the list length.
     */
    private boolean containsId(long id) {
        for (ChatItem item : items) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inactive chat views are skipped; setLandscape and resume bring them up to date later with a
     * full refresh.
     */
    private void notifyChat(boolean added) {
        if (paused) {
            return;
        }
        for (LiveYardContract.ChatView chatView : chatViews()) {
            if (!chatView.isViewActive()) {
                continue;
            }
            if (added) {
                chatView.onMessageAdded();
            } else {
                chatView.onDataChanged();
            }
        }
    }

    private static ChatItem toChatItem(AuctionMessage message) {
        // isTerminal selects the SELF row type and otherwise OTHERS; the name falls back to the
        // username when there is no nickname, and the avatar is left null.
        ChatItemType type = message.isTerminal() ? ChatItemType.ITEM_COMMENTS_SELF : ChatItemType.ITEM_COMMENTS_OTHERS;
        String name = message.getNickname() != null ? message.getNickname() : message.getUsername();
        return new ChatItem(type, message.getMessageId(), message.getUserId(), name, null,
                message.getContent(), message.getSendTime());
    }

    /**
     * A new list on each call, in add order; index 0 is the view that onMessages writes through.
     */
    private List<LiveYardContract.ChatView> chatViews() {
        List<LiveYardContract.ChatView> chatViews = new ArrayList<>();
        for (Object view : views) {
            if (view instanceof LiveYardContract.ChatView) {
                chatViews.add((LiveYardContract.ChatView) view);
            }
        }
        return chatViews;
    }

    /**
     * Returns the first view assignable to type, or null, which is why every caller null-checks
     * the result.
     */
    private <T> T view(Class<T> type) {
        for (Object view : views) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private boolean isAlive() {
        if (destroyed) {
            return false;
        }
        return lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /**
     * isAlive is checked when the task runs, not when it is posted, so answers still queued at
     * teardown are dropped.
     */
    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            if (isAlive()) {
                runnable.run();
            }
        });
    }

    /**
     * The room's comments; everything else the socket reports is not shown in this yard.
     */
    private final SceneDataListener chatListener = new SceneDataListener() {
        @Override
        public void onCommentHistoryResp(SceneItemList history) {
            // A null item list is treated as empty, so onHistory still ends each view's refresh.
            final List<AuctionMessage> messages = history.getItems() == null ? new ArrayList<>() : history.getItems();
            post(() -> onHistory(messages));
        }

        @Override
        public void onReceiveCommentMessages(List<AuctionMessage> messages) {
            post(() -> onMessages(messages));
        }

        @Override
        public void onReceiveOfferMessages(List<AuctionMessage> messages) {
            // The room's public messages: comments, and bids (states 4 and 5), which are left out.
            List<AuctionMessage> comments = new ArrayList<>();
            for (AuctionMessage message : messages) {
                if (message.getState() != AuctionMessage.STATE_SUCCESS && message.getState() != AuctionMessage.STATE_FAILED) {
                    comments.add(message);
                }
            }
            // The filtered list may be empty, in which case onMessages only sends the add notice.
            post(() -> onMessages(comments));
        }

        @Override
        public void onSendCommentResp(AuctionMessage message) {
            // The reply to one's own send is wrapped in a one-item list so it passes the same
            // duplicate check as room messages.
            List<AuctionMessage> messages = new ArrayList<>();
            messages.add(message);
            post(() -> onMessages(messages));
        }

        // Offer history and the auction pushes below are ignored, so bids never reach items.
        @Override
        public void onOfferHistoryResp(ItemPage history) {
        }

        @Override
        public void onAuctionStartPush(SceneAction action) {
        }

        @Override
        public void onAuctionEndPush(SceneAction action) {
        }

        @Override
        public void onAuctionDetailChange(ItemTiming change) {
        }

        @Override
        public void onOfferUpdate(BidRecord record) {
        }

        @Override
        public void onCountChanged(int count) {
        }

        @Override
        public void onTotalCountChanged(int count) {
        }

        @Override
        public void onOfferPriceChangeByAdminPush(long price) {
        }

        @Override
        public void onCommentRevertPush(long messageId) {
        }

        @Override
        public void onOfferRevertUpdatePush(long invalidId, BidRecord newOffer, String text) {
        }

        @Override
        public void onOfferRevertEmptyPush(long invalidId, String text) {
        }

        @Override
        public void onSendOfferResp(AuctionMessage message) {
        }

        @Override
        public void onSendCommentRespTimeout(AuctionMessage message) {
        }

        @Override
        public void onSendOfferRespTimeout(AuctionMessage message) {
        }

        @Override
        public void onCountDown(CountDownInfo info) {
        }

        @Override
        public void onCountDownReset(CountDownInfo info) {
        }

        @Override
        public void onCountDownFinish(CountDownInfo info) {
        }

        @Override
        public void onAuctionSubscribeBroadcast(MaskedName broadcast) {
        }

        @Override
        public void onAuctionTimeChangePush(long startTime, long endTime) {
        }

        @Override
        public void onCommentCountPush(long count) {
        }

        @Override
        public void onViewerCountPush(long count) {
        }
    };
}
