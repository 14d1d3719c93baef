/*
 * Runs the auction live session screen, driven by LiveData from AuctionLiveSessionViewModel and
 * the shared ItemStateViewModel. Playback status swaps child fragments in fragmentContainer: a
 * VideoFragment for status 2, otherwise a LiveStateFragment. A two-page ViewPager lies over the
 * video, with chat on page 0 and an empty page on page 1; swiping toward page 1 fades and then
 * hides the top bar, and the current page sets the pager's vertical range. Follow state goes both
 * ways: ItemStateViewModel can trigger a toggle, and it receives each FlagInfo. The observers
 * expect the views and the share fragment from initViews to exist when their first value arrives,
 * and they read auctionId and showBag, so initArguments must run first.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.FlagInfo;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.datamodel.TypedValue2;
import cc.zenbefen.dongjia.scene.datamodel.VideoAddress;
import cc.zenbefen.dongjia.scene.utils.FloatWindowPermissionUtils;
import cc.zenbefen.dongjia.scene.utils.ScenePriceFormatter;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionLiveDepositFreeDialog;
import cc.zenbefen.dongjia.scene.view.widget.FixedViewPager;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.ItemStateViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LianMaiViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.lianmai.FloatViewModel;
import cc.zenbefen.dongjia.scene.widget.ListBottomDialog;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as a tracking node: pageHash, getTrackParameter and parentTrackNode return this page's
 * identity and its asid parameter, and it has no parent node.
 */
public class AuctionLiveSessionFragment extends BaseFragment implements TrackNode {

    /**
     * Preference file for the one-time guide dialogs. This class only ever writes true to the two
     * keys below.
     */
    private static final String guidePrefsName = "GuideSharedPreferences";
    private static final String guideVerticalKey = "auction_live_vertical_v1";
    private static final String canScrollKey = "liveCanScroll";
    /**
     * Argument keys written by newInstance and read back by initArguments; the two must match.
     */
    private static final String asidKey = "asid";
    private static final String coverKey = "cover";
    private static final String showBagKey = "showBag";
    private ImageView closeView;
    private ImageView coverView;
    private TextView titleView;
    private ImageView avatarView;
    private TextView userCountView;
    private TextView usernameView;
    private View followView;
    private TextView followTextView;
    private FixedViewPager viewPager;
    private ImageView shareView;
    private ImageView menuView;
    private ImageView quitFullView;
    private View userInfoView;
    private Guideline cutoutVerticalGuide;
    private Guideline cutoutHorizontalGuide;

    /**
     * Set once in applyTitleInset as the bar height including any top cutout. The slide animations
     * use -titleHeight as the hidden position, so it stays 0 until the first cutout value arrives.
     */
    private int titleHeight;

    private AuctionLiveSessionViewModel liveViewModel;
    private ItemStateViewModel sessionViewModel;

    /**
     * Holds the title slide-in/out timer from showTitle so that onDestroy can dispose it.
     */
    private Disposable timerDisposable;
    private AuctionLiveShareFragment shareFragment;

    /**
     * -1 when the argument bundle lacks the key; it stays 0 when there is no bundle at all.
     */
    private long auctionId;
    private String coverUrl;
    private boolean showBag = false;

    /**
     * In-memory copies of the two guide flags. They are set to true together with the preferences
     * so the guides are not shown again in this instance.
     */
    private boolean guideVerticalShown = false;
    private boolean liveCanScroll = false;

    private SharedPreferences guidePrefs;

    private FloatViewModel floatViewModel;

    /**
     * Null until the first successful session detail; onConfigurationChanged checks for this
     * before notifying it.
     */
    private SessionPagerAdapter pagerAdapter;

    /**
     * Makes applyTitleInset run only for the first cutout value; later values move only the
     * guides.
     */
    private boolean titleLaidOut = false;

    /**
     * Its getSelectedIndexLiveData value is used as the cutout inset, applied directly as guide
     * offset and title padding.
     */
    private AddressListViewModel stateViewModel;

