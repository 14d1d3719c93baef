/*
 * Lists the comments on one goods item, named by the "iid" extra, with pull to refresh and
 * automatic loading of later pages. sync reloads from page 1 and builds a new adapter; loadMore
 * asks for the next page and appends to that adapter. The page field holds the next page to
 * request and moves forward as each request is sent. Auto loading is switched off before every
 * request and comes back on only after a non-empty page arrives, so an empty page stops further
 * paging.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.GoodsCommentAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model2.GoodsComment;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.GoodsCommentResponse;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品评论列表页面
 */
public class GoodsCommentsActivity extends BaseActivity {

    public final static String EXTRA_IID = "iid";

    private PullToRefreshListView listView;
    private GoodsCommentAdapter adapter;

    private String itemId;
    /**
     * The next page number to send. sync sets it to 1 and sends 1, which leaves 2; each loadMore
     * sends the current value and then adds one, so the requests go 1, 2, 3 and so on.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        readIntent();
        initViews();
        sync();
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

    private void readIntent() {
        // Read once; every request sends it as the iid parameter.
        itemId = getIntent().getStringExtra(EXTRA_IID);
    }

    private void initViews() {
        findViewById(R.id.imageview_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsCommentsActivity.this.finish();
            }
        });
        listView = findViewById(R.id.listview_goods_comment);
        initRefreshView(listView, true);
    }

    @Override
    public void sync() {
        page = 1;
        setCanAutoLoad(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("iid", itemId);
        params.put("page", String.valueOf(page++));
        ApiService2.itemService.getGoodsComments(NetUtils.getLoginedSignedMap(params), new Callback<GoodsCommentResponse>() {
            @Override
            public void success(GoodsCommentResponse feedCommentResponse, Response response) {
                onRefreshComplete();
                // A result that StringUtils.isEmpty rejects keeps the comments already shown and
                // leaves auto loading off.
                if (!StringUtils.isEmpty(feedCommentResponse.res)) {
                    showComments(feedCommentResponse.res);
                    setCanAutoLoad(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onRefreshComplete();
                setCanAutoLoad(false);
            }
        });
    }

    private void showComments(List<GoodsComment> comments) {
        // Each refresh builds a new adapter from page 1, which drops any pages appended before.
        adapter = new GoodsCommentAdapter(this, comments, false);
        listView.setAdapter(adapter);
        adapter.setOnCommentUserClickListener(new GoodsCommentAdapter.OnCommentUserClickListener() {
            @Override
            public void onUserClick(String uid) {
                // A tap on the signed-in user's own uid opens MySpaceActivity; any other uid goes
                // in a bundle under "uid" to UserSpaceActivty.
                if(uid.equals(UserManager.getInstance().getUser().uid)) {
                    GoodsCommentsActivity.this.turnToActivity(MySpaceActivity.class, null);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    GoodsCommentsActivity.this.turnToActivity(UserSpaceActivty.class, bundle);

                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Blocks another automatic load until this page comes back with items.
        setCanAutoLoad(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("iid", itemId);
        params.put("page", String.valueOf(page++));
        ApiService2.itemService.getGoodsComments(NetUtils.getLoginedSignedMap(params), new Callback<GoodsCommentResponse>() {
            @Override
            public void success(GoodsCommentResponse feedCommentResponse, Response response) {
                onRefreshComplete();
                if (!StringUtils.isEmpty(feedCommentResponse.res)) {
                    appendComments(feedCommentResponse.res);
                    setCanAutoLoad(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onRefreshComplete();
            }
        });
    }

    private void appendComments(List<GoodsComment> comments) {
        adapter.addComments(comments);
    }
}
