package cc.zenbefen.dongjia.publish.presenter;

import cc.zenbefen.dongjia.publish.contract.AttributeContract;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;

/**
 * Creates the attribute presenter over the given model and hands it to the view.
 */
public class AttributePresenterInjector {

    public static void inject(AttributeContract.AttributeView view, PublishModelProvider model) {
        view.setPresenter(new AttributePresenter(model));
    }
}
