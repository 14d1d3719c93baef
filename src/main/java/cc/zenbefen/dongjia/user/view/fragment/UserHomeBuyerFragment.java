/*
 * Shows a user's homepage: a header with avatar, background, name, counts and a follow button,
 * above a tabbed pager of that user's content. All data comes from a view model shared with the
 * host activity. Two observers react to it: a good profile with a positive uid fills the header,
 * follow button, pager and medal, and the follow result shows or hides the chat button. Scrolling
 * the app bar fades the toolbar, title and status bar together. Click handlers open the fans and
 * follow lists, chat, an intro dialog, and a share sheet that also offers blacklist and report
 * actions. Portal channels 10001 and 10000 are registered while the view model is set up, trigger
 * follow reloads through onReceive, and are removed in onDestroy.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.CommunityFeedService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.user.BlackListManager;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.UserProfileViewModel;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Acts as the root tracking node and as a portal listener; it keeps no profile copy of its own and
 * reads the view model each time a handler runs.
 */
public class UserHomeBuyerFragment extends BaseFragmentX implements TrackNode, ChannelListener {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private AppBarLayout appBarLayout;

    private View toolbar;

    private View btnToolbarRight;

    private View btnToolbarChat;

    private ImageView ivBackground;

    private ImageView ivAvatar;

    private TextView tvToolbarTitle;

    private TextView tvUsername;

    private TextView tvFansCount;

    private TextView tvFansLabel;

    private TextView tvFollowLabel;

    private TextView tvFollowCount;

    private TextView tvFollow;

    private View llMedal;

