/*
 * Runs the auction live-room screen. It loads a session through the repositories, keeps the
 * current lot and its bid rule, and publishes state to the view through the LiveData fields.
 * loadSession fetches the live bean and records the seller, auction and room ids. subscribeLive
 * then installs one socket listener and connects with roomId, and its callbacks update the current
 * snapshot, the message store, the recommendation slot and the gift and status streams.
 * loadCurrentItem builds a new BidRule (textFilter) from each lot's bid info, and the price
 * helpers delegate to it, so a lot must load first. Portal codes 10001 and 10000 reset the
 * messages and the socket and then resubscribe.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MainThreadPoster;
import cc.zenbefen.dongjia.lib.util.ResultListener;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.bid.BidRule;
import cc.zenbefen.dongjia.scene.datamodel.AuctionBidderBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionDetailItemBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveEndRecommendBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionRecommendLists;
import cc.zenbefen.dongjia.scene.datamodel.AuctionSnapshot;
import cc.zenbefen.dongjia.scene.datamodel.BalanceInfo;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.DepositPrivilege;
import cc.zenbefen.dongjia.scene.datamodel.FlagInfo;
import cc.zenbefen.dongjia.scene.datamodel.LabelInfo;
import cc.zenbefen.dongjia.scene.datamodel.LianmaiInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveImageNoticeBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendItemBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendListBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveStatusInfo;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo;
import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.datamodel.ShareCoupon2;
import cc.zenbefen.dongjia.scene.datamodel.StringToggle;
import cc.zenbefen.dongjia.scene.datamodel.TargetNumber;
import cc.zenbefen.dongjia.scene.datamodel.TargetRef;
import cc.zenbefen.dongjia.scene.datamodel.TextPair;
import cc.zenbefen.dongjia.scene.datamodel.TypedValue2;
import cc.zenbefen.dongjia.scene.datamodel.UserTradeStatus;
import cc.zenbefen.dongjia.scene.datamodel.VideoAddress;
import cc.zenbefen.dongjia.scene.datamodel.ZooMessage;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.message.AuctionMessageStore;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.scene.socket.LiveSocketManager;
import cc.zenbefen.dongjia.scene.socket.StatusListener;
import cc.zenbefen.dongjia.scene.utils.DecimalUtils;
import cc.zenbefen.dongjia.scene.utils.SelectableItemUtils;
import cc.zenbefen.dongjia.scene.utils.ZooMessageMapper;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.video.LivePullUrlBean;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements ChannelListener so the portal can deliver enter and leave events to onReceive. The
 * constructor registers this instance for codes 10000 and 10001, and onCleared unregisters both.
 */
