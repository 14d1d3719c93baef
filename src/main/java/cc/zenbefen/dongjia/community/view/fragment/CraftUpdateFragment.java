/*
 * Shows a paged feed of updates from followed craftspeople, backed by CraftsFollowViewModel.
 * refreshData asks the view model for the first page and loadMoreData asks for the next. Each
 * result arrives through pageLiveData, where the observer merges it into the items field, sets the
 * RequestGuard that gates further paging, updates the status layout and pushes the list into the
 * SectionedList adapter through a DiffUtil pass. After a successful first page that leaves paging
 * enabled, it requests the second page at once. A Status footer row follows the items and tells
 * the load-more row whether more pages are expected.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.util.ScrollVisibilityHelper;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ConcernItemBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.util.ShequTracker;
import cc.zenbefen.dongjia.community.util.Status;
import cc.zenbefen.dongjia.community.view.activity.NewestDetailsActivity;
import cc.zenbefen.dongjia.community.view.adapter.BaseConcernAdapter;
import cc.zenbefen.dongjia.community.view.adapter.ConcernWorksAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.LoadMoreAdapter;
import cc.zenbefen.dongjia.community.feed.CraftsFollowViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CraftUpdateFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private View topButton;
    /**
     * Gates page requests: it is reset on every result, enabled only while the latest successful
     * page was non-empty, cancelled before a first-page load and marked pending before a next-page
     * load.
     */
    private RequestGuard paginator = new RequestGuard();
    /**
     * Makes the first onResume show the loading state and trigger the initial load; later resumes
     * do nothing.
     */
    private boolean firstResumed = false;
    /**
     * Accumulated feed entries across pages, without the footer row that updateAdapterItems
     * appends.
     */
    private List items = new ArrayList();
    private CraftsFollowViewModel viewModel;
    private SectionedList adapter;

    public static CraftUpdateFragment newInstance() {
        return new CraftUpdateFragment();
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CraftsFollowViewModel.class);
        viewModel.pageLiveData.observeNonNull(this, new NonNullObserver<CraftsFollowViewModel.ConcernPageState>() {
            @Override
            public void onValue(@NonNull CraftsFollowViewModel.ConcernPageState concernPageState) {
                // Ends the pull-to-refresh spinner whichever page the result belongs to.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                paginator.reset();

                // When isFirstPage is true the list is replaced; otherwise the page is appended to
                // what is already shown.
                if (concernPageState.isFirstPage) {
                    if (concernPageState.response.success) {
                        items.clear();
                        items.addAll(concernPageState.items);
                        // An empty page disables paging, so later load-more calls are filtered
                        // out; for example, a first page of 10 enables it and a later page of 0
                        // disables it.
                        if (EmptyUtils.isNotEmpty(concernPageState.items)) {
                            paginator.setEnabled(true);
                        } else {
                            paginator.setEnabled(false);
                        }

                    } else {
                        // A failed first page leaves the previously shown items in place and only
                        // reports the error message.
                        ToastUtils.showToast(getActivity(), concernPageState.response.error.message);
                        paginator.setEnabled(false);
                    }
                } else {
                    if (concernPageState.response.success) {
                        items.addAll(concernPageState.items);
                        if (EmptyUtils.isNotEmpty(concernPageState.items)) {
                            paginator.setEnabled(true);
                        } else {
                            paginator.setEnabled(false);
                        }
                    } else {
                        paginator.setEnabled(false);
                        ToastUtils.showToast(getActivity(), concernPageState.response.error.message);
                    }
                }

                // Status 2 goes with the empty-feed message and status 1 with a populated list;
                // the check runs on the merged list, so a failed later page never shows the empty
                // view while earlier items remain.
                if (EmptyUtils.isEmpty(items)) {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("匠人尚无更新～晚点再来吧");
                } else {
                    statusLayout.setStatus(1);
                }

                updateAdapterItems();

                // Chains the next-page request right after a successful first page that left
                // paging enabled, rather than waiting for the user to scroll.
                if (concernPageState.isFirstPage) {
                    if (concernPageState.response.success) {
                        if (paginator.isEnabled()) {
                            loadMoreData();
                        }
                    }
                }
            }
        });

        // setupRecyclerView attaches the adapter field, so the adapter has to be built here before
        // initView runs.
        setupAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_follow_craft_update;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        statusLayout = view.findViewById(R.id.statusLayout);
        topButton = view.findViewById(R.id.btn_top);

        setupRecyclerView();
    }

    @Override
    protected void bindListeners() {
        // The retry click shows status 3 before reloading, the same state onResume uses for the
        // first load.
        statusLayout.setErrorClickListener(v -> onErrorRetry(v));
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        topButton.setOnClickListener(v -> onTopClick(v));
    }

    private void onErrorRetry(View view) {
        statusLayout.setStatus(3);
        refreshData();
    }

    private void onRefresh() {
        refreshData();
    }

    private void onTopClick(View view) {
        ScrollVisibilityHelper.scrollToTop(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResumed) {
            firstResumed = true;
            statusLayout.setStatus(3);
            refreshData();
        }
    }

    /**
     * Builds a fresh list of the items plus one footer: Status.LOADING while paging is enabled,
     * Status.SUCCESS once it is disabled, and no footer when the feed is empty. For example, 10
     * items with paging enabled give 11 rows, the last being LOADING.
     */
    private void updateAdapterItems() {
        final List<?> oldItems = adapter.getItems();
        final List newItems = new ArrayList();
        newItems.addAll(items);
        if (EmptyUtils.isNotEmpty(items)) {
            if (paginator.isEnabled()) {
                newItems.add(Status.LOADING);
            } else {
                newItems.add(Status.SUCCESS);
            }
        }

        // Insertions refresh the whole adapter, while removals, moves and changes are notified by
        // range; the diff compares the adapter's current rows with the new ones before setItems
        // installs them.
        DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems))
                .dispatchUpdatesTo(new ListUpdateCallback() {
                    @Override
                    public void onInserted(int position, int count) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRemoved(int position, int count) {
                        adapter.notifyItemRangeRemoved(position, count);
                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        adapter.notifyItemMoved(fromPosition, toPosition);
                    }

                    @Override
                    public void onChanged(int position, int count, Object payload) {
                        adapter.notifyItemRangeChanged(position, count, payload);
                    }
                });

        adapter.setItems(newItems);
    }

    /**
     * The back-to-top button visibility follows scroll events through ScrollVisibilityHelper.
     * Scrolling near the end triggers onLoadMore.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        ScrollVisibilityHelper scrollTopController = new ScrollVisibilityHelper(topButton, 3);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollTopController.onScrolled(recyclerView, dx, dy);
            }
        });

        // LoadMoreScrollListener calls onLoadMore, which passes through loadMoreData's
        // shouldSkipRequest check before any request is sent.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(
                () -> onLoadMore()
        ));

        recyclerView.setAdapter(adapter);
    }

    private void onLoadMore() {
        loadMoreData();
    }

    private void refreshData() {
        // A refresh is ignored while the paginator reports cancelled; otherwise the spinner is
        // shown, the paginator is cancelled and the first page is requested.
        if (paginator.isCancelled()) {
            return;
        }

        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        paginator.cancel();

        viewModel.loadFirstPage();
    }

    private void loadMoreData() {
        // markPending runs before the request, and the observer's reset clears the paginator once
        // a page result arrives.
        if (paginator.shouldSkipRequest()) {
            return;
        }

        paginator.markPending();

        viewModel.loadNextPage();
    }

    private void setupAdapter() {
        adapter = new SectionedList();
        ConcernItemClickListener clickListener = new ConcernItemClickListener();
        // Every ConcernItemBean row is bound by ConcernWorksAdapter, which receives the click
        // listener, this fragment's hashCode and the fixed value 1; Status rows go to
        // LoadMoreAdapter with its end-of-list text.
        adapter.register(ConcernItemBean.class)
                .to(new ConcernWorksAdapter(clickListener, hashCode(), 1))
                .withClassLinker((me.drakeet.multitype.ClassLinker<ConcernItemBean>) this::resolveItemClass);

        adapter.register(Status.class, new LoadMoreAdapter("已经到底了"));
    }

    /**
     * Ignores both arguments and returns ConcernWorksAdapter, so the class linker yields a single
     * row type.
     */
    private Class resolveItemClass(int i, ConcernItemBean itemBean) {
        return ConcernWorksAdapter.class;
    }

    /**
     * Handles row taps: the primary action opens the author's user home by uid, and the secondary
     * action opens the entry's content.
     */
    class ConcernItemClickListener implements BaseConcernAdapter.OnConcernActionListener {

        @Override
        public void onPrimaryAction(RecyclerView.Adapter adapter, int position, ConcernItemBean itemBean) {
            Router.getInstance()
                    .toUserHome(itemBean.getUid())
                    .navigate(getActivity());
        }

        @Override
        public void onSecondaryAction(RecyclerView.Adapter adapter, int position, ConcernItemBean itemBean) {
            if (itemBean == null) {
                return;
            }
            // Works entries open NewestDetailsActivity with a one-element filter list holding 1,
            // plus the concern id, uid and share url; crowdfunding and all other content types
            // route by the item's type and address on the host context.
            if (ConcernItemBean.ItemType.CRAFTS_WORKS.get().equals(itemBean.getContentType())) {
                ArrayList<Integer> filterImages = new ArrayList<>();
                filterImages.add(1);
                NewestDetailsActivity.toNewDetailsActivity(getContext(), itemBean.getConcernId(), itemBean.getUid(), filterImages, itemBean.getShareUrl());
            } else if (ConcernItemBean.ItemType.CRAFTS_CROWDFUNDING.get().equals(itemBean.getContentType())) {
                Router.getInstance().route(itemBean.getType(), itemBean.getAddr()).navigate(getHostContext());
            } else {
                Router.getInstance()
                        .route(itemBean.getType(), itemBean.getAddr())
                        .navigate(getHostContext());
            }
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Sends the list and page-view tracking events when the fragment releases its resources.
        ShequTracker.NewProductListTracker.trackList();
        ShequTracker.trackView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Compares the old and new adapter row lists; the constructor copies both into its own lists,
     * so later edits to the passed lists don't change the diff.
     */
    private static class DiffCallback extends DiffUtil.Callback {

        private List oldList = new ArrayList();
        private List newList = new ArrayList();

        public DiffCallback(List oldList, List newList) {
            this.oldList.clear();
            this.oldList.addAll(oldList);

            this.newList.clear();
            this.newList.addAll(newList);
        }


        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);
            // Footer rows match by enum constant, post models by id, and anything else, such as
            // ConcernItemBean, by equals.
            if (oldItem instanceof Status && newItem instanceof Status) {
                return ((Status) oldItem).ordinal() == ((Status) newItem).ordinal();
            }
            if (oldItem instanceof PostItemModel && newItem instanceof PostItemModel) {
                return ((PostItemModel) oldItem).getId() == ((PostItemModel) newItem).getId();
            }
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);
            // Only post models can report unchanged content; every other row, including footer and
            // ConcernItemBean rows, returns false, so matched rows are always sent as changed and
            // rebound.
            if (oldItem instanceof PostItemModel && newItem instanceof PostItemModel) {
                return ((PostItemModel) oldItem).getId() == ((PostItemModel) newItem).getId();
            }
            return false;
        }
    }
}