    /**
     * Builds the fragment with its arguments. asid is the session id that loadSession and tracking
     * use, and cover is the blurred placeholder image.
     */
    public static AuctionLiveSessionFragment newInstance(long asid, String cover, boolean showBag) {
        AuctionLiveSessionFragment fragment = new AuctionLiveSessionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(asidKey, asid);
        bundle.putString(coverKey, cover);
        bundle.putBoolean(showBagKey, showBag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {

        // With no bundle the fields keep their Java defaults (0, null, false) rather than the -1
        // and "" defaults below.
        if (arguments == null) {
            return;
        }

        auctionId = arguments.getLong(asidKey, -1);
        coverUrl = arguments.getString(coverKey, "");
        showBag = arguments.getBoolean(showBagKey, false);
    }

    @Override
    protected void initFragmentViewModel(ViewModelProvider viewModelProvider) {
        super.initFragmentViewModel(viewModelProvider);
        stateViewModel = viewModelProvider.get(AddressListViewModel.class);
        // Observed with the fragment's lifecycle. Every value moves the guides, but only the first
        // one sizes the title.
        stateViewModel.getSelectedIndexLiveData().observe(this, this::applyCutoutInset);
    }

    /**
     * Applies the cutout inset to the guides first, then to the title bar.
     */
    private void applyCutoutInset(Integer cutout) {
        applyCutoutGuides(cutout);
        applyTitleInset(cutout);
    }

    @Override
    protected void initActivityViewModel(ViewModelProvider activityProvider) {

        // Activity-scoped, so it is shared with other fragments of the host. Follow toggles and
        // share requests come in through it, and FlagInfo goes out through it.
        sessionViewModel = activityProvider.get(ItemStateViewModel.class);

        guidePrefs = getHostActivity().getSharedPreferences(guidePrefsName, Context.MODE_PRIVATE);
        guideVerticalShown = guidePrefs.getBoolean(guideVerticalKey, false);
        liveCanScroll = guidePrefs.getBoolean(canScrollKey, false);

        // FloatViewModel is activity-scoped and built by its own factory. LianMaiViewModel is
        // constructed directly and handed to the fragment-scoped liveViewModel.
        floatViewModel = new ViewModelProvider(getHostActivity(), FloatViewModel.createFactory(getHostActivity())).get(FloatViewModel.class);
        LianMaiViewModel lianMaiViewModel = new LianMaiViewModel(getHostActivity(), this, floatViewModel);

        liveViewModel = new ViewModelProvider(this).get(AuctionLiveSessionViewModel.class);
        liveViewModel.bindLianMai(lianMaiViewModel);
        liveViewModel.setVisible(showBag);
        liveViewModel.liveDetailLiveData.observe(this, new NonNullObserver<Result2<AuctionLiveBean>>() {
            @Override
            public void onValue(Result2<AuctionLiveBean> liveResult2) {

                // The cover is hidden on every result, successful or not, and the pager range is
                // reset to page 0's value.
                coverView.setVisibility(View.GONE);

                updateRangeForPage(0);

                if (liveResult2.success) {

                    AuctionLiveBean auctionLiveBean = liveResult2.data;

                    userInfoView.setVisibility(View.VISIBLE);

                    shareView.setVisibility(View.VISIBLE);
                    menuView.setVisibility(View.VISIBLE);

                    bindHeader(auctionLiveBean.getHavatar(), auctionLiveBean.getHusername(), auctionLiveBean.getHtitle());
                    showTitle(auctionLiveBean.getAsTitle());

                    quitFullView.setVisibility(View.GONE);

                    // A new adapter is built on each successful result, so the pager's pages are
                    // created again.
                    pagerAdapter = new SessionPagerAdapter(getChildFragmentManager());

                    viewPager.setAdapter(pagerAdapter);

                    // shareFragment was added in initViews; it needs the bean before either share
                    // path can show a dialog.
                    shareFragment.setAuction(auctionLiveBean);

                    // Asks the view model for the seller's follow status; the answer arrives
                    // through followStatusLiveData.
                    liveViewModel.followSeller(getActivity(), auctionLiveBean.getHuid());
                }
            }
        });

        liveViewModel.followStatusLiveData.observe(this, flagObserver);

        liveViewModel.zooCountLiveData.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer integer) {
                setHotValue(integer);
            }
        });

