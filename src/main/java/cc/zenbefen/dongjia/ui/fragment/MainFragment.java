/*
 * Shows a home feed of banners in a grid header above a list of posts. Both are first filled from
 * the local "fans" greenDAO database, then refreshed from the server. sync sends MD5 digests of
 * the feed and banner ids it already holds; the reply's banners replace the banner cache, and its
 * feed ids drive a second request for the posts, which replace the post table and the adapter.
 * loadMore fetches the next page of feed ids and appends those posts to the adapter and database.
 * Row buttons share one listener that calls the API and, on success, updates the database and
 * redraws the list.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.adapter.HomeBannerAdapter;
import cc.zenbefen.dongjia.adapter.PostListsAdapter;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.chat.ChatActivity;
import cc.zenbefen.dongjia.chat.ChatSDKUtil;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.Banner;
import cc.zenbefen.dongjia.database.greendao.BannerDao;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Post;
import cc.zenbefen.dongjia.database.greendao.PostDao;
import cc.zenbefen.dongjia.eventbus.RefreshHomeEvent;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.FeedIdsResponse;
import cc.zenbefen.dongjia.network.response.HomeRefreshResponse;
import cc.zenbefen.dongjia.network.response.PostListResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.ui.activity.PostSetsActivity;
import cc.zenbefen.dongjia.ui.activity.RichPageActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.ui.activity.WebActivity;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import garbebex.utils.Md5;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 主Fragment： 显示最新的Post信息
 *
 */
public class MainFragment extends BaseFragment {

    /**
     * Banner type codes, compared against Integer.valueOf(banner.getType()) in the banner click
     * handler; a type matching none of them does nothing.
     */
    private static final int TYPE_POST = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_PGC = 3;
    private static final int TYPE_RECOMMEND = 4;
    private static final int TYPE_H5 = 5;
    private static final int TYPE_WEB = 6;

    /**
     * Passed to updatePostList(int[], int): refresh replaces the cached posts and the adapter,
     * while load-more appends to both.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;



    /**
     * Grid positions in the share dialog that collect or report the post instead of sharing it;
     * positions 0 to 4 go to doShare.
     */
    private static final int INDEX_COLLECT = 5;
    private static final int INDEX_REPORT = 6;


    private PostListsAdapter mPostListAdapter;


    private int mTop, mBottom;
    private View mFloatButton;
    private long mLastFeedId;
    /**
     * Feed ids from the last refresh that had a non-empty feed list. Null before that, so the
     * first sync sends an empty digest. getMd5String sorts this array in place.
     */
    private int[] mFeedIds;
    /**
     * Banner ids from the last refresh with a non-null banner list, used for the "banner" digest
     * in the same way as mFeedIds.
     */
    private int[] mBannerIds;
    /**
     * Last requested feed page. sync resets it to 1 and loadMore pre-increments it, so the first
     * load-more asks for page 2; a failed request rolls it back.
     */
    private int mPageCount;

    //动画插值器
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * 5 * 60 * 1000 = 300000 ms: a locally stored post newer than this is added to a freshly
     * refreshed list.
     */
    private static final long APPEND_DURTION = 5*60*1000;
    /**
     * Request code for PostActivity, opened by a row tap or the comment button; onActivityResult
     * checks it to decide whether to resync.
     */
    private static final int REQUEST_POST_ACTIVITY = 100;

    private GridView mBannerGridView;
    private ListView mPostListView;
    private HomeBannerAdapter mBannerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in mView and reused when the fragment's view is recreated.
        // Only the first creation builds the views, shows cached data and syncs.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_main, null);
            initView();

            // Must run after initView, because it sets adapters on the list and grid that initView
            // creates.
            loadFromLocal();

