/*
 * Runs one live room screen. It reads the live id and cover from its arguments, sets up
 * fragment-scoped, activity-scoped and directly built view models, and then loads the live. It
 * reacts to their LiveData by swapping the video or state child fragment, filling the header,
 * building the pager, and opening pay, share and menu dialogs. A three-page FixedViewPager
 * (detail, chat, empty) lies over that container, and its scroll offsets drive the alpha of the
 * overlay controls and the pager's Y range. Cutout sizes, the requested orientation, Handler and
 * view timers, a portal channel and an Rx title timer are set up and released across the fragment
 * lifecycle.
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
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.FlagInfo;
import cc.zenbefen.dongjia.scene.datamodel.ItemPreOrder;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.datamodel.TypedValue2;
import cc.zenbefen.dongjia.scene.datamodel.VideoAddress;
import cc.zenbefen.dongjia.scene.utils.FloatWindowPermissionUtils;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.view.widget.FixedViewPager;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.ItemStateViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LianMaiViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.lianmai.FloatViewModel;
import cc.zenbefen.dongjia.scene.widget.ListBottomDialog;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements TrackNode so the tracker can read a page hash, a null parent node and a "live"
 * parameter that carries the live id.
 */
public class PureLiveFragment extends BaseFragment implements TrackNode {

    /**
     * Both keys live in the GUIDE_PREFS_NAME preferences file. They are loaded into liveViewModel
     * in initActivityViewModel and written by the first-layout listener in setupViews, which
     * decides which guide dialog to show.
     */
    private static final String PURE_LIVE_VERTICAL_KEY = "pure_live_vertical";
    private static final String LIVE_CAN_SCROLL_KEY = "liveCanScroll";
    private static final String GUIDE_PREFS_NAME = "GuideSharedPreferences";

    /**
     * Set from the "lid" argument, or -1 when that key is absent. It feeds loadLive, the page id
     * set in onResume and the track parameter.
     */
    private long liveId;
    private String cover;
    /**
     * Set from the "showBag" argument and passed to liveViewModel.setPlaying before the live is
     * loaded.
     */
    private boolean showBag = false;
    /**
     * Stays null until the first successful pureLiveResult, so onConfigurationChanged checks it
     * before calling notifyDataSetChanged.
     */
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Title bar height in pixels, computed once in applyTitlePadding. Its negative is the
     * translation that hides the title above the top edge.
     */
    private int titleHeight;
    private SharedPreferences preferences;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * schedules hideTipTask and loginTask, and both are removed in onDestroyView.
     */
    private Handler handler = new Handler();
    private LoginPromptTask hideTipTask = new LoginPromptTask();
    private LoginTask loginTask = new LoginTask();
    private PureLiveViewModel liveViewModel;
    private AddressListViewModel stateViewModel;
    private ItemStateViewModel sessionViewModel;
    private FloatViewModel floatViewModel;
    /**
     * Makes applyTitlePadding run its body only for the first cutout value delivered, so the
     * height and hidden offset are fixed after that.
     */
    private boolean titleInited = false;

    /**
     * Delegates with showBag set to false.
     */
    public static PureLiveFragment newInstance(long liveId, String cover) {
        return newInstance(liveId, cover, false);
    }

