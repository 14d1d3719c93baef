/*
 * Sends one follow toggle for userId once the view model is set up, with no view work of its own.
 * It registers observers on both followResult and unfollowResult of FollowViewModel and then calls
 * toggleFocus(userId, isFollowing). Each observer passes the result to its matching callback. On
 * success it also updates the local follow records through FollowDaoUtils. The follow observer
 * additionally shows any coupon error text as a toast. userId, isFollowing and both callbacks are
 * plain fields set by newInstance and the setters, so callers must set the callbacks before the
 * fragment reaches initViewModel.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.center.FollowViewModel;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;
import cc.zenbefen.dongjia.user.datamodel.UnFollowFocusModel;

public class FollowManagerFragment extends BaseFragment {
    private FollowViewModel viewModel;

    private long userId;
    private boolean isFollowing;

    private ResultCallback<Result2<FollowFocusModel>> followCallback;
    private ResultCallback<Result2<UnFollowFocusModel>> unFollowCallback;

    public static FollowManagerFragment newInstance(long userId, boolean isFollowing) {
        FollowManagerFragment dialog = new FollowManagerFragment();
        dialog.userId = userId;
        dialog.isFollowing = isFollowing;
        return dialog;
    }

    public void setFollowCallback(ResultCallback<Result2<FollowFocusModel>> followCallback) {
        this.followCallback = followCallback;
    }

    public void setUnFollowCallback(ResultCallback<Result2<UnFollowFocusModel>> unFollowCallback) {
        this.unFollowCallback = unFollowCallback;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
        // A fragment the system recreates after rotation or process death has lost its fields and
        // callbacks. It sends nothing: the toggle was sent once, by the instance the user's tap made.
        if (userId == 0) {
            return;
        }
        viewModel = provider.get(FollowViewModel.class);
        viewModel.followResult.observeNonNull(this, new NonNullObserver<Result2<FollowFocusModel>>() {
            @Override
            public void onValue(@NonNull Result2<FollowFocusModel> result) {
                if (followCallback != null) {
                    followCallback.onResult(result);
                }

                // The coupon tip is checked before success and is shown whenever the response
                // carries data, whether or not the follow succeeded.
                FollowFocusModel data = result.data;
                if (data != null) {
                    String tips = data.getCouponError();
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtils.showToast(AppContext.getApplication(), tips);
                    }
                }

                // The local record changes only after the callback has run and only when the
                // server reports success, so a failed request leaves the stored follow state as it
                // was.
                if (result.success) {
                    FollowDaoUtils.follow(AppContext.getApplication(), userId);
                }
            }
        });
        viewModel.unfollowResult.observe(this, new Observer<Result2<UnFollowFocusModel>>() {
            @Override
            public void onChanged(Result2<UnFollowFocusModel> result) {
                if (unFollowCallback != null) {
                    unFollowCallback.onResult(result);
                }

                // Mirrors the follow branch: the local record is removed only on success, after
                // unFollowCallback has seen the result.
                if (result.success) {
                    FollowDaoUtils.unfollow(AppContext.getApplication(), userId);
                }
            }
        });
        // Exactly one request is sent per instance. The observers above handle whichever of
        // followResult or unfollowResult it produces.
        viewModel.toggleFocus(userId, isFollowing);
    }

    @Override
    protected void initView(View rootView) {

    }
}
