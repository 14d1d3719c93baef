/*
 * Holds the state of a user profile page: the loaded profile, the follow flags and the
 * follow-button label. loadProfile fetches the account and, in parallel, the follow flag from
 * UserService. A successful account reply then calls checkAccountFlag, and the account result is
 * published either way. toggleFollow reads the follow summary for a user, forwards it to the
 * portal UserService and publishes a FollowLabel. userId must be set before loadProfile, because
 * each request uses the id held when it starts.
 */
package cc.zenbefen.dongjia.user.center;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.user.api.AccountApi;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.FollowLabel;
import cc.zenbefen.dongjia.user.datamodel.FollowState;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;

public class UserProfileViewModel extends DisposableViewModel {

    private long userId;

    private int pageMode = 0;
    private CallbackLiveData<Result2<UserProfile2>> profileResult = new CallbackLiveData<>();
    private CallbackLiveData<Result2<Boolean>> followResult = new CallbackLiveData<>();
    public MutableLiveData<FollowLabel> profileData = new MutableLiveData<>();

    /**
     * Null until a successful account reply arrives. isCurrentUser, hasDescription and
     * isFollowedByCurrentUser all return false while it is null.
     */
    private UserProfile2 profile = null;
    private boolean followed = false;

    private AccountApi userRepository;
    private UserService followRepository;
    private CouponService couponRepository;

    public UserProfileViewModel() {
        userRepository = AccountApi.create(disposables);
        followRepository = UserService.create(disposables);
        couponRepository = CouponService.create(disposables);
    }

    /**
     * 加载档案
     */
    public void loadProfile() {
        userRepository.fetchAccountInfo(userId, new ResultCallback<UserProfile2>() {
            @Override
            public void callback(Result2<UserProfile2> result) {
                if (result.success) {
                    // loadFollowStatus runs before userId is replaced by the profile's uid, so
                    // this check uses the id set before loadProfile.
                    loadFollowStatus();
                    profile = result.data;
                    // From here on userId holds the server's uid, and later calls use it.
                    userId = profile.getUid();
                }

                // Failed results are published too, so observers must check success.
                profileResult.setValue(result);
            }
        });

        // Runs at once rather than after the profile reply, using the id set before loadProfile.
        fetchFollowState();
    }

    private void fetchFollowState() {
        final UserProfileViewModel self = this;
        followRepository.hasUserFlag(userId, result -> self.applyFollowState(result));
    }

    /**
     * A failed reply leaves followed unchanged.
     */
    private void applyFollowState(Result2<Boolean> result) {
        if (result.success) {
            setFollowed(result.data);
        }
    }


    /**
     * 加载关注状态
     */
    public void loadFollowStatus() {
        userRepository.checkAccountFlag(userId, new ResultCallback<Boolean>() {
            @Override
            public void callback(Result2<Boolean> result) {
                followResult.setValue(result);
            }
        });
    }

    /**
     * 切换关注状态
     */
    public void toggleFollow(long targetId) {
        // Does not change the follow state itself; it reads the state and publishes the label.
        followRepository.getUserSummary(targetId,
                new ResultCallback<FollowState>() {
                    @Override
                    public void callback(Result2<FollowState> result) {
                        // These defaults are used when the request fails: not followed, with the
                        // default label text.
                        String followTip = "关注";
                        boolean follow = false;

                        if (result.success) {
                            follow = result.data.isFollowed();
                            followTip = result.data.getButtonText();

                            // Passes the fetched state on to the portal UserService so its isFollow answer
                            // matches.
                            ServiceFactory.create(cc.zenbefen.dongjia.service.UserService.class).updateFollowData(targetId, result.data.isFollowed());
                        }

                        publishFollowLabel(follow, followTip);
                    }
                });
    }

    /**
     * 发布关注标签
     */
    public void publishFollowLabel(boolean followed, String label) {
        profileData.setValue(new FollowLabel(followed, label));
    }

    /**
     * Needs both a loaded profile and a match with the signed-in session.
     */
    public boolean isCurrentUser() {
        return profile != null && UserSession.INSTANCE.isCurrentUser(userId);
    }

    /**
     * 是否有简介
     */
    public boolean hasDescription() {
        // Checks the username, so it is true whenever the loaded profile has a non-empty username.
        return profile != null && !EmptyUtils.isEmpty(profile.getUsername());
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public int getPageMode() {
        return pageMode;
    }

    public long getUserId() {
        return userId;
    }

    public CallbackLiveData<Result2<UserProfile2>> getProfileResult() {
        return profileResult;
    }

    public CallbackLiveData<Result2<Boolean>> getFollowResult() {
        return followResult;
    }

    public UserProfile2 getProfile() {
        return profile;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollowedByCurrentUser(){
        // False before the profile loads. After that it asks the portal UserService by the profile's uid.
        return profile != null && ServiceFactory.create(cc.zenbefen.dongjia.service.UserService.class).isFollow(profile.getUid());
    }
}
