/*
 * Shows auction categories in a four-column grid under a title bar whose back button finishes the
 * screen. onCreate binds views, injects the presenter, builds the views and then asks the
 * presenter to load. The presenter reports back through setCategories, which fills the adapter.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.auction.contract.CategoryContract;
import cc.zenbefen.dongjia.auction.data.AuctionModule;
import cc.zenbefen.dongjia.auction.data.model.AuctionCategory;
import cc.zenbefen.dongjia.auction.injection.AuctionCategoryInjector;
import cc.zenbefen.dongjia.auction.view.adapter.AuctionCategoryAdapter;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 拍品分类页
 *
 */

public class AuctionCategoryActivity extends BaseActivity implements CategoryContract.View {
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private CategoryContract.Presenter presenter;

    private AuctionCategoryAdapter adapter;

    public static void start(Context context) {
        ActivityRouter.with(context).to(AuctionCategoryActivity.class).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_category);
        // Must run before initViews, because setupTitle and setupRecyclerView dereference the
        // bound mTitleLayout and recyclerView.
        bindViews();
        // loadData dereferences presenter, which is only assigned in setPresenter, so injection
        // has to happen before loadData runs.
        AuctionCategoryInjector.inject(AuctionCategoryActivity.this, AuctionModule.provideRepository());
        initViews();
        loadData();
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        // The attention log is flushed and the page tracked only when leaving without finishing,
        // such as when another screen covers this one.
        if (!isFinishing()) {
            LogHub.AuctionAttentionLogger.INSTANCE.flush();
            LogHub.AuctionAttentionLogger.INSTANCE.trackPage(getContext());
        }
    }

    private void initViews() {
        setupTitle();
        setupRecyclerView();
    }

    private void setupTitle() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.auction_category_title))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AuctionCategoryActivity.this.close();
                    }
                });
    }

    private void setupRecyclerView() {
        // The adapter is created before loadData, so setCategories always has a target.
        adapter = new AuctionCategoryAdapter();
        // Four categories per row, so eight categories fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    private void close() {
        finish();
    }

    private void loadData() {
        presenter.load();
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter gets a back reference here, letting it call setCategories and hideLoading
        // on this view.
        this.presenter.attachView(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setCategories(List<AuctionCategory> categories) {
        adapter.setCategories(categories);
    }

    /**
     * This screen shows no loading indicator, so there is nothing to hide.
     */
    @Override
    public void hideLoading() {
        //do nothing
    }
}
