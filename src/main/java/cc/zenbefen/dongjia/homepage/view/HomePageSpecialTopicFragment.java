/*
 * Fragment showing a vertical feed of special topics, with pull-to-refresh, load-more paging and a
 * scroll-to-top button. onCreateView inflates and binds the views and adds the decoration and
 * scroll listeners. onActivityCreated then builds the adapter, gets an activity-scoped view model
 * and observes its status and data. TopicItem rows are drawn by one of two binders, chosen per
 * item by TopicItemCallback, and taps go to TopicClickListener, which opens the topic and tracks
 * the click.
 */
package cc.zenbefen.dongjia.homepage.view;

import androidx.lifecycle.ViewModelProvider;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.repository.RepositoryFactory;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.data.vo.homepage.TopicItem;
import cc.zenbefen.dongjia.homepage.HomePageTopicViewModel;
import cc.zenbefen.dongjia.homepage.ScrollToTopHelper;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.TopicItem2Binder;
import cc.zenbefen.dongjia.homepage.adapter.binder.TopicItemBinder;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
import cc.zenbefen.dongjia.log.event.tracker.home.HomeEventTracker;
import cc.zenbefen.dongjia.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HomePageSpecialTopicFragment extends BaseFragment {

  @Bind(R.id.recyclerView)
  RecyclerView mRecycleView;
  @Bind(R.id.refresh_layout)
  RefreshLayout mRefreshLayout;
  @Bind(R.id.btn_top)
  View btnTop;

  SectionedList adapter;

  HomePageTopicViewModel viewModel;

  TopicClickListener clickListener = new TopicClickListener();

  @Override
  public void onFirstVisible() {
    // loading starts in onActivityCreated
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    showLoadingView();
    // Must come after onCreateView, because initAdapter sets the adapter on mRecycleView, which is
    // bound there.
    initAdapter();

    HomePageTopicViewModel.Factory factory = new
        HomePageTopicViewModel.Factory(RepositoryFactory.getHomePageRepository());
    viewModel = new ViewModelProvider(getActivity(), factory)
        .get(HomePageTopicViewModel.class);
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed, while the
    // activity-scoped view model stays alive.
    viewModel.getStatus()
        .observe(getViewLifecycleOwner(), this::onLoadingStatus);
    viewModel.getData()
        .observe(getViewLifecycleOwner(), this::showResult);

    viewModel.loadOnce();
  }

  void onLoadingStatus(Status status) {
    if (status == Status.LOADING) {
      mRefreshLayout.autoRefresh();
    } else {
      mRefreshLayout.refreshComplete();
    }
  }

  void showResult(Resource result) {
    // A non-empty list replaces the items, and an empty or null list leaves the previous items
    // displayed.
    if (result.data != null && !((List) result.data).isEmpty()) {
      adapter.setItems((List) result.data);
      adapter.notifyDataSetChanged();
    }

    // The error view shows only for ERROR with no data. An empty result without an error still
    // shows content.
    if (result.data != null && !((List) result.data).isEmpty()) {
      showContent();
    } else if (result.status == Status.ERROR) {
      showError(R.string.network_error);
    } else {
      showContent();
    }

    // The toast appears for any ERROR that carries a message, even when data is shown.
    if (result.status == Status.ERROR) {
      String error = result.message;
      if (error != null) {
        showToast(error);
      }
    }
  }

  private void initAdapter() {
    adapter = new SectionedList();

    // One item class uses two layouts: the linker decides, for each TopicItem, which of the two
    // binders renders it.
    adapter.registerMultiple(TopicItem.class)
        .to(new TopicItemBinder(clickListener, R.layout.item_homepage_special_topic_topic),
            new TopicItem2Binder(clickListener, R.layout.item_homepage_special_topic_topic_2))
        .withLinker(new TopicItemBinder.TopicItemCallback());


    final StatusBinder statusBinder = new StatusBinder();
    adapter.register(Status.class, statusBinder);

    mRecycleView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.beforeCreateView();
    rootView = null;
    rootView = inflater.inflate(R.layout.include_refresh_content, container, false);
    super.bindViews(rootView);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(
        getActivity(),
        LinearLayoutManager.VERTICAL,
        false);
    mRecycleView.setLayoutManager(layoutManager);
    mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        // Every row except the first gets a 10dp top gap: position 0 gets none and position 1 gets
        // 10dp. A NO_POSITION (-1) view also gets the gap, since only 0 is excluded.
        if (position != 0) {
          outRect.top = DensityUtils.dp2px(10.0f);
        }
      }
    });

    initRefreshLayout(mRefreshLayout, mRecycleView);

    mRefreshLayout.setupHeader();
    mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);

    final ScrollToTopHelper scrollToTopHelper = new ScrollToTopHelper(btnTop, layoutManager);
    mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollToTopHelper.onScrolled(recyclerView, dx, dy);
      }
    });
    // The load-more callback is refresh, which asks for the next page instead of reloading.
    mRecycleView.addOnScrollListener(new LoadMoreScrollListener(this::refresh));

    return rootView;
  }

  void refresh() {
    viewModel.loadNextPage();
  }

  @OnClick(R.id.btn_top)
  public void turnTop() {
    ScrollToTopHelper.scrollToTop(mRecycleView);
  }

  @Override
  public void onPageHidden() {
    super.onPageHidden();

    viewModel.refresh();
  }


  class TopicClickListener implements TopicItemBinder.TopicItemListener {

    @Override
    public void onTopicItemClick(RecyclerView.Adapter adapter, int position, TopicItem data) {
      Logger.i("onRecommendTopicItemClick#position:%d", position);

      final WebLauncher webLauncher = new WebLauncher(getContext());
      // Opening the topic uses the raw id string. Only the tracking below needs the id as a
      // number.
      webLauncher.openTopic(data.getTitle(), data.getTopicId());

      // Long.valueOf also throws on a null id, so a null id is tracked as 0 too.
      Long topicId = 0L;
      try {
        topicId = Long.valueOf(data.getTopicId());
      } catch (Exception e) {
        // a non-numeric id is tracked as 0
      }
      HomeEventTracker.trackItemClick(getActivity(), position, topicId);
    }
  }
}
