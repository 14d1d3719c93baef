/*
 * Renders a feed of posts, with author, text, first image, badges, follow state, praise state and
 * comment count. Post fields come from the list, but praise flag, praise count, comment count and
 * follow state are read back from the "fans" database session each time a row is bound. Clicks on
 * six areas of a row go to one OnViewClickLisener, which receives the tapped view and the row
 * position. loadMore and addItem both merge by pid, so a pid already in the list is not shown
 * twice through them.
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
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Post;
import cc.zenbefen.dongjia.database.greendao.PostDao;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.network.NetUtils;

import com.bumptech.glide.Glide;

import java.util.Iterator;
import java.util.List;

public class PostListsAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Must be set through setOnViewClickLisenter before any row is clicked, because every click
     * handler calls it directly.
     */
    private OnViewClickLisener mListener;


    /**
     * Callbacks for the tappable parts of a row; postion is the adapter position of that row.
     */
    public interface OnViewClickLisener {
        void onAvatarClicked(View view, int postion);
        void onFollowClicked(View view, int postion);
        void onPraiseClicked(View view, int postion);
        void onCommentClciked(View view, int postion);
        void onShareClicked(View view, int postion);
        void onChatClicked(View view, int postion);
    }

    private List<Post> mPosts;

    public PostListsAdapter(Context context, List<Post> data) {
        mContext = context;
        mPosts = data;
    }

    @Override
    public int getCount() {
        return mPosts.size();
    }

    @Override
    public Post getItem(int i) {
        return mPosts.get(i);
    }


    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Post post = getItem(i);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_post, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.userName = view.findViewById(R.id.textview_username);
            viewHolder.avatar = view.findViewById(R.id.imageview_avatar);
            viewHolder.photo = view.findViewById(R.id.imageview_image);
            viewHolder.content = view.findViewById(R.id.textview_content);
            viewHolder.praise = view.findViewById(R.id.textview_praise);
            viewHolder.layoutPraise = view.findViewById(R.id.layout_priase);
            viewHolder.layoutFollow = view.findViewById(R.id.layout_action_follow);
            viewHolder.commentLayout =view.findViewById(R.id.layout_comment);
            viewHolder.chatBtnLayout = view.findViewById(R.id.layout_chat);
            viewHolder.shareBtnLayout = view.findViewById(R.id.layout_share);
            viewHolder.share = view.findViewById(R.id.textview_apply);
            viewHolder.comment = view.findViewById(R.id.textview_comment);
            viewHolder.adminTag = view.findViewById(R.id.imageview_admin);
            viewHolder.fineTag = view.findViewById(R.id.imageview_fine);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Binding runs before setOnViewClick, and both run for new and recycled rows alike. A
        // recycled row therefore gets listeners carrying the current position, not the one it was
        // inflated for.
        updateView(viewHolder, post );

        setOnViewClick(viewHolder, i );

        return view;
    }


    private void updateView(ViewHolder viewHolder, Post post){

        viewHolder.userName.setText(post.getUn());
        // Content is hidden with GONE, which collapses its space, when it is exactly the empty
        // string.
        if(post.getCtt().equals("")) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(post.getCtt());
        }

        // The share label is formatted with an empty argument. The comment label's count comes
        // from the database row for this pid, not from the list item.
        viewHolder.share.setText(String.format(mContext.getString(R.string.icon_share), ""));
        viewHolder.comment.setText(String.format(mContext.getString(R.string.icon_comment), getCommentCount(post.getPid())));

        // Avatars go through ImageUrlUtils. Post images use the file host URL with the first
        // entry from getPics.
        String avtUrl = ImageUrlUtils.getUrl(post.getAvt());

        Glide.with(mContext).load(avtUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.avatar);

        // Uses only the first entry that NetUtils.getStringArray yields for getPics, cropped to
        // fill the view.
        Glide.with(mContext).load("http://files.example/" +   NetUtils.getStringArray(post.getPics())[0]).centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.photo);


        // Badge priority: af equal to "1" shows the admin icon. Otherwise a non-null, non-empty
        // ctf shows the craftsmen icon. Otherwise the badge is INVISIBLE, which keeps its space.
        if(post.getAf().equals("1")){
            viewHolder.adminTag.setVisibility(View.VISIBLE);
            viewHolder.adminTag.setImageResource(R.drawable.icon_admin);
        } else if( !(post.getCtf()==null || post.getCtf().equals(""))){
            viewHolder.adminTag.setVisibility(View.VISIBLE);
            viewHolder.adminTag.setImageResource(R.drawable.icon_craftsmen);
        } else
            viewHolder.adminTag.setVisibility(View.INVISIBLE);


        // The fine tag is shown only when rmd is exactly "1"; otherwise it is GONE.
        if(post.getRmd().equals("1"))
            viewHolder.fineTag.setVisibility(View.VISIBLE);
        else
            viewHolder.fineTag.setVisibility(View.GONE);

        if(getIsFollowed(post.getUid())){
            // Tag 1 or 0 records the follow state on the view itself, so a click handler can read
            // it from the clicked view.
            viewHolder.layoutFollow.setTag(1);
            viewHolder.layoutFollow.findViewById(R.id.imageview_follow).setVisibility(View.GONE);
            viewHolder.layoutFollow.setBackgroundResource(R.color.white);
            ((TextView)viewHolder.layoutFollow.findViewById(R.id.textview_follow)).setText(R.string.textview_followed);
        } else {
            viewHolder.layoutFollow.setTag(0);
            viewHolder.layoutFollow.findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
            viewHolder.layoutFollow.setBackgroundResource(R.drawable.shape_btn);
            ((TextView)viewHolder.layoutFollow.findViewById(R.id.textview_follow)).setText(R.string.follow_him);
        }

        // The follow button is hidden on the signed-in user's own posts, matched by uid against
        // AccountHelper's current user.
        if( post.getUid().equals(AccountHelper.getInstance().getUser().uid) ){
            viewHolder.layoutFollow.setVisibility(View.GONE);
        } else {
            viewHolder.layoutFollow.setVisibility(View.VISIBLE);
        }

        // Tag 1 or 0 records the praise state. In both branches the count comes from
        // getPraisedCount, so it reflects the stored row for this pid.
        if(getIsPraised(post.getPid())){
            String praise_on = String.format(mContext.getString(R.string.icon_praise_on), getPraisedCount(post.getPid()));
            viewHolder.layoutPraise.setTag(1);
            ((TextView)viewHolder.layoutPraise.findViewById(R.id.textview_praise)).setText(praise_on);
            ((ImageView)viewHolder.layoutPraise.findViewById(R.id.imageview_praise))
                    .setImageResource(R.drawable.icon_praise_on);
        } else {
            String praise = String.format(mContext.getString(R.string.icon_praise), getPraisedCount(post.getPid()));
            viewHolder.layoutPraise.setTag(0);
            ((TextView)viewHolder.layoutPraise.findViewById(R.id.textview_praise)).setText(praise);
            ((ImageView)viewHolder.layoutPraise.findViewById(R.id.imageview_praise))
                    .setImageResource(R.drawable.icon_praise);
        }


    }

    /**
     * Loads the Post by primary key pid from the "fans" session. The result is true only when the
     * stored flag equals Boolean.TRUE.
     */
    private boolean getIsPraised(String pid){
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");

        PostDao postDao = daoSession.getPostDao();
        Post post = postDao.load(pid);

        return post.getIsPraised()==Boolean.TRUE;

    }
    /**
     * Returns the stored getLnt for this pid. Like the two helpers around it, this opens the
     * session and loads the row again on each call.
     */
    private String getPraisedCount(String pid){
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostDao postDao = daoSession.getPostDao();
        Post post = postDao.load(pid);
        return post.getLnt();
    }

    private String getCommentCount(String pid){
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        PostDao postDao = daoSession.getPostDao();
        Post post = postDao.load(pid);
        return post.getRnt();
    }

    /**
     * Followed means at least one FollowIds row has this uid; with several matching rows the
     * result is still just true.
     */
    private boolean getIsFollowed(String uid ){
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
        List<FollowIds>  follows = followIdsDao.queryBuilder().where(FollowIdsDao.Properties.Uid.eq(uid)).list();
        return follows.size()>0;
    }


    /**
     * Six listeners are set again on every bind; each one captures postion, so clicks always
     * report the row's current index.
     */
    private void setOnViewClick(ViewHolder viewHolder, final int postion){
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAvatarClicked(v, postion);
            }
        });

        viewHolder.layoutFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFollowClicked(v, postion);
            }
        });

        viewHolder.layoutPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPraiseClicked(v, postion);
            }
        });

        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCommentClciked(v,postion);
            }
        });

        viewHolder.chatBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChatClicked(v,postion);
            }
        });

        viewHolder.shareBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShareClicked(v, postion);
            }
        });

    }


    static class ViewHolder {
        TextView userName, praise, content, share, comment;
        ImageView avatar, photo, adminTag, fineTag;
        View layoutPraise, layoutFollow, commentLayout, chatBtnLayout, shareBtnLayout ;
    }

    /**
     * Removes from res every post whose pid is already in mPosts, then appends the rest. This
     * edits the caller's res in place, so res must support Iterator.remove. Example: mPosts pids
     * [a,b] and res [b,c] give res [c] and mPosts [a,b,c]. Duplicates within res itself are not
     * filtered.
     */
    public void loadMore(List<Post> res) {

        for(Iterator<Post> it = res.iterator(); it.hasNext();){
            Post resPost = it.next();
            for(Post post : mPosts){
                if(post.getPid().equals(resPost.getPid())){
                    // Iterator.remove is used so res can shrink during the loop without a
                    // ConcurrentModificationException.
                    it.remove();
                    break;
                }
            }
        }

        mPosts.addAll(res);
        notifyDataSetChanged();
    }

    public void setOnViewClickLisenter(OnViewClickLisener lisenter){
        mListener = lisenter;
    }

    /**
     * Moves or inserts post to the top. Example: mPosts pids [a,b,c] with an incoming b give
     * [b',a,c], where b' is the new object replacing the old b.
     */
    public void addItem(Post post){

        Post postItem = null;
        for(Post item :mPosts){
            if(item.getPid().equals( post.getPid() )){
                postItem = item;
                break;
            }
        }

        // The old object is removed by identity, so at most one earlier entry with the same pid is
        // dropped.
        if(postItem!=null)
            mPosts.remove(postItem);
        mPosts.add(0, post);
        notifyDataSetChanged();
    }
}
