/*
 * Drives a live-room screen. It loads the room's details, goods and crowdfunding activities
 * through repositories and publishes the results as LiveData fields for the UI to observe. Once a
 * detail load succeeds with a positive zid, startPush connects the socket manager and installs a
 * listener. That listener's callbacks may run off the main thread, so they mostly use postValue to
 * update status, viewer counts, current goods, comments, pre-orders, gifts and co-streaming. Goods
 * pass from loadGoodsList through a resource-type filter into loadCrowdfunding, and the combined
 * lists are published only at the end of that chain. Flash-sale items share a one-second countdown
 * that lowers their remaining counts in place and drops expired items from the published lists.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MainThreadPoster;
import cc.zenbefen.dongjia.lib.util.ResultListener;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.message.AuctionMessageStore;
import cc.zenbefen.dongjia.scene.datamodel.Comment;
import cc.zenbefen.dongjia.scene.datamodel.Coupon;
import cc.zenbefen.dongjia.scene.datamodel.FlagInfo;
import cc.zenbefen.dongjia.scene.datamodel.FlashSaleBean;
import cc.zenbefen.dongjia.scene.datamodel.LabelInfo;
import cc.zenbefen.dongjia.scene.datamodel.LianmaiInfo;
import cc.zenbefen.dongjia.scene.datamodel.LinkedCouponBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveCommodity;
import cc.zenbefen.dongjia.scene.datamodel.LiveImageNoticeBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;
import cc.zenbefen.dongjia.scene.datamodel.OrderBalanceBean;
import cc.zenbefen.dongjia.scene.datamodel.OrderBalanceItem;
import cc.zenbefen.dongjia.scene.datamodel.PlaybackBean;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;
import cc.zenbefen.dongjia.scene.datamodel.ActivityItem;
import cc.zenbefen.dongjia.scene.datamodel.CommodityItem;
import cc.zenbefen.dongjia.scene.datamodel.ItemPreOrder;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.datamodel.ShareCoupon2;
import cc.zenbefen.dongjia.scene.datamodel.StringToggle;
import cc.zenbefen.dongjia.scene.datamodel.TypedValue2;
import cc.zenbefen.dongjia.scene.datamodel.VideoAddress;
import cc.zenbefen.dongjia.scene.datamodel.ZooMessage;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.OrderBalanceRepository;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager;
import cc.zenbefen.dongjia.scene.socket.StatusListener;
import cc.zenbefen.dongjia.scene.utils.ZooMessageMapper;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.video.LivePullUrlBean;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.zoo.proto.ZooProto;

import io.reactivex.Observable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as a ChannelListener so that broadcasts on the two portal channels registered in the
 * constructor reach onReceive.
 */
public class PureLiveViewModel extends DisposableViewModel implements ChannelListener {
    private static final String LOG_TAG = "PureLiveViewModel";
    private static final int DEFAULT_FLAG = 1;

    /**
     * Follow status of the anchor. It is filled by followAnchor, changed in place by
     * setFollowState, and read through isFollowing.
     */
    public CallbackLiveData<FlagInfo> followState = new CallbackLiveData<>();

    // 是否关注了主播
    public MutableLiveData<Boolean> showFollowed = new MutableLiveData<>();
    /**
     * Receives error text from failed repository calls via setValue and from socket callbacks via
     * postValue, so observers get it from either thread.
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<List<LiveCommodity>> goodsList = new MutableLiveData<>();

    /**
     * Receives every detail result, success or failure. It is set at the end of onLiveLoaded,
     * after the other fields are updated.
     */
    public MutableLiveData<Result2<PureLiveBean>> pureLiveResult = new MutableLiveData<>();
    /**
     * Starts as resource count plus crowdfunding count from the detail, is replaced by the real
     * list size after the goods chain finishes, and shrinks when countdown items expire. It also
     * feeds hasCartItems.
     */
    public MutableLiveData<Integer> goodsCount = new MutableLiveData<>();

    // 当前讲解的商品
    public MutableLiveData<LiveCommodity> currentGoods = new MutableLiveData<>();
    public MutableLiveData<Integer> zooCount = new MutableLiveData<>();
    /**
     * The TypedValue2 type holds the live state. isLiveStarted checks for type 2, and the socket's
     * onConnected posts type 3 with -1.
     */
    public MutableLiveData<TypedValue2> liveStatus = new MutableLiveData<>();

    /**
     * Every route method publishes a RouteDecision here. Its first argument depends on the live
     * and playback flags in most routes.
     */
    public MutableLiveData<RouteDecision> routeAction = new MutableLiveData<>();

    public MutableLiveData<LabelInfo> liveNotice = new MutableLiveData<>();
    public MutableLiveData<Result2<List<Comment>>> productResult = new MutableLiveData<>();
    public MutableLiveData<Result2<OrderBalanceBean>> balanceResult = new MutableLiveData<>();
    /**
     * Shows at most one pre-order at a time. Pre-orders that arrive while one is showing wait in
     * pendingOrders.
     */
    public MutableLiveData<ItemPreOrder> preOrder = new MutableLiveData<>();

    public MutableLiveData<LiveMessage2> userOperation = new MutableLiveData<>();

    public MutableLiveData<LiveMessage2> giftOperation = new MutableLiveData<>();

    public MutableLiveData<Boolean> giftSwitch = new MutableLiveData<>();

    /**
     * True only when both the cart badge count and goodsCount are positive. It is recomputed
     * whenever either source emits.
     */
    public MediatorLiveData<Boolean> hasCartItems = new MediatorLiveData<>();

    public MutableLiveData<VideoAddress> roomInfoLive = new MutableLiveData<>();

    public MutableLiveData<Result2<List<Coupon>>> relatedItems = new MutableLiveData<>();

    private final MutableLiveData<ShareCoupon2> shareCoupons = new MutableLiveData<>();

    private final MutableLiveData<Boolean> showFirstTip = new MutableLiveData<>();

    private final MutableLiveData<List<LiveCommodity>> otherGoods = new MutableLiveData<>();

    private final MutableLiveData<List<LinkedCouponBean>> linkedCoupons = new MutableLiveData<>();

    /**
     * Set to true after every countdown tick so observers can redraw remaining counts.
     */
    private CallbackLiveData<Boolean> tickEvent = new CallbackLiveData<>();

