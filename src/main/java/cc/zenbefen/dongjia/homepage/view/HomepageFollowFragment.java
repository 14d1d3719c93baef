/*
 * Shows the followed feed in a pull-to-refresh list that loads further pages as it scrolls.
 * onCreateView inflates and binds the views, then sets up the layout manager, refresh header and
 * scroll listeners. onActivityCreated runs after it: it builds the SectionedList adapter and the
 * view model and starts the first load. The view model's data and status LiveData drive showResult
 * and onLoadingStatus. Pull-to-refresh calls refresh, and the load-more listener calls
 * loadNextPage.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.network.bean.homepage.ConcernItemBean;
import cc.zenbefen.dongjia.data.repository.RepositoryFactory;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.homepage.HomepageFollowViewModel;
import cc.zenbefen.dongjia.homepage.ScrollToTopHelper;
import cc.zenbefen.dongjia.homepage.adapter.binder.ConcernItemBinder;
import cc.zenbefen.dongjia.homepage.adapter.binder.StatusBinder;
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
import cc.zenbefen.dongjia.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Follow tab of the oldest home: the followed craftsmen's feed, paged like the craftsmen tab.
 */
public class HomepageFollowFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @Bind(R.id.btn_top)
    View btnTop;

    /**
     * Holds both ConcernItemBean rows and Status rows, each drawn by the binder registered for its
     * class.
     */
    SectionedList adapter;

    HomepageFollowViewModel viewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showLoadingView();
        adapter = new SectionedList();
        // Tapping a followed item opens it through WebLauncher, using the item's type and address.
        adapter.register(ConcernItemBean.class, new ConcernItemBinder((a, position, item) ->
                new WebLauncher(getContext()).launch(item.getType(), item.getAddr())));
        adapter.register(Status.class, new StatusBinder());
        mRecycleView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this, new HomepageFollowViewModel.Factory(RepositoryFactory.getHomePageRepository()))
                .get(HomepageFollowViewModel.class);
        // Both observers use the view lifecycle, so their callbacks stop once the fragment's view
        // is destroyed.
        viewModel.getData().observe(getViewLifecycleOwner(), this::showResult);
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::onLoadingStatus);
        viewModel.loadOnce();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.beforeCreateView();
        rootView = inflater.inflate(R.layout.include_refresh_content, container, false);
        super.bindViews(rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        initRefreshLayout(mRefreshLayout, mRecycleView);
        mRefreshLayout.setupHeader();
        mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);

        ScrollToTopHelper scrollToTopHelper = new ScrollToTopHelper(btnTop, layoutManager);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollToTopHelper.onScrolled(recyclerView, dx, dy);
            }
        });
        // The lambda reads viewModel only when LoadMoreScrollListener fires. It therefore works
        // even though viewModel is assigned later, in onActivityCreated.
        mRecycleView.addOnScrollListener(new LoadMoreScrollListener(() -> viewModel.loadNextPage()));
        return rootView;
    }

    @Override
    public void onRefresh() {
        viewModel.refresh();
    }

    /**
     * LOADING starts the refresh header via autoRefresh. Any other status, success or error,
     * closes it.
     */
    void onLoadingStatus(Status status) {
        if (status == Status.LOADING) {
            mRefreshLayout.autoRefresh();
        } else {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * Keeps the shown items when a page comes back empty; an error without items shows the error
     * view.
     */
    void showResult(Resource result) {
        // result.data is cast to a raw List, so the view model must supply a List of items the
        // adapter has binders for. setItems replaces the whole list, followed by a full
        // notifyDataSetChanged.
        boolean hasItems = result.data != null && !((List) result.data).isEmpty();
        if (hasItems) {
            adapter.setItems((List) result.data);
            adapter.notifyDataSetChanged();
            showContent();
        } else if (result.status == Status.ERROR) {
            showError(R.string.network_error);
        } else {
            showContent();
        }
        // The toast does not depend on the branch above. An error that carries items still shows
        // them and also toasts the message, while an error with a null message toasts nothing.
        if (result.status == Status.ERROR && result.message != null) {
            showToast(result.message);
        }
    }

    @OnClick(R.id.btn_top)
    public void turnTop() {
        ScrollToTopHelper.scrollToTop(mRecycleView);
    }
}
