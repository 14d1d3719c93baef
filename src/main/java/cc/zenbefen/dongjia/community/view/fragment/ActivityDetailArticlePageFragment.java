/*
 * Shows one topic's posts as a paged list that grows on scroll; for type 1 the user's pending
 * publish tasks sit above the posts. TopicPostViewModel delivers each page through postsLiveData.
 * The observer merges the posts into items, sets the status layout and calls updateList, which
 * rebuilds the adapter list as tasks, then posts, then one Status footer, and diffs it against the
 * old list. For type 1, TaskManager's task list is observed as well; a change redraws the list and
 * may reload and scroll to the top. A RequestGuard gates requests: requestFirstPage cancels it,
 * requestNextPage marks it pending, and each result resets it. The first load runs on the first
 * onResume.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.homepage.util.ScrollVisibilityHelper;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.feed.TaskFloorManager;
import cc.zenbefen.dongjia.community.feed.TopicPostViewModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.util.ArticleDataChangeHandler;
import cc.zenbefen.dongjia.community.util.ArticleExposureScrollListener;
import cc.zenbefen.dongjia.community.util.DataChangeRouter;
import cc.zenbefen.dongjia.community.util.ShequTracker;
import cc.zenbefen.dongjia.community.util.Status;
import cc.zenbefen.dongjia.community.util.TaskFilter;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.view.adapter.items.ArticleDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.ImageArticleAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.LoadMoreAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.PublishTaskSectionAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.PublishTaskAdapter2;
import cc.zenbefen.dongjia.community.view.adapter.items.VideoItemAdapter;
import cc.zenbefen.dongjia.community.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import me.drakeet.multitype.ClassLinker;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailArticlePageFragment extends BaseFragment {


    private static final String TAG = "ActivityDetailArticlePa";

    public static final String EXTRA_TYPE = "intent_type";
    public static final String EXTRA_ID = "intent_id";
    public static final String EXTRA_UID = "intent_uid";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private StatusLayout statusLayout;


    /**
     * Holds the displayed list; its getItems is the old side of each diff in updateList.
     */
    private SectionedList adapter;

    private TopicPostViewModel viewModel;
    /**
     * Registered with the global DataChangeRouter in setupRecyclerView and removed in
     * onDestroyView.
     */
    private ArticleDataChangeHandler taskAdapter;

    /**
     * Set on the first onResume, so the initial load and loading status happen once per fragment
     * instance.
     */
    private boolean hasLoaded;
    private RequestGuard loadMoreState = new RequestGuard();

    /**
     * Type 1 loads the newest posts and shows publish tasks; any other value loads hot posts. The
     * value 2 holds until readArguments runs.
     */
    private int type = 2;
    private long id = 0;

    /**
     * Loaded posts only, kept apart from tasks so that refreshing one side never disturbs the
     * other.
     */
    private List<Object> items = new ArrayList<>();


    /**
     * Last task snapshot from TaskManager, kept so the next emission can be compared against it.
     */
    private List<PublishTask> tasks = new ArrayList<>();

    private ArticleExposureScrollListener exposureHelper = new ArticleExposureScrollListener();


    /**
     * Shared by all three post adapters registered in setupAdapter.
     */
    private PostViewHolder.OnPostActionListener itemListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemRemoved(int position) {
            // Adapter positions count the task rows ahead of the posts, so the post is removed
            // from items by value, not by the same position.
            adapter.notifyItemRemoved(position);
            Object removed = adapter.getItems().remove(position);
            items.remove(removed);
        }

        @Override
        public void onItemClicked(PostItemModel model) {

        }

        @Override
        public void onItemUpdated(int position) {
            adapter.notifyItemChanged(position);
        }
    };


    /**
     * The null check lets callers toggle refresh before initViews has found the layout.
     */
    public void setRefreshEnabled(boolean enabled) {
        if(null != refreshLayout) {
            refreshLayout.setEnabled(enabled);
        }
    }


    public static ActivityDetailArticlePageFragment newInstance(int type, long id) {
        Bundle bundle = new Bundle();
        // Only types 1 and 2 are accepted; any other value throws IllegalArgumentException before
        // a fragment is made.
        if (type == 1 || type == 2) {
            bundle.putInt(EXTRA_TYPE, type);
            bundle.putLong(EXTRA_ID, id);
            ActivityDetailArticlePageFragment fragment = new ActivityDetailArticlePageFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            throw new IllegalArgumentException("只允许类型 1 和 2");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_detail_article;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // A missing key reads as 0, and the request methods treat type 0 like the hot-posts
        // branch.
        type = getArguments().getInt(EXTRA_TYPE);
        id = getArguments().getLong(EXTRA_ID);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        if (getArguments() != null) {
            getArguments().getInt(EXTRA_TYPE);
        }
        viewModel = viewModelProvider.get(TopicPostViewModel.class);
        viewModel.postsLiveData.observe(this, new NonNullObserver<TopicPostViewModel.PageResult>() {
            @Override
            public void onValue(@NonNull TopicPostViewModel.PageResult pageResult) {
                // Every result, good or bad, ends the refresh spinner and resets the guard so the
                // next request can go out.
                refreshLayout.setRefreshing(false);
                loadMoreState.reset();
                if (pageResult.response.success) {
                    // With isSuccess set, the page replaces the list instead of appending to it.
                    if (pageResult.isSuccess) {
                        items.clear();
                    }
                    ActivityDetailArticlePageFragment.this.items.addAll(pageResult.items);
                    // An empty page turns paging off, so updateList shows the Status.ERROR footer
                    // instead of Status.LOADING.
                    loadMoreState.setEnabled(EmptyUtils.isNotEmpty(pageResult.items));
                } else {
                    ToastUtils.showToast(getHostActivity(), pageResult.response.error.message);
                    loadMoreState.setEnabled(false);
                }
                // Status 2 with the empty message is shown only when no posts are held; tasks
                // alone do not count.
                if (EmptyUtils.isEmpty3(ActivityDetailArticlePageFragment.this.items)) {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("这里居然没有内容");
                } else {
                    statusLayout.setStatus(1);
                }
                updateList();
                // After a replacing page that had posts, the next page is requested at once. For
                // example, a 10-post first page is shown with a LOADING footer, then page two is
                // fetched.
                if (pageResult.isSuccess && pageResult.response.success && loadMoreState.isEnabled()) {
                    requestNextPage();
                }

            }
        });
        if (this.type == 1) {
            TaskManager.observeTasks(this, new NonNullObserver<List<PublishTask>>() {
                @Override
                public void onValue(@NonNull List<PublishTask> publishTasks) {
                    // Computed before tasks is overwritten, because it compares the new emission
                    // against the previous snapshot.
                    List<PublishTask> newTasks = TaskFilter.excludeTasks(publishTasks, tasks);
                    tasks.clear();
                    tasks.addAll(publishTasks);
                    updateList();
                    // Scroll to top when all tasks have finished or a new task appeared
                    boolean shouldScrollToTop = false;
                    // An empty task list reloads the first page of posts.
                    if (tasks.isEmpty()) {
                        shouldScrollToTop = true;
                        Log.d(TAG, "shequ#homepage#follow#onDataChange: task finish");
                        requestFirstPage();
                    }
                    if (EmptyUtils.isNotEmpty(newTasks)) {
                        shouldScrollToTop = true;
                        Log.d(TAG, "shequ#homepage#follow#onDataChange: new task");
                    }
                    if (shouldScrollToTop) {
                        Log.d(TAG, "shequ#homepage#follow#onDataChange: scroll to top");
                        // The scroll happens only when the list is idle, so it never cuts into a
                        // user's drag or fling.
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            ScrollVisibilityHelper.scrollToTop(recyclerView);
                        }
                    }
                }
            });
        }
        // setupAdapter must run before setupRecyclerView, which attaches this adapter and hands it
        // to ArticleDataChangeHandler.
        setupAdapter();
    }

    /**
     * Builds the new list from the two sources plus one footer. With 2 tasks, 10 posts and paging
     * on, that is 13 entries: tasks at 0–1, posts at 2–11 and LOADING at 12.
     */
    private void updateList() {
        List from = adapter.getItems();
        List<Object> to = new ArrayList<>();
        to.addAll(tasks);
        to.addAll(items);
        if (loadMoreState.isEnabled()) {
            to.add(Status.LOADING);
        } else {
            to.add(Status.ERROR);
        }
        // Insertions trigger a full notifyDataSetChanged; removals, moves and changes are
        // dispatched as ranges. Since areContentsTheSame is always false, every matched row also
        // gets a change notice and is rebound.
        DiffUtil.calculateDiff(new DiffCallback(from, to)).dispatchUpdatesTo(new ListUpdateCallback() {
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
        // The new list is installed after the diff is dispatched, and the exposure listener is
        // pointed at the same list.
        adapter.setItems(to);
        exposureHelper.setDataList(adapter.getItems());
    }


    @Override
    protected void initViews(@Nullable View contentView) {
        statusLayout = contentView.findViewById(R.id.statusLayout);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        setupRecyclerView();
        setViewReady(true);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onScrollToBottom, 3));
        // The adapter must already exist here; it is built in setupAdapter, called from
        // initViewModel.
        recyclerView.setAdapter(adapter);
        addSpacingDecoration();
        taskAdapter = new ArticleDataChangeHandler(this, adapter);
        // Each add here pairs with the removeListener in onDestroyView, so a recreated view does
        // not leave a stale handler registered.
        DataChangeRouter.getInstance().addListener(taskAdapter);

        recyclerView.addOnScrollListener(exposureHelper);

    }


    private void onScrollToBottom() {
        requestNextPage();
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        statusLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onRefresh() {
        requestFirstPage();
    }

    private void onErrorRetry(View view) {
        // Shows status 3, the same state set before the first load, while the reload runs.
        statusLayout.setStatus(3);
        requestFirstPage();
    }


    public void setupAdapter() {
        adapter = new SectionedList();
        adapter.register(TaskFloorManager.class, new PublishTaskSectionAdapter());
        adapter.register(PublishTask.class, new PublishTaskAdapter2());
        // All PostItemModel items share one registration, and resolveItemClass picks the delegate
        // for each item. The value 8 is passed to each delegate; VideoItemAdapter stores it as its
        // span count.
        adapter.registerMulti(PostItemModel.class)
                .to(
                        new ImageArticleAdapter(getHostActivity(), 8, itemListener),
                        new ArticleDelegate(getHostActivity(), 8, itemListener),
                        new VideoItemAdapter(getHostActivity(), 8, itemListener)
                )
                .withClassLinker((ClassLinker<PostItemModel>) (position, item) -> resolveItemClass(position, item));
        adapter.register(Status.class, new LoadMoreAdapter());
    }


    /**
     * Type 1 maps to ArticleDelegate, 4 to ImageArticleAdapter and 5 to VideoItemAdapter. Any
     * other type falls back to ImageArticleAdapter.
     */
    private static Class resolveItemClass(int position, PostItemModel item) {
        if (item.getType() == 1) {
            return ArticleDelegate.class;
        } else if (item.getType() == 4) {
            return ImageArticleAdapter.class;
        } else if (item.getType() == 5) {
            return VideoItemAdapter.class;
        } else {
            return ImageArticleAdapter.class;
        }
    }


    /**
     * Adds 16dp under each post, plus 16dp above whichever view is at adapter position 0 when
     * items holds a post there. The adapter position is looked up in items, which holds posts
     * only; positions at or past items.size() get no offsets set here.
     */
    private void addSpacingDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos >= 0 && pos < items.size()) {
                    Object obj = items.get(pos);
                    outRect.bottom = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    if (obj instanceof PostItemModel) {
                        PostItemModel post = (PostItemModel) obj;
                        if (pos == 0) {
                            outRect.top = DensityUtils.dpToPx(16.0F);
                        }
                        outRect.bottom = DensityUtils.dpToPx(16.0F);
                    }
                }
            }
        });
    }

    private void reportExposure() {
        // Reports the view model's current page number as a string.
        ShequTracker.trackRequest(String.valueOf(viewModel.getCurrentPage()));
    }

    public void requestFirstPage() {
        // Exposure is reported before the guard check, so it is sent even when the load is
        // skipped.
        reportExposure();
        // Once cancel() has run, later calls return early while the guard still reports
        // isCancelled.
        if (loadMoreState.isCancelled()) {
            return;
        }
        loadMoreState.cancel();
        if (type == 1) {
            // true asks for the first page; the fragment's hash code is passed as a string tag for
            // the request.
            viewModel.loadNewestTopicPosts(id, true, String.valueOf(hashCode()));
        } else {
            viewModel.loadHotTopicPosts(id, true, String.valueOf(hashCode()));
        }
    }

    public void requestNextPage() {
        // The request is dropped when the guard says to skip it; otherwise it is marked pending
        // until the observer resets it.
        if (loadMoreState.shouldSkipRequest()) {
            return;
        }
        loadMoreState.markPending();
        if (type == 1) {
            viewModel.loadNewestTopicPosts(id, false, String.valueOf(hashCode()));
        } else {
            viewModel.loadHotTopicPosts(id, false, String.valueOf(hashCode()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataChangeRouter.getInstance().removeListener(taskAdapter);
    }


    /**
     * Type 1 is tracked as a hot topic and type 2 as a new topic. The exposure list is then
     * refreshed from the current adapter items.
     */
    public void reportPageView(@Nullable Context context, String... contents) {
        if (getActivity() != null) {
            if (type == 1) {
                ShequTracker.TopicTracker.trackHotTopic(String.valueOf(id));
                ShequTracker.trackView();
            } else if (type == 2) {
                ShequTracker.TopicTracker.trackNewTopic(String.valueOf(id));
                ShequTracker.trackView();
            }
            exposureHelper.setDataList(adapter.getItems());
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // A page view is reported on every resume, but the loading status and first request happen
        // only on the first one.
        reportPageView(getActivity());
        if (!hasLoaded) {
            hasLoaded = true;
            statusLayout.setStatus(3);
            requestFirstPage();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Copies both lists at construction, because the old side is the adapter's live list, which
     * updateList replaces right after the diff.
     */
    private static class DiffCallback extends DiffUtil.Callback {
        private List oldItems = new ArrayList<>();
        private List newItems = new ArrayList<>();

        public DiffCallback(List oldItems, List newItems) {
            this.oldItems.clear();
            for (Object item : oldItems) {
                this.oldItems.add(item);
            }
            this.newItems.clear();
            for (Object item : newItems) {
                this.newItems.add(item);
            }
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
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            // A task counts as the same item only when its id, progress and status all match. For
            // example, progress moving from 40 to 41 becomes a remove plus an insert, and that
            // insert triggers a full refresh.
            if (oldItem instanceof PublishTask && newItem instanceof PublishTask) {
                return ((PublishTask) oldItem).getProgress() == ((PublishTask) newItem).getProgress() &&
                        ((PublishTask) oldItem).getTaskId().equals(((PublishTask) newItem).getTaskId()) &&
                        ((PublishTask) oldItem).getStatus() == ((PublishTask) newItem).getStatus();
            }
            if (oldItem instanceof PostItemModel && newItem instanceof PostItemModel) {
                return ((PostItemModel) oldItem).getId() == ((PostItemModel) newItem).getId();
            }
            // Footers match by ordinal, so LOADING turning into ERROR is also a remove plus an
            // insert.
            if (oldItem instanceof Status && newItem instanceof Status) {
                return ((Status) oldItem).ordinal() == ((Status) newItem).ordinal();
            }
            // Mixed or other types fall back to equals.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            // Always reporting a change makes DiffUtil rebind every item it kept.
            return false;
        }
    }


}
