/*
 * Fills a post header with the author's avatar, username, craftsman badge, a description line and
 * the post time. When the post has no user, it resets to a placeholder avatar, clears the name and
 * hides the badge and description. This keeps a recycled header from showing the previous author.
 * Taps are taken only on the click area, through a debounced listener.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

public class HeaderHolder {
    /**
     * This one value is passed as both the width and the height of the requested avatar thumbnail.
     */
    public static final int AVATAR_SIZE = 60;
    private final View rootView;
    public final ImageView avatar;

    public final ImageView craftsmanBadge;
    public final TextView desc;
    public final TextView username;
    public final TextView time;
    public final View clickArea;

    public HeaderHolder(View rootView) {
        this.rootView = rootView;
        avatar = rootView.findViewById(R.id.ivAvatar);
        craftsmanBadge = this.rootView.findViewById(R.id.ivCraftsman);
        desc = this.rootView.findViewById(R.id.tvDesc);
        username = this.rootView.findViewById(R.id.tvUsername);
        time = this.rootView.findViewById(R.id.tvTime);
        clickArea = this.rootView.findViewById(R.id.clickArea);
    }

    public void bind(PostItemModel model) {
        UserItemModel userModel = model.getUser();
        if (userModel != null) {
            // The avatar is circle-cropped and falls back to the default avatar drawable when
            // loading fails.
            ImageLoader.with(avatar).circleCrop().error(R.drawable.community_ic_avatar_normal_new).loadThumbnail(userModel.getAvatar(), AVATAR_SIZE, AVATAR_SIZE).into(avatar);
            username.setText(userModel.getUsername());
            // Visibility is set in both branches so a recycled header does not keep the previous
            // user's badge.
            if (userModel.isCraftsman()) {
                craftsmanBadge.setVisibility(View.VISIBLE);
            } else {
                craftsmanBadge.setVisibility(View.GONE);
            }

            // The craftsman title takes precedence over the user description. For example, an
            // empty title with the description "x" shows "x", and when both are empty the line is
            // hidden.
            String craftsmanDesc = userModel.getCraftsmanTitle();
            if (TextUtils.isEmpty(craftsmanDesc)) {
                craftsmanDesc = userModel.getDesc();
            }

            if (!TextUtils.isEmpty(craftsmanDesc)) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(craftsmanDesc);
            } else {
                desc.setVisibility(View.GONE);
            }
        } else {
            desc.setVisibility(View.GONE);
            // The placeholder is set directly because no image request is made when there is no
            // user.
            avatar.setImageResource(R.drawable.community_ic_avatar_normal_new);
            username.setText(null);
            craftsmanBadge.setVisibility(View.GONE);
        }

        // The time is set whether or not a user exists, from the post's creation time passed to
        // DateTimeUtil.formatTimeAgoMillis.
        time.setText(DateTimeUtil.formatTimeAgoMillis(model.getCreateTime()));
    }

    public void setClickListener(View.OnClickListener listener) {
        // Only the click area reacts to taps, not the whole header, and repeated taps are
        // debounced.
        DebouncedClickListener.attach(clickArea).setClickListener(listener);
    }

    /**
     * Receives the adapter position and the post when the header's click area is tapped.
     */
    public interface AvatarListener {
        void onAvatarClick(int position, PostItemModel model);
    }
}
