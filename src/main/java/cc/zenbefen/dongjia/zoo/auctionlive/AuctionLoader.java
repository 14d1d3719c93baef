/*
 * Drives the auction live screen as a presenter. refresh loads the session, and onSessionLoaded
 * rebuilds the lot list and pushes it to whichever registered views implement each contract
 * interface. It then asks for the deposit privilege and joins the room once. Socket callbacks are
 * posted to the main handler and split into two paths: history goes to the front of the chat list
 * and live messages to its end, while bid messages also trigger another session load. Every view
 * lookup scans the same views list, so views must be registered before start. After destroy,
 * pending callbacks and posted work are dropped by the alive check.
 */
package cc.zenbefen.dongjia.zoo.auctionlive;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cc.zenbefen.dongjia.auction.data.AuctionDataSource;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionDetailItemBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.datamodel.DepositPrivilege;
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
import java.util.Collections;
import java.util.List;

/**
 * Builds and is the presenter of the auction live yard. It loads the session (v4/auction/session/
 * live) with its lots, hands them to the registered views, plays the stream once the session is
 * on, and keeps the room (zid) over the live socket: comments and bids arrive as chat items, a
 * bid is sent on the lot now on auction. Socket answers are handled on the main thread.
 * <p>
 * Session states: 1 not begun, 2 on, anything else finished. Lot states: 0 preview, 1 in
 * auction, 2 ended.
 */
public class AuctionLoader implements AuctionLiveContract.AuctionLivePresenter {

    private static final int STATE_NOT_BEGUN = 1;
    private static final int STATE_ON = 2;
    private static final int LOT_IN_AUCTION = 1;

    /**
     * Session id sent with the session and privilege requests and used for the share link.
     */
    private final long asid;
    private final AuctionDataSource dataSource;
    /**
     * Registered views in registration order; lookups by type take the first match, so when two
     * views share an interface only the earlier one gets single-view calls such as showProgress.
     */
    private final List<Object> views = new ArrayList<>();
    /**
     * Chat shown to the user, oldest first: history is inserted at index 0, live messages are
     * appended, and containsId keeps message ids unique.
     */
    private final List<ChatItem> chatItems = new ArrayList<>();
    /**
     * Lots of the current session, cleared and refilled on every successful load.
     */
    private final List<AuctionDetail2> details = new ArrayList<>();
    /**
     * Runs socket callbacks on the main looper; destroy drops everything still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LiveSocketManager socket = LiveSocketManager.getInstance();

    private Activity activity;
    private AuctionLiveBean session;
    private LiveModel liveModel;
    private DepositPrivilege privilege;
    /**
     * While true, chat changes are stored but views are not told; resume then sends one catch-up
     * notification.
     */
    private boolean paused;
    private boolean destroyed;
    /**
     * Set once the room connection is started and never cleared, so later session loads do not
     * reconnect.
     */
    private boolean joined;

    public AuctionLoader(long asid, AuctionDataSource dataSource) {
        this.asid = asid;
        this.dataSource = dataSource;
    }

    /**
     * Returns this so registrations can be chained; start is the only place presenters are handed
     * out, so later registrations get none.
     */
    public AuctionLoader register(Object view) {
        views.add(view);
        return this;
    }

    /**
     * Hands this presenter to every registered view; the activity then calls init.
     */
    public AuctionLiveContract.AuctionLivePresenter start(Activity activity) {
        this.activity = activity;
        for (Object view : views) {
            // BaseView is tested first, so a view that also implements VideoStateView gets a
            // single setPresenter call through the BaseView cast.
            if (view instanceof AuctionLiveContract.BaseView) {
                ((AuctionLiveContract.BaseView) view).setPresenter(this);
            } else if (view instanceof AuctionLiveContract.VideoStateView) {
                ((AuctionLiveContract.VideoStateView) view).setPresenter(this);
            }
        }
        return this;
    }

    @Override
    public void init() {
        AuctionLiveContract.VideoStateView stateView = view(AuctionLiveContract.VideoStateView.class);
        if (stateView != null) {
            stateView.showProgress();
        }
        refresh();
    }

