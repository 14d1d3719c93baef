/*
 * Lets the user pick values for one attribute and returns them to GoodsAttributeActivity. launch
 * passes the attribute under request code 261. onCreate reads it, titles the screen with its name
 * and fills AttributeChooseAdapter with it. The OK button returns the adapter's selected values
 * under attr_choose_position, the key the caller reads.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.publish.model.data.Attribute;
import cc.zenbefen.dongjia.publish.view.adapter.AttributeChooseAdapter;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class GoodsAttributeChooseActivity extends BaseActivity {
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private AttributeChooseAdapter chooseAdapter;
    private Attribute attribute;

    public static void launch(Activity activity, Attribute attribute) {
        ActivityRouter.from(activity)
                .to(GoodsAttributeChooseActivity.class)
                .putSerializable("attribute", attribute)
                .startForResult(261);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the layout of GoodsAttributeActivity, so the same title_layout and recycler_view
        // ids bind.
        setContentView(R.layout.activity_goods_attribute);
        bindViews();

        // Must come before initViews and bindAttribute, which call methods on attribute and would
        // throw if it had not been read yet.
        readIntentExtras();
        initViews();
        // Runs after initViews because chooseAdapter is created in initRecyclerView.
        bindAttribute();
    }

    private void readIntentExtras() {
        attribute = (Attribute) getIntent().getSerializableExtra("attribute");
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(attribute.getAttributeName()).setOnBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                closeActivity();
            }
        }).setRightTextColor(getResources().getColor(R.color.main_white)).setRightButton(getString(R.string.text_ok), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmSelection();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        chooseAdapter = new AttributeChooseAdapter(attribute.getAttributeName());
        recyclerView.setAdapter(chooseAdapter);
    }

    private void bindAttribute() {
        chooseAdapter.setAttribute(attribute);
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, which GoodsAttributeActivity
     * ignores.
     */
    private void closeActivity() {
        finish();
    }

    private void confirmSelection() {
        Intent intent = new Intent();
        // Because of the cast, getSelectedValues must return an ArrayList, or this throws
        // ClassCastException.
        intent.putStringArrayListExtra("attr_choose_position", (ArrayList<String>) chooseAdapter.getSelectedValues());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
