/*
 * Shows the live streams the user subscribed to, in a two-column grid. onCreate builds the
 * presenter and a SectionedList with providers for live feeds, sections, titles and banners over
 * one shared Items list. onCreateView inflates and configures the grid once and reattaches the
 * adapter on each call. The presenter fills the list through replaceLives and appendLives, and
 * refresh, load more and retry are forwarded to it.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.presenter.LivePresenterImpl;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedBannerItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedSectionItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedTitleItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.LiveFeedItemProvider;
import cc.zenbefen.dongjia.live.homepage.model.FeedBanner;
import cc.zenbefen.dongjia.live.homepage.model.FeedSection;
import cc.zenbefen.dongjia.live.homepage.model.FeedTitle;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;

public class LiveHomeSubscribeLiveFragment extends BaseFragment implements Contract.SubscribeLiveView{

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout) RefreshLayout mRefreshLayout;
    private SectionedList adapter;
    private LivePresenterImpl presenter;
    private Items items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        adapter = new SectionedList();
        adapter.register(LiveFeedModel.class, new LiveFeedItemProvider(new LiveFeedItemProvider.FeedClickHandler()));
        adapter.register(FeedSection.class, new FeedSectionItemProvider());
        adapter.register(FeedTitle.class, new FeedTitleItemProvider());
        adapter.register(FeedBanner.class, new FeedBannerItemProvider());
        items = new Items();
        adapter.setItems(items);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and grid setup run only while rootView is null. The adapter is set on
        // every call because onDestroyView clears it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_homepage_subscribe_live, container, false);
            ButterKnife.bind(this, rootView);
            setupGridLayout();
        }
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView.setAdapter(null);
    }

    private void initPresenter() {
        presenter = new LivePresenterImpl();
        presenter.attachView(this);
        presenter.bindLifecycle(this);
    }

    private void setupGridLayout() {
        // Two spans per row. The lookup reads the shared items list, so that list must match what
        // the adapter was last notified of. For example, items [FeedTitle, FeedBanner, FeedBanner,
        // LiveFeedModel] give spans 2, 1, 1, 2, which places the two banners side by side in one
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banners fill one column, everything else spans the full row
                Object object = items.get(position);
                return !(object instanceof FeedBanner) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // This sits inside the rootView == null branch, so the refresh layout is bound once, after
        // ButterKnife has filled both fields.
        bindRefreshLayout(mRefreshLayout, mRecyclerView);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRetry() {
        presenter.retry();
    }

    @Override
    public void requestRefresh() {
        presenter.refresh();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws for anything that is not a Contract.SubscribeLivePresenter.
        setLivePresenter((Contract.SubscribeLivePresenter) presenter);
    }

    public void setLivePresenter(Contract.SubscribeLivePresenter presenter) {

    }

    @Override
    public void replaceLives(List<LiveFeedModel> lives) {
        // An empty list clears all rows, and a null list fails in addAll.
        if (items != null && adapter != null) {
            items.clear();
            items.addAll(lives);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendLives(List<LiveFeedModel> lives) {
        // Adds a page at the end and redraws every row, not just the new range.
        if (items != null && adapter != null) {
            items.addAll(lives);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyLiveHint() {
        showMessage(R.string.live_no_book_live);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }
}
