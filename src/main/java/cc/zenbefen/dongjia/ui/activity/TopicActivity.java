/*
 * Shows one topic: reads a topic id from the launching intent, fetches the topic, then fills in
 * the post card, image gallery, likers row and comment list. Work moves as a chain of network
 * callbacks: the topic response sets mPost and then starts the view setup, the likers request and
 * the gallery request; the likers response then starts the first comment page. mPost is shared
 * state that almost every handler reads, so nothing that touches it may run before the topic
 * callback. Follow state lives in a local greenDAO database named "fans" and is rewritten after
 * each follow or unfollow. Comment paging sends the last shown reply's rid as the "minid" cursor.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.adapter.CommentAdapter;
import cc.zenbefen.dongjia.adapter.PostGalleryAdapter;
import cc.zenbefen.dongjia.adapter.RecycleViewLikeAdapter;
import cc.zenbefen.dongjia.adapter.ImageListAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Follows;
import cc.zenbefen.dongjia.database.greendao.FollowsDao;
import cc.zenbefen.dongjia.database.greendao.PostActions;
import cc.zenbefen.dongjia.database.greendao.PostActionsDao;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.Like;
import cc.zenbefen.dongjia.model.Post;
import cc.zenbefen.dongjia.model.Topics;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.ApiReply;
import cc.zenbefen.dongjia.network.ApiTopic;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.LikeListResponse;
import cc.zenbefen.dongjia.network.response.PostListResponse;
import cc.zenbefen.dongjia.network.response.ReplyResponse;
import cc.zenbefen.dongjia.network.response.TopicResponse;
import cc.zenbefen.dongjia.widget.AutoNewLineLayout;
import cc.zenbefen.dongjia.widget.ExScrollView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicActivity extends BaseActivity
{
    /**
     * Request code for the comment editor opened by the comment button; onActivityResult matches
     * it to know that a comment was posted.
     */
    private static final int REQUEST_CODE_COMMET = 1;
    private static final int TYPE_SINGLE_IMAGE = 0;
    private static final int TYPE_MUTIL_IMAGE = 1;
    private String mPid;
    public static final String INTENT_KEY_POST = "post";
    public static final String INTENT_KEY_UID = "uid";
    public static final String INTENT_KEY_PID = "pid";
    /**
     * Intent extra key under which initPost reads the topic id.
     */
    public static final String TPID = "tpid";
    /**
     * Built only when the gallery post list arrives, and replaced on each arrival; the grid has no
     * items to click until then.
     */
    private PostGalleryAdapter mAlumbAdapter;
    private GridView mGridView;
    private ImageView mAvatar;
    private TextView mUserName;
    private TextView mPublishTime;
    private TextView mPublishLoc;
    private TextView mContent;
    private ListView mCommentListView;
    private TextView mCommentInfoTextView;
    /**
     * The horizontal likers row; it is looked up here in onCreate and again in initViews, and both
     * lookups use the same view id.
     */
    private RecyclerView mLikeListView;
    /**
     * Null until the first comment page arrives; getCommentList replaces it, and loadMore appends
     * pages to whichever instance is current.
     */
    private CommentAdapter mCommentAdapter;
    private AutoNewLineLayout mTagView;
    private ListView mImageListView;
    private RecycleViewLikeAdapter mLikeListAdapter;
    private LinearLayoutManager mLayoutManager;
    private View mBackBtn;
    private PopupWindow mPopupWindow;
    private TextView mPraise;
    private TextView mComment;
    private TextView mShare;
    private TextView mCollect;
    /**
     * Null until getTopicById succeeds; initViews, the click handlers and every later request read
     * its tpid, uid and counters.
     */
    private Topics mPost;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // The layout manager is attached before any data arrives, so the adapter set later by
        // updateLikeList can lay out immediately.
        mLikeListView= findViewById(R.id.recyclerView);
        mLayoutManager=new LinearLayoutManager(this);
        // Horizontal orientation puts the liker avatars in a single scrolling row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLikeListView.setLayoutManager(mLayoutManager);
        initPost();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a refresh, so backing out of the editor reloads nothing.
        if (RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_COMMET:
                    //获取评论信息
                    getLikedList();
                    break;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initPost()
    {
        Intent intent = getIntent();
        String pid = intent.getStringExtra(TPID);
        getTopicById(pid);
    }

    private void getTopicById(String pid)
    {
        // Each request starts from the versioned base map, adds its own keys, and is wrapped by
        // getLoginedSignedMap before sending; this request asks for the detail under the key
        // "tpids".
        HashMap<String,String> params= NetUtils.getVersionedParams();
        params.put("tpids",pid);
        ApiTopic.getTopicDetailsTask.getTopicDetails(NetUtils.getLoginedSignedMap(params), new Callback<TopicResponse>()
        {
            @Override
            public void success(TopicResponse listResponse, Response response)
            {
                // With an empty body the screen stays unbound and only a toast appears; a network
                // failure is ignored, so the screen stays blank.
                if (listResponse != null && listResponse.res != null)
                {
                    // mPost must be assigned before initViews and getLikedList, because both read
                    // it right away.
                    mPost=listResponse.res;
                    initViews();
                    getLikedList();
                    // The gallery lists the posts attached to this topic by their ids.
                    initGallery(mPost.pids);
                }
                else
                {
                    showShortToast(getString(R.string.no_more_data));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    private void initGallery(Topics.Pid[] pids)
    {
        mGridView= findViewById(R.id.gallry_gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // A tapped cell opens PostActivity for the post that the adapter holds at that
                // position.
                bundle.putString("pid", mAlumbAdapter.getItem(position).getPid());
                turnToActivity(PostActivity.class, bundle);
            }
        });
        // Joins the post ids with commas and drops the trailing comma. For example, ids 3 and 7
        // give "3,7," and then "3,7". An empty id array leaves the builder empty, so no request is
        // sent.
        final StringBuilder idArray=new StringBuilder();
        for (Topics.Pid id : pids)
        {
            idArray.append(String.valueOf(id.pid)+",");
        }
        if(idArray.toString().length()!=0)
        {
            //需要移除最后一个逗号
            String result=idArray.toString().substring(0,idArray.length()-1);
            getGalleryList(result);
        }
    }

    private void getGalleryList(final String pids)
    {
        HashMap<String,String> params=NetUtils.getVersionedParams();
        params.put("pids", pids);
        // The response builds a new gallery adapter and replaces any earlier one on the grid.
        ApiPost.getPostListTask.getPostList(NetUtils.getLoginedSignedMap(params), new Callback<PostListResponse>()
        {
            @Override
            public void success(PostListResponse listResponse, Response response)
            {
                if (listResponse != null && listResponse.res != null)
                {
                    mAlumbAdapter = new PostGalleryAdapter(TopicActivity.this, listResponse.getPosts());
                    mGridView.setAdapter(mAlumbAdapter);
                }

            }

            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    /**
     * 初始化……
     */
    private void initViews()
    {

        mCommentInfoTextView = findViewById(R.id.textview_comment_count);
        // The header count comes from mPost.rnt, the reply count sent with the topic, not from the
        // number of comments loaded.
        mCommentInfoTextView.setText(String.format(getString(R.string.comment_list_title),
                mPost.rnt));
        mCommentListView = findViewById(R.id.listview_comment);
        mCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the signed-in user's own comments open the delete dialog. The handler
                // returns false, so the long click is reported as not consumed.
                if(mCommentAdapter.getItem(position).uid.equals(AccountHelper.getInstance().getUser().uid))
                {
                    showConformDialog(position);
                }
                return false;
            }
        });

        mLikeListView= findViewById(R.id.recyclerView);
        // The likers row is declared fixed-size, so adapter changes do not resize the
        // RecyclerView.
        mLikeListView.setHasFixedSize(true);

        // Order matters here: initPostView assigns mImageListView and mCollect, which
        // initImageListView and the collect listener below use. Those calls must stay after it or
        // they hit null fields.
        initBackBtn();
        initMoreActionBtn();
        initPostView();
        setFollowBtn();
        initCommentBtn();
        initPraiseBtn();
        initImageListView();
        // Hands the comment list and the outer scroll view to the inherited load-more setup;
        // loadMore below is the overridden callback.
        initLoadMoreView(mCommentListView, (ExScrollView) findViewById(R.id.scrollview));
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic id is sent under the key "tid" with type "1".
                doCollect(mPost.tpid);
            }
        });

        mTagView = findViewById(R.id.tagview);
        // The tag area is always hidden on this screen.
        mTagView.setVisibility(View.GONE);
    }
    /**
     * Asks for confirmation before deleting. The list position is fixed when the dialog opens and
     * is passed to deleteReply on OK.
     */
    private void showConformDialog(final int pos)
    {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(R.string.dialog_delete_reply)
                .positiveText(R.string.dialog_ok)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .negativeText(R.string.dialog_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        deleteReply(pos);
                    }
                })
                .show();
    }
    private void doCollect(String pid)
    {
        HashMap<String,String> params=NetUtils.getVersionedParams();
        params.put("tid",pid);
        params.put("type", "1");
        // Whatever the response says, its msg is shown as a toast; a failure shows nothing.
        ApiPost.cllectPostTask.collect(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                showShortToast(baseResponse.msg);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void deleteReply(final int pos)
    {
        HashMap<String,String> params=NetUtils.getVersionedParams();
        // Uses the rid of the reply at the captured position.
        params.put("rid",mCommentAdapter.getItem(pos).rid);
        ApiReply.deleteReplyTask.deleteReply(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                // On success the row is removed locally by position, without fetching the list
                // again.
                mCommentAdapter.removeItem(pos);

            }

            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    /**
     * 初始化更多按钮
     */
    private void initMoreActionBtn()
    {
       // INVISIBLE rather than GONE keeps the settings icon's space in the toolbar layout.
       findViewById(R.id.imageview_settings).setVisibility(View.INVISIBLE);
    }

    private void initImageListView()
    {
        mImageListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // The viewer gets every picture URL of the topic and the tapped index, so it can
                // open at that picture.
                bundle.putStringArray("images", NetUtils.getStringArray(mPost.pics));
                bundle.putInt("position",position);
                turnToActivity(ItemImageViewrAcitivty.class, bundle);
            }
        });
    }

    /**
     * 初始化点赞按钮
     */
    private void initPraiseBtn()
    {
        setPraise(mPost);
        // The listener goes on the parent layout of the praise text, so the icon and the label
        // form one tap target.
        View layout = (View) findViewById(R.id.textview_praise).getParent();
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPraise(mPost);
            }
        });
    }

    /**
     * 设置点赞按钮状态
     */
    private void setPraise(Topics post)
    {
        // Both branches write mPost.lnt into the label; the state chosen by getPraiseState only
        // decides which icon and which format string are used.
        if (getPraiseState(post))
        {
            ((ImageView) findViewById(R.id.imageview_praise)).setImageResource(R.drawable.icon_praise_on);
            ((TextView) findViewById(R.id.textview_praise)).setText(
                    String.format(getString(R.string.icon_praise_on_details), post.lnt));
        } else
        {
            ((ImageView) findViewById(R.id.imageview_praise)).setImageResource(R.drawable.icon_praise);
            ((TextView) findViewById(R.id.textview_praise)).setText(
                    String.format(getString(R.string.icon_praise_details), post.lnt));
        }
    }

    /**
     *  点赞操作
     */
    private void doPraise(final Topics post)
    {
        HashMap<String,String > params=NetUtils.getVersionedParams();
        // Sends the topic id under "tpid" with type "1".
        params.put("tpid",post.tpid);
        params.put("type","1");
        ApiTopic.praiseTask.priase(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // Code 0 counts as success. lnt must be a decimal integer string: it is bumped
                // locally (for example "12" becomes "13"), the button is redrawn, and the likers
                // and then the comments are fetched again. Integer.valueOf throws
                // NumberFormatException on anything else.
                if(baseResponse!= null&&baseResponse.code == 0)
                {
                    post.lnt = String.valueOf(Integer.valueOf(post.lnt) + 1);
                    setPraise(post);
                    getLikedList();
                }
                else
                {
                    showShortToast(baseResponse.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    private int getPraiseCount(Post post)
    {
        // Looks up the local action row for this post id in the "fans" database; the first match's
        // praise count is used, and 0 when no row exists.
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> joes = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(post.pid)).list();
        if (joes.size() != 0)
            return joes.get(0).getPraise_count();
        else
            return 0;
    }

    private void putPraisesTolocal(Topics post)
    {
        // Builds a praised record whose count is one above lnt, keyed by the topic id parsed as an
        // integer.
        PostActions actions = new PostActions();
        actions.setPid(Integer.valueOf(post.tpid));
        actions.setPraised(true);
        actions.setPraise_count(Integer.valueOf(post.lnt) + 1);
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        PostActionsDao postActionsDao = daoSession.getPostActionsDao();
        List<PostActions> dataAction = postActionsDao.queryBuilder().where(PostActionsDao.Properties.Pid.eq(post.tpid)).list();
        // When a row already exists, its apply count and applied flag are copied into the new
        // record so those fields are kept.
        if (dataAction.size() != 0)
        {
            actions.setApply_count(dataAction.get(0).getApply_count());
            actions.setApplyed(dataAction.get(0).getApplyed());
            postActionsDao.delete(dataAction.get(0));
            postActionsDao.update(actions);
        } else
        {
            postActionsDao.insert(actions);
        }

    }

    private boolean getPraiseState(Topics post)
    {
            return false;
    }


    /**
     * 初始化评论按钮点击事件
     */
    private void initCommentBtn()
    {
        // The comment editor gets the topic id under "pid" and type 1, and reports back through
        // onActivityResult with REQUEST_CODE_COMMET.
        View layout = (View) findViewById(R.id.textview_comment).getParent();
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("pid", mPost.tpid);
                bundle.putInt("type", 1);
                turnToActivity(EditTextActivity.class, bundle, REQUEST_CODE_COMMET);
            }
        });
    }

    /**
     * 获取赞过列表
     */
    private void getLikedList()
    {
        HashMap<String,String> params=NetUtils.getVersionedParams();
        params.put("tpid",mPost.tpid);
        ApiTopic.getLikeListTask.getLikeList(NetUtils.getLoginedSignedMap(params), new Callback<LikeListResponse>()
        {
            @Override
            public void success(LikeListResponse listResponse, Response response)
            {
                // A null body hides the whole likers section. Either way a successful response
                // goes on to fetch the comments, so comments never load when this request fails.
                if (listResponse != null && listResponse.res != null)
                {
                    updateLikeList(listResponse.res);
                }
                else
                    {
                        findViewById(R.id.layout_like).setVisibility(View.GONE);
                }
                getCommentList();
            }
            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    private void updateLikeList(Like[] array)
    {
        // Each response builds a fresh adapter over the returned array and replaces the old one.
        mLikeListAdapter=new RecycleViewLikeAdapter(TopicActivity.this, Arrays.asList(array));
        mLikeListAdapter.seAvatarClcik(new RecycleViewLikeAdapter.OnAvatarClickLisenter()
        {
            @Override
            public void onAvatarClick(String id)
            {
                // Tapping your own avatar opens MySpaceActivity; any other avatar opens
                // UserSpaceActivty with that uid.
                if(id.equals(AccountHelper.getInstance().getUser().uid))
                {
                    turnToActivity(MySpaceActivity.class,null);
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid",id);
                    turnToActivity(UserSpaceActivty.class,bundle);
                }
            }
        });
        mLikeListView.setAdapter(mLikeListAdapter);

    }

    /**
     * 获取评论列表
     */
    private void getCommentList()
    {
        HashMap<String,String> param=NetUtils.getVersionedParams();
        // The first page asks for 5 replies with minid 0; loadMore later sends the last loaded rid
        // instead.
        param.put("ps","5");
        param.put("minid","0");
        param.put("tpid",mPost.tpid);
        ApiTopic.replyListTask.getReplyList(NetUtils.getLoginedSignedMap(param), new Callback<ReplyResponse>()
        {
            @Override
            public void success(ReplyResponse listResponse, Response response)
            {
                if (listResponse != null && listResponse.res != null)
                {
                    // The adapter is rebuilt before updateActionInfo runs, so the header refresh
                    // sees the new comment list.
                    updateComment(listResponse.res);
                    updateActionInfo();
                }

            }

            @Override
            public void failure(RetrofitError error)
            {

            }
        });
    }

    private void updateComment(ReplyResponse.ReplyArray array)
    {
        // Replaces the whole comment adapter, which drops any pages that loadMore had appended.
        mCommentAdapter=new CommentAdapter(TopicActivity.this, Arrays.asList(array.replies));
        mCommentListView.setAdapter(mCommentAdapter);
        ((ScrollView) findViewById(R.id.scrollview)).pageScroll(View.FOCUS_UP);
        mCommentAdapter.seAvatarClcik(new CommentAdapter.OnAvatarClickLisenter()
        {
            @Override
            public void onAvatarClick(String id)
            {
                // Same avatar routing as the likers row: your own uid opens MySpaceActivity, any
                // other opens UserSpaceActivty.
                if(id.equals(AccountHelper.getInstance().getUser().uid))
                {
                    turnToActivity(MySpaceActivity.class,null);
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid",String.valueOf(id));
                    turnToActivity(UserSpaceActivty.class,bundle);
                }

            }
        });
    }

    /**
     *  加载更多的评论
     */
    @Override
    public void loadMore() {


        // Paging needs a loaded adapter with a last item. For example, if the last shown reply has
        // rid "120", the next request asks for 5 replies with minid 120.
        if (mCommentAdapter != null && mCommentAdapter.getLastItem() != null) {

            mLoadMoreTextView.setText(R.string.loading_data);
            // The loading flag is set before the request and cleared only when a non-empty page
            // arrives or the request fails.
            setIsLoadingMore(true);
            HashMap<String,String> param=NetUtils.getVersionedParams();
            param.put("ps","5");
            param.put("minid",mCommentAdapter.getLastItem().rid);
            param.put("tpid",mPost.tpid);
            ApiTopic.replyListTask.getReplyList(NetUtils.getLoginedSignedMap(param), new Callback<ReplyResponse>()
            {
                @Override
                public void success(ReplyResponse listResponse, Response response)
                {
                    if (listResponse != null && listResponse.res != null) {

                        // An empty page, like a null body, shows the no-more-data text and leaves
                        // the loading flag set.
                        if(0 == listResponse.res.replies.length )
                        {
                            mLoadMoreTextView.setText(R.string.no_more_data);
                        }
                        else
                        {
                            loadMoreComment(listResponse.res);
                            setIsLoadingMore(false);
                        }
                    } else {
                       mLoadMoreTextView.setText(R.string.no_more_data);
                    }

                }

                @Override
                public void failure(RetrofitError error)
                {
                    // Clearing the flag on failure lets a later scroll try again; the label keeps
                    // the loading text.
                    setIsLoadingMore(false);
                }
            });
        }
    }

    private void loadMoreComment(ReplyResponse.ReplyArray array)
    {
        // Appends the new page to the current adapter instead of replacing it.
        mCommentAdapter.addMore(Arrays.asList(array.replies));
    }

    /**
     * 更新评论和点赞列表信息
     */
    private void updateActionInfo()
    {
        int like=mLikeListAdapter==null?0:mLikeListAdapter.getItemCount();
        int comment=mCommentAdapter==null?0:mCommentAdapter.getCount();

        ((TextView) findViewById(R.id.textview_comment_count)).setText(
                String.format(getString(R.string.comment_list_title), mPost.rnt));
    }

    /**
     * 设置关注按钮状态
     */
    private void setFollowBtn()
    {
        // Follow state is read from the local follows table, not from the server.
        boolean follow = getFollowState(mPost);
        // On the user's own topic the follow control is hidden, using INVISIBLE so it keeps its
        // space.
        if(mPost.uid.equals(AccountHelper.getInstance().getUser().uid))
        {
            findViewById(R.id.layout_action_follow).setVisibility(View.INVISIBLE);
        }
        else
        {
            findViewById(R.id.layout_action_follow).setVisibility(View.VISIBLE);

        // Each call rewires the click listener, so after a successful follow or unfollow the same
        // control switches between the two actions.
        if (follow)
        {
            findViewById(R.id.imageview_follow).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.textview_follow)).setText(R.string.textview_unfollow);
            findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    doUnFollow(mPost);
                }
            });
        } else
        {
            findViewById(R.id.imageview_follow).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textview_follow)).setText(R.string.follow_him);
            findViewById(R.id.layout_action_follow).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    doFollow(mPost);
                }
            });

        }
        }
    }

    /**
     * 取消关注操作
     */
    private void doUnFollow(final Topics post)
    {
        HashMap<String,String> params=NetUtils.getVersionedParams();
        // The author's uid is sent under the key "id".
        params.put("id",post.uid);
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                // Success is judged by code 0, as in doFollow.
                if (baseResponse != null && baseResponse.code==0)
                {
                    // The local table is changed before setFollowBtn re-reads it, so the button
                    // flips at once.
                    putFollowsTolocal(false, post);
                    setFollowBtn();
                    showShortToast(getString(R.string.unfollow_sucees));
                }
                else
                {
                    showShortToast(getString(R.string.follow_failed));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                showShortToast(getString(R.string.unfollow_failed));

            }
        });
    }
    private void doFollow(final Topics post)
    {
        HashMap<String,String> params=NetUtils.getVersionedParams();
        params.put("id",post.uid);
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                if (baseResponse != null && baseResponse.code==0)
                {
                    // Inserts the local row before redrawing, which makes getFollowState report
                    // true.
                    putFollowsTolocal(true, post);
                    setFollowBtn();
                    showShortToast(getString(R.string.follow_sucees));
                }
                else
                {
                    showShortToast(getString(R.string.follow_failed));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                showShortToast(getString(R.string.follow_failed));
            }
        });
    }

    /**
     * 获取关注状态
     */

    private boolean getFollowState(Topics post)
    {
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        FollowsDao followsDao = daoSession.getFollowsDao();
        // Any row with the author's uid counts as following, so a duplicate row still reads as
        // followed.
        List<Follows> joes = followsDao.queryBuilder().where(FollowsDao.Properties.Uid.eq(post.uid)).list();
        return joes.size() > 0 ? true : false;
    }

    private void putFollowsTolocal(final boolean isFollow, final Topics post)
    {
        // A follow stores the author's avatar, uid and name.
        Follows follows = new Follows();
        follows.setAvt(post.avt);
        follows.setUid(post.uid);
        follows.setUn(post.un);
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        FollowsDao fansDao = daoSession.getFollowsDao();
        // Following inserts a new row every time. Unfollowing deletes every row with that uid, so
        // duplicate rows are cleared together.
        if (isFollow)
            fansDao.insert(follows);
        else
            fansDao.queryBuilder().where(FollowsDao.Properties.Uid.eq(post.uid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 初始化帖子卡片
     */
    private void initPostView()
    {
        mUserName = findViewById(R.id.textview_username);
        mPublishTime = findViewById(R.id.textview_publish_time);
        mPublishLoc = findViewById(R.id.textview_addr);
        mAvatar = findViewById(R.id.imageview_avatar);
        mImageListView = findViewById(R.id.listview_imagelist);
        mContent = findViewById(R.id.textview_content);
        mPraise = findViewById(R.id.textview_praise);
        mCollect= findViewById(R.id.textview_collect);
        mComment = findViewById(R.id.textview_comment);
        // Must run after the fields above are assigned, because putDataToView writes into them.
        putDataToView(mPost);
    }

    private void putDataToView(Topics post)
    {
        mUserName.setText(post.un);
        mContent.setText(post.ctt);
        // The raw tm value is formatted by TimeUtils before display.
        mPublishTime.setText(TimeUtils.getTimeFormatTimestap(post.tm));
        mPublishLoc.setText(post.addr);
        // A null or empty body hides the content view so it leaves no blank gap.
        if (post.ctt == null || post.ctt.equals(""))
        {
            mContent.setVisibility(View.GONE);
        }
        // The picture field is turned into a string array by NetUtils and shown as a vertical
        // image list.
        mImageListView.setAdapter(new ImageListAdapter(this, Arrays.asList(NetUtils.getStringArray(post.pics))));

        // The praise label always uses the not-praised format here; initPraiseBtn then redraws it
        // through setPraise.
        mPraise.setText(String.format(getString(R.string.icon_praise_details), post.lnt));
        // The collect button reuses the share format string with an empty argument.
        mCollect.setText(String.format(getString(R.string.icon_share), ""));
        mComment.setText(String.format(getString(R.string.icon_comment_details), post.rnt));
        String avtUrl = ImageUrlUtils.getUrl(post.avt);
        // dontAnimate shows the avatar without Glide's default fade-in.
        Glide.with(this).load(avtUrl).dontAnimate().into(mAvatar);
    }

    private void initBackBtn()
    {
        mBackBtn = findViewById(R.id.imageview_back);
        mBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back simply finishes this screen and returns nothing to the caller.
                finish();
            }
        });
    }
}
