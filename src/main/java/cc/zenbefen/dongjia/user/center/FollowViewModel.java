/*
 * Sends follow, unfollow, block and unblock requests for one user id through a UserService built
 * with the inherited disposables, then publishes each reply on a matching live-data field. The two
 * public entry points, toggleFocus and toggleBlock, pick the request from a boolean. Each reply
 * comes back in a callback that reaches a private handler. The follow and unfollow handlers update
 * the local follow record through FollowDaoUtils before they publish, so the record has already
 * changed when an observer sees the result.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;
import cc.zenbefen.dongjia.user.datamodel.UnFollowFocusModel;

/**
 * Sends follow and block requests and publishes each result. A confirmed follow or unfollow is
 * also recorded through FollowDaoUtils.
 */
public class FollowViewModel extends DisposableViewModel {

    /**
     * Each request sent produces exactly one value on one of these fields, and block and unblock
     * share the last one.
     */
    public final CallbackLiveData<Result2<FollowFocusModel>> followResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<UnFollowFocusModel>> unfollowResult = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> blockResult = new CallbackLiveData<>();

    private final UserService focusRepository;

    public FollowViewModel() {
        // The service is built with the inherited disposables, so the requests it starts belong to
        // this view model's disposable set.
        focusRepository = UserService.create(disposables);
    }


    /**
     * 切换关注状态
     */
    public void toggleFocus(long uid, boolean follow) {
        // True sends a follow request and false sends an unfollow request, with no check against
        // the current state.
        if (follow)
            requestFollow(uid);
        else
            requestUnfollow(uid);
    }

    /**
     * 请求关注
     */
    private void requestFollow(long uid) {
        final FollowViewModel self = this;
        final long _uid = uid;

        focusRepository.followUser(uid, result -> self.onFollowResult(_uid, result));
    }

    private void onFollowResult(long uid, Result2<FollowFocusModel> result) {
        // A successful follow and a failure with error code -210 both mark the user as followed
        // locally. The result is published either way, so observers still see the -210 failure.
        if (result.success) {
            FollowDaoUtils.follow(AppContext.getApplication(), uid);
        } else if (result.error.code == -210) {
            FollowDaoUtils.follow(AppContext.getApplication(), uid);
        }

        followResult.setValue(result);
    }

    /**
     * 请求取消关注
     */
    private void requestUnfollow(long uid) {
        final FollowViewModel self = this;
        final long _uid = uid;

        focusRepository.unfollowUser(uid, result -> self.onUnfollowResult(_uid, result));
    }

    private void onUnfollowResult(long uid, Result2<UnFollowFocusModel> result) {
        // Only a successful unfollow clears the local record, and a failed one leaves it
        // unchanged.
        if (result.success)
            FollowDaoUtils.unfollow(AppContext.getApplication(), uid);

        unfollowResult.setValue(result);
    }

    /**
     * 拉黑或者取消拉黑
     */
    public void toggleBlock(long uid, boolean isBlack) {
        // Both branches publish to blockResult, so an observer cannot tell from the result
        // which action was sent.
        if (isBlack) {
            blockUser(uid);
        } else {
            unblockUser(uid);
        }
    }

    /**
     * 拉黑一个用户
     */
    private void blockUser(long uid) {
        final FollowViewModel self = this;

        focusRepository.blockUser(uid, result -> self.publishBlockResult(result));
    }

    private void publishBlockResult(Result2<EmptyResult> result) {
        blockResult.setValue(result);
    }


    /**
     * 取消拉黑
     */
    private void unblockUser(long uid) {
        final FollowViewModel self = this;
        focusRepository.unblockUser(uid, result -> self.publishUnblockResult(result));
    }

    private void publishUnblockResult(Result2<EmptyResult> result) {
        blockResult.setValue(result);
    }
}
