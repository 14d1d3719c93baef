/*
 * Wires the auction home by building an AuctionHomePresenter around the given AuctionHomeModule
 * and passing it to the View2 through setPresenter.
 */
package cc.zenbefen.dongjia.auction.injection;

import cc.zenbefen.dongjia.auction.contract.AuctionHomeContract;
import cc.zenbefen.dongjia.auction.data.AuctionHomeModule;
import cc.zenbefen.dongjia.auction.presenter.AuctionHomePresenter;

public class AuctionHomeInjector {

    public static void inject(AuctionHomeContract.View2 view, AuctionHomeModule module) {
        view.setPresenter(new AuctionHomePresenter(module));
    }
}
