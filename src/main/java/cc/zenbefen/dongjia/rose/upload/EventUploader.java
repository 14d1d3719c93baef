package cc.zenbefen.dongjia.rose.upload;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.rose.TrackerState;
import cc.zenbefen.dongjia.rose.model.EventBatch;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Posts event batches to the configured endpoint. A null container leaves the upload
 * unmanaged, so it runs to its end.
 */
public class EventUploader extends BaseApi {

    private final EventApi api;

    private EventUploader(CompositeDisposable disposable) {
        super(disposable);
        api = create2(EventApi.class);
    }

    public static EventUploader create(CompositeDisposable disposable) {
        return new EventUploader(disposable);
    }

    /**
     * The callback gets an ErrorResult when the post fails or the server answers a non-zero code.
     */
    public void upload(EventBatch batch, ResultCallback<EmptyResult> callback) {
        subscribe3(api.upload(TrackerState.config.getEndpoint(), batch), EmptyResult.class, callback);
    }
}
