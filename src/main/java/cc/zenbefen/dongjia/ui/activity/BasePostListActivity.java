/*
 * Shows a pull-to-refresh list of posts for the uid passed in the intent, fetched in two steps.
 * First a page of post ids comes from either the joined or the host endpoint, chosen by the type
 * extra. Then getPostList requests the posts for those ids. Pulling down re-runs sync, and
 * scrolling to the bottom runs loadMore, which sends the last shown pid as maxid and passes the
 * returned ids through getPostList in load-more mode. The isLoadingMore flag is set in loadMore
 * and cleared by the request callbacks, so the scroll listener never starts overlapping loads.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.PostListAdapter;
import cc.zenbefen.dongjia.model.Post;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.PostIdsResponse;
import cc.zenbefen.dongjia.network.response.PostListResponse;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BasePostListActivity extends BaseActivity {
    /**
     * Intent extra keys read in initData: the title and uid are strings and the type is an int.
     */
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_UID = "uid";
    /**
     * Values for the type extra. sync and loadMore test only TYPE_JOINED, so every other value,
     * including the default 0, goes to the host endpoint.
     */
    public static final int TYPE_JOINED = 1;
    public static final int TYPE_HOST = 2;
    public static final int TYPE_OTHERS = 3;
    /**
     * Share service handed to each adapter that updateUI builds.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private ListView mlistview;
    private PostListAdapter mPostList;
    private TextView mTitleTextView;
    private String mTitle;
    private String mUid;
    private int type;
    private PtrFrameLayout mRefreshlayout;
    private View mLoadMoreView;
    private TextView mLoadMoreTextView;
    /**
     * True while a load-more request chain is in flight; the scroll listener starts no new load
     * while it is set.
     */
    private boolean isLoadingMore;
    /**
     * Tells getPostList's callbacks whether to finish the pull indicator or to reset the footer
     * and the load-more flag.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_post);
        // findView must run first, because initData writes to mTitleTextView and sync's callbacks
        // call refreshComplete on mRefreshlayout.
        findView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mTitle = getIntent().getStringExtra(INTENT_KEY_TITLE);
        mUid = getIntent().getStringExtra(INTENT_KEY_UID);
        type = getIntent().getIntExtra(INTENT_KEY_TYPE, 0);
        // Without a uid nothing is requested and the title stays unset.
        if (mUid != null) {
            sync(type);
            mTitleTextView.setText(mTitle);
        }
    }

    private void findView() {
        mlistview = findViewById(R.id.post_list);
        mTitleTextView = findViewById(R.id.base_post_title);
        mRefreshlayout = findViewById(R.id.refresh_layout);

        // A pull-down gesture reloads the first page with the type read from the intent.
        mRefreshlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                sync(type);
            }
        });

        initLoadMoreView();
    }

    private void initLoadMoreView() {
        // The footer shows the loading, empty or no-more-data text that the load-more callbacks
        // set.
        mLoadMoreView = LayoutInflater.from(this).inflate(R.layout.footer_view, null, true);
        mLoadMoreTextView = mLoadMoreView.findViewById(R.id.textview_footer);
        mlistview.addFooterView(mLoadMoreView);
        mlistview.setFooterDividersEnabled(false);

        mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipping row 0 keeps a list that fits on one screen from loading more at once.
                // Example: first 5, visible 7 and total 12 give lastInScreen 12, equal to the
                // total (which counts the footer), so loadMore runs if no load is pending.
                if (firstVisibleItem != 0) {
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    if ((lastInScreen == totalItemCount) && !(isLoadingMore)) {
                        loadMore();
                    }
                }
            }
        });
    }

    /**
     * 获取我参与或者我主持的帖子id
     */
    private void sync(int type) {
        // Sends the uid and ps set to 32 in the versioned parameter map, signed with the login
        // data.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("uid", mUid);
        params.put("ps", "32");

        // Each branch ends the pull indicator itself when the ids call fails or returns no res;
        // otherwise control passes to getPostList in refresh mode.
        if (type == TYPE_JOINED) {
            ApiPost.getJoinedTask.getJoinedPostIds(NetUtils.getLoginedSignedMap(params), new retrofit.Callback<PostIdsResponse>() {
                @Override
                public void success(PostIdsResponse postIdsResponse, Response response) {
                    if (postIdsResponse != null && postIdsResponse.res != null) {
                        getPostList(postIdsResponse.res, MODE_REFRESH);
                    } else {
                        mRefreshlayout.refreshComplete();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mRefreshlayout.refreshComplete();
                }
            });
        } else {
            ApiPost.getHostDateTask.getHostPostIds(NetUtils.getLoginedSignedMap(params), new retrofit.Callback<PostIdsResponse>() {
                @Override
                public void success(PostIdsResponse postIdsResponse, Response response) {
                    if (postIdsResponse != null && postIdsResponse.res != null) {
                        getPostList(postIdsResponse.res, MODE_REFRESH);
                    } else {
                        mRefreshlayout.refreshComplete();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mRefreshlayout.refreshComplete();
                }
            });
        }

    }

    /**
     * Second step for both refresh and load more: NetUtils.getIdArray joins the id array into the
     * pids parameter, and the posts for those ids are requested.
     */
    private void getPostList(int[] uids, final int mode) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("pids", NetUtils.getIdArray(uids));
        ApiPost.getPostListTask.getPostList(NetUtils.getLoginedSignedMap(params), new retrofit.Callback<PostListResponse>() {
            @Override
            public void success(PostListResponse postListResponse, Response response) {
                // In load-more mode the flag is cleared as soon as any response arrives, before
                // the body is checked, so the next scroll to the bottom may try again.
                if (mode == MODE_LOADMORE) {
                    isLoadingMore = false;
                }
                if (postListResponse != null && postListResponse.res != null) {
                    if (mode == MODE_REFRESH) {
                    }
                } else {
                    // A null body or null res counts as no more data.
                    showShortToast(getString(R.string.no_more_data));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, refresh mode ends the pull indicator, while load-more mode clears
                // the flag and the footer text so that scrolling to the bottom retries.
                if (mode == MODE_REFRESH) {
                    mRefreshlayout.refreshComplete();
                } else {
                    isLoadingMore = false;
                    mLoadMoreTextView.setText("");
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // No adapter means no posts are shown, so there is no last pid to page from.
        if (mPostList == null) {
            return;
        }
        // Setting the flag before the request keeps further onScroll calls from sending duplicate
        // requests.
        isLoadingMore = true;
        mLoadMoreTextView.setText(R.string.loading_data);
        // The pid of the adapter's last item is sent as maxid with the uid, so each load pages on
        // from wherever the list currently ends.
        String pid = mPostList.getItem(mPostList.getCount() - 1).pid;

        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("uid", mUid);
        params.put("maxid", pid);
        if (type == TYPE_JOINED) {
            ApiPost.getJoinedTask.getJoinedPostIds(NetUtils.getLoginedSignedMap(params), new retrofit.Callback<PostIdsResponse>() {
                @Override
                public void success(PostIdsResponse postListResponse, Response response) {
                    // The msg of any non-null response is shown as a toast, whether or not it
                    // carries ids.
                    if (postListResponse != null) {
                        showShortToast(postListResponse.msg);
                    }

                    if (postListResponse != null && postListResponse.res != null) {
                        getPostList(postListResponse.res, MODE_LOADMORE);
                        // The flag is cleared only when the posts request for these ids finishes.
                        // If no ids come, the footer shows
                        // no-more-data and the flag stays set, so further scrolling starts no more
                        // loads.
                    } else {
                        mLoadMoreTextView.setText(R.string.no_more_data);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed id request clears the flag and the footer text, so a later scroll
                    // retries.
                    isLoadingMore = false;
                    mLoadMoreTextView.setText("");
                }
            });
        } else {
            // Same flow as the joined branch, using the host endpoint.
            ApiPost.getHostDateTask.getHostPostIds(NetUtils.getLoginedSignedMap(params), new retrofit.Callback<PostIdsResponse>() {
                @Override
                public void success(PostIdsResponse postListResponse, Response response) {
                    if (postListResponse != null) {
                        showShortToast(postListResponse.msg);
                    }

                    if (postListResponse != null && postListResponse.res != null) {
                        getPostList(postListResponse.res, MODE_LOADMORE);
                    } else {
                        mLoadMoreTextView.setText(R.string.no_more_data);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    isLoadingMore = false;
                    mLoadMoreTextView.setText("");
                }
            });
        }
    }

    /**
     * Replaces the adapter with a new one over these posts; this makes mPostList non-null, which
     * loadMore needs before it can run.
     */
    private void updateUI(List<Post> posts) {
        mPostList = new PostListAdapter(this, posts, this, mController);
        mlistview.setAdapter(mPostList);
    }

    /**
     * Appends posts through the existing adapter, so updateUI must have run first.
     */
    private void loadMoreToUi(List<Post> posts) {
        mPostList.loadMore(posts);
    }
}
