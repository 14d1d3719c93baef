package cc.zenbefen.dongjia.widget.holders;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.dao.FollowDao;

/**
 * Drives a follow button (btn_follow): it shows whether the bound user is followed, as the local
 * follow table says, and a tap toggles the follow unless the screen handles taps itself
 * (setHandleClick(false), which leaves the button's own listener in place). Setters return the
 * holder, so calls chain.
 */
public class FollowButtonHolder implements View.OnClickListener {

    private final View button;
    private final FollowDao followDao;
    private String userId;
    private boolean handleClick = true;

    public FollowButtonHolder(View button, FollowDao followDao) {
        this.button = button;
        this.followDao = followDao;
    }

    public FollowButtonHolder setTextColorRes(int textColorRes) {
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(button.getResources().getColor(textColorRes));
        }
        return this;
    }

    public FollowButtonHolder setHandleClick(boolean handleClick) {
        this.handleClick = handleClick;
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (handleClick) {
            button.setOnClickListener(this);
        }
        showFollowed(!StringUtils.isEmpty(userId) && followDao.isFollowed(userId));
    }

    /**
     * Binds the user and shows their follow state.
     */
    public void bind(String userId) {
        setUserId(userId);
    }

    /**
     * Forgets the bound user and shows the unfollowed state, before the holder is bound again.
     */
    public void reset() {
        userId = null;
        showFollowed(false);
    }

    private void showFollowed(boolean followed) {
        button.setSelected(followed);
        if (button instanceof TextView) {
            ((TextView) button).setText(followed ? R.string.text_followed : R.string.text_follow);
        }
    }

    @Override
    public void onClick(View v) {
        if (!handleClick || StringUtils.isEmpty(userId)) {
            return;
        }
        followDao.toggleFollow(userId, new FollowDao.FollowToggleListener() {
            @Override
            public void onToggled(FollowDao dao, boolean followed) {
                showFollowed(followed);
            }
        });
    }
}
