/*
 * Holds the auction live yard's requests for the whole process. getInstance lazily creates the
 * single object, and both of its repositories are created on one shared CompositeDisposable. Each
 * load or book call only forwards its arguments and the caller's callback to a repository. cancel
 * clears the shared set, which stops running requests from both repositories at once.
 */
package cc.zenbefen.dongjia.auction.data;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.DepositPrivilege;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Data of the auction live yard, on the endpoints the auction live room uses:
 * v4/auction/session/live (the session and its lots), v4/session/privilege/info (deposit) and
 * v4/live/book/live | v4/live/cancel/book/live (booking). cancel drops the requests running.
 */
public class AuctionDataSource {

    private static AuctionDataSource instance;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The disposables field is declared above this one, so it is already set when field
     * initializers run in order. Moving this line above it would pass null.
     */
    private final SceneApiRepository sceneRepository = SceneApiRepository.create(disposables);
    private final LiveRepository liveRepository = LiveRepository.create(disposables);

    public static synchronized AuctionDataSource getInstance() {
        if (instance == null) {
            instance = new AuctionDataSource();
        }
        return instance;
    }

    private AuctionDataSource() {
    }

    public void loadSession(long asid, ResultCallback<AuctionLiveBean> callback) {
        sceneRepository.loadAuctionLive(asid, callback);
    }

    public void loadDepositPrivilege(long asid, long itemId, ResultCallback<DepositPrivilege> callback) {
        sceneRepository.loadSessionFilter(asid, itemId, callback);
    }

    /**
     * true sends the booking request and false sends the cancel request; the callback gets the
     * reply to whichever one was sent.
     */
    public void book(long liveId, boolean booked, ResultCallback<EmptyResult> callback) {
        if (booked) {
            liveRepository.bookLive(liveId, callback);
        } else {
            liveRepository.cancelBookLive(liveId, callback);
        }
    }

    /**
     * clear, unlike dispose, leaves the set usable, so calls made after cancel still run.
     */
    public void cancel() {
        disposables.clear();
    }
}
