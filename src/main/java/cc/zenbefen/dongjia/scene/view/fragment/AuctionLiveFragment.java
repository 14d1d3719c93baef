/*
 * Drives the live auction screen: it reads the auction id, cover and bag flag from its arguments,
 * wires observers to an auction view model, then asks that model to load the auction. Results come
 * back through LiveData observers that fill the header, swap the video or state child fragment in
 * one container, update the pushed item and handle the floating window and menu. The observers
 * write to views and the share fragment created in initViews, so data must not be delivered before
 * initViews has run. A two-page pager holds the chat page and an empty page, and swiping toward
 * the empty page fades and then hides the header controls.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.RouteUrls;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem;
import cc.zenbefen.dongjia.scene.datamodel.FloatPermissionResult;
import cc.zenbefen.dongjia.scene.datamodel.LiveInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveMenuInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveStatus;
import cc.zenbefen.dongjia.scene.floating.FloatWindowManager;
import cc.zenbefen.dongjia.scene.permission.FloatPermissionUtil;
import cc.zenbefen.dongjia.scene.utils.LoginChecker;
import cc.zenbefen.dongjia.scene.utils.ScenePriceFormatter;
import cc.zenbefen.dongjia.scene.view.widget.FixedViewPager;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.LianMaiViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.lianmai.FloatViewModel;
import cc.zenbefen.dongjia.scene.widget.LiveMenuDialog;
import cc.zenbefen.dongjia.user.FollowUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * @packageName cc.zenbefen.dongjia.scene.view.fragment
 * 直播页
 */
public class AuctionLiveFragment extends BaseFragment {

    /**
     * The preferences file and key record whether the vertical guide has been shown;
     * initViewModels reads the flag and the one-shot layout listener in initData writes it.
     */
    private static final String PREFS_NAME = "GuideSharedPreferences";
    private static final String VERTICAL_GUIDE_KEY = "auction_live_vertical";

    /**
     * Stays at the field default 0 when no arguments bundle is present, and becomes -1 only when a
     * bundle lacks the key.
     */
    private long auctionId;
    private String coverUrl;
    private boolean showBag = false;

    private LiveTabAdapter pagerAdapter;

    private ImageView avatarView;
    private ImageView shareButton;
    private ImageView coverImage;
    private ImageView closeButton;
    private ImageView menuButton;
    private ImageView quitFullButton;
    private ImageView mainCoverImage;
    private TextView titleView;
    private TextView usernameView;
    private TextView userCountView;
    private TextView mainPriceView;
    private TextView mainTitleView;
    private FixedViewPager viewPager;
    private View mainPushView;
    private View userInfoView;
    private View followButton;

    /**
     * Holds the most recent title timer so onDestroy can dispose it.
     */
    private Disposable timerDisposable;
    private AuctionViewModel auctionViewModel;
    private FloatViewModel floatViewModel;
    private AuctionLiveShareFragment shareFragment;

    /**
     * In-memory copy of the stored guide flag, so the guide is not shown twice within one fragment
     * instance even before the preference write lands.
     */
    private boolean guideShown = false;
    /**
     * True when the live info orientation is 0; read when the VideoFragment is created and to skip
     * the landscape handling in onConfigurationChanged.
     */
    private boolean isVerticalLive;
    private SharedPreferences prefs;

