/*
 * Lays out a topic as a grid: position 0 is the title, positions 1 to n are posts, and the last
 * position is a footer. setTopics copies the topic's posts into mPosts, and addPosts appends a
 * further page to both the topic and mPosts, so the two stay in step. mHasMore follows the last
 * data received, picks the footer text, and is what the caller reads to decide on another page.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.model.Topics;
import cc.zenbefen.dongjia.network.NetUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import imagepicker.widgets.SquareImageView;

/**
 * A topic's posts in a grid: the topic as header (position 0), one cell a post (cover and text),
 * and a footer saying whether more posts follow (the last position).
 */
public class TopicPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POST = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context mContext;
    private Topics mTopics;
    private final List<Goods> mPosts = new ArrayList<>();
    private boolean mHasMore = true;

    public TopicPostAdapter(Context context, Topics topics) {
        mContext = context;
        setTopics(topics);
    }

    public void setTopics(Topics topics) {
        mTopics = topics;
        mPosts.clear();
        if (topics.post != null) {
            mPosts.addAll(topics.post);
        }
        // An empty first page means no more posts, so the footer shows the no-more text at once.
        mHasMore = !mPosts.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * A further page; the caller's topic keeps the whole list (its last post is the next cursor).
     */
    public void addPosts(List<Goods> posts) {
        if (mTopics.post == null) {
            mTopics.post = new ArrayList<>();
        }
        mTopics.post.addAll(posts);
        mPosts.addAll(posts);
        // Only an empty page ends loading. A short but non-empty page leaves hasMore true, so it
        // is the next load that finds the end.
        mHasMore = !posts.isEmpty();
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return mHasMore;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 posts the count is 5: 0 is the header, 1 to 3 are posts, and 4 is the footer.
        // With no posts, position 1 is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_POST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only post cells get the cover, so a post cell has its image at child 0 and text at child
        // 1, while header and footer cells have their text at child 0. The bind code relies on
        // this.
        if (viewType == TYPE_POST) {
            layout.addView(new SquareImageView(mContext));
        }
        layout.addView(new TextView(mContext));
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ((TextView) layout.getChildAt(0)).setText(mTopics.title);
        } else if (type == TYPE_FOOTER) {
            ((TextView) layout.getChildAt(0)).setText(mHasMore ? R.string.loading_data : R.string.no_more_data);
        } else {
            // Position minus one skips the header row; for example, position 1 shows the first
            // post.
            Goods post = mPosts.get(position - 1);
            String[] pictures = NetUtils.getStringArray(post.getPictures());
            ImageView cover = (ImageView) layout.getChildAt(0);
            if (pictures != null && pictures.length > 0) {
                Glide.with(mContext).load(ImageUrlUtils.getImageUrl(pictures[0])).centerCrop()
                        .placeholder(R.drawable.ic_default).into(cover);
            } else {
                // Clearing cancels a load a recycled cell may still have pending, so an earlier
                // post's cover does not replace this post's placeholder.
                Glide.with(mContext).clear(cover);
                cover.setImageResource(R.drawable.ic_default);
            }
            ((TextView) layout.getChildAt(1)).setText(post.getCtt());
        }
    }

    @Override
    public int getItemCount() {
        return mPosts.size() + 2;
    }
}
