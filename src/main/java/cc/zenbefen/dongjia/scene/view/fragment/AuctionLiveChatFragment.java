/*
 * Drives the chat overlay of an auction live room. Nearly all state comes from an
 * AuctionLiveSessionViewModel owned by the parent fragment, so sibling fragments see the same
 * session; its LiveData streams feed the update methods here, which set view visibility, text and
 * layout params. User actions such as remind, paddle, gift, coupon, lucky bag and comment go
 * through LoginGuard where needed and end in view-model calls or routes. Portrait and landscape
 * each use their own ConstraintSets. Because applying a set resets the layout, every visible state
 * is rebuilt from current view-model values after each configuration change. Keyboard height from
 * a KeyboardPopupWindow arrives only while the fragment is resumed and shifts the chat and input
 * areas.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.coupon.view.fragment.CouponDiscountBottomDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ktx.extensions.FragmentDialogKt;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.message.AuctionMessageStore;
import cc.zenbefen.dongjia.scene.binding.AuctionLiveChatVerticalBinding;
import cc.zenbefen.dongjia.scene.datamodel.AuctionBidderBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveEndRecommendBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionSnapshot;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountdownInfo;
import cc.zenbefen.dongjia.scene.datamodel.CouponActivity;
import cc.zenbefen.dongjia.scene.datamodel.LabelInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveImageNoticeBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;
import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.datamodel.ShareCoupon2;
import cc.zenbefen.dongjia.scene.datamodel.TypedValue2;
import cc.zenbefen.dongjia.scene.datamodel.UserTradeStatus;
import cc.zenbefen.dongjia.scene.utils.AuctionDialogs;
import cc.zenbefen.dongjia.scene.utils.KeyboardPopupWindow;
import cc.zenbefen.dongjia.scene.utils.LoginGuard;
import cc.zenbefen.dongjia.scene.utils.NotificationSubAlertUtil;
import cc.zenbefen.dongjia.scene.utils.SelectableItemUtils;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.view.adapter.QuickCommentAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionEndDialogCallback;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionEndNotificationDialog;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionLiveEndRecommendDialog;
import cc.zenbefen.dongjia.scene.view.dialog.PaddleDialog;
import cc.zenbefen.dongjia.scene.view.dialog.SendGiftBottomSheetDialog;
import cc.zenbefen.dongjia.scene.view.dialog.ShareCouponDialog;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LiveCountDownTaskViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LuckyBagVIewModel;
import cc.zenbefen.dongjia.scene.viewmodel.SendGiftBottomViewModel;
import cc.zenbefen.dongjia.scene.widget.LiveCouponView;
import cc.zenbefen.dongjia.scene.widget.LuckyBagView;
import cc.zenbefen.dongjia.scene.widget.OfferAnimationView;
import cc.zenbefen.dongjia.scene.widget.OperationAnimLayout;
import cc.zenbefen.dongjia.scene.widget.ShareCouponView;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class AuctionLiveChatFragment extends BaseFragment {

    /**
     * Shared with the parent fragment rather than scoped to this one, and read by almost every
     * method. It is only assigned when a parent fragment exists.
     */
    private AuctionLiveSessionViewModel auctionViewModel;
    /**
     * Runs the watch-time countdown task. The task is paused in onStop, resumed in onResume, and
     * stopped or rechecked as the live status changes.
     */
    private LiveCountDownTaskViewModel countdownViewModel;

    private ImageView ivSaleBags;
    private TextView saleBagsCount;
    private TextView startTime;
    private TextView remindText;
    private EditText inputText;
    private View liveStateView;
    private TextView noticeText;

    /**
     * View binding inflated in onCreateView. The countdown layout and the gift button and label
     * inside flowRootView are reached through it rather than through findViewById.
     */
    private AuctionLiveChatVerticalBinding binding;

    /**
     * Replaced by a new instance each time a successful live-detail result arrives.
     * updateChatLayout uses it to refresh the chat after a size change.
     */
    private ChatFragment chatFragment;
    private FrameLayout fragmentContainer;

    private ImageView fullScreenIV;
    private View chatLayout;

    private ImageView paddleIcon;
    private ImageView noticeIcon;
    private ConstraintLayout rootLayout;
    /**
     * The portrait set is cloned from the inflated vertical layout and the landscape set from the
     * horizontal layout resource. onConfigurationChanged applies one of them, and constraints are
     * matched to children by view id.
     */
    private final ConstraintSet rootPortraitSet = new ConstraintSet();
    private final ConstraintSet rootLandscapeSet = new ConstraintSet();
    /**
     * Inner comment and input row. It gets its own pair of ConstraintSets and has its bottom
     * margin moved by the keyboard height.
     */
    private ConstraintLayout flowRootLayout;
    private final ConstraintSet flowRootPortraitSet = new ConstraintSet();
    private final ConstraintSet flowRootLandscapeSet = new ConstraintSet();

    /**
     * Created once on the first forbid-offer status and then reused: later statuses only re-show
     * it and update its unpaid count.
     */
    private AlertDialog alertDialog;

    private AddressListViewModel stateViewModel;

    private Guideline guideVertical;
    private Guideline guideHorizontal;

    private AuctionLiveChatMainPushFragment mainPushFragment;

    private ShareCouponView shareCouponView;
    private LuckyBagView luckyBagView;

    private LuckyBagVIewModel liveViewModel;

    /**
     * Last keyboard height reported while resumed, with 0 meaning no keyboard. updateChatLayout
     * reads it so a panel-size change does not undo the keyboard layout.
     */
    private int chatBottomMargin = 0;
    /**
     * Despite the field name it only reports keyboard height here, through setCallback, and
     * forwards configuration changes. It is created and shown in initViews.
     */
    private KeyboardPopupWindow orientationHelper;

    private LiveCouponView liveCouponView;

    /**
     * Set when the end dialog is shown and cleared by its onDismissed callback, so a non-null
     * value means a dialog from this fragment may still be attached.
     */
    private AuctionEndNotificationDialog endNotificationDialog;
    /**
     * Headless fragment that performs coupon sharing. It is reused while still added and recreated
     * otherwise, as handled in handleShareCoupon.
     */
    private AuctionLiveShareCouponShareFragment shareCouponShareFragment;
    private AuctionEndPushShareFragment auctionEndPushFragment;

    private OfferAnimationView offerAnimationView;

    private QuickCommentAdapter quickCommentAdapter;
    private ConstraintLayout quickCommentLayout;
    private RecyclerView quickCommentRecycler;

    private OperationAnimLayout operationAnimLayout;

    /**
     * The auction id is stored under the "asid" argument key. Nothing in this fragment reads that
     * key back.
     */
    public static AuctionLiveChatFragment newInstance(long auctionId) {
        final Bundle args = new Bundle();
        args.putLong("asid", auctionId);
        AuctionLiveChatFragment fragment = new AuctionLiveChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reacts only to channel 10016. The boolean extra turns the view model's dynamic bid effect on
     * or off, and turning it off also clears any offers queued in the animation view. Other
     * channels are ignored.
     */
    private final ChannelListener messageReceiver = new ChannelListener() {
        @Override
        public void onReceive(int channel, Bundle bundle) {
            switch (channel) {
                case 10016:
                    boolean show = bundle.getBoolean("showBidderAnimation");
                    auctionViewModel.setDynamicEffectEnabled(show);
                    if (!show && offerAnimationView != null) {
                        offerAnimationView.clearOffers();
                    }
            }
        }
    };

    @Override
    protected void initSharedViewModel(ViewModelProvider creator) {
        super.initSharedViewModel(creator);
        stateViewModel = creator.get(AddressListViewModel.class);
        stateViewModel.getSelectedIndexLiveData().observe(this, this::applyCutoutMargin);
    }

    /**
     * Both steps do nothing for values of 0 or below, so layout set earlier stays as it was.
     */
    private void applyCutoutMargin(Integer rotation) {
        updateCutoutGuide(rotation);
        updateInputMargin(rotation);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModel) {
        Fragment parent = getParentFragment();
        // Without a parent fragment no observers are registered and the session model is never
        // fetched.
        if (parent == null) {
            return;
        }
        viewModel.get(SendGiftBottomViewModel.class);
        auctionViewModel = new ViewModelProvider(parent).get(AuctionLiveSessionViewModel.class);
        liveViewModel = viewModel.get(LuckyBagVIewModel.class);

        // Each successful detail result replaces both child fragments with fresh instances. A
        // failed result leaves whatever is already shown.
        auctionViewModel.liveDetailLiveData.observe(this, new NonNullObserver<Result2<AuctionLiveBean>>() {
            @Override
            public void onValue(Result2<AuctionLiveBean> value) {
                if (value.success) {
                    showChatFragment();
                    showMainPushFragment();
                }
            }
        });
        auctionViewModel.noticeLiveData.observe(this, this::updateLiveNotice);
        auctionViewModel.currentItemLiveData.observe(this, AuctionLiveChatFragment::onCurrentItemChanged);
        // Each user-operation message is queued into the animation layout. When its animation
        // finishes, nextItem asks the view model for the next entry, so messages play one after
        // another.
        auctionViewModel.userOperationLiveData.observe(this, new NonNullObserver<LiveMessage2>() {
            @Override
            public void onValue(@NonNull LiveMessage2 liveMessage2) {
                operationAnimLayout.addOperation(liveMessage2, this::nextItem);
            }

            private void nextItem() {
                auctionViewModel.nextItem();
            }
        });
        // Gift messages share the same animation layout, but their end callback calls skipAuction
        // instead of nextItem.
        auctionViewModel.giftLiveData.observe(this, this::showOperation);
        auctionViewModel.giftSwitchLiveData.observe(this, this::onLiveStartChanged);
        // The end dialog is shown first and the bid animation is hidden afterwards. The hide call
        // happens even when showAuctionEndDialog returns early for missing data.
        auctionViewModel.auctionEndLiveData.observe(this, new NonNullObserver<SceneAction>() {
            @Override
            public void onValue(@NonNull SceneAction sceneAction) {
                showAuctionEndDialog(sceneAction);
                offerAnimationView.hide();
            }
        });
        auctionViewModel.liveStatusLiveData.observe(this, this::updateAuctionTime);
        auctionViewModel.viewerCountLiveData.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer integer) {
                updateSaleBags(integer);
            }
        });
        auctionViewModel.statusLiveData.observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean remind) {
                updateAlarmButton(remind);
            }
        });
        auctionViewModel.sellerInfoLiveData.observe(this, this::showAlertDialog);
        auctionViewModel.autoNextLiveData.observe(this, this::updatePaddleVisibility);
        auctionViewModel.getShareCouponsLiveData().observe(this, this::updateShareCoupon);
        auctionViewModel.getCouponLiveData().observe(this, this::updateLiveCoupon);
        auctionViewModel.getEndRecommendLiveData().observe(this, this::maybeShowEndRecommend);
        auctionViewModel.getNoticeImageLiveData().observe(this, this::updateNoticeIcon);
        auctionViewModel.getQuickCommentsLiveData().observe(this, this::updateQuickComments);
        auctionViewModel.getPrizeIdLiveData().observe(this, this::updateLiveSession);
        
        // The chat container is hidden while the global message list is empty and shown once it
        // holds any message. onConfigurationChanged repeats the same check.
        AuctionMessageStore.getInstance().observeMessages(this, new NonNullObserver<List<AuctionMessage>>() {
            @Override
            public void onValue(List<AuctionMessage> auctionMessages) {
                if (auctionMessages.isEmpty()) {
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        // A raw Observer is used, so each value is cast to AuctionBidderBean. The offer is dropped
        // when the animation view is not yet bound.
        auctionViewModel.getDynamicEffectLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object bidderBean) {
                AuctionBidderBean bean = (AuctionBidderBean) bidderBean;
                if (offerAnimationView != null) {
                    offerAnimationView.addOffer(bean);
                }
            }
        });

        initCountdown(viewModel);
    }

    private void showOperation(@NonNull LiveMessage2 liveMessage) {
        operationAnimLayout.addOperation(liveMessage, this::onOperationAnimEnd);
    }

    private void onOperationAnimEnd() {
        auctionViewModel.skipAuction();
    }

    private void onLiveStartChanged(Boolean aBoolean) {
        updateDecorVisibility();
    }

    /**
     * A status of type 3 stops the countdown task and any other type asks the countdown model to
     * recheck it. The time text and full-screen button are refreshed first.
     */
    private void updateAuctionTime(final TypedValue2 status) {
        updateAuctionTimeText(status);
        updateLiveButton();
        if (status.getType() == 3) {
            countdownViewModel.stopTask();
        } else {
            countdownViewModel.checkTask();
        }
    }

    private void showAlertDialog(final UserTradeStatus status) {
        // When offers are forbidden the dialog is shown with the latest unpaid count, either by
        // creating it or by re-showing the existing one. When offers are allowed again an open
        // dialog is dismissed.
        if (status.isForbidOffer()) {
            if (alertDialog == null) {
                alertDialog = AuctionDialogs.showUnpaidOrderDialog(getHostActivity(), status.getUnpaidCount(), this::onAlertConfirmed);
            } else {
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
                AuctionDialogs.showUnpaidCount(alertDialog, status.getUnpaidCount());
            }
        } else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Confirming the unpaid-order dialog only reloads the offer record. Whether offers stay
     * forbidden depends on the next status the view model publishes.
     */
    private void onAlertConfirmed() {
        auctionViewModel.loadOfferRecord();
    }

    private void updateLiveCoupon(Boolean show) {
        liveCouponView.setLiveCouponShow(show);
    }

    private void maybeShowEndRecommend(AuctionLiveEndRecommendBean data) {
        // The dialog appears only when there is a live detail or a non-empty auction list. An
        // empty result with neither shows nothing.
        if (data.getAuctionLiveDetail() != null || EmptyUtils.isNotEmpty(data.getAuctionList())) {
            showEndRecommendDialog(data);
        }
    }

    private void updateLiveSession(Long prizeId) {
        liveViewModel.getLuckBagDetail(prizeId);
    }

    private void initCountdown(ViewModelProvider provider) {
        // The condition is installed before the observers so the countdown model can ask
        // canCountdown as soon as it evaluates a task.
        countdownViewModel = provider.get(LiveCountDownTaskViewModel.class);
        countdownViewModel.setCondition(this::canCountdown);
        countdownViewModel.getTaskLiveData().observe(this, this::updateCountdownVisibility);
        countdownViewModel.getProgressLiveData().observe(this, this::updateCountdownProgress);
        countdownViewModel.getStateLiveData().observe(this, this::onCountdownStateChanged);
    }

    private boolean canCountdown() {
        // Null-safe because the countdown model may call it before or without the shared session
        // model being set.
        return auctionViewModel != null && auctionViewModel.isLiveRoomVideo();
    }

    private void updateCountdownVisibility(CountdownInfo info) {
        // The task is started only when the countdown model says it should be shown. Otherwise the
        // view is just hidden, and any running task is left to the stop and pause calls elsewhere.
        if (countdownViewModel.shouldShowTask()) {
            binding.layoutLiveCountDown.setShow(true);
            countdownViewModel.startTask();
        } else {
            binding.layoutLiveCountDown.setShow(false);
        }
    }

    private void updateCountdownProgress(LiveCountDownTaskViewModel.CountdownProgress progress) {
        binding.layoutLiveCountDown.setCompleteCount(progress.getCompleteCount());
        binding.layoutLiveCountDown.setViewTime(progress.getViewTime());
    }

    private void onCountdownStateChanged(LiveCountDownTaskViewModel.CountdownState state) {
        // Only the END state changes the view. Other states leave the layout as the progress
        // updates set it.
        if (state == LiveCountDownTaskViewModel.CountdownState.END) {
            binding.layoutLiveCountDown.showFinished();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding inflates the vertical layout. getLayoutId returns the same layout resource,
        // so both paths describe one view tree.
        binding = AuctionLiveChatVerticalBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_auction_live_chat_vertical;
    }

    @Override
    protected void initViews(View view) {
        rootLayout = view.findViewById(R.id.constraintLayout);
        // The portrait set must be cloned here, before any landscape set is applied, because it
        // captures the constraints of the freshly inflated layout.
        rootPortraitSet.clone(rootLayout);
        // The landscape set is read from the horizontal layout resource. That layout needs to use
        // the same view ids for applyTo to move the right children.
        rootLandscapeSet.clone(getHostActivity(), R.layout.scene_fragment_auction_live_chat_horizontal);

        flowRootLayout = view.findViewById(R.id.flowRootView);
        flowRootPortraitSet.clone(flowRootLayout);
        flowRootLandscapeSet.clone(getHostActivity(), R.layout.scene_layout_auction_live_comment_horizontal);

        ivSaleBags = view.findViewById(R.id.iv_sale_bags);
        saleBagsCount = view.findViewById(R.id.tv_sale_bags_count);
        startTime = view.findViewById(R.id.tvStartTime);
        remindText = view.findViewById(R.id.tvAlarm);
        inputText = view.findViewById(R.id.et_comment);
        operationAnimLayout = view.findViewById(R.id.layoutUserOperation);

        liveStateView = view.findViewById(R.id.includeLiveState);
        noticeText = view.findViewById(R.id.tvNotice);

        fragmentContainer = view.findViewById(R.id.fragmentContainer);

        chatLayout = view.findViewById(R.id.ll_chat);
        fullScreenIV = view.findViewById(R.id.ivEnterFull);

        paddleIcon = view.findViewById(R.id.iv_paddle);
        noticeIcon = view.findViewById(R.id.iv_notice);

        guideVertical = view.findViewById(R.id.guide_cutout_vertical);
        guideHorizontal = view.findViewById(R.id.guide_cutout_horizontal);

        shareCouponView = view.findViewById(R.id.view_share_coupon);
        luckyBagView = view.findViewById(R.id.lucky_bag_view);
        liveCouponView = view.findViewById(R.id.view_live_coupon);

        offerAnimationView = view.findViewById(R.id.offer_animation_view);

        quickCommentLayout = view.findViewById(R.id.cl_quick_comment);
        quickCommentRecycler = view.findViewById(R.id.rv_quick_comment);

        // The keyboard helper is shown here but gets no height callback until onResume.
        orientationHelper = new KeyboardPopupWindow(getActivity()).show();
        binding.layoutLiveCountDown.setOnClickListener(this::onCountdownClick);
        // Registered once per view creation but unregistered only in onDestroy. A view recreated
        // on the same fragment instance registers the receiver again.
        PortalManager.getInstance().register(10016, messageReceiver);
    }

    private void onCountdownClick(View v) {
        // postValue is used, so the route reaches observers on a later main-thread pass and not
        // inside this click.
        auctionViewModel.routeLiveData.postValue(countdownViewModel.getTaskRoute());
    }

    private void onRemindClick(View view) {
        LoginGuard.runAfterLogin(getHostActivity(), this::remindAuction);
    }

    @Override
    protected void initListeners() {
        // Remind, paddle and gift actions all pass through LoginGuard before doing anything. The
        // bag, notice and live-coupon clicks act at once.
        remindText.setOnClickListener(this::onRemindClick);
        ivSaleBags.setOnClickListener(this::onBagClick);
        inputText.setOnEditorActionListener(this::onEditorAction);
        fullScreenIV.setOnClickListener(this::onFullScreenClick);

        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.create().trackClick("speak").send();
            }
        });
        rootLayout.setOnTouchListener(this::onRootTouch);
        paddleIcon.setOnClickListener(this::onPaddleClick);
        shareCouponView.setOnClickListener(this::onShareCouponClick);
        luckyBagView.setOnClickListener(this::onLuckyBagClick);
        liveCouponView.setOnClickListener(this::onLiveCouponClick);
        noticeIcon.setOnClickListener(this::onNoticeClick);
        initQuickComments();
        // A pending visible flag on the session model is consumed once: it is reset to false
        // before the resource list opens, so recreating the view does not open the list again.
        if (auctionViewModel.isVisible()) {
            auctionViewModel.setVisible(false);
            showResourceList();
        }
        // The gift button gets a debounced listener, so rapid taps open at most one login check
        // and dialog.
        DebouncedClickListener.attach(binding.flowRootView.giftButton).setClickListener(this::onGiftClick);
    }

    private void remindAuction() {
        // The click is tracked only when the view model is not in bid-paid mode. The toggle runs
        // in either mode.
        if (!auctionViewModel.isBidPaidMode()) {
            EventTracker.create().setPageName("click_remind").send();
        }
        auctionViewModel.toggleRemind(this::onLoginResult);
    }

    /**
     * The callback's boolean comes from toggleRemind. Only a true value triggers the notification
     * prompt, using this fragment's child fragment manager.
     */
    private void onLoginResult(Boolean isLogin) {
        if (isLogin) {
            NotificationSubAlertUtil.notifyOfferAlert(
                    requireActivity(),
                    getChildFragmentManager(),
                    NotificationSubAlertUtil.getToastBookLive(),
                    null);
        }
    }

    private void onBagClick(View v) {
        EventTracker.create()
                .setPageName("click_bag")
                .addProperty("screenStatus", auctionViewModel.getAuctionState())
                .send();
        showResourceList();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is consumed and sends the comment. Any other editor action
        // returns false and falls through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
            return true;
        }
        return false;
    }

    private void onFullScreenClick(View v) {
        trackFullScreenClick();
        // After this request isPortrait reports false, because it reads the requested orientation
        // rather than the current configuration.
        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private boolean onRootTouch(View v, MotionEvent event) {
        // Any touch on the root hides the keyboard. Returning false leaves the event unconsumed so
        // normal touch handling continues.
        KeyboardUtils.hideKeyboard(getHostActivity());
        return false;
    }

    private void onPaddleClick(View v) {
        LoginGuard.runAfterLogin(getHostActivity(), this::showPaddleDialog);
    }

    private void onShareCouponClick(View v) {
        onShareCouponBannerClick();
    }

    private void onLuckyBagClick(View v) {
        onLuckyBagOpen();
    }

    private void onLiveCouponClick(View v) {
        showCouponDialog();
    }

    private void onNoticeClick(View v) {
        // A notice resource with a jump type of 0 or below is not clickable: no tracking and no
        // route happen.
        if (auctionViewModel.getLiveBean() != null) {
            LiveImageNoticeBean bean = auctionViewModel.getLiveBean().getResources();
            if (bean != null && bean.getJumpType() > 0) {
                trackResourceClick(bean.getJumpType(), bean.getJumpAddress());
                auctionViewModel.openRouteByType(bean.getJumpType(), bean.getJumpAddress());
            }
        }
    }

    private void onGiftClick(View v) {
        LoginGuard.runAfterLogin(requireActivity(), this::showGiftDialog);
    }

    private void showGiftDialog() {
        // The same tag is passed to newInstance and to showAllowStateLoss. Committing with state
        // loss allowed lets the dialog open even after the activity's state is saved.
        SendGiftBottomSheetDialog dialog = SendGiftBottomSheetDialog.newInstance(getChildFragmentManager(), "SendGiftBottomSheetDialog", auctionViewModel.getAuctionId(), auctionViewModel.getRoomId());
        dialog.setDelegate(new SendGiftBottomSheetDialog.GiftDialogDelegate() {
            @Override
            public boolean isSelf() {
                // The dialog's isSelf question is answered with whether the user follows the
                // seller.
                return auctionViewModel.isFollowingSeller();
            }

            @Override
            public void toPointCenter() {
                sendGift();
            }
        });
        FragmentDialogKt.showAllowStateLoss(dialog, getChildFragmentManager(), "SendGiftBottomSheetDialog");
        SendGiftBottomSheetDialog.logClickShowDialog();
    }

    private void sendGift() {
        // The route is set synchronously with setValue, so observers of routeLiveData handle it
        // during this call.
        Router router = Router.create().toWeb(WebUrls.getPointsMainUrl());
        auctionViewModel.routeLiveData.setValue(new RouteDecision(true, false, router));
    }

    private void showChatFragment() {
        // replaceFragment swaps out any earlier ChatFragment in the container, so repeated detail
        // results leave a single chat child.
        chatFragment = ChatFragment.newInstance(2);
        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, chatFragment, false, "ChatFragment");
    }

    private void showMainPushFragment() {
        mainPushFragment = AuctionLiveChatMainPushFragment.newInstance();
        mainPushFragment.setListener(new AuctionLiveChatMainPushFragment.OfferPanelListener() {
            @Override
            public void onPanelSizeChanged() {
                updateChatLayout();
            }

            @Override
            public void onOfferDialogShown() {
                flowRootLayout.setVisibility(View.GONE);
                quickCommentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onOfferDialogHidden() {
                flowRootLayout.setVisibility(View.VISIBLE);
                updateQuickComments(auctionViewModel.getQuickCommentsLiveData().getValue());
            }
        });
        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragment_main_push, mainPushFragment, false, AuctionLiveChatMainPushFragment.class.getName());
    }

    /**
     * The value is treated as a pixel inset. In portrait it pushes the vertical guide and zeroes
     * the horizontal one; in landscape the reverse. For example, 80 in landscape gives horizontal
     * guideBegin 80 and vertical guideBegin 0.
     */
    private void updateCutoutGuide(int rotation) {
        if (rotation > 0) {
            ConstraintLayout.LayoutParams cParamsVertical = (ConstraintLayout.LayoutParams) guideVertical.getLayoutParams();
            ConstraintLayout.LayoutParams cParamsHorizontal = (ConstraintLayout.LayoutParams) guideHorizontal.getLayoutParams();

            if (isPortrait()) {
                cParamsVertical.guideBegin = rotation;
                cParamsHorizontal.guideBegin = 0;
            } else {
                cParamsVertical.guideBegin = 0;
                cParamsHorizontal.guideBegin = rotation;
            }
            guideVertical.setLayoutParams(cParamsVertical);
            guideHorizontal.setLayoutParams(cParamsHorizontal);
        }
    }

    /**
     * Only landscape adds the inset to the start margins. For example, a value of 80 gives
     * dp2px(12) + 80 for both the paddle icon margin and the input's gone-start margin, while
     * portrait resets both to dp2px(12).
     */
    private void updateInputMargin(int rotation) {
        if (rotation > 0) {
            // goneStartMargin on the input applies when the view it starts from is gone, such as
            // the paddle icon hidden by updatePaddleVisibility.
            ConstraintLayout.LayoutParams iParams = (ConstraintLayout.LayoutParams) paddleIcon.getLayoutParams();
            ConstraintLayout.LayoutParams ipParams = (ConstraintLayout.LayoutParams) inputText.getLayoutParams();
            if (isPortrait()) {
                iParams.setMarginStart(DensityUtils.dp2px(12));
                ipParams.goneStartMargin = DensityUtils.dp2px(12);
            } else {
                iParams.setMarginStart(DensityUtils.dp2px(12) + rotation);
                ipParams.goneStartMargin = DensityUtils.dp2px(12) + rotation;
            }
            paddleIcon.setLayoutParams(iParams);
            inputText.setLayoutParams(ipParams);
        }
    }

    private void showResourceList() {
        // Auction context is requested from the view model before the list dialog opens, so the
        // dialog can fill from it.
        auctionViewModel.loadAuctionContext();
        new LiveResourceListDialogFragment()
                .show(getChildFragmentManager(), "LiveResourceListDialogFragment");
    }

    private void updateDecorVisibility() {
        // The gift button and label show only in portrait with the gift switch value true. The
        // switch value is unboxed, so it must have been set before this runs.
        if (isPortrait() && auctionViewModel.giftSwitchLiveData.getValue()) {
            binding.flowRootView.giftButton.setVisibility(View.VISIBLE);
            binding.flowRootView.giftLabel.setVisibility(View.VISIBLE);
        } else {
            binding.flowRootView.giftButton.setVisibility(View.GONE);
            binding.flowRootView.giftLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The keyboard helper is told first and the keyboard is hidden, so no stale keyboard
        // height shifts the layout about to be applied.
        orientationHelper.onConfigurationChanged(newConfig);
        KeyboardUtils.hideKeyboard(getHostActivity());
        // applyTo replaces the constraints of every child, so the visibility and margin changes
        // made earlier are lost. The calls after this block rebuild them from current view-model
        // values.
        if (isPortrait()) {
            rootPortraitSet.applyTo(rootLayout);
            flowRootPortraitSet.applyTo(flowRootLayout);
            // The operation animation layout is visible only in portrait, and the countdown view
            // is switched between vertical and horizontal styles.
            operationAnimLayout.setVisibility(View.VISIBLE);
            binding.layoutLiveCountDown.setVertical(true);
        } else {
            rootLandscapeSet.applyTo(rootLayout);
            flowRootLandscapeSet.applyTo(flowRootLayout);
            operationAnimLayout.setVisibility(View.GONE);
            binding.layoutLiveCountDown.setVertical(false);
        }
        updateDecorVisibility();
        updateLiveNotice(auctionViewModel.noticeLiveData.getValue());
        updateAuctionTimeText(auctionViewModel.getLiveStatus());
        updateSaleBags(auctionViewModel.getViewerCount());
        updateAlarmButton(auctionViewModel.isBidPaidMode());
        updateLiveButton();
        updatePaddleVisibility(auctionViewModel.isAuctionRunning());
        updateShareCoupon(auctionViewModel.getShareCouponsLiveData().getValue());
        updateNoticeIcon(auctionViewModel.getNoticeImageLiveData().getValue());
        updateQuickComments(auctionViewModel.getQuickCommentsLiveData().getValue());
        if (AuctionMessageStore.getInstance().isMessagesEmpty()) {
            fragmentContainer.setVisibility(View.GONE);
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here, at fragment destruction, matching the register call in initViews.
        PortalManager.getInstance().unregister(10016, messageReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The chat is closed on the shared session model once this view is gone, while the model
        // itself lives on with the parent fragment.
        auctionViewModel.closeChat();
    }

    private void updateChatLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chatLayout.getLayoutParams();

        // Portrait with the keyboard up keeps the chat 100dp tall above the keyboard. Without the
        // keyboard, the chat fills 250dp minus the panel and a 10dp gap. For example, if
        // dp2px(250) is 750, dp2px(10) is 30 and the panel is 300, the height is 420 and the
        // bottom margin 330.
        if (isPortrait()) {
            if (chatBottomMargin > 0) {
                params.bottomMargin = chatBottomMargin;
                params.height = DensityUtils.dp2px(100);
            } else {
                int chatHeight = DensityUtils.dp2px(250);
                int mainPushHeight = 0;
                if (mainPushFragment != null) {
                    mainPushHeight = mainPushFragment.panelHeight;
                }

                params.height = chatHeight - mainPushHeight - DensityUtils.dp2px(10);
                params.bottomMargin = mainPushHeight + DensityUtils.dp2px(10);
            }
        } else {
            // Landscape only fixes the height at 160dp. The bottom margin keeps whatever value was
            // set last.
            params.height = DensityUtils.dp2px(160);
        }

        chatLayout.setLayoutParams(params);
        // The chat is refreshed only when it exists. Before the first successful detail result
        // there is nothing to refresh.
        if (chatFragment != null) {
            chatFragment.refreshIfReady();
        }
    }

    private void initQuickComments() {
        quickCommentAdapter = new QuickCommentAdapter();
        quickCommentAdapter.setListener(this::onQuickCommentClick);

        quickCommentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        quickCommentRecycler.setAdapter(quickCommentAdapter);
    }

    private void onQuickCommentClick(int position, QuickCommentBean item) {
        // Blank or whitespace-only quick comments are ignored. Otherwise the text is sent without
        // clearing the typed input, and the tap is tracked with its type.
        if (EmptyUtils.isNotEmpty(item.getContent()) && !item.getContent().trim().isEmpty()) {
            sendCommentChecked(item.getContent(), false);
            trackChatBubbleClick(item.getContent(), item.getType());
        }
    }

    private void updateQuickComments(List<QuickCommentBean> comments) {
        // The layout is hidden for an empty or null list or in landscape. The adapter still
        // receives the list, null included, so it matches the latest data when shown again.
        if (EmptyUtils.isEmpty(comments) || !isPortrait()) {
            quickCommentLayout.setVisibility(View.GONE);
        } else {
            quickCommentLayout.setVisibility(View.VISIBLE);
        }
        quickCommentAdapter.setComments(comments);
        quickCommentAdapter.notifyDataSetChanged();
    }

    private void updateLiveButton() {
        // Nothing changes unless the room is a live video. There free auctions never show the
        // full-screen button, and other auctions show it only in portrait.
        if (auctionViewModel.isLiveRoomVideo()) {
            if (auctionViewModel.isFreeAuction()) {
                fullScreenIV.setVisibility(View.GONE);
            } else {
                if (isPortrait()) {
                    fullScreenIV.setVisibility(View.VISIBLE);
                } else {
                    fullScreenIV.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateLiveNotice(LabelInfo notice) {
        if (notice == null) {
            hideNotice();
        } else if (notice.getNoticeType() == 0) {
            showNoticeText(notice);
        } else {
            hideNotice();
        }
        // Lift the live state view higher while the text notice is shown
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) liveStateView.getLayoutParams();
        if (noticeText.getVisibility() == View.VISIBLE) {
            params.bottomMargin = DensityUtils.dp2px(140);
        } else {
            params.bottomMargin = DensityUtils.dp2px(110);
        }
        liveStateView.setLayoutParams(params);
    }

    private void updateNoticeIcon(LiveImageNoticeBean bean) {
        // A null bean hides the icon. Otherwise the icon is shown and its bitmap is loaded from
        // the bean's image URL.
        if (bean == null) {
            noticeIcon.setVisibility(View.GONE);
        } else {
            noticeIcon.setVisibility(View.VISIBLE);
            ImageLoader.with((View) noticeIcon).asBitmap().load(bean.getImageUrl()).into(noticeIcon);
        }
    }

    private void updateShareCoupon(ShareCoupon2 coupon) {
        // When the current user is the seller, the coupon view gets null instead of the coupon.
        if (UserSession.INSTANCE.isCurrentUser(auctionViewModel.getSellerId())) {
            shareCouponView.setShareCouponInfo(null);
        } else {
            shareCouponView.setShareCouponInfo(coupon);
        }
    }

    private boolean isPortrait() {
        // Only a requested SCREEN_ORIENTATION_PORTRAIT counts as portrait. Any other requested
        // value, unspecified included, is treated as landscape throughout this class.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void showAuctionEndDialog(SceneAction action) {
        // Every child dialog and share fragment is cleared before the checks below, even when no
        // end dialog ends up being shown.
        dismissChildDialogs();
        BidRecord result = action.getPayload();
        SceneAction.SceneActionInfo detail = action.getDetail();
        if (detail == null) {
            return;
        }
        if (auctionViewModel.getCurrentItem() == null) {
            return;
        }
        endNotificationDialog = new AuctionEndNotificationDialog();
        endNotificationDialog.setData(result, detail);
        endNotificationDialog.setCallback(new AuctionEndDialogCallback() {
            @Override
            public void onDismissed() {
                endNotificationDialog = null;
            }

            @Override
            public void onButtonClick(AuctionEndNotificationDialog dialog) {
                dialog.dismiss();
                // Pay opens the order list and view-more opens the detail's icon URL. The dialog
                // is dismissed first in either case.
                if (dialog.isGoPayClicked()) {
                    Router.create().toOrderList().navigate(requireActivity());
                } else if (dialog.isViewMoreClicked()) {
                    auctionViewModel.openUrlPage(detail.getIconUrl());
                }
            }
        });
        endNotificationDialog.show(getChildFragmentManager(), "AuctionEndDialog");
        trackAuctionEndView(action);
    }

    private void updateSaleBags(int i) {
        // The bag icon is always made visible. The count shows only for positive values: 5 shows
        // "5", while 0 or a negative value hides the count.
        ivSaleBags.setVisibility(View.VISIBLE);

        if (i > 0) {
            saleBagsCount.setText(String.valueOf(i));
            saleBagsCount.setVisibility(View.VISIBLE);
        } else {
            saleBagsCount.setVisibility(View.GONE);
        }
    }

    private void updateAuctionTimeText(TypedValue2 status) {
        if (status == null) {
            liveStateView.setVisibility(View.GONE);
        } else if (status.getType() == 1) {
            liveStateView.setVisibility(View.VISIBLE);
            startTime.setText(String.format("开拍时间 %s", TimeFormatUtils2.formatSmartTime(status.getValue())));
        } else {
            liveStateView.setVisibility(View.GONE);
        }
    }

    private void updateAlarmButton(Boolean value) {
        // True switches to the reminded label, gray background and alarmed icon. False restores
        // the red prompt style. Both set the drawable as a start compound icon.
        if (value) {
            remindText.setText("已提醒");
            remindText.setBackgroundResource(R.drawable.scene_shape_rounded_bg_gray_15_light);
            remindText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getHostActivity(), R.drawable.scene_icon_alarmed),
                    null,
                    null,
                    null
            );
        } else {
            remindText.setText("提醒我");
            remindText.setBackgroundResource(R.drawable.scene_shape_rounded_bg_red_15);
            remindText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getHostActivity(), R.drawable.scene_icon_alarm_me),
                    null,
                    null,
                    null
            );
        }
    }

    private void showNoticeText(@NonNull LabelInfo notice) {
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(notice.getCaption());

        // The listener captures this notice, so a click routes to the jump target of the notice
        // shown last.
        noticeText.setOnClickListener(v -> auctionViewModel.openRouteByType(notice.getJumpType(), notice.getJumpAddress()));
    }

    private void hideNotice() {
        noticeText.setVisibility(View.GONE);
    }

    private void sendComment() {
        String msg = inputText.getText().toString();
        // Empty or whitespace-only input shows a toast instead of sending, and only while a
        // context is attached.
        if (!TextUtils.isEmpty(msg) && !msg.trim().isEmpty()) {
            sendCommentChecked(msg, true);
        } else {
            if (getContext() != null) {
                ToastUtils.showToast(getContext(), "评论不能为空");
            }
        }
    }

    private void sendCommentChecked(String msg, boolean clear) {
        // Checked again in doSendComment because the login flow can finish after the fragment has
        // left its activity.
        if (getActivity() == null) {
            return;
        }
        LoginGuard.runAfterLogin(getActivity(), () -> doSendComment(msg, clear));
    }

    private void doSendComment(String msg, boolean clear) {
        if (getActivity() == null) {
            return;
        }
        // When a paddle value has been stored as input text, it travels with the message as an
        // extra. Otherwise plain text is sent.
        if (EmptyUtils.isNotEmpty(auctionViewModel.getInputText())) {
            AuctionMessageStore.getInstance().sendTextWithExtra(msg, auctionViewModel.getInputText());
        } else {
            AuctionMessageStore.getInstance().sendText(msg);
        }
        // Only comments typed into the input clear it. Quick comments and lucky-bag messages pass
        // false and leave the typed text in place.
        if (clear) {
            inputText.setText("");
        }
        KeyboardUtils.hideKeyboardFrom(getActivity(), inputText);
    }

    private void showPaddleDialog() {
        // The dialog opens in landscape style when not portrait and is shown empty. Its items
        // arrive later through onPaddleListLoaded.
        PaddleDialog dialog = new PaddleDialog(getHostActivity(), !isPortrait());
        dialog.setConfirmListener((index, text) -> onPaddleConfirm(dialog, index, text));
        dialog.show();
        auctionViewModel.loadSelections((Result2<List<NumberSelection>> result2) -> onPaddleListLoaded(dialog, result2));
    }

    private void onPaddleConfirm(PaddleDialog dialog, int index, String text) {
        // If SelectableItemUtils reports another selected item for this index, the choice is sent
        // to the server behind a loading dialog. Otherwise the dialog closes with just the toast.
        if (SelectableItemUtils.hasOtherSelected(index, dialog.getItems())) {
            LoadingDialog.show(getHostActivity());
            auctionViewModel.selectPaddle(text, result -> onPaddleResult(dialog, text, index, result));
        } else {
            dialog.dismiss();
            showPaddleToast(index, text);
        }
    }

    /**
     * On failure the dialog stays open with the error toast, so the user can choose again. On
     * success the chosen text becomes the input extra for later comments.
     */
    private void onPaddleResult(PaddleDialog dialog, String text, int index, Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            dialog.dismiss();
            auctionViewModel.setInputText(text);
            showPaddleToast(index, text);
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    private void onPaddleListLoaded(PaddleDialog dialog, Result2<List<NumberSelection>> result2) {
        if (result2.success) {
            List<NumberSelection> data = new ArrayList<>();
            NumberSelection anonymous = new NumberSelection();
            // An anonymous entry is always put first, at index 0. For example, server items [A, B]
            // with none selected become [anonymous (selected), A, B] and clear the input extra.
            // With B selected the list is [anonymous, A, B] and B's value is stored.
            if (!SelectableItemUtils.hasSelected(result2.data)) {
                auctionViewModel.setInputText(null);
                anonymous.setSelected(true);
            } else {
                auctionViewModel.setInputText(SelectableItemUtils.getSelectedValue(result2.data));
            }
            data.add(anonymous);
            data.addAll(result2.data);
            dialog.setItems(data);
        } else {
            ToastUtils.showToast(getHostActivity(), result2.error.message);
        }
    }

    private void showPaddleToast(int index, String text) {
        // Index 0 is the anonymous entry added in onPaddleListLoaded, so it gets the anonymous
        // message. Other indexes show the chosen text.
        if (index == 0) {
            ToastUtils.showToastRes(getHostActivity(), R.string.scene_text_anonymous_paddle_choose_empty_success);
        } else {
            ToastUtils.showToast(getHostActivity(), getString(R.string.scene_text_anonymous_paddle_choose_success, text));
        }
    }

    private void updatePaddleVisibility(boolean value) {
        paddleIcon.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    private void onShareCouponBannerClick() {
        trackShareBannerClick();
        // The click is tracked before the check, so it counts even when no coupon is present or
        // the coupon reports status five and nothing opens.
        if (auctionViewModel.getShareCouponsLiveData().getValue() == null || auctionViewModel.getShareCouponsLiveData().getValue().isStatusFive()) {
            return;
        }
        // Landscape is switched to portrait before the login check, so the share dialog opens in
        // portrait.
        if (ScreenUtil.isLandscape()) {
            ScreenUtil.setPortrait(requireActivity());
        }
        LoginGuard.runAfterLogin(requireActivity(), this::showShareCouponDialog);
    }

    private void showShareCouponDialog() {
        ShareCouponDialog dialog = ShareCouponDialog.newInstance(auctionViewModel.getLiveBean().getHuid());
        dialog.setListener(new ShareCouponDialog.OnShareCouponListener() {
            @Override
            public void onShare(CouponActivity activity) {
                // Poster-share activities go straight to sharing. Received ones open the resource
                // list when usable, or share when not usable but shareable. Anything else does
                // nothing.
                if (activity == null) {
                    return;
                }
                if (activity.isPosterShare()) {
                    handleShareCoupon(activity.isPosterShare(), activity.getActivityId());
                } else if (activity.isReceived()) {
                    if (activity.isCanUse()) {
                        showResourceList();
                        trackUseClick();
                    } else if (activity.getCoupon().isShareable()) {
                        handleShareCoupon(activity.isPosterShare(), activity.getActivityId());
                    }
                }
            }

            @Override
            public void onShareWithChannel(CouponActivity activity, CouponActivity.ActivityUser user) {
                // Proceeds only with a non-null user whose id is 0 or below and a non-null
                // activity and coupon. Only a shareable coupon is shared, and only then is the
                // dialog closed.
                if (user == null || user.getId() > 0L || activity == null || activity.getCoupon() == null) {
                    return;
                }
                if (activity.getCoupon().isShareable()) {
                    handleShareCoupon(activity.isPosterShare(), activity.getActivityId());
                    dialog.dismiss();
                }
            }
        });
        // Added as a plain fragment through the child manager rather than shown as a dialog, and
        // the pop view is tracked right after.
        FragmentUtils.addFragment(getChildFragmentManager(), dialog, false, ShareCouponDialog.class.getSimpleName());
        trackPopView();
    }

    private void handleShareCoupon(boolean requestPoster, long activityId) {
        // Created when missing or no longer added, and then reused. The activityId and live bean
        // from the creating call stay with it. commitNowAllowingStateLoss attaches it at once, so
        // showShareDialog can be called right after.
        if (shareCouponShareFragment == null || !shareCouponShareFragment.isAdded()) {
            shareCouponShareFragment = AuctionLiveShareCouponShareFragment.newInstance(activityId, auctionViewModel.getLiveBean());
            getChildFragmentManager().beginTransaction()
                    .add(shareCouponShareFragment, AuctionLiveShareCouponShareFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }

        // The poster path first asks the view model to send the coupon share and opens the share
        // dialog only on success. The other path opens it at once.
        if (requestPoster) {
            auctionViewModel.sendCouponShare(activityId, this::onShareCouponPosterResult);
        } else {
            shareCouponShareFragment.showShareDialog();
        }
    }

    private void onShareCouponPosterResult(Result2 result2) {
        if (result2.success) {
            shareCouponShareFragment.showShareDialog();
        } else {
            // Errors are pushed through the shared toast LiveData rather than shown here.
            auctionViewModel.toastLiveData.setValue(result2.error.message);
        }
    }

    private void onLuckyBagOpen() {
        // Without loaded lucky-bag detail the tap does nothing, tracking included.
        if (liveViewModel.getLuckyBagDetailLiveData().getValue() == null) {
            return;
        }
        trackLuckyBagClick();
        LuckyBagDialogFragment dialogFragment = LuckyBagDialogFragment.newInstance();
        dialogFragment.show(getChildFragmentManager(), LuckyBagDialogFragment.class.getSimpleName());
        dialogFragment.setOnclickListener(new LuckyBagDialogFragment.OnclickListener() {

            @Override
            public void onCLickRule() {
                openLuckyBagUrl();
            }

            @Override
            public void onClickSend(String msg) {
                // Lucky-bag messages go through the same login-guarded send as typed comments but
                // keep the input text.
                trackLuckyBagPopComment();
                sendCommentChecked(msg, false);
            }

            @Override
            public void onClickReceive() {
                onLuckyBagGetPage();
            }
        });
    }

    private void openLuckyBagUrl() {
        // Opens a fixed rule page through the view model's URL routing.
        auctionViewModel.openUrlPage("https://m.auction.example/175122");
    }

    private void onLuckyBagGetPage() {
        trackLuckyBagPopPage();
        auctionViewModel.openLiveRoomPage();
    }

    private void showEndRecommendDialog(AuctionLiveEndRecommendBean data) {
        AuctionLiveEndRecommendDialog dialog = AuctionLiveEndRecommendDialog.newInstance(data);
        dialog.setListener(new AuctionLiveEndRecommendDialog.OnRecommendActionListener() {
            @Override
            public void onSessionClick(long sessionId) {
                // Both actions navigate and then finish the current activity, and only while that
                // activity exists and is not already finishing.
                if (AuctionLiveChatFragment.this.getActivity() != null && !AuctionLiveChatFragment.this.getActivity().isFinishing()) {
                    Router.create().toLiveSession(sessionId).navigate(AuctionLiveChatFragment.this.getActivity());
                    AuctionLiveChatFragment.this.getActivity().finish();
                }
            }

            @Override
            public void onItemClick(long itemId) {
                if (AuctionLiveChatFragment.this.getActivity() != null && !AuctionLiveChatFragment.this.getActivity().isFinishing()) {
                    Router.create().toAuctionDetail(itemId).navigate(AuctionLiveChatFragment.this.getActivity());
                    AuctionLiveChatFragment.this.getActivity().finish();
                }
            }
        });
        dialog.show(getChildFragmentManager(), AuctionLiveEndRecommendDialog.class.getSimpleName());
    }

    private void showCouponDialog() {
        AuctionLiveBean liveBean = auctionViewModel.getLiveBean();
        // Without live detail no coupon dialog opens. A received coupon makes the main push
        // fragment request its current order again.
        if (liveBean == null) {
            return;
        }
        CouponDiscountBottomDialogFragment dialogFragment = CouponDiscountBottomDialogFragment.newInstance(liveBean.getLiveId(), liveBean.getHuid());
        dialogFragment.setOnCouponReceivedListener(this::refreshMainPush);
        dialogFragment.show(getChildFragmentManager(), CouponDiscountBottomDialogFragment.class.getSimpleName());
    }

    private void refreshMainPush() {
        if (mainPushFragment != null) {
            mainPushFragment.requestCurrentOrder();
        }
    }

    private static void onCurrentItemChanged(AuctionSnapshot model) {

    }

    /**
     * DialogFragments are dismissed with state loss allowed, and the two share fragment types are
     * removed. A null entry returns from the whole method, skipping the remaining fragments and
     * the two dialog checks below.
     */
    private void dismissChildDialogs() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        for (Fragment fragment : childFragmentManager.getFragments()) {
            if (fragment == null) {
                return;
            }
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else if (fragment instanceof AuctionEndPushShareFragment || fragment instanceof AuctionLiveShareCouponShareFragment) {
                FragmentUtils.removeFragment(childFragmentManager, fragment);
            }
        }
        if (endNotificationDialog != null && endNotificationDialog.isAdded()) {
            endNotificationDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void trackAuctionEndView(SceneAction action) {
        String priceRange = "";
        // A payload with a positive item id gives the first label. Otherwise a positive close time
        // on the detail gives the second, and anything else the third.
        if (action.getPayload() != null && action.getPayload().getItemId() > 0) {
            priceRange = "中拍";
        } else if (action.getDetail().getCloseTime() > 0) {
            priceRange = "保留价流拍";
        } else {
            priceRange = "已流拍";
        }
        EventTracker.create()
                .setPageName("view")
                .addProperty("ItemState", priceRange)
                .send();
    }

    private void trackShareBannerClick() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "share_banner")
                .send();
    }

    private void trackPopView() {
        EventTracker.create()
                .setPageName("pop")
                .send();
    }

    private void trackUseClick() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "use")
                .send();
    }

    private void trackLuckyBagClick() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "lucky_bag")
                .send();
    }

    private void trackLuckyBagPopComment() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "lucky_bag_pop")
                .addProperty("module","send_comment")
                .send();
    }
    private void trackLuckyBagPopPage() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "lucky_bag_pop")
                .addProperty("module","get_page")
                .send();
    }

    private void trackResourceClick(int jumpType, String jumpUrl) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "resource")
                .addProperty("djtype", String.valueOf(jumpType))
                .addProperty("djaddr", jumpUrl)
                .send();
    }
    private void trackFullScreenClick() {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "full_screen")
                .send();
    }

    private void trackChatBubbleClick(String chatContext, int chatBubbleType) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "chat_bubbles")
                .addProperty("context", chatContext)
                .addProperty("bubbles_type", chatBubbleType)
                .send();
    }

    private void onChatMarginChanged(int height) {
        // Keyboard callbacks can arrive while the fragment is detaching, so nothing is done unless
        // it is added.
        if (!isAdded()) {
            return;
        }
        // Stored before the orientation check, so updateChatLayout sees the current keyboard
        // height in both orientations.
        chatBottomMargin = height;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flowRootLayout.getLayoutParams();
        params.bottomMargin = height;
        flowRootLayout.setLayoutParams(params);
        // In landscape only the input row moves above the keyboard. The chat and live state view
        // keep their layout.
        if (!isPortrait()) {
            return;
        }

        ConstraintLayout.LayoutParams chatParams = (ConstraintLayout.LayoutParams) chatLayout.getLayoutParams();
        // With the keyboard up the chat shrinks to 100dp above it and the live state view is
        // hidden. At height 0 the state view and the panel-based chat layout are rebuilt.
        if (height > 0) {
            chatParams.bottomMargin = height;
            chatParams.height = DensityUtils.dp2px(100);
            chatLayout.setLayoutParams(chatParams);
            liveStateView.setVisibility(View.GONE);
        } else {
            updateAuctionTimeText(auctionViewModel.getLiveStatus());
            updateChatLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback while paused means height changes only move the layout while this
        // fragment is resumed.
        orientationHelper.setCallback((KeyboardPopupWindow.KeyboardHeightListener) null);
    }

    @Override
    public void onStop() {
        // Paused before super.onStop so the countdown stops counting as soon as the fragment
        // stops.
        countdownViewModel.pauseTask();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown resumes and the keyboard callback is set on every resume, pairing with the
        // calls in onStop and onPause.
        countdownViewModel.resumeTask();
        orientationHelper.setCallback(new KeyboardPopupWindow.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                onChatMarginChanged(height);
            }
        });
    }

    // 早期拍卖直播页的分享页
    private AuctionLiveShareFragment shareFragment;

    /**
     * The earlier auction live page's share page, for sharing from the chat.
     */
    public void setShareFragment(AuctionLiveShareFragment shareFragment) {
        this.shareFragment = shareFragment;
    }
}
