/*
 * Draws the comment and shopping overlay that sits on a live-stream page. It binds the views and
 * caches portrait and landscape constraint sets. It then mirrors LiveData from a PureLiveViewModel
 * owned by the fragment tagged "PureLiveFragment", plus lucky-bag, countdown and inset view
 * models, into visibility, text and layout params. Taps usually pass through
 * LoginGuard.runAfterLogin before they route through the view model or open a dialog. On
 * orientation change it swaps constraint sets and replays the current LiveData values. Between
 * onResume and onPause, keyboard height from KeyboardPopupWindow resizes the bottom bar.
 * initListener reads liveViewModel, so initViewModel must already have set it.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.ktx.extensions.FragmentDialogKt;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.FragmentPureLiveChatVerticalBinding;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.message.AuctionMessageStore;
import cc.zenbefen.dongjia.scene.datamodel.ActivityItem;
import cc.zenbefen.dongjia.scene.datamodel.CommodityItem;
import cc.zenbefen.dongjia.scene.datamodel.CountdownInfo;
import cc.zenbefen.dongjia.scene.datamodel.CouponActivity;
import cc.zenbefen.dongjia.scene.datamodel.LabelInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveCommodity;
import cc.zenbefen.dongjia.scene.datamodel.LiveImageNoticeBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.datamodel.ShareCoupon2;
import cc.zenbefen.dongjia.scene.datamodel.TypedValue2;
import cc.zenbefen.dongjia.scene.utils.KeyboardPopupWindow;
import cc.zenbefen.dongjia.scene.utils.LoginGuard;
import cc.zenbefen.dongjia.scene.utils.NotificationSubAlertUtil;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.view.adapter.LiveGoodsAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.QuickCommentAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.SendGiftBottomSheetDialog;
import cc.zenbefen.dongjia.scene.view.dialog.ShareCouponDialog;
import cc.zenbefen.dongjia.scene.view.widget.BannerRecycleView;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LiveCountDownTaskViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LuckyBagVIewModel;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.SendGiftBottomViewModel;
import cc.zenbefen.dongjia.scene.widget.LuckyBagView;
import cc.zenbefen.dongjia.scene.widget.OperationAnimLayout;
import cc.zenbefen.dongjia.scene.widget.ShareCouponView;
import cc.zenbefen.dongjia.scene.view.widget.SpeedyLinearLayoutManager;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播页面
 * 评论部分widget
 */
public class PureLiveChatFragment extends BaseFragment {

    /**
     * Same value as the portal event id that makes portalListener refresh only the goods banner;
     * the registration and the listener use the literal instead.
     */
    private static final int LIVE_EVENT_ID = 10000;

    /**
     * Created and shown in initView. Its height callback is set only while resumed, and it is
     * released in onDestroyView.
     */
    private KeyboardPopupWindow screenHelper;

    /**
     * Only its selected-index LiveData is read here. Each value is treated as a pixel inset and
     * shifts the guidelines and the cart margin.
     */
    private AddressListViewModel cutoutViewModel;

    /**
     * Portrait and landscape constraints for containerLayout and flowRootLayout. The portrait sets
     * are cloned from the inflated views and the landscape sets from separate layout resources,
     * and onConfigurationChanged applies one pair.
     */
    private ConstraintSet verticalFlowSet = new ConstraintSet();
    private ConstraintSet horizontalCommentSet = new ConstraintSet();
    private ConstraintSet verticalContainerSet = new ConstraintSet();
    private ConstraintSet horizontalContainerSet = new ConstraintSet();
    /**
     * Set in onCreateView and used for the countdown widget and the gift icon and badge.
     */
    private FragmentPureLiveChatVerticalBinding binding;

    /**
     * Taken from PureLiveFragment's own ViewModelProvider, so both fragments share one instance
     * and one set of LiveData. It stays null when that tagged fragment is absent, and most methods
     * here read it directly.
     */
    private PureLiveViewModel liveViewModel;
    private LuckyBagVIewModel luckyBagViewModel;

    private ConstraintLayout containerLayout;
    private ConstraintLayout flowRootLayout;
    private ImageView fullScreenIcon;
    private View liveStateView;
    private TextView alarmText;
    private TextView startTimeText;
    private TextView noticeText;
    private FrameLayout chatContainer;
    private View chatLayout;
    private View maskView;
    private ImageView shopCartIcon, saleBagsIcon;
    private TextView saleBagsCountText;
    private ImageView noticeIcon;
    private EditText commentInput;
    private Guideline verticalGuide, horizontalGuide;


    private OperationAnimLayout userOperationLayout;
    private ShareCouponView shareCouponView;
    /**
     * Created lazily by the first showShareCouponShare call and reused on every later call.
     */
    private PureLiveShareCouponShareFragment shareCouponFragment;
    private LuckyBagView luckyBagView;
    private BannerRecycleView goodsBanner;
    private LiveGoodsAdapter goodsAdapter;
    private SpeedyLinearLayoutManager bannerLayoutManager;

    private ConstraintLayout quickCommentLayout;
    private RecyclerView quickCommentList;
    private QuickCommentAdapter quickCommentAdapter;

    /**
     * Replaced by a new instance each time pureLiveResult reports success.
     */
    private ChatFragment chatFragment;

    private LiveCountDownTaskViewModel countdownViewModel;

    /**
     * Cleared when the user closes the banner, which keeps it hidden on later list updates. It is
     * set again only when a non-null current goods item arrives.
     */
    private boolean bannerVisible = true;

    /**
     * Event 10001 re-evaluates the playback control and then the goods adapter. Event 10000
     * refreshes only the adapter, and other ids are ignored. It is registered in initListener and
     * removed in onDestroyView.
     */
    private ChannelListener portalListener = new ChannelListener() {
        @Override
        public void onReceive(int eventId, Bundle bundle) {
            if (eventId == 10001) {
                updatePlaybackControl();
                refreshGoods();
            } else if (eventId == 10000) {
                refreshGoods();
            }
        }
    };

    /**
     * Runs before initViewModel, so the inset observer exists before any other view model is read.
     */
    @Override
    protected void preInitViewModel(@NonNull ViewModelProvider factory) {
        super.preInitViewModel(factory);
        cutoutViewModel = factory.get(AddressListViewModel.class);
        cutoutViewModel.getSelectedIndexLiveData().observe(this, this::onLayoutOffsetChanged);
    }

    /**
     * Only positive offsets change anything. Zero or negative values leave the previous guide and
     * margin values in place.
     */
    private void onLayoutOffsetChanged(int offset) {
        updateCutoutGuides(offset);
        updateCartMargin(offset);
    }


