/*
 * Fragment showing a vertical feed of craftsman recommendation groups and craftsman items, with
 * pull-to-refresh, load-more paging and a scroll-to-top button. onCreateView inflates and binds
 * the views and adds the decoration and scroll listeners. onActivityCreated runs after it: it
 * builds the adapter, gets an activity-scoped view model and observes its data and status. Data
 * updates go to showResult and status updates go to onLoadingStatus, which together drive the
 * adapter, the content and error views, and the refresh spinner. Clicks from both binders arrive
 * at CraftsmenClickListener, which opens the matching page and logs tracking events.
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
import cc.zenbefen.dongjia.data.vo.homepage.AdItem;
import cc.zenbefen.dongjia.data.vo.homepage.CraftsmenItem;
import cc.zenbefen.dongjia.data.vo.homepage.RecommendGroup;
import cc.zenbefen.dongjia.data.vo.homepage.RecommendItem;
import cc.zenbefen.dongjia.homepage.HomePageCraftsmenViewModel;
import cc.zenbefen.dongjia.homepage.ScrollToTopHelper;
import cc.zenbefen.dongjia.homepage.adapter.binder.CraftsmenItemBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.CraftsmenRecommendBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
import cc.zenbefen.dongjia.log.event.tracker.home.HomeEventTracker;
import cc.zenbefen.dongjia.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HomePageCraftsmenFragment extends BaseFragment {

  @Bind(R.id.recyclerView)
  RecyclerView mRecycleView;
  @Bind(R.id.refresh_layout)
  RefreshLayout mRefreshLayout;
  @Bind(R.id.btn_top)
  View btnTop;

  SectionedList adapter;

  HomePageCraftsmenViewModel viewModel;

  /**
   * Shared by both item binders, since it implements both of their listener interfaces.
   */
  CraftsmenClickListener clickListener = new CraftsmenClickListener();

  @Override
  public void onFirstVisible() {
    // loading starts in onActivityCreated
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    showLoadingView();
    // initAdapter uses mRecycleView, which is bound only in onCreateView. This works because
    // onActivityCreated runs after onCreateView.
    initAdapter();

    HomePageCraftsmenViewModel.Factory factory = new HomePageCraftsmenViewModel.Factory(
        RepositoryFactory.getHomePageRepository());
    // Scoped to the activity, so the view model and its loaded data outlive this fragment's view,
    // and the same instance is returned to anything else that asks this activity for this class.
    viewModel = new ViewModelProvider(getActivity(), factory)
        .get(HomePageCraftsmenViewModel.class);

    // Observers follow this fragment's view lifecycle and stop receiving updates once the view is
    // destroyed.
    viewModel.getData()
        .observe(getViewLifecycleOwner(), this::showResult);
    viewModel.getStatus()
        .observe(getViewLifecycleOwner(), this::onLoadingStatus);

    viewModel.loadOnce();
  }

  private void initAdapter() {
    adapter = new SectionedList();

    CraftsmenRecommendBinder recommendBinder = new CraftsmenRecommendBinder(clickListener, false);
    adapter.register(RecommendGroup.class, recommendBinder);

    adapter.register(CraftsmenItem.class, new CraftsmenItemBinder(clickListener));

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
        // A view that is being removed or is not yet bound reports NO_POSITION (-1), which would
        // break the getItems().get lookup below.
        if (position == RecyclerView.NO_POSITION) {
          return;
        }
        final Object data = adapter.getItems()
            .get(position);
        // Only recommendation groups get spacing: 10dp below each one, plus 10dp above unless it
        // is the first row. A group at position 0 gets only the bottom gap, while a group at
        // position 3 gets both.
        if (data instanceof RecommendGroup) {
          outRect.bottom = DensityUtils.dp2px(10.0f);
          if (position != 0) {
            outRect.top = DensityUtils.dp2px(10.0f);
          }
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

    // The load-more callback is refresh, which asks for the next page instead of reloading from
    // the start.
    mRecycleView.addOnScrollListener(new LoadMoreScrollListener(this::refresh));

    return rootView;
  }

  void refresh() {
    viewModel.loadNextPage();
  }

  void onLoadingStatus(Status status) {
    // LOADING starts the pull-to-refresh animation, and any other status stops it.
    if (status == Status.LOADING) {
      mRefreshLayout.autoRefresh();
    } else {
      mRefreshLayout.refreshComplete();
    }
  }

  void showResult(Resource result) {
    // Only a non-empty list replaces the items, so an empty or null result leaves the previous
    // items on screen.
    if (result.data != null && !((List) result.data).isEmpty()) {
      adapter.setItems((List) result.data);
      adapter.notifyDataSetChanged();
    }

    // The error view appears only when there is no data and the status is ERROR. An ERROR that
    // comes with data still shows content, and so does an empty result without an error.
    if (result.data != null && !((List) result.data).isEmpty()) {
      showContent();
    } else if (result.status == Status.ERROR) {
      showError(R.string.network_error);
    } else {
      showContent();
    }


    // The toast does not depend on the view chosen above, so an error that comes with data shows
    // both the list and the toast.
    if (result.status == Status.ERROR) {
      String error = result.message;
      if (error != null) {
        showToast(error);
      }
    }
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

  class CraftsmenClickListener implements CraftsmenRecommendBinder.RecommendListener,
                                          CraftsmenItemBinder.CraftsmenItemListener {

    @Override
    public void onRecommendClick(RecyclerView.Adapter adapter, int position, int childPosition,
        RecommendItem recommendItem) {
      Logger.i("onCraftsmenRecommendClick#position:%d childPosition:%d", position, childPosition);

      final WebLauncher webLauncher = new WebLauncher(getContext());
      webLauncher.openRecommend(String.valueOf(recommendItem.getId()));

      // A recommendation at adapter position 0 is tracked as the main click, and any later
      // position as an other click.
      if (position == 0) {
        HomeEventTracker.trackRecommendMainClick(getActivity(), position, recommendItem.getId());
      } else {
        HomeEventTracker.trackRecommendOtherClick(getActivity(), position, recommendItem.getId());
      }
    }

    @Override
    public void onCraftsmenExpose(RecyclerView.Adapter adapter, int position) {
    }

    @Override
    public void onAdClick(RecyclerView.Adapter adapter, int position, int row, int col,
        RecommendItem item, AdItem ad) {
      final WebLauncher webLauncher = new WebLauncher(getContext());
      webLauncher.openAd(String.valueOf(ad.getId()));
    }

    @Override
    public void onCraftsmenItemClick(RecyclerView.Adapter adapter, int position, CraftsmenItem data) {
      Logger.i("onCraftsmenItemClick#position:%d", position);
      final WebLauncher webLauncher = new WebLauncher(getContext());
      webLauncher.openCraftsman(String.valueOf(data.getUid()));

      HomeEventTracker.trackItemClick(getActivity(), position, data.getUid());
    }
  }
}
