/*
 * The host hands in a SearchRecord, and the first page loads as soon as both the record and the
 * view exist. Whichever of setSearchRecord or onViewCreated comes second starts it. refreshData
 * asks for page 1 and builds a fresh adapter. A scroll listener calls loadNextPage when the list
 * hits its bottom, the adapter reports more, and no request is out. The shared page and loading
 * fields keep those requests one at a time. Tapping a craftsman opens that person's page.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.ResultCraftsman;
import cc.zenbefen.dongjia.model.SearchRecord;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.SearchCraftsmanResponse;
import cc.zenbefen.dongjia.search.adapter.SearchOutputStreamCraftsAdapter;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 搜索结果：手艺人。The crafts tab of the older search result screen: the craftsmen matching the
 * search record's text, loaded page by page as the list reaches its end.
 */
public class CraftsSearchFragment extends BaseFragment implements SearchOutputStreamCraftsAdapter.OnCraftsmanClickListener {

    /**
     * page is the last page asked for, starting at 1; loading is true while a search request is
     * out and blocks further next-page requests.
     */
    private RecyclerView recyclerView;
    private SearchOutputStreamCraftsAdapter adapter;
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
        rootView = inflater.inflate(R.layout.fragment_search_outputstream_main_crafts, container, false);
        recyclerView = rootView.findViewById(R.id.rv_crafts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy != 0 skips scroll callbacks with no movement, and canScrollVertically(1)
                // false means the bottom is reached. The adapter is null until a first page has
                // been shown.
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
        // searchRecord is non-null here because both callers check it first.
        new ApiClient(getActivity()).searchCraftsmen(searchRecord.content, page, new Callback<SearchCraftsmanResponse>() {
            @Override
            public void success(SearchCraftsmanResponse response, Response rawResponse) {
                // Cleared before the isAdded check so the flag never stays set after the fragment
                // detaches.
                loading = false;
                if (!isAdded()) {
                    return;
                }
                // A failed, null or empty first page shows the no-craftsman hint instead of a
                // list.
                if (response == null || !response.isSuccess() || response.res == null || response.res.isEmpty()) {
                    showEmptyView(R.string.hint_no_craftsman);
                    return;
                }
                showContent();
                // A new adapter per refresh replaces the earlier results rather than appending to
                // them.
                adapter = new SearchOutputStreamCraftsAdapter(getActivity(), response.res);
                adapter.setOnItemClickListener(CraftsSearchFragment.this);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;
                if (isAdded()) {
                    showEmptyView(R.string.hint_no_craftsman);
                }
            }
        });
    }

    private void loadNextPage() {
        page++;
        loading = true;
        // The record is kept so the callbacks can tell the search changed while the request was
        // out. For example, page 3 is asked for text x, then the user searches y and refreshData
        // sets page to 1; the late reply for x returns early and leaves page and loading to the
        // new search.
        final SearchRecord record = searchRecord;
        new ApiClient(getActivity()).searchCraftsmen(record.content, page, new Callback<SearchCraftsmanResponse>() {
            @Override
            public void success(SearchCraftsmanResponse response, Response rawResponse) {
                if (record != searchRecord) {
                    return;
                }
                loading = false;
                // Rows are appended only while attached and only on a successful reply.
                if (isAdded() && response != null && response.isSuccess()) {
                    adapter.appendCraftsmen(response.res);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (record != searchRecord) {
                    return;
                }
                loading = false;
                // Undoes the increment so the same page is asked next time. For example, page 2
                // fails, page goes back to 1, and the next scroll to the bottom asks for page 2
                // again.
                page--;
            }
        });
    }

    /**
     * The uid is compared as a string against the signed-in user, and a null uid extra is passed
     * for the user's own page.
     */
    @Override
    public void onCraftsmanClick(ResultCraftsman craftsman, int position) {
        // 当前用户自己的主页不传 uid
        ActivityRouter.with(this)
                .to(PersonalInformationActivity.class)
                .putExtra("uid", UserManager.getInstance().isCurrentUser(String.valueOf(craftsman.uid)) ? null : String.valueOf(craftsman.uid))
                .start();
    }
}
