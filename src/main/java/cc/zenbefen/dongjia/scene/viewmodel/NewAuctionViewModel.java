/*
 * Drives an auction item detail screen: it loads one item, keeps its live bid state, and works out
 * the bid amounts (in fen) that the user may send. loadAuction fetches the item, and setAuction
 * stores it and starts the follow-up requests for deposit, coupons, comments, seller data and
 * session privileges, publishing everything through LiveData. resetState reconnects the socket for
 * the item's zid and installs a SceneDataListener. That listener routes pushed bids, comments,
 * countdowns and state changes into the two message managers and the LiveData fields, moving to
 * the main thread wherever setValue is used. Most methods dereference the stored auction with no
 * null check, so they may run only after setAuction.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponCategories;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MainThreadPoster;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.message.CountdownAuctionMessageManager;
import cc.zenbefen.dongjia.scene.message.LatestAuctionMessageManager;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetailAuctionLiveInfoBean;
import cc.zenbefen.dongjia.scene.datamodel.ItemTiming;
import cc.zenbefen.dongjia.scene.datamodel.AuctionEvaluateViewItem;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief2;
import cc.zenbefen.dongjia.scene.datamodel.BalanceInfo;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.SceneItemList;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.datamodel.CouponBean;
import cc.zenbefen.dongjia.scene.datamodel.DepositPrivilege;
import cc.zenbefen.dongjia.scene.datamodel.Evaluation;
import cc.zenbefen.dongjia.scene.datamodel.ImageBean;
import cc.zenbefen.dongjia.scene.datamodel.JumpBean;
import cc.zenbefen.dongjia.scene.datamodel.MaskedName;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;
import cc.zenbefen.dongjia.scene.datamodel.ItemPage;
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo;
import cc.zenbefen.dongjia.scene.datamodel.PriceHolder;
import cc.zenbefen.dongjia.scene.datamodel.PushNotice;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.datamodel.TargetNumber;
import cc.zenbefen.dongjia.scene.datamodel.TargetRef;
import cc.zenbefen.dongjia.scene.datamodel.UserTradeStatus;
import cc.zenbefen.dongjia.scene.push.SceneDataListener;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager2;
import cc.zenbefen.dongjia.scene.socket.StatusListener;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.ZooMessageMapper;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each repository is created with the inherited disposables container, and the two message
 * managers are built on the socket manager, so their requests and pushes belong to this view
 * model's lifetime.
 */
public class NewAuctionViewModel extends DisposableViewModel {

    private static final String TAG = "NewAuctionViewModel";

    /**
     * Receives the raw result when the item load fails, or a success wrapper only at the end of
     * setAuction, after all follow-up requests have been started.
     */
    private MutableLiveData<Result2<AuctionDetail>> auctionLiveData = new MutableLiveData<>();

    // 优惠券列表
    private MutableLiveData<Result2<CouponCategories>> couponLiveData = new MutableLiveData<>();

    /**
     * Written by loadOfferStatus; isLoadingShown reads a null value here as false.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private MutableLiveData<Result2<PaymentInfo>> orderLiveData = new MutableLiveData<>();

    /**
     * Observed forever from the constructor; an offer response with state 5 and error code 9911
     * posts here, which re-requests deposit info through refreshPage.
     */
    private MutableLiveData<Object> retryEvent = new MutableLiveData<>();

    /**
     * Gets a new Object on every setLastOrder and setCouponId call, so observers fire even when
     * the order object itself is unchanged.
     */
    private MutableLiveData<Object> refreshTrigger = new MutableLiveData<>();
    private MutableLiveData<String> getToastMessage = new MutableLiveData<>();

    /**
     * Latest accepted bid; null means nobody has bid (see hasNoOffer). Bids from the host or from
     * user ids of 0 or less are stored as null by setCurrentOffer.
     */
    private MutableLiveData<BidRecord> currentOffer = new MutableLiveData<>();
    private MutableLiveData<Integer> auctionStatus = new MutableLiveData<>();
    private MutableLiveData<SceneAction> getItemStatePush = new MutableLiveData<>();
    private MutableLiveData<SceneAction> auctionEndState = new MutableLiveData<>();
    private MutableLiveData<Boolean> followed = new MutableLiveData<>();
    private MutableLiveData<UserTradeStatus> getTitleText = new MutableLiveData<>();
    private MutableLiveData<Result2<List<AuctionItemBrief2>>> firstPageList = new MutableLiveData<>();
    private MutableLiveData<Result2<List<AuctionItemBrief2>>> nextPageList = new MutableLiveData<>();

    private MutableLiveData<Result2<JumpBean>> detailResult = new MutableLiveData<>();

    private MutableLiveData<MaskedName> getSubscribeBroadcast = new MutableLiveData<>();
    /**
     * Holds the current user's highest bid amount in fen, fed by their own bids, end and detail
     * pushes, and item statistics; getMaxOfferValue reads null as 0.
     */
    private MutableLiveData<Long> getMaxOfferTime = new MutableLiveData<>();
    /**
     * Highest valid bid seen while this view model is alive; only updateHighestOffer raises it or
     * resets it to null.
     */
    private MutableLiveData<BidRecord> getHighestOffer = new MutableLiveData<>();
    private MutableLiveData<Boolean> showCountdown = new MutableLiveData<>();
    /**
     * Latest countdown; setCountDown drops values with negative remaining time, and null clears
     * it, which also makes hasCurrentOffer false.
     */
    private MutableLiveData<CountDownInfo> countDown = new MutableLiveData<>();

    private MutableLiveData<EmptyResult> offersRefresh = new MutableLiveData<>();
    private MutableLiveData<EmptyResult> detailRefresh = new MutableLiveData<>();
    private MutableLiveData<EmptyResult> commentRefresh = new MutableLiveData<>();
    private MutableLiveData<Boolean> fixedPriceFlag = new MutableLiveData<>();
    private MutableLiveData<String> titleText = new MutableLiveData<>();

    private MutableLiveData<EmptyResult> priceFetch = new MutableLiveData<>();

    private MutableLiveData<CouponBean> auctionDetailEvent = new MutableLiveData<>();
    private MutableLiveData<Result2<EmptyResult>> responseEvent = new MutableLiveData<>();
    /**
     * Set to true when a default-address request succeeds; nothing shown here sets it back to
     * false.
     */
    private boolean fixedPrice;

    /**
     * Set only by setAuction; the getters below assume it is non-null.
     */
    private AuctionDetail auction;
    public static final int NONE = -1;
    public static final int INVALID = -2;

    /**
     * Next comment page for loadComments; reloadComments resets it to 1 and only a non-empty
     * successful page advances it.
     */
    private int pageIndex;
    /**
     * True when the latest end or detail push had ended == 1; it decides isOfferValid for types 6
     * and 7 and stops offer-history marking.
     */
    private boolean itemEnded;
    private boolean followedFlag;
    private String shareText;
    /**
     * Session privilege data from loadSessionFilterIfNeeded; isPriceStateValid reads it as false
     * while it is null.
     */
    private DepositPrivilege priceState;
    /**
     * Turned true only when the session privilege, deposit exemption and first-prompt flags are
     * all set; nothing here resets it.
     */
    private final MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> followFlag = new MutableLiveData<>();
    /**
     * True while a balance or payment request is in flight, false once its callback arrives.
     */
    public final MutableLiveData<Boolean> getLoadingFlag = new MutableLiveData<>();
    /**
     * Deposit and payment snapshot; the amount getters below dereference it, so they need a prior
     * setLastOrder with a non-null value.
     */
    private PaymentInfo lastOrder;
    private boolean isPaused = false;

    /**
     * Ids already shown, sent with each page request so the server can leave them out;
     * reloadComments clears the list.
     */
    private final List<Long> loadedIds = new ArrayList<>();

