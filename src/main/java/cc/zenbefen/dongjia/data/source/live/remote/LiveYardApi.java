package cc.zenbefen.dongjia.data.source.live.remote;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Requests of the pure live yard, on the live endpoints the live room uses (v4/live/detail,
 * v4/live/book/live, v4/live/cancel/book/live). dispose drops the requests still running.
 */
public class LiveYardApi {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final LiveRepository repository = LiveRepository.create(disposables);

    public void getLiveDetail(long liveSessionId, ResultCallback<PureLiveBean> callback) {
        repository.getLiveDetail(liveSessionId, callback);
    }

    public void bookLive(long liveId, ResultCallback<EmptyResult> callback) {
        repository.bookLive(liveId, callback);
    }

    public void cancelBookLive(long liveId, ResultCallback<EmptyResult> callback) {
        repository.cancelBookLive(liveId, callback);
    }

    public void dispose() {
        disposables.clear();
    }
}
