/*
 * Wires the trailer list by building a PreLivePresenter on the given LiveRepository and handing it
 * to the view through setPresenter. Each call makes a fresh presenter.
 */
package cc.zenbefen.dongjia.auction.injection;

import cc.zenbefen.dongjia.auction.contract.PreLiveContract;
import cc.zenbefen.dongjia.auction.presenter.PreLivePresenter;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

/**
 * Gives the trailer list its presenter.
 */
public class AuctionPreLiveInjector {

    public static void inject(PreLiveContract.View view, LiveRepository repository) {
        view.setPresenter(new PreLivePresenter(repository));
    }
}
