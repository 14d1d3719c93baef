/*
 * Lists craftsmen matching the current search keyword, in pages, with pull-to-refresh and
 * load-more. The keyword comes from an activity-scoped SearchKeywordViewModel and is copied once
 * into SearchUserViewModel's query params in setupViews. The first onResume triggers refreshData.
 * First-page and next-page results come back on two separate LiveData streams, handled by
 * onFirstPage and onMorePage, which drive LoadMoreHelper2's list states and switch pull-to-refresh
 * on or off. Request, display and click events are tracked throughout, and the follow button flips
 * the user's follow state through UserService.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.ItemListPage;
import cc.zenbefen.dongjia.search.datamodel.SearchPostItem;
import cc.zenbefen.dongjia.search.view.adapter.SearchResultCraftsmenAdapter;
import cc.zenbefen.dongjia.search.viewmodel.SearchKeywordViewModel;
import cc.zenbefen.dongjia.search.viewmodel2.SearchUserViewModel;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SearchResultCraftsmenNewFragment extends BaseFragmentX {

    private SmartRefreshLayout         refreshLayout;
    private RecyclerView               recyclerView;
    private SearchResultCraftsmenAdapter adapter;
    private LoadMoreHelper2            listManager;
    private SearchKeywordViewModel viewModel;
    private SearchUserViewModel craftsmenViewModel;
    /**
     * True while pull-to-refresh is enabled. It starts true, so enableRefresh only does work after
     * disableRefresh has cleared it.
     */
    private boolean hasData   = true;
    /**
     * Guards onResume so the initial load happens once, not on every return to the fragment.
     */
    private boolean hasLoaded = false;


    /**
     * Draws a 1-pixel divider under every row except the last adapter position. getItemOffsets
     * reserves the pixel and onDraw paints it. For example, with 5 items, positions 0 to 3 get a
     * divider and position 4 does not.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        final ColorDrawable background = new ColorDrawable();
        final Rect bounds             = new Rect();

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Views being removed or not yet bound have no adapter position; they get no offset.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (position < adapter.getItemCount() - 1) {
                outRect.bottom = 1;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int  pos   = parent.getChildAdapterPosition(child);
                // Uses the same rule as getItemOffsets, so a divider is painted only where a pixel
                // was reserved. The rectangle spans the child's width, starting at its bottom
                // edge.
                if (pos != RecyclerView.NO_POSITION && pos < adapter.getItemCount() - 1) {
                    bounds.set(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1);
                    background.setColor(0xffdee4e9);
                    background.setBounds(bounds);
                    background.draw(c);
                }
            }
        }
    };

    /**
     * setupViews builds the adapter from craftsmenViewModel, so this method must have run before
     * it. The keyword model comes from the activity's provider, so every fragment in the activity
     * sees the same keyword and tab state.
     */
    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

        viewModel = new ViewModelProvider(requireActivity()).get(SearchKeywordViewModel.class);
        craftsmenViewModel = viewModelProvider.get(SearchUserViewModel.class);

        craftsmenViewModel.getItemsLiveData().observe(this, result -> onFirstPage(result));
        craftsmenViewModel.getMoreItemsLiveData().observe(this, result -> onMorePage(result));

    }

    /**
     * Stops the refresh animation on every outcome. A successful non-empty first page turns
     * refresh back on and immediately asks for the next page. An empty page turns refresh off and
     * shows the empty state. A failure does the same and also toasts the error message.
     */
    private void onFirstPage( Result2<ItemListPage> result) {
        refreshLayout.finishRefresh();
        if (result.success) {
            trackDisplay();
            if (EmptyUtils.isNotEmpty(result.data) && EmptyUtils.isNotEmpty(result.data.getItems())) {
                enableRefresh();
                loadMore();
            } else {
                disableRefresh();
                listManager.showEmpty();
                adapter.notifyDataSetChanged();
            }
        } else {
            disableRefresh();
            listManager.showEmpty();
            ToastUtils.showToast(getContext(),result.error.message);
        }
    }

    /**
     * finishLoad is told whether the returned page was empty, which lets the helper end or
     * continue paging. A failed page shows the no-more state and a toast. The adapter is redrawn
     * in every case.
     */
    private void onMorePage( Result2<ItemListPage> result) {
        if (result.success) {
            if (EmptyUtils.isNotEmpty(result.data) && EmptyUtils.isNotEmpty(result.data.getItems())) {
                listManager.finishLoad(false);
            } else {
                listManager.finishLoad(true);
            }
        } else {
            listManager.showNoMore();
            ToastUtils.showToast(getContext(),result.error.message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews( View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void setupViews() {

        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        adapter = new SearchResultCraftsmenAdapter(craftsmenViewModel);
        listManager = LoadMoreHelper2.create(recyclerView, linearLayoutManager, adapter);
        // Configures the helper: threshold, empty-state drawable, page listener and empty-result
        // text. Retry restarts from the first page.
        listManager.setThreshold(2);
        listManager.setStateCode(R.drawable.widgets_bg_content_empty);
        listManager.setOnPageLoadListener(page -> onLoadMore(page));
        listManager.setLoadingText("抱歉～没有找到匠人");
        listManager.setRetryListener(this::refreshData);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Display tracking runs only when scrolling settles. It is skipped while the
                // refresh layout is in any of the listed pull or refresh states, so a pull gesture
                // ending does not count as a display.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RefreshState state = refreshLayout.getState();
                    if (state == RefreshState.RefreshReleased
                            || state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh || state == RefreshState.RefreshFinish
                            || state == RefreshState.PullDownCanceled || state == RefreshState.ReleaseToTwoLevel || state == RefreshState.Refreshing
                            || state == RefreshState.PullUpCanceled) {
                        return;
                    }
                    trackDisplay();

                }
            }
        });
        // After a load error, the helper retries the next page rather than restarting from the
        // first.
        listManager.setErrorListener(this::loadMore);
        adapter.setListener(new SearchResultCraftsmenAdapter.CraftsmenActionListener() {
            @Override
            public void onItemClick(SearchResultCraftsmenAdapter adapter, int position) {
                // The click position is used directly as an index into the view model's items.
                // This relies on adapter positions matching that list.
                SearchPostItem item = craftsmenViewModel.getItems().get(position);
                trackItemClick(item, position);
                Router.getInstance().buildUserHome(item.getUid()).navigate(getHostActivity());
            }

            @Override
            public void onFollowClick( int position) {
                SearchPostItem item = craftsmenViewModel.getItems().get(position);
                toggleFollow(item);
            }
        });
        // The cast picks the OnRefreshListener overload for the method reference.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        // The keyword is read only here, when the views are set up, so the query uses whatever
        // keyword the shared model held at that moment.
        craftsmenViewModel.getQueryParams().setQueryStr(viewModel.getKeyword());

    }

    private void onRefresh( RefreshLayout refreshLayout) {
        refreshData();
    }

    private void onLoadMore(int page) {
        loadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_result_craftsmen_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume. Later resumes keep the list as it is.
        if (!hasLoaded) {
            hasLoaded = true;
            refreshData();
        }
    }
    @Override
    protected void onPostViewModel(ViewModelProvider viewModelProvider) {

    }

    /**
     * Runs only after a disable. It sets the current header back on the layout if one exists, then
     * re-enables pulling.
     */
    private void enableRefresh() {
        if (!hasData) {
            hasData = true;
            RefreshHeader header = refreshLayout.getRefreshHeader();
            if (null != header) {
                refreshLayout.setRefreshHeader(header);
            }
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Called for empty or failed first pages, so the user cannot pull to refresh an empty list.
     * hasData lets enableRefresh undo this later.
     */
    private void disableRefresh() {
        hasData = false;
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * expect is the opposite of the current follow state, so a followed user is unfollowed and the
     * reverse. On success, the item's index is looked up again, because the list may have changed
     * since the tap. The row is then updated with the "updateFollowStatus" payload for a partial
     * rebind. On failure, the service's "errorMsg" is shown as a toast.
     */
    private void toggleFollow( final SearchPostItem item) {
        boolean expect = !ServiceFactory.create(UserService.class).isFollow(item.getUid());
        ServiceFactory.create(UserService.class).followUser(getActivity(), item.getUid(), expect, new Callback2() {
            @Override
            public void callback(Object data) {
                Bundle bundle = (Bundle) data;
                int index = craftsmenViewModel.getItems().indexOf(item);
                if (index >= 0) {
                    adapter.notifyItemChanged(index, "updateFollowStatus");
                }
            }
        }, new Callback2() {
            @Override
            public void callback(Object data) {
                Bundle bundle = (Bundle) data;
                String msg = bundle.getString("errorMsg");
                Toast.makeText(getHostActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Collects the cover ids of every visible row into one comma-separated string and sends a
     * display event. For example, if visible rows 2 to 3 hold covers [a, b] and [c], the result is
     * "a,b,c". It stops early if nothing is visible, if the item list is null, or if no ids were
     * found.
     */
    private void trackDisplay() {
        int[] positions = RecyclerViewUtils.getVisibleItemPositions(recyclerView);
        if (positions[0] == -1 || positions[1] == -1) {
            return;
        }

        // The item list is taken from whatever adapter.notifyFooterChanged() returns, and a null
        // return ends tracking.
        List<SearchPostItem> items = adapter.notifyFooterChanged();
        if (null == items) {
            return;
        }

        StringBuilder iidBuilder = new StringBuilder();
        for (int i = positions[0]; i <= positions[1]; i++) {
            // Visible positions can fall outside the item list, for example at a footer row, so
            // those positions are skipped.
            if (i < 0 || i >= items.size()) {
                continue;
            }

            SearchPostItem item = items.get(i);
            List<SearchPostItem.ItemCover> itemList = item.getItemList();
            for (int j = 0; null != itemList && j < itemList.size(); j++) {
                iidBuilder.append(itemList.get(j).getIid()).append(",");
            }
        }
        String iids = iidBuilder.toString();
        if (iidBuilder.length() > 0) {
            // Drops the trailing comma that the loop leaves after the last id.
            iids = iids.substring(0, iidBuilder.length() - 1);
        }

        if (null == iids || iids.length() <= 0) {
            return;
        }

        EventTracker.create().setPageName("display")
                .addProperty("iid", iids)
                .addProperty("tabid", "匠人")
                .addProperty("biztype", "匠人")
                .send();
    }

    /**
     * The helper is reset before the first page is requested, so its paging state starts over
     * together with the data.
     */
    private void refreshData() {
        listManager.reset();
        craftsmenViewModel.loadFirstPage();
        trackRequest();
    }

    /**
     * Requests the page after the current one, then sends a request event with the page number
     * taken from the query params after the call.
     */
    private void loadMore() {
        craftsmenViewModel.loadNextPage();
        trackRequest();
    }

    private void trackRequest() {
        EventTracker.create().setPageName("request")
                .addProperty("tabid", "匠人")
                .addProperty("search_type", "planB")
                .addProperty("page", craftsmenViewModel.getQueryParams().getPage())
                .send();
    }

    /**
     * location is 1-based, so the first row (position 0) is reported as 1.
     */
    private void trackItemClick(SearchPostItem item, int position) {
        EventTracker.create().setPageName("click")
                .addProperty("bizpara", item.getUid())
                .addProperty("position", "focusSeller")
                .addProperty("location", position + 1)
                .addProperty("pvid", item.getPvid())
                .addProperty("tabid", "匠人")
                .addProperty("biztype", "匠人")
                .addProperty("search_type", "planB")
                .send();
    }
}
