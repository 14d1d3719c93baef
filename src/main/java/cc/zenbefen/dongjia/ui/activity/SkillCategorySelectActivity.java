/*
 * Lets the user pick skill categories from a list passed in the intent and returns the picks to
 * the caller. onCreate sets the layout, binds the views and reads the full list from EXTRA_SKILL,
 * then builds the list and preselects any categories from EXTRA_SELECTED. Submitting more than two
 * picks shows a toast. Otherwise the picks go back under EXTRA_SKILL with RESULT_OK. The cancel
 * icon finishes without setting a result.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.SkillCategoryAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Category;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class SkillCategorySelectActivity extends BaseActivity {

    /**
     * The same key carries the full list in and the chosen categories back out.
     */
    public static final String EXTRA_SKILL = "skill";
    public static final String EXTRA_SELECTED = "selected";

    @Bind(R.id.ptr_frame_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    private ArrayList<Category> skillCategories = new ArrayList<>();
    private SkillCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_category);
        // Views must be bound and the intent read before initList, which uses both the list field
        // and skillCategories.
        bindViews();
        readIntent();
        initList();
    }

    private void readIntent() {
        // Replaces the empty default list and is null when the extra is absent.
        skillCategories = getIntent().getParcelableArrayListExtra(EXTRA_SKILL);
    }

    private void initList() {
        initTitleBar();
        // Mode.NONE turns off pull gestures, so this list only shows items and never refreshes.
        refreshLayout.setMode(PtrFrameLayout.Mode.NONE);

        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SkillCategoryAdapter(this);
        list.setAdapter(adapter);
        adapter.setData(skillCategories);

        ArrayList<Category> categories = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        // An empty selection leaves nothing preselected.
        if (!StringUtils.isEmptyList(categories)) {
            adapter.setSelected(categories);
        }
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.text_skill_category)).withLeftButton()
                .setLeftIcon(R.drawable.icon_cancel_black, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                }).setRightTextColor(getResources().getColor(R.color.color_999999))
                .setRightText(getString(R.string.text_submit), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        submitSelection();
                    }
                });
    }

    void submitSelection() {
        ArrayList<Category> result = getSelectedCategories();
        // Three or more picks show a toast and keep the screen open. Zero, one or two picks are
        // returned, an empty list included.
        if (result.size() > 2) {
            showToast(R.string.toast_skill_max);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_SKILL, result);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private ArrayList<Category> getSelectedCategories() {
        // The cast relies on the adapter's selection being an ArrayList.
        return (ArrayList<Category>) adapter.getSelected();
    }
}