    private final MutableLiveData<LiveImageNoticeBean> liveImageNotice = new MutableLiveData<>();

    private final MutableLiveData<List<QuickCommentBean>> quickComments = new MutableLiveData<>();

    private final MutableLiveData<Long> viewerCount = new MutableLiveData<>();

    /**
     * FIFO queue of pre-orders waiting behind the one on screen. It is also the lock object that
     * guards preOrderShowing.
     */
    private final Deque<ItemPreOrder> pendingOrders = new ArrayDeque<>();

    /**
     * Whether a pre-order has been handed to preOrder and not yet dismissed. It is accessed only
     * while synchronized on pendingOrders.
     */
    private boolean preOrderShowing = false;

    public LiveData<List<QuickCommentBean>> getQuickComments() {
        return quickComments;
    }

    /**
     * Carries user-operation and gift messages. The constructor subscribes to both streams and
     * forwards them into userOperation and giftOperation.
     */
    private LiveEventHub liveEventHub = new LiveEventHub(this);

    /**
     * Set by loadLive before any request is sent. Later callbacks, loadGoodsList and loadCoupons
     * read it from here.
     */
    private long liveId;
    /**
     * Taken from the detail. startPush does nothing while it is zero or negative.
     */
    private long zid;
    private long hostUid;

    /**
     * True when the detail carried a non-empty playback list. The route methods and
     * hasPlaybackItems read it.
     */
    private boolean hasPlayback = false;
    // 是否正在播放
    private boolean playing = false;
    // 页面可见性
    private boolean isPageVisible = false;
    // 首次进入
    private boolean isFirstEnter = false;

    /**
     * Cached room address. Once it is set, loadRoomInfo republishes it without a request.
     */
    private VideoAddress roomInfo;
    /**
     * True when the detail's screen direction is 0.
     */
    private boolean isReplayable;

    /**
     * All three repositories are created with the ViewModel's own disposables container.
     */
    private LiveRepository liveRepository = LiveRepository.create(disposables);
    private OrderBalanceRepository playbackRepository = OrderBalanceRepository.create(disposables);
    private ShopCartRepository2 shopCartRepository = ShopCartRepository2.create(disposables);

    /**
     * Process-wide singletons. stopPushListening detaches this ViewModel's listeners and
     * disconnects.
     */
    private LiveSocketManager pushManager = LiveSocketManager.getInstance();
    private AuctionMessageStore zooCommentManager = AuctionMessageStore.getInstance();
    private LianMaiViewModel lianMaiModel;

    /**
     * Flash-sale goods from the last goods load whose remaining count was positive. addMainItems
     * rebuilds it, and countdown ticks lower each entry's count.
     */
    private ArrayList<LiveCommodity> timedGoods = new ArrayList<>();

    /**
     * Comment text held until zoo history arrives while a user is logged in. An empty string means
     * nothing is pending.
     */
    private String pendingComment = "";
    /**
     * Created lazily on first use and then reused for every restart.
     */
    private CountDownTimer countDownTimer;

    public LiveData<ShareCoupon2> getShareCoupons() {
        return shareCoupons;
    }

    public MutableLiveData<Boolean> getShowFirstTip() {
        return showFirstTip;
    }

    public LiveData<List<LiveCommodity>> getOtherGoods() {
        return otherGoods;
    }

    public LiveData<List<LinkedCouponBean>> getLinkedCoupons() {
        return linkedCoupons;
    }

    public LiveData<LiveImageNoticeBean> getLiveImageNotice() {
        return liveImageNotice;
    }

    public LiveData<Long> getViewerCount() {
        return viewerCount;
    }

    /**
     * An id of 0 is ignored. The current user's own id is marked as followed without a query. Any
     * other id is queried asynchronously through UserService.
     */
    public void followAnchor(Activity activity, long anchorId) {
        if (anchorId == 0) {
            return;
        }
        if (UserSession.INSTANCE.isCurrentUser(anchorId)) {
            FlagInfo flagInfo = new FlagInfo();
            flagInfo.setFlag(true);
            flagInfo.setText("已关注");
            followState.setValue(flagInfo);
            return;
        }
        ServiceFactory.create(UserService.class).getFollowStatus(activity, anchorId, new Callback2() {
            @Override
            public void callback(Object data) {
                // The callback payload is cast to Bundle, so any other type throws
                // ClassCastException here.
                handleFollowStatus((Bundle) data);
            }

            public void handleFollowStatus(Bundle data) {
                FlagInfo flagInfo = new FlagInfo();
                flagInfo.setFlag(data.getBoolean("followed", false));
                // When no button text is supplied, the text follows the flag. For example,
                // followed=true with no buttonText gives "已关注".
                flagInfo.setText(data.getString("buttonText", flagInfo.isFlag() ? "已关注" : "关注"));
                followState.setValue(flagInfo);
            }
        });
    }

