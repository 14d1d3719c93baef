package cc.zenbefen.dongjia.user;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;
import cc.zenbefen.dongjia.user.datamodel.UnFollowFocusModel;
import cc.zenbefen.dongjia.user.view.fragment.FollowManagerFragment;

/**
 * Follow state and follow toggles for a screen, as BlackListManager does for the blacklist.
 */
public class FollowHelper {
    private final FragmentManager fragmentManager;

    private FollowHelper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static FollowHelper with(FragmentManager fm) {
        return new FollowHelper(fm);
    }

    /**
     * The local follow record, which FollowManagerFragment keeps after each successful toggle.
     */
    public static boolean isFollowed(long userId) {
        return FollowDaoUtils.isFollowed(AppContext.getApplication(), userId);
    }

    /**
     * Sends one toggle: follow when {@code follow} is true, else unfollow.
     */
    public void follow(long userId, boolean follow,
                       ResultCallback<Result2<FollowFocusModel>> followCallback,
                       ResultCallback<Result2<UnFollowFocusModel>> unFollowCallback) {
        FollowManagerFragment fragment = FollowManagerFragment.newInstance(userId, follow);
        fragment.setFollowCallback(followCallback);
        fragment.setUnFollowCallback(unFollowCallback);
        FragmentUtils.addFragment(fragmentManager, fragment, false, "FollowManagerFragment", true);
    }
}
