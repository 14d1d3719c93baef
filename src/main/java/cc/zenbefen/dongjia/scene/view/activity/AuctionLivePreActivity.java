/*
 * Shows the preview screen of one auction session before it goes live: a header for the session, a
 * coupon section and a paged list of auction items with inline videos, all read from the
 * SceneDetailViewModel item list. bindData wires LiveData observers and portal listeners,
 * initViews builds the list and starts the first scene load, and initViewEvents hooks clicks,
 * scrolling and paging, so initViews needs bindData's view models and initViewEvents needs
 * initViews' helpers. Item actions lead to login-gated subscribing, proxy bidding through
 * ProxyBidViewModel with a deposit and payment path, detail pages and sharing. Scrolling, resume,
 * coupon loads and Wi-Fi changes decide which single visible item video plays, while the title bar
 * fades in as the header scrolls away.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponCategories;
import cc.zenbefen.dongjia.coupon.view.fragment.ShopCouponListDialogFragment;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingUtils;
import cc.zenbefen.dongjia.lib.util.NetworkLiveData;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBean;
import cc.zenbefen.dongjia.scene.datamodel.LivePreviewBean;
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo;
import cc.zenbefen.dongjia.scene.utils.AuctionDialogs;
import cc.zenbefen.dongjia.scene.utils.NotificationSubAlertUtil;
import cc.zenbefen.dongjia.scene.utils.TerminateAgentDialog;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionLiveListAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.LivePreviewHeaderAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.detail.LivePreCouponAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionLiveDepositFreeDialog;
import cc.zenbefen.dongjia.scene.view.dialog.PriceEditDialog;
import cc.zenbefen.dongjia.scene.view.dialog.ProxyOfferDialog;
import cc.zenbefen.dongjia.scene.view.dialog.RealNameAuthDialogFragment;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionLiveShareFragment;
import cc.zenbefen.dongjia.scene.viewmodel.ProxyBidViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.SceneDetailViewModel;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.widgets.SafeAreaLayout;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import com.tencent.mmkv.MMKV;

public class AuctionLivePreActivity extends BaseActivity implements TrackNode {

    /**
     * Request code for the auction detail page; its result bumps the tapped item's view count
     * locally.
     */
    public static final int REQUEST_FOR_DETAIL_CODE = 1;
    /**
     * Request code used when the deposit payment page is opened for the first deposit.
     */
    private static final int REQUEST_DEPOSIT_CODE  = 0x65;

    /**
     * Holds no list of its own: item and count read straight from the view model's items, so every
     * change to that list must be followed by a notify call on this adapter or RecyclerView works
     * with stale counts.
     */
    private class PreviewItemAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return auctionViewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return auctionViewModel.getItems().size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Pausing on detach stops a video that scrolls off screen; holders of the other view
            // types have nothing to pause.
            if (holder instanceof AuctionLiveListAdapter.ItemHolder) {
                ((AuctionLiveListAdapter.ItemHolder) holder).pauseVideo();
            }
        }
    }

    /**
     * 拍卖会场Id
     */
    private long auctionSessionId;
    /**
     * Owns the scene, the mixed item list and the LiveData this screen observes; assigned in
     * bindData and used by nearly every other method.
     */
    private SceneDetailViewModel auctionViewModel;
    private ImageView backIcon;
    private ImageView shareIcon;
    private TextView titleView;
    private TextView detailView;
    private View subscribeLayout;
    private TextView subscribeText;
    private TextView subscribeCountText;
    private RecyclerView recyclerView;
    private PreviewItemAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;
    private StatusLayout statusLayout;
    private LinearLayoutManager layoutManager;
    private SafeAreaLayout safeAreaLayout;
    /**
     * Kept so openLiveScene can forward every launch extra to the live page; stays null when the
     * launch intent had no extras.
     */
    private Intent launchIntent;
    private AuctionLiveShareFragment shareFragment;
    /**
     * Holds the proxy bid rule and the price arithmetic for the bid dialog; comes from the same
     * provider as auctionViewModel.
     */
    private ProxyBidViewModel depositViewModel;

    private LoadingDialog loadingDialog;
    /**
     * Last generated poster image URL; written by requestPosterImage just before its listener
     * runs, then read by shareToWeChatFriend.
     */
    private String posterUrl = "";
    /**
     * Time of the last handled idle scroll state, used to skip idle events that come within 200 ms
     * of it.
     */
    private long lastScrollTime = 0;

    /**
     * On portal action 10001 paging restarts and the scene status reloads, so the list is rebuilt
     * from its first page.
     */
    private ChannelListener refreshListener = new ChannelListener() {
        @Override
        public void onReceive(int action, Bundle data) {
            if (action == 10001) {
                auctionViewModel.resetPaging();
                auctionViewModel.loadSceneStatus();
            }
        }

    };

    /**
     * Portal action 20001 carries an itemId and a subscribed flag; missing keys fall back to 0 and
     * false, and itemId 0 then matches only an item whose auction ID is 0.
     */
    private final ChannelListener subscribeEventListener = (action, data) -> onPortalEvent(action, data);

    private void onPortalEvent(int action, Bundle data) {
        if (action == 20001) {
            updateItemSubscribe(data.getLong("itemId", 0L), data.getBoolean("subscribed", false));
        }
    }


    @Override
    protected void initArguments(Intent intent) {
        // Without extras nothing is read, leaving auctionSessionId at 0 and launchIntent null;
        // with extras but no asid key the ID becomes -1.
        if (intent == null || intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return;
        }
        auctionSessionId = BundleUtils.getLong(intent.getExtras(), "asid", -1);
        launchIntent = intent;
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        auctionViewModel = viewModelProvider.get(SceneDetailViewModel.class);
        depositViewModel = viewModelProvider.get(ProxyBidViewModel.class);

        // On success the header and list are redrawn, then one second later the list jumps back to
        // its first row so the reloaded page starts at the header; on failure the server message
        // is toasted.
        auctionViewModel.getSceneLiveData().observeNonNull(this, new NonNullObserver<Result2<LivePreviewBean>>() {
            @Override
            public void onValue(Result2<LivePreviewBean> result) {
                if (result.success) {
                    statusLayout.setStatus(1);
                    refreshHeader();
                    adapter.notifyDataSetChanged();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutManager.scrollToPosition(0);
                        }
                    }, 1000);
                } else {
                    statusLayout.setStatus(2);
                    ToastUtils.showToast(AuctionLivePreActivity.this, result.error.message);
                }
            }
        });

        // Reply to toggleFollow from onSubscribeLiveClick: dismisses the loading shown there,
        // redraws the subscribe button, and offers the notification alert only when the new state
        // is subscribed.
        auctionViewModel.getFollowLiveData().observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> result) {
                LoadingUtils.dismiss();
                if (result.success) {
                    refreshSubscribeState();
                    if (auctionViewModel.getScene().getSubscribe()) {
                        NotificationSubAlertUtil.notifyOfferAlert(AuctionLivePreActivity.this, getSupportFragmentManager(), NotificationSubAlertUtil.getToastBookLive(), null);
                    }
                } else {
                    ToastUtils.showToast(AuctionLivePreActivity.this, result.error.message);
                }
            }
        });

        // Sent when the list has no items; the load-more footer switches to an empty message.
        auctionViewModel.getEmptyLiveData().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                loadMoreHelper.setLoadingText("暂无拍品数据");
                loadMoreHelper.showEmpty();
            }
        });

        // finishLoad(false) keeps paging open for further pages, while finishLoad(true) in the
        // no-more observer below stops it.
        auctionViewModel.getLoadSuccessLiveData().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                loadMoreHelper.finishLoad(false);
                adapter.notifyDataSetChanged();
            }
        });

        auctionViewModel.getNoMoreLiveData().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                loadMoreHelper.finishLoad(true);
            }
        });

        // After coupons arrive the list is redrawn and, one second later, the video choice is
        // re-run, because the coupon row can move the auction rows below it.
        auctionViewModel.getCouponLiveData().observeNonNull(this, new NonNullObserver<Result2<CouponCategories>>() {
            @Override
            public void onValue(Result2<CouponCategories> result) {
                if (result.success) {
                    adapter.notifyDataSetChanged();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateVisibleHolders();
                        }
                    }, 1000);

                }
            }
        });

        // The view model posts an action that needs real-name verification first; null values,
        // including the one set once the dialog opens, are ignored by checkRealNameThen.
        auctionViewModel.getRunnableLiveData().observe(this, (Observer<Runnable>) runnable -> {
            checkRealNameThen(runnable);
        });

        auctionViewModel.getToastLiveData().observe(this, (Observer<String>) s -> {
            showToast(s);
        });

        // The loading dialog is only created in initViews, so values posted before that are
        // ignored by toggleLoadingDialog.
        auctionViewModel.loadingLiveData.observe(this, (Observer<Boolean>) aBoolean -> {
            toggleLoadingDialog(aBoolean);
        });

        auctionViewModel.getShowEntryLiveData().observe(this, (Observer<Boolean>) aBoolean -> {
            showDepositFreeDialog(aBoolean);
        });

        // After recreation the FragmentManager may already hold a restored share fragment under
        // this tag; removing it first keeps a single instance. commitAllowingStateLoss lets both
        // transactions run even if state has already been saved.
        shareFragment = new AuctionLiveShareFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment oldShareFragment = fragmentManager.findFragmentByTag("AuctionLiveShareFragment");
            if (oldShareFragment != null) {
                fragmentManager.beginTransaction().remove(oldShareFragment).commitAllowingStateLoss();
            }
            fragmentManager.beginTransaction().add(shareFragment, "AuctionLiveShareFragment").commitAllowingStateLoss();
        }

        // Both portal registrations are undone in onDestroy.
        PortalManager.getInstance().register(10001, refreshListener);

        PortalManager.getInstance().register(20001, subscribeEventListener);
    }

    /**
     * Only a non-null runnable opens the real-name dialog; the runnable itself runs after the
     * details are submitted successfully.
     */
    private void checkRealNameThen(Runnable runnable) {
        if (runnable != null) {
            showRealNameAuth(runnable);
        }
    }

    private void showToast(String s) {
        ToastUtils.showToast(this, s);
    }

    /**
     * True shows and false dismisses the one loading dialog; nothing happens before initViews has
     * created it.
     */
    private void toggleLoadingDialog(Boolean aBoolean) {
        if (loadingDialog == null) {
            return;
        }
        if (aBoolean) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * The deposit-free dialog opens only while the activity is resumed; a true value delivered
     * earlier is dropped, not queued.
     */
    private void showDepositFreeDialog(Boolean show) {
        if (show && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            showDepositFreeDialogFragment();
        }
    }

    private void showDepositFreeDialogFragment() {
        AuctionLiveDepositFreeDialog dialog = AuctionLiveDepositFreeDialog.newInstance();
        dialog.show(getSupportFragmentManager(), AuctionLiveDepositFreeDialog.class.toString());
    }

    /**
     * Needs bindData to have run, since it calls auctionViewModel.loadScene; it also creates
     * loadMoreHelper, which initViewEvents uses.
     */
    @Override
    protected void initViews() {
        // From Lollipop on, the status bar becomes transparent and the layout extends under it;
        // updateTitleBarAlpha then paints that area through SafeAreaLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            if (window == null) return;

            View decorView = window.getDecorView();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.scene_activity_auction_live_pre);

        safeAreaLayout = findViewById(R.id.safeLayout);
        statusLayout = findViewById(R.id.statusLayout);
        backIcon = findViewById(R.id.iv_back);
        shareIcon = findViewById(R.id.iv_share);
        titleView = findViewById(R.id.tv_title);
        detailView = findViewById(R.id.tv_detail);
        subscribeLayout = findViewById(R.id.layout_subscribe);
        subscribeText = findViewById(R.id.tv_subscribe);
        subscribeCountText = findViewById(R.id.tv_subscribe_count);
        recyclerView = findViewById(R.id.recyclerView);

        // Spacing and the three view-type providers are set before the adapter is attached;
        // providers are keyed by item class: LivePreviewBean for the header, AuctionItemBean for
        // items and CouponCategories for the coupon row.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        setupItemSpacing();

        adapter = new PreviewItemAdapter();
        setupSellerHolder();
        setupAuctionHolder();
        setupCouponHolder();

        recyclerView.setAdapter(adapter);

        // Ties paging to the list; each page request calls auctionViewModel.loadItems, hooked up
        // in initViewEvents.
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(v -> onRetryClick(v));
        loadingDialog = new LoadingDialog(this);

        // First load of the session; a failed load is retried by tapping the error view of the
        // status layout, which loads the same ID again.
        auctionViewModel.loadScene(auctionSessionId);

        // Network changes start or pause videos, with autoplay only on a connected Wi-Fi network.
        NetworkLiveData.getInstance().observe(this, networkObserver);
    }

    private void onRetryClick(View view) {
        auctionViewModel.loadScene(auctionSessionId);
    }

    private void setupSellerHolder() {
        // Header callbacks read the craftsman from the loaded scene, so they rely on getScene()
        // being set once the header row is shown.
        adapter.registerProvider(LivePreviewBean.class, new LivePreviewHeaderAdapter(new LivePreviewHeaderAdapter.HeaderListener() {
            @Override
            public void onCoverClick() {
                Router.getInstance().toPage(auctionViewModel.getScene().getCraftsman().getId()).navigate(AuctionLivePreActivity.this);
            }

            @Override
            public void onFollowClick() {
                // Follows with true; on success only the list is redrawn, and on failure the
                // errorMsg entry of the returned bundle is toasted.
                UserService userService = ServiceFactory.create(UserService.class);
                userService.followUser(AuctionLivePreActivity.this,
                    auctionViewModel.getScene().getCraftsman().getId(), true, new Callback2<Bundle>() {
                        @Override
                        public void callback(Bundle bundle) {
                            adapter.notifyDataSetChanged();
                        }
                    }, new Callback2<Bundle>() {
                        @Override
                        public void callback(Bundle data) {
                            ToastUtils.showToast(AuctionLivePreActivity.this,
                                data.getString("errorMsg"));
                        }
                    });
            }

            @Override
            public void onDescToggle() {
                // Expanding or collapsing the description scrolls back to the header row.
                layoutManager.scrollToPosition(0);
            }
        }));
    }

    private void setupCouponHolder() {
        adapter.registerProvider(CouponCategories.class, new LivePreCouponAdapter(new LivePreCouponAdapter.LivePreCouponListener() {
            @Override
            public void onCouponListClick() {
                // Both coupon entries open the same shop coupon dialog for the craftsman; they
                // differ only in the last argument, 0 here and 1 for see-more.
                ShopCouponListDialogFragment.newInstance(auctionViewModel.getScene().getCraftsman().getId(), 0, 0, new int[]{2}, 0)
                    .show(getSupportFragmentManager(), ShopCouponListDialogFragment.class.getName());
            }

            @Override
            public void onSeeMore() {
                ShopCouponListDialogFragment.newInstance(auctionViewModel.getScene().getCraftsman().getId(), 0, 0, new int[]{2}, 1)
                    .show(getSupportFragmentManager(), ShopCouponListDialogFragment.class.getName());
            }

            @Override
            public void onCouponBuy(Coupon coupon) {
                // Buying a coupon opens the goods detail page of the coupon's product ID.
                Router.getInstance().toGoodsDetail(String.valueOf(coupon.getCouponProductId())).navigate(AuctionLivePreActivity.this);
            }

            @Override
            public void onRuleClick() {
                Router.getInstance().toPage(WebUrls.getCouponInstructionUrl()).navigate(AuctionLivePreActivity.this);
            }
        }));
    }

    private void setupAuctionHolder() {
        // Remind, item, preview and bid actions each pass the tapped AuctionItemBean; item and
        // preview clicks both open the detail page.
        adapter.registerProvider(AuctionItemBean.class, new AuctionLiveListAdapter(new AuctionLiveListAdapter.ItemListener() {

            @Override
            public void onRemindClick(AuctionItemBean bean) {
                onSubscribeAuction(bean);
            }

            @Override
            public void onItemClick(AuctionItemBean bean) {
                onAuctionDetailClick(bean);
            }

            @Override
            public void onPreviewClick(int position, AuctionItemBean bean) {
                onAuctionDetailClick(bean);
            }

            @Override
            public void onVideoStart(AuctionItemBean bean) {
                // When a row's video starts, playVideoFrom picks the first eligible visible row
                // after it and pauses the others.
                playVideoFrom(bean);
            }

            @Override
            public void onProxyBidClick(AuctionItemBean bean) {
                onBidButtonClick(bean);
            }

            @Override
            public void onWatchClick() {
                openLiveScene();
            }

        }));
    }

    @Override
    protected void initViewEvents() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLiveScene();
            }
        });

        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeLiveClick();
            }
        });

        // Each scroll step recolours the title bar; when scrolling stops, visible item IDs are
        // reported and the video choice re-run, at most once per 200 ms. Example: an idle state at
        // t=1000 is handled; another at t=1150 is skipped because 150 is not over 200.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleBarAlpha();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && System.currentTimeMillis() - lastScrollTime > 200) {
                    reportVisibleItems();
                    lastScrollTime = System.currentTimeMillis();
                    updateVisibleHolders();
                }
            }
        });

        // The page number is not passed on; the view model tracks its own paging, which
        // resetPaging restarts.
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                auctionViewModel.loadItems();
            }
        });

    }

    /**
     * Reads the scene without a null check; it runs from the scene observer's success branch,
     * after the scene has loaded.
     */
    private void refreshHeader() {
        titleView.setText(auctionViewModel.getScene().getTitle());
        subscribeCountText.setText(auctionViewModel.getScene().getSubscribeCount() + "");
        refreshSubscribeState();
    }

    /**
     * Subscribed hides the subscriber count and unsubscribed shows it; text and background are set
     * in both branches so a reused state never keeps the old look.
     */
    private void refreshSubscribeState() {
        if (auctionViewModel.getScene().getSubscribe()) {
            subscribeText.setText("");
            subscribeLayout.setBackgroundColor(Color.parseColor(""));
            subscribeCountText.setVisibility(View.GONE);
        } else {
            subscribeText.setText("");
            subscribeLayout.setBackgroundColor(Color.parseColor(""));
            subscribeCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear scan for the first AuctionItemBean with that auction ID; only that row is rebound,
     * with the "subscribe" payload so the holder can update just the reminder state. No match, or
     * an empty list, changes nothing.
     */
    private void updateItemSubscribe(long itemId, boolean subscribe) {
        if (EmptyUtils.isNotEmpty(auctionViewModel.getItems())) {
            for (int i = 0; i < auctionViewModel.getItems().size(); i++) {
                Object object = auctionViewModel.getItems().get(i);
                if (object instanceof AuctionItemBean) {
                    AuctionItemBean auctionItemBean = (AuctionItemBean) object;
                    if (itemId == auctionItemBean.getAuctionId()) {
                        auctionItemBean.setSubscribe(subscribe);
                        adapter.notifyItemChanged(i, "subscribe");
                        break;
                    }
                }
            }
        }
    }

    private void setupItemSpacing() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos < 0 || pos >= auctionViewModel.getItems().size()) {
                    return;
                }
                Object item = auctionViewModel.getItems().get(pos);
                // Only auction rows and the coupon row get a 10 dp bottom gap; the header row gets
                // none, so it sits flush against the next row.
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
                if (item instanceof AuctionItemBean
                    || item instanceof CouponCategories) {
                    outRect.bottom = DensityUtils.dp2px(10);
                }
            }
        });
    }

    /**
     * Fades the title bar as the header scrolls: the header's distance above the list top is
     * divided by 48 dp and capped at 1, with up to 10 px treated as 0. Example: with 48 dp at 144
     * px, a top of -72 gives 72 / 144 = 0.5. Once the header row is recycled the holder is null
     * and the last colour stays.
     */
    private void updateTitleBarAlpha() {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder == null) {
            return;
        }
        int top = viewHolder.itemView.getTop();
        int offset = Math.abs(top);
        if (offset <= 10) {
            offset = 0;
        }
        float percent = ((float) offset) / DensityUtils.dp2px(48);
        float minPercent = Math.min(percent, 1);
        int color = (int) new ArgbEvaluator()
            .evaluate(minPercent, Color.parseColor(""), Color.parseColor(""));
        safeAreaLayout.setContentBackgroundColor(color);
        safeAreaLayout.setStatusBarBackgroundColor(color);
        // Above 10% the bar is mostly filled, so status bar icons, back and share icons and the
        // title switch away from white; at or below 10% they stay white over the header.
        if (minPercent > 0.1f) {
            StatusBarUtils.setLightStatusBarIcons(getWindow(), true);
            backIcon.setColorFilter(Color.parseColor(""));
            shareIcon.setColorFilter(Color.parseColor(""));
            titleView.setTextColor(Color.parseColor(""));
        } else {
            StatusBarUtils.setLightStatusBarIcons(getWindow(), false);
            backIcon.setColorFilter(Color.WHITE);
            shareIcon.setColorFilter(Color.WHITE);
            titleView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Login runs first; the callback tracks the target state, the opposite of the current
     * subscription, then toggles it. On success the list is redrawn and, if the item is now
     * subscribed, the notification alert is offered.
     */
    private void onSubscribeAuction(AuctionItemBean bean) {
        LoginService loginService = ServiceFactory.create(LoginService.class);
        loginService.login(AuctionLivePreActivity.this, new Callback2<Bundle>() {
            @Override
            public void callback(Bundle data) {
                EventTracker.create().setPageName("click").addProperty("position", "btnSubAuctoin").addProperty("book", !bean.getSubscribe()).addProperty("auctionId", bean.getAuctionId()).send();
                auctionViewModel.toggleSubscribe(bean, result -> {
                    LoadingUtils.dismiss();
                    if (result.success) {
                        adapter.notifyDataSetChanged();
                        if (bean.getSubscribe()) {
                            NotificationSubAlertUtil.notifyOfferAlert(AuctionLivePreActivity.this, getSupportFragmentManager(), NotificationSubAlertUtil.getToastBookAuction(), null);
                        }
                    } else {
                        ToastUtils.showToast(AuctionLivePreActivity.this, result.error.message);
                    }
                });
            }
        }, null, null);
    }

    private void onAuctionDetailClick(AuctionItemBean bean) {
        // A null bean is ignored; the click event is sent right after navigation starts, not after
        // the result comes back.
        if (bean == null) {
            return;
        }
        Router.getInstance().toAuctionDetail(bean.getAuctionId()).navigateForResult(AuctionLivePreActivity.this, REQUEST_FOR_DETAIL_CODE, new ActivityResultCallback2() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // The result can arrive after the activity has started finishing, so nothing is
                // touched then.
                if (isFinishing() || auctionViewModel == null || adapter == null) {
                    return;
                }

                // The view count goes up by one locally on any return from the detail page,
                // whatever the result code, without reloading from the server.
                bean.setPv(bean.getPv() + 1);

                // If the bean is no longer in the list (index -1) or lies past the adapter count,
                // the whole list is redrawn instead of one row.
                int position = auctionViewModel.indexOfItem(bean);
                if (position >= 0 && position < adapter.getItemCount()) {
                    adapter.notifyItemChanged(position);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        EventTracker.create().setPageName("click").addProperty("position", "auctionDetail").addProperty("auctionId", bean.getAuctionId()).send();
    }

    private void onBidButtonClick(AuctionItemBean bean) {
        if(auctionViewModel.canJoin()){
            ToastUtils.showToastRes(this, R.string.scene_toast_privilege_invalid_tip);
            return;
        }

        // The rule is built from the item's starting price, bid increment, current price and
        // whether anyone has bid yet; the dialog's price range then comes from that rule and the
        // item's existing proxy price.
        long minPrice = bean.getStartingPrice();
        long minIncrease = bean.getInterval();
        long baseOffer = bean.getCurrentPrice();
        boolean hasOffer = bean.getOfferUserCount() > 0;

        depositViewModel.setCurrentPrice(bean.getProxyPrice());
        ProxyBidViewModel.ProxyBidRule rule = new ProxyBidViewModel.ProxyBidRule(0, minPrice, minIncrease, baseOffer, hasOffer);
        depositViewModel.setRule(rule);

        // Add and decrease step the price through depositViewModel, tapping the price opens a
        // free-entry editor, cancel asks to end the existing proxy bid, and OK checks the deposit
        // before bidding. Proxy mode follows whether the item already has a proxy price.
        new ProxyOfferDialog(this, false)
            .setProxyMode(depositViewModel.hasProxyPrice())
            .setPriceRange(depositViewModel.getEffectivePrice(), depositViewModel.getMinimumPrice())
            .setAddListener(dialog -> applyDialogPrice(dialog))
            .setDecreaseListener(dialog -> applyDialogOption(dialog))
            .setPriceListener(dialog -> showDepositDialog(dialog))
            .setRuleListener(dialog -> openDepositRules(dialog))
            .setCancelListener(dialog -> terminateProxyBid(bean, dialog))
            .setOkListener(dialog -> checkDepositAndBid(bean, dialog))
            .show();
    }

    /**
     * Raises the shown price to the next step that depositViewModel computes from the current
     * rule.
     */
    private void applyDialogPrice(ProxyOfferDialog dialog) {
        // 增价
        long price = dialog.getPrice();
        price = depositViewModel.computeNextPrice(price);
        dialog.setPrice(price);
    }

    /**
     * Lowers the shown price to the floor depositViewModel gives for it.
     */
    private void applyDialogOption(ProxyOfferDialog dialog) {
        // 减
        long price = dialog.getPrice();
        price = depositViewModel.priceFloorFor(price);
        dialog.setPrice(price);
    }

    /**
     * Opens the price editor pre-filled and hinted with the current dialog price; its confirm goes
     * to onDepositConfirm with both dialogs.
     */
    private void showDepositDialog(ProxyOfferDialog dialog) {
        new PriceEditDialog(this, true)
            .setPrice(dialog.getPrice())
            .setHintPrice(dialog.getPrice())
            .bindHelper()
            .setListener(dialog1 -> onDepositConfirm(dialog, dialog1))
            .show();
    }

    /**
     * The editor closes before validation. An invalid price only produces the validation toast; in
     * either case the bid dialog receives clampPrice of the entered value.
     */
    private void onDepositConfirm(ProxyOfferDialog dialog, PriceEditDialog dialog1) {
        dialog1.dismiss();
        long price = dialog1.getPriceFen();
        if (!depositViewModel.isValidPrice(price)) {
            ToastUtils.showToast(this, depositViewModel.validationMessage(price));
        }
        dialog.setPrice(depositViewModel.clampPrice(price));
    }

    /**
     * Opens the proxy bid rules web page; the bid dialog stays open underneath.
     */
    private void openDepositRules(ProxyOfferDialog dialog) {
        Router.getInstance().toPage(WebUrls.getOfferUrl()).navigate(this);
    }

    private void terminateProxyBid(AuctionItemBean bean, ProxyOfferDialog dialog) {
        showTerminateDialog(dialog, bean);
    }

    /**
     * The first callback submits the bid with the dialog's price; the second, carrying a
     * PaymentInfo result, starts the deposit flow instead.
     */
    private void checkDepositAndBid(AuctionItemBean bean, ProxyOfferDialog dialog) {
        auctionViewModel.checkPayment(bean, () -> {
            confirmProxyOffer(dialog, bean);
        }, result -> {
            onDepositRequired(bean, result);
        });
    }

    /**
     * result.data is cast to PaymentInfo, so the second checkPayment callback must deliver that
     * type.
     */
    private void onDepositRequired(AuctionItemBean bean, Result2 result) {
        PaymentInfo info = (PaymentInfo) result.data;
        payDeposit(info.getPaidAmount(), info.getToPayAmount(), info.getCreditRemainAmount(), bean.getAuctionId());
    }

    /**
     * The dialog closes before submitting, and the price it showed last is the bid sent.
     */
    private void confirmProxyOffer(ProxyOfferDialog dialog, AuctionItemBean bean) {
        // 确认代理出价
        dialog.dismiss();
        proxyBidWithPrice(bean, dialog.getPrice());
    }

    /**
     * The reply goes to onProxyBidResult together with the submitted price, so the row can show
     * that price on success.
     */
    private void proxyBidWithPrice(AuctionItemBean bean, long price) {
        depositViewModel.submitProxyBid(bean.getAuctionId(), price, result -> {
            onProxyBidResult(bean, price, result);
        });
    }

    /**
     * Confirming ends the proxy bid; dismissing the confirmation leaves the bid dialog open.
     */
    private void showTerminateDialog(Dialog dialog, AuctionItemBean bean) {
        TerminateAgentDialog
            .buildTerminateDialog(this)
            .setPositiveButton("", (dialog1, which) -> onTerminateConfirm(dialog, bean, dialog1, which))
            .show();
    }

    /**
     * Both the confirmation and the bid dialog close before the withdraw request is sent.
     */
    private void onTerminateConfirm(Dialog dialog, AuctionItemBean bean, DialogInterface di, int which) {
        di.dismiss();
        dialog.dismiss();
        // 取消代理出价
        depositViewModel.withdrawProxyBid(bean.getAuctionId(), result -> onTerminateResult(bean, result));
    }

    /**
     * A successful withdraw sets the item's proxy price to 0, which is what setCurrentPrice
     * receives the next time the bid dialog opens for it.
     */
    private void onTerminateResult(AuctionItemBean bean, Result2 result) {
        if (result.success) {
            bean.setProxyPrice(0);
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(this, "取消代理出价成功");
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * On success the item's proxy price becomes the submitted price and the list is redrawn; the
     * success text comes from depositViewModel.
     */
    private void onProxyBidResult(AuctionItemBean bean, long price, Result2 result) {
        if (result.success) {
            ToastUtils.showToast(this, depositViewModel.getSuccessMessage());
            bean.setProxyPrice(price);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * The first deposit on this device opens the deposit payment page, and the flag in MMKV's
     * default store is cleared right after starting it, whatever its result. Later deposits show
     * the security deposit dialog instead, whose confirm action goes on to requestPrePay with the
     * auction item ID.
     */
    private void payDeposit(long auctionSceneId, long orderId, long amount, long auctionItemId) {
        MMKV mmkv = MMKV.defaultMMKV();

        if (mmkv.decodeBool("keyFirstPayDeposit", true)) {
            Router.getInstance().toDepositPay(auctionItemId, auctionSceneId, orderId, amount,
                auctionViewModel.getScene().getDepositAgreementTitle(),
                auctionViewModel.getScene().getDepositAgreementUrl())
                .navigateForResult(this, REQUEST_DEPOSIT_CODE, new ActivityResultCallback2() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(int requestCode, int resultCode, Intent result) {

                    }
                });

            mmkv.encode("keyFirstPayDeposit", false);
        } else {
            AuctionDialogs.showSecurityDepositDialog(this,
                auctionSceneId, orderId, amount,
                auctionViewModel.getScene().getDepositAgreementTitle(),
                auctionViewModel.getScene().getDepositAgreementUrl(),
                () -> {
                    payAfterDeposit(auctionItemId);
                });
        }
    }

    private void payAfterDeposit(long orderId) {
        requestPrePay(orderId);
    }

    /**
     * 预支付信息
     */
    private void requestPrePay(long orderId) {
        // deductDeposit hands back a pay-info string; an empty one ends the flow in startPay
        // without paying.
        auctionViewModel.deductDeposit(orderId, (cc.zenbefen.dongjia.scene.utils.ResultCallback<String>) info -> {
            startPay(info);
        });
    }

    private void startPay(String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }

        payWithInfo(payInfo);
    }

    /**
     * Hands the pay info to PayCenter; onPayResult toasts the outcome unless the activity is
     * finishing.
     */
    private void payWithInfo(String info) {
        // 支付
        PayCenter.pay(this, new PrePayInfo(info), payResult -> AuctionLivePreActivity.this.onPayResult(payResult));
    }
    private void onPayResult(PayResult payResult) {
        if (isFinishing()) {
            return;
        }

        if (payResult.isSuccess()) {
            Toast.makeText(this, "购买保证金成功，请立即出价", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Nothing opens until the scene has loaded. The WECHAT, WECHAT_CIRCLE and POSTER types run
     * their own flows; any other entry falls back to ShareManager with the link params from
     * buildShareParams.
     */
    private void showShareDialog() {
        LivePreviewBean bean = auctionViewModel.getScene();
        if (bean == null) {
            return;
        }
        bean = auctionViewModel.getScene();

        BottomMenuDialog dialog = BottomMenuDialog.create(AuctionLivePreActivity.this);
        dialog.setItems(ShareManager.itemsWithPoster());

        ShareParams params = buildShareParams();
        dialog.setMenuListener(new ShareManager(this, params) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult entity) {
                dialog.dismiss();
                if (entity.data.equals(ShareManager.TYPE_WECHAT)) {
                    shareToWeChatMiniApp();
                } else if (entity.data.equals(ShareManager.TYPE_WECHAT_CIRCLE)) {
                    shareToWeChatFriend();
                } else if (entity.data.equals(ShareManager.TYPE_POSTER)) {
                    sharePoster();
                } else {
                    super.onItemClick(dialog, entity);
                }
            }
        });
        dialog.show();
    }

    /**
     * Forwards all launch extras when present so the live page gets the same session arguments;
     * otherwise only asid is passed. overridePendingTransition(0, 0) removes the switch animation.
     */
    private void openLiveScene() {
        Intent intent = new Intent(AuctionLivePreActivity.this, LiveSceneActivity.class);

        if (launchIntent != null) {
            intent.putExtras(launchIntent);
        } else {
            intent.putExtra("asid", auctionSessionId);
        }

        startActivity(intent);
        overridePendingTransition(0, 0);

        EventTracker.create().setPageName("click").addProperty("position", "btnToLive").send();
    }

    /**
     * Login first; toggleFollow's reply is handled by the follow observer in bindData, which
     * dismisses the loading shown here. The book property is read from the subscription state
     * right after the toggle call.
     */
    private void onSubscribeLiveClick() {
        LoginService loginService = ServiceFactory.create(LoginService.class);
        loginService.login(AuctionLivePreActivity.this, new Callback2<Bundle>() {
            @Override
            public void callback(Bundle data) {
                LoadingUtils.show3(AuctionLivePreActivity.this);
                auctionViewModel.toggleFollow();

                EventTracker.create().setPageName("click").addProperty("position", "btnSubLive").addProperty("book", !auctionViewModel.getScene().getSubscribe()).send();
            }
        }, null, null);
    }

    /**
     * Builds a mini-program share that opens the session centre page for this session, with the
     * web pre-auction URL set as well. When the current user is a craftsman, the title becomes
     * their username plus an invitation phrase in front of the session title.
     */
    private void shareToWeChatMiniApp() {
        LivePreviewBean bean = auctionViewModel.getScene();
        String description = "" + bean.getCraftsman().getUsername() + "」正在拍卖，快来出价吧";
        String miniPath = "pages/auction/session-centre?sessionId=" + auctionSessionId;
        String url = WebUrls.getPreAuctionUrl(auctionSessionId);
        String title = bean.getTitle();
        if (UserSession.INSTANCE.isCraftsman()) {
            title = (UserSession.INSTANCE.getUserInfo().getUsername() + "邀请你来看：" +  bean.getTitle());
        }
        ShareParams params = new ShareParams.ShareParamsBuilder()
            .setUrl(url)
            .setTitle(title)
            .setDescription(description)
            .setPath(miniPath)
            .setMiniProgramId(ServiceFactory.create(SettingService.class).getMinAppIdAuction())
            .setThumb(ImageUrlHelper.resolveUrl(bean.getCover()))
            .build();
        InnerMiddleware.create().share(this, 2, params);
    }

    /**
     * Shares the generated poster as a mini-program preview image; if the poster fails, the plain
     * link params are shared instead. Relies on posterUrl being set just before onSuccess runs.
     */
    private void shareToWeChatFriend() {
        requestPosterImage(new ShareListener() {
            @Override
            public void onSuccess(String result) {
                ShareParams params = new ShareParams.ShareParamsBuilder()
                    .asMiniProgramPreview()
                    .setThumb(posterUrl)
                    .build();

                InnerMiddleware.create().share(AuctionLivePreActivity.this, 3, params);
            }

            @Override
            public void onFailure(String errorMessage) {
                InnerMiddleware.create().share(AuctionLivePreActivity.this, 3, buildShareParams());
            }
        });
    }

    /**
     * With no scene the listener fails at once. Otherwise a long toast shows while the poster is
     * requested and is cancelled on reply; if the activity is finishing or destroyed by then, the
     * listener is never called.
     */
    private void requestPosterImage(ShareListener shareListener) {
        LivePreviewBean bean = auctionViewModel.getScene();
        if (bean == null) {
            shareListener.onFailure("");
            return;
        }

        Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        toast.show();

        PosterUtils.requestShareData("auctionLivePreview", bean, new ResultCallback<String>() {
            @Override
            public void callback(Result2<String> result) {
                toast.cancel();
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                if (result.success) {
                    posterUrl = result.data;
                    shareListener.onSuccess(result.data);
                } else {
                    shareListener.onFailure("海报生成失败");
                }
            }
        });
    }

    /**
     * Full screen is left before the poster dialog opens, and the poster URL doubles as the
     * fragment tag; failures toast the listener's message.
     */
    private void sharePoster() {
        requestPosterImage(new ShareListener() {
            @Override
            public void onSuccess(String result) {
                if (ScreenUtil.isFullScreen()) {
                    ScreenUtil.exitFullScreen(AuctionLivePreActivity.this);
                }
                SharePosterDialogFragment.newInstance(result).show(getSupportFragmentManager(), result);
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showToast(AuctionLivePreActivity.this, errorMessage);
            }
        });

    }

    /**
     * Assumes the scene is loaded: getScene() and its craftsman are dereferenced without checks,
     * which showShareDialog guards before calling.
     */
    private ShareParams buildShareParams() {
        LivePreviewBean bean = auctionViewModel.getScene();
        String description = "" + bean.getCraftsman().getUsername() + "」正在拍卖，快来出价吧";

        return new ShareParams.ShareParamsBuilder()
            .setUrl(WebUrls.getPreAuctionUrl(auctionSessionId))
            .setTitle(bean.getTitle())
            .setDescription(description)
            .setThumb(ImageUrlHelper.resolveUrl(auctionViewModel.getScene().getCover()))
            .build();
    }

    /**
     * Each resume sets the tracking page ID to the session ID, sends a view event, reports visible
     * items and re-runs the video choice.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId(auctionSessionId + "");
        EventTracker.create().setPageName("view").send();
        reportVisibleItems();
        updateVisibleHolders();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reports auction IDs as one comma-joined string, from the first AuctionItemBean in the list
     * through the last visible position. Example: header, coupons, auction 5, auction 7 with last
     * visible 3 give index 2 and "5,7". With no auction item, index stays -1, the loop is skipped
     * and an empty string is sent.
     */
    private void reportVisibleItems() {
        if (auctionViewModel.getItems().size() < 1) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (first < 0) {
            return;
        }

        int index = -1;
        for (int i = 0; i < auctionViewModel.getItems().size(); ++i) {
            if (auctionViewModel.getItems().get(i) instanceof AuctionItemBean) {
                index = i;
                break;
            }
        }

        String eventVal = "";
        for (int i = index; index >= 0 && i <= last && i < auctionViewModel.getItems().size(); i++) {
            AuctionItemBean auctionItemBean = (AuctionItemBean) auctionViewModel.getItems().get(i);
            if (eventVal.length() > 0) {
                eventVal += "," + auctionItemBean.getAuctionId();
            } else {
                eventVal += auctionItemBean.getAuctionId();
            }
        }
        EventTracker.create().setPageName("item_view").addProperty("auctionIds", eventVal).send();
    }

    /**
     * Plays at most one video: the first visible auction row whose bottom lies more than 100 dp
     * below the toolbar and above the screen bottom, and whose playVideo returns true. Every other
     * visible auction row is paused, including eligible rows after the one that played.
     */
    private void updateVisibleHolders() {
        int[] range = visibleItemRange();
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }

        boolean hasPlayed = false;
        for (int pos = range[0]; pos <= range[1]; pos++) {
            View itemView = layoutManager.findViewByPosition(pos);
            if (itemView == null) {
                continue;
            }

            int bottom = itemView.getBottom();
            // Bottom edge of the toolbar in px: status bar height plus the toolbar dimension.
            float limitTop = (ScreenUtil.getStatusBarHeight() + getResources().getDimension(R.dimen.base_toolbar_height));
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
            if (!(holder instanceof AuctionLiveListAdapter.ItemHolder)) {
                continue;
            }

            AuctionLiveListAdapter.ItemHolder itemHolder = (AuctionLiveListAdapter.ItemHolder) holder;

            if (!hasPlayed && bottom > limitTop + DensityUtils.dp2px(100) && bottom < ScreenUtil.getScreenHeight() && itemHolder.playVideo()) {
                hasPlayed = true;
            } else {
                itemHolder.pauseVideo();
            }
        }
    }
    /**
     * Same selection as updateVisibleHolders, but only rows after the given bean may start and
     * there is no screen-bottom limit. The bean's own row is paused; a bean not in the list gives
     * index -1, so then any visible row qualifies.
     */
    private void playVideoFrom(AuctionItemBean bean) {

        int[] range = visibleItemRange();
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }

        boolean hasPlayed = false;

        int beansPos = auctionViewModel.getItems().indexOf(bean);

        for (int i = range[0]; i <= range[1]; i++) {

            View itemView = layoutManager.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }

            int bottom = itemView.getBottom();
            float limitTop = (ScreenUtil.getStatusBarHeight() + getResources().getDimension(R.dimen.base_toolbar_height));
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof AuctionLiveListAdapter.ItemHolder)) {
                continue;
            }

            AuctionLiveListAdapter.ItemHolder itemHolder = (AuctionLiveListAdapter.ItemHolder) holder;

            if (!hasPlayed && i > beansPos && bottom > limitTop + DensityUtils.dp2px(100) && itemHolder.playVideo()) {
                hasPlayed = true;
            } else {
                itemHolder.pauseVideo();
            }
        }
    }

    /**
     * Pauses every visible auction row; called when the network is not connected Wi-Fi.
     */
    private void unbindVisibleHolders() {
        int[] range = visibleItemRange();
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        for (int i = range[0]; i <= range[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof AuctionLiveListAdapter.ItemHolder)) {
                continue;
            }

            AuctionLiveListAdapter.ItemHolder itemHolder = (AuctionLiveListAdapter.ItemHolder) holder;
            itemHolder.pauseVideo();
        }
    }

    /**
     * Pauses every visible auction row; called while the activity is destroyed.
     */
    private void resetVisibleHolders() {
        int[] range = visibleItemRange();
        if (range[0] == -1 || -1 == range[1]) {
            return;
        }
        for (int i = range[0]; i <= range[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof AuctionLiveListAdapter.ItemHolder)) {
                continue;
            }
            AuctionLiveListAdapter.ItemHolder itemHolder = (AuctionLiveListAdapter.ItemHolder) holder;
            itemHolder.pauseVideo();
        }
    }

    /**
     * Both ends are NO_POSITION (-1) when no rows are visible; every caller checks this before
     * looping.
     */
    private int[] visibleItemRange() {
        int[] range = new int[]{-1, -1};
        range[0] = layoutManager.findFirstVisibleItemPosition();
        range[1] = layoutManager.findLastVisibleItemPosition();
        return range;
    }

    /**
     * Only a connected Wi-Fi network allows autoplay; null info, no connection or any other
     * network type pauses the visible videos.
     */
    private final Observer<NetworkInfo> networkObserver = new Observer<NetworkInfo>() {
        @Override
        public void onChanged(NetworkInfo networkInfo) {
            if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                updateVisibleHolders();
            } else {
                unbindVisibleHolders();
            }
        }
    };

    /**
     * The runnable LiveData is cleared once the dialog opens, so the same request does not reopen
     * the dialog when observation resumes; checkRealNameThen ignores that null.
     */
    private void showRealNameAuth(Runnable runnable) {
        RealNameAuthDialogFragment dialogFragment = RealNameAuthDialogFragment.newInstance();

        dialogFragment.setOnSubmitListener((name, id) -> submitRealName(runnable, name, id));

        dialogFragment.show(getSupportFragmentManager(), RealNameAuthDialogFragment.class.getSimpleName());

        auctionViewModel.getRunnableLiveData().setValue(null);
    }

    /**
     * Submits the name and ID number through updateAddress; the deferred action runs only after a
     * successful reply, otherwise the error is toasted.
     */
    private void submitRealName(Runnable runnable, String name, String id) {
        LoadingUtils.show3(this);
        auctionViewModel.updateAddress(name, id, result -> {
            LoadingUtils.dismiss();
            if (result.success) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                ToastUtils.showToast(AuctionLivePreActivity.this, result.error.message);
            }
        });
    }

    /**
     * Unregistering stops the PortalManager singleton from calling into this destroyed activity
     * and holding on to it; visible videos are then paused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PortalManager.getInstance().unregister(10001, refreshListener);
        PortalManager.getInstance().unregister(20001, subscribeEventListener);
        resetVisibleHolders();
    }

    /**
     * No parent node, so this page is a root in the tracking tree.
     */
    @Override
    public ITrackNode parentTrackNode() {
        return null;
    }

    @Override
    public String pageHash() {
        return Tracker.getPageHash((Activity) this);
    }

    /**
     * Tracking parameters name this page and carry the session ID under asid.
     */
    @Override
    public TrackParam getTrackParameter() {
        return new TrackParam("lauction_pre").putParam("asid",auctionSessionId);
    }

}
