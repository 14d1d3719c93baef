/*
 * Shows a paged list of auction items with pull-to-refresh. The first onResume starts a refresh
 * through the ListViewModel. Its first-page result replaces the adapter's items, and scrolling to
 * the end asks the view model for more, whose results are appended. A loading flag, set when a
 * refresh starts and cleared when the first page arrives, keeps refreshes from overlapping and
 * blocks load-more while one is in flight. Tapping an item's more action opens its auction detail
 * and logs a click event.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SceneItem;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionItemAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.ListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 *
 */
public class AuctionAttentionFragment extends BaseFragment implements MyAuctionActivity.Refreshable {

    /**
     * Tab position reported in this fragment's click events.
     */
    public final static int TAB_INDEX = 3;
    /**
     * A first page shorter than this is taken as the last page.
     */
    public final static int PAGE_SIZE = 10;

    private ListViewModel viewModel;
    private RecyclerView recyclerView;
    private AuctionItemAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreHelper2 listHelper;

    /**
     * True from requestRefresh until the first-page result arrives.
     */
    private boolean loading = false;
    private List<SceneItem> items = new ArrayList<>();
    /**
     * Stays true until the first onResume has started the initial load.
     */
    boolean needLoad = true;

    public static AuctionAttentionFragment newInstance(String param1, String param2) {
        return new AuctionAttentionFragment();
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

        viewModel = viewModelProvider.get(ListViewModel.class);
        // Refresh results and load-more results arrive on separate LiveData streams, each handled
        // by its own callback.
        viewModel.getListLiveData().observe(this, this::onFirstPageLoaded);
        viewModel.getMoreLiveData().observe(this, this::onMoreLoaded);
    }

    private void onFirstPageLoaded(Result2 result) {
        loading = false;
        refreshLayout.setRefreshing(false);

        // 刷新列表
        if (result.success) {
            List<SceneItem> page = SceneItem.fromDtoList((List) result.data);
            adapter.setItems(page);
            // A short first page ends paging: 7 items with a page size of 10 means no more pages,
            // while exactly 10 leaves paging open.
            listHelper.finishLoad(page.size() < PAGE_SIZE);
        } else {
            // On failure the list shows its error state, whose retry reloads from the first page,
            // and the server message is shown as a toast.
            listHelper.showError();
            ToastUtils.showToast(getActivity(), result.error.message);
        }


        adapter.notifyDataSetChanged();
    }

    private void onMoreLoaded(Result2 result) {

        if (result.success) {
            List<SceneItem> page = SceneItem.fromDtoList((List) result.data);
            // Appends in place to the adapter's own list; only an empty page ends paging here.
            adapter.getItems().addAll(page);
            listHelper.finishLoad(EmptyUtils.isEmpty3(page));
        } else {
            listHelper.showError();
            ToastUtils.showToast(getActivity(), result.error.message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later visits rely on pull-to-refresh or the refresh hook.
        if (needLoad) {
            needLoad = false;
            requestRefresh();
        }
    }

    @Override
    protected void initViews(View view) {

        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new AuctionItemAdapter(getContext());
        adapter.setMoreListener(this::onItemMoreClick);

        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

    }

    private void onItemMoreClick(AuctionItemAdapter adapter, int pos, SceneItem item) {
        // Opens the item's detail, then logs the position and the tab index.
        Router.get().toAuctionDetail(item.getId(), true)
                .start(requireActivity());

        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "recommend_item_more")
                .addProperty("pos", pos)
                .addProperty("tab", TAB_INDEX)
                .send();
    }

    @Override
    protected void setupListeners() {
        // 刷新列表
        refreshLayout.setOnRefreshListener(this::requestRefresh);

        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setLoadingText(getString(R.string.scene_toast_auction_attention_empty));
        listHelper.setOnPageLoadListener(this::onLoadMore);
        listHelper.setRetryListener(this::onRetry);
        // If a refresh already began before the listeners were set, the list shows its loading
        // state.
        if (loading) {
            listHelper.showLoading();
        }
    }

    private void onRetry() {
        listHelper.showLoading();
        requestRefresh();
    }

    /**
     * The page number is ignored, since loadMore takes no argument.
     */
    private void onLoadMore(int page) {
        loadNextPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_auction_attention;
    }

    private void requestRefresh() {
        if (loading) {
            return;
        }

        loading = true;
        viewModel.refresh();
    }

    /**
     * Skipped while a refresh is in flight.
     */
    private void loadNextPage() {
        if (loading) {
            return;
        }

        viewModel.loadMore();
    }

    /**
     * Skipped until the first onResume load has started.
     */
    @Override
    public void refresh() {
        if (null == viewModel || needLoad) {
            return;
        }
        requestRefresh();
    }
}