    @Override
    public void refresh() {
        // The callback can arrive after the screen closes, so isAlive is checked before any view
        // is touched. On failure the progress is hidden and showState gets the error message, or
        // null when the result has no error.
        dataSource.loadSession(asid, result -> {
            if (!isAlive()) {
                return;
            }
            if (result.success && result.data != null) {
                onSessionLoaded(result.data);
            } else {
                AuctionLiveContract.VideoStateView stateView = view(AuctionLiveContract.VideoStateView.class);
                if (stateView != null) {
                    stateView.hideProgress();
                    stateView.showState(result.error == null ? null : result.error.message);
                }
            }
        });
    }

    private void onSessionLoaded(AuctionLiveBean bean) {
        // Read before session is replaced. It is true when there was no session or the previous
        // one was not on, so the stream starts on the change into state 2. A reload while the
        // session stays on, for example after each bid, does not restart it.
        boolean firstLoad = session == null || session.getState() != STATE_ON;
        session = bean;
        // Prefers the RTMP address and falls back to FLV when RTMP is null or empty; the chosen
        // address is what startVideo plays.
        String url = bean.getRtmpUrl() != null && !bean.getRtmpUrl().isEmpty() ? bean.getRtmpUrl() : bean.getFlvUrl();
        // The start time is multiplied by 1000, the same scaling toDetail applies to each lot, and
        // the room id is narrowed to int.
        liveModel = new LiveModel(bean.getAsTitle(), bean.getHavatar(), bean.getHtitle(), bean.getHuid(), bean.getHusername(),
                1000L * bean.getStarttm(), bean.getUserCount(), url, bean.getState(), (int) bean.getZid(), bean.getCurrentIid(),
                bean.getAsid(), bean.getCover(), bean.getBrief(), bean.getIsBooked());

        // Lots are rebuilt from scratch; a session without details leaves the list empty, and
        // getAuctionDetail then returns null.
        details.clear();
        if (bean.getDetails() != null) {
            for (AuctionLiveAuctionDetailItemBean item : bean.getDetails()) {
                details.add(toDetail(item, bean));
            }
        }

        // Looked up once after the rebuild so every live view and detail view receives the same
        // lot.
        AuctionDetail2 current = getAuctionDetail();
        for (Object view : views) {
            if (view instanceof AuctionLiveContract.LiveView) {
                AuctionLiveContract.LiveView liveView = (AuctionLiveContract.LiveView) view;
                liveView.showCraftsman(liveModel);
                liveView.showAuctionDetail(current);
                liveView.updateOfferButton(needsDeposit(), canOffer());
            }
            if (view instanceof AuctionLiveContract.DetailView) {
                AuctionLiveContract.DetailView detailView = (AuctionLiveContract.DetailView) view;
                detailView.updateDetail(current);
                detailView.notifyDetailChanged();
            }
        }

        AuctionLiveContract.VideoStateView stateView = view(AuctionLiveContract.VideoStateView.class);
        if (stateView != null) {
            stateView.hideProgress();
            // Booking controls appear only before the session begins; setBooked gets true only
            // when isBooked equals the BOOKED code.
            if (bean.getState() == STATE_NOT_BEGUN) {
                stateView.showNotBegun();
                stateView.setBookVisible(stateView.isBookingEnabled());
                stateView.setBooked(bean.getIsBooked() == LiveModel.IsBook.BOOKED.get());
            } else if (bean.getState() == STATE_ON) {
                stateView.setBookVisible(false);
                stateView.hideStatus();
                if (firstLoad) {
                    startVideo();
                }
            } else {
                stateView.setBookVisible(false);
                stateView.showFinished();
            }
        }
        // The privilege is requested again on every load because it is keyed by the current lot,
        // which can change between loads.
        loadPrivilege();
        if (!joined) {
            joinRoom();
        }
    }

    private void loadPrivilege() {
        // Without a session the lot id sent is 0. A failed request keeps the previous privilege,
        // so the offer button keeps its last state.
        long itemId = session == null ? 0 : session.getCurrentIid();
        dataSource.loadDepositPrivilege(asid, itemId, result -> {
            if (!isAlive() || !result.success) {
                return;
            }
            privilege = result.data;
            for (Object view : views) {
                if (view instanceof AuctionLiveContract.LiveView) {
                    ((AuctionLiveContract.LiveView) view).updateOfferButton(needsDeposit(), canOffer());
                }
            }
        });
    }

