/*
 * Drives a follow toggle on one view. setUserId stores the author id and sets the view's
 * visibility and state. The view's click listener asks FollowDao to flip the follow and shows the
 * state it reports back. Clicks do nothing until a non-null id has been stored.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.database.dao.FollowDao;
import cc.zenbefen.dongjia.manager.UserManager;

/**
 * The follow button of the author row: hidden for the signed-in user's own posts, else it shows
 * and toggles whether the user follows the author.
 */
public class FollowActionHolder {

    private final View view;
    private String userId;

    public FollowActionHolder(View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == null) {
                    return;
                }
                // A new FollowDao is made for each click; the label and selected state change only
                // when onToggled reports back, not at the tap itself.
                new FollowDao(FollowActionHolder.this.view.getContext()).toggleFollow(userId, new FollowDao.FollowToggleListener() {
                    @Override
                    public void onToggled(FollowDao dao, boolean followed) {
                        showState(followed);
                    }
                });
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // The id is stored before this check, so the current user's own id is kept even though the
        // view is hidden.
        if (userId == null || UserManager.getInstance().isCurrentUser(userId)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        showState(new FollowDao(view.getContext()).isFollowed(userId));
    }

    private void showState(boolean followed) {
        // Only a TextView gets the label text; the selected flag is set on any view.
        if (view instanceof TextView) {
            ((TextView) view).setText(followed ? R.string.text_followed : R.string.text_follow);
        }
        view.setSelected(followed);
    }
}
