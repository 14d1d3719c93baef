/*
 * Backs a ListView of replies with two row types over one layout. In the default mode position 0
 * is a header showing mReplyCount, and every later position is a reply; the two-argument
 * constructor drops the header. The Reply list belongs to the caller and is changed in place, and
 * the count is kept apart from the list size. Changing the rows (addReply, removeReply) and
 * updating the count with a redraw (onReplyAdded, onReplyRemoved) are separate calls, so a caller
 * makes the list change and then the matching one. The notify* and prepareLoadMore methods simply
 * call those; removeAt and appendReply do both steps in one call.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.Reply;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Replies under a post or goods. Row 0 is the blank Reply the caller puts first: it shows the
 * reply count (rnt); the other rows show one reply each. The list is the caller's, used in place.
 */
public class ReplyAdapter extends BaseAdapter {

    /**
     * This receives the uid of the reply whose avatar or name was tapped.
     */
    public interface OnUserClickListener {
        void onUserClick(String uid);
    }

    /**
     * The older goods detail's name for the same listener.
     */
    public interface OnReplyUserClickListener extends OnUserClickListener {
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REPLY = 1;

    private final Context mContext;
    private final List<Reply> mReplies;
    /**
     * The header shows this total, which is counted apart from the rows because addReplies can
     * append more replies later; only the add and remove callbacks change it.
     */
    private int mReplyCount;
    /**
     * onLoadMore sets this flag, and addReplies clears it.
     */
    private boolean mLoadingMore;
    private OnUserClickListener mUserClickListener;

    public ReplyAdapter(Context context, List<Reply> replies, int replyCount) {
        mContext = context;
        mReplies = replies;
        mReplyCount = replyCount;
    }

    /**
     * The older reply list: replies only, without the header row.
     */
    public ReplyAdapter(Context context, List<Reply> replies) {
        // The count starts at the list's size, so replies must not be null here.
        this(context, replies, replies.size());
        // Set after the delegated constructor has returned; until then the header mode is the
        // default.
        mHeaderless = true;
    }

    private boolean mHeaderless;

    public void setOnUserClickListener(OnUserClickListener listener) {
        mUserClickListener = listener;
    }

    @Override
    public int getCount() {
        return mReplies.size();
    }

    @Override
    public Reply getItem(int position) {
        return mReplies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make ListView keep header views and reply views in separate recycle pools,
        // even though both inflate the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, and only when header mode is on.
        return position == 0 && !mHeaderless ? TYPE_HEADER : TYPE_REPLY;
    }

    public Reply getReply(int position) {
        return mReplies.get(position);
    }

    public Reply getLastReply() {
        // The list must not be empty.
        return mReplies.get(mReplies.size() - 1);
    }

    /**
     * A reply just posted goes right after the header row.
     */
    public void addReply(Reply reply) {
        // Index 1 requires at least one row, the header, to be present already; this does not
        // redraw, so follow it with onReplyAdded.
        mReplies.add(1, reply);
    }

    public void onReplyAdded() {
        // For example, a count of 10 becomes 11 and the header redraws.
        mReplyCount++;
        notifyDataSetChanged();
    }

    public void removeReply(int position) {
        // This neither redraws nor changes the count; follow it with onReplyRemoved.
        mReplies.remove(position);
    }

    public void onReplyRemoved() {
        // The count is clamped at zero, so a count of 0 stays 0 instead of becoming -1.
        mReplyCount = Math.max(0, mReplyCount - 1);
        notifyDataSetChanged();
    }

    public void onLoadMore() {
        mLoadingMore = true;
    }

    public void addReplies(List<Reply> replies) {
        mLoadingMore = false;
        mReplies.addAll(replies);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.avatarImageView = convertView.findViewById(R.id.imageview_avatar);
            holder.userNameTextView = convertView.findViewById(R.id.textview_username);
            holder.contentTextView = convertView.findViewById(R.id.textview_reply_content);
            holder.timeTextView = convertView.findViewById(R.id.textview_time);
            holder.coverImageView = convertView.findViewById(R.id.post_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_HEADER) {
            // The header row: the reply count under the comment title.
            holder.userNameTextView.setText(R.string.text_comment);
            holder.contentTextView.setText(String.valueOf(mReplyCount));
            holder.timeTextView.setText("");
            // The header hides both images; a reply row sets its own visibility below, so no row
            // relies on what the recycled view showed before.
            holder.avatarImageView.setVisibility(View.GONE);
            holder.coverImageView.setVisibility(View.GONE);
            return convertView;
        }
        holder.avatarImageView.setVisibility(View.VISIBLE);
        // The cover image stays hidden in both kinds of row.
        holder.coverImageView.setVisibility(View.GONE);
        final Reply reply = getItem(position);
        holder.userNameTextView.setText(reply.username);
        holder.contentTextView.setText(reply.content);
        holder.timeTextView.setText(reply.createtm);
        Glide.with(mContext).load(ImageUrlUtils.getUrl(reply.avatar)).placeholder(R.drawable.ic_default)
                .into(holder.avatarImageView);
        // A new listener on each bind captures this row's reply, so a recycled view reports the
        // reply it now shows; the listener field is read when the tap happens.
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserClickListener != null) {
                    mUserClickListener.onUserClick(reply.uid);
                }
            }
        };
        holder.avatarImageView.setOnClickListener(userClick);
        holder.userNameTextView.setOnClickListener(userClick);
        return convertView;
    }

    public void notifyReplyAdded() {
        onReplyAdded();
    }

    public void notifyReplyRemoved() {
        onReplyRemoved();
    }

    public void prepareLoadMore() {
        onLoadMore();
    }

    /**
     * A reply just posted, at the end of a headerless list.
     */
    public void appendReply(Reply reply) {
        // Unlike addReply, this appends at the end and redraws, but it leaves mReplyCount
        // unchanged.
        mReplies.add(reply);
        notifyDataSetChanged();
    }

    public int positionOf(Reply reply) {
        // Returns -1 when the reply is absent; the match goes through Reply's equals.
        return mReplies.indexOf(reply);
    }

    /**
     * Removes the row and lowers the count in one call, with a single redraw at the end.
     */
    public void removeAt(int position) {
        removeReply(position);
        onReplyRemoved();
    }

    static class ViewHolder {
        ImageView avatarImageView;
        TextView userNameTextView;
        TextView contentTextView;
        TextView timeTextView;
        ImageView coverImageView;
    }
}
