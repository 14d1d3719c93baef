/*
 * Shows a feed of tag groups, live feed entries, sections, titles and banners in one sectioned
 * RecyclerView that a CategoryPresenterImpl fills. The presenter and the adapter with its Items
 * list are made in onCreate and live as long as the fragment. The RecyclerView is rebuilt in each
 * onCreateView, given the same adapter and detached from it in onDestroyView. Refresh, load-more
 * and retry requests go on to the presenter. The presenter delivers rows through replaceItems and
 * appendItems, which change the shared list in place. When a tag is picked, the fragment ends the
 * refresh indicator, hands the tags to the presenter and asks it to load matching items.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.presenter.CategoryPresenterImpl;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedBannerItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedSectionItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedTitleItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.LiveFeedItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.SpacingItemDecoration;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.TagItemProvider;
import cc.zenbefen.dongjia.live.homepage.model.FeedBanner;
import cc.zenbefen.dongjia.live.homepage.model.FeedSection;
import cc.zenbefen.dongjia.live.homepage.model.FeedTitle;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;
import cc.zenbefen.dongjia.live.homepage.model.TagGroupModel;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;

public class LiveHomeCategoryFragment extends BaseFragment implements Contract.LiveCategoryView, TagItemProvider.TagListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private Items items;
    private SectionedList adapter;

    private Contract.CategoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize presenter.
        initPresenter();

        // The presenter is attached before the adapter and items exist, so replaceItems or
        // appendItems calls that come in that window are dropped by their null guard.
        adapter = new SectionedList();
        items = new Items();
        // The tag provider reports selections back to this fragment through onTagSelected.
        adapter.register(TagGroupModel.class, new TagItemProvider(this));
        // Feed rows get their own FeedClickHandler rather than this fragment as click listener.
        adapter.register(LiveFeedModel.class, new LiveFeedItemProvider(new LiveFeedItemProvider.FeedClickHandler()));
        adapter.register(FeedSection.class, new FeedSectionItemProvider());
        adapter.register(FeedTitle.class, new FeedTitleItemProvider());
        adapter.register(FeedBanner.class, new FeedBannerItemProvider());
        // Items is the list the adapter shows. It is only cleared or appended to, never swapped.
        adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_homepage_sort, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindRefreshLayout(mRefreshLayout, mRecyclerView);
        // Each onCreateView builds a new RecyclerView, so the decoration is added once per view
        // and never stacks.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration());

        mRecyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so detaching it here stops the adapter and the destroyed
        // RecyclerView from referencing each other.
        mRecyclerView.setAdapter(null);
    }

    private void initPresenter() {
        presenter = new CategoryPresenterImpl();
        presenter.attachView(this);
        presenter.bindLifecycle(this);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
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
    public void setPresenter(Contract.CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void replaceItems(List<Object> nitems) {
        if (this.items == null || adapter == null) return;
        this.items.clear();
        // The old rows are dropped and the new ones copied into the same list the adapter holds.
        this.items.addAll(nitems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendItems(List<Object> items) {
        if (this.items == null || adapter == null) return;
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        showMessage(R.string.live_no_sort);
    }

    @Override
    public void onTagSelected(TagGroupModel.TagListResult tag) {
        // Redraws the rows so the new tag selection shows.
        adapter.notifyDataSetChanged();

        // Ends any running pull-to-refresh before the new load starts.
        mRefreshLayout.refreshComplete();
        // The selected tags go to the presenter before loadItems is called.
        presenter.onTagsLoaded(tag.getTags());
        presenter.loadItems();
    }
}
