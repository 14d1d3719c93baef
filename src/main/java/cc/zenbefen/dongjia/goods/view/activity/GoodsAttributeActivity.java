/*
 * Lets the user fill in the attribute values of one category and returns the non-empty ones as
 * "attribute_list". It reads the category id and any earlier values from the intent and asks
 * AttributeViewModel to load that category's attributes. On success it hands both the attributes
 * and the earlier values to AttributeAdapter. Tapping a row opens an edit page whose OK result
 * replaces that row's values. The OK button validates the attributes in order and stops at the
 * first error.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.goods.view.adapter.AttributeAdapter;
import cc.zenbefen.dongjia.goods.viewmodel.activity.AttributeViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/goods/publish/chooseattr")
public class GoodsAttributeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView okButton;
    private AttributeAdapter attributeAdapter;
    private long categoryId;
    private AttributeViewModel attributeViewModel;
    private List<AttributeValueBean> attributeList;
    public static final int REQUEST_CODE_ATTRIBUTE = 260;
    /**
     * Equals 261.
     */
    public static final int REQUEST_CODE_ATTR_CHOOSE = REQUEST_CODE_ATTRIBUTE + 1;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        categoryId = getIntent().getLongExtra("category_id", 0L);
        // Null when no earlier values were passed; it goes to updateValues as it is.
        attributeList = ((List<AttributeValueBean>) getIntent().getSerializableExtra("attribute_list"));
    }


    @Override
    protected void bindData(@NonNull ViewModelProvider modelProvider) {
        attributeViewModel = modelProvider.get(AttributeViewModel.class);
        // On each success the rows are replaced, earlier values are applied on top, and the whole
        // list is redrawn.
        attributeViewModel.attributes.observe(this, new NonNullObserver<Result2<List<CategoryAttributeBean>>>() {
            @Override
            public void onValue(@NonNull Result2<List<CategoryAttributeBean>> listResult2) {
                if (listResult2.success) {
                    attributeAdapter.setAttributes(listResult2.data);
                    attributeAdapter.updateValues(attributeList);
                    attributeAdapter.notifyDataSetChanged();
                } else {
                    // On failure only a toast is shown and the rows stay as they were.
                    ToastUtils.showToast(GoodsAttributeActivity.this, listResult2.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_goods_attribute);
        recyclerView = findViewById(R.id.recycler_view);
        okButton = findViewById(R.id.btnToolbarOk);
        okButton.setText("确定");
        setToolbarTitle("填写属性");
        setupRecyclerView();
    }

    @Override
    protected void initViewEvents() {
        okButton.setOnClickListener(this::onOkClick);
        // Loading starts here; its result arrives through the observer registered in bindData.
        attributeViewModel.loadAttributes(categoryId);
    }

    private void onOkClick(View v) {
        collectResult();
    }

    /**
     * set adapter for the recycler view
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        attributeAdapter = new AttributeAdapter();
        attributeAdapter.setListener(new AttributeAdapter.OnAttributeClickListener() {
            @Override
            public void onAttributeClick(int position, CategoryAttributeBean attribute, AttributeValueBean valueBean) {
                // Rows with no attribute do nothing on tap.
                if (attribute == null) {
                    return;
                }
                // The row's current values go to the edit page so editing starts from them.
                Router2.from(GoodsAttributeActivity.this).putSerializable("attribute", attribute)
                        .putSerializable("attributeValue", (Serializable) valueBean.getValues())
                        .goForResult("dj://app/goods/publish/attribute/edit", REQUEST_CODE_ATTR_CHOOSE, new ActivityResultCallback2() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Intent data) {
                                // Only an OK result replaces the values; the "attr_value" payload
                                // asks for just that row to be redrawn.
                                if (resultCode == RESULT_OK) {
                                    ArrayList<String> values = data.getStringArrayListExtra("result_attribute_value");
                                    valueBean.setValues(values);
                                    attributeAdapter.notifyItemChanged(position, "attr_value");
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

        });
        recyclerView.setAdapter(attributeAdapter);
    }


    /**
     * 收集结果值
     */
    private void collectResult() {
        List<CategoryAttributeBean> attributes = attributeAdapter.getAttributes();
        List<AttributeValueBean> values = attributeAdapter.getValues();
        ArrayList<AttributeValueBean> attrList = new ArrayList<>();
        // Attributes and values are paired by index, so the values list must be at least as long
        // as the attributes list.
        for (int i = 0; i < attributes.size(); i++) {
            CategoryAttributeBean attribute = attributes.get(i);
            AttributeValueBean attributeValue = values.get(i);
            int errorCode = AttributeViewModel.validateAttribute(attribute, attributeValue);
            // The first attribute that fails shows its message and returns without a result,
            // discarding what was collected so far.
            if (!checkAttributeError(errorCode, attribute.getAttributeName())) {
                return;
            }
            //空值去除
            if (!isValueEmpty(attributeValue)) {
                attrList.add(attributeValue);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("attribute_list", attrList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean isValueEmpty(AttributeValueBean attributeValueBean) {
        // A value list holding any empty string counts as empty as a whole: ["12", ""] is dropped.
        if (attributeValueBean == null || attributeValueBean.getValues().isEmpty()) {
            return true;
        }
        List<String> values = attributeValueBean.getValues();
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验属性
     */
    private boolean checkAttributeError(int errorCode, String attributeName) {
        // Codes 0, 1 and any unknown code pass; codes 2 to 5 each show a message naming the
        // attribute and fail.
        switch (errorCode) {
            default:
            case 0:
            case 1:
                break;

            case 2:
                ToastUtils.showToast(this, String.format("请填写%s", attributeName));
                return false;
            case 3:
                ToastUtils.showToast(this, String.format("%s左边数字应小于右边数字", attributeName));
                return false;
            case 4:
                ToastUtils.showToast(this, String.format("%s值超出可填范围", attributeName));
                return false;
            case 5:
                ToastUtils.showToast(this, String.format("填写%s的类型有误", attributeName));
                return false;
        }
        return true;
    }
}