    /**
     * Prices of the lot come as fen and are kept as yuan strings; the deposit stays in fen.
     */
    private static AuctionDetail2 toDetail(AuctionLiveAuctionDetailItemBean item, AuctionLiveBean bean) {
        // Start price and step become yuan strings, while base and current price are stored as the
        // raw values. Every lot gets the session's start time, and the picture list holds at most
        // the one pic, or is empty when pic is null.
        AuctionDetail2 detail = new AuctionDetail2();
        detail.setId(item.getIid());
        detail.setStatus(item.getState());
        detail.setStartTime(1000L * bean.getStarttm());
        detail.setStartPrice(yuan(item.getPrice()));
        detail.setBasePrice(item.getPrice());
        detail.setCurrentPrice(item.getCurrentPrice());
        detail.setPriceStep(yuan(item.getInterval()));
        detail.setBidderName(item.getUsername());
        detail.setDetailHtml(item.getTitle());
        List<String> images = new ArrayList<>();
        if (item.getPic() != null) {
            images.add(item.getPic());
        }
        detail.setImages(images);
        return detail;
    }

    /**
     * A BigDecimal with scale 2 is the value divided by 100 exactly. 12345 gives 123.45; 10000
     * gives 100.00, which stripTrailingZeros turns into 1E+2 and toPlainString prints as 100.
     */
    private static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    @Override
    public void resume() {
        // Only a pause followed by resume redraws the chat; repeated resume calls do nothing.
        if (paused) {
            paused = false;
            notifyChat(false);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void destroy() {
        // A second destroy returns at once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Drops queued socket work first; a task already handed to the handler still passes the
        // isAlive check in post.
        mainHandler.removeCallbacksAndMessages(null);
        // The socket comes from a shared getInstance, and its callback and connection are touched
        // only when this presenter joined the room.
        if (joined) {
            socket.setCallback(null);
            socket.disconnect();
        }
        dataSource.cancel();
    }

    @Override
    public void setLandscape(boolean landscape) {
        // Rotation redraws the chat without scrolling to the bottom.
        notifyChat(false);
    }

    @Override
    public void startVideo() {
        // Plays only when the session is on and a model exists; the first PlayerView receives the
        // address chosen in onSessionLoaded.
        if (session == null || session.getState() != STATE_ON || liveModel == null) {
            return;
        }
        AuctionLiveContract.PlayerView playerView = view(AuctionLiveContract.PlayerView.class);
        if (playerView != null) {
            playerView.startPlayback(liveModel.getRtmpUrl());
        }
    }

    @Override
    public LiveModel getLiveModel() {
        return liveModel;
    }

    @Override
    public String getShareTitle() {
        return session == null ? null : session.getAsTitle();
    }

    @Override
    public String getShareLink() {
        return WebUrls.getAuctionLiveUrl(asid);
    }

    @Override
    public void bookAuction() {
        changeBooking(true);
    }

    @Override
    public void cancelBooking() {
        changeBooking(false);
    }

    private void changeBooking(final boolean book) {
        if (session == null) {
            return;
        }
        // Booking is keyed by the session's live id rather than asid, and with no loaded session
        // nothing is sent.
        dataSource.book(session.getLiveId(), book, result -> {
            AuctionLiveContract.VideoStateView stateView = view(AuctionLiveContract.VideoStateView.class);
            if (!isAlive() || stateView == null) {
                return;
            }
            // On success the view's booked state follows the requested value, so cancelBooking
            // sets it to false.
            if (result.success) {
                stateView.setBooked(book);
                stateView.showBookSuccess();
            } else {
                stateView.showBookFailure();
            }
        });
    }

    @Override
    public AuctionDetail2 getAuctionDetail() {
        // Prefers the lot whose id matches the session's current item, then the first lot in
        // auction, else null. Example: lots 7 (state 1) and 9 (state 0) with current item 9 gives
        // 9; with current item 5 it gives 7.
        if (session == null) {
            return null;
        }
        for (AuctionDetail2 detail : details) {
            if (detail.getId() == session.getCurrentIid()) {
                return detail;
            }
        }
        for (AuctionDetail2 detail : details) {
            if (detail.getStatus() == LOT_IN_AUCTION) {
                return detail;
            }
        }
        return null;
    }

    @Override
    public AuctionDetail2 getAuctionDetail(int position) {
        // Out-of-range positions give null rather than an exception.
        return position >= 0 && position < details.size() ? details.get(position) : null;
    }

    @Override
    public List<AuctionDetail2> getAuctionDetails() {
        // Returns the list itself, which every load clears and refills.
        return details;
    }

    /**
     * The detail tab shows the lot now on auction.
     */
    @Override
    public void onDetailTabSelected() {
        // Only an active detail view is updated, and it reloads its content after receiving the
        // current lot.
        AuctionLiveContract.DetailView detailView = view(AuctionLiveContract.DetailView.class);
        if (detailView != null && detailView.isViewActive()) {
            detailView.updateDetail(getAuctionDetail());
            detailView.reloadDetail();
        }
    }

    /**
     * A deposit is needed unless the user holds the session's privilege or is exempt.
     */
    @Override
    public boolean needsDeposit() {
        // With no privilege loaded yet the answer is false, so the button asks for no deposit
        // until the request returns.
        return privilege != null && !privilege.isSessionPrivilege() && !privilege.isDepositExemptUser();
    }

    @Override
    public boolean canOffer() {
        AuctionDetail2 current = getAuctionDetail();
        // Needs a signed-in user and a current lot in state 1, so a previewed or ended lot blocks
        // offers.
        return UserManager.getInstance().isLoggedIn() && current != null && current.getStatus() == LOT_IN_AUCTION;
    }

    @Override
    public void payDeposit() {
        if (session == null || activity == null) {
            return;
        }
        // Routes to deposit payment for this session's current item, carrying the session's
        // agreement title and link.
        Router.getInstance().toDepositPay(session.getCurrentIid(), asid, 0, 0,
                session.getDepositAgreementTitle(), session.getDepositAgreementUrl()).navigate(activity);
    }

    @Override
    public void placeBid(String price) {
        // The bid goes over the socket for the lot getAuctionDetail picks, stamped with the local
        // clock and with the price string unchanged. Its chat line appears only when the send
        // answer or the room message comes back.
        AuctionDetail2 current = getAuctionDetail();
        if (current == null || price == null) {
            return;
        }
        socket.sendOffer(current.getId(), price, System.currentTimeMillis());
    }

    @Override
    public void sendComment(String comment) {
        // Comments are dropped until the room is joined.
        if (!joined || comment == null) {
            return;
        }
        socket.sendLianmai(comment, System.currentTimeMillis());
    }

    @Override
    public List<ChatItem> getChatItems() {
        return chatItems;
    }

    @Override
    public void removeChatItem(ChatItem item) {
        // Removal uses the item's equals, and the views are told without scrolling.
        chatItems.remove(item);
        notifyChat(false);
    }

    /**
     * The room answers with its latest messages; those older than the first shown are put in
     * front.
     */
    @Override
    public void loadHistory(long messageId) {
        // Without a room nothing is requested, but the refresh spinners are still finished so
        // pull-to-refresh does not stay open.
        if (!joined) {
            for (AuctionLiveContract.ChatView chatView : chatViews()) {
                chatView.finishRefresh();
            }
            return;
        }
        // Answers come back through roomListener, where comment history is merged by onHistory.
        socket.reqCommentHistory(session.getZid());
        socket.reqOfferHistory(session.getZid(), false);
    }

    private void joinRoom() {
        // A missing or non-positive room id leaves joined false, so the next session load tries
        // again.
        if (session == null || session.getZid() <= 0) {
            return;
        }
        // joined is set before connecting so a reload during the connect does not join twice;
        // history is requested at once to fill the chat.
        joined = true;
        socket.setCallback(roomListener);
        socket.connect(session.getZid());
        socket.reqCommentHistory(session.getZid());
    }

    private void onHistory(List<AuctionMessage> messages, boolean offers) {
        // Long.MAX_VALUE on an empty chat lets every message through. Example: with the oldest
        // shown at 500, history at 300, 700 and 100 adds 100 then 300 in front, and 700 is skipped
        // as newer.
        long firstTime = chatItems.isEmpty() ? Long.MAX_VALUE : chatItems.get(0).getTimestamp();
        List<ChatItem> older = new ArrayList<>();
        for (AuctionMessage message : messages) {
            if (message.getSendTime() < firstTime && !containsId(message.getMessageId())) {
                older.add(toChatItem(message, offers));
            }
        }
        // Sorted oldest first before insertion at index 0, which keeps the whole list in time
        // order.
        Collections.sort(older, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
        chatItems.addAll(0, older);
        for (AuctionLiveContract.ChatView chatView : chatViews()) {
            chatView.finishRefresh();
        }
        notifyChat(false);
    }

    private void onMessages(List<AuctionMessage> messages, boolean offers) {
        for (AuctionMessage message : messages) {
            // A message of one's own can come back both as the send answer and in the room.
            if (!containsId(message.getMessageId())) {
                chatItems.add(toChatItem(message, offers));
            }
        }
        // Views are told to scroll to the bottom even when every message was a duplicate.
        notifyChat(true);
        if (offers) {
            // A bid changes the current price: the session is read again.
            refresh();
        }
    }

    /**
     * Scans the whole chat, so each incoming message costs time in proportion to the chat length.
     */
    private boolean containsId(long id) {
        for (ChatItem item : chatItems) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private static ChatItem toChatItem(AuctionMessage message, boolean offer) {
        ChatItemType type;
        if (offer) {
            // isTerminal selects the SELF variants, and a null nickname falls back to the
            // username.
            type = message.isTerminal() ? ChatItemType.ITEM_OFFER_SELF : ChatItemType.ITEM_OFFER_OTHERS;
        } else {
            type = message.isTerminal() ? ChatItemType.ITEM_COMMENTS_SELF : ChatItemType.ITEM_COMMENTS_OTHERS;
        }
        String name = message.getNickname() != null ? message.getNickname() : message.getUsername();
        return new ChatItem(type, message.getMessageId(), message.getUserId(), name, null,
                message.getContent(), message.getSendTime());
    }

    private void notifyChat(boolean added) {
        if (paused) {
            return;
        }
        // Inactive chat views are skipped; added true scrolls to the newest line, while false only
        // redraws.
        for (AuctionLiveContract.ChatView chatView : chatViews()) {
            if (!chatView.isViewActive()) {
                continue;
            }
            if (added) {
                chatView.notifyAndScrollToBottom();
            } else {
                chatView.notifyChatChanged();
            }
        }
    }

    /**
     * Builds a fresh list on each call, in registration order.
     */
    private List<AuctionLiveContract.ChatView> chatViews() {
        List<AuctionLiveContract.ChatView> chatViews = new ArrayList<>();
        for (Object view : views) {
            if (view instanceof AuctionLiveContract.ChatView) {
                chatViews.add((AuctionLiveContract.ChatView) view);
            }
        }
        return chatViews;
    }

    /**
     * Returns the first registered view of the type, or null.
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
        // A null activity counts as alive, so callbacks before start still run; a finishing
        // activity counts as dead.
        return !destroyed && (activity == null || !activity.isFinishing());
    }

    private void post(Runnable runnable) {
        // Liveness is checked when the task runs, not when it is posted, because destroy or finish
        // may happen in between.
        mainHandler.post(() -> {
            if (isAlive()) {
                runnable.run();
            }
        });
    }

    /**
     * The room's comments and bids; the rest the socket reports is read again with the session.
     */
    private final SceneDataListener roomListener = new SceneDataListener() {
        @Override
        public void onCommentHistoryResp(SceneItemList history) {
            // A null item list becomes empty so onHistory still finishes the refresh spinners.
            final List<AuctionMessage> messages = history.getItems() == null ? new ArrayList<>() : history.getItems();
            post(() -> onHistory(messages, false));
        }

        @Override
        public void onOfferHistoryResp(ItemPage history) {
        }

        @Override
        public void onReceiveCommentMessages(List<AuctionMessage> messages) {
            post(() -> onMessages(messages, false));
        }

        @Override
        public void onReceiveOfferMessages(List<AuctionMessage> messages) {
            post(() -> onMessages(messages, true));
        }

        @Override
        public void onSendCommentResp(AuctionMessage message) {
            // The single answer is wrapped in a list so it follows the same duplicate check as
            // room messages.
            List<AuctionMessage> messages = new ArrayList<>();
            messages.add(message);
            post(() -> onMessages(messages, false));
        }

        @Override
        public void onSendOfferResp(AuctionMessage message) {
            List<AuctionMessage> messages = new ArrayList<>();
            messages.add(message);
            post(() -> onMessages(messages, true));
        }

        @Override
        public void onAuctionStartPush(SceneAction action) {
            // Start, end, lot changes and admin price changes all reload the whole session rather
            // than patching state.
            post(AuctionLoader.this::refresh);
        }

        @Override
        public void onAuctionEndPush(SceneAction action) {
            post(AuctionLoader.this::refresh);
        }

        @Override
        public void onAuctionDetailChange(ItemTiming change) {
            post(AuctionLoader.this::refresh);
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
            post(AuctionLoader.this::refresh);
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