    /**
     * Both early returns leave liveViewModel and the countdown view model unset, and later
     * callbacks dereference them.
     */
    @Override
    protected void initViewModel(@NonNull ViewModelProvider factory) {
        if (getActivity() == null) {
            return;
        }
        Fragment pureLiveFragment = getActivity().getSupportFragmentManager().findFragmentByTag("PureLiveFragment");
        if (pureLiveFragment == null) {
            return;
        }
        // Creates the gift view model in the factory's store. The returned instance is not kept
        // here.
        factory.get(SendGiftBottomViewModel.class);
        liveViewModel = new ViewModelProvider(pureLiveFragment).get(PureLiveViewModel.class);
        luckyBagViewModel = factory.get(LuckyBagVIewModel.class);
        // A failed result is ignored. A success adds a fresh ChatFragment (argument 1) into
        // fragmentContainer under tag "ChatFragment", then re-checks the playback control because
        // the live bean is now available.
        liveViewModel.pureLiveResult.observe(this, new NonNullObserver<Result2<PureLiveBean>>() {
            @Override
            public void onValue(@NonNull Result2<PureLiveBean> pureLiveBeanResult2) {
                if (pureLiveBeanResult2.success) {
                    chatFragment = ChatFragment.newInstance(1);
                    FragmentUtils.showFragment(getChildFragmentManager(), R.id.fragmentContainer, chatFragment, false, "ChatFragment");
                    updatePlaybackControl();
                }
            }
        });

        liveViewModel.showFollowed.observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean isFollowed) {
                updateAlarmButton(isFollowed);
            }
        });

        liveViewModel.goodsCount.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(@NonNull Integer integer) {
                updateSaleBagsCount(integer);
            }
        });

        liveViewModel.liveStatus.observe(this, this::onLiveInfoChanged);

        // The view model is told to show the user-operation tip only after the animation ends, so
        // the tip follows the animation.
        liveViewModel.userOperation.observe(this, new NonNullObserver<LiveMessage2>() {
            @Override
            public void onValue(@NonNull LiveMessage2 message) {
                userOperationLayout.showOperation(message, new OperationAnimLayout.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        liveViewModel.showUserOperationTip();
                    }
                });
            }
        });

        liveViewModel.giftOperation.observe(this, operation -> {
            showOperationAnim(operation);
        });

        // The emitted flag is not used; updateChatVisibility re-reads giftSwitch and the
        // orientation itself.
        liveViewModel.giftSwitch.observe(this, this::updateChatVisibility);

        liveViewModel.liveNotice.observe(this, this::onNoticeChanged);

        // Uses a plain Observer rather than NonNullObserver. Each new list redraws the banner and
        // logs one float exposure for its first entry.
        liveViewModel.getOtherGoods().observe(this, new Observer<List<LiveCommodity>>() {
            @Override
            public void onChanged(List<LiveCommodity> goodsList) {
                updateGoodsBanner(goodsList);
                if (goodsList.size() > 0) {
                    trackBannerFloat(goodsList.get(0));
                }
            }
        });
        liveViewModel.currentGoods.observe(this, this::onSaleItemChanged);
        liveViewModel.getShareCoupons().observe(this, this::updateShareCoupon);
        liveViewModel.getShowFirstTip().observe(this, this::onResourceChanged);
        // Each tick partially rebinds only the first visible banner item, with payload "
        // flashSale", so its sale countdown updates without a full rebind.
        liveViewModel.getTickEvent().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean aBoolean) {
                int currentItem = bannerLayoutManager.findFirstVisibleItemPosition();
                goodsAdapter.notifyItemChanged(currentItem, " flashSale");
            }
        });

        liveViewModel.getLiveImageNotice().observe(this, this::onNoticeImageChanged);

        liveViewModel.getQuickComments().observe(this, this::onQuickCommentsChanged);

        // Each emitted value is passed as the lucky-bag id for a detail request.
        liveViewModel.getViewerCount().observe(this, this::onLuckyBagIdChanged);

        // The chat container is hidden while the store's message list is empty and shown
        // otherwise. onConfigurationChanged repeats the same rule after swapping layouts.
        AuctionMessageStore.getInstance().observeMessages(this, new NonNullObserver<List<AuctionMessage>>() {
            @Override
            public void onValue(@NonNull List<AuctionMessage> auctionMessages) {

                if (auctionMessages.isEmpty()) {
                    chatContainer.setVisibility(View.GONE);
                } else {
                    chatContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Called last; the countdown observers below rely on the binding that initView sets.
        initCountdownViewModel(factory);
    }

    /**
     * A status of type 3 starts the countdown task, and any other type stops it. The start-time
     * row and full-screen icon are re-evaluated on every change.
     */
    private void onLiveInfoChanged(TypedValue2 liveInfo) {
        updateLiveTime(liveInfo);
        updateFullScreenIcon();

        if (liveInfo.getType() == 3) {
            countdownViewModel.startTask();
        } else {
            countdownViewModel.stopTask();
        }
    }

    /**
     * Uses the same animation layout as user operations, but queues the gift tip once the
     * animation ends.
     */
    private void showOperationAnim(LiveMessage2 operation) {
        userOperationLayout.showOperation(operation, new OperationAnimLayout.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                liveViewModel.showGiftTip();
            }
        });
    }

    private void updateChatVisibility(Boolean show) {
        updateQuickCommentVisibility();
    }

    /**
     * A false value does nothing; it never closes an open dialog.
     */
    private void onResourceChanged(Boolean show) {
        if (show) {
            showResourceListDialog();
        }
    }

    /**
     * Forwards the id unchanged. The lucky-bag view model owns the request and its result
     * LiveData.
     */
    private void onLuckyBagIdChanged(Long luckyBagId) {
        luckyBagViewModel.getLuckBagDetail(luckyBagId);
    }

    /**
     * The live-state checker is a lambda, so it reads liveViewModel when called and reports false
     * while that field is still null.
     */
    private void initCountdownViewModel(@NonNull ViewModelProvider factory) {

        countdownViewModel = factory.get(LiveCountDownTaskViewModel.class);
        countdownViewModel.setLiveStateChecker(() -> isLiveStarted());
        countdownViewModel.getTaskInfo().observe(this, countDownInfo -> {
            onCountdownTaskChanged(countDownInfo);

        });

        countdownViewModel.getTaskProgress().observe(this, progress -> {
            onCountdownProgressChanged(progress);
        });

        countdownViewModel.getCountdownState().observe(this, state -> {
            onCountdownStateChanged(state);
        });
    }

    private boolean isLiveStarted() {
        PureLiveViewModel viewModel = this.liveViewModel;
        return viewModel != null && viewModel.isLiveStarted();
    }

    /**
     * The countdown info itself is not inspected. Visibility and the countdown start depend only
     * on hasTask().
     */
    private void onCountdownTaskChanged(CountdownInfo countdownInfo) {
        if (countdownViewModel.hasTask()) {
            binding.layoutLiveCountDown.setShow(true);
            countdownViewModel.startCountdown();
        } else {
            binding.layoutLiveCountDown.setShow(false);
        }
    }

    private void onCountdownProgressChanged(LiveCountDownTaskViewModel.TaskProgress progress) {
        binding.layoutLiveCountDown.setCompleteCount(progress.getCompleteCount());
        binding.layoutLiveCountDown.setViewTime(progress.getViewTime());
    }

    /**
     * Only END changes the widget. Other states leave the last progress on screen.
     */
    private void onCountdownStateChanged(LiveCountDownTaskViewModel.CountdownState state) {
        if (state == LiveCountDownTaskViewModel.CountdownState.END) {
            binding.layoutLiveCountDown.showComplete();
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // Init
    ///////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view comes from the binding, so later view lookups and binding fields refer to the
        // same hierarchy.
        binding = FragmentPureLiveChatVerticalBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_pure_live_chat_vertical;
    }

    @Override
    protected void initView(View rootView) {
        containerLayout = rootView.findViewById(R.id.container);
        // Cloned before any runtime layout change, so the portrait sets hold the inflated
        // constraints that onConfigurationChanged restores.
        verticalContainerSet.clone(containerLayout);

        // Landscape sets are read from layout resources; only their constraints are kept, and no
        // views are inflated into this hierarchy.
        horizontalContainerSet.clone(getHostActivity(), R.layout.scene_fragment_pure_live_chat_horizontal);
        flowRootLayout = rootView.findViewById(R.id.flowRootView);
        verticalFlowSet.clone(flowRootLayout);
        horizontalCommentSet.clone(getHostActivity(), R.layout.scene_layout_pure_live_comment_horizontal);

        saleBagsIcon = rootView.findViewById(R.id.iv_sale_bags);
        saleBagsCountText = rootView.findViewById(R.id.tv_sale_bags_count);
        shopCartIcon = rootView.findViewById(R.id.iv_shop_cart);
        commentInput = rootView.findViewById(R.id.et_comment);
        liveStateView = rootView.findViewById(R.id.includeLiveState);
        alarmText = rootView.findViewById(R.id.tvAlarm);
        startTimeText = rootView.findViewById(R.id.tvStartTime);
        userOperationLayout = rootView.findViewById(R.id.layoutUserOperation);
        maskView = rootView.findViewById(R.id.maskView);
        noticeText = rootView.findViewById(R.id.tvNotice);
        chatContainer = rootView.findViewById(R.id.fragmentContainer);
        chatLayout = rootView.findViewById(R.id.ll_chat);
        fullScreenIcon = rootView.findViewById(R.id.ivEnterFull);
        goodsBanner = rootView.findViewById(R.id.rv_goods);
        verticalGuide = rootView.findViewById(R.id.guide_cutout_vertical);
        horizontalGuide = rootView.findViewById(R.id.guide_cutout_horizontal);
        shareCouponView = rootView.findViewById(R.id.view_share_coupon);
        luckyBagView = rootView.findViewById(R.id.lucky_bag_view);
        noticeIcon = rootView.findViewById(R.id.iv_notice);
        quickCommentLayout = rootView.findViewById(R.id.cl_quick_comment);
        quickCommentList = rootView.findViewById(R.id.rv_quick_comment);
        // Tapping the countdown widget hands the view model's task route to the shared
        // routeAction.
        binding.layoutLiveCountDown.setOnClickListener(this::onCountdownClick);

        // 初始化软键盘动画辅助类
        screenHelper = new KeyboardPopupWindow(getActivity()).show();
    }

    // On countdown click
    private void onCountdownClick(View click) {
        // postValue delivers on the main thread later. If several posts happen before delivery,
        // only the last one is seen.
        liveViewModel.routeAction.postValue(countdownViewModel.getTaskRoute());
    }

    private void onRemindClick(View click) {
        checkLoginForRemind();
    }

    /**
     * Reads liveViewModel, so it depends on initViewModel having found PureLiveFragment.
     */
    @Override
    protected void initListener() {
        alarmText.setOnClickListener(this::onRemindClick);
        shopCartIcon.setOnClickListener(this::onShoppingCartClick);
        saleBagsIcon.setOnClickListener(this::onSaleBagsClick);
        commentInput.setOnEditorActionListener(this::onCommentEditorAction);
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.create().trackClick("speak").send();
            }
        });
        maskView.setOnClickListener(this::onMaskClick);
        fullScreenIcon.setOnClickListener(this::onFullScreenClick);
        containerLayout.setOnTouchListener(this::onContainerTouch);
        // When playback is already running, it simulates a tap on the goods bag at setup. That
        // opens the resource list dialog and logs the bag click once.
        if (liveViewModel.isPlaying()) {
            saleBagsIcon.performClick();
        }
        shareCouponView.setOnClickListener(this::onShareCouponViewClick);
        luckyBagView.setOnClickListener(this::onLuckyBagClick);
        noticeIcon.setOnClickListener(this::onNoticeImageClick);

        initGoodsBanner();
        initQuickComment();

        // The gift icon goes through DebouncedClickListener, so rapid repeat taps do not open
        // several gift dialogs.
        DebouncedClickListener.attach(binding.flowRootView.ivGift).setClickListener(this::onSendGiftClick);

        // 监听自定义事件通道
        PortalManager.getInstance().register(10001, portalListener);
        PortalManager.getInstance().register(10000, portalListener);
    }

    private void onShoppingCartClick(View shoppingCart) {
        EventTracker.create().trackClick("shoppingCart").send();
        // Routing home runs only after LoginGuard confirms a logged-in user.
        LoginGuard.runAfterLogin(getHostActivity(), this::onShoppingCartConfirmed);
    }

    private void onShoppingCartConfirmed() {
        liveViewModel.routeToHome();
    }

    private void onSaleBagsClick(View saleBags) {
        EventTracker.create().setPageName("click_bag").send();
        showResourceListDialog();
    }

    /**
     * Only the IME send action is consumed. Returning false for every other action keeps the
     * default editor behaviour.
     */
    private boolean onCommentEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
            return true;
        }
        return false;
    }

    /**
     * maskView is visible only when setContainerAlpha drives the overlay to 0. Tapping it asks
     * PureLiveFragment to select its chat page, and nothing happens if that fragment is absent.
     */
    private void onMaskClick(View mask) {
        Fragment pureLiveFragment = getHostActivity().getSupportFragmentManager().findFragmentByTag("PureLiveFragment");
        if (pureLiveFragment != null) {
            ((PureLiveFragment) pureLiveFragment).selectChatPage();
        }
    }

    /**
     * Requests landscape on the host activity. isPortrait reads the requested orientation, so
     * every later layout helper immediately treats the screen as landscape.
     */
    private void onFullScreenClick(View fullScreen) {
        trackFullScreenClick();
        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Hides the keyboard on any touch of the container. Returning false lets the touch reach its
     * children.
     */
    private boolean onContainerTouch(View container, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    private void onShareCouponViewClick(View v) {
        claimShareCoupon();
    }

    private void onLuckyBagClick(View v) {
        showLuckyBag();
    }

    /**
     * Routes only when the live bean has image-notice resources with a positive jump type. A zero
     * or negative type makes the tap do nothing.
     */
    private void onNoticeImageClick(View v) {
        if (liveViewModel.getLiveBean() != null) {
            LiveImageNoticeBean resources = liveViewModel.getLiveBean().getResources();

            if (resources != null && resources.getJumpType() > 0) {
                liveViewModel.routeToFilteredAction(resources.getJumpType(), resources.getJumpAddress());
            }
        }
    }

    private void onSendGiftClick(View giftIcon) {
        LoginGuard.runAfterLogin(requireActivity(), this::showSendGiftDialog);
    }

    /**
     * The dialog lives in the child fragment manager. showAllowStateLoss lets it open even after
     * state is saved. The delegate reports whether the viewer is the host and routes the points
     * entry back through this fragment.
     */
    private void showSendGiftDialog() {
        SendGiftBottomSheetDialog dialog = SendGiftBottomSheetDialog.newInstance(
                getChildFragmentManager(),
                "SendGiftBottomSheetDialog",
                liveViewModel.getLiveId(),
                liveViewModel.getZid());
        dialog.setDelegate(new SendGiftBottomSheetDialog.GiftDialogDelegate() {
            @Override
            public boolean isSelf() {
                return liveViewModel.isHost();
            }

            @Override
            public void toPointCenter() {
                dispatchGiftRoute();
            }
        });
        FragmentDialogKt.showAllowStateLoss(dialog, getChildFragmentManager(), "SendGiftBottomSheetDialog");
        SendGiftBottomSheetDialog.logClickShowDialog();
    }

    /**
     * setValue delivers synchronously, so this must run on the main thread, which holds because it
     * is called from a dialog callback.
     */
    private void dispatchGiftRoute() {
        Router router = Router.create()
                .setUrl(WebUrls.getPointsMainUrl());
        liveViewModel.routeAction.setValue(new RouteDecision(true, false, router));
    }

    /**
     * Despite its name, it toggles the gift icon and badge. They show only in portrait while
     * giftSwitch is true, and are GONE otherwise.
     */
    private void updateQuickCommentVisibility() {
        if (isPortrait() && liveViewModel.giftSwitch.getValue()) {
            binding.flowRootView.ivGift.setVisibility(View.VISIBLE);
            binding.flowRootView.ivGiftBadge.setVisibility(View.VISIBLE);
        } else {
            binding.flowRootView.ivGift.setVisibility(View.GONE);
            binding.flowRootView.ivGiftBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 方向改变
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Portrait restores the constraints captured in initView, and landscape applies the
        // resource sets. Applying a set also resets view visibility and margins to the captured
        // ones, so every update below re-derives them from the current view-model values.
        super.onConfigurationChanged(newConfig);
        hideKeyboard();
        screenHelper.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            verticalContainerSet.applyTo(containerLayout);
            verticalFlowSet.applyTo(flowRootLayout);

            userOperationLayout.setVisibility(View.VISIBLE);
            binding.layoutLiveCountDown.setVertical(true);
        } else {
            horizontalContainerSet.applyTo(containerLayout);

            horizontalCommentSet.applyTo(flowRootLayout);
            userOperationLayout.setVisibility(View.GONE);
            binding.layoutLiveCountDown.setVertical(false);
        }
        // These helpers decide by requested orientation, not by newConfig, so they agree with
        // isPortrait.
        updateQuickCommentVisibility();
        updatePlaybackControl();
        updateSaleBagsCount(liveViewModel.getGoodsCount());

        onNoticeChanged(liveViewModel.liveNotice.getValue());
        updateLiveTime(liveViewModel.getLiveStatus());
        updateAlarmButton(liveViewModel.isFollowed());
        updateFullScreenIcon();
        updateGoodsBanner(liveViewModel.getOtherGoods().getValue());
        updateShareCoupon(liveViewModel.getShareCoupons().getValue());
        onNoticeImageChanged(liveViewModel.getLiveImageNotice().getValue());
        onQuickCommentsChanged(liveViewModel.getQuickComments().getValue());

        if (AuctionMessageStore.getInstance().isMessagesEmpty()) {
            chatContainer.setVisibility(View.GONE);
        } else {
            chatContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        PortalManager.getInstance().unregister(10001, portalListener);
        PortalManager.getInstance().unregister(10000, portalListener);
        // Listeners and comments are cleared before super.onDestroyView so the view model and
        // portal drop references to this view.
        liveViewModel.clearZooComments();
        screenHelper.release();
        super.onDestroyView();
    }

    /**
     * Builds the horizontal goods banner. Card taps, buy, invite and crowdfunding clicks are
     * routed through the view model, and closing the banner hides it until a new current item
     * arrives.
     */
    private void initGoodsBanner() {
        bannerLayoutManager = new SpeedyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);


        goodsAdapter = new LiveGoodsAdapter();
        goodsAdapter.setListener(new LiveGoodsAdapter.LiveGoodsListener() {
            @Override
            public void onItemClick(int position, CommodityItem item) {
                trackItemDetail(item);
                liveViewModel.routeToItem(item.getResourceId());
            }

            @Override
            public void onBuyClick(int position, CommodityItem item) {
                // Items with several SKUs open the item page with no login check. A single-SKU
                // item is tracked, then deleteComment(12) runs, then routeToGoods with that SKU is
                // called after login.
                if (item.isHasMoreSkuId()) {
                    liveViewModel.routeToItem(item.getResourceId());
                } else {
                    trackBuyClick(item);
                    liveViewModel.deleteComment(12);
                    if (getActivity() != null) {
                        LoginGuard.runAfterLogin(getActivity(), () -> buyGoods(item));
                    }
                }
            }

            private void buyGoods(CommodityItem item) {
                liveViewModel.routeToGoods(item.getResourceId(), item.getSkuId());
            }

            @Override
            public void onInviteBuyClick(int position, CommodityItem item) {
                trackInviteOrder();
                // The pre-order dialog opens at once while loadOrderBalance starts, so the dialog
                // appears before the balance result is in.
                new CreatePreOrderDialogFragment().show(getChildFragmentManager(), "CreatePreOrderFragment");
                liveViewModel.loadOrderBalance(item.getResourceId());
            }

            @Override
            public void onCrowdFundingClick(int position, ActivityItem activityItem) {
                trackCrowdDetail(activityItem.getActivityId());

                liveViewModel.routeToAction(activityItem.getDetailType(), activityItem.getDetailAddr());
            }

            @Override
            public void onCloseClick() {
                // Stops auto scroll and shrinks the chat area to its no-banner height.
                // bannerVisible keeps later updates from showing the banner again.
                bannerVisible = false;
                goodsBanner.setAutoScroll(false);
                goodsBanner.setVisibility(View.GONE);
                updateChatLayoutHeight(false);
            }
        });

        goodsBanner.setDuration(10000L);
        goodsBanner.setLayoutManager(bannerLayoutManager);
        goodsBanner.setAdapter(goodsAdapter);
        // Logs a float exposure for the item on each page the banner settles on.
        goodsBanner.setOnRecycleListener(new BannerRecycleView.OnPageChangedListener() {
            @Override
            public void onPageChanged(BannerRecycleView bannerView, int position) {

                LiveCommodity item = goodsAdapter.getItem(position);
                trackBannerFloat(item);
            }
        });
    }

    private void initQuickComment() {
        quickCommentAdapter = new QuickCommentAdapter();
        quickCommentAdapter.setListener(this::onQuickCommentClick);
        quickCommentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        quickCommentList.setAdapter(quickCommentAdapter);
    }

    /**
     * Blank or whitespace-only bubbles are ignored. Valid ones are tracked and sent with isMine
     * false, so the typed draft in commentInput is kept.
     */
    private void onQuickCommentClick(int position, QuickCommentBean comment) {
        if (EmptyUtils.isNotEmpty(comment.getContent()) && !comment.getContent().trim().isEmpty()) {
            trackChatBubble(comment.getContent(), comment.getType());
            checkAndSendComment(comment.getContent(), false);
        }
    }

    /**
     * The bubble row is hidden for a null or empty list or in landscape. The adapter still
     * receives the list so it is ready when the row shows again.
     */
    private void onQuickCommentsChanged(List<QuickCommentBean> comments) {
        if (EmptyUtils.isEmpty(comments) || !isPortrait()) {
            quickCommentLayout.setVisibility(View.GONE);
        } else {
            quickCommentLayout.setVisibility(View.VISIBLE);
        }
        quickCommentAdapter.setComments(comments);
        quickCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the goods list load and opens the dialog in the same step; the request is not
     * awaited.
     */
    private void showResourceListDialog() {
        liveViewModel.loadGoodsList();
        PureLiveResourceListDialogFragment dialogFragment = new PureLiveResourceListDialogFragment();
        dialogFragment.show(getChildFragmentManager(), "LiveResourceListDialogFragment");
    }

    /**
     * Compares the activity's requested orientation, not the current configuration. Any value
     * other than SCREEN_ORIENTATION_PORTRAIT, such as unspecified or sensor, counts as landscape
     * here.
     */
    private boolean isPortrait() {
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Changes nothing unless the live has started or playback items exist. A replayable live hides
     * the icon; otherwise it shows only in portrait.
     */
    private void updateFullScreenIcon() {
        if (liveViewModel.isLiveStarted() || liveViewModel.hasPlaybackItems()) {
            if (liveViewModel.isReplayable()) {
                fullScreenIcon.setVisibility(View.GONE);
            } else {
                if (isPortrait()) {
                    fullScreenIcon.setVisibility(View.VISIBLE);
                } else {
                    fullScreenIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The caption appears only when the notice count is exactly 0; for example, a count of 2 hides
     * it, and so does null. The live-state row then sits 110dp from the bottom when the notice is
     * visible and 90dp when it is not.
     */
    private void onNoticeChanged(LabelInfo notice) {
        if (notice == null) {
            hideNotice();
        } else if (notice.getCount() == 0) {
            showNotice(notice);
        } else {
            hideNotice();
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) liveStateView.getLayoutParams();
        if (noticeText.getVisibility() == View.VISIBLE) {
            params.bottomMargin = DensityUtils.dp2px(110.0F);
        } else {
            params.bottomMargin = DensityUtils.dp2px(90.0F);
        }
        liveStateView.setLayoutParams(params);
    }

    /**
     * A null bean hides the icon. Otherwise the image is loaded fit-center into the icon each
     * time.
     */
    private void onNoticeImageChanged(LiveImageNoticeBean imageNoticeBean) {
        if (imageNoticeBean == null) {
            noticeIcon.setVisibility(View.GONE);
        } else {
            noticeIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(noticeIcon)
                    .fitCenter()
                    .load(imageNoticeBean.getImage())
                    .into(noticeIcon);
        }
    }

    /**
     * A non-null current item also resets bannerVisible, undoing an earlier close. The empty list
     * passed here is fine, because updateGoodsBanner gives currentGoods priority.
     */
    private void onSaleItemChanged(LiveCommodity goods) {
        if (goods != null) {
            bannerVisible = true;
            updateGoodsBanner(Collections.emptyList());
        } else {
            if (liveViewModel.getOtherGoods().getValue() != null) {
                updateGoodsBanner(liveViewModel.getOtherGoods().getValue());
            } else {
                updateGoodsBanner(Collections.emptyList());
            }
        }
    }

    /**
     * 更新跑马灯
     */
    private void updateGoodsBanner(List<LiveCommodity> goodsList) {
        if (liveViewModel.currentGoods.getValue() != null) {
            goodsAdapter.setItems(Collections.singletonList(liveViewModel.currentGoods.getValue()));
            goodsBanner.setRealCount(1);
            goodsBanner.setAutoScroll(false);
            if (bannerVisible) {
                goodsBanner.setVisibility(View.VISIBLE);
                updateChatLayoutHeight(true);
            } else {
                goodsBanner.setVisibility(View.GONE);
                updateChatLayoutHeight(false);
            }
        } else if (EmptyUtils.isNotEmpty(goodsList) && EmptyUtils.isNotEmpty(filterGoodsItems(goodsList))) {
            List<LiveCommodity> goodsItems = filterGoodsItems(goodsList);
            goodsAdapter.setItems(goodsItems);
            if (EmptyUtils.isNotEmpty(goodsItems)) {
                goodsBanner.setRealCount(goodsItems.size());
                goodsBanner.setAutoScroll(true);
            } else {
                goodsBanner.setRealCount(0);
                goodsBanner.setAutoScroll(false);
            }
            if (bannerVisible) {
                goodsBanner.setVisibility(View.VISIBLE);
                updateChatLayoutHeight(true);
            } else {
                goodsBanner.setVisibility(View.GONE);
                updateChatLayoutHeight(false);
            }
        } else {
            goodsAdapter.setItems(Collections.emptyList());
            goodsBanner.setRealCount(0);
            goodsBanner.setAutoScroll(false);
            goodsBanner.setVisibility(View.GONE);
            updateChatLayoutHeight(false);
        }
        // Invite mode is re-read from isHost on every update, so buttons follow host changes.
        goodsAdapter.setInviteMode(liveViewModel.isHost());
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds only when the adapter already holds items, so an empty banner is never shown by a
     * portal event.
     */
    private void refreshGoods() {
        if (EmptyUtils.isNotEmpty(goodsAdapter.getItems())) {
            goodsAdapter.setInviteMode(liveViewModel.isHost());
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps input order. Type 1 entries stay only when their commodity stock is above 0, type 2
     * entries always stay, and every other type is dropped.
     */
    private List<LiveCommodity> filterGoodsItems(List<LiveCommodity> goods) {
        List<LiveCommodity> goodsItems = new ArrayList<>();
        for (LiveCommodity item : goods) {
            if (item.getType() == 1) {
                if (item.getCommodity().getStock() > 0) {
                    goodsItems.add(item);
                }
            } else if (item.getType() == 2) {
                goodsItems.add(item);
            }
        }
        return goodsItems;
    }

    /**
     * 更新聊天条的高度
     * 是否带有轮播图
     */
    private void updateChatLayoutHeight(boolean withBanner) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chatLayout.getLayoutParams();
        if (isPortrait()) {
            if (withBanner) {
                params.height = DensityUtils.dp2px(190.0F);
                params.bottomMargin = DensityUtils.dp2px(103.0F);
            } else {
                params.height = DensityUtils.dp2px(251.0F);
                params.bottomMargin = DensityUtils.dp2px(10.0F);
            }
        } else {
            params.height = DensityUtils.dp2px(160.0F);
            params.bottomMargin = DensityUtils.dp2px(10.0F);
        }
        chatLayout.setLayoutParams(params);
    }

    /**
     * A new click listener is set each time, so a tap routes with the position and label of the
     * latest notice shown.
     */
    private void showNotice(LabelInfo notice) {
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(notice.getCaption());
        noticeText.setOnClickListener(view -> {
            liveViewModel.routeToFilteredAction(notice.getPosition(), notice.getLabel());
        });
    }

    private void hideNotice() {
        noticeText.setVisibility(View.GONE);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Functions
    ///////////////////////////////////////////////////////////////////////////
    public void setContainerAlpha(float value) {
        // Clamps into [0, 1]; for example 1.4 becomes 1 and -0.2 becomes 0. The mask shows only at
        // exactly 0. Calls before the view exists are ignored.
        if (containerLayout != null) {
            value = Math.max(0f, value);
            value = Math.min(1f, value);
            containerLayout.setAlpha(value);
            maskView.setVisibility(value == 0f ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Both icons are always made visible. The count badge appears only for counts above 0, so 0 or
     * a negative value hides it.
     */
    private void updateSaleBagsCount(int count) {
        saleBagsIcon.setVisibility(View.VISIBLE);
        shopCartIcon.setVisibility(View.VISIBLE);
        if (count > 0) {
            saleBagsCountText.setVisibility(View.VISIBLE);
            saleBagsCountText.setText(String.valueOf(count));
        } else {
            saleBagsCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles between the reminded state, with a gray background and alarmed icon, and the
     * unreminded state, with a red background and alarm icon, each with its own caption.
     */
    private void updateAlarmButton(Boolean isFollowed) {
        if (isFollowed) {
            alarmText.setText("已提醒");
            alarmText.setBackgroundResource(R.drawable.scene_shape_rounded_bg_gray_15_light);
            alarmText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getHostActivity(), R.drawable.scene_icon_alarmed), null, null, null);
        } else {
            alarmText.setText("提醒我");
            alarmText.setBackgroundResource(R.drawable.scene_shape_rounded_bg_red_15);
            alarmText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getHostActivity(), R.drawable.scene_icon_alarm_me), null, null, null);
        }
    }

    /**
     * The start-time row shows only for type 1, with the formatted time value. Null and every
     * other type hide it.
     */
    private void updateLiveTime(TypedValue2 info) {
        if (info == null) {
            liveStateView.setVisibility(View.GONE);
        } else {
            if (info.getType() == 1) {

                liveStateView.setVisibility(View.VISIBLE);
                startTimeText.setText(String.format("开播时间 %s", TimeFormatUtils2.formatSmartTime(info.getValue())));
            } else {
                liveStateView.setVisibility(View.GONE);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Comments
    ///////////////////////////////////////////////////////////////////////////
    private void sendComment() {
        // Whitespace-only input counts as empty and shows a short toast instead of sending.
        String comment = commentInput.getText().toString();
        if (TextUtils.isEmpty(comment) || comment.trim().isEmpty()) {
            Toast.makeText(getHostActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        checkAndSendComment(comment, true);
    }

    /**
     * Does nothing when detached. Otherwise the post waits for LoginGuard, which may finish later.
     */
    private void checkAndSendComment(String comment, boolean isMine) {
        if (getActivity() == null) {
            return;
        }
        LoginGuard.runAfterLogin(getActivity(), () -> postComment(comment, isMine));
    }

    /**
     * Re-checks the activity because login may complete after the fragment detaches. Only typed
     * comments clear the input; bubble and lucky-bag texts leave it as is.
     */
    private void postComment(String comment, boolean isMine) {
        if (getActivity() == null) {
            return;
        }
        AuctionMessageStore.getInstance().sendText(comment);
        if (isMine) {
            commentInput.setText("");
        }
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Remind
    ///////////////////////////////////////////////////////////////////////////

    private void checkLoginForRemind() {
        LoginGuard.runAfterLogin(getHostActivity(), this::remindLive);
    }

    /**
     * The remind click is tracked only while not yet followed. ensureFollowed reports back a flag
     * that decides whether the alert appears.
     */
    private void remindLive() {
        if (!liveViewModel.isFollowed()) {
            EventTracker.create().setPageName("click_remind").send();
        }
        liveViewModel.ensureFollowed(this::showShareDialog);
    }

    /**
     * A true flag shows the live-booking notice through NotificationSubAlertUtil; false shows
     * nothing.
     */
    private void showShareDialog(Boolean shareable) {
        if (shareable) {
            NotificationSubAlertUtil.notifyOfferAlert(requireActivity(), getChildFragmentManager(), NotificationSubAlertUtil.getToastBookLive(), null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Playback Control
    ///////////////////////////////////////////////////////////////////////////

    private void updatePlaybackControl() {

        // Skips until the live bean exists and the fragment is added, because the child fragment
        // manager needs an attached fragment. With playback items, the flow bar hides and a new
        // PlaybackControlFragment replaces the layoutControl content on each call.
        if (liveViewModel.getLiveBean() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        if (liveViewModel.hasPlaybackItems()) {
            flowRootLayout.setVisibility(View.GONE);
            FragmentUtils.showFragment(getChildFragmentManager(), R.id.layoutControl, new PlaybackControlFragment(), false, "PlaybackControlFragment");
        } else {
            flowRootLayout.setVisibility(View.VISIBLE);

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ShareCoupon
    ///////////////////////////////////////////////////////////////////////////

    private void updateShareCoupon(@Nullable ShareCoupon2 coupon) {
        // 是否是当前主播是就不展示
        if (UserSession.INSTANCE.isCurrentUser(liveViewModel.getHostUid())) {
            shareCouponView.setShareCouponInfo(null);
        } else {
            shareCouponView.setShareCouponInfo(coupon);
        }
    }

    /**
     * The banner click is tracked before the checks. A null coupon or one where isStatusFive()
     * holds stops here. Full screen is exited before the login check and dialog.
     */
    private void claimShareCoupon() {
        trackShareBannerClick();
        if (liveViewModel.getShareCoupons().getValue() == null || liveViewModel.getShareCoupons().getValue().isStatusFive()) {
            return;
        }
        if (ScreenUtil.isFullScreen()) {
            ScreenUtil.exitFullScreen(requireActivity());
        }
        LoginGuard.runAfterLogin(requireActivity(), this::showShareCouponDialog);
    }

    /**
     * onShare shares a pending activity directly. An active one opens the resource list if the
     * coupon was already received, or shares if it can still be received, and anything else does
     * nothing. onShareWithChannel shares and closes the dialog only for a user id of 0 or less
     * whose coupon can be received.
     */
    private void showShareCouponDialog() {
        ShareCouponDialog dialog = ShareCouponDialog.newInstance(liveViewModel.getLiveBean().getHostUid());
        dialog.setListener(new ShareCouponDialog.OnShareCouponListener() {
            @Override
            public void onShare(CouponActivity activity) {
                if (activity == null) {
                    return;
                }
                // 未开始 可以直接分享
                if (activity.isPending()) {
                    showShareCouponShare(activity.isPending(), activity.getActivityId());
                    return;
                }

                // 分享中
                if (activity.isActive()) {
                    // 查看资源
                    if (activity.hasReceivedCoupon()) {
                        showResourceListDialog();
                        trackShareUse();
                        return;
                    }

                    // 获取优惠券
                    if (activity.getCoupon().canReceive()) {
                        showShareCouponShare(activity.isPending(), activity.getActivityId());
                        return;
                    }
                }

            }

            @Override
            public void onShareWithChannel(CouponActivity activity, CouponActivity.ActivityUser user) {
                // 未领取 且 有领取资格
                if (user != null && user.getId() <= 0 && activity != null) {
                    if (activity.getCoupon() != null && activity.getCoupon().canReceive()) {
                        showShareCouponShare(activity.isPending(), activity.getActivityId());
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show(getChildFragmentManager(), ShareCouponDialog.class.getSimpleName());
        trackSharePop();
    }

    /**
     * The share fragment is built once with the first activityId and bean, then reused for later
     * ids. commitNowAllowingStateLoss adds it synchronously, so showShareDialog can run right
     * after. A pending activity first fetches share data.
     */
    private void showShareCouponShare(boolean isPending, long activityId) {
        if (shareCouponFragment == null) {
            shareCouponFragment = PureLiveShareCouponShareFragment.newInstance(activityId, liveViewModel.getLiveBean());
            getChildFragmentManager().beginTransaction()
                    .add(shareCouponFragment, AuctionLiveShareCouponShareFragment.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }

        // 如果是等待分享 需要获取分享数据
        if (isPending) {
            liveViewModel.sendCouponShare(activityId, result -> onShareCouponResult(result));
        } else {
            shareCouponFragment.showShareDialog();
        }
    }

    /**
     * Success opens the share dialog. Failure posts the error message to errorMessage via
     * setValue, so this callback must arrive on the main thread.
     */
    private void onShareCouponResult(Result2<?> response) {
        if (response.success) {
            shareCouponFragment.showShareDialog();
        } else {
            liveViewModel.errorMessage.setValue(response.error.message);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Cutout
    ///////////////////////////////////////////////////////////////////////////

    private void updateCutoutGuides(int offset) {
        if (offset > 0) {
            ConstraintLayout.LayoutParams verticalParams = (ConstraintLayout.LayoutParams) verticalGuide.getLayoutParams();
            ConstraintLayout.LayoutParams horizontalParams = (ConstraintLayout.LayoutParams) horizontalGuide.getLayoutParams();

            if (isPortrait()) {
                verticalParams.guideBegin = offset;
                horizontalParams.guideBegin = 0;
            } else {
                verticalParams.guideBegin = 0;
                horizontalParams.guideBegin = offset;
            }

            verticalGuide.setLayoutParams(verticalParams);
            horizontalGuide.setLayoutParams(horizontalParams);
        }
    }

    /**
     * goneStartMargin applies only while the input's start target is GONE. In landscape the offset
     * is added to both margins; at density 3, 12dp is 36px, so an offset of 80 gives 116px.
     */
    private void updateCartMargin(int offset) {
        if (offset > 0) {
            ConstraintLayout.LayoutParams cartParams = (ConstraintLayout.LayoutParams) shopCartIcon.getLayoutParams();
            ConstraintLayout.LayoutParams editParams = (ConstraintLayout.LayoutParams) commentInput.getLayoutParams();

            if (isPortrait()) {
                cartParams.setMarginStart(DensityUtils.dp2px(12.0F));
                editParams.goneStartMargin = DensityUtils.dp2px(12.0F);
            } else {
                cartParams.setMarginStart(DensityUtils.dp2px(12.0F) + offset);
                editParams.goneStartMargin = DensityUtils.dp2px(12.0F) + offset;
            }

            shopCartIcon.setLayoutParams(cartParams);
            commentInput.setLayoutParams(editParams);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //luckyBag
    /////////////////////////////////////////////////////////////////////////
    private void showLuckyBag() {
        // Nothing opens until lucky-bag detail has loaded.
        if (luckyBagViewModel.getLuckyBagDetailLiveData().getValue() == null) {
            return;
        }
        trackLuckyBagClick();
        LuckyBagDialogFragment luckyBagDialogFragment = LuckyBagDialogFragment.newInstance();
        luckyBagDialogFragment.show(getChildFragmentManager(), LuckyBagDialogFragment.class.getSimpleName());
        // The rule link opens a fixed URL, and the send text is posted as a comment after login.
        // The receive action tracks the event and routes to orders.
        luckyBagDialogFragment.setOnclickListener(new LuckyBagDialogFragment.OnclickListener() {
            @Override
            public void onCLickRule() {
                openShopUrl();
            }

            @Override
            public void onClickSend(String msg) {
                trackLuckyBagSend();
                checkAndSendComment(msg, false);
            }

            @Override
            public void onClickReceive() {
                onLuckyBagDrawn();
            }
        });
    }

    private void openShopUrl() {
        liveViewModel.routeToUrl("https://m.mall.example/175122");
    }

    private void onLuckyBagDrawn() {
        trackLuckyBagGetPage();
        liveViewModel.routeToOrder();
    }

    //track event
    private void trackBuyClick(CommodityItem goodsItem) {
        // Both branches log the same buy click and differ only in the item-type label for
        // flash-sale versus normal items.
        if (goodsItem.isFlashSale()) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "buy")
                    .addProperty("item_type", "限时特价商品")
                    .addProperty("id", goodsItem.getResourceId())
                    .send();
        } else {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "buy")
                    .addProperty("item_type", "普通商品")
                    .addProperty("id", goodsItem.getResourceId())
                    .send();
        }
    }

    private void trackInviteOrder() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "invite_order")
                .send();
    }

    private void trackItemDetail(CommodityItem goodsItem) {
        if (goodsItem.isFlashSale()) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "itemDetail")
                    .addProperty("item_type", "限时特价商品")
                    .addProperty("id", goodsItem.getResourceId())
                    .send();
        } else {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "itemDetail")
                    .addProperty("item_type", "普通商品")
                    .addProperty("id", goodsItem.getResourceId())
                    .send();
        }
    }

    private void trackCrowdDetail(long activityId) {
        EventTracker.create().setPageName("click")
                .addProperty("position", "itemDetail")
                .addProperty("item_type", "众筹")
                .addProperty("pcrowd_id", activityId)
                .send();
    }

    private void trackShareBannerClick() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "share_banner")
                .send();
    }

    private void trackSharePop() {
        EventTracker.create().setPageName("pop")
                .send();
    }

    private void trackShareUse() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "use")
                .send();
    }

    private void trackLuckyBagClick() {
        EventTracker.create().setPageName("click").addProperty("component_type", "lucky_bag").send();
    }

    private void trackLuckyBagSend() {
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "lucky_bag_pop")
                .addProperty("module", "send_comment")
                .send();
    }

    /**
     * Type 1 logs the commodity id with a flash-sale or normal label, and type 2 logs the
     * crowdfunding activity id. Other types log nothing.
     */
    private void trackBannerFloat(LiveCommodity goods) {
        if (goods.getType() == 1) {
            if (goods.getCommodity().isFlashSale()) {
                EventTracker.create().setPageName("float")
                        .addProperty("item_type", "限时特价商品")
                        .addProperty("id", goods.getCommodity().getResourceId())
                        .send();
            } else {
                EventTracker.create().setPageName("float")
                        .addProperty("item_type", "普通商品")
                        .addProperty("id", goods.getCommodity().getResourceId())
                        .send();
            }

        } else if (goods.getType() == 2) {
            EventTracker.create().setPageName("float")
                    .addProperty("item_type", "众筹")
                    .addProperty("pcrowd_id", goods.getSaleDetail().getActivityId())
                    .send();
        }
    }

    private void trackLuckyBagGetPage() {
        EventTracker.create().setPageName("click").addProperty("component_type", "lucky_bag_pop").addProperty("module", "get_page").send();
    }

    private void trackFullScreenClick() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "full_screen")
                .send();
    }

    private void trackChatBubble(@NonNull String content, int type) {
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "chat_bubbles")
                .addProperty("context", content)
                .addProperty("bubbles_type", type)
                .send();
    }

    //////////////////////////////////////////////////////////////////////////
    //life cycle
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        // Cancels the view model's countdown before the fragment is destroyed.
        liveViewModel.cancelCountDown();
        super.onDestroy();
    }

    /**
     * The flow bar's bottom margin always follows the keyboard distance. In portrait, a positive
     * distance sets the chat area to 100dp above it and makes the live-state row INVISIBLE so its
     * space stays. A distance of 0 restores the height and start-time row from the banner and live
     * state.
     */
    private void updateBottomMargin(int bottomMargin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flowRootLayout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        flowRootLayout.setLayoutParams(params);

        if (!isPortrait()) {
            return;
        }
        params = (ConstraintLayout.LayoutParams) chatLayout.getLayoutParams();
        if (bottomMargin > 0) {
            params.bottomMargin = bottomMargin;
            params.height = DensityUtils.dp2px(100.0F);
            chatLayout.setLayoutParams(params);
            liveStateView.setVisibility(View.INVISIBLE);
        } else {
            updateChatLayoutHeight(goodsBanner.getVisibility() == View.VISIBLE);
            updateLiveTime(liveViewModel.getLiveStatus());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the keyboard callback so no layout updates arrive while paused. onResume
        // attaches a new one.
        screenHelper.setCallback((KeyboardPopupWindow.KeyboardHeightListener) null);
    }

    @Override
    public void onStop() {
        // The countdown is paused while stopped and resumed in onResume.
        countdownViewModel.pauseCountdown();
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        countdownViewModel.resumeCountdown();
        screenHelper.setCallback(new KeyboardPopupWindow.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int bottomDistance) {
                updateBottomMargin(bottomDistance);
            }
        });

    }
}