    /**
     * Wires hasCartItems to both of its sources, registers on the two portal channels, and
     * forwards the event hub's streams.
     */
    public PureLiveViewModel() {
        hasCartItems.addSource(CartBadgeCount.getCountLiveData(), new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer cartSize) {
                // A goodsCount that is still null counts as 0. For example, with 3 items in the
                // cart before the detail loads, the badge stays false.
                int goodsCount = PureLiveViewModel.this.goodsCount.getValue() == null ? 0 : PureLiveViewModel.this.goodsCount.getValue();
                if (cartSize > 0 && goodsCount > 0) {
                    hasCartItems.setValue(true);
                } else {
                    hasCartItems.setValue(false);
                }
            }
        });

        hasCartItems.addSource(goodsCount, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer goodsCount) {
                if (goodsCount > 0 && CartBadgeCount.getCount() > 0) {
                    hasCartItems.setValue(true);
                } else {
                    hasCartItems.setValue(false);
                }
            }
        });

        // These are the same two channels that onReceive dispatches on and onCleared unregisters.
        PortalManager.getInstance().register(10000, this);
        PortalManager.getInstance().register(10001, this);

        // The hub streams are forwarded with postValue, so emissions from any thread reach the
        // observers.
        liveEventHub.userOperations().subscribe(liveMessage2 -> postUserOperation(liveMessage2));
        liveEventHub.gifts().subscribe(liveMessage2 -> postGiftOperation(liveMessage2));
    }

    /**
     * Status 2 sends a co-streaming quit for a positive liveId, tracks the event with status 1,
     * clears the comment store and asks for the first countdown. Status 99 only tracks the event
     * with status 0. Any other status is ignored.
     */
    private void handleZooStatus(int status) {
        if (status == 2) {
            if (liveId > 0) {
                pushManager.sendLianmaiQuit(liveId);
            }
            EventTracker.create().setPageName("response_zid")
                    .addProperty("zid", zid)
                    .addProperty("status", 1)
                    .send();

            zooCommentManager.clearAll();
            zooCommentManager.requestCountdownForFirst();
        } else if (status == 99) {
            EventTracker.create().setPageName("response_zid")
                    .addProperty("zid", zid)
                    .addProperty("status", 0)
                    .send();
        }
    }

    /**
     * Held as a single instance so that startPush registers and stopPushListening unregisters the
     * same reference.
     */
    private StatusListener pushListener = status -> handleZooStatus(status);

    private void postUserOperation(LiveMessage2 liveMessage2) {
        userOperation.postValue(liveMessage2);
    }

    private void postGiftOperation(LiveMessage2 liveMessage2) {
        giftOperation.postValue(liveMessage2);
    }

    /**
     * Clears the comment store, tears down the socket and reconnects. Before a positive zid is
     * known, startPush returns early, so this call only tears down.
     */
    public void restartLive() {
        stopPushAndZoo();
        startPush();
    }

    /**
     * Has the same effect as restartLive. onReceive uses it for channel 10000.
     */
    public void refreshLive() {
        stopPushAndZoo();
        startPush();
    }

    /**
     * The id is stored first because every later callback reads the field. The detail and address
     * requests run independently, so either may finish first.
     */
    public void loadLive(long liveId) {
        this.liveId = liveId;
        liveRepository.getLiveDetail(liveId, result -> onLiveLoaded(result));
        liveRepository.getLiveAddress(result -> onRoomInfoLoaded(result));
    }

    /**
     * liveBean is assigned before startPush because the socket callbacks dereference it. On
     * failure only errorMessage and pureLiveResult change.
     */
    private void onLiveLoaded(Result2<PureLiveBean> result) {
        if (result.success) {
            liveBean = result.data;
            updateGiftVisible(result.data.getState(), result.data.isGiftSwitch());
            hostUid = result.data.getHostUid();
            zid = result.data.getZid();
            // Relies on zid being set on the line above. Otherwise startPush returns without
            // connecting.
            startPush();

            //主商品
            if (result.data.getMain() != null) {
                setCurrentGoods(LiveCommodity.fromMain(result.data.getMain()));
            }

            // For example, 3 resources plus 2 crowdfunding activities gives 5. This holds until
            // onCrowdfundingLoaded replaces it with the real list size.
            goodsCount.setValue(result.data.getResourceCount() + result.data.getCrowdfundingCount());

            //直播置顶消息
            liveImageNotice.setValue(liveBean.getResources());

            List<PlaybackBean> playbackBeans = result.data.getPlayBacks();
            // A null or empty playback list both mean no playback.
            hasPlayback = playbackBeans != null && !result.data.getPlayBacks().isEmpty();
            isReplayable = liveBean.getScreenDirection() == 0;
            if (hasPlayback) {
                LivePlayManager.getInstance().setPlayBacksData(result.data.getPlayBacks());
            }

            // 是否关注
            boolean followed = result.data.isBooked() == 1;
            showFollowed.setValue(followed);
            liveStatus.setValue(new TypedValue2(result.data.getState(), result.data.getStartTime()));
            quickComments.setValue(result.data.getChat());

            //设置拉流地址
            if (result.data.getState() == 2) {
                LivePullUrlBean pullUrl = new LivePullUrlBean(result.data.getRtmpUrl(), result.data.getFlvUrl(), result.data.getHlsUrl(), result.data.getWebRtcUrl());
                LivePlayManager.getInstance().setLivePullUrl(pullUrl);
                zooCount.setValue(result.data.getUserCount());
            }

            loadGoodsList();

            // The first tip needs state 1, at least four items, a visible page and first entry.
            // For example, 3 + 1 = 4 qualifies but 3 + 0 does not. setPageVisible and
            // setFirstEnter must be called before the detail arrives.
            if (1 == liveBean.getState()) {
                if (result.data.getResourceCount() + result.data.getCrowdfundingCount() >= 4 && isPageVisible && isFirstEnter) {
                    showFirstTip.setValue(true);
                }
            }

        } else {
            errorMessage.setValue(result.error.message);
        }
        pureLiveResult.setValue(result);
    }

    /**
     * A failure is ignored. roomInfo then stays null, so loadRoomInfo fetches it again later.
     */
    private void onRoomInfoLoaded(Result2<VideoAddress> result) {
        if (result.success) {
            roomInfo = result.data;
        }
    }

    private PureLiveBean liveBean;

    public PureLiveBean getLiveBean() {
        return liveBean;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean hasPlaybackItems() {
        return hasPlayback;
    }

    public boolean isPageVisible() {
        return isPageVisible;
    }

    public void setPageVisible(boolean pageVisible) {
        isPageVisible = pageVisible;
    }

    public boolean isFirstEnter() {
        return isFirstEnter;
    }

    public void setFirstEnter(boolean firstEnter) {
        this.isFirstEnter = firstEnter;
    }

    public TypedValue2 getLiveStatus() {
        return liveStatus.getValue();
    }

    /**
     * Treats a badge value that is not yet set as hidden.
     */
    public boolean isCartBadgeShown() {
        return hasCartItems.getValue() != null && hasCartItems.getValue();
    }

    public int getGoodsCount() {
        return goodsCount.getValue() == null ? 0 : goodsCount.getValue();
    }

    /**
     * Uses the cached address when there is one. Otherwise it fetches, caches and publishes the
     * address, or reports the error.
     */
    public void loadRoomInfo() {
        if (roomInfo == null) {
            liveRepository.getLiveAddress(result -> onRoomInfoFetched(result));
        } else {
            roomInfoLive.setValue(roomInfo);
        }
    }

    private void onRoomInfoFetched(Result2<VideoAddress> result) {
        if (result.success) {
            roomInfo = result.data;
            roomInfoLive.setValue(roomInfo);
        } else {
            errorMessage.setValue(result.error.message);
        }
    }

    public boolean isLiveStarted() {
        return liveStatus.getValue() != null && liveStatus.getValue().getType() == 2;
    }

    public boolean isFollowed() {
        return showFollowed.getValue() != null && showFollowed.getValue();
    }

    public boolean isFollowing() {
        return followState.getValue() != null && followState.getValue().isFlag();
    }

    public boolean isReplayable() {
        return isReplayable;
    }

    /**
     * Toggles the booking. If already followed it unfollows and reports false; otherwise it
     * follows and reports true. The listener is called only on success, and failures go to
     * errorMessage.
     */
    public void ensureFollowed(ResultListener<Boolean> callback) {
        if (isFollowed()) {
            requestUnfollow(result -> onUnfollowResult(callback, result));
        } else {
            requestFollow(result -> onFollowResult(callback, result));
        }
    }

    private static void onUnfollowResult(ResultListener callback, Result2 result) {
        if (result.success) {
            callback.onResult(false);
        }
    }

    private static void onFollowResult(ResultListener callback, Result2 result) {
        if (result.success) {
            callback.onResult(true);
        }
    }

    /**
     * Each call builds fresh lists and passes them down the callback chain. One list holds all
     * goods, the other only items marked for showing.
     */
    public void loadGoodsList() {
        final List<LiveCommodity> results = new ArrayList<>();
        final List<LiveCommodity> glancedList = new ArrayList<>();
        liveRepository.listSelectedLives(liveId, result -> onGoodsFetched(results, glancedList, result));
    }

    private void onGoodsFetched(List<LiveCommodity> results, List<LiveCommodity> glancedList, Result2<List<CommodityItem>> result) {
        if (result.success) {
            // Keeps only items with resource type 1 and passes the filtered list to assembleGoods.
            disposables.add(Observable.fromIterable(result.data).filter(item -> isValidResource(item)).toList().subscribe((items, error) -> assembleGoods(results, glancedList, items, error)));
        } else {
            // Error code 0 is treated as having no commodities, and the chain continues to
            // crowdfunding. Any other code stops the chain and reports the error.
            if (result.error.code == 0) {
                loadCrowdfunding(results, glancedList);
            } else {
                errorMessage.setValue(result.error.message);
            }
        }
    }

    private static boolean isValidResource(CommodityItem item) throws Exception {
        return item.getResourceType() == 1;
    }

    /**
     * Fills both lists from the filtered commodities and then moves on to crowdfunding, so
     * activities always follow commodities.
     */
    private void assembleGoods(List<LiveCommodity> results, List<LiveCommodity> glancedList, List<CommodityItem> commodityItems, Throwable throwable) throws Exception {
        addMainItems(results, commodityItems);
        addShowItems(glancedList, commodityItems);
        loadCrowdfunding(results, glancedList);
    }


    private void loadCrowdfunding(List<LiveCommodity> results, List<LiveCommodity> glancedList) {
        liveRepository.listCrowdfunding(liveId, result -> onCrowdfundingLoaded(results, glancedList, result));
    }

    /**
     * On success activities are appended after the commodities. With error code 0, the commodities
     * alone are published. Any other error publishes nothing. For example, 3 commodities plus 2
     * activities sets goodsCount to 5.
     */
    private void onCrowdfundingLoaded(List<LiveCommodity> results, List<LiveCommodity> glancedList, Result2<List<ActivityItem>> result) {
        if (result.success) {
            addActivityItems(results, result.data);
            addVisibleActivityItems(glancedList, result.data);
            goodsList.setValue(results);
            otherGoods.setValue(glancedList);
            goodsCount.setValue(results.size());
        } else {
            if (result.error.code == 0) {
                goodsList.setValue(results);
                otherGoods.setValue(glancedList);
                goodsCount.setValue(results.size());
            } else {
                errorMessage.setValue(result.error.message);
            }
        }
    }

    /**
     * add main commodities
     */
    private void addMainItems(List<LiveCommodity> target, List<CommodityItem> items) {
        // Cleared so each reload rebuilds the timed set from scratch. The countdown starts only
        // when at least one item qualifies.
        timedGoods.clear();
        for (int i = 0; i < items.size(); i++) {
            CommodityItem item = items.get(i);
            LiveCommodity goodsDetail = new LiveCommodity();
            goodsDetail.setType(1);
            goodsDetail.setCommodity(item);
            target.add(goodsDetail);
            // Only flash-sale items that have detail and a positive remaining count are timed.
            if (item.isFlashSale() && item.getFlashSaleDetail() != null && item.getFlashSaleDetail().getRemain() > 0) {
                timedGoods.add(goodsDetail);
            }
        }
        if (timedGoods.size() > 0) {
            startCountDown();
        }
    }

    /**
     * Builds the shown-goods list from items flagged isShow, typed 1 like the main list.
     */
    private void addShowItems(List<LiveCommodity> target, List<CommodityItem> items) {
        for (CommodityItem item : items) {
            // 展示到商品列表上
            if (item.isShow()) {
                LiveCommodity goodsDetail = new LiveCommodity();
                goodsDetail.setType(1);
                goodsDetail.setCommodity(item);
                target.add(goodsDetail);
            }
        }
    }

    /**
     * add activity items
     */
    private void addActivityItems(List<LiveCommodity> target, List<ActivityItem> activities) {
        // Activities are typed 2 and carry their data as sale detail rather than as a commodity.
        for (ActivityItem activity : activities) {
            LiveCommodity goodsDetail = new LiveCommodity();
            goodsDetail.setType(2);
            goodsDetail.setSaleDetail(activity);
            target.add(goodsDetail);
        }
    }

    private void addVisibleActivityItems(List<LiveCommodity> target, List<ActivityItem> activities) {
        for (ActivityItem activity : activities) {
            if (activity.isShow()) {
                LiveCommodity goodsDetail = new LiveCommodity();
                goodsDetail.setType(2);
                goodsDetail.setSaleDetail(activity);
                target.add(goodsDetail);
            }
        }
    }

    public long getLiveId() {
        return liveId;
    }

    public long getZid() {
        return zid;
    }

    public long getHostUid() {
        return hostUid;
    }

    public boolean isHost() {
        return UserSession.INSTANCE.isCurrentUser(hostUid);
    }

    /**
     * A main item is set inactive and any other item active. The repository result goes straight
     * to the caller.
     */
    public void toggleGoodsFollow(CommodityItem item, ResultCallback<EmptyResult> callback) {
        if (item.isMain()) {
            liveRepository.setResourceStatusInactive(getLiveId(), item.getResourceId(), item.getResourceType(), callback);
        } else {
            liveRepository.setResourceStatusActive(getLiveId(), item.getResourceId(), item.getResourceType(), callback);
        }
    }

    /**
     * Like routeToHome, routeToItem and routeToAction, this passes true as the first argument when
     * the live has started or has playback.
     */
    public void routeToHostPage() {
        Router next = Router.getInstance().hostPage(getHostUid());
        RouteDecision decision = new RouteDecision(isLiveStarted() || hasPlaybackItems(), false, next);
        routeAction.setValue(decision);
    }

    public void routeToHome() {
        Router next = Router.getInstance().home();
        RouteDecision decision = new RouteDecision(isLiveStarted() || hasPlaybackItems(), false, next);
        routeAction.setValue(decision);
    }

    public void routeToItem(long itemId) {
        Router next = Router.getInstance().item(itemId);
        RouteDecision decision = new RouteDecision(isLiveStarted() || hasPlaybackItems(), false, next);
        routeAction.setValue(decision);
    }

    /**
     * This route and routeToUrl always pass false as the first argument.
     */
    public void routeToGoods(long resourceId, long sortSaleId) {
        Router next = Router.getInstance().goods(resourceId, sortSaleId, 1);
        RouteDecision decision = new RouteDecision(false, false, next);
        routeAction.setValue(decision);
    }

    public void routeToUrl(String url) {
        Router next = Router.getInstance().url(url);
        RouteDecision decision = new RouteDecision(false, false, next);
        routeAction.setValue(decision);
    }

    public void routeToAction(int toType, String jumpAddr) {
        Router next = Router.getInstance().action(toType, jumpAddr);
        RouteDecision decision = new RouteDecision(isLiveStarted() || hasPlaybackItems(), false, next);
        routeAction.setValue(decision);
    }

    public void routeToFilteredAction(int toType, String jumpAddr) {
        Router next = Router.getInstance().action(toType, jumpAddr);
        // Action types 31 and 19 force the first argument to false even during a live or playback.
        boolean optimized = toType == 31 || toType == 19;
        RouteDecision decision = new RouteDecision((isLiveStarted() || hasPlaybackItems()) && !optimized, false, next);
        routeAction.setValue(decision);
    }

    /**
     * 跳转到订单页
     */
    public void routeToOrder() {
        Router next = Router.getInstance().order();
        // Only the started state counts here; playback is ignored.
        RouteDecision decision = new RouteDecision(isLiveStarted(), false, next);
        routeAction.setValue(decision);
    }

    /**
     * Resets both results to null so observers can clear stale content.
     */
    public void clearProductResults() {
        productResult.setValue(null);
        balanceResult.setValue(null);
    }


    /**
     * Sends the order configuration over the live socket. No result comes back to this method.
     */
    public void submitLiveOrder(OrderBalanceItem orderItem) {
        // 使用socket方式提交
        pushManager.sendLiveConfig(orderItem.getQuantity(),
                orderItem.getSortOrder(),
                orderItem.getAmount(),
                orderItem.getRefundAmount(),
                orderItem.getDiscount(),
                orderItem.getDeposit(),
                orderItem.isSelected(),
                orderItem.getTitle(),
                orderItem.getTitle());
    }

    /**
     * Unused order parameters are passed as null. The outcome reaches only the caller's callback.
     */
    public void submitPreOrder(ItemPreOrder itemPreOrder, ResultCallback<PaymentRequest> callback) {
        shopCartRepository.submitOrder(itemPreOrder.getAddrId(),
                itemPreOrder.getComment(),
                null,
                null,
                itemPreOrder.getIid(),
                null,
                itemPreOrder.getUpdateTime(),
                itemPreOrder.getAmount(),
                callback);
    }

    /**
     * Called from socket callbacks, so it uses postValue. For example, three pre-orders arriving
     * in a row show the first and queue the other two.
     */
    private void enqueuePreOrder(ItemPreOrder itemPreOrder) {
        synchronized (pendingOrders) {
            if (!preOrderShowing) {
                preOrderShowing = true;
                preOrder.postValue(itemPreOrder);
            } else {
                pendingOrders.offer(itemPreOrder);
            }
        }
    }

    /**
     * Must run on the main thread because of setValue. Posting null first resets observers before
     * the next item. With an empty queue it posts null twice and clears preOrderShowing.
     */
    public void showNextPreOrder() {
        synchronized (pendingOrders) {
            preOrder.setValue(null);
            ItemPreOrder next = pendingOrders.poll();
            preOrder.setValue(next);
            preOrderShowing = next != null;
        }
    }

    /**
     * The message reaches userOperation through the subscription made in the constructor.
     */
    private void handleUserOperation(LiveMessage2 liveMessage) {
        liveEventHub.userOperations().post(liveMessage);
    }

    public void showUserOperationTip() {
        liveEventHub.userOperations().setTipVisible(true);
    }

    public void showGiftTip() {
        liveEventHub.gifts().setTipVisible(true);
    }

    /**
     * Uses zid, not liveId. Every result goes to productResult, whether it succeeded or not.
     */
    public void loadProductList(int type) {
        liveRepository.listZooUsers(type, zid, result -> onProductListLoaded(result));
    }

    private void onProductListLoaded(Result2<List<Comment>> result) {
        productResult.setValue(result);
    }

    /**
     * The second argument to the repository is always 0.
     */
    public void loadOrderBalance(long zuid) {
        playbackRepository.getOrderBalance(zuid, 0L, result -> onBalanceLoaded(result));
    }

    private void onBalanceLoaded(Result2<OrderBalanceBean> result) {
        balanceResult.setValue(result);
    }


    /**
     * Tears down any earlier connection first so only one listener set is active. Then it
     * registers the status listener, installs the event listener, and connects last so both are in
     * place before events arrive.
     */
    public void startPush() {
        //如果zid为空，不初始化连接
        if (zid <= 0) return;

        stopPushListening();
        pushManager.registerListener(pushListener);
        pushManager.setListener(new LiveSocketManager.SocketEventAdapter() {
            @Override
            public void onStreamUrl(LiveProto.LiveUrlPush pull) {
                // Switches the bean to state 2 and posts a started status whose time is
                // preStartTime multiplied by 1000. For example, 1500 becomes 1500000.
                LivePullUrlBean url = new LivePullUrlBean(pull.getRtmpUrl(), pull.getFlvUrl(), pull.getHlsUrl(), pull.getWebrtcUrl());
                LivePlayManager.getInstance().setLivePullUrl(url);
                liveBean.setState(2);
                //直播开始通知事件
                liveStatus.postValue(new TypedValue2(2, liveBean.getPreStartTime() * 1000L));
                zooCount.postValue(liveBean.getUserCount());
            }

            @Override
            public void onMainResource(LiveProto.LiveMainResourcePush pushed) {
                // Pushes for other live ids are ignored.
                if (getLiveId() == pushed.getLiveId()) {
                    PureLiveBean.Main main = new PureLiveBean.Main();
                    main.setTitle(pushed.getTitle());
                    main.setResourceType(pushed.getResourceType());
                    main.setResourceId(pushed.getResourceId());
                    main.setPrice(pushed.getPrice());
                    main.setPic(pushed.getPic());
                    main.setStock(pushed.getStock());
                    // The protocol encodes these flags as ints, and only 1 means true.
                    main.setFlashSale(pushed.getFlashSale() == 1);
                    main.setSkuId(pushed.getSkuId());
                    main.setHasMoreSkuId(pushed.getHasMoreSkuId() == 1);
                    FlashSaleBean fsDetail = new FlashSaleBean();
                    // Count and remain arrive as longs and are narrowed to int by the casts.
                    fsDetail.setCount((int) pushed.getCount());
                    fsDetail.setPrice(pushed.getFlashSalePrice());
                    fsDetail.setLimitPurchase(pushed.getLimitPurchase() == 1);
                    fsDetail.setRemain((int) pushed.getRemain());
                    main.setFlashSaleDetail(fsDetail);
                    // setCurrentGoods runs on the main thread because it may create and start the
                    // countdown timer. The goods lists are then reloaded.
                    MainThreadPoster.instance.post(() -> showMainGoods(main));
                    loadGoodsList();
                }
            }

            private void showMainGoods(PureLiveBean.Main main) {
                setCurrentGoods(LiveCommodity.fromMain(main));
            }

            @Override
            public void onMainResourceRemoved(LiveProto.LiveRemoveMainResourcePush pushed) {
                if (getLiveId() == pushed.getLiveId()) {
                    // Posts null so observers clear the explained goods.
                    currentGoods.postValue(null);
                }
            }

            @Override
            public void onUserItemOperation(LiveProto.UserItemOperationPush pushed) {
                handleUserOperation(LiveMessage2.fromUserItemOperation(pushed));
            }

            @Override
            public void onZooCount(ZooProto.ZooCountPush pushed) {
                // The bean's count is always updated, but it is posted only once the live has
                // started.
                liveBean.setUserCount(pushed.getCount());

                if (isLiveStarted()) {
                    zooCount.postValue(pushed.getCount());
                }
            }

            @Override
            public void onZooHistory(ZooProto.ZooHistoryRes res) {
                // History messages are marked read and inserted at the front. A pending comment is
                // then sent once, if a user is logged in, and cleared.
                List<AuctionMessage> array = ZooMessageMapper.toMessageList(res);
                if (EmptyUtils.isNotEmpty(array)) {
                    for (AuctionMessage msg : array) {
                        msg.setRead(true);
                    }
                }
                zooCommentManager.insertAllMessages(0, array);

                if (!EmptyUtils.isEmpty(pendingComment) && UserSession.INSTANCE.isLoggedIn()) {
                    AuctionMessageStore.getInstance().sendText(pendingComment);
                    pendingComment = "";
                }
            }

            @Override
            public void onCommentResult(ZooProto.ZooCommentRes res, long sessionId) {
                AuctionMessage msg = ZooMessageMapper.commentToMessage(res, sessionId);
                // Only messages that are not normal are upserted into the store.
                if (!msg.isNormal()) {
                    zooCommentManager.upsertMessage(msg);
                }
            }

            @Override
            public void onShareCouponList(List<ZooMessage> messages) {
                // A push that maps to several messages is appended whole. A single message is
                // upserted when the store already holds it and appended otherwise. Appends are
                // batched into one call at the end.
                List<AuctionMessage> finished = new ArrayList<>();
                for (ZooMessage message : messages) {
                    List<AuctionMessage> messageList = ZooMessageMapper.pushToMessages(message.getPush(), message.getSessionId());
                    if (!messageList.isEmpty()) {
                        if (messageList.size() > 1) {
                            finished.addAll(messageList);
                        } else {
                            AuctionMessage last = messageList.get(0);
                            if (zooCommentManager.indexOfMessage(last) != -1) {
                                zooCommentManager.upsertMessage(last);
                            } else {
                                finished.add(last);
                            }
                        }
                    }
                }
                if (finished.size() > 0) {
                    zooCommentManager.addAllMessages(finished);
                }
            }

            @Override
            public void onCommentInvalid(ZooProto.ZooCommentInvalidPush pushed) {
                zooCommentManager.removeMessageById(pushed.getZmid());
            }

            @Override
            public void onNotice(ZooProto.NoticePush push) {
                // The push fields are stored as follows: type as count, content as caption, jump
                // type as position and jump address as label.
                LabelInfo labelInfo = new LabelInfo();
                labelInfo.setCount(push.getType());
                labelInfo.setCaption(push.getContent());
                labelInfo.setPosition(push.getJumpType());
                labelInfo.setLabel(push.getJumpAddr());
                liveNotice.postValue(labelInfo);
            }

            @Override
            public void onPreOrderInfo(ZooProto.ItemPreOrderInfo info) {
                ItemPreOrder itemPreOrder = ItemPreOrder.fromPreOrderInfo(info);
                enqueuePreOrder(itemPreOrder);
            }

            @Override
            public void onPreOrderInfoResult(ZooProto.ItemPreOrderInfoRes pushed) {
                // The response info is posted to errorMessage only when the result code is 0.
                if (pushed.getRes().getCode() == 0) {
                    errorMessage.postValue(pushed.getRes().getInfo());
                }
            }

            @Override
            public void onUserOperationResult(ZooProto.UserOperationRes res) {
                handleUserOperation(LiveMessage2.fromUserOperation(res));
            }

            @Override
            public void onGift(LiveProto.LiveGiftPush push) {
                DebugLog.debug(LOG_TAG, "onReceiveGiftPush");
                liveEventHub.gifts().post(LiveMessage2.fromLiveGift(push));
            }

            @Override
            public void onGiftSwitch(LiveProto.LiveGiftSwitchPush push) {
                postGiftSwitch(push.getGiftSwitch() == 1);
            }

            @Override
            public void onShareCoupons(LiveProto.ShareCouponsPush push) {
                ShareCoupon2 coupon = ShareCoupon2.fromPush(push);
                shareCoupons.postValue(coupon);
            }

            @Override
            public void onConnected() {
                // Posts status type 3 with time -1 and turns the gift switch off.
                liveStatus.postValue(new TypedValue2(3, -1L));
                postGiftSwitch(false);
            }

            @Override
            public void onLiveStatus(long count, int connectCount) {
                // Each status push updates the viewer count and reloads the quick comments.
                viewerCount.postValue(count);
                loadQuickComments();
            }

            @Override
            public void onClose() {
                // Posts a fixed message text through errorMessage.
                errorMessage.postValue("参与抽奖成功");
            }

            @Override
            public void onLianmai(LiveProto.Lianmai liveMsg) {
                super.onLianmai(liveMsg);
                if (liveMsg != null) {
                    // Co-streaming changes are moved to the main thread before they reach the
                    // bound model.
                    MainThreadPoster.instance.post(() -> handleLianMai(liveMsg));
                }
            }

            private void handleLianMai(LiveProto.Lianmai liveMsg) {
                onLianMaiPush(liveMsg);
            }

            @Override
            public void onLoginByOther(ZooProto.LoginByOtherPush pushed) {
            }

            @Override
            public void onReconnect() {
            }
        });
        pushManager.connect(zid);
    }

    /**
     * State 3 always hides gifts. Otherwise the detail's switch decides.
     */
    private void updateGiftVisible(int liveState, boolean giftSwitch) {
        if (liveState == 3) {
            postGiftSwitch(false);
        } else {
            postGiftSwitch(giftSwitch);
        }
    }

    /**
     * Uses postValue because it is called from both the main thread and socket callbacks.
     */
    private void postGiftSwitch(boolean giftSwitch) {
        this.giftSwitch.postValue(giftSwitch);
    }


    /**
     * Any previously bound model is destroyed before the new one replaces it.
     */
    public void bindLianMai(LianMaiViewModel lianMaiModel) {
        unbindLianMai();
        this.lianMaiModel = lianMaiModel;
    }

    public void unbindLianMai() {
        if (lianMaiModel != null) {
            lianMaiModel.onDestroy();
            lianMaiModel = null;
        }
    }

    /**
     * State 1 starts co-streaming only when both the pull URL and the user are present. State 2
     * stops it. Other states are ignored.
     */
    public void onLianMaiPush(LiveProto.Lianmai info) {
        if (info.getState() == 1) {
            if (info.getPullUrl() == null || info.getUser() == null) {
                return;
            }
            startLianMai(new LianmaiInfo(info));
        } else if (info.getState() == 2) {
            stopLianMai();
        }
    }

    /**
     * Does nothing when no model is bound, as does startLianMai.
     */
    public void stopLianMai() {
        if (lianMaiModel != null) {
            lianMaiModel.unbind();
        }
    }

    public void startLianMai(LianmaiInfo lianMaiInfo) {
        if (lianMaiModel != null) {
            lianMaiModel.bind(lianMaiInfo);
        }
    }

    private StringToggle toLiveUrls(LiveProto.LiveUrlPush pull) {
        return new StringToggle(pull.getRtmpUrl(), pull.getFlvUrl(), pull.getHlsUrl());
    }

    public void stopPushAndZoo() {
        zooCommentManager.clearAll();
        stopPushListening();
    }

    /**
     * Unregisters the same pushListener instance that startPush registered, clears the event
     * listener and disconnects.
     */
    public void stopPushListening() {
        pushManager.unregisterListener(pushListener);
        pushManager.setListener(null);
        pushManager.disconnect();
    }

    public void clearZooComments() {
        if (zooCommentManager != null) {
            zooCommentManager.clearAll();
        }
    }

    /**
     * Books the live. onFollowLoaded updates showFollowed on success, reports errors, and always
     * passes the result on to the callback.
     */
    private void requestFollow(ResultCallback<EmptyResult> callback) {
        liveRepository.bookLive(liveId, result -> onFollowLoaded(callback, result));
    }

    private void onFollowLoaded(ResultCallback callback, Result2<EmptyResult> result) {
        if (result.success) {
            showFollowed.setValue(true);
        } else {
            errorMessage.setValue(result.error.message);
        }
        callback.callback(result);
    }

    private void requestUnfollow(ResultCallback<EmptyResult> callback) {
        liveRepository.cancelBookLive(liveId, result -> onUnfollowLoaded(callback, result));
    }

    private void onUnfollowLoaded(ResultCallback callback, Result2<EmptyResult> result) {
        if (result.success) {
            showFollowed.setValue(false);
        } else {
            errorMessage.setValue(result.error.message);
        }
        callback.callback(result);
    }

    /**
     * Skipped until liveId is positive. A failed load leaves linkedCoupons unchanged.
     */
    public void loadCoupons() {
        if (liveId > 0) {
            liveRepository.listLiveCoupons(liveId, result -> onCouponsLoaded(result));
        }
    }

    private void onCouponsLoaded(Result2<List<LinkedCouponBean>> result) {
        if (result.success) {
            linkedCoupons.setValue(result.data);
        }
    }

    private void onRelatedItemsLoaded(Result2<List<Coupon>> result) {
        relatedItems.setValue(result);
    }

    /**
     * Sends the coupons to the repository for sorting. The result goes to relatedItems whether it
     * succeeded or not.
     */
    public void claimCoupons(List<LinkedCouponBean> coupons) {
        liveRepository.sortCouponDetails(coupons, result -> onRelatedItemsLoaded(result));
    }

    public void requestLiveCoupon(String couponId, long couponRuleId, ResultCallback<EmptyResult> callback) {
        liveRepository.requestLiveCoupon(liveId, couponId, couponRuleId, callback);
    }

    /**
     * Does nothing before followAnchor has produced a value. Otherwise it changes the same object
     * and sets it again to notify observers.
     */
    public void setFollowState(boolean followed) {
        FlagInfo info = followState.getValue();
        if (info != null) {
            info.setFlag(followed);
            followState.setValue(info);
        }
    }

    /**
     * Stops the countdown and drops the timer, then unregisters the two portal channels registered
     * in the constructor.
     */
    @Override
    protected void onCleared() {
        cancelCountDown();
        countDownTimer = null;
        PortalManager.getInstance().unregister(10000, this);
        PortalManager.getInstance().unregister(10001, this);
        super.onCleared();
    }

    /**
     * The text is sent the next time zoo history arrives while a user is logged in.
     */
    public void setPendingComment(String pendingComment) {
        this.pendingComment = pendingComment;
    }

    public void sendCouponShare(long activityId, ResultCallback<EmptyResult> callback) {
        liveRepository.sendCouponShare(activityId, callback);
    }

    /**
     * Creates the timer once, with 10 * 60 * 60 * 1000 = 36,000,000 ms in total and one-second
     * ticks. Cancelling before start makes every call restart it cleanly.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10 * 60 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Works on a copy so expired items can be removed while iterating. A current
                    // flash-sale item that still has stock is ticked as well.
                    ArrayList<LiveCommodity> newTimedGoods = new ArrayList<>(timedGoods);
                    if (currentGoods.getValue() != null && currentGoods.getValue().getCommodity() != null && currentGoods.getValue().getCommodity().isFlashSale() && currentGoods.getValue().getCommodity().getFlashSaleDetail().getRemain() > 0) {
                        newTimedGoods.add(currentGoods.getValue());
                    }

                    Iterator<LiveCommodity> itor = newTimedGoods.iterator();
                    while (itor.hasNext()) {
                        LiveCommodity liveCommodity = itor.next();
                        // Each tick lowers the count by one. For example, remain 3 reaches 0 on
                        // the third tick, and the item is then removed.
                        int remain = liveCommodity.getCommodity().getFlashSaleDetail().getRemain() - 1;
                        liveCommodity.getCommodity().getFlashSaleDetail().setRemain(remain);
                        if (remain <= 0) {
                            itor.remove();
                            timedGoods.remove(liveCommodity);
                            if (goodsList.getValue() != null) {
                                Iterator<LiveCommodity> iterator = goodsList.getValue().iterator();
                                while (iterator.hasNext()) {
                                    LiveCommodity commodity = iterator.next();
                                    // Every entry with the same resource id is removed from the
                                    // published list in place, and the same list is then
                                    // re-posted.
                                    if (commodity.getCommodity() != null && commodity.getCommodity().getResourceId() == liveCommodity.getCommodity().getResourceId()) {
                                        iterator.remove();
                                    }
                                }
                                goodsCount.setValue(goodsList.getValue().size());
                                goodsList.postValue(goodsList.getValue());
                            }

                            if (otherGoods.getValue() != null) {
                                Iterator<LiveCommodity> iterator = otherGoods.getValue().iterator();
                                while (iterator.hasNext()) {
                                    LiveCommodity commodity = iterator.next();
                                    if (commodity.getCommodity() != null && commodity.getCommodity().getResourceId() == liveCommodity.getCommodity().getResourceId()) {
                                        iterator.remove();
                                    }
                                }
                                otherGoods.postValue(otherGoods.getValue());
                            }

                            // Clears the explained goods once its flash sale has run out.
                            if (currentGoods.getValue() != null && currentGoods.getValue().getCommodity() != null && currentGoods.getValue().getCommodity().isFlashSale() && currentGoods.getValue().getCommodity().getFlashSaleDetail().getRemain() <= 0) {
                                setCurrentGoods(null);
                            }
                        }
                    }

                    // The timer stops when nothing is left to count down. A later setCurrentGoods
                    // or goods reload can start it again.
                    if (newTimedGoods.size() == 0) {
                        cancelCountDown();
                    }
                    tickEvent.setValue(true);

                }

                @Override
                public void onFinish() {
                }
            };
        }
        cancelCountDown();
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public CallbackLiveData<Boolean> getTickEvent() {
        return tickEvent;
    }

    /**
     * Posts the goods and starts the countdown when the item is a flash sale with stock left.
     * Passing null only clears the goods.
     */
    public void setCurrentGoods(LiveCommodity currentGoods) {
        this.currentGoods.postValue(currentGoods);
        if (currentGoods != null && currentGoods.getCommodity() != null) {
            CommodityItem item = currentGoods.getCommodity();
            if (item.isFlashSale() && item.getFlashSaleDetail().getRemain() > 0) {
                startCountDown();
            }
        }
    }

    /**
     * Notifies the room about the comment id. The result is ignored.
     */
    public void deleteComment(int commentId) {
        liveRepository.notifyLiveRoom(liveId, commentId, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {

            }
        });
    }

    /**
     * Skipped until liveId is positive. Failed loads leave the previous quick comments in place.
     */
    public void loadQuickComments() {
        long lid = liveId;
        if (lid > 0) {
            liveRepository.listChatComments(lid, 0L, result -> onQuickCommentsLoaded(result));
        }
    }

    private void onQuickCommentsLoaded(Result2<List<QuickCommentBean>> result) {
        if (result.success) {
            quickComments.setValue(result.data);
        }
    }

    /**
     * Channel 10001 restarts and 10000 refreshes, and both tear down and reconnect the socket.
     * Other channels are ignored.
     */
    @Override
    public void onReceive(int channel, Bundle data) {
        if (channel == 10001) {
            restartLive();
        } else if (channel == 10000) {
            refreshLive();
        }
    }
}
