/*
 * Lets the user pick values for one category attribute and hands the picks back to the launching
 * screen. initArguments reads the attribute and any previously chosen values from the intent.
 * initViews builds a vertical divided list driven by OptionAdapter and seeds it with both. The
 * toolbar confirm button returns the adapter's selected options under "result_attribute_value"
 * with RESULT_OK, then finishes. initViews dereferences attribute, so it relies on initArguments
 * having filled it first.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.goods.view.adapter.OptionAdapter;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/goods/publish/attribute/edit")
public class GoodsAttributeChooseActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView btnConfirm;
    private CategoryAttributeBean attribute;
    private List<String> attributeValues;
    private OptionAdapter adapter;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);

        // getSerializableExtra returns null when the "attribute" extra is absent, and initViews
        // would then fail on getAttributeName.
        attribute = (CategoryAttributeBean) this.getIntent().getSerializableExtra("attribute");
        // Unchecked cast of the caller's earlier picks, which become the adapter's starting
        // selection in initViews.
        attributeValues = (List<String>) this.getIntent().getSerializableExtra("attributeValue");
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_attribute_choose);
        setToolbarTitle(attribute.getAttributeName());

        btnConfirm = findViewById(R.id.btnToolbarOk);
        btnConfirm.setText("确定");

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new OptionAdapter(attribute.getAttributeName());
        recyclerView.setAdapter(adapter);

        // Options are handed over after the adapter is attached, so the list fills in place once
        // both the attribute and the prior values are known.
        adapter.setOptions(attribute, attributeValues);
    }

    @Override
    protected void initViewEvents() {
        btnConfirm.setOnClickListener(this::onConfirmClicked);
    }


    private void onConfirmClicked(View view) {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // putStringArrayListExtra only accepts an ArrayList, so getSelectedOptions must return
        // one or this cast throws ClassCastException.
        ArrayList<String> result = (ArrayList<String>) adapter.getSelectedOptions();
        data.putStringArrayListExtra("result_attribute_value", result);
        // The caller reads the picks from the "result_attribute_value" string list in the returned
        // intent.
        setResult(RESULT_OK, data);
        finish();
    }
}
