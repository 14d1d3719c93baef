package cc.zenbefen.dongjia.publish.presenter;

import cc.zenbefen.dongjia.publish.contract.CategoryContract;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;

/**
 * Creates the category presenter over the given model and hands it to the view.
 */
public class CategoryPresenterInjector {

    public static void inject(CategoryContract.CategoryView view, PublishModelProvider model) {
        view.setPresenter(new CategoryPresenter(model));
    }
}