            sync();

        } else {
            // A reused view may still be attached to its previous container, and a view can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }

            // On reuse, the feed is only refreshed when MainActivity reports new content.
            if(((MainActivity)getActivity()).getIsNew()){
                sync();
            }
            
        }


        return mView;
    }

    /**
     * Fills both adapters from the cached tables so the screen has content before any network
     * reply arrives. onResume notifies the adapter created here.
     */
    private void loadFromLocal() {
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        PostDao postDao = daoSession.getPostDao();
        List<Post> posts = postDao.loadAll();

        mPostListAdapter = new PostListsAdapter(getActivity(),posts);
        mPostListView.setAdapter(mPostListAdapter);
        // The row-button listener has to be attached to every new adapter; updatePostListUi
        // repeats this for the adapter it creates.
        mPostListAdapter.setOnViewClickLisenter(lisenter);

        BannerDao bannerDao = daoSession.getBannerDao();
        List<Banner> banners = bannerDao.loadAll();
        mBannerAdapter = new HomeBannerAdapter(getActivity(),banners);
        mBannerGridView.setAdapter(mBannerAdapter);
    }

    @Override
    public void onResume() {
        // Redraws rows on return, since praise and follow actions taken elsewhere may have changed
        // what the adapter shows.
        mPostListAdapter.notifyDataSetChanged();
        if(!EventBus.getDefault().isRegistered(this)){
            // registerSticky delivers a RefreshHomeEvent that was posted as sticky while the
            // fragment was paused, which triggers sync. The isRegistered check matters because
            // EventBus rejects registering the same subscriber twice.
            EventBus.getDefault().registerSticky(this);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so a paused fragment receives no events
        // directly.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * EventBus finds this method by its name and parameter type, so renaming it stops the refresh
     * events from arriving.
     */
    public void onEvent(RefreshHomeEvent obj){
        sync();
    }


    private void initView() {
        // The banner grid is inflated as a separate layout and added as a non-selectable header of
        // the post list.
        View head = getActivity().getLayoutInflater().inflate(R.layout.layout_gridview_banner, null);
        mBannerGridView = head.findViewById(R.id.gridview_banner);
        mBannerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Banner banner = mBannerAdapter.getItem(position);
                switch (Integer.valueOf(banner.getType())){
                    case TYPE_POST:
                        Bundle b = new Bundle();
                        b.putString("pid",banner.getAddr());
                        turnToActivity(PostActivity.class,b);
                        break;

                    case TYPE_USER:
                        // A banner that points at the logged-in user's own uid opens their own
                        // space instead of another user's space.
                        if(banner.getAddr().equals(AccountHelper.getInstance().getUser().uid)){
                            turnToActivity(MySpaceActivity.class,null);
                         }else{

                            Bundle bundle = new Bundle();
                            bundle.putString("uid",banner.getAddr());
                            turnToActivity(UserSpaceActivty.class,bundle);
                        }
                        break;

                    case TYPE_PGC:
                        String pgcId = banner.getAddr();
                        Bundle b3 = new Bundle();
                        b3.putString("pgc_id",pgcId);
                        turnToActivity(RichPageActivity.class,b3);
                        break;

                    case TYPE_RECOMMEND:
                        Bundle b4 = new Bundle();
                        b4.putString("tpid",banner.getAddr());
                        turnToActivity(PostSetsActivity.class,b4);
                        break;

                    // H5 and web banners both open WebActivity, with the banner address as "URL".
                    case TYPE_H5:
                        Bundle b5 = new Bundle();
                        b5.putString("URL",banner.getAddr());
                        turnToActivity(WebActivity.class,b5);
                        break;

                    case TYPE_WEB:
                        Bundle b6 = new Bundle();
                        b6.putString("URL",banner.getAddr());
                        turnToActivity(WebActivity.class,b6);
                        break;

                }

            }
        });
        mPostListView = mView.findViewById(R.id.post_list);
        //添加gridview headview
        mPostListView.addHeaderView(head, null, false);
        // The header occupies ListView position 0, so every row position is one ahead of its
        // adapter index.
        mPostListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the first post gives position 1, which maps to adapter item 0.
                Post post = mPostListAdapter.getItem(position-1);
                Intent intent = new Intent(getActivity(),PostActivity.class);
                intent.putExtra("pid",post.getPid());
                // Started for a result so that onActivityResult can resync when PostActivity
                // returns RESULT_OK.
                startActivityForResult(intent,REQUEST_POST_ACTIVITY);
            }
        });

        initRefresh();
        initLoadMoreView(mPostListView);
        initFloatBtn();



        mView.findViewById(R.id.btn_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the header, position 0, with the top flush against the list's
                // edge.
                mPostListView.smoothScrollToPositionFromTop(0,0);
            }
        });

    }

    private void initFloatBtn() {
        mFloatButton = mView.findViewById(R.id.btn_top);

    }



    @Override
    public void sync() {
        ((MainActivity) getActivity()).dismissHomeBadge();
        setIsLoadingMore(false);
        mPageCount = 1;

        HashMap<String,String> params = NetUtils.getVersionedParams();
        // getMd5String sorts mFeedIds and mBannerIds in place while it builds these digests.
        params.put("feeds", getMd5String(mFeedIds));
        params.put("banner",getMd5String(mBannerIds));

        ApiPost.refreshHomePageTask.refreshHome(NetUtils.getLoginedSignedMap(params), new Callback<HomeRefreshResponse>() {
            @Override
            public void success(HomeRefreshResponse homeRefreshResponse, Response response) {

                mRefreshlayout.refreshComplete();

                if(homeRefreshResponse.res != null){
                    updateUI(homeRefreshResponse.res);
                }


            }

            @Override
            public void failure(RetrofitError error) {
                mRefreshlayout.refreshComplete();
            }
        });

    }

    /**
     * 根据请求结果刷新数据库
     */
    private void refreshDataBase(List<Post> posts) {
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        PostDao postDao = daoSession.getPostDao();
        postDao.deleteAll();
        postDao.insertInTx(posts);
    }


    /**
     * Banners are updated first; the feed ids then start a second request, so posts reach the
     * screen later than the banners.
     */
    private void updateUI(HomeRefreshResponse.HomeData res) {
        List<Banner> bannerlist = res.banner;
        List<HomeRefreshResponse.Feed> feeds = res.getFeeds();

        //更新banner
        updateBanner(bannerlist);

        //更新feed列表

        updatePostList(feeds);
    }

    /**
     * A null or empty feed list leaves mFeedIds, the cached posts and the stored digest unchanged.
     */
    private void updatePostList(List<HomeRefreshResponse.Feed> feeds) {
        if(feeds != null && feeds.size()> 0){
            mFeedIds = new int[feeds.size()];
            for(int i = 0; i < feeds.size();i++){
                int id = Integer.valueOf(feeds.get(i).id);
                mFeedIds[i] = id;
            }
            // NetUtils.getIdArray reads the ids here in server order while the request is built.
            // The getMd5String call on the next line sorts the same array only afterwards.
            updatePostList(mFeedIds,MODE_REFRESH);
            // Example: feed ids "12" and "7" give mFeedIds [12, 7]. The pids request uses that
            // order; the array is then sorted to [7, 12] and the digest of "7,12" is stored as
            // feeds_md5.
            ZenbeFenApplication.mPrefrence.edit().putString("feeds_md5",getMd5String(mFeedIds)).commit();
        }
    }

    @Override
    public void loadMore() {


        mLoadMoreTextView.setText(R.string.loading_data);
        setIsLoadingMore(true);


        HashMap<String,String> params = NetUtils.getVersionedParams();

        params.put("page", String.valueOf(++mPageCount));

        ApiPost.loadMoreFeedsTask.loadMoreFeeds(NetUtils.getLoginedSignedMap(params),new Callback<FeedIdsResponse>() {
            @Override
            public void success(FeedIdsResponse feedIdsResponse, Response response) {
                // A null response or null res shows the no-more-data text. An empty list fetches
                // nothing but still clears the loading flag.
                if(feedIdsResponse == null || feedIdsResponse.res == null){
                    mLoadMoreTextView.setText(R.string.no_more_data);
                }else{
                    if(feedIdsResponse.res.size() != 0){
                        int [] feedIds = new int[feedIdsResponse.res.size()];
                        for(int i =0; i < feedIdsResponse.res.size();i++){
                            int id = Integer.valueOf(feedIdsResponse.res.get(i).id);
                            feedIds [i] = id;
                        }
                        updatePostList(feedIds,MODE_LOADMORE);

                    }
                    setIsLoadingMore(false);
                }



            }

            @Override
            public void failure(RetrofitError error) {
                // Undoes the pre-increment, so the next attempt asks for the same page again.
                mPageCount--;
                setIsLoadingMore(false);
            }
        });



    }

    /**
     *
     * @param mode -->MODE_REFRESH ：刷新模式
     *               MODE_LOADMORE：加载更多模式
     */
    private void updatePostList(int [] mFeedIds,final int mode) {


        HashMap<String,String> params = NetUtils.getVersionedParams();
        params.put("pids", NetUtils.getIdArray(mFeedIds));
        ApiPost.getPostListTask.getPostList(NetUtils.getLoginedSignedMap(params), new Callback<PostListResponse>() {
            @Override
            public void success(PostListResponse postListResponse, Response response) {
                if(postListResponse == null || postListResponse.res == null){
                    showShortToast(getString(R.string.no_more_data));
                }else{
                    if(mode == MODE_REFRESH){


                        // The database is replaced before the adapter so that the rows shown match
                        // the cached table that the praise helpers read.
                        refreshDataBase(postListResponse.getPosts());
                        updatePostListUi(postListResponse.getPosts());
                    }else{
                        insertToDB(postListResponse.getPosts());
                        loadMoreToUi(postListResponse.getPosts());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mRefreshlayout.refreshComplete();
            }
        });
    }

    /**
     * insertOrReplace overwrites posts already cached under the same key instead of inserting them
     * twice.
     */
    private void insertToDB(List<Post> posts) {
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        PostDao postDao = daoSession.getPostDao();
        postDao.insertOrReplaceInTx(posts);
        postDao.getDatabase().close();
    }

    private void loadMoreToUi(List<Post> res) {
        mPostListAdapter.loadMore(res);
    }

    /**
     * Builds a new adapter instead of changing the old one. The listener and the appended local
     * post must both be applied to this new adapter.
     */
    private void updatePostListUi(List<Post> res) {


        mPostListAdapter = new PostListsAdapter(getActivity(),res);
        mPostListView.setAdapter(mPostListAdapter);
        appendItem();
        mPostListAdapter.setOnViewClickLisenter(lisenter);

    }

    /**
     * 当存在发帖成功并且发帖时间的差距小于5分钟，则将此帖add到首页
     */
    private void appendItem() {

        // A post saved as JSON under "post" in the app preferences. The empty default means none
        // is stored, and the check skips parsing.
        String json = ZenbeFenApplication.mPrefrence.getString("post","");
        if(!json.equals("")){

            Gson gson = new Gson();
            Post post = gson.fromJson(json,Post.class);
            // tm is in seconds, so it is scaled to milliseconds. Example: a post made 120 s ago
            // gives 120000 < 300000 and is added; one made 400 s ago gives 400000 and is not.
            Long starttime = Long.valueOf(post.getTm())*1000;
            Long currenttime = System.currentTimeMillis();
            if(post != null && (currenttime-starttime < APPEND_DURTION)){
                mPostListAdapter.addItem(post);
            }
        }
    }

    /**
     * 给 帖子点赞
     */
    private void doPraise(final View v, final String pid) {

        // The clicked view stays unclickable until the request finishes, which blocks repeated
        // taps from sending duplicate praise requests.
        v.setClickable(false);

        HashMap<String,String> params = NetUtils.getVersionedParams();

        params.put("tid",pid);
        // The same tid and type "1" parameters are sent by the praise, unpraise, collect and
        // report requests.
        params.put("type","1");



        ApiPost.priaseTask.priase(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {

                ((View) v.findViewById(R.id.textview_praise).getParent()).setClickable(true);

                // A code of -203 is treated exactly like 0: the local praise count is incremented
                // and the post is marked praised. Any other code reaches the toast branch; a null
                // response shows nothing.
                if(baseResponse != null &&
                    (baseResponse.code == 0 ||
                    baseResponse.code == -203)){

                    // Updates the cached row, then redraws so the list picks up the new count and
                    // praised state.
                    putPraisedToDB(pid);
                    mPostListAdapter.notifyDataSetChanged();


                }else if(baseResponse != null){
                    showShortToast(baseResponse.msg);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                v.setClickable(true);
            }
        });

    }

    /**
     * 给帖子取消点赞
     */
    private void doUnPraise(final View v,final String pid) {
        // Unlike doPraise, only code 0 counts as success here. Any other code re-enables the
        // button and changes nothing, without a toast.
        v.setClickable(false);

        HashMap<String,String> params = NetUtils.getVersionedParams();

        params.put("tid",pid);
        params.put("type","1");

        ApiPost.unPriaseTask.unPriase(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {

                v.setClickable(true);

                if(baseResponse != null &&
                        baseResponse.code == 0){


                    putUnPraisedToDB(pid);
                    mPostListAdapter.notifyDataSetChanged();


                }

            }

            @Override
            public void failure(RetrofitError error) {
                v.setClickable(true);
            }
        });
    }

    /**
     *  给pid的帖子点赞+1操作
     */
    private void putPraisedToDB(String pid){
        // Loads the cached post by pid and writes it back with the praise count raised by one. The
        // count lnt is stored as a string, for example "7" becomes "8".
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        PostDao postDao = daoSession.getPostDao();
        Post post = postDao.load(pid);
        post.setLnt(String.valueOf(Integer.valueOf(post.getLnt())+1));
        post.setIsPraised(true);
        postDao.insertOrReplace(post);
    }

    /**
     * 取消上述pid点赞操作
     */
    private void putUnPraisedToDB(String pid) {
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        PostDao postDao = daoSession.getPostDao();
        Post post = postDao.load(pid);
        // Mirrors putPraisedToDB: "8" becomes "7", and the praised flag is cleared.
        post.setLnt(String.valueOf(Integer.valueOf(post.getLnt())-1));
        post.setIsPraised(false);
        postDao.insertOrReplace(post);
    }


    /**
     * 分享界面
     */
    private void showShareDialog(final Post post) {
        // Bottom sheet with a four-column grid of share targets from ShareAdapter. Clicks on the
        // dialog's non-item views dismiss it, while item clicks are dispatched by grid index.
        DialogPlus dialog_share = DialogPlus.newDialog(getActivity())
                .setContentHolder(new GridHolder(4))
                .setAdapter(new ShareAdapter(getActivity()))
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {

                        if(i == INDEX_COLLECT){
                            doCollect(post.getPid());
                        }else if(i == INDEX_REPORT){
                            doReport(post.getPid());
                        }else{
                            doShare(i,post);
                        }
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create();
        dialog_share.show();
    }


    /**
     * 收藏帖子
     */
    private void doCollect(String pid){
        HashMap<String,String> params = NetUtils.getVersionedParams();

        params.put("tid",pid);
        params.put("type","1");

        ApiPost.cllectPostTask.collect(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // Collect and report both show the server's message text as a toast, whatever the
                // result code.
                showShortToast(baseResponse.msg);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * 举报帖子
     */
    private void doReport(String pid) {

        HashMap<String,String> params = NetUtils.getVersionedParams();

        params.put("tid",pid);
        params.put("type","1");

        ApiPost.reportPostTask.report(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                showShortToast(baseResponse.msg);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Shares the post's text as both title and body, with an image URL built from the first entry
     * of its pics. Indexes 0 to 4 pick WeChat, WeChat Moments, QQ, Sina Weibo and Qzone; any other
     * index shares nothing.
     */
    private void doShare(int i, Post post) {
        UMSocialService mController = ((BaseActivity)getActivity()).getControl();
        ShareContent shareContent = new ShareContent(post.getCtt(),post.getCtt(),"http://file.cdn.example/"+ NetUtils.getStringArray(post.getPics())[0],post.getPid());
        // The social platforms are registered on the controller before SharePost is called.
        ShareUtils.addSocialSDK(getActivity(),mController);

        if(i == 0){
            ShareUtils.SharePost(getActivity(),mController, SHARE_MEDIA.WEIXIN,shareContent);
        }else if(i == 1){
            ShareUtils.SharePost(getActivity(),mController, SHARE_MEDIA.WEIXIN_CIRCLE,shareContent);
        }else if(i == 2){
            ShareUtils.SharePost(getActivity(),mController, SHARE_MEDIA.QQ,shareContent);
        }else if(i == 3){
            ShareUtils.SharePost(getActivity(),mController, SHARE_MEDIA.SINA,shareContent);
        }else if(i == 4){
            ShareUtils.SharePost(getActivity(),mController, SHARE_MEDIA.QZONE,shareContent);
        }

    }

    /**
     * 关注 某人， 并记录到本地数据库
     */
    private void doFollow(final View v,final String uid) {

        // Any reply other than code 0 shows the failure toast and redraws the rows. Code 0 records
        // the uid in the FollowIds table first, so the redraw can show the followed state.
        v.setClickable(false);

        HashMap<String,String> params = NetUtils.getVersionedParams();
        params.put("id",uid);
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {


                v.setClickable(true);
                if(baseResponse == null || baseResponse.code != 0){
                    showShortToast(getString(R.string.follow_failed));
                    mPostListAdapter.notifyDataSetChanged();

                }else{
                    addFollowUidToDB(uid);
                    showShortToast(getString(R.string.follow_sucees));
                    mPostListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.follow_failed));
                v.setClickable(true);
            }
        });

    }

    /**
     * 取消关注某个人，并在本地数据库中删除此人
     */
    private void doUnFollow(final View v,final String uid) {
        v.setClickable(false);
        HashMap<String,String> params = NetUtils.getVersionedParams();
        params.put("id",uid);
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {


                v.setClickable(true);
                if(baseResponse == null || baseResponse.code != 0){
                    showShortToast(getString(R.string.unfollow_failed));
                    mPostListAdapter.notifyDataSetChanged();
                }else{
                    deleteFollowUidFromDB(uid);
                    showShortToast(getString(R.string.unfollow_sucees));
                    mPostListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.unfollow_failed));
                v.setClickable(true);
            }
        });
    }

    /**
     * Removes the followed uid, the table key, when an unfollow succeeds.
     */
    private void deleteFollowUidFromDB(String uid) {
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        FollowIdsDao dao = daoSession.getFollowIdsDao();
        dao.deleteByKey(uid);

    }

    private void addFollowUidToDB(String uid) {
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        FollowIdsDao dao = daoSession.getFollowIdsDao();

        dao.insert(new FollowIds(uid));

    }

    /**
     * A null list changes nothing. An empty list resets mBannerIds to length 0, so the next digest
     * is "", but it keeps the banners on screen and in the cache.
     */
    private void updateBanner(List<Banner> bannerlist) {
        if(bannerlist == null){
            return;
        }
        mBannerIds = new int[bannerlist.size()];
        for(int i = 0;i<bannerlist.size();i++){
            // Banner ids arrive as strings and are parsed to ints for the digest.
            int id = Integer.valueOf(bannerlist.get(i).getBid());
            mBannerIds[i] = id;
        }

        if(bannerlist != null && bannerlist.size() > 0){
            mBannerAdapter = new HomeBannerAdapter(getActivity(), bannerlist);
            mBannerGridView.setAdapter(mBannerAdapter);

            putBannerToDb(bannerlist);
        }

    }

    /**
     * 缓存banner list 到本地
     */
    private void putBannerToDb(List<Banner> bannerlist) {
        // Replaces the whole banner table, so loadFromLocal later shows only the latest set.
        DaoSession daoSession = DatabaseManager.getSession(getActivity(),"fans");
        BannerDao bannerDao = daoSession.getBannerDao();
        bannerDao.deleteAll();
        bannerDao.insertInTx(bannerlist);
    }

    /**
     * 把数组按升序排序后用逗号拼接再MD5
     */
    private String getMd5String(int[] ids){

        if(ids == null || ids.length == 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();

        Arrays.sort(ids);

        for(int e : ids){
            sb.append(e).append(",");
        }

        String ori = sb.toString().substring(0,sb.length() -1);

        return Md5.encode(ori);

    }


    /**
     * Handles the row buttons. Positions here are used directly as adapter indexes, unlike the row
     * click handler, which subtracts one for the header.
     */
    private PostListsAdapter.OnViewClickLisener lisenter = new PostListsAdapter.OnViewClickLisener() {
        @Override
        public void onAvatarClicked(View v, int position) {

            Post post = mPostListAdapter.getItem(position);
            if(post.getUid().equals(AccountHelper.getInstance().getUser().uid)){
                turnToActivity(MySpaceActivity.class,null);
            }else{

                Bundle bundle = new Bundle();
                bundle.putString("uid",post.getUid());
                turnToActivity(UserSpaceActivty.class,bundle);
            }

        }

        @Override
        public void onFollowClicked(View v, int position) {
            Post post = mPostListAdapter.getItem(position);
            // Compares references, which matches when the tag was boxed from 1, because boxing
            // reuses cached Integer objects for small values. Tag 1 leads to unfollow; any other
            // tag leads to follow.
            if(v.getTag() == Integer.valueOf(1)){
                doUnFollow(v,post.getUid());
            }else{
                doFollow(v,post.getUid());
            }
        }

        @Override
        public void onPraiseClicked(View v, int position) {

            Post post = mPostListAdapter.getItem(position);
            // The same tag rule chooses between unpraise and praise.
            if(v.getTag() == Integer.valueOf(1)){
                doUnPraise(v,post.getPid());
            }else{
                doPraise(v,post.getPid());
            }
        }

        @Override
        public void onCommentClciked(View v, int position) {
            Post post = mPostListAdapter.getItem(position);
            Bundle bundle  =new Bundle();
            bundle.putString("pid",post.getPid());
            bundle.putBoolean("is_comment",true);
            // Opens the post in comment mode, with the request code so a RESULT_OK return triggers
            // a resync.
            turnToActivity(PostActivity.class, bundle, REQUEST_POST_ACTIVITY);
        }

        @Override
        public void onChatClicked(View v, int position) {
            Post post = mPostListAdapter.getItem(position);
            // Chatting with oneself is refused with a toast. Other users are passed to
            // ChatActivity by their chat-SDK user name, display name and avatar.
            if(post.getUid().equals(AccountHelper.getInstance().getUser().uid)){
                showShortToast(getString(R.string.notice_chat_self));
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("userid", ChatSDKUtil.getSDKUserName(String.valueOf(post.getUid())));
                bundle.putString("username", post.getUn());
                bundle.putString("avatar", post.getAvt());
                turnToActivity(ChatActivity.class, bundle);
            }
        }

        @Override
        public void onShareClicked(View v, int position) {
            Post post = mPostListAdapter.getItem(position);
            showShareDialog(post);
        }
    };



    @Override
    public void dismissGoTopBtn() {
        View v = mView.findViewById(R.id.btn_top);

        ObjectAnimator moveIn = ObjectAnimator.ofFloat(v, "translationY", 0f, 500f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveIn);
        animSet.setInterpolator(mInterpolator);
        animSet.setDuration(1000);
        animSet.start();
    }

    @Override
    public void showGoTopBtn() {
        View v = mView.findViewById(R.id.btn_top);
        // Slides the button back from 500 px to its resting place and makes it visible.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(v, "translationY", 500f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveIn);
        animSet.setDuration(1000);
        animSet.setInterpolator(mInterpolator);
        animSet.start();

        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from PostActivity, whether opened by a row tap or the comment button,
        // refreshes the whole feed.
        if(requestCode == REQUEST_POST_ACTIVITY && resultCode == Activity.RESULT_OK){
            sync();
        }
    }
}