    /**
     * The bundle keys here must match the ones read in parseArguments.
     */
    public static AuctionLiveFragment newInstance(long auctionId, String coverUrl, boolean showBag) {

        AuctionLiveFragment fragment = new AuctionLiveFragment();
        Bundle args = new Bundle();
        args.putLong("asid", auctionId);
        args.putString("cover", coverUrl);
        args.putBoolean("showBag", showBag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@Nullable Bundle arguments) {
        // With no bundle, auctionId stays 0, coverUrl stays null and showBag stays false.
        if (arguments == null) {
            return;
        }
        auctionId = arguments.getLong("asid", -1L);
        coverUrl = arguments.getString("cover", "");
        showBag = arguments.getBoolean("showBag", false);
    }

    @Override
    protected void initViewModels(ViewModelProvider viewModels) {
        // Preferences are opened here so initData's layout listener can write the guide flag
        // later.
        prefs = getHostActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        guideShown = prefs.getBoolean(VERTICAL_GUIDE_KEY, false);

        // 副屏
        ViewModelProvider viewModelProvider = new ViewModelProvider(getHostActivity(), FloatViewModel.createFactory(getHostActivity()));
        // Scoped to the host activity rather than this fragment, so other users of the same
        // activity-scoped provider receive the same instance.
        floatViewModel = viewModelProvider.get(FloatViewModel.class);

        // 连麦ViewModel
        LianMaiViewModel lianMaiViewModel = new LianMaiViewModel(getHostActivity(), this, floatViewModel);

        // 主ViewModel
        auctionViewModel = viewModels.get(AuctionViewModel.class);
        // The connected-mic model is built directly and handed to the auction model, which owns
        // its use from here on.
        auctionViewModel.setLianMaiViewModel(lianMaiViewModel);
        auctionViewModel.setShowBag(showBag);

        // 订阅直播信息
        auctionViewModel.liveInfoResult.observe(this, new LiveDataObserver<Result2<LiveInfo>>() {
            @Override
            public void onChanged(@NonNull Result2<LiveInfo> response) {
                // The blurred cover is hidden and the pager range is reset to page 0 whether or
                // not the request succeeded; on failure the header views keep their previous
                // state.
                coverImage.setVisibility(View.GONE);
                updateViewPagerRange(0);
                if (response.success) {
                    LiveInfo liveInfo = response.data;
                    userInfoView.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    menuButton.setVisibility(View.VISIBLE);
                    bindUserInfo(liveInfo.getAvatar(), liveInfo.getUsername(), liveInfo.getUserCount());
                    setTitleText(liveInfo.getTitle());
                    followButton.setVisibility(auctionViewModel.isFollowed() ? View.GONE : View.VISIBLE);
                    // Orientation 0 counts as vertical, and any other value as landscape.
                    isVerticalLive = liveInfo.getOrientation() == 0;
                    quitFullButton.setVisibility(View.GONE);
                    //显示tabs
                    pagerAdapter = new LiveTabAdapter(getChildFragmentManager());
                    // A new adapter is installed on each successful result, which recreates the
                    // chat page.
                    viewPager.setAdapter(pagerAdapter);
                    // 设置分享信息
                    shareFragment.bindLiveInfo(liveInfo);
                }
            }
        });
        // 监听关注状态，已关注时隐藏关注按钮
        auctionViewModel.mainPushVisible.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onChanged(@NonNull Boolean visible) {
                // Visibility comes from isFollowed(), not from the emitted Boolean.
                if (auctionViewModel.isFollowed()) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // 监听热度
        auctionViewModel.pageIndex.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(@NonNull Integer pageIndex) {
                // The count text is replaced by the heat figure, overwriting the user count set by
                // bindUserInfo.
                showHeat(pageIndex);
            }
        });
        // 监听toast
        auctionViewModel.toastMessage.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onChanged(@NonNull String text) {
                Toast.makeText(getHostActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
        // 监听直播状态
        auctionViewModel.liveStatus.observe(this, new LiveDataObserver<LiveStatus>() {
            @Override
            public void onChanged(@NonNull LiveStatus status) {
                int value = status.getStatus();
                // Status 2 adds a VideoFragment only once, checked by its tag. Any other value
                // updates the existing LiveStateFragment or adds one when none is present. The
                // state fragment is not removed when the video is added.
                if (value == 2) {
                    if (getChildFragmentManager().findFragmentByTag("VideoFragment") == null) {
                        VideoFragment fragment = VideoFragment.newInstance(isVerticalLive, false);
                        FragmentUtils.addFragment(getChildFragmentManager(), R.id.fragmentContainer, fragment, false, "VideoFragment");
                    }
                } else {
                    // The cast relies on the "LiveStateFragment" tag being used only for
                    // LiveStateFragment instances, as in initData and below.
                    LiveStateFragment fragment = (LiveStateFragment) getChildFragmentManager().findFragmentByTag("LiveStateFragment");
                    if (fragment != null) {
                        fragment.setStatus(value);
                    } else {
                        fragment = LiveStateFragment.newInstance(value);
                        FragmentUtils.addFragment(getChildFragmentManager(), R.id.fragmentContainer, fragment, false, "LiveStateFragment");
                    }
                }
            }
        });
        // 监听副屏
        auctionViewModel.floatPermission.observe(this, new LiveDataObserver<FloatPermissionResult>() {
            @Override
            public void onChanged(@NonNull FloatPermissionResult result) {
                handleFloatPermission(result);
            }
        });
        // 监听举报 玩法
        auctionViewModel.liveMenu.observe(this, new LiveDataObserver<LiveMenuInfo>() {
            @Override
            public void onChanged(@NonNull LiveMenuInfo liveMenu) {
                showLiveMenu(liveMenu);
            }
        });
        // 主推
        auctionViewModel.mainItem.observe(this, item -> bindMainItem(item));

        // 加载直播信息
        auctionViewModel.loadAuction(auctionId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_live;
    }

    @Override
    protected void initViews(View contentView) {
        viewPager = contentView.findViewById(R.id.viewPager);
        closeButton = contentView.findViewById(R.id.ivClose);
        coverImage = contentView.findViewById(R.id.ivCover);
        titleView = contentView.findViewById(R.id.tvTitle);
        avatarView = contentView.findViewById(R.id.ivAvatar);
        userCountView = contentView.findViewById(R.id.tvUserCount);
        usernameView = contentView.findViewById(R.id.tvUsername);
        followButton = contentView.findViewById(R.id.tvFollow);
        shareButton = contentView.findViewById(R.id.ivShare);
        menuButton = contentView.findViewById(R.id.ivMenu);
        quitFullButton = contentView.findViewById(R.id.ivQuitFull);
        userInfoView = contentView.findViewById(R.id.includeUserInfo);
        mainCoverImage = contentView.findViewById(R.id.ivMainCover);
        mainPriceView = contentView.findViewById(R.id.tvMainPrice);
        mainTitleView = contentView.findViewById(R.id.tvMainTitle);
        mainPushView = contentView.findViewById(R.id.includeMainPush);
        // Must run before live info arrives, because the live info observer and the pager adapter
        // both use shareFragment.
        setupShareFragment();
    }

    private void setupShareFragment() {
        // The share fragment is added without a container, so it has no place in the layout.
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        shareFragment = new AuctionLiveShareFragment();
        getChildFragmentManager().beginTransaction()
                .add(shareFragment, "shareFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // 显示 LiveStateFragment
        FragmentUtils.addFragment(
                getChildFragmentManager(),
                R.id.fragmentContainer,
                LiveStateFragment.newInstance(1),
                false,
                "LiveStateFragment");

        // 初始化viewPager
        viewPager.setTopY(DensityUtils.dpToPx(20.0F));
        // Starts at 0 until live info or a page change calls updateViewPagerRange.
        viewPager.setRangeY(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateViewPagerRange(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On page 0 the offset maps straight to alpha: halfway toward page 1 (offset 0.5)
                // gives alpha 0.5. When page 1 is reached, the header controls are set to GONE.
                if (position == 0) {
                    // 左滑头部更新动画
                    updateHeaderAlpha(1 - positionOffset);
                } else if (position == 1) {
                    // 隐藏主推
                    mainPushView.setVisibility(View.GONE);
                    userInfoView.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    quitFullButton.setVisibility(View.GONE);
                }
            }
        });
        // 关注事件
        followButton.setOnClickListener(v -> onFollowClick(v));
        // 用户信息
        userInfoView.setOnClickListener(v -> onUserInfoClick(v));
        // 关闭按钮
        closeButton.setOnClickListener(v -> onCloseClick(v));
        // 玩法举报菜单
        menuButton.setOnClickListener(v -> onMenuClick(v));
        // 退出横屏按钮
        quitFullButton.setOnClickListener(v -> onQuitFullClick(v));
        // 分享按钮
        shareButton.setOnClickListener(v -> onShareClick(v));
        // 主推
        mainPushView.setOnClickListener(v -> onMainItemClick(v));
        // 封面背景
        ImageLoader
                .with(getHostActivity())
                .load(ImageUrlHelper.resolveUrl(coverUrl))
                .blur(getHostActivity(), 15, 4)
                .placeholder(new ColorDrawable(Color.parseColor("#191742")))
                .into(coverImage);

        // The listener removes itself on the first layout pass, so the guide check runs once per
        // view. If the flag is unset, it shows the guide, stores the flag and updates the cached
        // copy.
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getView() != null) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    if (!guideShown) {
                        GuideDialogFragment fragment = GuideDialogFragment.newInstance(R.layout.scene_fragment_guide_auction_live_vertical);
                        fragment.show(getChildFragmentManager(), "GuideDialogFragment");
                        prefs.edit().putBoolean(VERTICAL_GUIDE_KEY, true).apply();
                        guideShown = true;
                    }
                }
            });
        }
    }

    private void onFollowClick(View v) {
        // requestFollow is passed as the callback to the login check instead of being called
        // directly.
        LoginChecker.check(getHostActivity(), () -> requestFollow());
    }

    /**
     * 关注请求
     */
    private void requestFollow() {
        EventTracker.create()
                .setPageName("click_follow")
                .send();
        // The intent is captured before the request: if the user already follows, follow is false
        // and the call unfollows; the same value is reused in the callback.
        final boolean follow = !auctionViewModel.isFollowed();
        FollowUtil
                .with(getChildFragmentManager())
                .follow(auctionViewModel.getHostId(), follow, response -> handleFollowResult(follow, response));
    }

    /**
     * 关注结果
     *
     * @param follow   关注或取消
     * @param response 结果
     */
    private void handleFollowResult(boolean follow, Result2 response) {
        // Only a successful response changes the stored follow state, and the button is hidden
        // after a follow and shown after an unfollow. On failure the server error message is
        // shown.
        if (response.success) {
            auctionViewModel.setFollowed(follow);
            followButton.setVisibility(follow ? View.GONE : View.VISIBLE);
        } else {
            ToastUtils.showToast(getActivity(), response.error.message);
        }
    }

    private void onUserInfoClick(View v) {
        auctionViewModel.openUserInfo();
    }

    private void onCloseClick(View v) {
        getHostActivity().finish();
    }

    private void onMenuClick(View v) {
        auctionViewModel.showMenu();
    }

    private void onQuitFullClick(View v) {
        // Requests portrait mode; onConfigurationChanged then re-ranges the pager and hides this
        // button.
        getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void onShareClick(View v) {
        shareFragment.showShareDialog(false);
    }

    private void onMainItemClick(View v) {
        // Selects the current pushed item by its auction id, then logs the click.
        auctionViewModel.selectMainItem(auctionViewModel.getMainItem().getAuctionId());
        EventTracker.create().setPageName("click_main_item").send();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id joins a fixed prefix with the auction id, so auction 42 gives
        // "auctionlive1_42".
        EventTracker.setPageId("auctionlive1_" + auctionId);
        EventTracker.create().setPageName("view").send();
        auctionViewModel.onResumeLive();
    }

    @Override
    public void onPause() {
        super.onPause();
        auctionViewModel.onPauseLive();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The floating model is refreshed on every configuration change. Only landscape lives go
        // on to recompute the pager range, rebuild pages and toggle the quit-full button.
        if (floatViewModel != null) {
            floatViewModel.refresh();
        }
        if (isVerticalLive) {
            return;
        }
        updateViewPagerRange(viewPager.getCurrentItem());
        if (pagerAdapter != null) {
            // Forces the adapter to rebind its pages for the new configuration.
            pagerAdapter.notifyDataSetChanged();
        }
        if (isPortrait()) {
            quitFullButton.setVisibility(View.GONE);
        } else {
            quitFullButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending title timer so its completion cannot animate the title after the
        // fragment is destroyed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 隐藏主推
     */
    private void hideMainPush() {
        mainPushView.setVisibility(View.GONE);
    }

    /**
     * 绑定主推
     *
     * @param item 商品
     */
    private void bindMainItem(AuctionItem item) {
        // A null item hides the push bar instead of binding empty data.
        if (item == null) {
            hideMainPush();
            return;
        }
        mainPushView.setVisibility(View.VISIBLE);
        ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(item.getCoverUrl()))
                .placeholder(R.drawable.scene_ic_default).into(mainCoverImage);
        // Four cases. Status 2 with a bid shows "成交价" and the price. Status 2 without a bid shows
        // "当前无人应价" and hides the price. Any other status with a bid shows the item title and the
        // price. Without a bid it shows "起拍价" and the start price.
        if (item.getStatus() == 2) {
            if (item.hasBid()) {
                mainTitleView.setText("成交价");
                mainPriceView.setVisibility(View.VISIBLE);
                mainPriceView.setText(formatPrice(item.getPrice()));
            } else {
                mainTitleView.setText("当前无人应价");
                mainPriceView.setVisibility(View.GONE);
            }
        } else {
            if (item.hasBid()) {
                mainTitleView.setText(item.getTitle());
                mainPriceView.setVisibility(View.VISIBLE);
                mainPriceView.setText(formatPrice(item.getPrice()));
            } else {
                mainTitleView.setText("起拍价");
                mainPriceView.setVisibility(View.VISIBLE);
                mainPriceView.setText(formatPrice(item.getStartPrice()));
            }
        }
    }

    private String formatPrice(String price) {
        // If ScenePriceFormatter returns "1200元", the text becomes "￥1200".
        return String.format("￥%s", ScenePriceFormatter.format(price).replace("元", ""));
    }

    /**
     * 举报，玩法
     *
     * @param menuInfo 菜单信息
     */
    private void showLiveMenu(LiveMenuInfo menuInfo) {
        LiveMenuDialog dialog = new LiveMenuDialog(getHostActivity());
        // The item order fixes the positions handleMenuItem expects: 0 opens a report and 1 opens
        // the gameplay page.
        dialog.setItems(new String[]{"举报", "玩法"});
        dialog.setOnItemClickListener(position -> handleMenuItem(menuInfo, position));
        dialog.setOnShowListener(d -> expandBottomSheet(dialog, d));
        dialog.show();
    }

    /**
     * Returns true for every position, including ones outside 0 and 1, which open nothing.
     */
    private boolean handleMenuItem(LiveMenuInfo menuInfo, int position) {
        if (position == 0) { // 举报
            Router.getInstance()
                    .open(RouteUrls.report(menuInfo.getReportId(), auctionViewModel.getLiveInfo().getLiveId()))
                    .start(getHostActivity());
        } else if (position == 1) { // 玩法
            Router.getInstance()
                    .open(RouteUrls.playback(menuInfo.getPlayId()))
                    .start(getHostActivity());
        }
        return true;
    }

    /**
     * 弹窗显示时展开底部面板
     *
     * @param dialog 弹窗
     * @param d      显示的弹窗
     */
    private static void expandBottomSheet(LiveMenuDialog dialog, DialogInterface d) {
        // The sheet container id comes from the Material library; when it is found, the sheet
        // opens fully expanded instead of at its peek height.
        FrameLayout frameLayout = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (frameLayout != null) {
            BottomSheetBehavior<FrameLayout> sheetBehavior = BottomSheetBehavior.from(frameLayout);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 处理副屏
     *
     * @param result 副屏结果
     */
    private void handleFloatPermission(FloatPermissionResult result) {
        // When a floating window is needed but permission is missing, the method asks for
        // permission, shows a toast if the request call returns false, and returns early. The
        // action and page finish are then skipped until a later result. With permission, the
        // floating window is shown before the action.
        if (result.needFloatWindow) {
            if (!FloatPermissionUtil.hasPermission(getHostActivity())) {
                if (!FloatPermissionUtil.requestPermission(getHostActivity())) {
                    Toast.makeText(getHostActivity(), "获取悬浮窗权限失败，请到设置中打开悬浮窗权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            FloatWindowManager.getInstance().show();
        }
        result.action.show(getHostActivity());
        if (result.finishPage) {
            finishHost();
        }
    }

    /**
     * 设置标题，2s后滚动消失
     *
     * @param title 标题
     */
    private void setTitleText(String title) {
        titleView.setText(title);
        // Runs on the main thread: at subscription the title slides to 0 over 500 ms, and two
        // seconds later it slides up by 48 dp over another 500 ms. Each call replaces the stored
        // disposable.
        timerDisposable = Completable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> animateTitleIn(disposable))
                .doOnComplete(() -> animateTitleOut())
                .subscribe();
    }

    private void animateTitleIn(Disposable timerDisposable) throws Exception {
        titleView.animate().translationY(0).setDuration(500).withLayer().start();
    }

    private void animateTitleOut() throws Exception {
        titleView.animate().translationY(-DensityUtils.dpToPx(48.0F)).setDuration(500).withLayer().start();
    }

    /**
     * The avatar is circle-cropped, and the same placeholder is used while loading and on error.
     */
    private void bindUserInfo(String avatar, String username, String userCount) {
        ImageLoader
                .with(getHostActivity())
                .placeholder(R.drawable.scene_icon_set_avatar)
                .error(R.drawable.scene_icon_set_avatar)
                .load(ImageUrlHelper.resolveUrl(avatar))
                .circleCrop()
                .into(avatarView);
        usernameView.setText(username);
        userCountView.setText(userCount);
    }

    private void showHeat(int count) {
        // Locale.CHINA fixes digit formatting, so 1500 becomes "1500热度".
        userCountView.setText(String.format(Locale.CHINA, "%d热度", count));
    }

    /**
     * Picks the vertical range handed to the pager. On page 0 it is 43/75 of the screen width plus
     * 196 dp; multiplication comes before integer division, so a width of 1080 gives 46440 / 75 =
     * 619 plus the dp gutter. Other pages use the full screen height.
     */
    private void updateViewPagerRange(int position) {
        int range;
        if (position == 0) {
            int gutter = DensityUtils.dpToPx(196.0F);
            range = ScreenUtil.getScreenWidth() * 43 / 75 + gutter;
        } else {
            range = ScreenUtil.getScreenHeight();
        }
        viewPager.setRangeY(range);
    }

    /**
     * 更新头布局的透明度，跟随viewPager的滑动改变
     *
     * @param alpha 透明度
     */
    private void updateHeaderAlpha(float alpha) {
        // Clamps to [0, 1], so an offset-derived -0.2 becomes 0 and 1.3 becomes 1.
        float updated = Math.min(Math.max(0, alpha), 1);
        mainPushView.setAlpha(updated);
        userInfoView.setAlpha(updated);
        shareButton.setAlpha(updated);
        menuButton.setAlpha(updated);
        quitFullButton.setAlpha(updated);

        // The push bar is shown again only when a main item exists, so swiping back does not
        // reveal an empty bar.
        AuctionItem mainItem = auctionViewModel.getMainItem();
        if (mainItem != null) {
            mainPushView.setVisibility(View.VISIBLE);
        }
        userInfoView.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        // The quit-full button stays hidden while portrait is the requested orientation.
        quitFullButton.setVisibility(isPortrait() ? View.GONE : View.VISIBLE);
    }

    /**
     * Compares the requested orientation, not the current configuration, so it is true only after
     * portrait was explicitly requested.
     */
    private boolean isPortrait() {
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    /**
     * 直播页tab适配器
     */
    private class LiveTabAdapter extends FragmentStatePagerAdapter {

        /**
         * Uses the state pager base, which may drop and rebuild page fragments.
         */
        LiveTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Page 0 is the chat page and gets the shared share fragment; every other index
            // returns an empty page.
            if (i == 0) {
                AuctionLiveChatFragment chatFragment = AuctionLiveChatFragment.newInstance(auctionId);
                chatFragment.setShareFragment(shareFragment);
                return chatFragment;
            }
            return new EmptyFragment();
        }

        @Override
        public int getCount() {
            // Fixed at two pages, and page 1 is the empty page whose scroll hides the header.
            return 2;
        }
    }
}
