package cc.zenbefen.dongjia.publish.inject;

import cc.zenbefen.dongjia.publish.contract.PublishContract;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.presenter.PublishPresenter;

/**
 * Creates the publishing presenter over the given model and hands it to the view.
 */
public class PublishBinder {

    public static void bind(PublishContract.View view, PublishModelProvider model) {
        view.setPresenter(new PublishPresenter(model));
    }
}
