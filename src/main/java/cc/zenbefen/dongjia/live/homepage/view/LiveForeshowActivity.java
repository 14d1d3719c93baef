/*
 * Shows a sectioned RecyclerView of date, header, time and content rows that a
 * ForeshowPresenterImpl fills. It also keeps a date label pinned on top that names the section of
 * the first visible row. onCreate binds the views, builds the adapter and its single Items list,
 * then creates, attaches and starts the presenter. The presenter pushes rows back through
 * replaceItems and appendItems, which change that shared list in place and then redraw it. Refresh
 * and load-more requests go on to the presenter. On a content row, a click opens a web page by the
 * row's id, and the book button goes through login and then books or cancels.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.presenter.ForeshowPresenterImpl;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.ForeshowContentItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.ForeshowDateItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.ForeshowHeaderItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.ForeshowTimeItemProvider;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowDateItem;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowHeaderItem;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowTimeItem;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;

public class LiveForeshowActivity extends BaseActivity implements Contract.ForeshowView, ForeshowContentItemProvider.ForeshowActionListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @Bind(R.id.layout_hint)
    View layoutHint;
    @Bind(R.id.tv_date)
    TextView tvDate;

    /**
     * This is the same list object handed to the adapter in initViews. It is only cleared or
     * appended to and never swapped, so the adapter sees each change once notifyDataSetChanged
     * runs.
     */
    private Items items;
    private SectionedList adapter;

    /**
     * Created in initPresenter, though setPresenter can replace it later.
     */
    private Contract.ForeshowPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_notice);
        ButterKnife.bind(this);

        // Views and the adapter are set up before the presenter starts, because replaceItems and
        // appendItems drop any data that arrives while items or adapter is still null.
        initViews();
        initPresenter();

        presenter.start();
    }

    private void initPresenter() {
        presenter = new ForeshowPresenterImpl();
        presenter.attachView(this);
        presenter.bindLifecycle(this);
    }

    @Override
    public void sync() {
        presenter.refresh();
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar_title.setText(R.string.live_notice_title);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        initRefreshView(mRefreshLayout, mRecyclerView);

        adapter = new SectionedList();
        adapter.register(ForeshowDateItem.class, new ForeshowDateItemProvider());
        adapter.register(ForeshowHeaderItem.class, new ForeshowHeaderItemProvider());
        adapter.register(ForeshowTimeItem.class, new ForeshowTimeItemProvider());
        // The content provider gets this activity as its listener, so onBookClick and onItemClick
        // are called back here.
        adapter.register(ForeshowContentItem.class, new ForeshowContentItemProvider(this));
        items = new Items();

        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the date of the section at the top while the list is scrolled down
                if (recyclerView.canScrollVertically(-1)) {
                    // With date rows at positions 0 and 5 and first visible position 7,
                    // findDateItemAt(7) returns the row at 5. An empty layout yields -1, the
                    // search loop then never runs, and the label is hidden.
                    int first = layoutManager.findFirstVisibleItemPosition();
                    ForeshowDateItem item = findDateItemAt(first);
                    if (item != null) {
                        layoutHint.setVisibility(View.VISIBLE);
                        tvDate.setText(item.getDate());
                    } else {
                        layoutHint.setVisibility(View.GONE);
                    }
                } else {
                    layoutHint.setVisibility(View.GONE);
                }

            }
        });
    }

    void onNavigationClick(View view) {
        // Logs the back navigation before the activity closes.
        LogHub.PageView.INSTANCE.trackBack(this);
        finish();
    }

    @Override
    public void trackPageView() {
        super.trackPageView();
        // The page-view tracker is started before this page is tracked.
        LogHub.PageView.INSTANCE.start();
        LogHub.PageView.INSTANCE.track(this);
    }

    /**
     * Walks backwards from position down to 0 and returns the nearest ForeshowDateItem at or above
     * it, or null if there is none. A negative position skips the loop and returns null.
     */
    public ForeshowDateItem findDateItemAt(int position) {
        ForeshowDateItem item = null;

        List l = adapter.getItems();
        for (int i = position; i >= 0; i--) {
            Object e = l.get(i);
            if (e instanceof ForeshowDateItem) {
                item = (ForeshowDateItem) e;
                break;
            }
        }

        return item;
    }

    @Override
    public void replaceItems(@Nullable List<Object> items) {
        if (this.items == null || adapter == null) return;
        this.items.clear();
        // A null list just clears the rows, leaving the list empty.
        if (items != null) this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendItems(List<Object> items) {
        if (this.items == null || adapter == null) return;
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(Contract.ForeshowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBookClick(final ForeshowContentItem item) {
        // The booking action runs only inside the login listener's finish callback. isBooked is
        // read at that moment, so each press toggles between book and cancel.
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                if (!item.isBooked()) {
                    presenter.book(item);
                } else {
                    presenter.cancelBook(item);
                }
            }
        });
    }

    @Override
    public void onItemClick(ForeshowContentItem item) {
        // The numeric id is turned into a string before it is handed to WebLauncher.
        new WebLauncher(this).open(String.valueOf(item.getId()));
    }

    @Override
    public void notifyDataChanged() {
        // Redraws all rows without changing the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showEmpty() {
        showEmptyView(R.string.live_no_notice);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // A pull-to-refresh load skips the base loading view; only other loads show it.
        if (!pullToRefresh) super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showBookSuccess() {
        showToast(getString(R.string.live_pure_toast_book_success));
    }

    @Override
    public void showBookFailure() {
        showToast(getString(R.string.live_pure_toast_book_failure));
    }
}
