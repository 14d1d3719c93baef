/*
 * Shows ListItem rows in a RecyclerView and builds every row in code as a vertical LinearLayout
 * whose children depend on the view type. Callers change the list through setItems, addItem(s),
 * removeItem and updateItem, and each sends its matching notify call. getItemViewType reads the
 * item's type, onCreateViewHolder builds the children for that type, and onBindViewHolder fills
 * them by child index. Taps on media, comments, reply lines and like counts go to the
 * ActionListener, which may be null.
 */
package cc.zenbefen.dongjia.ui.activity.richpost;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.data.network.bean.post.PostReplyTo;
import cc.zenbefen.dongjia.model.PostReply;
import cc.zenbefen.dongjia.model.RichPostItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.FooterItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.ListItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.PostContentItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.PostHeaderItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.PostTitleItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.ReplyItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.SpacerItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The rich post as a list: spacers, the title and content blocks, the comments' title, each
 * comment with its first replies, and the footer. Taps on a comment, a reply, a like or a block go
 * to the action listener.
 */
public class RichPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * needReply is true for both reply taps here; to is null when the comment itself was tapped
     * rather than one of its reply lines.
     */
    public interface ActionListener {
        void onReplyClick(RichPostAdapter adapter, boolean needReply, PostReply reply, PostReplyTo to);

        /**
         * position is the holder's adapter position at tap time, which RecyclerView gives as
         * NO_POSITION (-1) when the row has no current position.
         */
        void onLikeClick(RichPostAdapter adapter, int position);

        void onItemClick(RichPostAdapter adapter, ListItem item);
    }

    public static class SimpleActionListener implements ActionListener {
        @Override
        public void onReplyClick(RichPostAdapter adapter, boolean needReply, PostReply reply, PostReplyTo to) {
        }

        @Override
        public void onLikeClick(RichPostAdapter adapter, int position) {
        }

        @Override
        public void onItemClick(RichPostAdapter adapter, ListItem item) {
        }
    }

    private final Context context;
    private final List<ListItem> items = new ArrayList<>();
    private ActionListener actionListener;

    public RichPostAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns the live list, not a copy; changing it directly skips the notify calls, so the view
     * catches up only on the next notify.
     */
    public List<ListItem> getItems() {
        return items;
    }

    /**
     * Passing the adapter's own list from getItems empties it, because the list is cleared before
     * the copy.
     */
    public void setItems(List<ListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * index must be from 0 to size; outside that, the list throws IndexOutOfBoundsException before
     * any notify.
     */
    public void addItem(int index, ListItem item) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void addItems(int index, List<ListItem> more) {
        items.addAll(index, more);
        notifyItemRangeInserted(index, more.size());
    }

    /**
     * Matches by equals, and the ListItem classes shown do not override it, so this is by
     * identity; only the first match is removed, and an unknown item is ignored.
     */
    public void removeItem(ListItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void updateItem(ListItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder finds the children by the index at which they are added here, so the
        // order below must match it.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child order: media has image (0) then caption (1); reply has name (0), content (1), like
        // count (2) and a replies container (3); every other type has one TextView at 0.
        if (viewType == ListItem.TYPE_MEDIA) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            layout.addView(imageView);
        }
        // Text rows: the main text, then (comments) the like count and the replies.
        layout.addView(new TextView(context));
        if (viewType == ListItem.TYPE_REPLY) {
            layout.addView(new TextView(context));
            layout.addView(new TextView(context));
            layout.addView(new LinearLayout(context));
        }
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ListItem item = items.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        switch (item.getType()) {
            // setHeight fixes the TextView's height in pixels to the spacer's height.
            case ListItem.TYPE_SPACER:
                ((TextView) layout.getChildAt(0)).setHeight(((SpacerItem) item).getHeight());
                break;
            case ListItem.TYPE_TITLE:
                TextView titleView = (TextView) layout.getChildAt(0);
                // Bold is safe to set here without resetting it elsewhere, because RecyclerView
                // reuses holders only within the same view type.
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setText(((PostTitleItem) item).getPost().getTitle());
                break;
            case ListItem.TYPE_TEXT:
                ((TextView) layout.getChildAt(0)).setText(((PostContentItem) item).getItem().getContent());
                break;
            case ListItem.TYPE_MEDIA:
                bindMedia(layout, item);
                break;
            // Shows the comment label, a space and rnt; for example, an rnt of 12 appends " 12".
            case ListItem.TYPE_HEADER:
                ((TextView) layout.getChildAt(0)).setText(context.getString(R.string.text_comment) + " "
                        + ((PostHeaderItem) item).getPost().getRnt());
                break;
            case ListItem.TYPE_FOOTER:
                ((TextView) layout.getChildAt(0)).setText(((FooterItem) item).getPost().getRnt() == 0
                        ? context.getString(R.string.text_comment) + " 0" : "");
                break;
            case ListItem.TYPE_REPLY:
                bindReply(holder, layout, (ReplyItem) item);
                break;
            default:
                break;
        }
    }

    private void bindMedia(LinearLayout layout, final ListItem item) {
        RichPostItem block = ((PostContentItem) item).getItem();
        Glide.with(context).load(ImageUrlUtils.getUrl(block.getSrc())).placeholder(R.drawable.ic_default)
                .into((ImageView) layout.getChildAt(0));
        ((TextView) layout.getChildAt(1)).setText(block.getContent());
        // The listener is set again on every bind so that it captures the item now bound, not the
        // one from an earlier bind.
        layout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick(RichPostAdapter.this, item);
                }
            }
        });
    }

    private void bindReply(final RecyclerView.ViewHolder holder, LinearLayout layout, ReplyItem item) {
        final PostReply reply = item.getReply();
        ((TextView) layout.getChildAt(0)).setText(reply.username);
        TextView contentView = (TextView) layout.getChildAt(1);
        contentView.setText(reply.content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onReplyClick(RichPostAdapter.this, true, reply, null);
                }
            }
        });
        TextView likeView = (TextView) layout.getChildAt(2);
        likeView.setText(String.valueOf(reply.likecnt));
        likeView.setSelected(reply.liked);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Read at tap time rather than bind time, so inserts or removals after binding
                    // do not make it stale.
                    actionListener.onLikeClick(RichPostAdapter.this, holder.getAdapterPosition());
                }
            }
        });
        LinearLayout repliesLayout = (LinearLayout) layout.getChildAt(3);
        repliesLayout.setOrientation(LinearLayout.VERTICAL);
        // Removes reply lines left by the previous bind, since lines are added fresh each time and
        // holders are reused.
        repliesLayout.removeAllViews();
        if (reply.replys != null) {
            for (final PostReplyTo to : reply.replys) {
                // Each reply line reads "username: content" and reports its own PostReplyTo when
                // tapped.
                TextView toView = new TextView(context);
                toView.setText(to.username + ": " + to.content);
                toView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onReplyClick(RichPostAdapter.this, true, reply, to);
                        }
                    }
                });
                repliesLayout.addView(toView);
            }
        }
    }
}