public class AuctionLiveSessionViewModel extends DisposableViewModel
        implements ChannelListener {

    private static final String TAG = "AuctionLiveSessionViewM";
    /**
     * Time window used by canSendOffer. For 600 ms after lastGiftTime, an offer is refused only
     * while isOfferBlocked is true.
     */
    private static final long GIFT_INTERVAL_MS = 600L;

    /**
     * Receives the raw result of loadSession, success or failure. It is set after every other
     * field of that callback, so observers see the ids and sub-states already updated.
     */
    public MutableLiveData<Result2<AuctionLiveBean>> liveDetailLiveData = new MutableLiveData<>();
    /**
     * Mirrors liveBean.getBookState() == 1. loadSession sets it, and bookLiveAuction and
     * cancelBookLiveAuction change it after a successful request.
     */
    public MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    /**
     * Holds an entry count, not an audience figure. loadSession sets it from getItemCount and
     * loadAuctionContext from auction items plus effective recommendations; loadAuctionItems
     * recomputes it and the countdown timer lowers it by one per auto-removed entry.
     */
    public MutableLiveData<Integer> viewerCountLiveData = new MutableLiveData<>();
    /**
     * Set to false when loadAuctionContext starts and to true once both zipped results have been
     * combined.
     */
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public CallbackLiveData<FlagInfo> followStatusLiveData = new CallbackLiveData<>();

    public MutableLiveData<Integer> zooCountLiveData = new MutableLiveData<>();
    /**
     * Pairs the live state with the start time in milliseconds. onConnected posts state 3 with -1
     * as the time.
     */
    public MutableLiveData<TypedValue2> liveStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<LabelInfo> noticeLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveMessage2> userOperationLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveMessage2> giftLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> giftSwitchLiveData = new MutableLiveData<>();

    /**
     * Published only through applySnapshot, except that loadAuctionItems sets null when the
     * session has no lots.
     */
    public MutableLiveData<AuctionSnapshot> currentItemLiveData = new MutableLiveData<>();
    /**
     * Holds the single recommendation on show. The timer and socket pushes change the same
     * instance in place and then post it again; a null value clears the slot.
     */
    public MutableLiveData<LiveRecommendItemBean> recommendItemLiveData = new MutableLiveData<>();
    /**
     * True while a deposit is still owed on the current lot. It is also set to true when the
     * deposit lookup fails and after an offer is rejected with code 9911.
     */
    public MutableLiveData<Boolean> offerPendingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasCouponLiveData = new MutableLiveData<>();
    public MutableLiveData<String> descriptionLiveData = new MutableLiveData<>();
    public MutableLiveData<SceneAction> auctionEndLiveData = new MutableLiveData<>();
    public MutableLiveData<RouteDecision> routeLiveData = new MutableLiveData<>();
    public MutableLiveData<PaymentInfo> offerResultLiveData = new MutableLiveData<>();
    public MutableLiveData<VideoAddress> shopDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<UserTradeStatus> sellerInfoLiveData = new MutableLiveData<>();
    /**
     * Declared as MediatorLiveData but used like a plain MutableLiveData. It is true after a
     * default address is found, and false when the lookup fails with error code 0.
     */
    public MutableLiveData<Boolean> remindLiveData = new MediatorLiveData<>();

    /**
     * Receives the ids present in the newest lot list but absent from the previous one, as
     * computed by collectNewItemIds.
     */
    public MutableLiveData<Set<Long>> selectedIdsLiveData = new MutableLiveData<>();

    /**
     * True when the live bean's switch state is 1. It also decides whether loadSession fetches the
     * selected paddle.
     */
    public MutableLiveData<Boolean> autoNextLiveData = new MediatorLiveData<>();
    /**
     * Holds the selected paddle value from applySelectedIds; the same string is stored in
     * inputText.
     */
    public MutableLiveData<String> tagsLiveData = new MediatorLiveData<>();

    private final MutableLiveData<ShareCoupon2> shareCouponsLiveData = new MutableLiveData<>();
    private final MutableLiveData<AuctionLiveEndRecommendBean> endRecommendLiveData = new MutableLiveData<>();
    private final MutableLiveData<PaymentInfo> winResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveImageNoticeBean> noticeImageLiveData = new MutableLiveData<>();
    /**
     * Carries a Runnable for the page to run later. runAfterItemCheck posts one when real-name
     * authentication is needed, and loadSessionThen posts one while the session is still loading.
     */
    private final MutableLiveData<Runnable> pendingActionLiveData = new MutableLiveData<>();
    public final MutableLiveData<AuctionRecommendLists> shopInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<AuctionBidderBean> dynamicEffectLiveData = new MutableLiveData<>();
    /**
     * Pulsed with true on every one-second tick of the recommendation timer, so lists can redraw
     * their countdowns.
     */
    private final MutableLiveData<Boolean> tickLiveData = new MutableLiveData<>();
    /**
     * Set to true when the timer drops an expired entry whose autoRemove is 1 from recommendData.
     */
    private final MutableLiveData<Boolean> removeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> couponLiveData = new MutableLiveData<>();
    /**
     * Set to true around the deposit and preview requests in runAfterItemCheck and
     * loadDepositInfo, and cleared when they reply.
     */
    public final MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    private final MutableLiveData<TextPair> bottomBarLiveData = new MutableLiveData<>();

    /**
     * Set to true only when the deposit privilege reports session privilege, exempt user and first
     * prompt together.
     */
    private final MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>();


    private boolean isVisible = false;
    /**
     * Set to true by the socket refresh callback; setReady can also change it.
     */
    private boolean isReady = false;
    /**
     * Set after the first successful loadCurrentItem and never reset.
     */
    private boolean hasLoadedOnce = false;
    private AuctionLiveBean liveBean;
    private LianMaiViewModel lianmaiViewModel;

    /**
     * The latest lot list from the server.
     */
    private List<AuctionLiveAuctionItemBean> currentAuctionItems = new ArrayList<>();
    /**
     * The previous lot list. collectNewItemIds compares the new list against it before it is
     * replaced.
     */
    private List<AuctionLiveAuctionItemBean> auctionItems = new ArrayList<>();

    private boolean dynamicEffectEnabled;

    //直播间推荐位
    private LiveRecommendListBean recommendData = null;
    /**
     * Recommendation entries of type 3 with countdown flag 1 that the timer counts down. An entry
     * leaves this list when its remain reaches 0 and its autoRemove is 1.
     */
    private List<LiveRecommendItemBean> timedItems = new ArrayList<>(0);
    /**
     * At most one timer runs at a time; null means stopped, and startRecommendTimer returns early
     * while it is non-null.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Relays operation and gift events. The constructor observes both and forwards them to
     * userOperationLiveData and giftLiveData.
     */
    private SessionEvents sessionEvents = new SessionEvents(this);
    private final MutableLiveData<List<QuickCommentBean>> quickCommentsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> prizeIdLiveData = new MutableLiveData<>();

    /**
     * Wall-clock time of the last type-1 zoo message; canSendOffer measures GIFT_INTERVAL_MS from
     * it.
     */
    private long lastGiftTime = 0;

    private DepositPrivilege depositPrivilege;

    /**
     * sellerId, roomId and auctionId stay 0 until loadSession succeeds. subscribeLive needs roomId
     * > 0, refreshCoupons needs auctionId and sellerId non-zero, and loadLiveEndRecommend needs
     * sellerId > 0.
     */
    private long sellerId;
    private long roomId;
    private long auctionId;

    private SceneApiRepository repository;
    private LiveRepository auctionRepository;
    private AddressRepository addressRepository;
    private CouponService couponRepository;

    /**
     * Subscription from loadAuctionContext; onCleared disposes it.
     */
    private Disposable disposable;

    /**
     * True when the live bean's pay type is 0.
     */
    private boolean isFreeAuction;

    private AuctionSnapshot currentItem;
    /**
     * Null until the first successful loadCurrentItem. checkBid and the price helpers dereference
     * it directly, and only canIncrease and canDecrease test it for null.
     */
    private BidRule textFilter;
    /**
     * Assigned as soon as loadCurrentItem is called, before its request returns. It is zeroed by
     * resetSession and by zid status 4.
     */
    private long currentItemId;

    private LiveSocketManager liveStreamManager;
    private AuctionMessageStore commentManager;
    /**
     * Socket status listener that routes each status to handleZidStatus. subscribeLive registers
     * it and disconnectSocket unregisters it.
     */
    private StatusListener liveUrlListener;
    private long sessionId;
    /**
     * Paddle number sent with comments. It is set from applySelectedIds, and getInputText returns
     * "" when it is null.
     */
    private String inputText;

    /**
     * Filled by the live-address request in loadSession or loadShopDetailCached, and reused so
     * later openings skip the request.
     */
    private VideoAddress cachedShopDetail;

    /**
     * The repositories share the inherited disposables. The constructor also registers for both
     * portal codes and starts the shop-detail request, so shopInfoLiveData can fill before any
     * session loads.
     */
    public AuctionLiveSessionViewModel() {
        this.repository = SceneApiRepository.create(disposables);
        this.auctionRepository = LiveRepository.create(disposables);
        this.addressRepository = AddressRepository.create(disposables);
        this.couponRepository = CouponService.create(disposables);
        this.liveStreamManager = LiveSocketManager.getInstance();
        this.commentManager = AuctionMessageStore.getInstance();

        setDynamicEffectEnabled(ServiceFactory.create(UserService.class).isShowBidderAnimation());
        liveUrlListener = this::handleZidStatus;
        PortalManager.getInstance().register(10000, this);
        PortalManager.getInstance().register(10001, this);

        loadShopDetail();

        sessionEvents.getOperationEvent().observe(this::postUserOperation);
        sessionEvents.getGiftEvent().observe(this::postGiftPush);
    }

    public long getAuctionId() {
        return auctionId;
    }

    public long getRoomId() {
        return roomId;
    }

    /**
     * Status 2 sends a lianmai quit when an auction id is known. It then refreshes the current lot
     * over the socket, or reloads the whole session through applyLiveBean when no lot is selected,
     * and clears the message store and asks for a countdown. Status 99 only logs a tracking event
     * with status 0. Status 4 forgets the current lot.
     */
    private void handleZidStatus(int status) {
        if (status == 2) {
            if (auctionId > 0) {
                liveStreamManager.sendLianmaiQuit(auctionId);
            }
            if (currentItemId > 0) {
                fetchAuctionDetail(currentItemId);
            } else {
                repository.loadAuctionLive(sessionId, this::applyLiveBean);
            }
            EventTracker.create().setPageName("response_zid")
                    .addProperty("zid", roomId)
                    .addProperty("status", 1)
                    .send();
            commentManager.clearAll();
            commentManager.requestCountdownForFirst();
        } else if (status == 99) {
            EventTracker.create().setPageName("response_zid")
                    .addProperty("zid", roomId)
                    .addProperty("status", 0)
                    .send();
        } else if (status == 4) {
            // With the id at 0, switchItem reloads whatever id it receives, and onAuctionStart
            // treats any pushed iid as a new lot.
            currentItemId = 0;
        }
    }

    /**
     * A lighter reload than loadSession. It updates the gift switch and lianmai and loads a lot,
     * but does not store the bean or its ids. When the current id is 0 or less, it falls back to
     * the first item: with items [iid 7, iid 9] it loads 7.
     */
    private void applyLiveBean(Result2 result) {
        if (result.success) {
            AuctionLiveBean bean = (AuctionLiveBean) result.data;
            postAuctionStatus(bean.getState(), ((AuctionLiveBean) result.data).isGiftOn());
            long itemId = bean.getCurrentItemId();
            if (itemId <= 0) {
                if (bean.getItems() != null && !bean.getItems().isEmpty()) {
                    itemId = bean.getItems().get(0).getIid();
                }
            }
            if (((AuctionLiveBean) result.data).getLianmai() != null) {
                applyLianmai(((AuctionLiveBean) result.data).getLianmai());
            }
            if (itemId > 0) {
                loadCurrentItem(itemId);
            }
        }
    }

    private void postUserOperation(LiveMessage2 message) {
        userOperationLiveData.postValue(message);
    }

    private void postGiftPush(LiveMessage2 message) {
        giftLiveData.postValue(message);
    }

    /**
     * Returns UserSession.isCurrentUser(sellerId) and makes no request for follow status.
     */
    public boolean isFollowingSeller() {
        return UserSession.INSTANCE.isCurrentUser(sellerId);
    }

    /**
     * State 3 forces the gift switch off whatever giftOn says; any other state passes giftOn
     * through.
     */
    private void postAuctionStatus(int status, boolean giftOn) {
        if (status == 3) {
            postGiftSwitch(false);
        } else {
            postGiftSwitch(giftOn);
        }
    }

    private void postGiftSwitch(boolean on) {
        giftSwitchLiveData.postValue(on);
    }

    /**
     * Clears messages and drops the socket before subscribeLive reconnects. It then refreshes the
     * offer record, the address-based remind flag and the deposit privilege.
     */
    public void onEnterRoom() {
        resetSession();
        subscribeLive();
        loadItemLive(currentItemId);
        loadOfferRecord();
        reloadOffers();
        loadDepositPrivilege();
    }

    /**
     * Does the same reset and resubscribe as onEnterRoom without reloading user data.
     * subscribeLive does nothing while roomId is still 0.
     */
    public void onLeaveRoom() {
        resetSession();
        subscribeLive();
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public void setDynamicEffectEnabled(boolean enabled) {
        this.dynamicEffectEnabled = enabled;
    }

    public LiveData<ShareCoupon2> getShareCouponsLiveData() {
        return shareCouponsLiveData;
    }

    public LiveData<AuctionLiveEndRecommendBean> getEndRecommendLiveData() {
        return endRecommendLiveData;
    }

    public LiveData<PaymentInfo> getWinResultLiveData() {
        return winResultLiveData;
    }

    public LiveData<LiveImageNoticeBean> getNoticeImageLiveData() {
        return noticeImageLiveData;
    }

    public MutableLiveData<Runnable> getPendingActionLiveData() {
        return pendingActionLiveData;
    }

    public LiveData<AuctionBidderBean> getDynamicEffectLiveData() {
        return dynamicEffectLiveData;
    }

    public LiveData<Boolean> getCouponLiveData() {
        return couponLiveData;
    }

    public LiveData<TextPair> getBottomBarLiveData() {
        return bottomBarLiveData;
    }

    public LiveData<List<QuickCommentBean>> getQuickCommentsLiveData() {
        return quickCommentsLiveData;
    }

    public LiveData<Long> getPrizeIdLiveData() {
        return prizeIdLiveData;
    }

    /**
     * Removes both portal registrations, disposes the zip subscription and stops the
     * recommendation timer before the base class clears its disposables.
     */
    @Override
    protected void onCleared() {
        PortalManager.getInstance().unregister(10000, this);
        PortalManager.getInstance().unregister(10001, this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        cancelRecommendTimer();
        super.onCleared();
    }

    /**
     * A userId of 0 is ignored. For the current user, a followed flag is published without a
     * request. Otherwise UserService answers with a Bundle whose "followed" flag defaults to
     * false, and whose "buttonText" falls back to the text matching that flag.
     */
    public void followSeller(Activity activity, long userId) {
        if (userId == 0) return;
        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            FlagInfo flagInfo = new FlagInfo();
            flagInfo.setFlag(true);
            flagInfo.setText("已关注");
            followStatusLiveData.setValue(flagInfo);
            return;
        }
        ServiceFactory.create(UserService.class).getFollowStatus(activity, userId, new Callback2() {
            @Override
            public void callback(Object o) {
                applyFollowStatus((Bundle) o);
            }

            private void applyFollowStatus(Bundle bundle) {
                FlagInfo flagInfo = new FlagInfo();
                flagInfo.setFlag(bundle.getBoolean("followed", false));
                flagInfo.setText(bundle.getString("buttonText", flagInfo.isFlag() ? "已关注" : "关注"));
                followStatusLiveData.setValue(flagInfo);
            }
        });
    }

    /**
     * The id is stored even when negative, because loadSessionThen reuses the stored value. A
     * negative id then returns without any request.
     */
    public void loadSession(long sessionId) {
        this.sessionId = sessionId;
        if (sessionId < 0) {
            return;
        }
        repository.loadAuctionLive(sessionId, new ResultCallback<AuctionLiveBean>() {
            @Override
            public void callback(Result2<AuctionLiveBean> result) {
                if (result.success) {
                    liveBean = result.data;
                    postAuctionStatus(result.data.getState(), result.data.isGiftOn());

                    // The ids must be set before subscribeLive, which returns early when roomId <=
                    // 0 and otherwise connects to roomId.
                    sellerId = liveBean.getSellerId();
                    auctionId = liveBean.getAuctionId();
                    roomId = liveBean.getRoomId();
                    subscribeLive();

                    boolean autoNextOn = liveBean.getSwitchState() == 1;
                    autoNextLiveData.setValue(autoNextOn);

                    isFreeAuction = liveBean.getPayType() == 0;

                    // Offer record, address, paddle and deposit-privilege requests run only for a
                    // logged-in user; the paddle request also needs auto-next on.
                    if (UserSession.INSTANCE.isLoggedIn()) {
                        loadOfferRecord();
                        reloadOffers();
                        if (autoNextOn) {
                            loadSelectedPaddle();
                        }
                        loadDepositPrivilege();
                    }

                    // Falls back to the first listed item when the bean names no current lot, the
                    // same rule applyLiveBean uses.
                    long itemId = liveBean.getCurrentItemId();
                    if (itemId <= 0 && liveBean.getItems() != null && !liveBean.getItems().isEmpty()) {
                        itemId = liveBean.getItems().get(0).getIid();
                    }
                    if (itemId > 0) {
                        loadCurrentItem(itemId);

                    }
                    boolean statusOn = liveBean.getBookState() == 1;
                    statusLiveData.setValue(statusOn);

                    // Seeds the previous list with ids only, so the first collectNewItemIds call
                    // in loadAuctionContext treats these lots as already known.
                    if (liveBean.getItems() != null) {
                        auctionItems.addAll(toItemList(liveBean.getItems()));
                    }

                    noticeImageLiveData.setValue(liveBean.getImageNotice());

                    // The start time is converted from seconds to milliseconds: a startTime of 100
                    // becomes 100000.
                    liveStatusLiveData.setValue(new TypedValue2(liveBean.getState(), liveBean.getStartTime() * 1000L));

                    quickCommentsLiveData.setValue(liveBean.getQuickComments());
                    // State 2 hands the four pull URLs to the player and shows the zoo count;
                    // state 3 loads the end-of-live recommendations instead.
                    if (liveBean.getState() == 2) {
                        LivePullUrlBean videoSource = new LivePullUrlBean(
                                liveBean.getRtmpUrl(),
                                liveBean.getFlvUrl(),
                                liveBean.getHlsUrl(),
                                liveBean.getWebrtcUrl()
                        );

                        LivePlayManager.getInstance().setLivePullUrl(videoSource);
                        zooCountLiveData.setValue(liveBean.getZooCount());

                    } else if (liveBean.getState() == 3) {
                        loadLiveEndRecommend();
                    }

                    if (liveBean.getLianmai() != null) {
                        applyLianmai(liveBean.getLianmai());
                    }

                    // refreshCoupons needs the auctionId and sellerId assigned above.
                    refreshCoupons();

                    viewerCountLiveData.setValue(liveBean.getItemCount());
                } else {
                    toastLiveData.setValue(result.error.message);
                }
                liveDetailLiveData.setValue(result);
            }
        });
        // Runs regardless of the session result and only caches the address; loadShopDetailCached
        // publishes it later.
        auctionRepository.getLiveAddress(this::handleLiveDetail);
    }

    private void handleLiveDetail(Result2 result) {
        if (result.success) {
            cachedShopDetail = (VideoAddress) result.data;
        }
    }

    /**
     * Copies only the iid of each detail bean; the other item fields stay unset.
     */
    private List<AuctionLiveAuctionItemBean> toItemList(List<AuctionLiveAuctionDetailItemBean> beans) {
        List<AuctionLiveAuctionItemBean> items = new ArrayList<>();
        for (AuctionLiveAuctionDetailItemBean bean : beans) {
            AuctionLiveAuctionItemBean item = new AuctionLiveAuctionItemBean();
            item.setItemId(bean.getIid());
            items.add(item);
        }
        return items;
    }

    public AuctionLiveBean getLiveBean() {
        return liveBean;
    }

    /**
     * Each open method publishes a RouteDecision for the page. The first flag comes from
     * isLiveRoomVideo, which is true only in live state 2.
     */
    public void openSellerPage() {
        Router router = Router.create().toUserHome(getSellerId());
        RouteDecision decision = new RouteDecision(isLiveRoomVideo(), false, router);
        routeLiveData.setValue(decision);
    }

    public void openItemPage(long itemId) {
        Router router = Router.create().toAuctionDetail(itemId);
        RouteDecision decision = new RouteDecision(isLiveRoomVideo(), false, router);
        routeLiveData.setValue(decision);
    }

    public void openProfilePage(long userId) {
        Router router = Router.create().toUserProfile(userId);
        RouteDecision decision = new RouteDecision(isLiveRoomVideo(), false, router);
        routeLiveData.setValue(decision);
    }

    public void openRouteByUrl(String url) {
        Router router = Router.create().toUrl(url);
        RouteDecision decision = new RouteDecision(isLiveRoomVideo(), false, router);
        routeLiveData.setValue(decision);
    }

    public void openLiveItemPage(long liveId, long itemId) {
        Router router = Router.create().toLiveItem(liveId, itemId, 1);
        RouteDecision decision = new RouteDecision(isLiveRoomVideo(), false, router);
        routeLiveData.setValue(decision);
    }

    public void openRouteByType(int type, String route) {

        Router router = Router.create().toTarget(type, route);
        // types 31 and 19 never take the video room flag
        boolean isSpecialType = type == 31 || type == 19;
        RouteDecision decision = new RouteDecision(isLiveRoomVideo() && !isSpecialType, false, router);
        routeLiveData.setValue(decision);
    }

    /**
     * Unlike the other open methods, this one passes false for the first flag whatever the live
     * state.
     */
    public void openUrlPage(String url) {
        Router router = Router.create().toUrl(url);
        RouteDecision decision = new RouteDecision(false, false, router);
        routeLiveData.setValue(decision);
    }


    public void openLiveRoomPage() {
        Router router = Router.create().toLiveRoom();
        RouteDecision decision = new RouteDecision(isLiveRoomVideo(), false, router);
        routeLiveData.setValue(decision);
    }

    /**
     * Zip emits once both sources have emitted. onErrorReturn turns a failure into an unsuccessful
     * Result2, so a single failed source still produces a combined result. The work happens inside
     * combineResults, which is why the subscriber is empty. Example: 4 lots plus a recommendation
     * count of 3 gives 7.
     */
    public void loadAuctionContext() {
        loadingLiveData.setValue(false);
        disposable = Observable.zip(observeLiveDetail(), observeRecommend(), new BiFunction() {
            @Override
            public Object apply(Object o, Object o2) throws Exception {
                return combineResults((Result2<List<AuctionLiveAuctionItemBean>>) o, (Result2<LiveRecommendListBean>) o2);
            }

            private Object combineResults(Result2<List<AuctionLiveAuctionItemBean>> liveDetail, Result2<LiveRecommendListBean> liveRecommendList) throws Exception {
                int count = 0;
                if (liveDetail.success && liveDetail.data != null) {
                    currentAuctionItems = liveDetail.data;
                    // Must run before auctionItems is overwritten, since it compares against the
                    // previous list.
                    collectNewItemIds(currentAuctionItems, auctionItems);
                    auctionItems.clear();
                    auctionItems.addAll(currentAuctionItems);
                    count += currentAuctionItems.size();
                }

                if (liveRecommendList.success && liveRecommendList.data != null) {
                    applyRecommendList(liveRecommendList.data);
                    // applyRecommendList has just set this count to the number of entries of types
                    // 1 to 3. If the list was null, the bean keeps the count it arrived with.
                    count += recommendData.getCount();
                }

                viewerCountLiveData.setValue(count);
                loadingLiveData.setValue(true);
                return new Object();
            }

        }).compose(RxTransformers.ioToMain())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                });
    }

    /**
     * Wraps the callback request: emitter::onNext forwards the repository result as the single
     * value.
     */
    private Observable<Result2<List<AuctionLiveAuctionItemBean>>> observeLiveDetail() {
        return Observable.<Result2<List<AuctionLiveAuctionItemBean>>>create(emitter -> fetchLiveDetail(emitter))
                .onErrorReturn(throwable -> loadErrorResult(throwable));
    }

    private void fetchLiveDetail(ObservableEmitter emitter) throws Exception {
        repository.loadAuctionSessionItems(sessionId, emitter::onNext);
    }

    /**
     * Produces a failed result with no payload; combineResults tests success before reading data.
     */
    private static Result2 loadErrorResult(Throwable throwable) throws Exception {
        return new Result2<>(false, null, null, null);
    }

    /**
     * 商品推荐数据
     */
    private Observable<Result2<LiveRecommendListBean>> observeRecommend() {
        // Same wrapping as observeLiveDetail, for the session detail that carries the
        // recommendation list.
        return Observable.<Result2<LiveRecommendListBean>>create(emitter -> fetchRecommend(emitter))
                .onErrorReturn(throwable -> recommendErrorResult(throwable));
    }

    private void fetchRecommend(ObservableEmitter emitter) throws Exception {
        repository.loadSessionDetail(sessionId, emitter::onNext);
    }

    private static Result2 recommendErrorResult(Throwable throwable) throws Exception {
        return new Result2<>(false, null, null, null);
    }

    /**
     * Refreshes the lots and keeps the recommendation share of the count. It subtracts the old lot
     * count from the published total, then adds the new lot count. Example: total 7 with 4 old
     * lots leaves 3; 5 new lots publish 8. An empty list clears the current lot, and otherwise the
     * first lot is loaded.
     */
    private void loadAuctionItems() {
        repository.loadAuctionSessionItems(sessionId, new ResultCallback<List<AuctionLiveAuctionItemBean>>() {
            @Override
            public void callback(Result2<List<AuctionLiveAuctionItemBean>> result) {
                // Falls back to 0 when no count has been published yet.
                int recommendCount = viewerCountLiveData.getValue() != null ? viewerCountLiveData.getValue() - currentAuctionItems.size() : 0;
                if (result.success && result.data != null) {
                    currentAuctionItems = result.data;
                    collectNewItemIds(currentAuctionItems, auctionItems);
                    auctionItems.clear();
                    auctionItems.addAll(currentAuctionItems);

                    if (currentAuctionItems.size() > 0) {
                        AuctionLiveAuctionItemBean itemBean = currentAuctionItems.get(0);
                        loadCurrentItem(itemBean.getItemId());
                    } else {
                        currentItem = null;
                        currentItemLiveData.setValue(null);
                    }

                    viewerCountLiveData.setValue(recommendCount + currentAuctionItems.size());
                }
            }
        });
    }

    /**
     * 直播间推荐位
     */
    private void applyRecommendList(LiveRecommendListBean data) {
        // Keeps only entries of types 1 to 3 and gives each a one-based index by position among
        // the kept entries. The count is set before any top entry is added. The last entry with
        // top flag 1 is copied to the front when its sort is above 1, so it appears twice.
        // Example: [A type 1, B type 5, C type 3 top sort 2] gives indices A=1 and C=2, count 2,
        // and list [C, A, C].
        recommendData = data;
        if (recommendData.getList() == null) {
            return;
        }
        List<LiveRecommendItemBean> effectiveItems = new ArrayList<>();
        LiveRecommendItemBean topItem = null;
        // Rebuilt from the new list on each call, so entries from an earlier list stop being
        // counted down.
        timedItems.clear();
        for (LiveRecommendItemBean item : recommendData.getList()) {
            if (item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
                effectiveItems.add(item);
                item.setIndex(effectiveItems.size());

                if (item.getTopFlag() == 1) {
                    topItem = item;
                }

                if (item.getType() == 3 && item.getCountdownFlag() == 1) {
                    timedItems.add(item);
                }
            }
        }
        recommendData.setCount(effectiveItems.size());
        if (topItem != null && topItem.getSort() > 1) {
            effectiveItems.add(0, topItem);
        }
        recommendData.setList(effectiveItems);

        if (timedItems.size() > 0) {
            startRecommendTimer();
        }
    }

    /**
     * Runs for 10 hours (60*60*1000*10 = 36,000,000 ms) with a one-second tick, and onFinish does
     * nothing. Each tick counts down the shown recommendation and every entry in timedItems, marks
     * entries that reach zero with status 2, and drops those with autoRemove 1.
     */
    private void startRecommendTimer() {
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CountDownTimer(60 * 60 * 1000 * 10L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                boolean needTick = false;
                if (recommendItemLiveData.getValue() != null) {
                    LiveRecommendItemBean item = recommendItemLiveData.getValue();
                    if (item.getType() == 3 && item.getCountdownFlag() == 1) {
                        // Remain never goes below 0: a remain of 1 becomes 0, and the entry gets
                        // status 2 on that tick.
                        long seckillTick = Math.max(item.getRemain() - 1l, 0);
                        item.setRemain(seckillTick);
                        if (seckillTick == 0) {
                            item.setStatus(2);
                            // A finished countdown in the slot no longer keeps the timer alive.
                            needTick = false;
                        } else {
                            needTick = true;
                        }
                        postRecommendItem(item);
                    }
                }

                Iterator<LiveRecommendItemBean> iterator = timedItems.iterator();

                while (iterator.hasNext()) {
                    LiveRecommendItemBean item = iterator.next();
                    long tick = Math.max(item.getRemain() - 1l, 0l);
                    item.setRemain(tick);
                    if (tick == 0) {
                        item.setStatus(2);
                        if (item.getAutoRemove() == 1) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while the same loop walks
                            // timedItems.
                            iterator.remove();

                            // The visible list and the count change only when a non-empty
                            // recommendation list exists; otherwise the entry just leaves
                            // timedItems.
                            if (recommendData != null && recommendData.getList() != null && recommendData.getList().size() > 0) {
                                recommendData.getList().remove(item);

                                // Example: a published count of 8 becomes 7 for the removed entry.
                                int count = getViewerCount() - 1;
                                viewerCountLiveData.setValue(count);
                                removeLiveData.setValue(true);
                            }
                        }
                    }
                }

                // Stops only when no timed entries remain and the slot's countdown did not need
                // this tick.
                if (timedItems.size() == 0) {
                    if (!needTick) {
                        cancelRecommendTimer();
                    }
                }
                // Runs on every tick, including the one that cancelled the timer.
                tickLiveData.setValue(true);
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * Resetting to null lets startRecommendTimer create a new timer later.
     */
    private void cancelRecommendTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Publishes only on success; a failed request leaves shopInfoLiveData unchanged.
     */
    public void loadShopDetail() {
        repository.loadMyAuctionPage(new ResultCallback<AuctionRecommendLists>() {
            @Override
            public void callback(Result2<AuctionRecommendLists> result) {
                if (result.success) {
                    shopInfoLiveData.setValue(result.data);
                }

            }
        });

    }

    public void setPush(long itemId, ResultCallback<EmptyResult> callback) {
        repository.setPush(itemId, callback);
    }

    public void cancelPush(long itemId, ResultCallback<EmptyResult> callback) {
        repository.cancelPush(itemId, callback);
    }

    /**
     * Clears the lot list in place and drops the recommendation data; auctionItems and timedItems
     * are left as they are.
     */
    public void clearItems() {
        currentAuctionItems.clear();
        recommendData = null;
    }

    public TypedValue2 getLiveStatus() {
        return liveStatusLiveData.getValue();
    }

    public void clearSelectedIds() {
        selectedIdsLiveData.setValue(null);
    }

    /**
     * Also returns true while no live bean has loaded.
     */
    public boolean isLiveEnded() {
        return getLiveBean() == null || getLiveBean().getState() == 3;
    }

    public boolean isFreeAuction() {
        return this.isFreeAuction;
    }

    public AuctionSnapshot getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns 0 when nothing has been published yet.
     */
    public int getViewerCount() {
        return viewerCountLiveData.getValue() == null ? 0 : viewerCountLiveData.getValue().intValue();
    }

    public String getInputText() {
        return inputText == null ? "" : inputText;
    }

    public void setInputText(String contents) {
        inputText = contents;
    }

    public long getSellerId() {
        return sellerId;
    }

    /**
     * Serves the cached address without a request when one exists. Otherwise it fetches the
     * address, caches it and publishes it, or shows a toast with the error.
     */
    public void loadShopDetailCached() {
        if (cachedShopDetail == null) {
            auctionRepository.getLiveAddress(this::onShopDetailLoaded);
        } else {
            shopDetailLiveData.setValue(cachedShopDetail);
        }
    }

    private void onShopDetailLoaded(Result2 result) {
        if (result.success) {
            cachedShopDetail = (VideoAddress) result.data;
            shopDetailLiveData.setValue(cachedShopDetail);
        } else {
            toastLiveData.setValue(result.error.message);
        }
    }

    /**
     * True only in live state 2; the open methods and onZooCount depend on it.
     */
    public boolean isLiveRoomVideo() {
        return liveBean != null && liveBean.getState() == 2;
    }

    /**
     * Reads the book state, the same field that statusLiveData mirrors and that toggleRemind
     * branches on.
     */
    public boolean isBidPaidMode() {
        return liveBean != null && liveBean.getBookState() == 1;
    }

    /**
     * True when the switch state is 1, the same test loadSession uses for autoNextLiveData.
     */
    public boolean isAuctionRunning() {
        return liveBean != null && liveBean.getSwitchState() == 1;
    }

    public boolean hasFollowed() {
        return followStatusLiveData.getValue() != null && followStatusLiveData.getValue().isFlag();
    }

    public boolean isRemindChecked() {
        return remindLiveData.getValue() != null && remindLiveData.getValue();
    }

    public boolean isOfferPending() {
        return offerPendingLiveData.getValue() != null && offerPendingLiveData.getValue();
    }

    public void clearOfferPending() {
        offerPendingLiveData.setValue(false);
    }

    /**
     * Checks the deposit for totalAmount. Nothing is owed when the payment info says toPay <= 0,
     * and then the callback runs; otherwise winResultLiveData receives the payment info. With
     * real-name authentication required, that decision is wrapped in a Runnable posted to
     * pendingActionLiveData. Example: toPay 0 runs the callback, toPay 500 shows payment. A null
     * payment info counts as owing.
     */
    public void runAfterItemCheck(final long totalAmount, final Runnable callback) {
        loadingFlag.setValue(true);
        repository.loadUserDeposit(totalAmount, result -> {
            loadingFlag.setValue(false);
            if (result.success) {
                PaymentInfo paymentInfo = result.data;
                boolean noMoneyDeposit = paymentInfo != null && paymentInfo.getToPayAmount() <= 0;
                boolean needRealNameAuth = paymentInfo != null && paymentInfo.isNeedRealNameAuth();
                if (paymentInfo != null) {
                    paymentInfo.setTotalAmount(totalAmount);
                }
                if (needRealNameAuth) {
                    pendingActionLiveData.setValue(() -> {
                        if (!noMoneyDeposit) {
                            winResultLiveData.setValue(result.data);
                        } else {
                            callback.run();
                        }
                    });
                } else {
                    if (!noMoneyDeposit) {
                        winResultLiveData.setValue(result.data);
                    } else {
                        callback.run();
                    }
                }
            } else {
                toastLiveData.setValue(result.error.message);
            }
        });
    }

    /**
     * Does nothing without a current lot. On success the listener gets the payment info, which may
     * be null; on failure only a toast appears and the listener is not called.
     */
    public void fetchPaymentInfo(final ResultListener<PaymentInfo> callback) {
        if (currentItemId <= 0) return;
        repository.loadUserDeposit(currentItemId, result -> {
            loadingFlag.setValue(false);
            if (result.success) {
                PaymentInfo paymentInfo = result.data;
                if (paymentInfo != null) {
                    paymentInfo.setTotalAmount(currentItemId);
                }
                callback.onResult(paymentInfo);
            } else {
                toastLiveData.setValue(result.error.message);
            }
        });
    }

    /**
     * A positive realAmount passes the balanceId to the callback. Otherwise the deposit was
     * covered by the exemption, so the pending flag is cleared, a toast is shown and the callback
     * gets null. A failed request shows only a toast.
     */
    public void loadDepositInfo(long id, final cc.zenbefen.dongjia.scene.utils.ResultCallback<String> callback) {
        loadingFlag.setValue(true);
        repository.loadItemPreview(id, result -> {
            loadingFlag.setValue(false);
            if (result.success) {
                BalanceInfo balanceInfo = result.data;
                if (balanceInfo.realAmount > 0) {
                    callback.callback(balanceInfo.balanceId);
                } else {
                    clearOfferPending();
                    toastLiveData.setValue("已从免保金额扣除，竞拍愉快");
                    callback.callback(null);
                }
            } else {
                toastLiveData.setValue(result.error.message);
            }
        });
    }

    /**
     * Publishes the user's trade status on success and ignores failures.
     */
    public void loadOfferRecord() {
        repository.loadUserAuctionInfo(result -> {
            if (result.success) {
                sellerInfoLiveData.setValue(result.data);
            }
        });
    }

    /**
     * Ids of 0 or less are ignored. The pending flag becomes the opposite of nothing-owed, so a
     * null payment info or a failed request both leave it true.
     */
    private void loadItemLive(long itemId) {
        if (itemId <= 0) return;
        repository.loadUserDeposit(itemId, result -> {
            if (result.success) {
                PaymentInfo paymentInfo = result.data;
                boolean noMoneyDeposit = paymentInfo != null && paymentInfo.getToPayAmount() <= 0;
                if (paymentInfo != null) {
                    paymentInfo.setTotalAmount(itemId);
                }
                offerPendingLiveData.setValue(!noMoneyDeposit);
            } else {
                offerPendingLiveData.setValue(true);
            }
        });
    }

    /**
     * All three privilege flags must hold before readyLiveData fires. depositPrivilege is stored
     * on any success for isDepositRequired.
     */
    public void loadDepositPrivilege() {
        repository.loadSessionFilter(sessionId, 0,
                new ResultCallback<DepositPrivilege>() {
                    @Override
                    public void callback(Result2<DepositPrivilege> result) {
                        if (result.success) {
                            depositPrivilege = result.data;
                            if (depositPrivilege.isSessionPrivilege()
                                    && depositPrivilege.isDepositExemptUser()
                                    && depositPrivilege.isDepositExemptFirstPrompt()) {
                                readyLiveData.setValue(true);
                            }
                        }
                    }
                });
    }

    /**
     * False while no privilege has loaded.
     */
    public boolean isDepositRequired() {
        return depositPrivilege != null && depositPrivilege.isSessionPrivilege() && !depositPrivilege.isDepositExemptUser();
    }


    /**
     * On an invalid bid the BidRule's error message is shown as a toast.
     */
    public boolean checkBid(String bidPrice) {
        if (textFilter.isValidBid(bidPrice)) {
            return true;
        }

        toastLiveData.setValue(textFilter.getErrorMessage());
        return false;
    }

    public boolean hasIncrement(String bidPrice) {
        return textFilter.hasIncrement(bidPrice);
    }

    public String resolveBidPrice(String bidPrice) {
        return textFilter.resolveBidPrice(bidPrice);
    }

    public String computeNextPrice(String bidPrice) {
        return textFilter.computeNextPrice(bidPrice);
    }

    public boolean isAboveMinimum(String bidPrice) {
        return textFilter.isAboveMinimum(bidPrice);
    }

    public String getDisplayPrice(String display) {
        return textFilter.getDisplayPrice(display);
    }

    public String computeNextAddPrice(String askPrice) {
        return textFilter.computeNextAddPrice(askPrice);
    }

    /**
     * Bases the next price on askPrice only when the snapshot has a non-empty user price other
     * than "0". Otherwise BidRule computes from a null base.
     */
    public String nextAddPrice(String askPrice) {
        AuctionSnapshot snapshot = currentItemLiveData.getValue();
        if (snapshot != null && EmptyUtils.isNotEmpty(snapshot.getUserPrice()) && !DecimalUtils.equalTo(snapshot.getUserPrice(), "0")) {
            return textFilter.computeNextAddPrice(askPrice);
        }
        return textFilter.computeNextAddPrice(null);
    }

    /**
     * Attaches the stored paddle number when one is set; otherwise the comment is sent as plain
     * text.
     */
    public void sendComment(String comment) {
        if (EmptyUtils.isNotEmpty(getInputText())) {
            commentManager.sendTextWithExtra(comment, getInputText());
        } else {
            commentManager.sendText(comment);
        }
    }

    /**
     * Always false once the BidRule reports the auction as started.
     */
    public boolean isInvalidIncrement(String value) {
        if (textFilter.isStarted()) return false;
        return textFilter.isIncrementInvalid(value);
    }

    /**
     * Price step 2 returns the snapshot's user price in place of askPrice. Needs a loaded current
     * lot.
     */
    public String resolveUserPrice(String askPrice) {
        if (currentItem.getPriceStep() == 2) {
            return currentItem.getUserPrice();
        }
        return askPrice;
    }

    /**
     * The empty callback means only remindLiveData changes.
     */
    public void reloadOffers() {
        loadDefaultAddress(() -> {
        });
    }

    public boolean hasRemindValue() {
        return remindLiveData.getValue() != null;
    }

    /**
     * Error code 0 counts as "no address yet": the flag becomes false and the callback still runs.
     * Any other error shows a toast and the callback is skipped.
     */
    public void loadDefaultAddress(final Runnable callback) {
        addressRepository.getDefaultAddress(0, result -> {
            if (result.success) {
                remindLiveData.setValue(true);
                callback.run();
            } else {
                if (result.error.code == 0) {
                    remindLiveData.setValue(false);
                    callback.run();
                } else {
                    toastLiveData.setValue(result.error.message);
                }
            }
        });
    }

    /**
     * A booked live is cancelled and an unbooked one is booked. The listener fires only on
     * success, with the new book state.
     */
    public void toggleRemind(final ResultListener<Boolean> callback) {
        if (isBidPaidMode()) {
            cancelBookLiveAuction(result2 -> notifyCancelBook(callback, result2));
        } else {
            bookLiveAuction(result2 -> notifyBook(callback, result2));
        }
    }

    /**
     * Reports false after a successful cancellation; failures do not reach the listener.
     */
    private static void notifyCancelBook(final ResultListener<Boolean> callback, Result2<EmptyResult> result2) {
        if (result2.success) {
            callback.onResult(false);
        }
    }

    private static void notifyBook(final ResultListener<Boolean> callback, Result2<EmptyResult> result2) {
        if (result2.success) {
            callback.onResult(true);
        }
    }

    /**
     * Needs a loaded liveBean, whose book state it updates. The result is forwarded to the
     * callback whether it succeeded or not.
     */
    private void bookLiveAuction(final ResultCallback<EmptyResult> callback) {
        auctionRepository.bookLive(auctionId, result -> {
            if (result.success) {
                liveBean.setBookState(1);
                statusLiveData.setValue(true);
            } else {
                toastLiveData.setValue(result.error.message);
            }
            callback.callback(result);
        });
    }

    private void cancelBookLiveAuction(final ResultCallback<EmptyResult> callback) {
        auctionRepository.cancelBookLive(auctionId, result -> {
            if (result.success) {
                liveBean.setBookState(0);
                statusLiveData.setValue(false);
            } else {
                toastLiveData.setValue(result.error.message);
            }
            callback.callback(result);
        });
    }

    /**
     * Does nothing until a follow status has been loaded. The stored FlagInfo is changed and set
     * back so observers are notified.
     */
    public void updateFollowFlag(boolean followed) {
        FlagInfo flagInfo = followStatusLiveData.getValue();
        if (flagInfo != null) {
            flagInfo.setFlag(followed);
            followStatusLiveData.setValue(flagInfo);
        }
    }

    /**
     * Expects a non-null snapshot and a loaded BidRule. The current price is pushed into the rule
     * before the description and bottom bar are derived, because both call resolveBidPrice.
     */
    private void applySnapshot(AuctionSnapshot value) {
        currentItemLiveData.postValue(value);
        textFilter.setCurrentPrice(value.getUserPrice());
        updateDescription(value);
        updateBottomBar(value);
    }

    /**
     * Posting a type-3 entry with countdown flag 1 starts the timer if none is running; null
     * clears the slot without touching the timer.
     */
    private void postRecommendItem(LiveRecommendItemBean value) {
        recommendItemLiveData.postValue(value);

        if (value != null && value.getType() == 3 && value.getCountdownFlag() == 1) {
            startRecommendTimer();
        }
    }

    /**
     * Applies an offer push only to the same item, with a timestamp no older than the stored one.
     * Example: stored 100 and pushed 90 is ignored; pushed 100 or 120 is applied.
     */
    private void updateRecommendOffer(AuctionProto.SessionLiveItemOfferPush offerPush) {
        LiveRecommendItemBean recommendBean = recommendItemLiveData.getValue();
        if (recommendBean != null) {
            if (recommendBean.getItemId() == offerPush.getItemId() && recommendBean.getTimestamp() <= offerPush.getTimestamp()) {
                recommendBean.setState(offerPush.getState());
                recommendBean.setCurrentPrice(offerPush.getCurrentPrice());
                recommendBean.setTimestamp(offerPush.getTimestamp());
                recommendItemLiveData.postValue(recommendBean);
            }

        }
    }

    /**
     * Copies the shared fields, then only the fields that belong to the type: current price for 1,
     * crowdfunding fields for 2, and seckill fields for 3.
     */
    private LiveRecommendItemBean toRecommendItem(AuctionProto.SessionLiveExtraItemPush itemPush) {
        LiveRecommendItemBean itemBean = new LiveRecommendItemBean();
        itemBean.setItemId(itemPush.getItemId());
        itemBean.setType(itemPush.getType());
        itemBean.setPrice(itemPush.getPrice());
        itemBean.setCover(itemPush.getCover());
        itemBean.setLiveId(itemPush.getLiveId());
        itemBean.setTitle(itemPush.getTitle());
        itemBean.setEndTime(itemPush.getEndTime());
        itemBean.setSkuId(itemPush.getSkuId());
        itemBean.setHasMoreSku(itemPush.getHasMoreSkuId() == 1 ? true : false);
        if (itemBean.getType() == 1) {
            itemBean.setCurrentPrice(itemPush.getCurrentPrice());
        } else if (itemBean.getType() == 2) {
            itemBean.setCrowdFundingAddr(itemPush.getCrowdFundingAddr());
            itemBean.setCrowdFundingAddrType(itemPush.getCrowdFundingAddrType());
            itemBean.setState(itemPush.getState());
            itemBean.setCrowdFundingPaidAmount(itemPush.getCrowdFundingPaidAmount());
            itemBean.setCrowdFundingRemainingTimes(itemPush.getCrowdFundingRemainingTimes());
            itemBean.setCrowdFundingProgress(itemPush.getCrowdFundingProgress());
        } else if (itemBean.getType() == 3) {
            itemBean.setSeckillPrice(itemPush.getSeckillPrice());
            itemBean.setStatus(itemPush.getStatus());
            itemBean.setRemain(itemPush.getRemain());
            itemBean.setStock(itemPush.getStock());
            itemBean.setCount(itemPush.getCount());
            itemBean.setSourceFlag(itemPush.getSourceFlag());
        }
        return itemBean;
    }

    /**
     * The base is the user price, or the lot price when the user price is empty. With an offer, or
     * a base of "0", the text is the next bid from BidRule; otherwise it is the base. Example: no
     * offer and price "500" shows "500".
     */
    private void updateDescription(AuctionSnapshot mItem) {
        String value;
        if (TextUtils.isEmpty(mItem.getUserPrice())) {
            value = mItem.getPrice();
        } else {
            value = mItem.getUserPrice();
        }
        if (mItem.hasOffer()) {
            descriptionLiveData.postValue(textFilter.resolveBidPrice(value));
        } else {
            if (DecimalUtils.equalTo(value, "0")) {
                descriptionLiveData.postValue(textFilter.resolveBidPrice(value));
            } else {
                descriptionLiveData.postValue(value);
            }
        }
    }

    /**
     * The first text is the next bid price and the second is its step above the base. Example:
     * with an offer on base "100" and a resolved price of "110", the pair is ("110", "10").
     * Without an offer, a base of "0" uses the resolved price for both texts. Otherwise no second
     * text is set, and nothing is posted when the first text is empty.
     */
    private void updateBottomBar(AuctionSnapshot mItem) {
        if (mItem == null) return;

        String value;
        if (TextUtils.isEmpty(mItem.getUserPrice())) {
            value = mItem.getPrice();
        } else {
            value = mItem.getUserPrice();
        }
        String mainText = value;
        String subText = null;
        if (mItem.hasOffer()) {
            mainText = textFilter.resolveBidPrice(value);
            subText = DecimalUtils.subtract(mainText, value);
        } else {
            if (DecimalUtils.equalTo(value, "0")) {
                mainText = textFilter.resolveBidPrice(value);
                subText = mainText;
            }
        }
        if (EmptyUtils.isNotEmpty(mainText)) {
            TextPair pair = new TextPair();
            pair.setFirst(mainText);
            pair.setSecond(subText);
            bottomBarLiveData.postValue(pair);
        }
    }

    /**
     * Returns a price, not a title, with the same rules as updateDescription. The difference is
     * that when the current user holds the top offer, the base price is returned unchanged.
     * Returns null with no current lot.
     */
    public String getCurrentItemTitle() {
        if (currentItem != null) {
            String startingValue;
            if (TextUtils.isEmpty(currentItem.getUserPrice())) {
                startingValue = currentItem.getPrice();
            } else {
                startingValue = currentItem.getUserPrice();
            }
            String nextValue;
            if (currentItem.hasOffer()) {
                if (UserSession.INSTANCE.isCurrentUser(currentItem.getUid())) {
                    nextValue = startingValue;
                } else {
                    nextValue = textFilter.resolveBidPrice(startingValue);
                }
            } else {
                if (DecimalUtils.equalTo(startingValue, "0")) {
                    nextValue = textFilter.resolveBidPrice(startingValue);
                } else {
                    nextValue = startingValue;
                }
            }
            return nextValue;
        }
        return null;
    }

    /**
     * Goes through sessionEvents, whose observer then posts to userOperationLiveData.
     */
    private void postGiftOperation(LiveMessage2 value) {
        sessionEvents.getOperationEvent().post(value);
    }

    /**
     * Both signals go through sessionEvents with next(true); what happens next is up to its
     * observers.
     */
    public void nextItem() {
        DebugLog.debug(TAG, "to next");
        sessionEvents.getOperationEvent().next(true);
    }

    public void skipAuction() {
        sessionEvents.getGiftEvent().next(true);
    }


    /**
     * Reloads only when the id differs from the current one.
     */
    public void switchItem(long id) {
        if (id != currentItemId) {
            loadCurrentItem(id);
        }
    }

    /**
     * True when the current snapshot's state is 1.
     */
    public boolean isPresetItem() {
        return currentItem != null && currentItem.getState() == 1;
    }

    /**
     * Ids of 0 or less are ignored. The id is stored before the request, so socket pushes compare
     * against the lot being loaded. On success the snapshot and a new BidRule replace the old
     * ones, and then tags, socket detail and deposit state are refreshed. On failure the previous
     * snapshot and rule stay in place.
     */
    private void loadCurrentItem(long id) {
        if (id <= 0) return;
        currentItemId = id;
        repository.loadItemBidInfo(id, result -> {
            if (result.success) {
                currentItem = AuctionSnapshot.fromAuctionBean(result.data);
                long lastOfferTime = currentItem.getLastOfferTime();
                int priceStep = currentItem.getPriceStep();
                String price = currentItem.getPrice();
                String cover = currentItem.getCover();
                // An empty user price is given to BidRule when no bidder uid is set.
                String userPrice = currentItem.getUid() > 0 ? currentItem.getUserPrice() : "";
                textFilter = new BidRule(lastOfferTime, priceStep, price, cover, userPrice);
                // True when the lot has a last offer time above 0.
                hasCouponLiveData.setValue(currentItem.getLastOfferTime() > 0);
                applySnapshot(currentItem);
                loadTags(currentItem.getLastOfferTime());
                fetchAuctionDetail(id);
                loadItemLive(currentItemId);
                if (!hasLoadedOnce) {
                    hasLoadedOnce = true;
                }
            }

        });
    }

    /**
     * Feeds the tag list into BidRule and then redraws the price texts. A failure with error code
     * 0 stays silent.
     */
    private void loadTags(long offerTime) {
        repository.loadLiveTags(offerTime, result -> {
            if (result.success) {
                textFilter.setAuctionItem(LiveStatusInfo.fromResponses((List) result.data));
                updateDescription(currentItem);
                applySnapshot(currentItem);
            } else if (result.error.code != 0) {
                toastLiveData.setValue(result.error.message);
            }
        });
    }

    /**
     * Only requests the detail; the reply arrives later through onAuctionDetail.
     */
    private void fetchAuctionDetail(long id) {
        liveStreamManager.getAuctionDetail(id);
    }

    /**
     * Needs roomId > 0. The status listener is registered and the single socket listener replaced
     * before connect, so no early event is missed. Socket callbacks publish with postValue, and
     * several pass through MainThreadPoster before touching recommendation or lianmai state.
     */
    public void subscribeLive() {
        if (roomId <= 0) {
            return;
        }

        liveStreamManager.registerListener(liveUrlListener);
        liveStreamManager.setListener(new LiveSocketManager.SocketEventAdapter() {
            @Override
            public void onReconnect() {
                // noop
            }

            // Needs a loaded liveBean. Setting its state to 2 makes isLiveRoomVideo true, and the
            // new status and zoo count are posted.
            @Override
            public void onStreamUrl(final LiveProto.LiveUrlPush urlPush) {
                LivePullUrlBean videoSource = new LivePullUrlBean(
                        urlPush.getRtmpUrl(),
                        urlPush.getFlvUrl(),
                        urlPush.getHlsUrl(),
                        urlPush.getWebrtcUrl()
                );

                LivePlayManager.getInstance().setLivePullUrl(videoSource);
                liveBean.setState(2);

                liveStatusLiveData.postValue(new TypedValue2(liveBean.getState(), liveBean.getStartTime() * 1000L));
                zooCountLiveData.postValue(liveBean.getZooCount());

            }

            @Override
            public void onUserItemOperation(LiveProto.UserItemOperationPush operationPush) {
                postGiftOperation(LiveMessage2.fromUserItemOperation(operationPush));
            }

            @Override
            public void onGift(LiveProto.LiveGiftPush push) {
                DebugLog.debug(TAG, "onReceiveGiftPush");
                sessionEvents.getGiftEvent().post(LiveMessage2.fromLiveGift(push));
            }

            @Override
            public void onGiftSwitch(LiveProto.LiveGiftSwitchPush push) {
                postGiftSwitch(push.getGiftSwitch() == 1);
            }

            // Posts status 3 with time -1, turns gifts off and loads the end-of-live
            // recommendations.
            @Override
            public void onConnected() {
                loadLiveEndRecommend();
                postGiftSwitch(false);
                liveStatusLiveData.postValue(new TypedValue2(3, -1L));
            }

            // Always stores the count on the bean, but publishes it only while the live room is in
            // video state 2.
            @Override
            public void onZooCount(ZooProto.ZooCountPush pushValue) {
                if (liveBean != null) {
                    liveBean.setZooCount(pushValue.getCount());
                }
                if (isLiveRoomVideo()) {
                    zooCountLiveData.postValue(pushValue.getCount());
                }
            }

            // History messages are marked read and inserted at index 0, ahead of messages already
            // held.
            @Override
            public void onZooHistory(ZooProto.ZooHistoryRes historyRes) {
                List<AuctionMessage> items = ZooMessageMapper.toMessageList(historyRes);
                if (EmptyUtils.isNotEmpty(items)) {
                    for (AuctionMessage item : items) {
                        item.setRead(true);
                    }
                }
                commentManager.insertAllMessages(0, items);
            }

            // Only results the mapper flags as not normal are written back into the store.
            @Override
            public void onCommentResult(ZooProto.ZooCommentRes zooCommentRes, long requestKey) {
                AuctionMessage item = ZooMessageMapper.commentToMessage(zooCommentRes, requestKey);
                if (!item.isNormal()) {
                    commentManager.upsertMessage(item);
                }

            }

            // Each push becomes store messages. Pushes that map to several messages are appended,
            // and single messages update a stored copy or are appended if new; all appends happen
            // in one batch at the end. Only the last ZooMsg of each push drives lot state. Type 1
            // applies the bid and may show the bidder effect, and type 5 reads "price" from the
            // ext JSON.
            @Override
            public void onShareCouponList(List<ZooMessage> list) {
                List<AuctionMessage> addedItems = new ArrayList<>();
                for (ZooMessage next : list) {
                    long zoomId = next.getSessionId();
                    ZooProto.ZooMsgPush zooMsgPush = next.getPush();
                    List<AuctionMessage> items = ZooMessageMapper.pushToMessages(zooMsgPush, zoomId);
                    if (!items.isEmpty()) {
                        if (items.size() > 1) {
                            addedItems.addAll(items);
                        } else {
                            int index = commentManager.indexOfMessage(items.get(0));
                            if (index != -1) {
                                commentManager.upsertMessage(items.get(0));
                            } else {
                                addedItems.add(items.get(0));
                            }
                        }
                    }

                    if (zooMsgPush.getMsgCount() > 0) {
                        ZooProto.ZooMsg zooMsg = zooMsgPush.getMsg(zooMsgPush.getMsgCount() - 1);
                        if (zooMsg != null) {
                            switch (zooMsg.getType()) {
                                case 1: {
                                    if (currentItem != null) {
                                        applySnapshot(currentItem.applyZooMsg(zooMsg));
                                    }

                                    if (zooMsg.hasLiveOfferDynamicEffect() && dynamicEffectEnabled) {
                                        dynamicEffectLiveData.postValue(AuctionBidderBean.fromLiveEffect(zooMsg.getLiveOfferDynamicEffect()));
                                    }
                                    // Starts the GIFT_INTERVAL_MS window checked by canSendOffer.
                                    lastGiftTime = System.currentTimeMillis();
                                }
                                break;

                                case 5: {
                                    if (currentItem != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(zooMsg.getExt());
                                            String currentPrice = jsonObject.getString("price");
                                            currentItem.setCurrentPrice(currentPrice);
                                            applySnapshot(currentItem);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }

                }
                if (addedItems.size() > 0) {
                    commentManager.addAllMessages(addedItems);
                }
            }

            @Override
            public void onCommentInvalid(ZooProto.ZooCommentInvalidPush pushValue) {
                long requestKey = pushValue.getZmid();
                commentManager.removeMessageByOtherId(requestKey);
            }

            @Override
            public void onNotice(ZooProto.NoticePush pushValue) {
                LabelInfo labelInfo = new LabelInfo();
                labelInfo.setCount(pushValue.getType());
                labelInfo.setCaption(pushValue.getContent());
                labelInfo.setPosition(pushValue.getJumpType());
                labelInfo.setLabel(pushValue.getJumpAddr());
                noticeLiveData.postValue(labelInfo);
            }

            @Override
            public void onUserOperationResult(ZooProto.UserOperationRes userOperationRes) {
                postGiftOperation(LiveMessage2.fromUserOperation(userOperationRes));
            }

            @Override
            public void onShareCoupons(LiveProto.ShareCouponsPush pushValue) {
                ShareCoupon2 coupon = ShareCoupon2.fromPush(pushValue);
                shareCouponsLiveData.postValue(coupon);
            }


            // State 5 with code 9911 removes the pending message, shows its info and marks a
            // deposit as owed. It then fetches payment info, which onOfferPayment handles. Any
            // other result is written back into the store.
            @Override
            public void onAuctionOfferResult(AuctionProto.AuctionOfferRes offerRes, long requestKey) {
                AuctionMessage item = ZooMessageMapper.offerToMessage(offerRes, requestKey);
                if (item.getState() == 5 && item.getCode() == 9911) {
                    commentManager.removeMessage(item);
                    toastLiveData.postValue(item.getInfo());
                    offerPendingLiveData.postValue(true);
                    fetchPaymentInfo(this::onOfferPayment);
                } else {
                    commentManager.upsertMessage(item);
                }
            }

            // Nothing owed clears the pending flag; otherwise the payment info is posted to
            // offerResultLiveData.
            private void onOfferPayment(PaymentInfo value) {
                boolean noMoneyDeposit = value != null && value.getToPayAmount() <= 0;
                if (noMoneyDeposit) {
                    offerPendingLiveData.postValue(false);
                } else {
                    offerResultLiveData.postValue(value);
                }
            }

            // Applies the detail to the current snapshot. The bidder effect is posted only when
            // the user setting enables it.
            @Override
            public void onAuctionDetail(AuctionProto.AuctionDetailRes auctionDetailRes) {
                if (currentItem != null) {
                    applySnapshot(currentItem.applyDetailRes(auctionDetailRes));
                }

                if (auctionDetailRes.hasOfferDynamicEffect() && dynamicEffectEnabled) {
                    dynamicEffectLiveData.postValue(AuctionBidderBean.fromAuctionEffect(auctionDetailRes.getOfferDynamicEffect()));
                }
            }


            // A different iid loads the new lot from scratch; the same iid applies the push to the
            // current snapshot.
            @Override
            public void onAuctionStart(AuctionProto.AuctionStartPush auctionStartPush) {
                if (auctionStartPush.getIid() != currentItemId) {
                    loadCurrentItem(auctionStartPush.getIid());
                } else if (currentItem != null) {
                    applySnapshot(currentItem.applyStartPush(auctionStartPush));
                }
            }

            // Posts an end action with the parsed top offer and status. Detail fields are copied
            // only when the push carries a detail.
            @Override
            public void onAuctionEnd(AuctionProto.AuctionEndPush auctionEndPush) {
                if (currentItem != null) {
                    applySnapshot(currentItem.applyEndPush(auctionEndPush));
                }
                BidRecord offer = liveStreamManager.parseBidder(auctionEndPush.getOffer());

                SceneAction.SceneActionInfo actionInfo = null;
                if (auctionEndPush.getDetail() != null) {
                    actionInfo = new SceneAction.SceneActionInfo(auctionEndPush.getDetail().getCertificateId(),
                            auctionEndPush.getDetail().getPv(),
                            auctionEndPush.getDetail().getOfferTimes(),
                            auctionEndPush.getDetail().getOfferCount(),
                            auctionEndPush.getDetail().getFirstWin(),
                            auctionEndPush.getDetail().getCraftsName(),
                            auctionEndPush.getDetail().getTitle(),
                            auctionEndPush.getDetail().getPic(),
                            auctionEndPush.getDetail().getNextItemId(),
                            auctionEndPush.getDetail().getNextItemTitle(),
                            auctionEndPush.getDetail().getNextItemCover());
                }

                auctionEndLiveData.postValue(SceneAction.createKindTwo(auctionEndPush.getIid(), offer, actionInfo, auctionEndPush.getStatus()));
            }

            // Replaces the text of the invalidated message, updates the snapshot, and posts the
            // bidder effect when enabled.
            @Override
            public void onOfferInvalid(AuctionProto.AuctionOfferInvalidPush pushValue) {
                commentManager.updateMessageText(pushValue.getZmid(), pushValue.getInfo());
                if (currentItem != null) {
                    applySnapshot(currentItem.applyOfferInvalidPush(pushValue));
                }

                if (pushValue.getOffer().hasLiveOfferDynamicEffect() && dynamicEffectEnabled) {
                    dynamicEffectLiveData.postValue(AuctionBidderBean.fromLiveEffect(pushValue.getOffer().getLiveOfferDynamicEffect()));
                }
            }

            @Override
            public void onLiveCurrentItem(AuctionProto.AuctionLiveCurrentIidPush pushValue) {
                if (currentItem != null) {
                    applySnapshot(currentItem.applyDetail(pushValue.getCurrentDetail()));
                }
            }

            // Lianmai changes are applied on the main thread.
            @Override
            public void onLianmai(LiveProto.Lianmai pushValue) {
                super.onLianmai(pushValue);
                if (pushValue != null) {
                    MainThreadPoster.instance.post(() -> handleLianmai(pushValue));
                }
            }

            private void handleLianmai(LiveProto.Lianmai push) {
                applyLianmai(push);
            }

            // Marks the view model ready and reloads the lot list, which also reloads the first
            // lot.
            @Override
            public void onRefresh() {
                super.onRefresh();
                isReady = true;
                loadAuctionItems();
            }

            // Types 1 to 3 are shown in the recommendation slot; any other type clears it. Both
            // paths run on the main thread.
            @Override
            public void onExtraItem(AuctionProto.SessionLiveExtraItemPush push) {
                super.onExtraItem(push);
                LiveRecommendItemBean itemBean = toRecommendItem(push);
                if (itemBean.getType() == 1
                        || itemBean.getType() == 2
                        || (itemBean.getType() == 3)) {
                    MainThreadPoster.instance.post(() -> handleRecommendItem(itemBean));
                } else {
                    MainThreadPoster.instance.post(this::clearRecommend);
                }
            }

            private void handleRecommendItem(LiveRecommendItemBean itemBean) {
                postRecommendItem(itemBean);
            }

            private void clearRecommend() {
                postRecommendItem(null);
            }

            @Override
            public void onExtraItemCancel(AuctionProto.SessionLiveExtraItemCancelPush push) {
                super.onExtraItemCancel(push);
                MainThreadPoster.instance.post(this::clearRecommendItem);
            }

            private void clearRecommendItem() {
                postRecommendItem(null);
            }

            @Override
            public void onMainResource(LiveProto.LiveMainResourcePush push) {
            }

            @Override
            public void onMainResourceRemoved(LiveProto.LiveRemoveMainResourcePush push) {

            }

            @Override
            public void onLiveRelated(AuctionProto.AuctionLiveRelatedPush push) {

            }

            // Updates the slot only when it shows the same type-3 item. In recommendData, only the
            // first entry with the pushed item id is updated.
            @Override
            public void onSeckill(AuctionProto.SessionLiveSeckillPush push) {
                super.onSeckill(push);
                if (recommendItemLiveData.getValue() != null) {
                    LiveRecommendItemBean itemBean = recommendItemLiveData.getValue();
                    if (itemBean.getType() == 3 && itemBean.getItemId() == push.getItemId()) {
                        itemBean.setRemain(push.getRemain());
                        itemBean.setStatus(push.getStatus());
                        itemBean.setStock(push.getStock());
                        MainThreadPoster.instance.post(() -> updateRecommend(itemBean));
                    }
                }

                if (recommendData != null) {
                    if (recommendData.getList() != null && recommendData.getList().size() > 0) {
                        for (LiveRecommendItemBean itemBean : recommendData.getList()) {
                            if (itemBean.getItemId() == push.getItemId()) {
                                itemBean.setRemain(push.getRemain());
                                itemBean.setStatus(push.getStatus());
                                itemBean.setStock(push.getStock());
                                // The entry is added on the main thread only when timedItems does
                                // not already hold it. The restart is a no-op while a timer is running.
                                MainThreadPoster.instance.post(() -> {
                                    if (itemBean.getCountdownFlag() == 1 && !timedItems.contains(itemBean)) {
                                        timedItems.add(itemBean);
                                    }
                                    restartRecommendTimer();
                                });
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onPreOrderInfo(ZooProto.ItemPreOrderInfo push) {

            }

            @Override
            public void onPreOrderInfoResult(ZooProto.ItemPreOrderInfoRes res) {

            }


            private void updateRecommend(LiveRecommendItemBean itemBean) {
                postRecommendItem(itemBean);
            }

            private void restartRecommendTimer() {
                startRecommendTimer();
            }

            // Stores the prize id, then reloads the quick comments.
            @Override
            public void onLiveStatus(long prizeId, int status) {
                prizeIdLiveData.postValue(prizeId);
                loadLiveStatus();
            }

            @Override
            public void onLoginByOther(ZooProto.LoginByOtherPush push) {

            }

            @Override
            public void onClose() {
                toastLiveData.postValue("参与抽奖成功");
            }

            // The offer is applied on the main thread, where updateRecommendOffer reads the slot.
            @Override
            public void onItemOffer(AuctionProto.SessionLiveItemOfferPush push) {
                MainThreadPoster.instance.post(() -> handleItemOffer(push));
            }

            private void handleItemOffer(AuctionProto.SessionLiveItemOfferPush push) {
                updateRecommendOffer(push);
            }
        });
        // Connecting last means every listener is in place before the first event.
        liveStreamManager.connect(roomId);
    }

    /**
     * The previous lianmai view model is destroyed before the new one is stored.
     */
    public void bindLianMai(LianMaiViewModel viewModel) {
        releaseLianmai();
        lianmaiViewModel = viewModel;
    }

    public void releaseLianmai() {
        if (lianmaiViewModel != null) {
            lianmaiViewModel.onDestroy();
            lianmaiViewModel = null;
        }
    }

    /**
     * State 1 binds only when both the pull URL and the user are present. State 2 stops playback,
     * and other states are ignored. Without a bound view model, nothing happens.
     */
    public void applyLianmai(LiveProto.Lianmai pushValue) {
        if (pushValue.getState() == 1) {
            if (pushValue.getPullUrl() != null && pushValue.getUser() != null) {
                LianmaiInfo info = new LianmaiInfo(pushValue);
                bindLianmaiInfo(info);
            }
        } else if (pushValue.getState() == 2) {
            stopLianmai();
        }
    }

    public void stopLianmai() {
        if (lianmaiViewModel != null) {
            lianmaiViewModel.stop();
        }
    }

    public void bindLianmaiInfo(LianmaiInfo info) {
        if (lianmaiViewModel != null) {
            lianmaiViewModel.bind(info);
        }
    }

    private StringToggle toLiveUrls(LiveProto.LiveUrlPush urlPush) {
        return new StringToggle(urlPush.getRtmpUrl(), urlPush.getFlvUrl(),
                urlPush.getHlsUrl());
    }

    /**
     * Clears messages, forgets the current lot and closes the socket; roomId and the other ids are
     * kept for the next subscribeLive.
     */
    public void resetSession() {
        commentManager.clearAll();
        currentItemId = 0;
        disconnectSocket();
    }

    public void closeChat() {
        if (commentManager != null) {
            commentManager.clearAll();
        }
    }

    /**
     * Both listeners are removed before disconnecting.
     */
    private void disconnectSocket() {
        liveStreamManager.unregisterListener(liveUrlListener);
        liveStreamManager.setListener(null);
        liveStreamManager.disconnect();
    }

    public boolean hasLiveBean() {
        return getLiveBean() != null;
    }

    /**
     * Compares each new id against every old id. Example: old [1, 2] and new [2, 3, 4] publish {3,
     * 4}. An empty old list marks every id as new, and an empty set is still published when
     * nothing is new.
     */
    private void collectNewItemIds(List<AuctionLiveAuctionItemBean> newItems, List<AuctionLiveAuctionItemBean> oldItems) {
        Set<Long> newIds = new HashSet<>();
        for (int i = 0; i < newItems.size(); i++) {
            AuctionLiveAuctionItemBean newItem = newItems.get(i);
            boolean isNew = true;
            for (int j = 0; j < oldItems.size(); j++) {
                AuctionLiveAuctionItemBean oldItem = oldItems.get(j);
                if (newItem.getItemId() == oldItem.getItemId()) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                newIds.add(newItem.getItemId());
            }
        }
        selectedIdsLiveData.setValue(newIds);
    }

    /**
     * Paddle requests target type 2 with the session id. With sessionId of 0 or less, nothing is
     * sent and the callback is not called.
     */
    public void loadSelections(final ResultCallback<List<NumberSelection>> callback) {
        if (sessionId > 0) {
            repository.getPaddle(new TargetRef(2, sessionId), callback);
        }
    }

    public void selectPaddle(String number, final ResultCallback<EmptyResult> callback) {
        if (sessionId > 0) {
            repository.selectPaddle(new TargetNumber(2, sessionId, number), callback);
        }
    }

    public void loadSelectedPaddle() {
        if (sessionId > 0) {
            repository.getPaddle(new TargetRef(2, sessionId), result -> applySelectedIds(result));
        }
    }

    /**
     * Publishes the selected value and keeps it as inputText only when some entry is selected; a
     * failure shows a toast.
     */
    private void applySelectedIds(Result2 result) {
        if (result.success) {
            if (SelectableItemUtils.hasSelected((List<NumberSelection>) result.data)) {
                String bid = SelectableItemUtils.getSelectedValue((List<NumberSelection>) result.data);
                setInputText(bid);
                tagsLiveData.setValue(SelectableItemUtils.getSelectedValue((List<NumberSelection>) result.data));
            }
        } else {
            toastLiveData.setValue(result.error.message);
        }
    }

    public void setLiveBean(AuctionLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public void sendCouponShare(long id, final ResultCallback<EmptyResult> callback) {
        auctionRepository.sendCouponShare(id, callback);
    }

    /**
     * Needs both a session id and a seller id above 0.
     */
    public void loadLiveEndRecommend() {
        if (sessionId > 0 && sellerId > 0) {
            repository.loadEndRecommend(sessionId, sellerId, result -> onEndRecommendLoaded(result));
        }
    }

    private void onEndRecommendLoaded(Result2 result) {
        if (result.success) {
            endRecommendLiveData.setValue((AuctionLiveEndRecommendBean) result.data);
        }
    }

    /**
     * The reply is ignored.
     */
    public void notifyLiveRoom(int type) {
        auctionRepository.notifyLiveRoom(auctionId, type, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
            }
        });
    }

    public void updateAddress(String localLocality, String phone, ResultCallback<EmptyResult> callback) {
        repository.updateAddress(localLocality, phone, callback);
    }

    /**
     * Pay type 1 gives 1 in portrait and 2 in landscape; any other pay type, or no live bean,
     * gives 0.
     */
    public int getAuctionState() {
        if (liveBean != null) {
            int payType = liveBean.getPayType();
            if (payType == 1) {
                return ScreenUtil.isPortrait() ? 1 : 2;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public List<AuctionLiveAuctionItemBean> getCurrentAuctionItems() {
        return currentAuctionItems;
    }

    public LiveRecommendListBean getRecommendData() {
        return recommendData;
    }

    public MutableLiveData<Boolean> getTickLiveData() {
        return tickLiveData;
    }

    public MutableLiveData<Boolean> getRemoveLiveData() {
        return removeLiveData;
    }

    public MutableLiveData<Boolean> getReadyLiveData() {
        return readyLiveData;
    }

    /**
     * Code 10001 enters the room and 10000 leaves it; other codes are ignored.
     */
    @Override
    public void onReceive(int callback, Bundle data) {
        if (callback == 10001) {
            onEnterRoom();
        } else if (callback == 10000) {
            onLeaveRoom();
        }
    }

    /**
     * Publishes true only for a successful, non-empty coupon list; failures and empty lists both
     * publish false.
     */
    public void refreshCoupons() {
        if (auctionId == 0 || sellerId == 0) return;
        couponRepository.getLiveSessionCoupons(auctionId, sellerId, new ResultCallback<List<Coupon>>() {
            @Override
            public void callback(Result2<List<Coupon>> result) {
                if (result.success && EmptyUtils.isNotEmpty(result.data)) {
                    couponLiveData.setValue(true);
                } else {
                    couponLiveData.setValue(false);
                }
            }
        });
    }

    /**
     * Loads the quick-comment list for the session and publishes it on success.
     */
    public void loadLiveStatus() {
        if (sessionId > 0) {
            auctionRepository.listChatComments(sessionId, 0, result -> onLiveStatusLoaded(result));
        }
    }

    private void onLiveStatusLoaded(Result2 result) {
        if (result.success) {
            quickCommentsLiveData.setValue((List<QuickCommentBean>) result.data);
        }
    }

    /**
     * True when the current lot has an offer held by someone other than the current user.
     */
    private boolean isOfferBlocked() {
        return currentItem != null && currentItem.hasOffer() && !UserSession.INSTANCE.isCurrentUser(currentItem.getUid());
    }

    /**
     * Example: blocked with the last type-1 message 300 ms ago gives false; 700 ms ago gives true;
     * not blocked gives true at any time.
     */
    public boolean canSendOffer() {
        return System.currentTimeMillis() - lastGiftTime >= GIFT_INTERVAL_MS || !isOfferBlocked();
    }

    /**
     * Adds a local warning message to the store; nothing is sent over the socket.
     */
    public void showOfferFailed() {
        AuctionMessage itemWarning = ZooMessageMapper.createFailedMessage("出价失败，当前有人出价中，请重新出价");
        commentManager.addMessage(itemWarning);
    }

    // region 直播间出价弹窗的加减价

    public String getDecreasedPrice(String price) {
        // Needs a loaded BidRule; the previous step is computed by the rule.
        return textFilter.computePreviousPrice(price);
    }

    /**
     * Only checks that a BidRule has loaded.
     */
    public boolean canIncrease(String price) {
        return textFilter != null;
    }

    public boolean canDecrease(String price) {
        return textFilter != null && textFilter.canDecrease(price);
    }

    /**
     * 加一档加多少（弹窗还没选价时从当前价加）
     */
    public String getIncreaseText(String price) {
        // When the dialog has no price yet, the base is the formatted current price. Example: a
        // base of 100 with a next price of 110 displays 10.
        String base = TextUtils.isEmpty(price) ? textFilter.getDisplayPrice(currentItem.getPrice()) : price;
        return textFilter.getDisplayPrice(DecimalUtils.subtract(textFilter.computeNextPrice(base), base));
    }

    /**
     * 减一档减多少
     */
    public String getDecreaseText(String price) {
        // The step down is the price minus the rule's previous price: 110 with a previous price of
        // 100 displays 10.
        return textFilter.getDisplayPrice(DecimalUtils.subtract(price, textFilter.computePreviousPrice(price)));
    }

    /**
     * 已到最低价不能再减时显示的幅度
     */
    public String getDecreaseDisabledText(String price) {
        // Shows the rule's interval as the step.
        return textFilter.getDisplayPrice(textFilter.getInterval());
    }

    /**
     * 出价超过当前价 10 倍时先让用户确认
     */
    public boolean isOverRange(String price) {
        // Returns false when there is no lot, no price, or a base of 0 or less. Example: base 200
        // flags 2001 but not 2000.
        if (currentItem == null || TextUtils.isEmpty(price)) {
            return false;
        }
        String base = TextUtils.isEmpty(currentItem.getPrice()) ? "0" : currentItem.getPrice();
        return DecimalUtils.greaterThan(base, "0") && DecimalUtils.greaterThan(price, DecimalUtils.multiply(base, "10"));
    }

    /**
     * 对当前拍品出价（元）
     */
    public void submitOffer(String price) {
        // The offer goes out through the message store, keyed by the current lot's item id;
        // nothing is sent without a current lot.
        if (currentItem == null) {
            return;
        }
        commentManager.sendTextWithId(currentItem.getItemId(), price);
    }

    /**
     * 直播信息已加载时立即执行，否则加载后由页面执行
     */
    public void loadSessionThen(Runnable action) {
        // When the bean is missing, the action is stored for the page and the session is reloaded
        // with the stored id. A negative stored id sends no request.
        if (hasLiveBean()) {
            action.run();
        } else {
            getPendingActionLiveData().setValue(action);
            loadSession(sessionId);
        }
    }

    // endregion
}
