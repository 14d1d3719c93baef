/*
 * Shows the live homepage's hot feed as one mixed list in a RecyclerView. onCreate builds the
 * presenter and a SectionedList adapter with one item provider per model class, and all providers
 * read one shared Items list; onCreateView then attaches that adapter to the inflated list. The
 * presenter pushes data back through showItems, loadMoreItems, updateCrafts and the booking
 * toasts, while refresh, load more, retry and pull-to-refresh are forwarded to it. Tapping a craft
 * goes through login first, then books or cancels the booking through the presenter.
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
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.presenter.HotPresenterImpl;
import cc.zenbefen.dongjia.live.homepage.adapter.BannerPagerAdapter;
import cc.zenbefen.dongjia.live.homepage.adapter.HotPopularAdapter;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.CraftsItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedSectionItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.FeedTitleItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.ForeshowItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.LiveFeedItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.PopularItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.RecommendItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.SpacingItemDecoration;
import cc.zenbefen.dongjia.live.homepage.model.CraftsModel;
import cc.zenbefen.dongjia.live.homepage.model.CraftsModel.CraftItem;
import cc.zenbefen.dongjia.live.homepage.model.FeedSection;
import cc.zenbefen.dongjia.live.homepage.model.FeedTitle;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowModel;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;
import cc.zenbefen.dongjia.live.homepage.model.PopularModel;
import cc.zenbefen.dongjia.live.homepage.model.RecommendModel;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;

public class LiveHomeHotFragment extends BaseFragment implements Contract.HotView, CraftsItemProvider.CraftsActionListener {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    private Contract.HotPresenter presenter;
    private SectionedList adapter;
    /**
     * The list the adapter renders. It is handed to the adapter once in onCreate, so every update
     * mutates this same instance and then notifies the adapter instead of replacing it.
     */
    private Items items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter runs before adapter and items exist, so a presenter callback arriving this
        // early finds them null; the null checks in replaceItems, appendItems and refreshList
        // cover that case.
        initPresenter();
        adapter = new SectionedList();
        items = new Items();
        // Registration maps each model class to the provider that draws it, so a new kind of feed
        // item needs its own register call here.
        adapter.register(RecommendModel.class, new RecommendItemProvider(new BannerPagerAdapter.RecommendAdapter()));
        adapter.register(ForeshowModel.class, new ForeshowItemProvider());
        adapter.register(FeedTitle.class, new FeedTitleItemProvider());
        adapter.register(FeedSection.class, new FeedSectionItemProvider());
        adapter.register(LiveFeedModel.class, new LiveFeedItemProvider(new LiveFeedItemProvider.FeedClickHandler()));
        adapter.register(PopularModel.class, new PopularItemProvider(new HotPopularAdapter.DefaultItemClickListener()));
        // The crafts provider reports taps back to this fragment through onCraftClick.
        adapter.register(CraftsModel.class, new CraftsItemProvider(this));
        adapter.setItems(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh view is inflated on each call, and the adapter built in onCreate is attached to
        // it again below.
        rootView = inflater.inflate(R.layout.fragment_live_homepage_hot, container, false);
        ButterKnife.bind(this, rootView);
        // bindRefreshLayout receives the bound views, so it must follow ButterKnife.bind; before
        // that call both fields are still null.
        bindRefreshLayout(mRefreshLayout, mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter lives as long as the fragment, so detaching it lets the RecyclerView of the
        // destroyed view drop its link to it.
        mRecyclerView.setAdapter(null);
    }

    private void initPresenter() {
        presenter = new HotPresenterImpl();
        presenter.attachView(this);
        presenter.bindLifecycle(this);

    }

    @Override
    public void requestRefresh() {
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
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for anything that is not a Contract.HotPresenter.
        setHotPresenter((Contract.HotPresenter) presenter);
    }

    public void setHotPresenter(Contract.HotPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(Object items) {
        // Unchecked cast: the presenter must pass a List, and its elements are only tested when
        // the adapter looks up their providers.
        replaceItems((List<Object>) items);
    }

    @Override
    public void loadMoreItems(Object items) {
        appendItems((List<Object>) items);
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list leaves the current items on screen. With 10 items shown and an empty
     * result, all 10 stay; any non-empty result swaps the whole list and redraws it.
     */
    public void replaceItems(List<Object> objects) {
        if (items != null && adapter != null && objects != null && !objects.isEmpty()) {
            items.clear();
            items.addAll(objects);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a page at the end. As in replaceItems, null or empty pages are ignored, and the whole
     * list is redrawn rather than just the new range.
     */
    public void appendItems(List<Object> objects) {
        if (items != null && adapter != null && objects != null && !objects.isEmpty()) {
            items.addAll(objects);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls reload, which is a different presenter call from the refresh used
        // by requestRefresh.
        presenter.reload();
    }

    @Override
    public void showEmptyHint() {
        showMessage(R.string.live_no_hot);
    }

    @Override
    public void showBookSuccess() {
        showToast(getString(R.string.live_toast_book_success));
    }

    @Override
    public void showBookFailure() {
        showToast(getString(R.string.live_toast_book_failure));
    }

    @Override
    public void updateCrafts(List<CraftItem> crafts) {
        CraftsModel craftsModel = null;
        int size = items.size();
        // The last crafts section in the list is the one that gets updated
        for (int i = 0; i < size; ++i) {
            Object object = items.get(i);
            if (object instanceof CraftsModel) {
                craftsModel = (CraftsModel) object;
            }
        }
        if (craftsModel != null) {
            List<CraftItem> newCrafts = craftsModel.getCrafts();
            newCrafts.clear();
            newCrafts.addAll(crafts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCraftClick(CraftItem craft) {
        // Login runs first and the booking happens only once it emits a status. A login error
        // reaches the empty handler, so no booking call is made.
        LoginHelper.getInstance()
                .loginObservable(getActivity())
                .compose(ActivityLoadingTransformer.create(getActivity()))
                .subscribe(loginStatus -> toggleBooking(craft, loginStatus), throwable -> {
                });
    }

    /**
     * Status 0 books the craft, and any other status cancels the booking. The login status passed
     * in is not consulted.
     */
    void toggleBooking(CraftItem craft, LoginHelper.LoginStatus loginStatus) {
        if (craft.getStatus() == 0) {
            presenter.bookCraft(craft);
        } else {
            presenter.cancelBook(craft);
        }
    }
}
