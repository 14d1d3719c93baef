/*
 * Shows the top level of goods categories, loaded through the presenter, and lets the user walk
 * down to a leaf. It runs in two modes. launchForResult returns the chosen category to the caller,
 * while launchFromPublish sets from_publish and opens GoodsPublishActivity with the choice
 * instead. Rows with node 1 open GoodsCategory2Activity with their children; its result arrives in
 * onActivityResult and is handled like a leaf tapped here. Either way the result carries
 * category_id, category_name and day_7_forced.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.publish.contract.CategoryContract;
import cc.zenbefen.dongjia.publish.listener.CategoryListener;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.model.data.Category;
import cc.zenbefen.dongjia.publish.presenter.CategoryPresenterInjector;
import cc.zenbefen.dongjia.publish.view.adapter.CategoryAdapter;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 商品分类选择
 */
public class GoodsCategory1Activity extends BaseActivity implements CategoryContract.CategoryView {
    @Bind(R.id.title_layout)
    View mTitleLayout;

    private CategoryContract.CategoryPresenter presenter;
    private CategoryAdapter adapter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * True only when started by launchFromPublish. It decides whether a chosen category opens the
     * publish screen or is returned as a result.
     */
    private boolean fromPublish;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((CategoryContract.CategoryPresenter) presenter);
    }

    /**
     * Uses request code 259, the same one GoodsCategory2Activity.launch uses.
     */
    public static void launchForResult(Activity activity) {
        ActivityRouter.from(activity)
                .to(GoodsCategory1Activity.class)
                .startForResult(259);
    }

    public static void launchFromPublish(Context context) {
        ActivityRouter.from(context)
                .to(GoodsCategory1Activity.class)
                .putBoolean("from_publish", true)
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_category1);
        bindViews();
        // The presenter must be attached before loadCategories, which calls it.
        CategoryPresenterInjector.inject(this, PublishModelProvider.provide());

        initViews();
        loadCategories();

        // Read after loadCategories. It is used only in the click listener and onActivityResult,
        // which run later on user action.
        fromPublish = getIntent().getBooleanExtra("from_publish", false);
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_goods_category_choose)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                closeActivity();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CategoryAdapter();
        adapter.setListener(new CategoryListener() {
            @Override
            public void onCategoryClick(Category category) {
                if (category != null) {
                    // Node 1 is treated as a category with children to browse; any other value is
                    // taken as a final choice.
                    if (category.getNode() == 1) {
                        GoodsCategory2Activity.launch(GoodsCategory1Activity.this, category.getName(), category.getChildren());
                    } else {
                        // In publish mode the publish screen is started and this one is closed.
                        // Otherwise the choice goes back to the caller of launchForResult.
                        if (fromPublish) {
                            GoodsPublishActivity.startWithCategory(GoodsCategory1Activity.this,
                                    category.getId(),
                                    category.getName(),
                                    category.isForceToReturn());
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("category_id", category.getId());
                            intent.putExtra("category_name", category.getName());
                            intent.putExtra("day_7_forced", category.isForceToReturn());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onCategoryLongClick(Category category) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is accepted, whatever the request code; on cancel this screen stays open
        // for another choice. Outside publish mode the data is forwarded unchanged, so the keys
        // that GoodsCategory2Activity writes reach the original caller.
        if (resultCode == Activity.RESULT_OK) {
            if (fromPublish) {
                String name = data.getStringExtra("category_name");
                // Missing extras default to id 0 and false.
                GoodsPublishActivity.startWithCategory(GoodsCategory1Activity.this,
                        data.getLongExtra("category_id", 0),
                        name,
                        data.getBooleanExtra("day_7_forced", false));
                finish();
            } else {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    private void loadCategories() {
        presenter.loadCategories();
    }

    /**
     * Stores the presenter and gives it this view; setPresenter routes here after casting.
     */
    public void attachPresenter(CategoryContract.CategoryPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCategories(List<Category> categories) {
        adapter.setCategories(categories);
    }
}
