/*
 * Paged list of upcoming auction previews with pull-to-refresh and load-more. A MultiTypeAdapter
 * renders date, header, time and content rows. The presenter fills it through showList and ends
 * each request with onRefreshFinished. sync restarts from page 1, and loadMore asks for pageIndex,
 * which showList advances only while more pages exist. Booking a content row requires login and
 * toggles the booking through the presenter.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.contract.PreLiveContract;
import cc.zenbefen.dongjia.auction.data.AuctionModule;
import cc.zenbefen.dongjia.auction.data.model.PreLiveList;
import cc.zenbefen.dongjia.auction.injection.AuctionPreLiveInjector;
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
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 拍品预告页
 *
 */
public class AuctionPreLiveActivity extends BaseActivity implements PreLiveContract.View {
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private PreLiveContract.Presenter presenter;
    private MultiTypeAdapter adapter;

    /**
     * Next page to request, one-based. sync sets it to 1, and showList increments it after each
     * page that reports more data.
     */
    private int pageIndex;

    public static void start(Context context) {
        ActivityRouter.with(context).to(AuctionPreLiveActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_pre_live);
        bindViews();
        // sync and loadMore dereference presenter, which is set in setPresenter, so injection
        // happens before initViews starts the first refresh.
        AuctionPreLiveInjector.inject(AuctionPreLiveActivity.this, AuctionModule.provideRepository());
        initViews();
    }

    private void initViews() {
        setupTitle();
        setupRecyclerView();
        setupRefresh();
    }

    private void setupTitle() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.auction_live_pre_title))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AuctionPreLiveActivity.this.close();
                    }
                });
    }

    private void setupRecyclerView() {
        adapter = new MultiTypeAdapter();
        adapter.register(ForeshowDateItem.class, new ForeshowDateItemProvider());
        adapter.register(ForeshowHeaderItem.class, new ForeshowHeaderItemProvider());
        adapter.register(ForeshowTimeItem.class, new ForeshowTimeItemProvider());

        // Each content row reports book taps and row taps through this listener.
        adapter.register(ForeshowContentItem.class, new ForeshowContentItemProvider(new ForeshowContentItemProvider.ForeshowActionListener() {
            @Override
            public void onBookClick(final ForeshowContentItem item) {

                // The booking change runs in the login listener's finish callback, so it only
                // happens once login finishes.
                LoginHelper.getInstance().login(AuctionPreLiveActivity.this, new LoginHelper.LoginListenerAdapter(){
                    @Override
                    public void finish() {
                        // Toggles the booking from the item's current state: unbooked items are
                        // booked and the booking is logged, booked items are cancelled and nothing
                        // is logged.
                        if ( !item.isBooked()){
                            presenter.book(item);
                            LogHub.ForeshowLogger.INSTANCE.trackBook(AuctionPreLiveActivity.this,item.getId());
                        }
                        else {
                            presenter.cancelBook(item);
                        }
                    }
                });
            }

            @Override
            public void onItemClick(ForeshowContentItem item) {
                new WebLauncher(getContext()).open(Integer.valueOf(19),String.valueOf(item.getId()));
            }
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    private void setupRefresh() {
        // the base class keeps the refresh layout it is given here
        initRefreshView(mRefreshLayout, recyclerView);
        // Posting defers autoRefresh to the view's message queue, so it runs after onCreate has
        // finished setting up the screen.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                AuctionPreLiveActivity.this.mRefreshLayout.autoRefresh();
            }
        });

    }

    private void close() {
        finish();
    }

    @Override
    public void sync() {
        // A refresh always restarts from page 1 with ten items per page.
        pageIndex = 1;
        presenter.loadPage(10, pageIndex);
    }

    @Override
    public void loadMore() {
        // Requests pageIndex as already advanced by showList. For example, sync loads page 1,
        // hasMore is true so pageIndex becomes 2, and the next loadMore requests page 2.
        presenter.loadPage(10, pageIndex);
    }

    @Override
    public void setPresenter(PreLiveContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showList(PreLiveList preLiveList, boolean hasMore) {
        // When hasMore is false, pageIndex stays unchanged, and the refresh layout is switched
        // with setRefreshOnly instead of setRefreshWithLoad.
        if (hasMore) {
            pageIndex++;
            setRefreshWithLoad();
        } else {
            setRefreshOnly();
        }
        // The adapter's items are replaced by the list as given, not appended to, and every row is
        // redrawn.
        adapter.setItems(preLiveList.getItems());
        adapter.notifyDataSetChanged();
        // An empty list shows the empty view with a no-previews message; any item hides it again.
        if (preLiveList.getItems().isEmpty()) {
            showEmptyView(R.string.toast_auction_pre_live_empty);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onRefreshFinished(boolean success) {
        // Failure shows the network error in the empty view, while success leaves the empty view
        // to showList. refreshComplete runs in both cases to end the refresh.
        if(!success){
            showEmptyView(R.string.network_error);
        }
        mRefreshLayout.refreshComplete();
    }

    @Override
    public void onDataChanged() {
        // Redraws every row, for example after a booking changes an item's state.
        adapter.notifyDataSetChanged();
    }

}
