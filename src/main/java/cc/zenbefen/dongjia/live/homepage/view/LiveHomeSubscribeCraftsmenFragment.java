/*
 * Lists the subscribed craftsmen on the live homepage in a single-type RecyclerView. onCreate sets
 * up the presenter and a SectionedList that has only the SubscribeCraftModel provider, over a
 * shared Items list. The presenter fills that list through replaceCrafts and appendCrafts and asks
 * for redraws with refreshAdapter. Refresh, load more and retry are passed to the presenter, and a
 * subscribe tap logs in first and then books or cancels.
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
import cc.zenbefen.dongjia.live.homepage.presenter.CraftsPresenterImpl;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.SubscribeCraftItemProvider;
import cc.zenbefen.dongjia.live.homepage.model.SubscribeCraftModel;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;

public class LiveHomeSubscribeCraftsmenFragment extends BaseFragment implements Contract.CraftsView, SubscribeCraftItemProvider.SubscribeCraftListener {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout) RefreshLayout mRefreshLayout;

    private Contract.CraftsPresenter presenter;
    private SectionedList adapter;
    private Items items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        adapter = new SectionedList();
        adapter.register(SubscribeCraftModel.class, new SubscribeCraftItemProvider(this));
        items = new Items();
        adapter.setItems(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and given its layout manager only while rootView is null.
        // When a kept rootView is reused, only the adapter is set again below, because
        // onDestroyView detached it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_homepage_subscribe_craft, container, false);
            ButterKnife.bind(this, rootView);
            bindRefreshLayout(mRefreshLayout, mRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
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
        presenter = new CraftsPresenterImpl();
        presenter.attachView(this);
        presenter.bindLifecycle(this);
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
        setCraftsPresenter((Contract.CraftsPresenter) presenter);
    }

    public void setCraftsPresenter(Contract.CraftsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void replaceCrafts(List<SubscribeCraftModel> crafts) {
        // Unlike the hot tab, an empty list is not ignored here: it clears every row. A null list
        // fails in addAll.
        if (items != null && adapter != null) {
            items.clear();
            items.addAll(crafts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendCrafts(List<SubscribeCraftModel> crafts) {
        // Appends a page and redraws all rows; an empty page changes nothing visible.
        if (items != null && adapter != null) {
            items.addAll(crafts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshAdapter() {
        // There is no null check, so this must only be called after onCreate has built the
        // adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyHint() {
        showMessage(R.string.live_no_book_craft);
    }

    @Override
    public void onSubscribe(final SubscribeCraftModel craft) {
        // The booking choice runs in the login listener's finish callback and reads the craft's
        // status at that moment: 0 books, and anything else cancels.
        LoginHelper.getInstance().login(getActivity(), new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                if (craft.getStatus() == 0) {
                    presenter.bookCraft(craft);
                } else {
                    presenter.cancelBook(craft);
                }
            }
        });

    }
}
