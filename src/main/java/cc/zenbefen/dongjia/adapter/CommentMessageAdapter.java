/*
 * Renders notification rows for three kinds of event stored as CommentMessage records: a follow, a
 * praise on a post and a reply to a post. The kind is inferred from the record: no post id means a
 * follow, a post id without content means a praise, and both together mean a reply. Each bind also
 * loads the sender's avatar and the post thumbnail with Glide. It then attaches click handlers
 * that open the sender's space or the post.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.CommentMessage;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import imagepicker.widgets.SquareImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 消息适配器
 * 
 */
public class CommentMessageAdapter extends BaseAdapter {

	private static final String TYPE_PRAISE = "2";
	private static final String TYPE_REPLY = "3";
	private final List mList;
	private final Context mContext;
	private final LayoutInflater mInflater;

	public CommentMessageAdapter(Context context, List list) {
		
		// Held by reference, not copied, so changes the caller makes to this list show up after
		// notifyDataSetChanged. Its elements must be CommentMessage or getItem fails on the cast.
		mList = list;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CommentMessage getItem(int position) {
		return (CommentMessage)mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final CommentMessage msg = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_message_praise, null);
			viewHolder.avatarImageView = convertView.findViewById(R.id.imageview_avatar);
			viewHolder.timeTextView = convertView
					.findViewById(R.id.textview_time);
			viewHolder.userNameTextView = convertView
					.findViewById(R.id.textview_username);
			viewHolder.contentTextView = convertView
					.findViewById(R.id.textview_reply_content);
			viewHolder.postImageView = convertView.
					findViewById(R.id.post_imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(msg.getPid() == null){
			// INVISIBLE hides the thumbnail but keeps its layout space, and an invisible view
			// receives no taps, so the PostActivity handler cannot fire on a follow row.
			viewHolder.postImageView.setVisibility(View.INVISIBLE);
			viewHolder.contentTextView.setVisibility(View.GONE);
			viewHolder.userNameTextView.setText(msg.getUn()
					+" "+mContext.getString(R.string.msg_follow));
			viewHolder.timeTextView.setText(TimeUtils
					.getTimeFormatTimestap(msg.getTm()));
		}
		else{
			// Every visibility is reset on each bind because a recycled row may come from a
			// different kind of message.
			viewHolder.contentTextView.setVisibility(View.VISIBLE);
			viewHolder.postImageView.setVisibility(View.VISIBLE);
			viewHolder.timeTextView.setText(TimeUtils
					.getTimeFormatTimestap(msg.getTm()));
			if(msg.getCtt() == null){
				viewHolder.userNameTextView.setText(msg.getUn()
						+" "+mContext.getString(R.string.msg_prasie));
				viewHolder.contentTextView.setText("");
				viewHolder.contentTextView.setVisibility(View.GONE);
			}
			else{
				viewHolder.userNameTextView.setText(msg.getUn()
						+" "+mContext.getString(R.string.msg_reply));
				viewHolder.contentTextView.setText(msg.getCtt());
				viewHolder.contentTextView.setVisibility(View.VISIBLE);
			}
		}
		String avtUrl = ImageUrlUtils.getUrl(msg.getAvt());		
		Glide.with(mContext).load(avtUrl).dontAnimate().centerCrop().placeholder(R.drawable.ic_default)
				.into(viewHolder.avatarImageView);
		// The thumbnail URL is the stored image name appended to a fixed host prefix, while the
		// avatar goes through ImageUrlUtils.
		Glide.with(mContext).load("http://file.images.example/" + msg.getImg()).centerCrop().placeholder(R.drawable.ic_default)
				.into(viewHolder.postImageView);
		// Listeners are replaced on each bind so the handlers capture the message this row now
		// shows.
		setOnClick(viewHolder,msg);
		return convertView;
	}
	
	private void setOnClick(ViewHolder viewHolder,
			final CommentMessage msg){
		viewHolder.avatarImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Tapping your own avatar opens the own-space screen with no extras; anyone else's
				// opens the user space screen with the uid extra. This needs a logged-in user from
				// AccountHelper.
				if(msg.getUid().equals(AccountHelper.getInstance().getUser().uid)){
					intent = new Intent(mContext,MySpaceActivity.class);
				}
				else{
					intent = new Intent(mContext,UserSpaceActivty.class);
					intent.putExtra("uid",msg.getUid());
				}
				mContext.startActivity(intent);
			}
		});
		viewHolder.postImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PostActivity.class);
				intent.putExtra("pid",msg.getPid());
				mContext.startActivity(intent);
			}
		});
	}

	public static class ViewHolder {
		public ImageView avatarImageView;
		public TextView timeTextView;
		public TextView userNameTextView;
		public TextView contentTextView;
		public SquareImageView postImageView;
	}
}