    /**
     * The keys "lid", "cover" and "showBag" must match the ones initArguments reads back.
     */
    public static PureLiveFragment newInstance(long liveId, String cover, boolean showBag) {
        PureLiveFragment fragment = new PureLiveFragment();
        Bundle args = new Bundle();
        args.putLong("lid", liveId);
        args.putString("cover", cover);
        args.putBoolean("showBag", showBag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // With no arguments the fields keep their Java defaults: liveId 0, cover null and showBag
        // false. The fallbacks below do not apply in that case.
        if (arguments == null) {
            return;
        }
        liveId = arguments.getLong("lid", -1);
        cover = arguments.getString("cover", "");
        showBag = arguments.getBoolean("showBag", false);
    }

    @Override
    protected void initFragmentViewModel(@NonNull ViewModelProvider fragmentProvider) {
        super.initFragmentViewModel(fragmentProvider);
        stateViewModel = fragmentProvider.get(AddressListViewModel.class);
        // Each value from the selected-index LiveData is used as a cutout size in pixels. It
        // positions the guidelines and the title padding, and the observer is tied to this
        // fragment's lifecycle.
        stateViewModel.getSelectedIndexLiveData().observe(this, this::applyGuideState);
    }

    /**
     * The Integer is unboxed into int parameters, so a null value would throw a
     * NullPointerException here.
     */
    private void applyGuideState(Integer cutout) {
        applyCutoutGuide(cutout);
        applyTitlePadding(cutout);
    }

    @Override
    protected void initActivityViewModel(@NonNull ViewModelProvider activityProvider) {
        // Without an activity none of the view models, observers or the portal registration are
        // set up.
        if (getActivity() == null) {
            return;
        }
        sessionViewModel = activityProvider.get(ItemStateViewModel.class);
        // FloatViewModel is scoped to the host activity through a factory built from that
        // activity. onConfigurationChanged refreshes it.
        ViewModelProvider vmProvider = new ViewModelProvider(getHostActivity(), FloatViewModel.createFactory(getHostActivity()));
        floatViewModel = vmProvider.get(FloatViewModel.class);
        // LianMaiViewModel is constructed directly rather than through a provider. Its only
        // reference is handed to liveViewModel by bindLianMai below.
        LianMaiViewModel lianMaiViewModel = new LianMaiViewModel(getHostActivity(), this, floatViewModel);
        liveViewModel = new ViewModelProvider(this).get(PureLiveViewModel.class);
        preferences = getHostActivity().getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE);
        // The stored guide flags are loaded before setupViews registers its layout listener, so
        // that listener reads the persisted state.
        liveViewModel.setPageVisible(preferences.getBoolean(PURE_LIVE_VERTICAL_KEY, false));
        liveViewModel.setFirstEnter(preferences.getBoolean(LIVE_CAN_SCROLL_KEY, false));
        liveViewModel.followState.observe(this, liveInfoObserver);

        liveViewModel.bindLianMai(lianMaiViewModel);
        liveViewModel.setPlaying(showBag);
        // Every result hides the blurred cover, even a failed one. A success fills the header,
        // share bean and title, then builds a new pager adapter, which replaces any earlier one on
        // a repeated success.
        liveViewModel.pureLiveResult.observe(this, new NonNullObserver<Result2<PureLiveBean>>() {
            @Override
            public void onValue(Result2<PureLiveBean> result) {
                coverView.setVisibility(View.GONE);
                if (result.success) {
                    PureLiveBean bean = result.data;
                    shareFragment.setLiveBean(bean);
                    userInfoView.setVisibility(View.VISIBLE);
                    shareView.setVisibility(View.VISIBLE);
                    menuView.setVisibility(View.VISIBLE);
                    bindHeader(bean.getHostAvatar(), bean.getHostUsername(), bean.getHostTitle());
                    startTitleTimer(bean.getTitle());
                    quitFullView.setVisibility(View.GONE);
                    pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    // With three pages and an offscreen limit of 2, all pages stay instantiated
                    // whichever page is current.
                    viewPager.setOffscreenPageLimit(2);
                    // Opens on the chat page. The detail page is one swipe to the left and the
                    // empty page one swipe to the right.
                    viewPager.setCurrentItem(1);
                    liveViewModel.followAnchor(getActivity(), bean.getHostUid());
                }
            }
        });
        // Each count replaces the userCountView text that bindHeader filled with the host title.
        liveViewModel.zooCount.observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer integer) {
                setHotCount(integer);
            }
        });
        liveViewModel.routeAction.observe(this, new NonNullObserver<RouteDecision>() {
            @Override
            public void onValue(RouteDecision liveAction) {
                handleLiveAction(liveAction);
            }
        });

        // Each pre-order value opens a new dialog. A submitted order id is passed on to payOrder.
        liveViewModel.preOrder.observe(this, new NonNullObserver<ItemPreOrder>() {
            @Override
            public void onValue(ItemPreOrder order) {
                ReceivePreOrderDialogFragment fragment = new ReceivePreOrderDialogFragment();
                fragment.show(getChildFragmentManager(), "ReceivePreOrderFragment");
                fragment.setOrderListener(new ReceivePreOrderDialogFragment.OnOrderSubmittedListener() {
                    @Override
                    public void onSubmitted(String orderId) {
                        payOrder(orderId);
                    }
                });
            }
        });

        // showMessage clears errorMessage after showing a toast. The resulting null delivery is
        // ignored by its null check, so the same message is not shown twice.
        liveViewModel.errorMessage.observe(this, this::showMessage);
        // A type of 2 keeps any existing VideoFragment. Any other type shows a fresh VideoFragment
        // when playback items exist, and otherwise updates or creates the LiveStateFragment. For
        // example, type 3 with no playback items and a LiveStateFragment present calls setState(3)
        // on it.
        liveViewModel.liveStatus.observe(this, new NonNullObserver<TypedValue2>() {
            @Override
            public void onValue(TypedValue2 attr) {
                int type = attr.getType();
                if (type == 2) {
                    // The tag check keeps repeated type-2 values from replacing a VideoFragment
                    // that is already running.
                    if (getChildFragmentManager().findFragmentByTag("VideoFragment") == null) {
                        VideoFragment videoFragment = VideoFragment.newInstance(liveViewModel.isReplayable(), true);
                        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, videoFragment, false,
                                "VideoFragment");
                    }
                } else if (liveViewModel.hasPlaybackItems()) {
                    // This branch has no tag check, so every such status value creates a new
                    // VideoFragment and replaces the container.
                    VideoFragment videoFragment = VideoFragment.newInstance(liveViewModel.isReplayable(), true);
                    FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, videoFragment, false,
                            "VideoFragment");
                } else {
                    // Reusing the tagged LiveStateFragment changes its state in place instead of
                    // adding another transaction.
                    LiveStateFragment stateFragment = (LiveStateFragment) getChildFragmentManager().findFragmentByTag("LiveStateFragment");
                    if (stateFragment != null) {
                        stateFragment.setState(type);
                    } else {
                        stateFragment = LiveStateFragment.newInstance(type);
                        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, stateFragment, false,
                                "LiveStateFragment");
                    }
                }
            }
        });
        liveViewModel.roomInfoLive.observe(this, new NonNullObserver<VideoAddress>() {
            @Override
            public void onValue(VideoAddress video) {
                showActionMenu(video);
            }
        });
        // The load starts only after every liveViewModel observer above is attached, so its
        // results reach them.
        liveViewModel.loadLive(liveId);

        // Every value triggers toggleFollow, whether it is true or false.
        sessionViewModel.getEnabledLiveData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                toggleFollow();
            }
        });

        // A plain Observer also receives null values. Every emission opens the share dialog with
        // the ALSO_SHARE_KEY origin, unlike the SHARE_KEY used by the share button.
        sessionViewModel.getVisibleLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                shareFragment.shareOrigin = PureLiveShareFragment.ALSO_SHARE_KEY;
                shareFragment.showShareDialog();
            }
        });

        // Registered under code 10001 and unregistered with the same code in onDestroy.
        PortalManager.getInstance().register(10001, portalListener);
    }

    private void showMessage(String msg) {
        if (getActivity() != null && msg != null) {
            ToastUtils.showToast(getActivity(), msg);
            liveViewModel.errorMessage.setValue(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_pure_live_session;
    }

    @Override
    protected void initViews(View view) {
        // Adds FLAG_FULLSCREEN to the host window. This code calls getActivity without a null
        // check.
        WindowManager.LayoutParams flags = getActivity().getWindow().getAttributes();
        flags.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(flags);
        viewPager = view.findViewById(R.id.viewPager);
        closeButton = view.findViewById(R.id.ivClose);
        coverView = view.findViewById(R.id.ivCover);
        titleView = view.findViewById(R.id.tvTitle);
        avatarView = view.findViewById(R.id.ivAvatar);
        userCountView = view.findViewById(R.id.tvUserCount);
        usernameView = view.findViewById(R.id.tvUsername);
        followView = view.findViewById(R.id.tvFollow);
        shareView = view.findViewById(R.id.ivShare);
        menuView = view.findViewById(R.id.ivMenu);
        quitFullView = view.findViewById(R.id.ivQuitFull);
        topShadowView = view.findViewById(R.id.topShadow);
        userInfoView = view.findViewById(R.id.includeUserInfo);
        // The follow label is looked up inside the included user-info layout, not in the fragment
        // root.
        followTextView = userInfoView.findViewById(R.id.tv_follow_impl);
        loginTipFollowView = view.findViewById(R.id.loginTipFollow);
        loginTipCloseView = view.findViewById(R.id.loginTipClose);
        cutoutVerticalGuide = view.findViewById(R.id.guide_cutout_vertical);
        cutoutHorizontalGuide = view.findViewById(R.id.guide_cutout_horizontal);
        // The share fragment has to exist before any pureLiveResult or share click uses it.
        addShareFragment();
    }

    /**
     * Cutouts of zero or less leave both guidelines unchanged. In portrait the vertical guideline
     * begins at the cutout and the horizontal one at 0; landscape swaps the two. For example, a
     * cutout of 80 in landscape gives vertical 0 and horizontal 80.
     */
    private void applyCutoutGuide(int cutout) {
        if (cutout > 0) {
            ConstraintLayout.LayoutParams vp = (ConstraintLayout.LayoutParams) cutoutVerticalGuide.getLayoutParams();
            ConstraintLayout.LayoutParams hp = (ConstraintLayout.LayoutParams) cutoutHorizontalGuide.getLayoutParams();
            if (isPortrait()) {
                vp.guideBegin = cutout;
                hp.guideBegin = 0;
            } else {
                vp.guideBegin = 0;
                hp.guideBegin = cutout;
            }
            cutoutVerticalGuide.setLayoutParams(vp);
            cutoutHorizontalGuide.setLayoutParams(hp);
        }
    }

    /**
     * Example: a cutout of 80 px in portrait, where 48 dp maps to 144 px, gives titleHeight 224, a
     * top padding of 80 and a translationY of -224. In landscape or with no cutout, titleHeight is
     * 144 with no top padding.
     */
    private void applyTitlePadding(int cutout) {
        if (titleInited) {
            return;
        }
        titleInited = true;
        ConstraintLayout.LayoutParams tp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        if (cutout > 0 && isPortrait()) {
            titleHeight = DensityUtils.dpToPx(48.0F) + cutout;
            titleView.setPadding(DensityUtils.dpToPx(12.0F), cutout, DensityUtils.dpToPx(12.0F), 0);
        } else {
            titleHeight = DensityUtils.dpToPx(48.0F);
            titleView.setPadding(DensityUtils.dpToPx(12.0F), 0, DensityUtils.dpToPx(12.0F), 0);
        }
        tp.height = titleHeight;
        titleView.setLayoutParams(tp);
        // The title starts hidden by its full height, and showTitle slides it down to 0.
        titleView.setTranslationY(-titleHeight);
    }

    private void addShareFragment() {
        shareFragment = new PureLiveShareFragment();
        // Added without a container id, so this child fragment has no view slot in the layout.
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        getChildFragmentManager().beginTransaction().add(shareFragment, "shareFragment").commitAllowingStateLoss();
    }

    @Override
    protected void setupViews() {
        // A LiveStateFragment with state 1 fills the container until liveStatus delivers its first
        // value.
        FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fragmentContainer, LiveStateFragment.newInstance(1), false,
                "LiveStateFragment");
        viewPager.setTopY(DensityUtils.dpToPx(20.0F));
        // The range stays 0 until the first page selection or configuration change calls
        // updateViewPagerRange.
        viewPager.setRangeY(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page and positionOffset runs from 0 to 1 toward
                // the next page. On page 0 the chat container alpha follows the offset, and in
                // landscape so do the controls and the shadow. On page 1 the controls fade: an
                // offset of 0.25 gives alpha 0.75.
                if (position == 0) {
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof PureLiveChatFragment) {
                            ((PureLiveChatFragment) fragment).setContainerAlpha(positionOffset);
                        }
                    }
                    if (!isPortrait()) {
                        updateControlsAlpha(positionOffset);
                        setShadowAlpha(positionOffset);
                    }
                } else if (position == 1) {
                    updateControlsAlpha(1 - positionOffset);
                } else if (position == 2) {
                    // Once the empty page is leftmost, the overlay controls are hidden outright
                    // rather than faded.
                    userInfoView.setVisibility(View.GONE);
                    menuView.setVisibility(View.GONE);
                    shareView.setVisibility(View.GONE);
                    quitFullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection recomputes the pager's Y range, and landing on the detail page
                // also sends a tracking event.
                updateViewPagerRange(position);
                if (position == 0) {
                    EventTracker.create().setPageName("slip_detail").send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        followView.setOnClickListener(view -> {
            onFollowClick(view);
        });
        userInfoView.setOnClickListener(view -> {
            onShopClick(view);
        });
        closeButton.setOnClickListener(view -> {
            onCloseClick(view);
        });
        menuView.setOnClickListener(view -> {
            onMenuClick(view);
        });
        shareView.setOnClickListener(view -> {
            onShareClick(view);
        });
        quitFullView.setOnClickListener(view -> {
            onQuitFullClick(view);
        });
        // Shows the blurred cover, with a solid colour placeholder until it loads. The coverView
        // is hidden by the first pureLiveResult.
        ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(cover)).blur(getHostActivity(), 15, 4).placeholder(new ColorDrawable(Color.parseColor
                ("#191742"))).into(coverView);

        if (getView() != null) {
            // Runs once after the first layout and removes itself first. isAdded stops dialogs
            // from being shown on a detached fragment.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getView() != null) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // On a first entry the stored vertical flag is false: the vertical guide is
                    // shown and both flags are saved as true, so neither guide appears next time.
                    // If only the scroll flag is false, the scroll guide is shown and saved.
                    if (!liveViewModel.isPageVisible()) {
                        GuideDialogFragment.newInstance(R.layout.scene_fragment_guide_auction_live_vertical).show(getChildFragmentManager(), "GuideDialogFragment");
                        preferences.edit().putBoolean(PURE_LIVE_VERTICAL_KEY, true).putBoolean(LIVE_CAN_SCROLL_KEY, true).apply();
                        liveViewModel.setPageVisible(true);
                        liveViewModel.setFirstEnter(true);
                    } else if (!liveViewModel.isFirstEnter()) {
                        GuideDialogFragment.newInstance(R.layout.scene_fragment_guide_can_scroll).show(getChildFragmentManager
                                (), "GuideDialogFragment");
                        preferences.edit().putBoolean(LIVE_CAN_SCROLL_KEY, true).apply();
                        liveViewModel.setFirstEnter(true);
                    }

                }
            });

        }
        // The login tip timers start only after the click listeners and the guide check are in
        // place.
        setupLoginTipAndTimers();
    }

    private void onFollowClick(View view) {
        // The tracking event is sent before the follow request. toggleFollow then flips the
        // current state.
        EventTracker.create().setPageName("click_follow").send();
        toggleFollow();
    }

    private void onShopClick(View view) {
        EventTracker.create().trackClick("shopHomepage").send();
        liveViewModel.routeToHostPage();
    }

    private void onCloseClick(View view) {
        getHostActivity().finish();
    }

    private void onMenuClick(View view) {
        // Only starts a request. The menu opens when roomInfoLive delivers a VideoAddress to
        // showActionMenu.
        liveViewModel.loadRoomInfo();
    }

    private void onShareClick(View view) {
        shareFragment.shareOrigin = PureLiveShareFragment.SHARE_KEY;
        shareFragment.showShareDialog();
    }

    private void onQuitFullClick(View view) {
        // Requests portrait. onConfigurationChanged then hides this button and restores the
        // controls.
        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The tip is shown 15 s after setup, through a view post, and hideTipTask runs on the handler
     * after 60 s.
     */
    private void setupLoginTipAndTimers() {
        loginTipCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginTipClosed is static, so closing the tip keeps it hidden for later instances
                // of this fragment in the same process.
                loginTipClosed = true;
                loginTipFollowView.setVisibility(View.GONE);
            }
        });
        loginTipFollowView.postDelayed(() -> {
            showLoginTip();
        }, 15000);
        handler.postDelayed(hideTipTask, 60000);
    }

    private void showLoginTip() {
        // The tip appears only for a logged-out user, once a live bean exists with state 2, and
        // only if the tip has not been closed.
        if (!UserSession.INSTANCE.isLoggedIn() && liveViewModel.getLiveBean() != null && liveViewModel.getLiveBean().getState() == 2 && !loginTipClosed) {
            loginTipFollowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id must be set before the view event so that the event is sent under "live1_"
        // plus the live id.
        EventTracker.setPageId("live1_" + liveId);
        EventTracker.create().setPageName("view").send();
        liveViewModel.startPush();
        // Re-checks the follow state on every resume once a bean has loaded, since it may have
        // changed while paused.
        if (liveViewModel.getLiveBean() != null) {
            liveViewModel.followAnchor(getActivity(), liveViewModel.getLiveBean().getHostUid());
        }
        Tracker.trackPageView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startPush in onResume, so push listening runs only while the fragment is
        // resumed.
        liveViewModel.stopPushListening();
    }

    private void payOrder(String orderId) {
        PrePayInfo payInfo = new PrePayInfo(orderId);
        // The payment result is handed to onPayResult.
        PayCenter.pay(getActivity(), payInfo, result -> onPayResult(result));
    }

    private static void onPayResult(PayResult payResult) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The float view model is refreshed before the replay check, so it runs on every
        // configuration change.
        if (floatViewModel != null) {
            floatViewModel.refresh();
        }
        if (liveViewModel.isReplayable()) {
            return;
        }
        // After recomputing the range, notifyDataSetChanged recreates the detail page, since
        // getItemPosition returns POSITION_NONE for it, and page widths are read again.
        updateViewPagerRange(viewPager.getCurrentItem());
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // Only the detail page has controls whose alpha depends on orientation: fully shown in
        // portrait and hidden in landscape. isPortrait reads the requested orientation, not
        // newConfig.
        if (viewPager.getCurrentItem() == 0) {
            if (isPortrait()) {
                updateControlsAlpha(1);
                setShadowAlpha(1);
            } else {
                setShadowAlpha(0);
                updateControlsAlpha(0);
            }
        }
        if (isPortrait()) {// 竖屏
            quitFullView.setVisibility(View.GONE);
        } else {
            quitFullView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing both runnables stops a pending login prompt from running after the view is
        // gone.
        if (hideTipTask != null) {
            handler.removeCallbacks(hideTipTask);
        }
        if (loginTask != null) {
            handler.removeCallbacks(loginTask);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same code that initActivityViewModel registered with. The title timer is
        // disposed only if it is still running.
        PortalManager.getInstance().unregister(10001, portalListener);
        if (titleDisposable != null && !titleDisposable.isDisposed()) {
            titleDisposable.dispose();
        }
    }

    private FixedViewPager viewPager;
    private ImageView closeButton;
    private ImageView coverView;
    private TextView titleView;
    private ImageView avatarView;
    private TextView userCountView;
    private TextView usernameView;
    private View followView;
    private ImageView shareView;
    private ImageView menuView;
    private ImageView quitFullView;
    private View topShadowView;
    private View userInfoView;
    private TextView followTextView;
    private View loginTipFollowView;
    private View loginTipCloseView;
    private Guideline cutoutVerticalGuide;
    private Guideline cutoutHorizontalGuide;
    private Disposable titleDisposable;
    private PureLiveShareFragment shareFragment;

    private void bindHeader(String avatar, String name, String title) {
        ImageLoader.with(getHostActivity()).
                error(R.drawable.svg_ic_set_avatar).
                fallback(R.drawable.svg_ic_set_avatar).
                load(ImageUrlHelper.resolveUrl(avatar)).
                circleCrop().
                into(avatarView);
        usernameView.setText(name);
        userCountView.setText(title);
    }

    private void setHotCount(int zoo) {
        // Locale.CHINA fixes how the number is formatted, so the text does not follow the device
        // locale.
        userCountView.setText(String.format(Locale.CHINA, "%d热度", zoo));
    }

    public void selectChatPage() {
        // Public entry point that moves the pager to the chat page, index 1.
        viewPager.setCurrentItem(1);
    }

    /**
     * Belongs to each instance, so each new fragment drops its own first enabled action taken
     * without float permission.
     */
    private boolean firstTime = true;

    /**
     * A null action or an empty target is ignored. For an enabled action with float permission,
     * the small video starts from the activity's intent extras, then the target is opened. Without
     * permission, the first enabled action is dropped entirely, and later ones navigate without
     * the small video.
     */
    public void handleLiveAction(RouteDecision liveAction) {
        if (liveAction == null) {
            return;
        }
        if (liveAction.target == null || liveAction.target.isEmpty()) {
            return;
        }
        if (liveAction.isEnabled) {
            if (!isPortrait() && getActivity() != null) {
                ScreenUtil.hideStatusBar(getActivity());
            }
            if (FloatWindowPermissionUtils.checkFloatPermission(getHostActivity())) {
                LivePlayManager.getInstance().showSmallVideo(getActivity().getIntent().getExtras());
            } else {
                // The first call without float permission is skipped
                if (firstTime) {
                    firstTime = false;
                    return;
                }
            }
        }
        // isChecked is read before navigating and decides whether this page closes afterwards.
        boolean isChecked = liveAction.isChecked;
        liveAction.target.navigate(getHostActivity());
        if (isChecked) {
            closePage();
        }
    }

    private void showActionMenu(VideoAddress video) {
        final ListBottomDialog dialog = new ListBottomDialog(getHostActivity());
        String[] items = new String[]{"举报", "玩法",};
        dialog.setItems(items);
        // Item 0 opens the report URL and item 1 the play URL.
        dialog.setItemClickListener(position -> onMenuItemSelected(video, position));
        // The sheet is expanded when shown, so both items are visible without dragging.
        dialog.setOnShowListener(di -> expandBottomSheet(dialog, di));
        dialog.show();
    }

    private boolean onMenuItemSelected(VideoAddress video, int position) {
        switch (position) {
            case 0:
                liveViewModel.routeToUrl(WebUrls.getShareUrlWithId(video.getReportAddr(), liveViewModel.getLiveId()));
                break;
            case 1:
                liveViewModel.routeToUrl(WebUrls.getShareParamUrl(video.getPlayAddr()));
                break;

        }
        // Returns true for every position. Positions other than 0 and 1 do nothing.
        return true;
    }

    private static void expandBottomSheet(ListBottomDialog dialog, DialogInterface di) {
        // Looks up the Material bottom sheet container by its library id. If the dialog has no
        // such view, the sheet keeps its default state.
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void startTitleTimer(String title) {
        titleView.setText(title);
        // Slides the title in on subscribe and out again after one second
        titleDisposable = io.reactivex.Completable.timer(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers
                .mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showTitle(disposable)).
                doOnComplete((Action) this::hideTitle)
                .subscribe();
    }

    private void showTitle(Disposable disposable) throws Exception {
        // The 300 ms slide-in starts when the timer is subscribed, before the one-second delay
        // begins.
        titleView.animate().translationY(0).setDuration(300).withLayer().start();
    }

    private void hideTitle() throws Exception {
        // Uses the height stored by applyTitlePadding, so the title slides fully off the top.
        titleView.animate().translationY(-titleHeight).setDuration(300).withLayer().start();
    }

    /**
     * Example: with 196 dp mapping to 588 px and a 1080 px screen width, page 0 gives 588, and
     * page 1 gives 588 + 1080 * 43 / 75 = 588 + 619 = 1207 (integer division). Page 2 uses the
     * full screen height.
     */
    private void updateViewPagerRange(int position) {
        int y;
        if (position == 0) {
            y = DensityUtils.dpToPx(196.0F);
        } else if (position == 1) {
            y = DensityUtils.dpToPx(196.0F) + ScreenUtil.getScreenWidth() * 43 / 75;
        } else {
            y = ScreenUtil.getScreenHeight();
        }
        viewPager.setRangeY(y);
    }

    private void updateControlsAlpha(float alpha) {
        // Clamps to the range 0 to 1, so -0.2 becomes 0 and 1.3 becomes 1. Only an exact 0 hides
        // the views.
        alpha = Math.min(Math.max(0, alpha), 1);
        boolean show = alpha != 0;
        userInfoView.setAlpha(alpha);
        // The login tip only fades here. Its visibility is left to showLoginTip, the close button
        // and the portal listener.
        loginTipFollowView.setAlpha(alpha);
        shareView.setAlpha(alpha);
        menuView.setAlpha(alpha);
        quitFullView.setAlpha(alpha);
        userInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
        shareView.setVisibility(show ? View.VISIBLE : View.GONE);
        menuView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The quit-full button is never shown in portrait, whatever the alpha.
        quitFullView.setVisibility(show && !isPortrait() ? View.VISIBLE : View.GONE);
    }

    private void setShadowAlpha(float alpha) {
        topShadowView.setAlpha(alpha);
    }

    private boolean isPortrait() {
        // Any requested orientation other than SCREEN_ORIENTATION_PORTRAIT counts as not portrait,
        // including unspecified or sensor-driven ones.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * On code 10001 it hides the login tip and, once a bean has loaded, checks the follow state
     * again.
     */
    private final ChannelListener portalListener = new ChannelListener() {
        @Override
        public void onReceive(int code, Bundle data) {
            if (code == 10001) {
                loginTipFollowView.setVisibility(View.GONE);
                if (liveViewModel.getLiveBean() != null) {
                    liveViewModel.followAnchor(getActivity(), liveViewModel.getLiveBean().getHostUid());
                }
            }
        }
    };

    /**
     * Null values are ignored. A true flag hides the follow button, and otherwise the label text
     * is set and the button shown. In both cases the value is passed on to sessionViewModel.
     */
    private final Observer<FlagInfo> liveInfoObserver = new Observer<FlagInfo>() {
        @Override
        public void onChanged(FlagInfo value) {
            updateFlag(value);
        }

        private void updateFlag(FlagInfo value) {
            if (value != null) {
                if (value.isFlag()) {
                    followView.setVisibility(View.GONE);
                } else {
                    followTextView.setText(value.getText());
                    followView.setVisibility(View.VISIBLE);
                }
                sessionViewModel.setData(value);
            }
        }
    };

    @Override
    public String pageHash() {
        return Tracker.getFragmentPageHash(this);
    }

    @Nullable
    @Override
    public ITrackNode parentTrackNode() {
        return null;
    }

    @Override
    public TrackParam getTrackParameter() {
        // Tags tracking with the live id under the key "lid".
        return new TrackParam("live").putParam("lid", liveId);
    }

    private void toggleFollow() {
        // The request asks for the opposite of the current state. The effectively final follow
        // value is captured by the success callback.
        boolean follow = !liveViewModel.isFollowing();
        ServiceFactory.create(UserService.class).followUser(getActivity(), liveViewModel.getHostUid(), follow, new Callback2<Bundle>() {
            @Override
            public void callback(Bundle bundle) {
                // After a successful follow, deleteComment(10) runs before the new state is
                // stored. An unfollow only stores the state.
                if (follow) {
                    liveViewModel.deleteComment(10);
                }
                liveViewModel.setFollowState(follow);
            }
        }, new Callback2<Bundle>() {
            @Override
            public void callback(Bundle bundle) {
                // On failure, shows the "errorMsg" string from the callback bundle.
                ToastUtils.showToast(getActivity(), bundle.getString("errorMsg"));
            }
        });
    }

    /**
     * Fixed at three pages. In landscape the detail page takes 0.57 of the pager width, so the
     * chat page shows beside it.
     */
    private class LivePagerAdapter extends FragmentStatePagerAdapter {

        LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (0 == position) {
                return new PureLiveDetailFragment();
            } else if (1 == position) {
                return new PureLiveChatFragment();
            } else {
                return new EmptyFragment();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof PureLiveDetailFragment) {
                // POSITION_NONE makes notifyDataSetChanged rebuild only the detail page. The chat
                // and empty pages keep their instances.
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public float getPageWidth(int position) {
            if (0 == position && !isPortrait()) {
                return 0.57f;
            }
            return super.getPageWidth(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Runs once, 60 s after setupViews. For a logged-out user on a state-2 live whose static
     * loggedIn is false, it sends a trigger event and opens login.
     */
    private class LoginPromptTask implements Runnable {
        @Override
        public void run() {
            boolean isLiveRunning = liveViewModel.getLiveBean() != null
                    && liveViewModel.getLiveBean().getState() == 2;

            if (!UserSession.INSTANCE.isLoggedIn() && isLiveRunning && !loggedIn && getActivity() != null) {
                EventTracker.create().setPageName("trigger").addProperty("event", "zb_tm_1").send();
                ServiceFactory.create(LoginService.class).login(getHostActivity(), null, new Callback2<Bundle>() {
                    @Override
                    public void callback(Bundle bundle) {
                        // When login reports back, the pending hideTipTask is dropped and
                        // loginTask is scheduled 2 * 60 * 1000 = 120000 ms later.
                        handler.removeCallbacks(hideTipTask);
                        handler.postDelayed(loginTask, 2 * 60 * 1000);
                    }
                }, null);
            }
        }
    }

    private class LoginTask implements Runnable {
        @Override
        public void run() {
            // The trigger event is sent before the activity check, so it is recorded even when the
            // fragment is detached.
            EventTracker.create().setPageName("trigger").addProperty("event", "zb_tm_2").send();
            if (getActivity() == null) return;
            ServiceFactory.create(LoginService.class).login(getHostActivity(), null, new Callback2<Bundle>() {
                @Override
                public void callback(Bundle bundle) {
                    handler.removeCallbacks(loginTask);
                    // Setting the static loggedIn makes later LoginPromptTask runs in the process
                    // skip the prompt.
                    loggedIn = true;
                }

            }, null);
        }
    }

    /**
     * Both flags are static, so their values are shared by every instance of this fragment in the
     * process.
     */
    private static boolean loggedIn;
    private static boolean loginTipClosed;
}
