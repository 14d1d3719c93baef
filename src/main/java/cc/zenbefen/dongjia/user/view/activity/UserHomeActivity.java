/*
 * Opens a user's home page. It shows either a seller or a buyer fragment, or an error state when
 * the profile can't be shown. bindData takes the target uid from the intent and falls back to the
 * signed-in user, sets the sub-tab mode, and observes profile results. initViews then triggers the
 * load, and the observer swaps in the fragment or sets a StatusLayout message. The activity also
 * acts as a root tracking node that reports the viewed uid.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.annotation.TrackOptions;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.UserProfileViewModel;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;
import cc.zenbefen.dongjia.user.view.fragment.UserHomeBuyerFragment;
import cc.zenbefen.dongjia.user.view.fragment.UserHomeSellerFragment;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@TrackOptions(enabled = false)
@Route(path = "dj://app/user/homepage")
public class UserHomeActivity extends BaseActivity implements TrackNode {

    private UserProfileViewModel viewModel;
    private StatusLayout statusLayout;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(UserProfileViewModel.class);

        // Starts at 0, so a missing intent or missing "uid" extra falls through to the signed-in
        // user below. Any value of 0 or less, such as -5, does too.
        long uid = 0;
        if(getIntent() != null){
            uid = BundleUtils.getLong(getIntent().getExtras(), "uid", 0L);
            // Uses 0 when subTabIndex is absent.
            viewModel.setPageMode(getIntent().getIntExtra("subTabIndex", 0));
        }

        if (uid <= 0) {
            // 当前就是用户的个人信息页面
            uid = UserSession.INSTANCE.getUserInfo().getUid();
        }

        viewModel.setUserId(uid);
        viewModel.getProfileResult().observeNonNull(this, new NonNullObserver<Result2<UserProfile2>>() {
            @Override
            public void onValue(Result2<UserProfile2> userProfile) {
                if (userProfile.success) {
                    // A successful response whose uid is 0 or less is shown as a deregistered
                    // account instead of content.
                    if (userProfile.data.getUid() > 0) {
                        showContentFragment();
                        statusLayout.setVisibility(View.GONE);
                    } else {
                        statusLayout.setVisibility(View.VISIBLE);
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("该用户已注销账户");
                    }
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    statusLayout.setStatus(2);
                    // Error code -110 gets a fixed banned-account message; every other failure
                    // shows the server's own message.
                    if (userProfile.error.code == -110) {
                        statusLayout.setErrorMessage("该用户因违反示例平台规定，已被封禁");
                    } else {
                        statusLayout.setErrorMessage(userProfile.error.message);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The profile load at the end of this method uses the view model assigned in bindData, so
        // bindData must already have run.
        setContentView(R.layout.user_activity_home);
        statusLayout = findViewById(R.id.statusLayout);
        // 加载用户信息
        viewModel.loadProfile();
    }

    @Override
    protected void initViewEvents() {
        // The status layout starts in status 3 until the first result arrives.
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onErrorRetryClick);
    }

    /**
     * Sets status 3 again and reloads; the outcome arrives through the same observer as the first
     * load.
     */
    private void onErrorRetryClick(View v) {
        statusLayout.setStatus(3);
        viewModel.loadProfile();
    }

    private void showContentFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragmentX fragment;
        // Profiles with a description get the seller layout; all others get the buyer layout.
        if (viewModel.hasDescription()) {
            fragment = new UserHomeSellerFragment();
        } else {
            fragment = new UserHomeBuyerFragment();
        }
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        // replace keeps at most one fragment in the container after a retried load.
        // commitNowAllowingStateLoss applies it at once without throwing if state was already
        // saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id carries the viewed uid, so each profile is tracked as its own page.
        EventTracker.setPageId("user_" + viewModel.getUserId());
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String pageHash() {
        return Tracker.getPageHash((Activity) this);
    }

    @Override
    public TrackParam getTrackParameter() {
        TrackParam param = new TrackParam("userhome");
        // Leaves out uid when the view model has not been assigned yet.
        if (viewModel != null) param.putParam("uid", viewModel.getUserId());
        return param;
    }

    @Override
    public ITrackNode parentTrackNode() {
        // Returning null makes this page the root of the tracking tree.
        return null;
    }
}
