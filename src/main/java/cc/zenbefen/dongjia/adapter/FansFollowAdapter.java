/*
 * Binds a RecyclerView list of users, such as fans or follows, with avatar, name and a follow
 * toggle button. Whether a user is already followed is read on each bind from the local Follows
 * table in the database session named fans. The button's text, style and click action follow from
 * that result. Clicks are passed to listeners the host sets for the row, avatar, follow and
 * unfollow, and the adapter holds the caller's list by reference without changing it.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Follows;
import cc.zenbefen.dongjia.database.greendao.FollowsDao;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.Friends;

import com.bumptech.glide.Glide;

import java.util.List;

public class FansFollowAdapter extends
		RecyclerView.Adapter<FansFollowAdapter.ViewHolder> {
	private Context mContext;
	private List<Friends> mUsers;
	private OnItemClickListener mOnItemClickListener;
	private OnUnfollowLisenter mOnUnFollowListener;
	private OnfollowLisenter mOnFollowListener;
	private OnAvatarClickLisenter mOnavatarClcik;
	/**
	 * Caches the row's views and forwards taps on the whole row to the optional item listener with
	 * the holder's position.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		public TextView mTextViewUserName;
		public ImageView mImageViewAvatar;
		public Button mTextViewFollow;

		public ViewHolder(View v) {
			super(v);
			mTextViewUserName = v.findViewById(R.id.textview_username);
			mImageViewAvatar = v.findViewById(R.id.imageview_avatar);
			mTextViewFollow = v.findViewById(R.id.textview_fans);
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Only this listener is null-checked; the avatar, follow and unfollow listeners must
			// be set before the matching view can be tapped.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(getPosition(), v);
			}
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(int position, View v);
	}
	public interface OnAvatarClickLisenter{
		void onAvatarClick(String uid);
	}
	public interface OnfollowLisenter {
		public void followClick(int position, String uid);
	}

	public interface OnUnfollowLisenter {
		public void unfollowClick(int position, String uid);
	}

	public FansFollowAdapter(Context context, List<Friends> users) {
		mContext = context;
		mUsers = users;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_fans, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		viewHolder.mTextViewUserName.setText(mUsers.get(position).getUn());
		String avtUrl = ImageUrlUtils.getUrl(mUsers.get(position).getAvt());
		Glide.with(mContext).load(avtUrl).placeholder(R.drawable.ic_default)
				.centerCrop().into(viewHolder.mImageViewAvatar);
		// Button state is recomputed on every bind, so once the Follows table changes, rebinding
		// the row is enough to refresh the button.
		setFollowBtn(viewHolder.mTextViewFollow, position);
		viewHolder.mImageViewAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the user up again at tap time using the position captured at bind.
				mOnavatarClcik.onAvatarClick(mUsers.get(position).getUid());
			}
		});
	}
	public Friends getItem(int positon){
		return mUsers.get(positon);
	}
	private void setFollowBtn(Button v, final int position) {
		// The signed-in user's own row hides the button with INVISIBLE, which keeps its space; the
		// button is still styled and wired below.
		if(mUsers.get(position).getUid().equals(AccountHelper.getInstance().getUser().uid)){
			v.setVisibility(View.INVISIBLE);
		}
		else{
			v.setVisibility(View.VISIBLE);
		}
		// Followed users get the outlined style and a tap that reports an unfollow; everyone else
		// gets the red style and a tap that reports a follow, both with the position and uid.
		if (isFollowed(position)) {
			v.setText(R.string.textview_followed);
			v.setBackgroundResource(R.drawable.shape_stroke_bg);
			v.setTextColor(mContext.getResources()
					.getColor(R.color.default_textcolor));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnUnFollowListener.unfollowClick(position, mUsers.get(position)
							.getUid());
				}
			});
		} else {
			v.setText(R.string.textview_add_followed);
			v.setBackgroundResource(R.drawable.red_btn);
			v.setTextColor(mContext.getResources().getColor(R.color.white));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnFollowListener.followClick(position, mUsers.get(position)
							.getUid());
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mUsers.size();
	}

	public void setOnItemClickListener(
			OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
	public void setfollowClicke(
			OnfollowLisenter onItemClickListener) {
		mOnFollowListener = onItemClickListener;
	}
	private boolean isFollowed(int position) {
		// 判断是否关注
		DaoSession daoSession = DatabaseManager.getSession(mContext,
				"fans");
		FollowsDao followsDao = daoSession.getFollowsDao();
		// One query per bind; any stored Follows record with this uid counts as followed, so
		// duplicate records do no harm.
		List<Follows> follows = followsDao.queryBuilder().where(
				FollowsDao.Properties.Uid.eq(mUsers.get(position).getUid()))
				.list();
		return follows.size() > 0;
	}

	public void seAvatarClcik(
			OnAvatarClickLisenter onItemClickListener) {
		mOnavatarClcik = onItemClickListener;
	}

	public void setUnfolow(OnUnfollowLisenter onItemClickListener) {
		mOnUnFollowListener = onItemClickListener;
	}
}
