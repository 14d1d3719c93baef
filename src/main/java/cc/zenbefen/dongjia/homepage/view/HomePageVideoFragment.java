/*
 * Shows the video section of the home page as a vertical list of banners, hot-playback cards,
 * video items and status rows, with pull-to-refresh, paging on scroll and a scroll-to-top button.
 * onCreateView runs first: it inflates the layout, binds the view fields and attaches the layout
 * manager, spacing and scroll listeners. onActivityCreated then builds the adapter, obtains the
 * view model, observes its data and status, and starts the first load. Data updates pass through
 * onVideoResult to the adapter and the content or error state, status updates drive the refresh
 * indicator, and most item clicks open a target and log a tracking event.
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
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.repository.RepositoryFactory;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HotPlayBackCard;
import cc.zenbefen.dongjia.data.vo.homepage.HotPlayBackItem;
import cc.zenbefen.dongjia.data.vo.homepage.VideoItem;
import cc.zenbefen.dongjia.homepage.HomePageVideoViewModel;
import cc.zenbefen.dongjia.homepage.ScrollToTopHelper;
import cc.zenbefen.dongjia.homepage.adapter.binder.BannerBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.HotPlayBackBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.VideoItemBinder;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
import cc.zenbefen.dongjia.live.homepage.view.LiveHomeActivity;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HomePageVideoFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @Bind(R.id.btn_top)
    View btnTop;

    HomePageCallback listener;
    HomePageVideoViewModel viewModel;
    SectionedList adapter;
    /**
     * A single listener serves the banner, hot-playback and video binders; it is created with the
     * fragment, so it already exists when onActivityCreated registers them.
     */
    HomePageItemClickListener clickListener = new HomePageItemClickListener();

    public void setListener(HomePageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFragmentHidden() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onPrepare();

        // Each item class in the list is mapped to the binder that draws it; a Status value placed
        // among the items is drawn by StatusBinder.
        adapter = new SectionedList();
        adapter.register(HomeBannerItem.class, new BannerBinder(clickListener,
                R.layout.item_homepage_video_banner, R.layout.item_homepage_video_banner_item));
        adapter.register(HotPlayBackCard.class, new HotPlayBackBinder(clickListener));
        adapter.register(VideoItem.class, new VideoItemBinder(clickListener));

        adapter.register(Status.class, new StatusBinder());

        // mRecycleView is already bound here because onCreateView runs before onActivityCreated.
        mRecycleView.setAdapter(adapter);

        // Scoped to this fragment, so the same view model is returned while this fragment lives,
        // and the factory is used only when none exists yet.
        viewModel = new ViewModelProvider(this, new HomePageVideoViewModel.Factory(RepositoryFactory.homePageVideoRepository()))
                .get(HomePageVideoViewModel.class);

        // Observers follow the view lifecycle rather than the fragment, so no update is delivered
        // while the view is gone.
        viewModel.getData().observe(getViewLifecycleOwner(), this::onVideoResult);
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::onStatusChanged);

        viewModel.loadOnce();
    }

    /**
     * A non-empty list replaces all adapter items and rebinds every row; a null or empty list
     * leaves the previous rows on screen. The error page appears only when an ERROR arrives with
     * no items, so an ERROR carrying five items keeps the content visible and still shows its
     * message as a toast when that message is non-null. data itself must not be null.
     */
    void onVideoResult(Resource data) {
        if(data.data != null && !((List) data.data).isEmpty()) {
            adapter.setItems((List) data.data);
            adapter.notifyDataSetChanged();
        }

        if(data.data != null && !((List) data.data).isEmpty()) {
            showContent();
        } else {
            if(data.status == Status.ERROR) {
                showError(R.string.network_error);
            } else {
                showContent();
            }
        }

        if(data.status == Status.ERROR) {
            String msg = data.message;
            if(msg != null) {
                showToast(msg);
            }
        }
    }

    /**
     * Any status other than LOADING, null included, ends the refresh animation.
     */
    void onStatusChanged(Status status) {
        if(status == Status.LOADING) {
            mRefreshLayout.autoRefresh();
        } else {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onPrepareView();
        // The view is rebuilt on every call, so each new view gets its own fields, decoration and
        // scroll listeners instead of stacking them on an old one.
        rootView = null;
        rootView = inflater.inflate(R.layout.include_refresh_content, container, false);
        bindViews(rootView);

        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap under every row, the last one included.
                outRect.bottom = DensityUtils.dp2px(10);
            }
        });

        setupRefresh(mRefreshLayout, mRecycleView);
        mRefreshLayout.initRefresh();
        mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);

        // The helper gets the top button and the layout manager, and every scroll event is
        // forwarded to it.
        ScrollToTopHelper scrollToTopHelper = new ScrollToTopHelper(btnTop, linearLayoutManager);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollToTopHelper.onScrolled(recyclerView, dx, dy);
            }
        });

        // When LoadMoreScrollListener invokes its callback, loadData asks the view model for the
        // next page.
        mRecycleView.addOnScrollListener(new LoadMoreScrollListener(this::loadData));

        return rootView;
    }

    void loadData() {
        viewModel.loadNextPage();
    }

    /**
     * Called by the debounced click listener that the view binder attaches to the top button.
     */
    @OnClick(R.id.btn_top)
    public void turnTop() {

        ScrollToTopHelper.scrollToTop(mRecycleView);
    }

    @Override
    public void onDestroy() {
        // The callback reference is dropped before the fragment is destroyed, so it is not held
        // afterwards.
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Each time the fragment becomes visible the view model is asked to refresh; viewModel
        // must already be set, so this relies on onActivityCreated having run.
        viewModel.refresh();
    }

    public interface HomePageCallback {

    }

    class HomePageItemClickListener implements HotPlayBackBinder.OnHotPlayBackClickListener,
            BannerBinder.OnBannerClickListener, VideoItemBinder.OnVideoItemClickListener {

        @Override
        public void onVideoItemClick(RecyclerView.Adapter adapter, int position, VideoItem item) {
            Logger.i("onVideoItemClick#position:%d", position);
            // The raw adapter position is logged together with the id extracted from the target
            // string.
            new WebLauncher(getContext()).launch(item.getType(), item.getTarget());
            LogHub.HomeVideoEvents.HomeEventTracker.trackVideoClick(getActivity(), position,
                    StringUtils.extractId(item.getTarget()));
        }

        @Override
        public void onBannerItemClick(RecyclerView.Adapter adapter, int position, int childPosition, BannerItem item) {
            Logger.i("onBannerItemClick#position:%d,childPosition:%d", position, childPosition);
            new WebLauncher(getContext()).launch(item.getType(), item.getTarget());

            // position is the banner row's adapter position, not childPosition, so every child of
            // a banner in row 0 is logged as a first-item click, while a banner at row 3 logs all
            // its children as ordinary item clicks.
            if(position == 0) {
                LogHub.HomeVideoEvents.HomeEventTracker.trackFirstItemClick(getActivity(), position,
                        StringUtils.extractId(item.getTarget()));
            } else {
                LogHub.HomeVideoEvents.HomeEventTracker.trackItemClick(getActivity(), position,
                        StringUtils.extractId(item.getTarget()));
            }
        }

        @Override
        public void onHotPlayBackItemClick(RecyclerView.Adapter adapter, int position, int adapterPosition, HotPlayBackItem item) {
            Logger.i("onHotPlayBackItemClick#position:%d,adapterPosition:%d", position, adapterPosition);
            new WebLauncher(getContext()).launch(item.getType(), item.getTarget());

            // As with banners, the first-or-other split uses position, not adapterPosition.
            if(position == 0) {
                LogHub.HomeVideoEvents.HomeEventTracker.trackFirstItemClick(getActivity(), position,
                        StringUtils.extractId(item.getTarget()));
            } else {
                LogHub.HomeVideoEvents.HomeEventTracker.trackItemClick(getActivity(), position,
                        StringUtils.extractId(item.getTarget()));
            }
        }

        @Override
        public void onHotPlayBackDetailClick(RecyclerView.Adapter adapter, int position) {
            Logger.i("onHotPlayBackItemDetailClick#查看热门直播详情");

            // The detail link opens the live home screen without extras and logs no tracking
            // event.
            ActivityRouter.from(getContext()).to(LiveHomeActivity.class).start();
        }
    }
}
