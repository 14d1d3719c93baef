/*
 * Shows a scrollable list of featured entries fetched from the server in pages, and opens the
 * matching screen when an entry is tapped. onCreate builds the views and calls sync, which
 * requests page 1 and hands the result to showFines; showFines creates the adapter once and
 * afterwards only swaps its data. Reaching the bottom of the list triggers loadMore, which asks
 * for the page after the page field and appends it. The scroll listener and the request callbacks
 * share the page and loadingMore fields, and loadingMore stops a second page request from starting
 * while one is pending.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.adapter.FineListAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.network.NetworkClient;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.FineListResponse;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 精选列表页
 */
public class FineListActivity extends BaseActivity {

    /**
     * Created once in initRecyclerView; showFines attaches the adapter to it again on every
     * refresh.
     */
    private RecyclerView recyclerView;
    /**
     * Null until the first successful sync, which creates it in showFines; after that it is
     * reused, and its data changes through setData and addData.
     */
    private FineListAdapter adapter;
    /**
     * Page number of the last loaded page. It starts at 1, and loadMore requests the next one and
     * advances it once that page arrives, so the first loadMore asks for page 2.
     */
    private int page = 1;
    /**
     * True from the moment loadMore sends a request until its success or failure callback runs;
     * the scroll listener reads it to skip more page requests in the meantime.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine_list);
        initViews();
        // The views must exist before sync, because its callback writes into recyclerView.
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

    private void initViews() {
        initLoadingView();
        initCloseButton();
        initRecyclerView();
        initRefresh();
    }

    private void initCloseButton() {
        findViewById(R.id.imageview_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FineListActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.fine_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Adds a 3dp gap above every item except the one at adapter position 0, so the first item
        // sits flush with the top of the list.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DensityUtils.dp2px(FineListActivity.this, 3.0F);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot scroll further down. A
                // scroll event at the bottom requests another page while hasMore() holds and no
                // page request is pending.
                if (!recyclerView.canScrollVertically(1) && adapter.hasMore() && !loadingMore) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void sync() {
        // A non-empty result replaces the list and resets page to 1. An empty list goes to
        // refreshFailed with no message. A null body or a network error shows the network_error
        // string. Every path first ends the refresh animation.
        Callback<FineListResponse> callback = new Callback<FineListResponse>() {
            @Override
            public void success(FineListResponse fineListResponse, Response response) {
                mRefreshlayout.refreshComplete();
                if(fineListResponse != null) {
                    if(!StringUtils.isEmpty(fineListResponse.res)) {
                        page = 1;
                        showFines(fineListResponse.res);
                        refreshSuccess();
                    }else{
                        refreshFailed();
                    }
                }else{
                    refreshFailed(getString(R.string.network_error));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mRefreshlayout.refreshComplete();
                refreshFailed(getString(R.string.network_error));
            }
        };

        HashMap<String, String> params = NetUtils.getVersionedParams();
        // A refresh always asks for page 1, whatever page loadMore has reached.
        params.put("page", String.valueOf(1));
        NetworkClient.service.getFineList(NetUtils.getLoginedSignedMap(params), callback);
    }

    /**
     * 展示数据
     *
     * @param fines
     */
    private void showFines(List<FineListResponse.Fine> fines) {
        // The first result builds the adapter and its click handler; later refreshes keep that
        // adapter and replace its items.
        if (adapter == null) {
            adapter = new FineListAdapter(this, fines);
            adapter.setOnItemClickListener(new FineListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The item's type string is parsed with Integer.valueOf, so it must hold a
                    // decimal number or a NumberFormatException is thrown inside the click
                    // handler; addr is passed on as it is.
                    ActivityLauncher.launch(FineListActivity.this,
                            Integer.valueOf(adapter.getItem(position).type),
                            adapter.getItem(position).addr);
                }
            });
        } else {
            adapter.setData(fines);
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadMore() {
        // There is nothing to page after when the list is empty.
        if (adapter.getItemCount() == 0) {
            return;
        }

        final int nextPage = page + 1;
        Callback<FineListResponse> callback = new Callback<FineListResponse>() {
            @Override
            public void success(FineListResponse fineListResponse, Response response) {
                loadingMore = false;
                // A null body clears loadingMore but leaves page where it was and adds nothing.
                if (fineListResponse != null) {
                    adapter.addData(fineListResponse.res);
                    page = nextPage;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingMore = false;
                refreshFailed(getString(R.string.network_error));
            }
        };

        HashMap<String, String> params = NetUtils.getVersionedParams();
        // The next page is requested, for example 2 after 1. page advances only when that page
        // arrives, so a failed request is asked for again on the next scroll.
        loadingMore = true;
        params.put("page", String.valueOf(nextPage));
        NetworkClient.service.getFineList(NetUtils.getLoginedSignedMap(params), callback);
    }
}
