/*
 * Runs the category-selection step of publishing a work. It starts with a tab fragment and pushes
 * a GoodsCategoryFragment level onto the back stack for each subcategory picked. It then hands the
 * chosen category back as an activity result or forwards it to PublishAuctionActivity.
 * IntentViewModel reads the mode (auction publish, template publish or plain) from the launching
 * or re-delivered intent, and CategoryHistoryViewModel keeps the picked name path, popped in step
 * with the fragment back stack. A pick through the levels ends in finishSelectedCategory, and a
 * template pick ends in finishSelectCategory.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean;
import cc.zenbefen.dongjia.goods.datamodel.ServiceBean;
import cc.zenbefen.dongjia.goods.viewmodel.activity.CategoryHistoryViewModel;
import cc.zenbefen.dongjia.goods.viewmodel.activity.HistoryItem;
import cc.zenbefen.dongjia.goods.viewmodel.activity.IntentViewModel;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsCategoryFragment;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/publish/category")
public class CategoryActivity extends BaseActivity implements TemplateCategoryFragment.CategorySelectListener, GoodsCategoryFragment.CategorySelectionListener {
    /**
     * Holds the names picked so far; each back step that pops a fragment also pops one name here,
     * so the path matches the level on screen.
     */
    private CategoryHistoryViewModel categoryViewModel;
    private IntentViewModel intentViewModel;

    @Override
    protected void bindData(@NonNull ViewModelProvider modelProvider) {
        categoryViewModel = modelProvider.get(CategoryHistoryViewModel.class);
        intentViewModel = modelProvider.get(IntentViewModel.class);
        // The mode flags read by both finish callbacks come from this call, and onNewIntent runs
        // it again for a re-delivered intent.
        intentViewModel.handleIntent(getIntent());
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_category);
        super.setToolbarTitle("发布作品");
        setFragmentBackPressEnable(false);
        // The back-press logic treats a back stack of one entry as this first step.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.container, CategoryTabFragment.newInstance(), true, "categoryTabFragment");
    }

    @Override
    protected void onBackPressedCompat() {
        // With one entry or none, the page closes instead of popping, so the tab fragment is not
        // removed to leave an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            //导航到第一步，回退键关闭页面
            finish();
        } else {
            super.onBackPressedCompat();
            // Drops the last picked name after the fragment pop, keeping the path one level
            // shorter to match.
            if (categoryViewModel != null) {
                categoryViewModel.pop();
            }
        }
    }

    /**
     * 初始化事件监听
     */
    @Override
    protected void initViewEvents() {
        // Fires on every back-stack change, including pops made by the base back handling.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbarTitle);
    }

    /**
     * 回退第一步时，设置标题
     */
    private void updateToolbarTitle() {
        // Only the first step's title is restored here; deeper levels keep whatever title was last
        // set.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            super.setToolbarTitle("发布作品");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentViewModel.handleIntent(intent);
    }

    @Override
    public void finishSelectedCategory(ReturnPolicyBean returnPoliciesBean, HistoryItem historyItem) {
        // Plain publish returns the leaf category's id and name together with its return and
        // burden rules, without the name path.
        if (!intentViewModel.isAuctionPublish() && !intentViewModel.isTemplatePublish()) {
            Intent data = new Intent();
            data.putExtra("category_id", returnPoliciesBean.getId());
            data.putExtra("category_name", returnPoliciesBean.getName());
            data.putExtra("day_7_forced", returnPoliciesBean.isForceToReturn());
            data.putExtra("forceToBurden", returnPoliciesBean.isForceToBurden());
            data.putExtra("burdenDesc", returnPoliciesBean.getBurdenDesc());
            data.putExtra("burdenDialogDesc", returnPoliciesBean.getBurdenDialogDesc());
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // A history item supplies its own stored path; otherwise the path picked in this session
        // is used.
        ArrayList<String> nameList = getCategoryNames(historyItem);
        // Auction and template modes both get the id and full name path, with no attribute list.
        Intent data = buildResultIntent(returnPoliciesBean.getId(), nameList, null);
        if (intentViewModel.isAuctionPublish()) {
            goToPublishAuction(data);
        } else {
            setResult(RESULT_OK, buildResultIntent(returnPoliciesBean.getId(), nameList, null));
            finish();
        }
    }

    /**
     * Makes one value entry per attribute, keyed by relation id and starting with an empty value
     * list; three attributes give three empty entries.
     */
    private static ArrayList<AttributeValueBean> toAttributeValues(List<CategoryAttributeBean> list) {
        ArrayList<AttributeValueBean> valueBeans = new ArrayList<>();
        for (CategoryAttributeBean it : list) {
            valueBeans.add(new AttributeValueBean(it.getRelationId(), new ArrayList<>()));
        }
        return valueBeans;
    }

    private ArrayList<String> getCategoryNames(HistoryItem historyItem) {
        List<String> nameList = historyItem != null ? historyItem.getNameList() : categoryViewModel.getSelectNameList();
        // Copied into an ArrayList so it can be put into an Intent as a serializable extra.
        return new ArrayList<>(nameList);
    }

    private Intent buildResultIntent(long categoryId, ArrayList<String> nameList, ArrayList<AttributeValueBean> attrList) {
        Intent intent = new Intent();
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name_list", nameList);
        if (attrList != null) {
            intent.putExtra("attribute_list", attrList);
        }
        return intent;
    }

    /**
     * Reuses the result intent with a new target so its extras reach the auction page, and closes
     * this page so back does not return here.
     */
    private void goToPublishAuction(Intent intent1) {
        intent1.setClass(this, PublishAuctionActivity.class);
        startActivity(intent1);
        finish();
    }

    @Override
    public void selectSubCategory(long id, String name) {
        // Each subcategory adds one level to the back stack, which a back press removes again.
        GoodsCategoryFragment categoryFragment = GoodsCategoryFragment.newInstance(id, name);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.container, categoryFragment, true, "GoodsCategoryFragment");
    }


    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }

    @Override
    public void finishSelectCategory(ServiceBean template) {
        // Copies the template's attribute values by relation id; a template without attributes
        // gives an empty list.
        ArrayList<AttributeValueBean> attributeList = new ArrayList<>();
        if (template.getAttributes() != null) {
            for (ServiceBean.AttributeBean attr : template.getAttributes()) {
                attributeList.add(new AttributeValueBean(attr.getRelationId(), attr.getValues()));
            }
        }
        // Auction and template modes also carry the template id and its attributes alongside the
        // name path.
        if (intentViewModel.isAuctionPublish() || intentViewModel.isTemplatePublish()) {
            Intent intent = buildResultIntent(template.getCategoryId(), new ArrayList<>(template.getCategoryNames()), attributeList);
            intent.putExtra("template_id", template.getId());
            if (intentViewModel.isAuctionPublish()) {
                goToPublishAuction(intent);
            } else {
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            String realCategoryName = null;
            // The last name of the path is the leaf category: for ["A", "B", "C"] it is "C".
            if (EmptyUtils.isNotEmpty(template.getCategoryNames())) {
                realCategoryName = template.getCategoryNames().get(template.getCategoryNames().size() - 1);
            }
            // Without a leaf name, a toast naming the template is shown and the page stays open
            // with no result.
            if (EmptyUtils.isEmpty3(realCategoryName)) {
                ToastUtils.showToast(this, template.getName() + "模板类目名称异常，请联系客服处理");
                return;
            }
            Intent data = new Intent();
            data.putExtra("category_id", template.getCategoryId());
            data.putExtra("category_name", realCategoryName);
            data.putExtra("day_7_forced", template.isForceToReturn());
            data.putExtra("forceToBurden", template.isForceToBurden());
            data.putExtra("burdenDesc", template.getBurdenDesc());
            data.putExtra("burdenDialogDesc", template.getBurdenDialogDesc());
            data.putExtra("attribute_list", attributeList);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
