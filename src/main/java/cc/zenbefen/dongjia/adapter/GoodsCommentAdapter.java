/*
 * Shows GoodsComment entries in a ListView using the item_comment layout, keeping a holder in each
 * row's tag so views found once are reused on scroll. The constructor copies the caller's list,
 * and addComments appends later pages to that copy. Each row shows an optional 1-based number, the
 * time, name, text and avatar. Tapping the avatar passes the comment's uid to the listener.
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
import cc.zenbefen.dongjia.model2.GoodsComment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价: one row a buyer's evaluation (avatar, name, time, text); tapping the avatar hands the
 * buyer's uid to the listener.
 */
public class GoodsCommentAdapter extends BaseAdapter {

	private final List<GoodsComment> mList;
	private final Context mContext;
	private final LayoutInflater mInflater;
	private final boolean mShowNum;
	private OnCommentUserClickListener mListener;

	// boolean: show the row number
	public GoodsCommentAdapter(Context context, List<GoodsComment> list, boolean showNum) {
		mContext = context;
		// Copied, so later changes to the caller's list are not seen here; a null list throws.
		mList = new ArrayList<>(list);
		mShowNum = showNum;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnCommentUserClickListener(OnCommentUserClickListener listener) {
		mListener = listener;
	}

	/**
	 * Another name for setOnCommentUserClickListener; both set the same single listener.
	 */
	public void setOnUserClickListener(OnCommentUserClickListener listener) {
		setOnCommentUserClickListener(listener);
	}

	public void addComments(List<GoodsComment> list) {
		// A null list throws; the new rows show only after the notify below.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public GoodsComment getComment(int position) {
		return getItem(position);
	}

	@Override
	public GoodsComment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsComment comment = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_comment, parent, false);
			holder = new ViewHolder();
			holder.numText = convertView.findViewById(R.id.textview_num);
			holder.timeText = convertView.findViewById(R.id.textview_time);
			holder.nameText = convertView.findViewById(R.id.textview_username);
			holder.contentText = convertView.findViewById(R.id.textview_reply_content);
			holder.avatar = convertView.findViewById(R.id.imageview_avatar);
			// The holder is stored in the row's tag, so a recycled row takes the else branch and
			// skips findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.numText.setVisibility(mShowNum ? View.VISIBLE : View.GONE);
		// Numbers are 1-based: position 0 shows "1" and position 9 shows "10".
		holder.numText.setText(String.valueOf(position + 1));
		holder.timeText.setText(comment.createtm);
		holder.nameText.setText(comment.username);
		holder.contentText.setText(comment.content);
		// The avatar string goes through ImageUrlUtils.getUrl before Glide loads it, with
		// ic_default shown until it arrives.
		Glide.with(mContext).load(ImageUrlUtils.getUrl(comment.avatar)).dontAnimate()
				.placeholder(R.drawable.ic_default).into(holder.avatar);
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is read at tap time, so a listener set after the rows were drawn still
				// receives the uid.
				if (mListener != null) {
					mListener.onUserClick(comment.uid);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView numText;
		TextView timeText;
		TextView nameText;
		TextView contentText;
		ImageView avatar;
	}

	public interface OnCommentUserClickListener {
		void onUserClick(String uid);
	}
}
