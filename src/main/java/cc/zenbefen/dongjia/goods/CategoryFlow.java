/*
 * Chains the two steps of publishing goods. start runs the category chooser, and its callback
 * opens the publish screen with the chosen category; startPublish skips the chooser and opens the
 * publish screen for an existing item id. Both paths pass the same select and publish callbacks
 * on, so set them before either start call.
 */
package cc.zenbefen.dongjia.goods;

import android.app.Activity;

import cc.zenbefen.dongjia.goods.datamodel.ChooseCategoryModel;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;

public class CategoryFlow {
    private final Activity activity;
    private GoodsResultCallback<TimeFlag> selectCallback;
    private GoodsResultCallback<TimeFlag> publishCallback;

    private CategoryFlow(Activity activity) {
        this.activity = activity;
    }

    public static CategoryFlow create(Activity activity) {
        return new CategoryFlow(activity);
    }

    public CategoryFlow setSelectCallback(GoodsResultCallback<TimeFlag> selectCallback) {
        this.selectCallback = selectCallback;
        return this;
    }

    public CategoryFlow setPublishCallback(GoodsResultCallback<TimeFlag> publishCallback) {
        this.publishCallback = publishCallback;
        return this;
    }

    public void start() {
        CategoryChooser.create(activity).setCallback(model -> onCategoryChosen(model)).start();
    }

    /**
     * Runs from the chooser's callback, so it uses whichever callbacks are stored at that moment.
     */
    private void onCategoryChosen(ChooseCategoryModel model) {
        GoodsPublishLauncher.create(activity).setSelectCallback(selectCallback).setPublishCallback(publishCallback).startWithCategory(model);
    }

    public void startPublish(long iid) {
        GoodsPublishLauncher.create(activity).setSelectCallback(selectCallback).setPublishCallback(publishCallback).startWithId(iid);
    }
}
