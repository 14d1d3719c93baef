/*
 * Shows a list of comment replies, each with author, time, avatar and an optional reply-to prefix.
 * The adapter works on its own copy of the given list, which addMore, addItem and removeItem
 * change before notifying the list view. When a reply points at another reply through extid,
 * getView finds the target's username by scanning the loaded items.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.model.Reply;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentAdapter extends BaseAdapter {

	private final List<Reply> mList;
	private final Context mContext;
	private final LayoutInflater mInflater;
	private boolean mHasAvatar; //是否显示头像
	private OnAvatarClickLisenter mOnavatarClcik;

	public CommentAdapter(Context context, List<Reply> list) {
		this(context, list, false);
	}

	// boolean is show avatar
	public CommentAdapter(Context context, List<Reply> list, boolean hasAvatr) {
		mHasAvatar = hasAvatr;
		// The list is copied, so later changes to the caller's list do not reach the adapter; use
		// the add and remove methods instead.
		mList = new ArrayList<>(list);
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Reply getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Reply reply = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Views are inflated once and their children cached in a ViewHolder stored as the tag,
			// so recycled rows skip the lookups.
			convertView = mInflater.inflate(R.layout.item_comment, null);
			viewHolder.numTextView = convertView
					.findViewById(R.id.textview_num);
			viewHolder.timeTextView = convertView
					.findViewById(R.id.textview_time);
			viewHolder.userNameTextView = convertView
					.findViewById(R.id.textview_username);
			viewHolder.targetTextView = convertView
					.findViewById(R.id.textview_reply_target);
			viewHolder.contentTextView = convertView
					.findViewById(R.id.textview_reply_content);
			viewHolder.imageView = convertView.findViewById(R.id.imageview_avatar);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.timeTextView.setText(TimeUtils
				.getTimeFormatTimestap(reply.createtm));
		viewHolder.userNameTextView.setText(reply.username);
		// Cleared on every bind because a recycled row may still show text from an earlier reply.
		viewHolder.targetTextView.setText("");
		String replyTarget = "";
		if (reply.extid != null) {
			replyTarget = String.format(
					mContext.getString(R.string.reply_target),
					TextUtils.htmlEncode(String.valueOf(getNameByExtid(reply.extid))));
		}
		viewHolder.contentTextView.setText(Html.fromHtml(replyTarget + " "
				+ TextUtils.htmlEncode(String.valueOf(reply.content))));
		viewHolder.numTextView.setVisibility(View.GONE);
		// load avatar url by glide
		String avtUrl = ImageUrlUtils.getUrl(reply.avatar);
		viewHolder.imageView.setVisibility(View.VISIBLE);
		Glide.with(mContext).load(avtUrl).dontAnimate().placeholder(R.drawable.ic_default)
				.into(viewHolder.imageView);
		// Rebound each time so a recycled row reports the uid of the reply it now shows; a
		// listener must be set through seAvatarClcik before an avatar is tapped.
		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnavatarClcik.onAvatarClick(reply.uid);
			}
		});
		return convertView;
	}

	public void addMore(List<Reply> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void removeItem(int pos) {
		mList.remove(pos);
		notifyDataSetChanged();
	}

	public Reply getLastItem() {
		// Returns null for an empty list, otherwise the most recently appended reply.
		return getCount() == 0 ? null : mList.get(getCount() - 1);
	}

	public void seAvatarClcik(OnAvatarClickLisenter onItemClickListener) {
		mOnavatarClcik = onItemClickListener;
	}
	public interface OnAvatarClickLisenter{
		void onAvatarClick(String uid);
	}

	public void addItem(Reply mReply) {
		mList.add(mReply);
		notifyDataSetChanged();
	}
	public static class ViewHolder {
		public TextView timeTextView;
		public TextView targetTextView;
		public TextView userNameTextView;
		public TextView numTextView;
		public TextView contentTextView;
		public ImageView imageView;
	}

	private String getNameByExtid(String findExtid) {
		// Linear scan over the loaded replies, so each row with a target costs one pass; the first
		// reply whose rid matches wins.
		for (Reply reply : mList) {
			if (reply.rid.equals(findExtid)) {
				return reply.username;
			}
		}
		return "";
	}
}
