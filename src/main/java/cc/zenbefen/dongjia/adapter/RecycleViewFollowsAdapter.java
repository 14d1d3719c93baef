/*
 * Binds a list of Follows records to item_follows rows: name, a Glide-loaded avatar and a
 * follow/unfollow button, laid out the same way as the fans list. On each bind, follow state is
 * read from the FollowIds table of the "fans" database session, so this list and the fans list
 * read one shared table. Both button actions go through the one OnUnfollowLisenter, and avatar and
 * row taps have their own listeners. removeUsers and loadMore change the caller's list in place
 * and then redraw every row.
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
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Follows;
import cc.zenbefen.dongjia.manager.AccountHelper;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecycleViewFollowsAdapter extends RecyclerView.Adapter<RecycleViewFollowsAdapter.ViewHolder> {
    /**
     * This is the caller's list reference, so removeUsers and loadMore change the caller's data
     * directly.
     */
    private List<Follows> mUsers;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnUnfollowLisenter mOnUnFollowListener;
    private OnAvatarClickLisenter mOnavatarClcik;

    public RecycleViewFollowsAdapter(Context context, List<Follows> users) {
        mContext = context;
        mUsers = users;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // and RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_follows, viewGroup, false);
        return new ViewHolder(v);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mTextViewUserName.setText(mUsers.get(position).getUn());
        // The avt field becomes a full URL through ImageUrlUtils. The placeholder covers the load,
        // and dontAnimate avoids a fade when a recycled row rebinds.
        String avtUrl = ImageUrlUtils.getUrl(mUsers.get(position).getAvt());
        Glide.with(mContext)
                .load(avtUrl)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.mImageViewAvatar);
        setFollowBtn(viewHolder.mTextViewFollow, position);
        viewHolder.mImageViewAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnavatarClcik.onAvatarClick(mUsers.get(position).getUid());
            }
        });

    }

    /**
     * Container visibility is set first and the follow state second. Each part sets its views
     * explicitly in both branches, so recycled rows never keep a stale state.
     */
    private void setFollowBtn(TextView v, final int position) {


        // Rows whose uid equals the signed-in user's uid hide the button container with INVISIBLE,
        // which keeps the row height. All other rows restore VISIBLE.
        if (mUsers.get(position).getUid().equals(AccountHelper.getInstance().getUser().uid)) {

            ((View) v.getParent()).setVisibility(View.INVISIBLE);
        } else ((View) v.getParent()).setVisibility(View.VISIBLE);
        // Followed rows hide the add icon, show unfollow text and route a tap to unfollowClick.
        // Other rows show the icon and add-followed text and route to followClick.
        if (isFollowed(position)) {
            ((ViewGroup) v.getParent()).findViewById(R.id.imageview_follow).setVisibility(View.GONE);
            v.setText(R.string.textview_unfollow);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnUnFollowListener.unfollowClick(position, mUsers.get(position).getUid());
                }
            });
        } else {
            ((ViewGroup) v.getParent()).findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
            v.setText(R.string.textview_add_followed);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnUnFollowListener.followClick(position, mUsers.get(position).getUid());

                }
            });
        }
    }

    /**
     * Queries the same "fans" session and FollowIds table as the fans adapter. One or more rows
     * with this uid means followed.
     */
    private boolean isFollowed(int position) {
        // 查询本地数据库，查看此条item是否被关注
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
        List<FollowIds> follows = followIdsDao.queryBuilder().where(FollowIdsDao.Properties.Uid.eq(getItem(position).getUid())).list();
        return follows.size() > 0 ? true : false;

    }

    public Follows getItem(int position) {
        return mUsers.get(position);
    }

    /**
     * With 20 records this returns index 19. An empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    public Follows getLastItem() {
        return mUsers.get(getItemCount() - 1);
    }

    public void loadMore(List data) {
        mUsers.addAll(data);
        notifyDataSetChanged();
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setUnfolow(OnUnfollowLisenter onItemClickListener) {
        this.mOnUnFollowListener = onItemClickListener;
    }

    public void seAvatarClcik(OnAvatarClickLisenter onItemClickListener) {
        this.mOnavatarClcik = onItemClickListener;
    }

    /**
     * Removes by index and then redraws everything. Because every row rebinds, the positions
     * captured by the click handlers are recomputed too. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void removeUsers(int position) {
        mUsers.remove(position);

        notifyDataSetChanged();
    }

    public interface OnUnfollowLisenter {
        public void followClick(int position, String uid);

        public void unfollowClick(int postion, String uid);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View v);
    }

    public interface OnAvatarClickLisenter {
        public void onAvatarClick(String uid);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewUserName;
        public ImageView mImageViewAvatar;
        public TextView mTextViewFollow;

        public ImageView mImageViewAdd;

        public ViewHolder(View v) {
            super(v);
            mTextViewUserName = v.findViewById(R.id.textview_username);
            mImageViewAvatar = v.findViewById(R.id.imageview_avatar);
            // The button id here is textview_follows, not the textview_fans id used by the fans
            // layout.
            mTextViewFollow = v.findViewById(R.id.textview_follows);
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The row listener, when set, receives the holder's position and the tapped row view.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getPosition(), v);
        }
    }
}
