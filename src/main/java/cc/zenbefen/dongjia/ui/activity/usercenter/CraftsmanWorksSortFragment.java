/*
 * Shows one category's works in a two-column grid with paging. newInstance stores the category id
 * in the arguments, and onCreateView builds the view once and reuses it. An automatic refresh
 * loads page 1 into a new adapter. Scrolling to the bottom requests the next page while no load or
 * refresh is running and the adapter has not seen an empty page; page and loading are shared by
 * both requests. The host activity must be a CraftsmanWorksSortActivity and supplies the uid for
 * every request. Tapping a work opens ProductActivity with its iid.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.ColumnWorksResponse;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CraftsmanWorksSortFragment extends BaseFragment implements CraftsmanWorksAdapter.OnWorkClickListener{

    /**
     * Argument key for the category id.
     */
    private static String ARG_ICID = "icid";
    private String icid;
    /**
     * Last page requested; refresh sets it to 1, and each load-more increments it before the
     * request goes out.
     */
    private int page;
    /**
     * True while a load-more request is in flight, so further scrolling does not send a second
     * one.
     */
    private boolean loading;
    @Bind(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Set in onAttach; supplies the uid and the context for requests and for the adapter.
     */
    private CraftsmanWorksSortActivity activity;
    /**
     * Null until the first successful refresh, then replaced by each later one.
     */
    private CraftsmanWorksAdapter adapter;

    public static CraftsmanWorksSortFragment newInstance(String icid) {
        CraftsmanWorksSortFragment fragment = new CraftsmanWorksSortFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ICID, icid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            // Inflating, binding, reading arguments and setting up the list happen only on the
            // first call; later calls return the cached view.
            rootView = inflater.inflate(R.layout.fragment_craftsmanworkssort, null);
            ButterKnife.bind(this, rootView);
            readArguments();
            initRecyclerView();
        } else {
            // 复用已创建的视图，先从原父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any other host activity, since this fragment reads its uid field.
        this.activity = (CraftsmanWorksSortActivity) activity;
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer spans both columns so it sits alone on its row; before an adapter
                // exists, every position counts as one column.
                return adapter == null || adapter.getItemViewType(position) != CraftsmanWorksAdapter.TYPE_FOOTER ? 1 : 2;
            }
        });
        rv_content.setLayoutManager(layoutManager);

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                boolean canLoadMore = false;
                if(adapter instanceof CraftsmanWorksAdapter) {
                    canLoadMore = ((CraftsmanWorksAdapter) adapter).canLoadMore();
                }
                // canScrollVertically(1) is false at the bottom of the list; the remaining checks
                // keep a load-more from overlapping another load-more or a refresh.
                if((!recyclerView.canScrollVertically(1) && canLoadMore && !loading && !refreshLayout.isRefreshing())) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        setupRefreshLayout();
        // Posted so the automatic refresh runs on a later pass of the main thread rather than
        // inside initRecyclerView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void readArguments() {
        Bundle args = getArguments();
        icid = args.getString(ARG_ICID);
    }

    private void loadMore() {
        loading = true;
        // The adapter and page are captured so the reply can be matched to the request that
        // produced it.
        final CraftsmanWorksAdapter requestAdapter = adapter;
        final int requestPage = ++page;
        ApiClient client = new ApiClient(activity);
        client.getColumnWorks(activity.uid, icid, requestPage, new Callback() {
            @Override
            public void success(Object o, Response response) {
                onLoadMoreSuccess((ColumnWorksResponse) o, response);
            }

            public void onLoadMoreSuccess(ColumnWorksResponse response, Response response2) {
                loading = false;
                // Results that arrive after the fragment is detached, or after a refresh replaced
                // the adapter, are dropped.
                if (isAdded() && response != null && adapter == requestAdapter) {
                    // A null or empty res makes the adapter mark the end of the data.
                    appendWorks(response.res);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                loading = false;
                // The page is rolled back only if nothing has moved it since. If page 2 fails
                // after a refresh reset page to 1, page stays 1.
                if (page == requestPage) {
                    page--;
                }
                showToastRes(R.string.network_error);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging; the first page goes into a new adapter, which also starts with its
        // end-of-data flag cleared.
        page = 1;

        ApiClient client = new ApiClient(activity);
        client.getColumnWorks(activity.uid, icid, page, new Callback() {
            @Override
            public void success(Object o, Response response) {
                onRefreshSuccess((ColumnWorksResponse) o, response);
            }

            public void onRefreshSuccess(ColumnWorksResponse response, Response response2) {
                if (isAdded()) {
                    if(response != null && response.isSuccess()) {
                        // An empty first page is shown as an error rather than as an empty grid.
                        if (response.res != null && response.res.size() > 0) {
                            setupAdapter(response.res);
                            updateLoadState();
                        } else {
                            showError("该分类作品为空");
                        }
                    } else {
                        showError("该分类作品为空");
                    }

                    // Reached on the success, empty and failed-response paths alike while the
                    // fragment is added, so the refresh indicator stops in each.
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (isAdded()) {
                    showError("该分类作品为空");

                    refreshLayout.refreshComplete();
                }
            }
        });
    }

    private void setupAdapter(List<ColumnWorksResponse.ColumnWorks> works) {
        // The activity serves as the adapter's image-loading context, and this fragment becomes
        // its click listener.
        adapter = new CraftsmanWorksAdapter(activity, works);
        adapter.setItemClickListener(this);
        rv_content.setAdapter(adapter);
    }

    private void appendWorks(List<ColumnWorksResponse.ColumnWorks> works) {
        adapter.addWorks(works);
    }

    @Override
    public void onWorkClick(ColumnWorksResponse.ColumnWorks works) {
        // Passes the work's iid under the key "iid" to ActivityRouter, targeting ProductActivity.
        ActivityRouter.from(activity)
                .put("iid", works.iid)
                .to(ProductActivity.class)
                .start();
    }
}
