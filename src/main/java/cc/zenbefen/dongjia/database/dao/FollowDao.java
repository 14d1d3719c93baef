package cc.zenbefen.dongjia.database.dao;

import android.content.Context;

import cc.zenbefen.dongjia.database.FollowDaoUtils;

/**
 * The users the signed-in user follows, as the local database keeps them (FollowIds).
 */
public class FollowDao {

    /**
     * Told the new state after a toggle: true when the user is now followed.
     */
    public interface FollowToggleListener {
        void onToggled(FollowDao dao, boolean followed);
    }

    private final Context context;

    public FollowDao(Context context) {
        this.context = context;
    }

    public boolean isFollowed(String uid) {
        return FollowDaoUtils.isFollowed(context, Long.parseLong(uid));
    }

    /**
     * Follows the user when not followed yet, else unfollows; then tells the listener.
     */
    public void toggleFollow(String uid, FollowToggleListener listener) {
        long id = Long.parseLong(uid);
        boolean followed = !FollowDaoUtils.isFollowed(context, id);
        if (followed) {
            FollowDaoUtils.follow(context, id);
        } else {
            FollowDaoUtils.unfollow(context, id);
        }
        if (listener != null) {
            listener.onToggled(this, followed);
        }
    }

    /**
     * Follows the user (an older web page asked to); a user already followed stays so. The
     * listener is told either way.
     */
    public void setFollowed(String uid, FollowToggleListener listener) {
        long id = Long.parseLong(uid);
        if (!FollowDaoUtils.isFollowed(context, id)) {
            FollowDaoUtils.follow(context, id);
        }
        if (listener != null) {
            listener.onToggled(this, true);
        }
    }
}
