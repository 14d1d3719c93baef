package cc.zenbefen.dongjia.auction.data;

import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Provides the auction screens' repositories.
 */
public class AuctionModule {

    /**
     * The live repository (trailers v4/live/preList, booking v4/live/book/live), on its own
     * disposables.
     */
    public static LiveRepository provideRepository() {
        return LiveRepository.create(new CompositeDisposable());
    }
}
