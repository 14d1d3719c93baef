/*
 * Adapts FollowHelper's two typed callbacks to one callback taking a raw Result2. The same
 * callback gets the result for a follow and for an unfollow.
 */
package cc.zenbefen.dongjia.user;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.httpnew.response.Result2;

/**
 * Follows or unfollows a user (see FollowHelper) with one answer for both directions.
 */
public class FollowUtil {

    public interface FollowCallback {
        void onResult(Result2 response);
    }

    private final FragmentManager fragmentManager;

    private FollowUtil(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static FollowUtil with(FragmentManager fragmentManager) {
        return new FollowUtil(fragmentManager);
    }

    /**
     * The callback must not be null, because both lambdas call it without a check.
     */
    public void follow(long userId, boolean follow, FollowCallback callback) {
        FollowHelper.with(fragmentManager).follow(userId, follow,
                result -> callback.onResult(result),
                result -> callback.onResult(result));
    }
}
