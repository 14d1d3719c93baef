/*
 * Opens the goods publish screen for a result, either for a newly chosen category or for an
 * existing item id, and routes the outcome to two callbacks. Both entry points build a Bundle of
 * extras using GoodsPublishKeys names and end in launch. launch adds a headless
 * GoodPublishFragment and has it start GoodsPublishActivity, so the result returns to that
 * fragment. The class is package-private; CategoryFlow reaches it from inside the package.
 */
package cc.zenbefen.dongjia.goods;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import cc.zenbefen.dongjia.goods.datamodel.ChooseCategoryModel;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;
import cc.zenbefen.dongjia.goods.view.activity.GoodsPublishActivity;
import cc.zenbefen.dongjia.goods.view.fragment.GoodPublishFragment;

import java.io.Serializable;

class GoodsPublishLauncher {

    private final Activity activity;
    /**
     * There is no setter, so every launch uses 4098, distinct from the 4097 default in
     * CategoryChooser and SearchInputLauncher.
     */
    private int requestCode = 4098;
    private GoodsResultCallback<TimeFlag> selectCallback;
    private GoodsResultCallback<TimeFlag> publishCallback;

    private GoodsPublishLauncher(Activity activity) {
        this.activity = activity;
    }

    public static GoodsPublishLauncher create(Activity activity) {
        return new GoodsPublishLauncher(activity);
    }

    public GoodsPublishLauncher setSelectCallback(GoodsResultCallback<TimeFlag> selectCallback) {
        this.selectCallback = selectCallback;
        return this;
    }

    public GoodsPublishLauncher setPublishCallback(GoodsResultCallback<TimeFlag> publishCallback) {
        this.publishCallback = publishCallback;
        return this;
    }

    public void startWithCategory(ChooseCategoryModel categoryModel) {
        Bundle auaPerfectPageBundleData = new Bundle();
        auaPerfectPageBundleData.putLong(GoodsPublishKeys.PUBLISH_CATEGORY_ID_KEY, categoryModel.getId());
        auaPerfectPageBundleData.putString(GoodsPublishKeys.CATEGORY_NAME_KEY, categoryModel.getName());
        auaPerfectPageBundleData.putBoolean(GoodsPublishKeys.DAY_7_FORCED_KEY, categoryModel.isForceToReturn());
        auaPerfectPageBundleData.putBoolean(GoodsPublishKeys.FORCE_TO_BURDEN_KEY, categoryModel.isForceToBurden());
        auaPerfectPageBundleData.putString(GoodsPublishKeys.BURDEN_DESC_KEY, categoryModel.getBurdenDesc());
        auaPerfectPageBundleData.putString(GoodsPublishKeys.BURDEN_DIALOG_DESC_KEY, categoryModel.getBurdenDialogDesc());
        // Only a Serializable value can be stored; otherwise ATTRIBUTE_LIST_KEY is left out of the
        // extras.
        if (categoryModel.getTemplateAttributeValue() != null && categoryModel.getTemplateAttributeValue() instanceof Serializable) {
            auaPerfectPageBundleData.putSerializable(GoodsPublishKeys.ATTRIBUTE_LIST_KEY, (Serializable) categoryModel.getTemplateAttributeValue());
        }
        launch(auaPerfectPageBundleData);
    }

    public void startWithId(long iid) {
        Bundle auaPerfectPageBundleData = new Bundle();
        auaPerfectPageBundleData.putLong(GoodsPublishKeys.PUBLISH_IID_KEY, iid);
        launch(auaPerfectPageBundleData);
    }

    private void launch(Bundle data) {
        GoodPublishFragment publishFragment = new GoodPublishFragment();
        // selectCallback goes to the fragment's success hook and publishCallback to its cancel
        // hook, whatever their names suggest.
        publishFragment.setSuccessCallback(selectCallback);
        publishFragment.setCancelCallback(publishCallback);

        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().add(publishFragment, "GoodPublishFragment").commitAllowingStateLoss();
        // Executes the add at once so the fragment is attached before it calls
        // startActivityForResult below.
        fragmentManager.executePendingTransactions();

        Intent intent = new Intent(activity, GoodsPublishActivity.class);
        intent.putExtras(data);
        publishFragment.startActivityForResult(intent, requestCode, new Bundle());
    }
}
