/*
 * Shows a seller's home page with a cover image, a bottom navigation that swaps child fragments
 * into one container, and a timed progress view for a draw campaign. The progress view is active
 * only when the host activity's intent carries a positive activityId and a positive ruleId. A
 * successful profile result from the activity-scoped UserProfileViewModel loads the cover and
 * starts the progress view, using the count and duration taken from the intent. When the progress
 * completes, a draw count is claimed through UserService; a true reply finishes the view, and
 * after that a tap on it closes the page.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.uitoy.widget.HeirloomFestivalProgressView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;
import cc.zenbefen.dongjia.user.center.UserProfileViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Seller home with bottom navigation.
 */
public class UserHomeSellerFragment extends BaseFragmentX implements TrackNode {

    private ImageView coverView;
    private HeirloomFestivalProgressView progressView;
    private BottomNavigationView bottomNavigation;

    /**
     * Shared with the host activity, so other fragments of the same activity see the same profile
     * and follow state.
     */
    private UserProfileViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_home_seller;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause apply only in campaign mode; each check reads the activity intent
        // again.
        if (hasActivityParams()) {
            progressView.resume();
        }
        // Runs on every resume, so each return to this page is tracked as a new page view.
        Tracker.trackPageView(this);
    }

    @Override
    public void onPause() {
        if (hasActivityParams()) {
            progressView.pause();
        }
        super.onPause();
    }

    @Override
    protected void initFragmentViewModels(ViewModelProvider fragmentProvider) {
        super.initFragmentViewModels(fragmentProvider);
        // Scoped to requireActivity() instead of the fragmentProvider argument, which is what
        // makes the instance shared with the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(UserProfileViewModel.class);
        viewModel.getProfileResult().observe(this, new NonNullObserver<Result2<UserProfile2>>() {
            @Override
            public void onValue(@NonNull Result2<UserProfile2> result) {
                // A failed result is ignored entirely, so neither the cover nor the progress view
                // is started.
                if (result.success) {
                    showCover(result.data);
                    // openPrivateChat later reads viewModel.getFollowResult(); while that holds no
                    // value, a chat tap does nothing.
                    viewModel.toggleFollow(viewModel.getUserId());
                    if (hasActivityParams()) {
                        // For example, extras count=3 and duration=20 give start(3, 20000); if
                        // both extras are absent, the call is start(1, 15000).
                        UserHomeSellerFragment.this.progressView.start(getDrawCount(), getDrawDuration());
                    }
                }
            }
        });
    }

    private void showCover(UserProfile2 profile) {
        ImageLoader.with(coverView)
                .load("https://files.cdn.example/T376416b6e8064372a.png")
                .into(coverView);
    }

    @Override
    protected void initViews(View v) {
        coverView = v.findViewById(R.id.ivCover);
        progressView = v.findViewById(R.id.progress_view);

        bottomNavigation = v.findViewById(R.id.bottomNavigationView);
        // The transparent background and a null tint list let the item icons show their own
        // drawable colours instead of a selection tint.
        bottomNavigation.setBackgroundColor(Color.TRANSPARENT);
        bottomNavigation.setItemIconTintList(null);

        // On API 21 and above this clears the translucent flag, lets the window draw the bar
        // background, and lays content out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getHostActivity().getWindow();
            // This early return skips only the status bar setup; the views above are already
            // bound.
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initActivityViewModels(ViewModelProvider activityProvider) {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Completion triggers the server claim; a click closes the page only once the view reports
        // it is finished.
        progressView.setCompletionListener(() -> claimHeirloomDraw());
        progressView.setOnClickListener(v -> onProgressClick(v));
        setupBottomNavigation();
    }

    private void onProgressClick(View v) {
        if (progressView.isFinished()) {
            closePage();
        }
    }

    /**
     * Bottom navigation item select listener,
     * replaces the fragment in the child fragment container.
     */
    private void setupBottomNavigation() {
        bottomNavigation.setOnItemSelectedListener(this::onNavItemSelected);
        // The listener is registered before the initial selection so that the first tab goes
        // through onNavItemSelected.
        bottomNavigation.setSelectedItemId(R.id.user_action_recommend);
    }

    /**
     * Handle bottom navigation item selection.
     */
    private boolean onNavItemSelected(MenuItem item) {
        // Returning true marks the item as selected. The chat branch returns false in both cases,
        // so the highlight stays on the current tab and chat acts as a one-off action.
        if (item.getItemId() == R.id.user_action_recommend) {
            // commitNowAllowingStateLoss applies the replace synchronously and tolerates a saved
            // instance state. A new child instance is created on every selection, so the previous
            // tab's child state is discarded.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.sellerFragmentContainer, new UserSellerGoodsFragmentV2(), "sellerGoodsFragment")
                    .commitNowAllowingStateLoss();
            return true;
        } else if (item.getItemId() == R.id.user_action_story) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.sellerFragmentContainer, new UserHomeSellerStoryFragmentV2(), "sellerStoryFragment")
                    .commitNowAllowingStateLoss();
            return true;
        } else if (item.getItemId() == R.id.user_action_chat) {
            // Chatting with oneself is refused with a toast.
            if (viewModel.isCurrentUser()) {
                ToastUtils.showToast(getContext(), "不能给自己发送私信哦");
                return false;
            } else {
                openPrivateChat();
                return false;
            }
        }
        return false;
    }

    private void openPrivateChat() {
        // There are four outcomes. With no value yet, nothing happens. On success with true, the
        // chat opens. On success with false, the "chat unavailable" toast is shown. On failure,
        // the server's error message is shown.
        Result2<Boolean> result = viewModel.getFollowResult().getValue();
        if (result != null) {
            if (result.success) {
                if (result.data) {
                    Router.getInstance().toPrivateChat(viewModel.getUserId()).start(requireActivity());
                } else {
                    ToastUtils.showToast(requireActivity(), "对方私信不可用");
                }
            } else {
                ToastUtils.showToast(requireActivity(), result.error.message);
            }
        }
    }

    private void claimHeirloomDraw() {
        // Only a result callback is supplied, and it receives the Boolean claim outcome.
        ServiceFactory.create(UserService.class)
                .addHeirloomFestivalDrawCount(getActivityId(), getRuleId(), this::onClaimResult, null);
    }

    private void onClaimResult(Boolean claimed) {
        // On false, the view stays unfinished, so taps on it keep being ignored.
        if (claimed) {
            progressView.finish();
        }
    }

    /**
     * Returns 0 when there is no activity or intent, and 0 makes hasActivityParams false.
     */
    private long getActivityId() {
        return getActivity() != null && getActivity().getIntent() != null
                ? BundleUtils.getLong(getActivity().getIntent().getExtras(), "activityId") : 0L;
    }

    private long getRuleId() {
        return getActivity() != null && getActivity().getIntent() != null
                ? BundleUtils.getLong(getActivity().getIntent().getExtras(), "ruleId") : 0L;
    }

    /**
     * Defaults to one draw when the extra or the intent is missing.
     */
    private int getDrawCount() {
        return getActivity() != null && getActivity().getIntent() != null
                ? BundleUtils.getInt(getActivity().getIntent().getExtras(), "count", 1) : 1;
    }

    // duration extra is given in seconds
    private long getDrawDuration() {
        // The extra is widened to long before it is multiplied by 1000, so large second values do
        // not overflow int. For example, 20 gives 20000 ms.
        return getActivity() != null && getActivity().getIntent() != null
                ? (long) BundleUtils.getInt(getActivity().getIntent().getExtras(), "duration", 15) * 1000L : 15000L;
    }

    /**
     * Both ids must be positive; this gates resume, pause and start of the progress view.
     */
    private boolean hasActivityParams() {
        return getActivityId() > 0L && getRuleId() > 0L;
    }

    @Override
    public String pageHash() {
        return Tracker.getFragmentPageHash(this);
    }

    @Override
    public TrackParam getTrackParameter() {
        // The tab index is 0 for recommend and 1 for story.
        TrackParam param = new TrackParam(null);
        param.putParam("tab", getSelectedTabIndex());
        param.putParam("isCrafts", true);
        return param;
    }

    /**
     * Any other state, including a null bottomNavigation before the views exist or the chat item,
     * reports 0.
     */
    private int getSelectedTabIndex() {
        if (bottomNavigation != null) {
            if (bottomNavigation.getSelectedItemId() == R.id.user_action_recommend) {
                return 0;
            } else if (bottomNavigation.getSelectedItemId() == R.id.user_action_story) {
                return 1;
            }
        }
        return 0;
    }

    @Nullable
    @Override
    public TrackNode parentTrackNode() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
