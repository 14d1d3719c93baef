/*
 * Shows the children of one top-level category, passed in by launch rather than loaded, and
 * returns the chosen leaf to GoodsCategory1Activity. Rows with node 1 show their own children in a
 * GoodsCategory3Fragment inside item_detail_container. Leaf rows go through onCategoryChosen,
 * whether they are tapped here or reported through the OnCategoryChooseListener callback.
 * onCategoryChosen sets the result and finishes.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.publish.listener.CategoryListener;
import cc.zenbefen.dongjia.publish.model.data.Category;
import cc.zenbefen.dongjia.publish.view.adapter.CategoryAdapter;
import cc.zenbefen.dongjia.publish.view.fragment.GoodsCategory3Fragment;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.List;

public class GoodsCategory2Activity extends BaseActivity implements GoodsCategory3Fragment.OnCategoryChooseListener {
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private String categoryName;
    /**
     * Children list from the launching activity. It is null if the extra is missing and is handed
     * to the adapter as is.
     */
    private List<Category> categories;

    /**
     * Started for result with request code 259. The caller handles any OK result without checking
     * the code.
     */
    public static void launch(Activity activity, String categoryName, List<Category> categories) {
        ActivityRouter.from(activity)
                .to(GoodsCategory2Activity.class)
                .putString("category_name", categoryName)
                .putSerializable("category_list", (Serializable) categories)
                .startForResult(259);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_category2);
        bindViews();

        // Extras are read first because the title and the adapter's list both depend on them.
        readIntentExtras();
        initViews();
        loadCategories();
    }

    private void readIntentExtras() {
        categoryName = getIntent().getStringExtra("category_name");
        categories = (List<Category>) getIntent().getSerializableExtra("category_list");
    }

    private void initViews() {
        new TitleBarHolder(mTitleLayout).setTitle(categoryName).setOnBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                closeActivity();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new CategoryAdapter();
        adapter.setListener(new CategoryListener() {
            @Override
            public void onCategoryClick(Category category) {
                if (category != null) {
                    if (category.getNode() == 1) {
                        final Fragment fragment2 = getSupportFragmentManager()
                                .findFragmentById(R.id.item_detail_container);
                        // The first node-1 tap adds the third-level fragment with a slide
                        // animation; later taps reuse it and only swap its list. The cast assumes
                        // the container only ever holds a GoodsCategory3Fragment.
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity state has been saved, but that change can then be lost on
                        // restore.
                        if (fragment2 == null) {
                            final GoodsCategory3Fragment fragment3 = GoodsCategory3Fragment.newInstance(category.getChildren());
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
                            fragmentTransaction.replace(R.id.item_detail_container, fragment3).commitAllowingStateLoss();
                        } else {
                            ((GoodsCategory3Fragment) fragment2).setCategories(category.getChildren());
                        }
                    } else {
                        onCategoryChosen(category);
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

    /**
     * Nothing is loaded here; the list received from the intent is shown directly.
     */
    private void loadCategories() {
        adapter.setCategories(categories);
    }

    @Override
    public void onCategoryChosen(Category category) {
        // Uses the same category_id, category_name and day_7_forced keys as
        // GoodsCategory1Activity, which reads or forwards them.
        Intent intent = new Intent();
        intent.putExtra("category_id", category.getId());
        intent.putExtra("category_name", category.getName());
        intent.putExtra("day_7_forced", category.isForceToReturn());
        setResult(RESULT_OK, intent);
        finish();
    }
}
