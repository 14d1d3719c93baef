/*
 * Shows a read-only list of the ratings for one order, whose id comes from the "oid" intent extra.
 * onCreate sets up the views, pull-to-refresh and title bar, hides the send button, binds a
 * RatingListPresenter, requests the ratings and only then builds the list. Results come back
 * through showRatings, appendRatings and showError. They land in a shared Items list behind a
 * SectionedList adapter, which draws each ListOrderRating with OrderRatingResultProvider.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.network.bean.order.ListOrderRating;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.SpacingItemDecoration;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.OrderRatingResultProvider;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import me.drakeet.multitype.Items;

public class OrderRatingListActivity extends BaseActivity implements RatingContract.View2 {

    /**
     * Intent extra key for the order id that loadData passes to the presenter.
     */
    public static final String EXTRA_OID = "oid";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @Bind(R.id.titleLayout)
    TitleLayout titleLayout;
    @Bind(R.id.btn_send)
    View btnSend;

    private SectionedList adapter;

    private Items items;

    private RatingContract.Presenter presenter;

    /**
     * Routes the contract's setter to bindPresenter, the single place the presenter field is
     * written.
     */
    @Override
    public void setPresenter(RatingContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_list);
        bindViews();
        initRefreshView(mRefreshLayout, mRecyclerView);
        mRefreshlayout.setMode(PtrFrameLayout.Mode.REFRESH);

        initTitleBar();
        btnSend.setVisibility(View.GONE);
        // The presenter must be stored before loadData, which calls it directly.
        bindPresenter(new RatingListPresenter(this));

        loadData();

        initRecyclerView();
    }

    private void initTitleBar() {
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OrderRatingListActivity.this.finish();
            }
        })
                .setTitle(getString(R.string.title_rating_list));
    }

    private void initRecyclerView() {
        adapter = new SectionedList();
        items = new Items();
        adapter.register(ListOrderRating.class, new OrderRatingResultProvider(this));
        adapter.setItems(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Reads the order id on every call; a missing extra gives null, which is passed on as is.
        presenter.loadRatings(this, getIntent().getStringExtra(EXTRA_OID));
    }

    @Override
    public void showRatings(List<ListOrderRating> ratings) {
        // When StringUtils.isEmpty reports no ratings, the default empty message is shown and
        // items is left untouched.
        if (StringUtils.isEmpty(ratings)) {
            showEmptyView(R.string.empty_list_default);
        } else {
            mRefreshlayout.refreshComplete();
            hideEmptyView();

            // items and adapter are only created in initRecyclerView; until it has run, a
            // non-empty result is dropped here. Otherwise the list is replaced, e.g. 3 old rows
            // and 2 new ones give 2 rows.
            if (items != null && adapter != null && ratings != null && !ratings.isEmpty()) {
                items.clear();
                items.addAll(ratings);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void appendRatings(List<ListOrderRating> ratings) {
        // Adds the page to the end without clearing, e.g. 2 rows plus 3 more give 5; an empty or
        // null page changes nothing.
        if (items != null && adapter != null && ratings != null && !ratings.isEmpty()) {
            items.addAll(ratings);
            adapter.notifyDataSetChanged();
        }
    }

    public void bindPresenter(RatingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String msg) {
        // The message is ignored; every failure shows the same network-error empty view.
        showEmptyView(R.string.network_error);
    }
}