    /**
     * Label shown until loadFollowStatus or followUser replaces it from the returned Bundle.
     */
    private String followButtonText = "未关注";
    public boolean enabled = true;
    public AuctionEvaluateViewItem bidInfo;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view model,
     * so pollTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One-shot fetch scheduled by scheduleCountDown; it does not repost itself and publishes the
     * coupon only on success with a positive amount.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            auctionRepo.loadItemRecord(getAuctionId(), new ResultCallback<CouponBean>() {
                @Override
                public void callback(Result2<CouponBean> result) {
                    // A zero or negative amount is dropped silently, so observers see only coupons
                    // with a value.
                    if (result.success && result.data.getAmount() > 0) {
                        auctionDetailEvent.setValue(result.data);
                    }
                }
            });
        }
    };

    /**
     * Field initializers run in declaration order, so socketManager must be declared before the
     * two message managers that are built on it.
     */
    private SceneApiRepository auctionRepo = SceneApiRepository.create(disposables);
    private AddressRepository addressRepo = AddressRepository.create(disposables);
    private LiveSocketManager2 socketManager = LiveSocketManager2.newInstance();
    private CouponService couponRepo = CouponService.create(disposables);
    private LiveRepository offerRepo = LiveRepository.create(disposables);
    /**
     * Assigned in the constructor and added or removed by resetState and releaseSocket; the same
     * instance is needed for removeSubscriber to match.
     */
    private StatusListener pushListener;
    private LatestAuctionMessageManager commentManager = LatestAuctionMessageManager.create(socketManager);
    private CountdownAuctionMessageManager offerManager = CountdownAuctionMessageManager.create(socketManager);

    public NewAuctionViewModel() {
        NewAuctionViewModel newAuctionViewModel = this;
        // The listener forwards each status code to onSocketStatus, which needs auction to be set.
        pushListener = status -> NewAuctionViewModel.this.onSocketStatus(status);
        // The retry observer has no lifecycle owner, so it fires on every post to retryEvent while
        // the view model exists.
        retryEvent.observeForever(o -> newAuctionViewModel.onRetry(o));
    }

    /**
     * Handles only two codes: 2 (connected) sends a tracking event with status 1 and then
     * re-requests the item detail and both histories; 99 sends status 0. Other codes are only
     * logged.
     */
    private void onSocketStatus(int status) {
        Log.d(TAG, "auction#NewAuctionViewModel:status change ->  " + status
                + " [0-connected 1-connecting 2-connected 3-disconnecting 4-disconnected] ");
        if (status == 2) /*connected*/ {

            EventTracker.create().setPageName("response_zid")
                    .addProperty("zid", auction.getZid())
                    .addProperty("status", 1)
                    .send();
            // Requests are sent in this order: detail first, then comment and offer history, whose
            // replies arrive in onCommentHistoryResp and onOfferHistoryResp.
            requestAuctionDetail(auction.getItemId());
            commentManager.requestMessages();
            offerManager.requestMessages();

        } else if (status == 99) {
            EventTracker.create().setPageName("response_zid")
                    .addProperty("zid", auction.getZid())
                    .addProperty("status", 0)
                    .send();
        }
    }

    private void onRetry(Object o) {
        refreshPage();
    }

    public LiveData<MaskedName> getSubscribeBroadcast() {
        return getSubscribeBroadcast;
    }

    public LiveData<Long> getMaxOfferTime() {
        return getMaxOfferTime;
    }

    /**
     * Success short-circuits, so error is read only on failure; for example a failure with code
     * -42 returns true and one with code -1 returns false.
     */
    public static boolean isSessionInvalid(Result2 res) {
        return !res.success && res.error.code == -42;
    }

    public LiveData<CountDownInfo> getPriceState() {
        return countDown;
    }

    public boolean isLoadingShown() {
        // Reads the LiveData twice; a null value, before loadOfferStatus answers, counts as not
        // loading.
        return getLoading().getValue() == null ? false : getLoading().getValue();
    }

    public void setLoading(boolean value) {
        loading.setValue(value);
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public LiveData<String> getToastMessage() {
        return getToastMessage;
    }

    public LiveData<Integer> getPageStatus() { return auctionStatus; }

    public LiveData<SceneAction> getPriceStateChange() {
        return auctionEndState;
    }

    public LiveData<UserTradeStatus> getCommentList() {
        return getTitleText;
    }

    public LiveData<BidRecord> getCurrentOfferLiveData() { return currentOffer; }

    public LiveData<Boolean> getFollowedLiveData() { return followed; }

    public LiveData<Result2<List<AuctionItemBrief2>>> getNextPageList() {
        return nextPageList;
    }

    public LiveData<Result2<List<AuctionItemBrief2>>> getFirstPageList() {
        return firstPageList;
    }

    public BidRecord getCurrentOffer() {
        return currentOffer.getValue();
    }

    public LatestAuctionMessageManager getCommentManager() { return commentManager; }
    public CountdownAuctionMessageManager getOfferManager() { return offerManager; }

    public boolean isFixedPrice() { return fixedPrice; }
    public LiveData<Result2<JumpBean>> getDetailResult() { return detailResult; }

    public void setFixedPrice(boolean fixedPrice) { this.fixedPrice = fixedPrice; }
    public MutableLiveData<Boolean> getFixedPriceFlag() { return fixedPriceFlag; }
    public MutableLiveData<String> getTitleText() { return titleText; }
    public String getShareText() { return shareText == null ? "" : shareText; }

    public void setShareText(String v) { shareText = v; }
    public boolean isAuctionStarted() {
        return auction != null && auction.getPaddleSupport() == 1;
    }

    public LiveData<EmptyResult> getOffersRefresh() { return offersRefresh; }
    public LiveData<EmptyResult> getDetailRefresh() { return detailRefresh; }
    public LiveData<EmptyResult> getCommentRefresh() { return commentRefresh; }

    public LiveData<EmptyResult> getPriceFetch() { return priceFetch; }

    public LiveData<Boolean> getFollowFlag() { return followFlag; }

    /**
     * Exactly one outcome per reply: success sets fixedPrice and runs the first runnable, error
     * code 0 runs the second, and any other error shows its message as a toast.
     */
    public void checkAuctionState(Runnable zhimaChecked, Runnable zhimaInvalid) {
        addressRepo.getDefaultAddress(0, result -> {
            if (result.success) {
                setFixedPrice(true);
                zhimaChecked.run();
            } else if (result.error.code == 0) {
                zhimaInvalid.run();
            } else {
                getToastMessage.setValue(result.error.message);
            }
        });
    }

    /**
     * Quiet version of checkAuctionState: only success matters, and failures leave fixedPrice
     * unchanged.
     */
    private void loadAuctionDetail() {
        addressRepo.getDefaultAddress(0, result -> {
            if (result.success) {
                setFixedPrice(true);
            }
        });
    }

    /**
     * 状态初始化
     */
    public void refreshAll() {
        // resetState runs first, so the socket is torn down and reconnected before the HTTP
        // refreshes start; auction must already be set.
        resetState();
        loadUserAuctionInfo();
        requestItemLiveInfo(auction.getItemId());
        loadSessionFilterIfNeeded();
        loadOfferStatus(auction.getItemId());
        loadAuctionDetail();
        scheduleCountDown();
        // The countdown is shown here only for craftsman users; refreshOnResume hides it again.
        if (UserSession.INSTANCE.isCraftsman()) {
            showCountdown.setValue(true);
        }
    }

    public void refreshOnResume() {
        // Lighter than refreshAll: it skips user info, the session filter, the address check and
        // the poll, and it hides the countdown.
        resetState();
        requestItemLiveInfo(auction.getItemId());
        loadOfferStatus(auction.getItemId());
        showCountdown.setValue(false);
    }

    public long getAuctionIdValue() { return auction.getCraftsUserId(); }

    public String getAuctionTitle() {
        return auction.getTitle();
    }

    public String getFirstImageUrl() {
        // Returns the first cover image URL, or an empty string when the list is null or empty.
        List<AuctionDetail.ImageInfo> coverImages = auction.getCoverImages();
        if(coverImages != null && coverImages.size()>0){
            return coverImages.get(0).getUrl();
        }
        return "";
    }

    public void resetState() {
        // clearState empties both message lists and releases the socket, so a reconnect starts
        // from empty history.
        clearState();
        // Without a positive zid no listener is installed and no connection is made, so the item
        // gets no pushes.
        if (auction != null && auction.getZid() > 0) {
            socketManager.addSubscriber(pushListener);
            socketManager.setEventListener(new SceneDataListener() {
                @Override
                public void onOfferHistoryResp(ItemPage history) {
                    // The copy keeps the pushed history list unchanged. The order is reversed
                    // unless sortType is 3, and for type 2 with a pending countdown the countdown
                    // is cancelled and, while bidding is open, the first message is marked.
                    Log.d(TAG, "onOfferHistoryResp: size: " + history.getOffers().size());
                    List<AuctionMessage> list = new ArrayList<>(history.getOffers());
                    if (history.getSortType() != 3) {
                        Collections.reverse(list);
                    }
                    if (isTypeTwo() && offerManager.hasPendingCountdown()) {
                        offerManager.cancelCountdown();
                        if (!itemEnded) {
                            markFirstComment(list);
                        }
                    }
                    offerManager.updateTotalCount(history.getTotalCount());
                    // More than ten entries count as having more pages: 11 gives true, 10 gives
                    // false.
                    offerManager.setHasMore(list.size() > 10);
                    offerManager.setMessages(list);
                }

                @Override
                public void onCommentHistoryResp(SceneItemList history) {
                    Log.d(TAG, "onCommentHistoryResp: size " + history.getComments().size());
                    // Comment history is always reversed before it replaces the list, unlike offer
                    // history, which depends on sortType.
                    List<AuctionMessage> list = new ArrayList<>(history.getComments());
                    Collections.reverse(list);
                    commentManager.setHasMore(list.size() > 10);
                    commentManager.setMessages(list);
                }

                @Override
                public void onAuctionStartPush(SceneAction action) {
                    Log.d(TAG, "onAuctionStartPush: state change: itemid :" + action.getItemId() + " state:" + action.getState());
                    // Posted to the main thread because setValue must run there; unboxing the Long
                    // item id avoids a boxed identity comparison.
                    MainThreadPoster.instance.post(() -> {
                        if (action.getItemId() == auction.getItemId().longValue()) {
                            setAuctionStatus(action.getState());
                            getItemStatePush.setValue(action);
                        }
                    });
                }

                @Override
                public void onAuctionEndPush(SceneAction action) {
                    Log.d(TAG, "onAuctionEndPush: state change: itemid :" + action.getItemId() + " state:" + action.getState());
                    MainThreadPoster.instance.post(() -> {
                        if (action.getItemId() == auction.getItemId().longValue()) {
                            // Order matters: the ended flag, the countdown cancel for type 2, the
                            // max offer, the local finish time and the status are all updated
                            // before auctionEndState fires, so observers read fresh values.
                            itemEnded = action.getEnded() == 1;
                            if (itemEnded && isTypeTwo()) {
                                offerManager.cancelCountdown();
                            }
                            setMaxOffer(action.getMaxOffer());
                            // The finish time comes from the device clock at the moment the push
                            // is handled, not from the push itself.
                            auction.setFinishTime(System.currentTimeMillis());
                            setAuctionStatus(action.getState());
                            auctionEndState.setValue(action);
                        }
                    });
                }

                @Override
                public void onAuctionDetailChange(ItemTiming change) {
                    Log.d(TAG, "onAuctionDetailChange: itemid:" + change.getItemId() + " state:" + change.getState());
                    MainThreadPoster.instance.post(() -> {
                        // Pushes for other item ids are ignored; a matching push updates the ended
                        // flag, the status and the user's max offer.
                        if (change.getItemId() == auction.getItemId().longValue()) {
                            itemEnded = change.getEnded() == 1;
                            setAuctionStatus(change.getState());
                            setMaxOffer(change.getMaxOffer());
                        }
                    });
                }

                @Override
                public void onOfferUpdate(BidRecord record) {
                    Log.d(TAG, "onOfferUpdate: zmid:" + record.getMessageId() + " price:" + record.getBidPrice()
                            + " uid:" + record.getUserId() + " username:" + record.getUserName());
                    // Goes through setCurrentOffer, which also updates the highest offer and, for
                    // the current user's own bid, the max offer.
                    MainThreadPoster.instance.post(() -> setCurrentOffer(record));
                }

                @Override
                public void onCountChanged(int count) {
                    // Count changes go straight to the manager without a thread hop, unlike the
                    // state pushes above.
                    offerManager.updateCount(count);
                }

                @Override
                public void onTotalCountChanged(int count) {
                    offerManager.updateTotalCount(count);
                }

                @Override
                public void onReceiveCommentMessages(List<AuctionMessage> messages) {
                    if (!messages.isEmpty()) {
                        AuctionMessage first = messages.get(0);
                        Log.d(TAG, "onReceiveCommentMessages: zmid" + first.getMessageId() + " content:" + first.getContent());
                    }
                    // Pushed comments are reversed and inserted at index 0, so the newest ends up
                    // at the top of the list.
                    List<AuctionMessage> list = new ArrayList<>(messages);
                    Collections.reverse(list);
                    commentManager.addMessages(0, list);
                }

                @Override
                public void onReceiveOfferMessages(List<AuctionMessage> messages) {
                    Log.d(TAG, "onReceiveOfferMessages: ");
                    List<AuctionMessage> list = new ArrayList<>(messages);
                    Collections.reverse(list);
                    // For type 2, marking and the countdown cancel happen before insertion, so the
                    // list never shows a marked entry with a countdown still pending.
                    if (isTypeTwo()) {
                        markFirstComment(list);
                        offerManager.cancelCountdown();
                    }
                    offerManager.addMessages(0, list);
                }

                @Override
                public void onOfferPriceChangeByAdminPush(long price) {
                    Log.d(TAG, "onOfferPriceChangeByAdminPush: " + price);
                    MainThreadPoster.instance.post(() -> {
                        // For type 2 the new price goes into the auction's current price and
                        // offersRefresh fires. Otherwise the current bid is changed in place and
                        // set again so the highest and max logic runs once more; with no bid the
                        // value stays null.
                        if (isTypeTwo() && auction != null) {
                            auction.setCurrentPrice(price);
                            offersRefresh.setValue(EmptyResult.EMPTY);
                        } else {
                            BidRecord value = currentOffer.getValue();
                            if (value != null) {
                                value.setBidPrice(price);
                            }
                            setCurrentOffer(value);
                        }
                    });
                }

                @Override
                public void onCommentRevertPush(long messageId) {
                    Log.d(TAG, "onCommentRevertPush: " + messageId);
                    commentManager.revertMessage(messageId);
                }

                @Override
                public void onOfferRevertUpdatePush(long invalidId, BidRecord newOffer, String text) {
                    Log.d(TAG, "onOfferRevertUpdatePush: invalidZmid " + invalidId
                            + " newZmid:" + (newOffer != null ? newOffer.getMessageId() : 0L)
                            + " price:" + (newOffer != null ? newOffer.getBidPrice() : 0L));
                    // postValue skips setCurrentOffer, so the highest offer and the max offer are
                    // not recomputed from newOffer here; for logged-in users refreshOfferState
                    // reloads the max from the server.
                    offerManager.revertMessage(invalidId, text);
                    currentOffer.postValue(newOffer);
                    if (newOffer != null && UserSession.INSTANCE.isLoggedIn()) {
                        MainThreadPoster.instance.post(() -> refreshOfferState());
                    }
                }

                @Override
                public void onOfferRevertEmptyPush(long invalidId, String text) {
                    Log.d(TAG, "onOfferRevertEmptyPush: " + invalidId);
                    offerManager.revertMessage(invalidId, text);
                    // With every bid reverted, both the current offer and the user's max go back
                    // to empty or 0, on the main thread.
                    MainThreadPoster.instance.post(() -> {
                        setCurrentOffer((BidRecord) null);
                        setMaxOffer(0L);
                    });
                }

                @Override
                public void onSendCommentResp(AuctionMessage message) {
                    Log.d(TAG, "onSendCommentResp: zmid:" + message.getMessageId() + " content:" + message.getContent());
                    // Only terminal responses confirm the pending local comment; any non-normal
                    // response also shows its error message as a toast.
                    if (message.isTerminal()) {
                        commentManager.confirmMessage(message);
                    }
                    if (!message.isNormal()) {
                        getToastMessage.postValue(message.getErrorMessage());
                    }
                }

                @Override
                public void onSendOfferResp(AuctionMessage message) {
                    Log.d(TAG, "onSendOfferResp:" + message.toString());
                    if (message.isTerminal()) {
                        // confirmMessage returns the matching local message, whose content is the
                        // yuan string that was sent; for type 6 it is parsed to fen to choose
                        // between the two success toasts.
                        AuctionMessage localMessage = offerManager.confirmMessage(message);
                        if (isTypeSix() && localMessage != null && message.isNormal()) {
                            long priceInFen = MoneyUtils.parseYuanToFen(localMessage.getContent());
                            if (isHighestOffer(priceInFen)) {
                                getToastMessage.postValue("出价成功");
                            } else {
                                getToastMessage.postValue("出价成功，但还不是当前最高价噢");
                            }
                        }
                        // priceFetch signals only for a normal terminal reply, that is, a bid the
                        // server accepted.
                        if (message.isNormal()) {
                            priceFetch.postValue(EmptyResult.EMPTY);
                        }
                    }
                    // This check does not depend on the terminal check, so state 5 with error 9911
                    // always schedules a deposit refresh through retryEvent.
                    if (message.getState() == 5 && message.getErrorCode() == 9911) {
                        retryEvent.postValue(new Object());
                    }
                    if (!message.isNormal()) {
                        getToastMessage.postValue(message.getErrorMessage());
                    }
                }

                @Override
                public void onSendCommentRespTimeout(AuctionMessage message) {
                    Log.d(TAG, "onSendCommentRespTimeout: type " + message.getState() + " content " + message.getContent());
                    // The local id marks the right pending entry as failed; the toast uses the
                    // message's own error text.
                    getToastMessage.postValue(message.getErrorMessage());
                    commentManager.markSendFailed(message.getLocalId());
                }

                @Override
                public void onSendOfferRespTimeout(AuctionMessage message) {
                    Log.d(TAG, "onSendOfferRespTimeout: type " + message.getState() + " content " + message.getContent());
                    getToastMessage.postValue(message.getErrorMessage());
                    offerManager.markSendFailed(message.getLocalId());
                }

                @Override
                public void onCountDown(CountDownInfo info) {
                    if (info != null) {
                        Log.d(TAG, "onCountDown:" + info.toString());
                    }
                    // All three countdown callbacks share setCountDown, which filters out negative
                    // remaining time.
                    setCountDown(info);
                }

                @Override
                public void onCountDownReset(CountDownInfo info) {
                    if (info != null) {
                        Log.d(TAG, "onCountDown:" + info.toString());
                    }
                    setCountDown(info);
                }

                @Override
                public void onCountDownFinish(CountDownInfo info) {
                    if (info != null) {
                        Log.d(TAG, "onCountDown:" + info.toString());
                    }
                    setCountDown(info);
                }

                @Override
                public void onAuctionSubscribeBroadcast(MaskedName broadcast) {
                    Log.d(TAG, "onAuctionSubscribeBroadcast: " + broadcast.getName());
                    MainThreadPoster.instance.post(() -> getSubscribeBroadcast.postValue(broadcast));
                }

                @Override
                public void onAuctionTimeChangePush(long startTime, long endTime) {
                    // Only the latest start and end times are replaced; detailRefresh tells
                    // observers to re-read them from getAuction.
                    MainThreadPoster.instance.post(() -> {
                        auction.setLatestStartTime(startTime);
                        auction.setLatestEndTime(endTime);
                        detailRefresh.setValue(EmptyResult.EMPTY);
                    });
                }

                @Override
                public void onCommentCountPush(long count) {
                    // The count is stored on the auction, and commentRefresh fires so the header
                    // can re-read it.
                    MainThreadPoster.instance.post(() -> {
                        auction.setCommentCount(count);
                        commentRefresh.setValue(EmptyResult.EMPTY);
                    });
                }

                @Override
                public void onViewerCountPush(long count) {}
            });
            // The listener and subscriber are installed before connect, so replies from this
            // connection reach them.
            socketManager.connect(auction.getZid());
        }
    }

    private boolean isHighestOffer(long priceInFen) {
        // Decides which success toast a type 6 bid gets. Example: the highest bid is 10000 fen by
        // another user; 10000 gives false and 10050 gives true. With no highest bid, or with the
        // highest bid from the current user, the result is true.
        BidRecord highest = getHighestOffer.getValue();
        if (highest != null) {
            if (highest.getUserId() != 0 && UserSession.INSTANCE.isCurrentUser(highest.getUserId())) {
                return true;
            }
            if (priceInFen <= highest.getBidPrice()) {
                return false;
            }
        }
        return true;
    }

    public void setAuctionStatus(int status) {
        auctionStatus.setValue(status);
    }

    public void setCountDown(CountDownInfo info) {
        // A null info passes through and clears the countdown; postValue makes this callable from
        // socket threads.
        if (info != null && info.getRemainTime() < 0) {
            return;
        }
        countDown.postValue(info);
    }

    public void setCurrentOffer(BidRecord record) {
        // The highest offer is updated before validation, and updateHighestOffer ignores invalid
        // records itself, so both paths agree.
        updateHighestOffer(record);
        if (record != null && isInvalidOffer(record)) {
            currentOffer.setValue(null);
            return;
        }
        // Only the current user's own valid bid raises the max offer; others' bids change
        // currentOffer alone.
        if (record != null && UserSession.INSTANCE.isCurrentUser(record.getUserId())) {
            setMaxOffer(record.getBidPrice());
        }
        currentOffer.setValue(record);
    }

    private boolean isInvalidOffer(BidRecord record) {
        // A user id of 0 or less, or the host's id, makes a bid invalid: it clears currentOffer
        // and never becomes the highest.
        return record.getUserId() <= 0 || record.getUserId() == auction.getHostUserId();
    }

    private void updateHighestOffer(BidRecord record) {
        // Example: the highest is 500; 400 or 500 leaves it unchanged, 600 replaces it, and null
        // resets it to nothing.
        if (record != null && isInvalidOffer(record)) {
            return;
        }
        if (record == null) {
            getHighestOffer.setValue(null);
            return;
        }
        BidRecord highest = getHighestOffer.getValue();
        if (highest == null) {
            getHighestOffer.setValue(record);
            return;
        }
        if (record.getBidPrice() > highest.getBidPrice()) {
            getHighestOffer.setValue(record);
        }
    }

    private void requestAuctionDetail(long itemId) {
        // Ids of 0 or less send nothing.
        if (itemId > 0) {
            socketManager.requestItemDetail(itemId);
        }
    }

    public void clearState() {
        // Both message lists are emptied before the socket is released.
        offerManager.resetMessages();
        commentManager.resetMessages();
        releaseSocket();
    }

    private void releaseSocket() {
        // Both listeners are detached before the client stops; resetState then installs new ones
        // if the auction has a zid.
        socketManager.removeSubscriber(pushListener);
        socketManager.setEventListener((SceneDataListener) null);
        socketManager.stopClient();
    }

    public LiveData<Result2<AuctionDetail>> getAuctionLiveData() {
        return auctionLiveData;
    }
    public MutableLiveData<Result2<CouponCategories>> getCouponLiveData() {
        return couponLiveData;
    }

    public LiveData<Object> getRefreshTrigger() {
        return refreshTrigger;
    }

    public void triggerRefresh() {
        // A new Object each time makes every trigger a distinct value for observers.
        Object o = new Object();
        refreshTrigger.setValue(o);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Result2<PaymentInfo>> getOrderLiveData() { return orderLiveData; }

    public void loadAuction(long auctionId) {
        // The item result always goes to onAuctionLoaded; the address check runs only for
        // logged-in users.
        auctionRepo.loadItemPriceInfo(auctionId, result -> NewAuctionViewModel.this.onAuctionLoaded(result));
        // 登录才能使用
        if (UserSession.INSTANCE.isLoggedIn()) {
            loadAuctionDetail();
        }
    }

    private void onAuctionLoaded(Result2<AuctionDetail> result) {
        // On success setAuction publishes the wrapped detail itself; only a failure is forwarded
        // as is.
        if (result.success) {
            setAuction(result.data);
        } else {
            auctionLiveData.setValue(result);
        }
    }

    public void setAuction(AuctionDetail auction) {
        // Clearing the countdown first removes any countdown left from a previously loaded item
        // before the new state is applied.
        setCountDown(null);
        this.auction = auction;
        // The countdown is enabled only for countdown-type auctions that are already in a started
        // state.
        offerManager.setCountdownEnabled(AuctionStatusUtils.isCountdownAuction(auction.getAuctionType()) &&
                AuctionStatusUtils.isStartedStatus(this.auction.getState()));
        setAuctionStatus(this.auction.getState());
        // Seeds the current bid from the detail with message id 0, which makes isOwnComment fall
        // back to matching by user and price.
        if (auction.getOfferUserCount() > 0) setCurrentOffer(new BidRecord(0, auction.getOfferUserId(),
                auction.getOfferUserAvatar(),
                auction.getOfferUserName(), auction.getCurrentPrice(), 0, false, false));

        loadOfferStatus(auction.getItemId());
        loadOrderBase(auction.getItemId());
        requestItemLiveInfo(auction.getItemId());
        loadUserAuctionInfo();
        reloadComments();
        loadOfferList();
        loadCoupons();
        // bidInfo is replaced only when the shop has evaluations; otherwise it keeps any earlier
        // value.
        Evaluation evaluation = new Evaluation();
        if (auction.getShopEvaluateCount() > 0) {
            evaluation.setOtherEvaluateCount(auction.getShopEvaluateCount());
            bidInfo = new AuctionEvaluateViewItem(1, evaluation);
        }
        // This local variable shadows the field, so setAuction publishes paddle support through
        // fixedPriceFlag without changing fixedPrice.
        boolean fixedPrice = auction.getPaddleSupport() == 1;
        fixedPriceFlag.setValue(fixedPrice);
        if (fixedPrice && UserSession.INSTANCE.isLoggedIn()) {
            loadFixedPriceInfo();
        }
        // The poll and the session-privilege lookup need a logged-in user; guests skip them.
        if (UserSession.INSTANCE.isLoggedIn()) {
            scheduleCountDown();
            loadSessionFilterIfNeeded();
        }
        // Published last, after all requests have started, so observers of this value find the
        // auction set.
        auctionLiveData.setValue(new Result2<>(true, auction, null, null));
    }

    private void loadOrderBase(long id) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setTotalAmount(id);
        setLastOrder(paymentInfo);
    }

    public void loadBalanceInfo(ResultCallback<BalanceInfo> onResult) {
        // The flag goes up before the request and down in its callback; a null onResult is
        // allowed.
        getLoadingFlag.setValue(true);
        auctionRepo.loadItemPreview(auction.getItemId(), new ResultCallback<BalanceInfo>() {
            @Override
            public void callback(Result2<BalanceInfo> result) {
                getLoadingFlag.setValue(false);
                if (onResult != null) {
                    onResult.callback(result);
                }
            }
        });
    }

    public boolean isAuctionReadyToStart() {
        // True when this auction and session type can take bids but the status is not yet started.
        return AuctionStatusUtils.canOffer(auction.getAuctionType(), auction.getSessionType()) && !isStatusStarted();
    }

    public void loadOfferStatus(long itemId) {
        auctionRepo.loadItemCount(itemId, result -> {
            if (result.success) {
                boolean stopFlag = result.data == 1;
                setPaused(true);
                setLoading(stopFlag);
            } else {
                setLoading(false);
                setPaused(false);
            }
        });
    }

    /**
     * 状态刷新
     */
    public void refreshPage() {
        requestItemLiveInfo(auction.getItemId());
    }

    private void requestItemLiveInfo(long itemId) {
        // Failures leave lastOrder untouched. On success the item id is stamped onto the data, and
        // even a null payload is stored, which also fires refreshTrigger.
        auctionRepo.loadUserDeposit(itemId, result -> {
            if (result.success) {
                if (result.data != null) {
                    result.data.setTotalAmount(itemId);
                }
                setLastOrder(result.data);
            }
        });
    }

    private void loadSessionFilterIfNeeded() {
        // Only session items not yet started ask for privileges; started or sessionless items keep
        // the previous priceState.
        if (auction != null && auction.getSessionId() > 0) {
            if (AuctionStatusUtils.isStartedStatus(auction.getState())) return;
            auctionRepo.loadSessionFilter(auction.getSessionId(), auction.getItemId(), result -> {
                onSessionFilter(result);
            });
        }
    }

    private void onSessionFilter(Result2<DepositPrivilege> result) {
        // On failure priceState keeps its previous value.
        if (!result.success) return;
        priceState = result.data;
        if (priceState.isSessionPrivilege() && priceState.isDepositExemptUser() && priceState.isDepositExemptFirstPrompt()) {
            pendingFlag.setValue(true);
        }
    }

    public void loadPaymentInfo(ResultCallback<PaymentInfo> onResult
    ) {
        // Without a loaded item or a positive id nothing is requested and onResult is never
        // called.
        if (auction != null && auction.getItemId() > 0) {
            getLoadingFlag.setValue(true);
            auctionRepo.loadUserDeposit(auction.getItemId(), new ResultCallback<PaymentInfo>() {
                @Override
                public void callback(Result2<PaymentInfo> result) {
                    getLoadingFlag.setValue(false);
                    if (onResult != null) {
                        onResult.callback(result);
                    }
                }
            });
        }
    }

    private PaymentInfo getLastOrder() {
        return lastOrder;
    }

    public boolean isOfferLow() {
        // Like the two checks below, this returns false until some status has been set.
        Integer itemStatus = auctionStatus.getValue();
        if (itemStatus == null) return false;
        return AuctionStatusUtils.isStatusPending(itemStatus);
    }

    public boolean isAuctionEnded() {
        Integer itemStatus = auctionStatus.getValue();
        if (itemStatus == null) return false;
        return AuctionStatusUtils.isAuctionEnded(itemStatus);
    }

    public boolean isStatusStarted() {
        Integer itemStatus = auctionStatus.getValue();
        if (itemStatus == null) return false;
        return AuctionStatusUtils.isStartedStatus(itemStatus);
    }

    public boolean hasCurrentOffer() {
        // True once any countdown has been published and not cleared since.
        return countDown.getValue() != null;
    }

    public void setPush(ResultCallback<EmptyResult> onResult) {
        auctionRepo.setPush(getAuctionId(), onResult);
    }

    public void cancelPush(ResultCallback<EmptyResult> onResult) {
        auctionRepo.cancelPush(getAuctionId(), onResult);
    }

    public AuctionDetail getAuction() {
        return auction;
    }
    public long getAuctionId() { return auction.getItemId(); }

    public ProxyBidViewModel.ProxyBidRule buildOfferParams() {
        int auctionType = auction.getAuctionType();
        long mPrice = auction.getPrice();
        long mInterval = auction.getInterval();
        long toOfferPrice = getOfferPriceNow();
        // Counts as having a proxy when a current bid exists.
        boolean hasProxy = !hasNoOffer();
        return new ProxyBidViewModel.ProxyBidRule(auctionType, mPrice, mInterval, toOfferPrice, hasProxy);
    }

    public boolean isOfferValid() {
        // 类型六或七仅判定是否结束竞价
        if (isTypeSix() || isAuctionTypeSeven()) {
            // For types 6 and 7 validity depends only on whether bidding has ended; for other
            // types it means no one has bid yet.
            return itemEnded;
        }
        // 首次出价
        return hasNoOffer();
    }

    public boolean hasNoOffer() {
        return getCurrentOffer() == null;
    }

    /**
     * 当前出价，无人出价时取当前价或起拍价
     */
    public long getOfferPriceNow() {
        // Example: with no bid, type 2 returns the auction's current price and other types return
        // the start price; a bid of 1200 returns 1200 for any type.
        BidRecord offer = getCurrentOffer();
        if (offer != null) {
            return offer.getBidPrice();
        }
        if (isTypeTwo()) {
            return auction.getCurrentPrice();
        }
        return auction.getPrice();
    }

    /**
     * Both checks read lastOrder without a null check.
     */
    public boolean isOrderFinished() { return getLastOrder().getToPayAmount() <= 0; }
    public boolean hasOrderDeposit() { return getLastOrder().getItemDeposit() > 0; }

    public void setCouponId(long usedId) {
        lastOrder.setToPayAmount(usedId);
        triggerRefresh();
    }

    /**
     * True only with a session privilege and no deposit exemption.
     */
    public boolean isPriceStateValid() { return priceState != null && priceState.isSessionPrivilege() && !priceState.isDepositExemptUser(); }

    public void loadUserAuctionInfo() {
        // Failures are ignored, so the last good value stays.
        auctionRepo.loadUserAuctionInfo(result -> {
            if (result.success) {
                getTitleText.setValue(result.data);
            }
        });
    }

    public void setLastOrder(PaymentInfo paymentInfo) {
        // Every store fires refreshTrigger, even when the same object is stored again.
        lastOrder = paymentInfo;
        triggerRefresh();
    }

    public long getPaidAmount() { return getLastOrder().getPaidAmount(); }
    public long getToPayAmount() { return getLastOrder().getToPayAmount(); }
    public long getCreditRemainAmount() { return getLastOrder().getCreditRemainAmount(); }

    public String formatOfferError(long price) {
        // Checked in order. Example with a current price of 1000 and an interval of 100: 0 gives
        // the zero message, 900 the below-current message, 1050 the below-interval message and
        // 1100 the generic one.
        if (price == 0) return "出价不能为0";
        if (price < getOfferPriceNow()) return "出价不能小于当前价";
        if (price < getOfferPriceNow() + auction.getInterval()) return "加价金额不能小于最小加价间隔";
        return "输入价格不符合规范";
    }

    public boolean isOfferSameAsMin(long toOfferPrice) {
        // True when clampOffer leaves the value unchanged, that is, when it is between getMinOffer
        // and the cap.
        return toOfferPrice == clampOffer(toOfferPrice);
    }

    public boolean isOfferHighEnough(long toOfferPrice) {
        // Example: a minimum of 1100 and an interval of 100 need at least 1500.
        return toOfferPrice >= getMinOffer() + auction.getInterval() * 4;
    }

    /**
     * A refer price of 0 or less turns the limit check off.
     */
    public boolean isOfferAboveLimit(long toOfferPrice) {
        // 设有限额并且大于设定限额
        return auction.getReferPrice() > 0 && toOfferPrice > auction.getReferPrice();
    }

    public long getNextOffer(long price) {
        // Example with a start price of 1000, an interval of 100 and no bid: 1000 gives 1100 and
        // 500 gives 1100. With a bid of 2000 the minimum is 2100, so 2050 gives 2150 and 1500
        // gives 2100.
        if (price >= getMinOffer()) {
            price += auction.getInterval();
        } else if (price > getOfferPriceNow()) {
            price += auction.getInterval();
        } else {
            price = getOfferPriceNow() + auction.getInterval();
        }
        return clampOffer(price);
    }

    public long getPreviousOffer(long value) {
        // Steps down one interval but never below the minimum: with a minimum of 2100 and an
        // interval of 100, 2300 gives 2200 and 2150 gives 2100.
        long price = value - auction.getInterval();
        return price < getMinOffer() ? getMinOffer() : price;
    }

    public long clampOffer(long value) {
        // The range is from getMinOffer to 99999999900 fen: with a minimum of 1100, 900 gives 1100
        // and 10^12 gives 99999999900.
        if (value < getMinOffer()) {
            return getMinOffer();
        } else if (value > 99999999900L) { // 最大值 999999999
            return 99999999900L;
        }
        return value;
    }

    public long getMinOffer() {
        // Example with an interval of 100: a start price of 0 gives a minimum of 100, a start
        // price of 1000 gives 1000, and an existing bid of 1500 gives 1600. Type 2 with
        // supportOffer and a positive wait returns the current price.
        if (hasNoOffer()) {
            if (auction.getPrice() == 0) return auction.getPrice() + auction.getInterval();
            if (isSpecialAuction() && getDelayTime() > 0) return getOfferPriceNow();
            return auction.getPrice();
        } else {
            return getOfferPriceNow() + auction.getInterval();
        }
    }

    public long getStartPrice() { return auction.getPrice(); }
    public long getOfferLimit() { return auction.getReferPrice(); }

    public void setToastMessage(String msg) { getToastMessage.setValue(msg); }

    public void sendComment(String content) {
        Log.d(TAG, "sendComment: " + content);
        commentManager.sendText(content);
    }

    public void sendOfferAmount(long yuanInFen) {
        // The fen amount goes out as a trimmed yuan string tagged with the item id; the reply
        // comes back in onSendOfferResp.
        offerManager.sendTextWithId(getAuctionId(), MoneyUtils.fenToYuanTrimmed(yuanInFen));
    }

    public boolean hasAudit() {
        return auction.getAudit() != null;
    }

    public List<AuctionDetail.ItemAttribute> getAttributeList() {
        // A new list each call: item attributes first, then auction infos, with null sources
        // skipped.
        List<AuctionDetail.ItemAttribute> attrList = new ArrayList<>();
        if (auction.getItemAttributes() != null) {
            attrList.addAll(auction.getItemAttributes());
        }
        if (auction.getAuctionInfos() != null) {
            attrList.addAll(auction.getAuctionInfos());
        }
        return attrList;
    }

    public List<ImageBean> getDetailImageBeans() {
        // Returns an empty list when there are no detail images.
        List<ImageBean> imageBeans = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(auction.getDetailImages())) {
            for (AuctionDetail.ImageInfo source : auction.getDetailImages()) {
                imageBeans.add(new ImageBean(source));
            }
        }
        return imageBeans;
    }

    public List<ImageBean> getCertImageBeans() {
        List<ImageBean> imageBeans = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(auction.getCertImages())) {
            for (AuctionDetail.ImageInfo source : auction.getCertImages()) {
                imageBeans.add(new ImageBean(source));
            }
        }
        return imageBeans;
    }

    public void setOfferPrice(long targetPrice) {
        offerManager.requestById(targetPrice);
    }

    public int getAuctionType() { return auction.getSessionType(); }

    public boolean isCurrentUserTop() {
        // A null bid or a user id of 0 can never be the current user's.
        BidRecord currentOffer = getCurrentOffer();
        if (currentOffer == null || currentOffer.getUserId() == 0) return false;
        return UserSession.INSTANCE.isCurrentUser(currentOffer.getUserId());
    }

    public boolean isOwnComment(AuctionMessage auctionMessage) {
        BidRecord currentOffer = getCurrentOffer();
        // Without a message id to match on, only plain decimal content such as "12" or "12.5" is
        // considered, and it must be normal, from the bidder, and equal to the bid in fen.
        if (currentOffer == null || currentOffer.getMessageId() == 0) {
            if (currentOffer == null || auctionMessage.getContent() == null
                    || !auctionMessage.getContent().matches("(\\d+)([.]?)(\\d*)")) return false;
            long auctionPriceInFen = MoneyUtils.parseYuanToFen(auctionMessage.getContent());
            return auctionMessage.isNormal() && currentOffer.getUserId() == auctionMessage.getUserId() &&
                    currentOffer.getBidPrice() == auctionPriceInFen;
        }
        // With a real message id, a match by id decides.
        return currentOffer.getMessageId() == auctionMessage.getMessageId();
    }

    public long getAuctionDuration() { return auction.getPlanStartTime(); }
    public boolean isAuctionHidden() { return AuctionStatusUtils.isStatusFinished(auction.getSessionType()); }
    public long getAuctionStep() { return auction.getPlanEndTime(); }

    public void followUser(Activity activity, boolean flag) {
        UserService us = ServiceFactory.create(UserService.class);
        // On success the requested flag is stored and the Bundle label is used, with a default
        // that depends on the flag; on failure the error text is shown as a toast.
        us.followUser(activity, auction.getCraftsUserId(), flag, new Callback2() {
            @Override
            public void callback(Object var) {
                onFollowResult((Bundle) var);
            }
            void onFollowResult(Bundle bundle) {
                followedFlag = flag;
                followButtonText = bundle.getString("buttonText", followedFlag ? "已关注" : "关注");
                followed.setValue(followedFlag);
            }
        }, new Callback2() {
            @Override
            public void callback(Object var) {
                onFollowFailed((Bundle) var);
            }
            void onFollowFailed(Bundle bundle) {
                getToastMessage.setValue(bundle.getString("errorMsg"));
            }
        });
    }

    public String getFollowButtonText() { return followButtonText; }

    public void loadFollowStatus(Activity activity) {
        ServiceFactory.create(UserService.class).getFollowStatus(
                activity, auction.getCraftsUserId(), new Callback2() {
                    @Override
                    public void callback(Object var) {
                        Bundle data = (Bundle) var;
                        // The follow flag defaults to false when the Bundle lacks the key, and the
                        // label falls back to match it.
                        followedFlag = data.getBoolean("followed", false);
                        followButtonText = data.getString("buttonText", followedFlag ? "已关注" : "关注");
                        followed.setValue(followedFlag);
                    }
                }
        );
    }

    public boolean isFollowed() { return followedFlag; }

    public boolean isOnlineAuction() { return AuctionStatusUtils.isOnlineType(auction.getAuctionType()); }

    public void reloadComments() {
        // Resetting the page and the ids makes loadComments fetch page 1 and publish it to
        // firstPageList.
        pageIndex = 1;
        loadedIds.clear();
        loadComments();
    }

    public void loadComments() {
        if (auction == null) return;
        // The page is captured so the reply is routed by the page it asked for, even if pageIndex
        // changes before the reply arrives.
        int page = pageIndex;
        auctionRepo.loadAuctionItemBriefs(auction.getItemId(), page, loadedIds, new ResultCallback<List<AuctionItemBrief2>>() {
            @Override
            public void callback(Result2<List<AuctionItemBrief2>> result) {
                // Only a non-empty success advances the page and records ids; an empty or failed
                // page is still published.
                if(result.success && result.data.size()>0) {
                    pageIndex ++;
                    loadedIds.addAll(extractIds(result.data));
                }
                if(page == 1) {
                    firstPageList.setValue(result);
                } else {
                    nextPageList.setValue(result);
                }
            }
        });
    }

    private List<Long> extractIds(List<AuctionItemBrief2> result) {
        List<Long> ids = new ArrayList<>();
        // Type 1 takes the item brief id and type 2 the session brief id; other types or missing
        // briefs add nothing.
        for(AuctionItemBrief2 itemBrief2 : result) {
            if(itemBrief2.getType() == 1 && itemBrief2.getItemBrief() != null) {
                ids.add(itemBrief2.getItemBrief().getId());
            }else if(itemBrief2.getType() == 2 && itemBrief2.getSessionBrief() != null) {
                ids.add(itemBrief2.getSessionBrief().getId());
            }
        }
        return ids;
    }

    private void onCraftsUserLoaded(Result2<JumpBean> result) {
        detailResult.setValue(result);
    }

    public void loadOfferList() {
        // Fetches the crafts user record and publishes it through detailResult.
        auctionRepo.loadCraftsUser(auction.getCraftsUserId(), result -> {
            onCraftsUserLoaded(result);
        });
    }

    public void setMaxOffer(long mCurrentOffer) {
        getMaxOfferTime.setValue(mCurrentOffer);
    }

    public long getMaxOfferValue() {
        // Null, before any max is known, reads as 0.
        Long value = getMaxOfferTime.getValue();
        return value == null ? 0 : value;
    }

    public long getReservePrice() { return auction.getEndTime(); }

    public boolean isTypeSix() { return auction != null && auction.getAuctionType() == 6; }

    public boolean isTypeWithCountdown() {
        return auction != null && AuctionStatusUtils.isSpecialType(auction.getAuctionType());
    }

    public boolean isTypeFour() { return auction != null && auction.getAuctionType() == 4; }
    public boolean isTypeOne() { return auction != null && auction.getAuctionType() == 1; }
    public boolean isTypeTwo() { return auction != null && auction.getAuctionType() == 2; }
    public boolean isTypeZero() { return auction != null && auction.getAuctionType() == 0; }
    public boolean isTypeFive() { return auction != null && auction.getAuctionType() == 5; }

    public boolean hasAuctionContent() {
        // Needs type 7 in addition to images or hold records.
        return (hasAuctionImages() || hasAuctionTags()) && isAuctionTypeSeven();
    }

    public boolean hasAuctionImages() {
        // Any client or lot text, or any non-empty informed, license or cert image list, counts,
        // but only for type 7.
        return (!TextUtils.isEmpty(auction.getClient()) || !TextUtils.isEmpty(auction.getLot())
                || (auction.getGovInformedImages() != null && auction.getGovInformedImages().size() > 0)
                || (auction.getLicenseImages() != null && auction.getLicenseImages().size() > 0)
                || (auction.getCertImages() != null && auction.getCertImages().size() > 0)) && isAuctionTypeSeven();
    }

    public boolean hasAuctionTags() {
        return auction.getHoldRecords() != null && auction.getHoldRecords().size() > 0;
    }

    public boolean hasAuctionExtras() {
        return auction.getAttentions() != null && auction.getAttentions().size() > 0;
    }

    public boolean isAuctionTypeSeven() {
        return auction.getAuctionType() == 7;
    }

    public boolean isNoOfferYet() {
        // The count comes from the offer manager's remaining LiveData; null reads as 0.
        return getOfferCount() <= 0;
    }

    public boolean isOfferAboveMax(long value) {
        // Example with a start price of 1000: with no max, 1000 is above; with a max of 1500, 1500
        // is not and 1600 is.
        long offerValue = getMaxOfferValue();
        if (offerValue <= 0) return value >= auction.getPrice();
        return value > getMaxOfferPrice();
    }

    public long getMaxOfferPrice() {
        // The larger of the start price and the user's max, so a max below the start price still
        // requires the start price.
        return Math.max(auction.getPrice(), getMaxOfferValue());
    }

    public String getOfferMessage(boolean isNoOfferYet, long offerPriceInFen) {
        // A null return means the amount is acceptable. Example with a start price of 1000 and a
        // max of 1500: 1200 gives the not-above-your-highest message, 1600 gives null, and 900
        // gives the below-start-price message.
        if (isNoOfferYet) return "您还没有出过价";
        if (offerPriceInFen >= auction.getPrice() && offerPriceInFen > 0) {
            if (offerPriceInFen <= getMaxOfferValue()) return "没有超过你的最高出价";
            return null;
        }
        return "出价不能低于起拍价";
    }

    public long getOfferCount() {
        // Reads the remaining count from the offer manager's LiveData.
        Long offerCount = getOfferManager().getRemainingLiveData().getValue();
        return offerCount == null ? 0 : offerCount;
    }

    public void refreshOfferState() {
        // Only countdown auctions where the user already holds a positive max reload it from the
        // item statistics.
        if (!AuctionStatusUtils.isCountdownAuction(auction.getAuctionType())) return;
        //如果没有人出价也不用更新数字
        if (getMaxOfferValue() <= 0) return;
        auctionRepo.loadItemStatistic(auction.getItemId(), result -> {
            onItemStatistic(result);
        });
    }

    private void onItemStatistic(Result2<PriceHolder> result) {
        // Failures leave the max unchanged.
        if (result.success) setMaxOffer(result.data.getPrice());
    }

    public void startSocket() {
        // Starts the client again without installing listeners; resetState is what installs them.
        socketManager.startClient();
    }

    /**
     * Unlike releaseSocket, this only drains pending work and leaves listeners and the connection
     * setup in place.
     */
    public void stopSocket() { socketManager.drainPending(); }

    public void loadNumberSelections(ResultCallback<List<NumberSelection>> resultCallback) {
        // With an id of 0 or less nothing is requested and the callback never runs.
        if (auction.getItemId() > 0) {
            auctionRepo.getPaddle(new TargetRef(1, auction.getItemId()), resultCallback);
        }
    }

    public void loadAuctionCoupon(ResultCallback<CouponBean> resultCallback) {
        if (auction.getItemId() > 0) {
            auctionRepo.loadItemRecord(auction.getItemId(), resultCallback);
        }
    }

    public void selectPaddle(String id, ResultCallback<EmptyResult> onResult) {
        if (auction.getItemId() > 0) {
            // Target type 1 with the item id, the same target used by the paddle list.
            auctionRepo.selectPaddle(new TargetNumber(1, auction.getItemId(), id), onResult);
        }
    }

    public void loadFixedPriceInfo() {
        // Guarded by a positive item id; otherwise no request is made.
        if (auction.getItemId() > 0)
            auctionRepo.loadOrderText(new TargetRef(1, auction.getItemId()), result -> {
                onOrderText(result);
            });
    }

    private void onOrderText(Result2<String> result) {
        if (result.success) {
            // The same text fills both the share text and the title LiveData.
            setShareText(result.data);
            titleText.setValue(result.data);
        }
    }

    public void loadCoupons() {
        // Requests status 2 coupons for this seller and item.
        int[] statuses = new int[]{2};
        couponRepo.getShowCoupons(auction.getCraftsUserId(), auction.getItemId(), 2, statuses, new ResultCallback<List<Coupon>>() {
            @Override
            public void callback(Result2<List<Coupon>> result) {
                if (result.success) {
                    CouponCategories couponCategories = new CouponCategories();
                    // The first coupon's use type files the whole list: 2 gives vouchers and
                    // anything else gives full discounts. An empty list gives empty categories
                    // with success.
                    if (result.data.size() > 0) {
                        if (result.data.get(0).getUseType() == 2) {
                            couponCategories.setVouchers(result.data);
                        }else {
                            couponCategories.setFullDiscount(result.data);
                        }

                    }
                    couponLiveData.setValue(new Result2<>(true, couponCategories, result.error, result.pvid));
                }else {
                    couponLiveData.setValue(new Result2<>(false, null, result.error, result.pvid));
                }
            }
        });
    }

    public boolean isSpecialAuction() {
        // Type 2 auctions with supportOffer equal to 1.
        return isTypeTwo() && auction.getSupportOffer() == 1;
    }

    public long getStartTime() {
        return auction.getReducePriceTime();
    }

    public long getEndTime() {
        return auction.getReducePrice();
    }

    public long getDelayTime() {
        return auction.getWaitAfterOfferTime();
    }

    // Only the very first message of the list can be flagged; later type-6 messages are cleared.
    private void markFirstComment(List<AuctionMessage> list) {
        // Example: states [6, 6, 3] become true then false; [3, 6] clears the second, because any
        // first message, of any state, sets pastFirst.
        if (EmptyUtils.isNotEmpty(list)) {
            boolean pastFirst = false;
            for (AuctionMessage comment : list) {
                if (comment.getState() == 6) {

                    if (pastFirst) {
                        comment.setSentByMe(false);
                        continue;
                    }
                    comment.setSentByMe(true);
                }
                pastFirst = true;
            }
        }
    }

    public void loadPushNotice(ResultCallback<PushNotice> onResult) {
        auctionRepo.loadAddressInfo(onResult);
    }

    public void scheduleCountDown() {
        // Removing first keeps at most one pending run: each call restarts the 8-second delay.
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, 8 * 1000); // 8 seconds
    }

    public void receiveNoAuctionOrderCoupon() {
        auctionRepo.receiveNoAuctionOrderCoupon(new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                responseEvent.setValue(result);
            }
        });
    }

    public void toggleFavorite(boolean flag, AuctionDetailAuctionLiveInfoBean bean) {
        // The bean's book status and followFlag change only on success; errors become a toast.
        if (flag) {
            offerRepo.bookLive(bean.getLiveId(), result -> {
                onBookLive(bean, result);
            });
        } else {
            offerRepo.cancelBookLive(bean.getLiveId(), result -> {
                onCancelBookLive(bean, result);
            });
        }
    }

    private void onBookLive(AuctionDetailAuctionLiveInfoBean bean, Result2<EmptyResult> result) {
        if (result.success) {
            bean.setBookStatus(1);
            followFlag.setValue(true);
        } else {
            getToastMessage.setValue(result.error.message);

        }

    }

    private void onCancelBookLive(AuctionDetailAuctionLiveInfoBean bean, Result2<EmptyResult> result) {
        if (result.success) {
            bean.setBookStatus(0);
            followFlag.setValue(false);
        } else {
            getToastMessage.setValue(result.error.message);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels a poll that has not run yet, so it cannot fire after the view model is cleared.
        handler.removeCallbacks(pollTask);
    }

    public MutableLiveData<CouponBean> getAuctionDetailEvent() {
        return auctionDetailEvent;
    }

    public MutableLiveData<Result2<EmptyResult>> getResponseEvent() {
        return responseEvent;
    }

    public MutableLiveData<Boolean> getPendingFlag() {
        return pendingFlag;
    }

    // region 详情页弹窗与出价记录使用的取值

    /**
     * 已结拍
     */
    public boolean isOfferTooLow() {
        // Same as isAuctionEnded, which is false before any status is set.
        return isAuctionEnded();
    }

    public boolean isAuctioning() {
        return isStatusStarted();
    }

    /**
     * 断崖拍进行中且还没人出价，价格按时间往下降
     */
    public boolean isReducing() {
        // Needs type 2, a started status and no current bid.
        return isTypeTwo() && isAuctioning() && hasNoOffer();
    }

    /**
     * 暗拍进行中不显示出价金额
     */
    public boolean isPriceHidden() {
        return isAuctioning();
    }

    public BidRecord getHighestOffer() {
        return getHighestOffer.getValue();
    }

    public LiveData<BidRecord> getBidRecord() {
        return currentOffer;
    }

    public CountdownAuctionMessageManager getOfferList() {
        return offerManager;
    }

    /**
     * 出价数的来源
     */
    public CountdownAuctionMessageManager getAuctionStatus() {
        return offerManager;
    }

    /**
     * 调试用：在出价列表顶部插入一条本地出价
     */
    public void addTestOffer(long price) {
        // The price is converted to a decimal string and inserted locally at the top; nothing is
        // sent over the socket.
        offerManager.addMessages(0, java.util.Collections.singletonList(ZooMessageMapper.createTertiaryMessage(String.valueOf(price))));
    }

    public void showToast(String message) {
        setToastMessage(message);
    }

    public void postComment(String content) {
        sendComment(content);
    }

    // endregion
}
