/*
 * Binds a list of Fans records to item_fans rows: each row shows the user name, an avatar loaded
 * with Glide from a URL that ImageUrlUtils builds, and a follow/unfollow button. The button state
 * is not stored in the adapter. It is read on every bind from the FollowIds table of the local
 * "fans" greenDAO session, so it shows whatever the host last wrote there. Row taps, avatar taps
 * and follow taps go out through three listener interfaces, each set by its own setter after
 * construction. loadMore grows the same list the caller passed in.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Fans;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.manager.AccountHelper;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecycleViewFansAdapter extends RecyclerView.Adapter<RecycleViewFansAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy, so both loadMore's addAll and outside edits to
     * the list change what is shown. Outside edits still need a notify call on the adapter.
     */
    private List<Fans> mUsers;
    private Context mContext;
    /**
     * Each listener stays null until its setter is called. The row click and follow handlers check
     * for null before calling theirs.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnfollowLisenter mOnFollowListener;
    private OnAvatarClickLisenter mOnavatarClcik;

    public RecycleViewFansAdapter(Context context, List<Fans> users) {
        mContext = context;
        mUsers = users;
    }

    // 创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving the attaching to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fans, viewGroup, false);
        return new ViewHolder(v);
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.mTextViewUserName.setText(mUsers.get(position).getUn());

        // The record's avt value goes through ImageUrlUtils.getUrl to form the load URL.
        // ic_default shows until the image arrives, and dontAnimate stops a fade when a recycled
        // row gets a new image.
        String avtUrl = ImageUrlUtils.getUrl(mUsers.get(position).getAvt());
        Glide.with(mContext)
                .load(avtUrl)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.mImageViewAvatar);
        // Besides the follow state, this also hides the whole button container when the row is the
        // signed-in user.
        setFollowBtn(viewHolder.mTextViewFollow, position);
        // The click listener is replaced on every bind, so a recycled avatar view reports the uid
        // of the row it now shows.
        viewHolder.mImageViewAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnavatarClcik.onAvatarClick(mUsers.get(position).getUid());
            }
        });

    }

    public Fans getItem(int positon) {
        return mUsers.get(positon);
    }

    /**
     * Returns the record at index size minus one, so with 20 records it returns index 19. On an
     * empty list get(-1) throws IndexOutOfBoundsException.
     */
    public Fans getLastItem() {
        return mUsers.get(getItemCount() - 1);
    }

    /**
     * Appends the raw list and redraws every row, so each visible row runs its FollowIds query
     * again.
     */
    public void loadMore(List data) {
        mUsers.addAll(data);


        notifyDataSetChanged();
    }

    /**
     * The TextView's parent also holds the imageview_follow icon. When followed, the icon is GONE,
     * the text reads unfollow and a tap calls unFollowClick. Otherwise the icon is VISIBLE, the
     * text reads add-followed and a tap calls followClick. Both branches set the icon, the text
     * and the listener, because a recycled row still carries the previous row's state.
     */
    private void setFollowBtn(TextView v, final int position) {
        if (isFollowed(position)) {
            ((ViewGroup) v.getParent()).findViewById(R.id.imageview_follow).setVisibility(View.GONE);
            v.setText(R.string.textview_unfollow);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFollowListener != null)
                        mOnFollowListener.unFollowClick(position, mUsers.get(position).getUid());
                }
            });
        } else {

            ((ViewGroup) v.getParent()).findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
            v.setText(R.string.textview_add_followed);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFollowListener != null)
                        mOnFollowListener.followClick(position, mUsers.get(position).getUid());

                }
            });
        }
        // The row uid is compared with the uid of AccountHelper's current user. On a match the
        // container is INVISIBLE, which keeps its space in the layout. Otherwise it is set back to
        // VISIBLE for the same recycling reason.
        if (getItem(position).getUid().equals(AccountHelper.getInstance().getUser().uid)) {

            ((View) v.getParent()).setVisibility(View.INVISIBLE);

        }  else ((View) v.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setfolowClick(OnfollowLisenter onItemClickListener) {
        this.mOnFollowListener = onItemClickListener;
    }

    /**
     * Runs one database query per bind. Any number of matching FollowIds rows above zero counts as
     * followed, so duplicates make no difference.
     */
    private boolean isFollowed(int position) {
        // 查询本地数据库，查看此条item是否被关注
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
        List<FollowIds> follows = followIdsDao.queryBuilder().where(FollowIdsDao.Properties.Uid.eq(getItem(position).getUid())).list();
        return follows.size() > 0 ? true : false;

    }

    public void seAvatarClcik(OnAvatarClickLisenter onItemClickListener) {
        this.mOnavatarClcik = onItemClickListener;
    }

    public interface OnfollowLisenter {
        public void followClick(int position, String uid);

        public void unFollowClick(int position, String uid);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View v);
    }

    public interface OnAvatarClickLisenter {
        public void onAvatarClick(String uid);
    }

    /**
     * Caches the three views of an item_fans row and registers itself as the click handler of the
     * whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewUserName;
        public ImageView mImageViewAvatar;
        public TextView mTextViewFollow;

        public ViewHolder(View v) {
            super(v);
            mTextViewUserName = v.findViewById(R.id.textview_username);
            mImageViewAvatar = v.findViewById(R.id.imageview_avatar);
            mTextViewFollow = v.findViewById(R.id.textview_fans);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position and the clicked row view, but only when a row listener
            // is set.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getPosition(), v);
        }
    }
}
