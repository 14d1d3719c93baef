/*
 * Wires the category screen by building a CategoryPresenter on the given LiveRepository and
 * handing it to the view through setPresenter.
 */
package cc.zenbefen.dongjia.auction.injection;

import cc.zenbefen.dongjia.auction.contract.CategoryContract;
import cc.zenbefen.dongjia.auction.presenter.CategoryPresenter;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

public class AuctionCategoryInjector {

    public static void inject(CategoryContract.View view, LiveRepository repository) {
        view.setPresenter(new CategoryPresenter(repository));
    }
}
