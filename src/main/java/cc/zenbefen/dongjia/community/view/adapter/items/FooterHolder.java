/*
 * Binds the like, share and comment buttons of a post footer from a PostItemModel. The like icon
 * follows the liked state. Each count is shown through CountFormatter, or replaced by a text label
 * when it is 0 or less. Click listeners are attached through DebouncedClickListener.
 * tryBindPayload lets an adapter refresh only these buttons during a partial rebind.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.PorterDuff;
import android.view.View;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.util.CountFormatter;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import com.google.android.material.button.MaterialButton;

import java.util.List;

public class FooterHolder {
    /**
     * Marker expected as the first payload of a partial rebind that should refresh only the
     * footer; it is compared with equals.
     */
    public static final String PAYLOAD_FOOTER = "payload_footer";
    private final View rootView;
    public final MaterialButton likeButton;
    public final MaterialButton shareButton;
    public final MaterialButton commentButton;

    public FooterHolder(View rootView) {
        this.rootView = rootView;
        this.likeButton = rootView.findViewById(R.id.btnLike);
        this.shareButton = rootView.findViewById(R.id.btnShare);
        this.commentButton = rootView.findViewById(R.id.btnComment);
    }

    /**
     * Each setter attaches through DebouncedClickListener and replaces the listener set on the
     * previous bind.
     */
    public void setLikeClickListener(View.OnClickListener listener) {
        DebouncedClickListener.attach(likeButton).setClickListener(listener);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        DebouncedClickListener.attach(shareButton).setClickListener(listener);
    }


    public void setCommentClickListener(View.OnClickListener listener) {
        DebouncedClickListener.attach(commentButton).setClickListener(listener);
    }

    public boolean tryBindPayload(PostItemModel model, List<Object> payloads) {
        // Only the first payload is checked. For example, [PAYLOAD_FOOTER, other] rebinds the
        // footer, returns true and ignores the other payload, while [other, PAYLOAD_FOOTER]
        // returns false and leaves all handling to the caller.
        if (!payloads.isEmpty() && PAYLOAD_FOOTER.equals(payloads.get(0))) {
            bind(model);
            return true;
        }
        return false;
    }

    /**
     * All three buttons are set on every call, so a recycled footer never keeps the previous
     * post's state.
     */
    public void bind(PostItemModel model) {
        bindLikeState(model);
        bindShareCount(model);
        bindCommentCount(model);
    }

    private void bindCommentCount(PostItemModel model) {
        // A count of 0 or less shows the comment label instead of a number; a positive count is
        // displayed in whatever form CountFormatter produces.
        if (model.getReplyCount() > 0) {
            commentButton.setText(CountFormatter.formatCount(model.getReplyCount()));
        } else {
            commentButton.setText("评论");
        }
    }

    private void bindShareCount(PostItemModel model) {
        // The same rule applies to shares: a positive count gives a formatted number, and 0 or
        // less gives the share label.
        if (model.getShareCount() > 0) {
            shareButton.setText(CountFormatter.formatCount(model.getShareCount()));
        } else {
            shareButton.setText("分享");
        }
    }

    private void bindLikeState(PostItemModel model) {
        if (model.isLiked()) {
            // The icon is chosen from the liked flag on every bind, independent of the like count.
            likeButton.setIconResource(R.drawable.community_ic_like_on);
        } else {
            likeButton.setIconResource(R.drawable.community_ic_like_off);
        }
        // A like count of 0 or less shows the like label instead of a number.
        if (model.getLikeCount() > 0) {
            likeButton.setText(CountFormatter.formatCount(model.getLikeCount()));
        } else {
            likeButton.setText("赞");
        }
        // SRC_IN makes the tint colour replace the icon's pixels while keeping their alpha. It is
        // set after the icon so the newly chosen drawable is tinted the same way.
        likeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Receives the adapter position and the post for each footer button tap.
     */
    public interface FooterListener {
        void onCommentClick(int position, PostItemModel model);

        void onLikeClick(int position, PostItemModel model);

        void onShareClick(int position, PostItemModel model);
    }
}