    /**
     * Scoped to the host activity, not this fragment, so this fragment sees the same profile and
     * follow results that the activity loads.
     */
    private UserProfileViewModel userHomeViewModel;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        // The homepage's model: the activity loads the profile into it.
        userHomeViewModel = new ViewModelProvider(requireActivity()).get(UserProfileViewModel.class);
        // Only non-null results reach this observer. A failed load or a uid of zero or below keeps
        // the header opaque over an empty page. A real profile resets the alpha to zero because
        // the app bar starts expanded, then binds the page.
        userHomeViewModel.getProfileResult().observeNonNull(this, new NonNullObserver<Result2<UserProfile2>>() {
            @Override
            public void onValue(Result2<UserProfile2> result) {
                if (result.success) {
                    UserProfile2 profile = result.data;
                    if (profile.getUid() > 0) {
                        setHeaderAlpha(0f);
                        bindUserInfo();
                        updateFollowButton();
                        setupViewPager();
                        updateMedal(profile);
                    } else setHeaderAlpha(1f);
                } else setHeaderAlpha(1f);
            }
        });
        // The chat button is visible only when the result succeeded and carried a non-null true; a
        // failure, null data or false hides it.
        userHomeViewModel.getFollowResult().observeNonNull(this, new NonNullObserver<Result2<Boolean>>() {
            @Override
            public void onValue(Result2<Boolean> result) {
                if(!(result.success && result.data !=null && result.data)){
                    btnToolbarChat.setVisibility(View.GONE);
                }else {
                    btnToolbarChat.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both channels are delivered to onReceive with these same ids, which onDestroy passes to
        // unregister.
        PortalManager.getInstance().register(10001,this);
        PortalManager.getInstance().register(10000,this);
    }

    @Override
    public void onReceive(int channelId, Bundle bundle) {
        // Channel 10001 also redraws the follow button straight away from whatever the model holds
        // at this moment, alongside the reload; channel 10000 only reloads.
        if(10001 == channelId){
            userHomeViewModel.loadFollowStatus();
            updateFollowButton();
        }else if(10000 == channelId){
            userHomeViewModel.loadFollowStatus();
        }
    }

    private void updateMedal(UserProfile2 profile){
        llMedal.setVisibility(profile.isUserMedalAvailable()?View.VISIBLE:View.GONE);
    }

    @Override
    protected void initExtraViewModel(ViewModelProvider provider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_home_buyer;
    }

    @Override
    protected void initView(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //实现状态栏透明
            Window window = getBaseActivity().getWindow();
            if (window == null) return;
            View decorView = window.getDecorView();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Clearing translucent status and turning on system bar backgrounds lets
            // setStatusBarColor take effect; the layout flags let content draw under the status
            // bar so the header image reaches the top edge.
            window.clearFlags(flagTranslucentStatus);

            int flagDrawsSystemBarBackgrounds = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.addFlags(flagDrawsSystemBarBackgrounds);

            // The new flags are ORed onto the current visibility so any flags already set are
            // kept.
            int visibility = decorView.getSystemUiVisibility();
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(visibility | flag);

            int statusBarColor = Color.TRANSPARENT;
            window.setStatusBarColor(statusBarColor);
        }
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        btnToolbarRight = view.findViewById(R.id.btnToolbarRight);
        btnToolbarChat = view.findViewById(R.id.btnToolbarChat);
        ivBackground = view.findViewById(R.id.ivBackground);
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
        tvUsername = view.findViewById(R.id.tvUsername);
        tvFansCount = view.findViewById(R.id.tvFansCount);
        tvFansLabel = view.findViewById(R.id.tvFansLabel);
        tvFollowLabel = view.findViewById(R.id.tvFollowLabel);
        tvFollowCount = view.findViewById(R.id.tvFollowCount);
        tvFollow = view.findViewById(R.id.tvFollow);
        llMedal =  view.findViewById(R.id.ll_medal);
        llMedal.setOnClickListener(this::onMedalClick);
    }

    /**
     * Does nothing until a profile has loaded; otherwise sends a click event marked with the medal
     * position and opens the medal page for the viewed user's uid and name.
     */
    private void onMedalClick(View view){
        UserProfile2 profile = userHomeViewModel.getProfile();
        if(profile == null) return;
        EventTracker.create().setPageName("click").addProperty("position","individual_medal").send();
        Router.getInstance().toUserMedal(profile.getUid(), profile.getUsername()).start(getActivity());
    }

    @Override
    protected void initListeners() {

        // Keeps up to two pages on either side of the current one alive, so moving between tabs
        // does not rebuild the feed fragments.
        viewPager.setOffscreenPageLimit(2);

        // The header starts fully opaque, so the toolbar reads over an empty page; the profile
        // observer sets it back to zero once a real profile arrives.
        setHeaderAlpha(1f);

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, offset) -> onAppBarOffsetChanged(appBar, offset));

        // Tab titles come from the adapter's getPageTitle; the adapter itself is attached later in
        // setupViewPager, when a profile arrives.
        tabLayout.setupWithViewPager(viewPager);

        // Count and label share one listener, so tapping either text opens the same list.
        OnClickListener fansListener = view -> onFansClick(view);
        OnClickListener followCountListener = view -> onFollowCountClick(view);
        tvFansCount.setOnClickListener(fansListener);
        tvFansLabel.setOnClickListener(fansListener);
        tvFollowCount.setOnClickListener(followCountListener);
        tvFollowLabel.setOnClickListener(followCountListener);

        tvFollow.setOnClickListener(view -> onFollowClick(view));

        OnClickListener shareListener = view -> onShareClick(view);
        btnToolbarRight.setOnClickListener(shareListener);

        ivAvatar.setOnClickListener(view -> onAvatarClick(view));

        btnToolbarChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messaging oneself is refused with a toast before any routing happens.
                if(userHomeViewModel.isCurrentUser()) {
                    ToastUtils.showToast(getContext(),"不能给自己发送私信哦");
                    return;
                }

                Router.getInstance().toChat(userHomeViewModel.getUserId()).start(UserHomeBuyerFragment.this.getBaseActivity());
            }
        });

    }

    /**
     * The usable range is the app bar's total scroll range less the toolbar's bottom edge. The
     * offset arrives as zero or negative. For example, a range of 600 and a toolbar bottom of 200
     * give 400, so an offset of -100 yields alpha 0.25, and any offset past -400 is clamped to 1.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        float maxScrollOffset = appBarLayout.getTotalScrollRange() - toolbar.getBottom();
        float alpha = Math.min(1f, Math.abs(i) / maxScrollOffset);
        setHeaderAlpha(alpha);
    }

    /**
     * Both list handlers ignore taps until a profile exists, and pass the known count along with
     * the user id to the list page.
     */
    private void onFansClick(View view) {
        UserProfile2 profile = userHomeViewModel.getProfile();
        if (profile == null) return;
        Router.getInstance().toFansList(userHomeViewModel.getUserId(), profile.getFansCount()).start(getBaseActivity());
    }

    private void onFollowCountClick(View view) {
        UserProfile2 profile = userHomeViewModel.getProfile();
        if (profile == null) return;
        Router.getInstance().toFollowList(userHomeViewModel.getUserId(), profile.getFollowCount()).start(getBaseActivity());
    }

    /**
     * On one's own page the same button reads as edit profile and opens the edit-info route; on
     * another user's page it flips the follow state.
     */
    private void onFollowClick(View view) {
        if (userHomeViewModel.isCurrentUser()) {
            Router2.from(getBaseActivity()).go("dj://app/user/editinfo");
        } else {
            toggleFollow();
        }
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    private void onAvatarClick(View view) {
        showIntroDialog();
    }

    /**
     * Removes both channel registrations made in initViewModel, using the same ids.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PortalManager.getInstance().unregister(10001,this);
        PortalManager.getInstance().unregister(10000,this);
    }

    /**
     * The dialog's views exist only after show() inflates the layout, which is why the lookups
     * follow show and each result is null-checked. An empty brief shows a centred placeholder; a
     * real brief is top-aligned so long text reads from its start.
     */
    private void showIntroDialog() {
        UserProfile2 profile = userHomeViewModel.getProfile();
        if (profile == null) return;

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Base_Dialog_Center_DimEnabled)
                .setView(R.layout.user_dialog_user_introduction).show();

        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);

        if (ivCancel != null) {
            ivCancel.setOnClickListener(view -> dismissDialog(dialog, view));
        }

        if (tvDesc != null) {
            if (TextUtils.isEmpty(profile.getBrief())) {
                tvDesc.setGravity(Gravity.CENTER);
                tvDesc.setText("暂无简介");
            } else {
                tvDesc.setGravity(Gravity.TOP);
                tvDesc.setText(profile.getBrief());
            }
        }

        // The window is sized to 260 by 276 dp of content plus the decor view's own padding on
        // each side, so that padding does not shrink the content area.
        if (dialog.getWindow() != null) {
            View decorView = dialog.getWindow().getDecorView();
            int pt = decorView.getPaddingTop();
            int pb = decorView.getPaddingBottom();
            int ps = decorView.getPaddingStart();
            int pe = decorView.getPaddingEnd();
            int width = DensityUtils.dp2px(260f) + ps + pe;
            int height = DensityUtils.dp2px(276f) + pt + pb;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Has the shape of a click handler so the close icon can call it from a lambda; the clicked
     * view plays no part.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Requests the opposite of the model's followed-by-current-user flag. Success only redraws the
     * button from the model's state; failure toasts the errorMsg entry of the returned bundle.
     */
    private void toggleFollow() {
        if (userHomeViewModel.isCurrentUser()) {
            Toast.makeText(getBaseActivity(), "不能关注自己哦", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isFollowed = userHomeViewModel.isFollowedByCurrentUser();
        ServiceFactory.create(UserService.class).followUser(getActivity(), userHomeViewModel.getUserId(), !isFollowed, new Callback2() {
            @Override
            public void callback(Object o) {
                onFollowSuccess((Bundle) o);
            }

            public void onFollowSuccess(Bundle bundle) {
                updateFollowButton();
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                onFollowError((Bundle) o);
            }

            public void onFollowError(Bundle bundle) {
                ToastUtils.showToast(getBaseActivity(), bundle.get("errorMsg").toString());
            }
        });
    }

    /**
     * Three states are checked in order: own profile, already followed, not followed. Only the
     * last shows the add icon, with its bounds set by hand to 10 by 10 dp because
     * setCompoundDrawables draws a drawable at the bounds it is given. The other two states clear
     * the icon.
     */
    private void updateFollowButton() {
        if (userHomeViewModel.isCurrentUser()) {
            tvFollow.setText("编辑资料");
            tvFollow.setCompoundDrawables(null, null, null, null);
        }else if (userHomeViewModel.isFollowedByCurrentUser()) {
            tvFollow.setText("已关注");
            tvFollow.setCompoundDrawables(null, null, null, null);
        } else {
            tvFollow.setText("关注");
            Drawable drawable = ContextCompat.getDrawable(getBaseActivity(), R.drawable.user_icon_add);
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
                tvFollow.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * The share sheet carries a title built from the username and the user's web page URL. On
     * another user's page two items follow the default share items: a blacklist toggle keyed "b",
     * whose icon and label depend on isFollowed, and a report item. The ShareManager subclass runs
     * the default handling first, then sends "b" through the login guard and "report" to a chat
     * with a fixed user id.
     */
    private void showShareDialog() {
        UserProfile2 profile = userHomeViewModel.getProfile();
        if (profile == null) return;
        long uid = userHomeViewModel.getUserId();

        String shareTitle = profile.getUsername() + "的匠市分享";
        String url = WebUrls.getUserUrl(uid);

        ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();

        ShareParams shareParams = shareParamsBuilder.setTitle(shareTitle)
                .setDescription("打动我的匠心作品，你是否也在寻找呢？")
                .setThumbResource(R.drawable.user_share_app_icon)
                .setUrl(url)
                .build();

        ShareManager shareManager = new ShareManager(getBaseActivity(), shareParams) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult apiResult) {
                super.onItemClick(dialog, apiResult);
                if ("b".equals(apiResult.data)) {
                    loginThenToggleBlacklist();
                } else if ("report".equals(apiResult.data)) {
                    Router.getInstance().toChat(Long.valueOf("105310")).start(UserHomeBuyerFragment.this.getActivity());
                }
            }
        };

        BottomMenuDialog bottomMenuDialog = BottomMenuDialog.create(getBaseActivity());
        bottomMenuDialog.setItems(ShareManager.defaultItems());

        if (!userHomeViewModel.isCurrentUser()) {
            bottomMenuDialog.addItem(new ApiResult("b", userHomeViewModel.isFollowed() ? R.drawable.djshare_icon_unblack : R.drawable.djshare_icon_black,
                    userHomeViewModel.isFollowed() ? "移出黑名单" : "加入黑名单"));
            bottomMenuDialog.addItem(new ApiResult("report", R.drawable.djshare_icon_report, "举报"));
        }

        bottomMenuDialog
                .setMenuListener(shareManager)
                .show();
    }

    /**
     * Shows the share button only here, so it stays hidden while no profile has loaded. An empty
     * background uses a local image; a set one is loaded with that same image on error or a null
     * URL. The avatar is cropped to a circle.
     */
    private void bindUserInfo() {
        UserProfile2 profile = userHomeViewModel.getProfile();
        if (profile == null) return;
        btnToolbarRight.setVisibility(View.VISIBLE);

        setTitle(profile.getUsername());

        if (TextUtils.isEmpty(profile.getBackground())) {
            ivBackground.setImageResource(R.drawable.user_icon_home_seller);
        } else {
            ImageLoader.with(this)
                    .load(ImageUrlHelper.resolveUrl(profile.getBackground()))
                    .error(R.drawable.user_icon_home_seller)
                    .fallback(R.drawable.user_icon_home_seller)
                    .fitCenter()
                    .into(ivBackground);
        }

        ImageLoader.with(this)
                .load(ImageUrlHelper.resolveUrl(profile.getAvatar()))
                .circleCrop()
                .error(R.drawable.svg_ic_set_avatar)
                .into(ivAvatar);

        tvUsername.setText(profile.getUsername());

        // Picks one of six badges by level 0 to 5; any other level leaves drawable null, so no
        // badge is set. The badge is 42 by 40 dp and sits 4 dp to the right of the name.
        if (profile.isVipVisible()) {
            Drawable drawable = null;
            if (profile.getLevel() == 0) {
                drawable = getResources().getDrawable(R.drawable.user_icon_vip_small_v0);
            } else if (profile.getLevel() == 1) {
                drawable = getResources().getDrawable(R.drawable.user_icon_vip_small_v1);
            } else if (profile.getLevel() == 2) {
                drawable = getResources().getDrawable(R.drawable.user_icon_vip_small_v2);
            } else if (profile.getLevel() == 3) {
                drawable = getResources().getDrawable(R.drawable.user_icon_vip_small_v3);
            } else if (profile.getLevel() == 4) {
                drawable = getResources().getDrawable(R.drawable.user_icon_vip_small_v4);
            } else if (profile.getLevel() == 5) {
                drawable = getResources().getDrawable(R.drawable.user_icon_vip_small_v5);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dp2px(42f), DensityUtils.dp2px(40f));
                tvUsername.setCompoundDrawablePadding(DensityUtils.dp2px(4f));
                tvUsername.setCompoundDrawables(null, null, drawable, null);
            }
        }

        tvFansCount.setText(String.valueOf(profile.getFansCount()));
        tvFollowCount.setText(String.valueOf(profile.getFollowCount()));
    }

    /**
     * Builds a new adapter on every good profile result, on the child fragment manager so the
     * pages belong to this fragment; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
     * page reaches the resumed state. With a description the pager keeps a 50 dp bottom margin,
     * otherwise none.
     */
    private void setupViewPager() {
        if (userHomeViewModel.getProfile() == null) return;

        boolean hasDescription = userHomeViewModel.hasDescription();

        FragmentManager fm = getChildFragmentManager();
        UserHomeBuyerPagerAdapter adapter = new UserHomeBuyerPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
        if (hasDescription) {
            params.bottomMargin = DensityUtils.dp2px(50f);
        } else {
            params.bottomMargin = 0;
        }
        viewPager.setLayoutParams(params);
    }

    /**
     * Blends the same dark grey from fully transparent to fully opaque, so only the alpha channel
     * changes; an alpha of 0.5 gives roughly half opacity. The toolbar background, status bar
     * colour and title opacity all follow the one value.
     */
    private void setHeaderAlpha(float alpha) {
        int alphaStartColor = Color.parseColor("#00303030");
        int alphaEndColor = Color.parseColor("#FF303030");
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int color = (int) evaluator.evaluate(alpha, alphaStartColor, alphaEndColor);
        toolbar.setBackgroundColor(color);

        tvToolbarTitle.setAlpha(alpha);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returns early when the fragment has no activity, so in that case only the toolbar
            // and title change.
            if (getActivity() == null) return;
            Window window = getBaseActivity().getWindow();
            if (window == null) return;
            window.setStatusBarColor(color);
        }
    }

    /**
     * Position 0 is the user's post list and every other position gets the group list. getCount
     * asks the model on each call: 3 pages when hasDescription is true, 2 otherwise. Position 0
     * has its own title and every other position shares the second.
     */
    private class UserHomeBuyerPagerAdapter extends FragmentStatePagerAdapter {

        UserHomeBuyerPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ServiceFactory.create(CommunityFeedService.class).getUserPostListFragment(userHomeViewModel.getUserId());
            }

            return ServiceFactory.create(CommunityFeedService.class).getUserGroupListFragment(userHomeViewModel.getUserId());
        }

        @Override
        public int getCount() {
            return userHomeViewModel.hasDescription() ? 3 : 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return "交流";
            return "话题";
        }
    }

    /**
     * Changing the blacklist needs a logged-in user; toggleBlacklist runs only through the login
     * guard.
     */
    private void loginThenToggleBlacklist() {
        LoginGuard.create(getBaseActivity()).requireLogin(this::toggleBlacklist);
    }

    /**
     * Reads the model's isFollowed flag as the current blacklist state and requests the opposite,
     * keeping the value from before the change so the result handler can pick its message.
     */
    private void toggleBlacklist() {
        if(userHomeViewModel.isCurrentUser()) return;
        boolean isFollowed = userHomeViewModel.isFollowed();
        BlackListManager.create(getChildFragmentManager())
                .show(userHomeViewModel.getUserId(), !isFollowed, result -> onBlacklistResult(isFollowed, result));
    }

    /**
     * On success the model flag becomes the opposite of the kept value, which also swaps the
     * blacklist label the next time the share sheet opens; on failure the error code is shown.
     */
    private void onBlacklistResult(boolean followStatus, Result2 result) {
        if (result.success) {
            userHomeViewModel.setFollowed(!followStatus);
            Toast.makeText(getBaseActivity(), followStatus ? "已移出黑名单！" : "加入黑名单成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getBaseActivity(), result.error.code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page view is tracked on every resume, not only the first.
        Tracker.trackPageView(this);
    }

    @Override
    public ITrackNode parentTrackNode() {
        // No parent node: this page is the root of its tracking chain.
        return null;
    }

    @Override
    public String pageHash() {
        return Tracker.getFragmentPageHash(this);
    }

    /**
     * Adds the current tab index only once the pager exists, and always marks isCrafts as false.
     */
    @Override
    public TrackParam getTrackParameter() {
        TrackParam param = new TrackParam(null);
        if (viewPager != null) {
            param.putParam("tab",viewPager.getCurrentItem());
        }
        param.putParam("isCrafts", false);
        return param;
    }

}
