/*
 * Binds one post card in the staggered feed: a cover image sized to its aspect ratio, the title or
 * content, the topic, the author, the browse count, and the video and digest badges.
 * onBindViewHolder fills every view and then attaches click listeners that forward to
 * PostActionListener and send tracking events. A bind whose first payload is browseCountPayload
 * refreshes only the browse count text and leaves the rest of the card untouched. Each holder
 * clips its card to a rounded rectangle.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.ImageBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedPostBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedUserBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendTopicBean;
import cc.zenbefen.dongjia.community.util.CountFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

public class RecommendPostDelegate extends ViewHolderProvider<RecommendFeedBean, RecommendPostDelegate.PostHolder> {

    /**
     * Payload a caller can pass with a change notification to update just the browse count.
     */
    public static String browseCountPayload = "payloads_browser_count_change";

    /**
     * Cover ratios beyond 16:9 in either direction are clamped to 16:9 or 9:16.
     */
    private static final float maxLandscapeRatio = 16f / 9f;

    private final PostActionListener listener;

    public RecommendPostDelegate(PostActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PostHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflateItemView(parent, R.layout.community_item_recommend_post);
        return new PostHolder(itemView);
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull PostHolder holder, @NonNull RecommendFeedBean item,
                                             @NonNull List<Object> payloads) {
        // Only the first payload is checked. Any other payload, an empty payload list, or a null
        // post falls through to the superclass handling.
        if (!payloads.isEmpty() && browseCountPayload.equals(payloads.get(0)) && item.getPost() != null) {
            bindBrowseCount(holder, item.getPost());
        } else {
            super.onBindViewHolderWithPayloads(holder, item, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PostHolder holder, @NonNull RecommendFeedBean item) {
        RecommendFeedPostBean postBean = item.getPost();
        if (postBean == null) {
            // The item stays in the list but its view is hidden; holders are recycled, so every
            // later bind with a post sets it visible again.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        RecommendFeedPostBean post = item.getPost();

        if (EmptyUtils.isNotEmpty(post.getCovers())) {
            holder.iconCover.setVisibility(View.VISIBLE);
            ImageBean cover = post.getCovers().get(0);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.iconCover.getLayoutParams();
            // A zero width or height gives a square 1:1 box and skips the ratio math. Otherwise
            // 1000x3000 has height/width 3.0 > 1.78 and becomes 9:16, 3000x1000 becomes 16:9, and
            // 800x600 stays "800:600".
            if (cover.getWidth() != 0 && cover.getHeight() != 0) {
                if (((float) cover.getHeight() / cover.getWidth()) > maxLandscapeRatio) {
                    lp.dimensionRatio = "9:16";
                } else if (((float) cover.getWidth() / cover.getHeight()) > maxLandscapeRatio) {
                    lp.dimensionRatio = "16:9";
                } else {
                    lp.dimensionRatio = cover.getWidth() + ":" + cover.getHeight();
                }
            } else {
                lp.dimensionRatio = "1:1";
            }
            holder.iconCover.setLayoutParams(lp);

            // The requested size is the cover's measured size at bind time, read after the new
            // ratio is set but before any layout pass applies it.
            ImageLoader.with(holder.iconCover)
                    .loadThumbnail(cover.getMediaUrl(), holder.iconCover.getMeasuredWidth(), holder.iconCover.getMeasuredHeight(), false)
                    .error(R.drawable.community_ic_default)
                    .into(holder.iconCover);
        } else {
            holder.iconCover.setVisibility(View.GONE);
        }

        // Title wins over content, and with neither set the view is hidden. It is made visible
        // first because a recycled holder may have hidden it.
        holder.titleText.setVisibility(View.VISIBLE);
        if (EmptyUtils.isNotEmpty(post.getTitle())) {
            holder.titleText.setText(post.getTitle());
        } else if (EmptyUtils.isNotEmpty(post.getContent())) {
            holder.titleText.setText(post.getContent());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (post.getTopic() != null) {
            holder.topicText.setVisibility(View.VISIBLE);
            holder.topicText.setText(post.getTopic().getTitle());
        } else {
            holder.topicText.setVisibility(View.GONE);
        }

        if (post.getUser() != null) {
            holder.userLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(holder.avatarImage)
                    .loadThumbnail(post.getUser().getAvatar(), 20, 20)
                    .error(R.drawable.community_ic_default)
                    .circleCrop().into(holder.avatarImage);
            holder.usernameText.setText(post.getUser().getUsername());
        } else {
            // INVISIBLE rather than GONE keeps the user row's space in the layout.
            holder.userLayout.setVisibility(View.INVISIBLE);
        }

        // Shared with the payload path, so a full bind and a count-only refresh format the count
        // the same way.
        bindBrowseCount(holder, post);

        holder.videoIcon.setVisibility(EmptyUtils.isNotEmpty(post.getVideoUrl()) ? View.VISIBLE : View.GONE);
        holder.digestIcon.setVisibility(post.isDigest() ? View.VISIBLE : View.GONE);

        bindClickListeners(holder, item.getType(), post);
    }

    private void bindBrowseCount(PostHolder holder, RecommendFeedPostBean post) {
        holder.browseCountText.setText(CountFormatter.formatCount(post.getBrowseCount()));
    }

    private void bindClickListeners(final PostHolder holder, final String type, final RecommendFeedPostBean post) {
        // Captured at bind time and used for the tracking events. onPostClick instead gives the
        // listener the binding position read at tap time.
        final int position = holder.getAdapterPosition();
        RecommendPostDelegate delegate = this;
        holder.itemView.setOnClickListener(v -> delegate.onPostClick(holder, post, position, type, v));
        holder.userLayout.setOnClickListener(v -> delegate.onUserClick(post, position, type, v));
        holder.topicText.setOnClickListener(v -> delegate.onTopicClick(post, position, type, v));
    }

    /**
     * The listener is called first; the event is sent only when the post has an address.
     */
    private void onPostClick(PostHolder holder, RecommendFeedPostBean post, int position, String type, View v) {
        if (listener != null) {
            listener.onPostClick(holder.getBindingAdapterPosition(), post);
        }
        if (post.getAddr() == null) {
            return;
        }
        EventTracker.create().setPageName("click")
                .addProperty("position", position)
                .addProperty("component_type", type)
                .addProperty("post_id", post.getId())
                .addProperty("djtype", post.getAddrType())
                .addProperty("djaddr", post.getAddr()).send();
    }

    /**
     * The component type gets a ".user" suffix so author taps are told apart from card taps in the
     * event.
     */
    private void onUserClick(RecommendFeedPostBean post, int position, String type, View v) {
        if (listener != null) {
            listener.onUserClick(post.getUser());
        }
        if (post.getAddr() == null) {
            return;
        }
        EventTracker.create().setPageName("click")
                .addProperty("position", position)
                .addProperty("component_type", type + ".user")
                .addProperty("post_id", post.getId())
                .addProperty("user_id", post.getUser().getId())
                .addProperty("djtype", post.getAddrType())
                .addProperty("djaddr", post.getAddr()).send();
    }

    /**
     * The component type gets a ".topic" suffix, and the event carries the topic id alongside the
     * post id.
     */
    private void onTopicClick(RecommendFeedPostBean post, int position, String type, View v) {
        if (listener != null) {
            listener.onTopicClick(post.getTopic());
        }
        if (post.getAddr() == null) {
            return;
        }
        EventTracker.create().setPageName("click")
                .addProperty("position", position)
                .addProperty("component_type", type + ".topic")
                .addProperty("post_id", post.getId())
                .addProperty("topic_id", post.getTopic().getId())
                .addProperty("djtype", post.getAddrType())
                .addProperty("djaddr", post.getAddr()).send();
    }


    /**
     * Looks up each child view once per holder so binds reuse the references.
     */
    static class PostHolder extends RecyclerView.ViewHolder {

        private final ImageView iconCover;
        private final TextView titleText;

        private final TextView topicText;

        private final ImageView avatarImage;
        private final TextView usernameText;
        private final TextView browseCountText;

        private final ImageView videoIcon;
        private final ImageView digestIcon;

        private final View userLayout;

        public PostHolder(@NonNull View itemView) {
            super(itemView);
            iconCover = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_title);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            usernameText = itemView.findViewById(R.id.tv_username);
            browseCountText = itemView.findViewById(R.id.tv_browse_count);
            videoIcon = itemView.findViewById(R.id.iv_video);
            digestIcon = itemView.findViewById(R.id.iv_digest);
            topicText = itemView.findViewById(R.id.tv_topic);
            userLayout = itemView.findViewById(R.id.layout_user);
            // Clips the card to a rounded rectangle with a 4dp corner radius; setClipToOutline
            // makes children such as the cover draw inside it.
            itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(4.0F));
                }
            });
            itemView.setClipToOutline(true);
        }
    }

    public interface PostActionListener {

        void onPostClick(int position, RecommendFeedPostBean post);

        void onUserClick(RecommendFeedUserBean user);

        void onTopicClick(RecommendTopicBean topic);
    }
}
