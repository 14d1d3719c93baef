/*
 * Starts the category picker screen for a result and delivers the chosen category to a callback.
 * The result goes through a headless fragment that is added to the activity only to receive it.
 * Set the callback and request code before start, because start hands them to the fragment and the
 * intent.
 */
package cc.zenbefen.dongjia.goods;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import cc.zenbefen.dongjia.goods.datamodel.ChooseCategoryModel;
import cc.zenbefen.dongjia.goods.view.activity.CategoryActivity;
import cc.zenbefen.dongjia.goods.view.fragment.GoodCategoryChooseFragment;

public class CategoryChooser {
    private final Activity activity;
    private int requestCode = 4097;
    private GoodsResultCallback<ChooseCategoryModel> callback;

    private CategoryChooser(Activity activity) {
        this.activity = activity;
    }

    public static CategoryChooser create(Activity activity) {
        return new CategoryChooser(activity);
    }

    public CategoryChooser setCallback(GoodsResultCallback<ChooseCategoryModel> callback) {
        this.callback = callback;
        return this;
    }

    public CategoryChooser setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        GoodCategoryChooseFragment fragment = GoodCategoryChooseFragment.newInstance();
        fragment.setResultCallback(callback);

        FragmentManager fragmentManager = activity.getFragmentManager();
        // Executes the pending add at once so the fragment is attached before it calls
        // startActivityForResult, which a detached fragment cannot do.
        fragmentManager.beginTransaction().add(fragment, "GoodPublishFragment").commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        fragment.startActivityForResult(new Intent(activity, CategoryActivity.class), requestCode, new Bundle());
    }
}
