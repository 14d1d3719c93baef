/*
 * Lists topics in a paged RecyclerView driven by TopicListViewModel. bindViewModel observes one
 * LiveData for the first page and one for later pages, then starts refresh. LoadMoreHelper2 asks
 * for further pages through onLoadMoreClick and retries through refreshTopics. The first page
 * replaces the adapter's list, later pages are appended, and the helper is told whether more pages
 * remain.
 */
package cc.zenbefen.dongjia.community.view.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.TopicListViewModel;
import cc.zenbefen.dongjia.community.view.adapter.TopicSquareAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.Collection;
import java.util.List;

/**
 * 话题广场
 */
@Route(path = "dj://app/shequ/topic/square")
public class TopicSquareActivity extends BaseActivityX {

    private RecyclerView recyclerView;
    private TopicSquareAdapter adapter;
    private LoadMoreHelper2 listHelper;

    private TopicListViewModel viewModel;

    @Override
    protected void bindViewModel(ViewModelProvider manager) {
        viewModel = manager.get(TopicListViewModel.class);
        viewModel.getFirstPageLiveData().observe(this, this::onTopicsLoaded);
        viewModel.getNextPageLiveData().observe(this, this::onMoreTopicsLoaded);

        viewModel.refresh();
    }

    /**
     * A success with a non-empty list replaces the shown topics and passes !isHasMore to
     * finishLoad. An empty list and a failure both show the empty state.
     */
    private void onTopicsLoaded(Result2 result) {
        if (result.success) {
            if (EmptyUtils.isNotEmpty(result.data)) {
                adapter.setTopics((List) result.data);
                listHelper.finishLoad(!viewModel.isHasMore());
            } else {
                listHelper.showEmpty();
            }
        } else {
            listHelper.showEmpty();
        }
    }

    private void onMoreTopicsLoaded(Result2 result) {
        if (result.success) {
            if (EmptyUtils.isNotEmpty(result.data)) {
                // New items are appended straight into the adapter's own list. An empty or failed
                // next page shows the end marker instead of the empty state, so topics already
                // shown stay visible.
                adapter.getTopics().addAll((Collection) result.data);
                listHelper.finishLoad(!viewModel.isHasMore());
            } else {
                listHelper.showEnd();
            }
        } else {
            listHelper.showEnd();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.community_activity_topic_square);
        setToolbarTitle(getString(R.string.community_topic_square));

        recyclerView = findViewById(R.id.recycler_view);

        adapter = new TopicSquareAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setLoadingText("暂无话题");
        listHelper.setEmptyText("暂时这么多了～");
        listHelper.setThreshold(2);
        listHelper.setOnPageLoadListener(this::onLoadMoreClick);
        listHelper.setRetryListener(this::refreshTopics);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * The page index from the helper is not used, since loadNextPage takes no argument.
     */
    private void onLoadMoreClick(int i) {
        loadMoreTopics();
    }

    /**
     * Retry reloads from the first page, so its result goes through onTopicsLoaded and replaces
     * the list.
     */
    private void refreshTopics() {
        viewModel.refresh();
    }

    private void loadMoreTopics() {
        viewModel.loadNextPage();
    }
}