        // Toast text is cleared after it is shown; see showMessageOnce.
        liveViewModel.toastLiveData.observe(this, this::showMessageOnce);

        liveViewModel.liveStatusLiveData.observe(this, new NonNullObserver<TypedValue2>() {
            @Override
            public void onValue(TypedValue2 status2) {
                final int status = status2.getType();

                // 2: playing
                if (status == 2) {
                    // The tag lookup keeps repeated status-2 values from replacing a VideoFragment
                    // that is already playing.
                    if (getChildFragmentManager().findFragmentByTag("VideoFragment") == null) {
                        VideoFragment fragment = VideoFragment.newInstance(liveViewModel.isFreeAuction(), false);
                        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, fragment, false, "VideoFragment");
                    }
                } else {

                    // Any other status reuses the existing LiveStateFragment and only updates its
                    // state. If the container holds the VideoFragment, the lookup fails and a new
                    // LiveStateFragment replaces it.
                    LiveStateFragment fragment = (LiveStateFragment) getChildFragmentManager().findFragmentByTag
                            ("LiveStateFragment");
                    if (fragment != null) {
                        fragment.setState(status);
                    } else {
                        LiveStateFragment newFragment = LiveStateFragment.newInstance(status);
                        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, newFragment, false, "LiveStateFragment");
                    }
                }
            }
        });

        liveViewModel.routeLiveData.observe(this, new NonNullObserver<RouteDecision>() {
            @Override
            public void onValue(RouteDecision route) {
                handleLiveState(route);
            }
        });

        liveViewModel.shopDetailLiveData.observe(this, new NonNullObserver<VideoAddress>() {
            @Override
            public void onValue(VideoAddress videoAddress) {
                showReportMenu(videoAddress);
            }
        });

        // Called after all observers are registered, so the first results reach them.
        liveViewModel.loadSession(auctionId);

        // Each emission toggles follow; the Boolean value itself is ignored.
        sessionViewModel.getEnabledLiveData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                toggleFollow();
            }
        });

        // A plain Observer, so even a null emission opens the share dialog, with ALSO_SHARE_TAG as
        // its origin.
        sessionViewModel.getVisibleLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                shareFragment.shareOrigin = AuctionLiveShareFragment.ALSO_SHARE_TAG;
                shareFragment.showShareDialog(false);
            }
        });

        liveViewModel.getReadyLiveData().observe(this, this::handleDepositFree);

        // The channel listener is unregistered in onDestroy.
        PortalManager.getInstance().register(10001, channelListener);
    }

    /**
     * After the toast, the value is set back to null so a later resubscription cannot replay it.
     * The null then reaches this method again and is dropped by the null check.
     */
    private void showMessageOnce(String content) {
        if (getActivity() != null && content != null) {
            ToastUtils.showToast(getActivity(), content);
            liveViewModel.toastLiveData.setValue(null);
        }
    }

    /**
     * Only true opens the deposit-free dialog; false does nothing.
     */
    private void handleDepositFree(Boolean isReady) {
        if (isReady) {
            showDepositDialog();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_auction_live_session;
    }

    @Override
    protected void initViews(View rootView) {

        // fullscreen
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Sets the full-screen flag on the host activity's window, not on this fragment's view.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(params);

        viewPager = rootView.findViewById(R.id.viewPager);

        closeView = rootView.findViewById(R.id.ivClose);
        coverView = rootView.findViewById(R.id.ivCover);
        titleView = rootView.findViewById(R.id.tvTitle);

        avatarView = rootView.findViewById(R.id.ivAvatar);
        userCountView = rootView.findViewById(R.id.tvUserCount);
        usernameView = rootView.findViewById(R.id.tvUsername);
        followView = rootView.findViewById(R.id.tvFollow);
        followTextView = rootView.findViewById(R.id.tv_follow_impl);

        shareView = rootView.findViewById(R.id.ivShare);
        menuView = rootView.findViewById(R.id.ivMenu);
        quitFullView = rootView.findViewById(R.id.ivQuitFull);

        userInfoView = rootView.findViewById(R.id.includeUserInfo);

        cutoutVerticalGuide = rootView.findViewById(R.id.guide_cutout_vertical);
        cutoutHorizontalGuide = rootView.findViewById(R.id.guide_cutout_horizontal);

        // Must run here, because the detail and visibility observers call methods on
        // shareFragment.
        addShareFragment();
    }

    /**
     * Values of 0 or below leave both guides untouched. Otherwise the value goes to the vertical
     * guide in portrait and to the horizontal guide in landscape, and the other guide is zeroed.
     * For example, 80 in portrait gives vertical 80 and horizontal 0.
     */
    private void applyCutoutGuides(int cutoutDp) {
        if (cutoutDp > 0) {
            ConstraintLayout.LayoutParams verticalLayoutParams =
                    (ConstraintLayout.LayoutParams) cutoutVerticalGuide.getLayoutParams();
            ConstraintLayout.LayoutParams horizontalLayoutParams =
                    (ConstraintLayout.LayoutParams) cutoutHorizontalGuide.getLayoutParams();

            if (isPortrait()) {
                verticalLayoutParams.guideBegin = cutoutDp;
                horizontalLayoutParams.guideBegin = 0;
            } else {
                verticalLayoutParams.guideBegin = 0;
                horizontalLayoutParams.guideBegin = cutoutDp;
            }

            cutoutVerticalGuide.setLayoutParams(verticalLayoutParams);
            cutoutHorizontalGuide.setLayoutParams(horizontalLayoutParams);
        }
    }

    /**
     * Sizes the title bar once, adding the top cutout in portrait, and hides it above the screen.
     */
    private void applyTitleInset(int cutoutTop) {
        if (titleLaidOut) {
            return;
        }
        titleLaidOut = true;

        ConstraintLayout.LayoutParams titleParams =
                (ConstraintLayout.LayoutParams) titleView.getLayoutParams();

        if (cutoutTop > 0 && isPortrait()) {
            titleHeight = DensityUtils.dp2px(48) + cutoutTop;
            titleView.setPadding(
                    DensityUtils.dp2px(12),
                    cutoutTop,
                    DensityUtils.dp2px(12),
                    0
            );
        } else {
            titleHeight = DensityUtils.dp2px(48);
            titleView.setPadding(
                    DensityUtils.dp2px(12),
                    0,
                    DensityUtils.dp2px(12),
                    0
            );
        }

        titleParams.height = titleHeight;
        titleView.setLayoutParams(titleParams);
        titleView.setTranslationY(-titleHeight);
    }

    private void addShareFragment() {
        shareFragment = new AuctionLiveShareFragment();
        // Added without a container, so it has no view of its own. The commit allows state loss
        // and is not executed immediately.
        getChildFragmentManager().beginTransaction().add(shareFragment, "shareFragment").commitAllowingStateLoss();
    }

    private final ChannelListener channelListener = new ChannelListener() {

        @Override
        public void onReceive(int channel, Bundle data) {
            // Other channels are ignored, and nothing happens before the session bean has loaded.
            if (channel == 10001 && liveViewModel.getLiveBean() != null) {
                liveViewModel.followSeller(getActivity(), liveViewModel.getLiveBean().getHuid());
            }
        }
    };

    private final Observer<FlagInfo> flagObserver = new Observer<FlagInfo>() {
        @Override
        public void onChanged(FlagInfo flagInfo) {
            onFlagChanged(flagInfo);
        }

        private void onFlagChanged(FlagInfo flagInfo) {
            // Null is ignored. A true flag hides the follow button, and a false flag shows it with
            // the text from the FlagInfo. Either way the flag is passed on to the shared view
            // model.
            if (flagInfo != null) {

                if (flagInfo.isFlag()) {
                    followView.setVisibility(View.GONE);
                } else {
                    followTextView.setText(flagInfo.getText());
                    followView.setVisibility(View.VISIBLE);
                }
                sessionViewModel.setData(flagInfo);
            }
        }
    };

    @Override
    protected void initData() {

        // Starts with LiveStateFragment state 1 under the same tag that the status observer looks
        // up, so later non-playing statuses update this instance.
        Fragment firstFragment = LiveStateFragment.newInstance(1);

        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, firstFragment, false, "LiveStateFragment");

        viewPager.setTopY(DensityUtils.dp2px(20));
        // The range stays 0 until the first detail result or page change calls updateRangeForPage.
        viewPager.setRangeY(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // i is the left page of the scroll and v is the offset toward the next page. On
                // page 0, v = 0.25 gives alpha 0.75. Scrolling back on page 0 makes the bar
                // visible again through updateTopBarAlpha.
                if (i == 0) {
                    updateTopBarAlpha(1 - v);
                } else if (i == 1) {
                    // hide the top bar
                    userInfoView.setVisibility(View.GONE);
                    menuView.setVisibility(View.GONE);
                    shareView.setVisibility(View.GONE);
                    quitFullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                updateRangeForPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        followView.setOnClickListener(this::onFollowClick);

        userInfoView.setOnClickListener(this::onShopClick);

        closeView.setOnClickListener(this::onCloseClick);

        menuView.setOnClickListener(this::onMenuClick);

        quitFullView.setOnClickListener(this::onQuitFullClick);

        shareView.setOnClickListener(this::onShareClick);

        // The blurred cover with a solid placeholder shows until the first detail result hides
        // coverView.
        ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(coverUrl)).blur(getHostActivity(), 15, 4)
                .placeholder(new ColorDrawable(Color.parseColor("#191742"))).into(coverView);

        // just show once
        if (getView() != null) {
            // The listener removes itself on its first call, so the guide check runs once per
            // initData.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (getView() != null) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // The vertical guide stores both flags, so the scroll guide appears only when
                    // the vertical flag is stored but the scroll flag is not.
                    if (!guideVerticalShown) {
                        GuideDialogFragment.newInstance(R.layout.scene_fragment_guide_auction_live_vertical)
                                .show(getChildFragmentManager(), "GuideDialogFragment");
                        guidePrefs.edit().putBoolean(guideVerticalKey, true).putBoolean(canScrollKey, true).apply();

                        guideVerticalShown = true;
                        liveCanScroll = true;
                    } else {

                        if (!liveCanScroll) {
                            GuideDialogFragment.newInstance(R.layout.scene_fragment_guide_can_scroll)
                                    .show(getChildFragmentManager(), "GuideDialogFragment");

                            guidePrefs.edit().putBoolean(canScrollKey, true).apply();
                            liveCanScroll = true;
                        }

                    }
                }
            });
        }
    }

    private void onFollowClick(View view) {
        EventTracker.create().setPageName("click_follow").send();
        toggleFollow();
    }

    private void onShopClick(View view) {
        EventTracker.create().trackClick("shopHomepage").send();

        liveViewModel.openSellerPage();
    }

    private void onCloseClick(View view) {
        getHostActivity().finish();
    }

    private void onMenuClick(View view) {
        // Its result arrives through shopDetailLiveData, which opens showReportMenu.
        liveViewModel.loadShopDetailCached();
    }

    private void onQuitFullClick(View view) {
        EventTracker.create().setPageName("click").addProperty("position", "smallScreen").send();
        // Requests portrait; the quit-full button is shown or hidden from this requested
        // orientation.
        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void onShareClick(View view) {
        shareFragment.shareOrigin = AuctionLiveShareFragment.SHARE_TAG;
        shareFragment.showShareDialog(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page id includes auctionId, so each session is tracked separately.
        EventTracker.setPageId("auctionlive1_" + auctionId);
        EventTracker.create().setPageName("view").send();

        // Pairs with resetSession in onPause, so the live subscription is active only while
        // resumed.
        liveViewModel.subscribeLive();

        // Refreshes the follow state after returning, once the bean exists.
        if (liveViewModel.getLiveBean() != null) {
            liveViewModel.followSeller(getActivity(), liveViewModel.getLiveBean().getHuid());
        }

        Tracker.trackPageView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        liveViewModel.resetSession();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (floatViewModel != null) {
            floatViewModel.refresh();
        }

        // Free auctions stop after the float refresh, which skips the range, adapter and
        // quit-button updates.
        if (liveViewModel.isFreeAuction()) {
            return;
        }

        updateRangeForPage(viewPager.getCurrentItem());

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }


        if (isPortrait()) {
            quitFullView.setVisibility(View.GONE);
        } else {
            quitFullView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        PortalManager.getInstance().unregister(10001, channelListener);
    }

    private String formatPrice(String price) {
        String pricesStr = ScenePriceFormatter.formatCount(price);
        return String.format("￥%s", pricesStr);
    }

    /**
     * Bottom list with two items: position 0 opens the report address with the live id, and
     * position 1 opens the play address.
     */
    private void showReportMenu(final VideoAddress videoAddress) {

        ListBottomDialog dialog = new ListBottomDialog(getHostActivity());
        dialog.setItems(new String[]{"举报", "玩法"});
        dialog.setItemClickListener(position -> onReportMenuItem(videoAddress, position));

        // Expands the sheet fully as soon as it is shown.
        dialog.setOnShowListener((di -> {
            expandBottomSheet(dialog, di);
        }));
        dialog.show();
    }

    private boolean onReportMenuItem(final VideoAddress videoAddress, int position) {
        if (position == 0) {
            Router.getInstance().url(WebUrls.getShareUrlWithId(videoAddress.getReportAddr(), liveViewModel.getLiveBean().getLiveId())).open(getHostActivity());

        } else if (position == 1) {
            Router.getInstance().url(WebUrls.getShareParamUrl(videoAddress.getPlayAddr())).open(getHostActivity());
        }
        // Returns true for every position; positions other than 0 and 1 open nothing.
        return true;
    }

    /**
     * Looks up the Material bottom-sheet frame inside the dialog; if it is absent, the sheet keeps
     * its default state.
     */
    private static void expandBottomSheet(ListBottomDialog bottomSheetDialog, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = bottomSheetDialog
                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Lets only the first enabled route without overlay permission be skipped. Later such routes
     * navigate without the small video.
     */
    private boolean firstCheckPending = true;


    /**
     * A null route, or one with a null or invalid target, is ignored. An enabled route first
     * restores portrait, then opens the small video with the host intent's extras when overlay
     * permission is granted. The target then navigates, and a checked route also closes this page.
     */
    private void handleLiveState(RouteDecision route) {

        if (route == null) {
            return;
        }

        if (route.target == null || route.target.isInvalid()) {
            return;
        }

        if (route.isEnabled) {

            if (!isPortrait() && getActivity() != null) {
                ScreenUtil.restorePortrait(getActivity());
            }

            if (FloatWindowPermissionUtils.checkFloatPermission(getHostActivity())) {
                LivePlayManager.getInstance().showSmallVideo(getActivity().getIntent().getExtras());
            } else {
                // First time without permission: stop here without navigating.
                if (firstCheckPending) {
                    firstCheckPending = false;
                    return;
                }
            }
        }

        route.target.navigate(getHostActivity());

        if (route.isChecked) {
            closePage();
        }
    }

    /**
     * Subscribing runs doOnSubscribe at once, which slides the title in over 300 ms. One second
     * later the completion slides it back up to -titleHeight.
     */
    private void showTitle(String title) {
        titleView.setText(title);

        // slide the title in, then out again after one second
        timerDisposable = io.reactivex.Completable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((io.reactivex.functions.Consumer<Disposable>) disposable -> {
                    showTitleAnim(disposable);
                }).doOnComplete(() -> {
                    hideTitleAnim();
                }).subscribe();
    }

    private void showTitleAnim(Disposable disposable) throws Exception {
        titleView.animate().translationY(0)
                .setDuration(300).withLayer().start();
    }

    private void hideTitleAnim() throws Exception {
        titleView.animate().translationY(-titleHeight)
                .setDuration(300).withLayer().start();
    }

    /**
     * Avatar failures and fallbacks use the default avatar drawable. The text passed as hotValue
     * is later replaced by setHotValue when a zoo count arrives.
     */
    private void bindHeader(String avatar, String username, String hotValue) {
        ImageLoader.with(getHostActivity()).error(R.drawable.svg_ic_set_avatar)
                .fallback(R.drawable.svg_ic_set_avatar)
                .load(ImageUrlHelper.resolveUrl(avatar))
                .circleCrop()
                .into(avatarView);
        usernameView.setText(username);
        userCountView.setText(hotValue);
    }

    private void setHotValue(int value) {
        // Example: 1234 becomes "1234热度"; Locale.CHINA fixes the digit formatting.
        userCountView.setText(String.format(Locale.CHINA, "%d热度", value));
    }

    /**
     * viewPager range
     *
     * @param page current page
     */
    private void updateRangeForPage(int page) {

        // Page 0 example: screen width 1080 at density 3 gives 1080 * 43 / 75 = 619 (integer
        // division) + 588 = 1207. Every other page uses the full screen height. Multiplying before
        // dividing keeps the truncation to one step.
        int rangeY = 0;

        if (page == 0) {
            rangeY = ScreenUtil.getScreenWidth() * 43 / 75 + DensityUtils.dp2px(196);
        } else {
            rangeY = ScreenUtil.getScreenHeight();
        }

        viewPager.setRangeY(rangeY);
    }


    /**
     * @param alpha 0 - 1, 1 -> fully visible
     */
    private void updateTopBarAlpha(float alpha) {

        // Clamped to 0..1. The views are also made visible again, which undoes the hiding done
        // while scrolled on page 1.
        alpha = Math.min(Math.max(0, alpha), 1);

        userInfoView.setAlpha(alpha);
        shareView.setAlpha(alpha);
        menuView.setAlpha(alpha);
        quitFullView.setAlpha(alpha);

        userInfoView.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
        if (isPortrait()) {
            quitFullView.setVisibility(View.GONE);
        } else {
            quitFullView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPortrait() {
        // Compares the requested orientation, not the current configuration; any request other
        // than portrait, such as unspecified or sensor, counts as not portrait.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void toggleFollow() {
        // Flips the current follow state. Success stores the new flag in the view model, and
        // failure toasts the errorMsg string from the error bundle.
        boolean follow = !liveViewModel.hasFollowed();
        ServiceFactory.create(UserService.class).followUser(getActivity(), liveViewModel.getSellerId(), follow, new Callback2() {
            @Override
            public void callback(Object o) {
                onFollowResult((Bundle) o);
            }

            private void onFollowResult(Bundle resp) {
                liveViewModel.updateFollowFlag(follow);
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                onFollowError((Bundle) o);
            }

            private void onFollowError(Bundle error) {
                ToastUtils.showToast(getActivity(), error.getString("errorMsg"));
            }
        });
    }

    @Override
    public String pageHash() {
        return Tracker.getFragmentPageHash(this);
    }

    @Override
    public TrackParam getTrackParameter() {
        // Tracking parameters for this page carry the session id under "asid".
        return new TrackParam("lauction").putParam("asid", auctionId);
    }

    private void showDepositDialog() {
        AuctionLiveDepositFreeDialog.newInstance().show(getChildFragmentManager(), AuctionLiveDepositFreeDialog.class.toString());
    }

    @Override
    public ITrackNode parentTrackNode() {
        // Returning null makes this page a root in the tracking tree.
        return null;
    }

    /**
     * Page 0 is the chat for this session. Page 1 is an empty fragment, so swiping to it clears
     * the overlay over the video.
     */
    private class SessionPagerAdapter extends FragmentStatePagerAdapter {

        SessionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return AuctionLiveChatFragment.newInstance(auctionId);
            } else {
                return new EmptyFragment();
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the i == 0 and i == 1 branches in onPageScrolled.
            return 2;
        }
    }
}
