/*
 * Shows the replies to one comment as TextViews built in code, each filled with the line formed
 * from one reply's fields. The list given to the constructor is kept and changed in place, or a
 * new empty list is used when it is null. As a result, setReplies and addReplies also change the
 * caller's list.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenbefen.dongjia.data.network.bean.post.PostReplyTo;
import cc.zenbefen.dongjia.model.PostReply;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies under one comment of a post: "name: text", or "name @target: text" for a reply to
 * another reply.
 */
public class PostReplyAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the comment the replies belong to; its uid decides whether a reply names a target,
     * and it may be null.
     */
    private final PostReply reply;
    private final List<PostReplyTo> replies;

    public PostReplyAdapter(Context context, PostReply reply, List<PostReplyTo> replies) {
        this.context = context;
        this.reply = reply;
        this.replies = replies == null ? new ArrayList<PostReplyTo>() : replies;
    }

    public List<PostReplyTo> getReplies() {
        return replies;
    }

    /**
     * Clears and refills the shared list in place, so list must not be null.
     */
    public void setReplies(List<PostReplyTo> list) {
        replies.clear();
        replies.addAll(list);
        notifyDataSetChanged();
    }

    public void addReplies(List<PostReplyTo> list) {
        replies.addAll(list);
        notifyDataSetChanged();
    }

    public PostReplyTo getReply(int position) {
        return replies.get(position);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public PostReplyTo getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; anything else gets a fresh TextView.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PostReplyTo to = getItem(position);
        // For example, with a comment by uid "7", a reply with tuid "7" shows "name: text" and one
        // with tuid "9" shows "name @target: text". An empty tuid never shows a target, and a null
        // comment shows the target for any tuid.
        boolean toOther = !TextUtils.isEmpty(to.tuid) && (reply == null || !TextUtils.equals(to.tuid, reply.uid));
        textView.setText(to.username + (toOther ? " @" + to.tusername : "") + ": " + to.content);
        return textView;
    }
}
