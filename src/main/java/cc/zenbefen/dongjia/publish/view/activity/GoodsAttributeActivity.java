/*
 * Shows the attributes of one goods category in a list and returns the ones the user filled in.
 * launch starts it for result with a category id and any earlier choices. onCreate reads these,
 * wires the presenter and asks it to load the category's attributes, and showAttributes copies the
 * earlier values onto the loaded list. Tapping a row opens GoodsAttributeChooseActivity, and its
 * result is written back into the tapped attribute through selectedPosition and selectedAttribute.
 * The OK button returns the adapter's checked attributes.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.publish.contract.AttributeContract;
import cc.zenbefen.dongjia.publish.presenter.AttributePresenterInjector;
import cc.zenbefen.dongjia.publish.listener.AttributeListener;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.model.data.Attribute;
import cc.zenbefen.dongjia.publish.view.adapter.AttributeAdapter;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsAttributeActivity extends BaseActivity implements AttributeContract.AttributeView {
    /**
     * Set through setPresenter or attachPresenter. loadAttributes dereferences it, so it must be
     * set before onCreate calls loadAttributes.
     */
    private AttributeContract.AttributePresenter presenter;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private AttributeAdapter attributeAdapter;
    private long categoryId;
    /**
     * Attributes passed in by launch, used only to restore earlier values in showAttributes; null
     * when the extra is absent.
     */
    private List<Attribute> attributeList;
    /**
     * Row and item of the last tapped attribute, kept until the choose screen returns so
     * onActivityResult knows which one to update.
     */
    private int selectedPosition;
    private Attribute selectedAttribute;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AttributeContract.AttributePresenter) presenter);
    }

    /**
     * Request code 260 is what the caller sees in onActivityResult. The list is cast to
     * Serializable, so it must be a serializable List implementation such as ArrayList.
     */
    public static void launch(Activity activity, long categoryId, List<Attribute> attributes) {
        ActivityRouter.from(activity)
                .to(GoodsAttributeActivity.class)
                .putLong("category_id", categoryId)
                .putSerializable("attribute_list", (Serializable) attributes)
                .startForResult(260);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_attribute);
        bindViews();
        AttributePresenterInjector.inject(this, PublishModelProvider.provide());

        // Extras are read before loadAttributes because categoryId stays 0 until then. initViews
        // must also come first, since showAttributes writes into attributeAdapter.
        readIntentExtras();
        initViews();
        loadAttributes(categoryId);
    }

    private void readIntentExtras() {
        categoryId = getIntent().getLongExtra("category_id", 0);
        attributeList = (List<Attribute>) getIntent().getSerializableExtra("attribute_list");
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_goods_attribute)).setOnBackClickListener(new View.OnClickListener() {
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
        attributeAdapter = new AttributeAdapter();
        attributeAdapter.setListener(new AttributeListener() {
            @Override
            public void onAttributeClick(int position, Attribute attribute) {
                // Null rows are ignored, which leaves the previous selection in place.
                if (attribute != null) {
                    selectedPosition = position;
                    selectedAttribute = attribute;
                    GoodsAttributeChooseActivity.launch(GoodsAttributeActivity.this, attribute);
                }
            }
        });
        recyclerView.setAdapter(attributeAdapter);
    }

    private void loadAttributes(long categoryId) {
        presenter.loadAttributes(categoryId);
    }

    private void closeActivity() {
        finish();
    }

    private void confirmSelection() {
        // If validate fails, the screen stays open and nothing is returned. On success the checked
        // attributes go back under the same attribute_list key that launch used.
        if (attributeAdapter.validate()) {
            Intent intent = new Intent();
            intent.putExtra("attribute_list", (Serializable) attributeAdapter.getCheckedAttributes());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 261 is the request code of GoodsAttributeChooseActivity.launch. A chooser closed with
        // its back button gives RESULT_CANCELED and leaves the attribute unchanged.
        if (requestCode == 261 && resultCode == Activity.RESULT_OK) {
            if (selectedAttribute != null) {
                ArrayList<String> values = data.getStringArrayListExtra("attr_choose_position");
                selectedAttribute.setValues(values);
                // The attr_value payload is handed to the adapter so it can do a partial rebind of
                // that single row.
                attributeAdapter.notifyItemChanged(selectedPosition, "attr_value");
            }
        }
    }

    public void attachPresenter(AttributeContract.AttributePresenter presenter) {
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
    public void showAttributes(List<Attribute> attributes) {
        // Restores earlier choices by attribute id: each loaded attribute takes the values of the
        // first saved attribute with the same id. For example, loaded ids 5 and 7 with saved id 7
        // holding ["red"] leave 5 untouched and give 7 ["red"]. If either list is null nothing is
        // copied, but the loaded list is still shown.
        if (attributes != null && attributeList != null) {
            for (Attribute attribute : attributes) {
                for (Attribute savedAttribute : attributeList) {
                    if (attribute.getAttributeId() == savedAttribute.getAttributeId()) {
                        attribute.setValues(savedAttribute.getValues());
                        break;
                    }
                }
            }
        }
        attributeAdapter.setAttributes(attributes);
    }
}
