/*
 * Shows the posts under one tag as a pull-to-refresh list that loads further pages on scroll.
 * PostListViewModel loads pages for tagId, and the observer clears or appends to items, updates
 * the shared RequestGuard and the StatusLayout, then calls updateList. updateList adds one Status
 * footer row and diffs the result into the SectionedList adapter. refresh() and loadNextPage()
 * both check the same RequestGuard, and every result calls reset() on it. The first load runs on
 * the first onResume, and the observer uses refreshLayout, statusLayout and adapter directly, so
 * bindViews and initView must have run before a result is delivered.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.util.ArticleDataChangeHandler;
import cc.zenbefen.dongjia.community.util.ArticleExposureScrollListener;
import cc.zenbefen.dongjia.community.util.DataChangeRouter;
import cc.zenbefen.dongjia.community.util.Status;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.view.adapter.items.ArticleDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.ImageArticleAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.LoadMoreAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.PublishTaskAdapter2;
import cc.zenbefen.dongjia.community.view.adapter.items.VideoItemAdapter;
import cc.zenbefen.dongjia.community.feed.PostListViewModel;
import cc.zenbefen.dongjia.community.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;

/**
 * 标签帖子列表
 *
 */
public class TagArticlePageFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the tag id; readArguments reads it back into
     * tagId.
     */
    public static final String ARG_INTENT_ID = "intent_id";
    private static final String TAG = "ArticlePageFragment";

    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;

    /**
     * Set on the first onResume so the initial refresh runs once per fragment instance and not
     * every time the page resumes.
     */
    private boolean loaded;
    private RecyclerView recyclerView;
    private SectionedList adapter;
    /**
     * Shared by refresh, loadNextPage and the result observer; its enabled flag also decides
     * whether updateList appends Status.LOADING or Status.ERROR as the footer.
     */
    private RequestGuard paginator = new RequestGuard();
    /**
     * Stays 0 when no arguments were supplied, and 0 is then passed to loadPosts.
     */
    private long tagId = 0;

    /**
     * Loaded posts without the footer; the adapter list is this list plus one trailing Status, so
     * a post's index here equals its adapter position.
     */
    private List<Object> items = new ArrayList<>();

    public static TagArticlePageFragment newInstance(long intentId) {
        Bundle args = new Bundle();
        args.putLong(ARG_INTENT_ID, intentId);
        TagArticlePageFragment fragment = new TagArticlePageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // A missing key also yields 0.
            tagId = args.getLong(ARG_INTENT_ID, 0);
        }
    }

    private PostListViewModel viewModel;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(PostListViewModel.class);
        viewModel.postsResult.observeNonNull(this, new NonNullObserver<PostListViewModel.PostListResult>() {
            @Override
            public void onValue(@NonNull PostListViewModel.PostListResult r) {
                // The spinner is stopped and the guard reset on both success and failure, so the
                // next refresh or page load is judged afresh.
                refreshLayout.setRefreshing(false);
                paginator.reset();
                if (r.response.success) {
                    // A refresh result replaces the list; a load-more result (refresh false) is
                    // appended.
                    if (r.refresh) {
                        items.clear();
                    }

                    items.addAll(r.posts);
                    // An empty page disables the guard, so the footer switches to Status.ERROR.
                    paginator.setEnabled(EmptyUtils.isNotEmpty(r.posts));
                } else {
                    ToastUtils.showToast(getHostActivity(), r.response.error.message);
                    // On failure the loaded items are kept and the guard is disabled, giving an
                    // ERROR footer.
                    paginator.setEnabled(false);
                }

                // The status is chosen from the merged list, so a failed load-more over existing
                // posts still shows state 1.
                if (EmptyUtils.isEmpty3(items)) {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("这里居然没有内容");
                } else {
                    statusLayout.setStatus(1);
                }

                updateList();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_article_page_tag;
    }

    @Override
    protected void bindViews(View rootView) {
        statusLayout = rootView.findViewById(R.id.statusLayout);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initView() {
        setupAdapter();
        setupRecycler();

        // Tapping the error view puts the layout into the same state 3 used for the first load and
        // then reloads from the first page.
        statusLayout.setErrorClickListener(v -> {
            statusLayout.setStatus(3);
            refresh();
        });

        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadMoreIfNeeded, 2));
    }

    private void loadMoreIfNeeded() {
        // The adapter count includes the footer row; with a page size of 20, a first page of 5
        // posts gives 6 rows, so no further page is requested.
        if (adapter.getItemCount() >= viewModel.getPageSize()) {
            loadNextPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;

            // State 3 is shown while the first refresh is in flight.
            statusLayout.setStatus(3);
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageExit() {
        super.onPageExit();

        EventTracker.create()
                .setPageName("view")
                .send();
    }

    private void updateList() {
        // The old list is the adapter's current list and the new one a fresh copy of items plus
        // the footer, so the diff compares two separate lists.
        List oldItems = adapter.getItems();
        List newItems = new ArrayList<>();
        newItems.addAll(items);
        if (paginator.isEnabled()) {
            newItems.add(Status.LOADING);
        } else {
            newItems.add(Status.ERROR);
        }

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new TagArticleDiffCallback(oldItems, newItems)
        );
        // Insertions are turned into a full notifyDataSetChanged, while removals, moves and
        // changes are dispatched as the precise range notifications.
        result.dispatchUpdatesTo(new ListUpdateCallback() {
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


        // The adapter's list is replaced only after the updates are dispatched; the impression
        // tracker gets the same list, footer included.
        adapter.setItems(newItems);
        impressionTracker.setDataList(adapter.getItems());
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setupItemDecoration();
        setAutoTrackEnabled(true);

        // The handler is registered with the global DataChangeRouter here and removed in
        // onDestroyView, so both calls must stay paired.
        visibilityTracker = new ArticleDataChangeHandler(this, adapter);

        DataChangeRouter.getInstance().addListener(visibilityTracker);
        recyclerView.addOnScrollListener(impressionTracker);
    }

    private void loadNextPage() {
        // Page loads go through the guard, which is reset again when the observer receives a
        // result.
        if (paginator.shouldSkipRequest()) {
            return;
        }
        paginator.markPending();
        viewModel.loadPosts(tagId, false);
    }

    public void refresh() {
        // While the guard reports cancelled a second refresh is ignored; the observer's reset()
        // ends that state when the result arrives.
        if (paginator.isCancelled()) {
            return;
        }
        paginator.cancel();

        // refresh is public and may run before bindViews, hence the null check; the spinner is
        // only started if it is not already showing.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // Passing true makes the observer clear items before adding this page.
        viewModel.loadPosts(tagId, true);
    }

    /**
     * 数据变化路由表跟踪
     */
    private ArticleDataChangeHandler visibilityTracker;
    /**
     * 帖子可见跟踪
     */
    private ArticleExposureScrollListener impressionTracker = new ArticleExposureScrollListener();
    /**
     * Callbacks from post rows; positions are adapter positions, which match indices in items
     * because the footer is last.
     */
    private PostViewHolder.OnPostActionListener itemActionListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemUpdated(int position) {
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onItemRemoved(int position) {
            // Both the adapter's list and items lose the same index, keeping them aligned for
            // later diffs and item offsets.
            adapter.notifyItemRemoved(position);
            adapter.getItems().remove(position);
            items.remove(position);
        }

        @Override
        public void onItemClicked(PostItemModel item) {

        }
    };

    public void setupAdapter() {
        // Publish tasks, posts and the Status footer each get their own view delegates; posts pick
        // a delegate per item through the class linker below.
        adapter = new SectionedList();

        /* 发布任务条目 */
        adapter.register(PublishTask.class, new PublishTaskAdapter2());

        /* 帖子 */
        adapter.register(PostItemModel.class)
                .to(new ImageArticleAdapter(getHostActivity(), 2, itemActionListener)
                        , new ArticleDelegate(getHostActivity(), 2, itemActionListener)
                        , new VideoItemAdapter(getHostActivity(), 2, itemActionListener))
                .withClassLinker((ClassLinker<PostItemModel>) (i, result) -> {
                    // Post type 1 maps to ArticleDelegate, 4 to ImageArticleAdapter, 5 to
                    // VideoItemAdapter, and any other type falls back to ImageArticleAdapter.
                    if (result.getType() == 1) {
                        return (Class) ArticleDelegate.class;
                    } else if (result.getType() == 4) {
                        return (Class) ImageArticleAdapter.class;
                    } else if (result.getType() == 5) {
                        return (Class) VideoItemAdapter.class;
                    } else {
                        return (Class) ImageArticleAdapter.class;
                    }
                });
        adapter.register(Status.class, new LoadMoreAdapter());
    }

    /**
     * 条目间距
     */
    private void setupItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);
                // Positions at or past items.size(), such as the footer row, get no offset.
                if (pos < 0 || pos >= items.size()) return;

                Object item = items.get(pos);
                // The rect is cleared first so a view that is not a post ends up with zero
                // offsets.
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                if (item instanceof PostItemModel) {
                    PostItemModel post = (PostItemModel) item;
                    // Only the first post gets a 16dp top gap; every post gets a 16dp bottom gap,
                    // so posts are separated by 16dp.
                    if (pos == 0) {
                        outRect.top = DensityUtils.dp2px(16f);
                    }
                    outRect.bottom = DensityUtils.dp2px(16f);
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the handler added in setupRecycler.
        DataChangeRouter.getInstance().removeListener(visibilityTracker);
    }

    /**
     * diff
     */
    private static class TagArticleDiffCallback extends DiffUtil.Callback {
        /**
         * Both lists are copied on construction, so the diff works on snapshots even after the
         * adapter's list is replaced.
         */
        private List oldItems = new ArrayList();
        private List newItems = new ArrayList();

        public TagArticleDiffCallback(List o, List n) {
            oldItems.clear();
            oldItems.addAll(o);
            newItems.clear();
            newItems.addAll(n);
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object o = oldItems.get(oldItemPosition);
            Object n = newItems.get(newItemPosition);

            // Publish tasks count as the same item only if progress, task id and status all match,
            // so a progress change is reported as a remove plus an insert; footers match only on
            // the same Status value, and anything else uses equals.
            if (o instanceof PublishTask && n instanceof PublishTask) {
                return ((PublishTask) o).getProgress() == ((PublishTask) n).getProgress()
                        && ((PublishTask) o).getTaskId().equals(((PublishTask) n).getTaskId())
                        && ((PublishTask) o).getStatus() == ((PublishTask) n).getStatus();
            } else if (o instanceof Status && n instanceof Status) {
                return ((Status) o).ordinal() == ((Status) n).ordinal();
            } else {
                return o.equals(n);
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object o = oldItems.get(oldItemPosition);
            Object n = newItems.get(newItemPosition);

            // Always false, so every item matched above is reported as changed and rebound.
            return false;
        }
    }

}
