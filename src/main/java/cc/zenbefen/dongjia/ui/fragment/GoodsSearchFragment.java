/*
 * The host hands in a SearchRecord, and page 1 loads once both the record and the view exist.
 * Works show two per row in a grid, with a footer row across the full width. refreshData builds a
 * fresh adapter from the first page. A scroll listener calls loadNextPage at the bottom when the
 * adapter reports more and no request is out, and page and loading keep those requests one at a
 * time. Tapping a work opens its product page with the pid.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.model.ResultItem;
import cc.zenbefen.dongjia.model.SearchRecord;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;
import cc.zenbefen.dongjia.search.adapter.SearchOutputStreamGoodsAdapter;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 搜索结果：作品。The goods tab of the older search result screen: the works matching the search
 * record's text, two a row, loaded page by page as the list reaches its end.
 */
public class GoodsSearchFragment extends BaseFragment implements SearchOutputStreamGoodsAdapter.OnGoodsClickListener {

    /**
     * page is the last page asked for, starting at 1; loading is true while a search request is
     * out.
     */
    private RecyclerView recyclerView;
    private SearchOutputStreamGoodsAdapter adapter;
    private SearchRecord searchRecord;
    private int page;
    private boolean loading;

    /**
     * The record arrives from the host when this page attaches; a new record loads again.
     */
    public void setSearchRecord(SearchRecord searchRecord) {
        this.searchRecord = searchRecord;
        // With no view yet, onViewCreated starts the load once the record is set.
        if (recyclerView != null) {
            refreshData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_outputstream_main_goods, container, false);
        recyclerView = rootView.findViewById(R.id.rv_goods);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Each work takes one of the two spans and the footer takes both. For example, with five
        // works the rows hold 2, 2 and 1 works, and the footer at position 5 fills its own row.
        // Before any adapter exists, every position reports 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row takes the whole width.
                return adapter != null && adapter.getItemViewType(position) == SearchOutputStreamGoodsAdapter.TYPE_FOOTER ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy != 0 skips callbacks with no movement, and canScrollVertically(1) false means
                // the bottom is reached. The adapter is null until a first page has been shown.
                if (dy != 0 && !view.canScrollVertically(1) && adapter != null && adapter.hasMore() && !loading) {
                    loadNextPage();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a record that was set before the view existed.
        if (searchRecord != null) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // A new search always restarts from page 1.
        page = 1;
        loading = true;
        // The three further search parameters are passed as null, leaving only the text and the
        // page.
        new ApiClient(getActivity()).searchItems(searchRecord.content, page, null, null, null, new Callback<SearchItemFilterResponse>() {
            @Override
            public void success(SearchItemFilterResponse response, Response rawResponse) {
                // Cleared before the isAdded check so the flag never stays set after the fragment
                // detaches.
                loading = false;
                if (!isAdded()) {
                    return;
                }
                // A failed reply, or one with no item list or an empty item list, shows the
                // no-goods hint instead of a grid.
                if (response == null || !response.isSuccess() || response.res == null
                        || response.res.itemList == null || response.res.itemList.isEmpty()) {
                    showEmptyView(R.string.hint_no_goods);
                    return;
                }
                showContent();
                // A new adapter per refresh replaces the earlier results rather than appending to
                // them.
                adapter = new SearchOutputStreamGoodsAdapter(getActivity(), response.res.itemList);
                adapter.setOnItemClickListener(GoodsSearchFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;
                if (isAdded()) {
                    showEmptyView(R.string.hint_no_goods);
                }
            }
        });
    }

    private void loadNextPage() {
        // The page is advanced before the request, and failure undoes it.
        page++;
        loading = true;
        new ApiClient(getActivity()).searchItems(searchRecord.content, page, null, null, null, new Callback<SearchItemFilterResponse>() {
            @Override
            public void success(SearchItemFilterResponse response, Response rawResponse) {
                loading = false;
                // adapter is non-null here because the scroll trigger only calls loadNextPage once
                // an adapter exists.
                if (isAdded() && response != null && response.isSuccess() && response.res != null) {
                    adapter.appendItems(response.res.itemList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Undoes the increment so the next bottom scroll asks for the same page again. For
                // example, page 3 fails, page goes back to 2, and the next request asks for page
                // 3.
                page--;
                loading = false;
            }
        });
    }

    @Override
    public void onItemClick(ResultItem item, int position) {
        // The pid goes out as a string.
        ActivityRouter
                .with(this)
                .to(ProductActivity.class)
                .putExtra("pid", String.valueOf(item.pid))
                .start();
    }
}
