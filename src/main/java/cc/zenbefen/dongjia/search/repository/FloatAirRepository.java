/*
 * Fetches a SearchHeader from the float-air endpoint. fetchFloatAir posts an empty Object body
 * through FloatAirService, composes RxTransformers.ioToMain(), turns the ApiResponse into a
 * Result2<SearchHeader> with mapToClassResult, and passes that result unchanged to the caller's
 * ResultCallback. The ResultObserver receives the CompositeDisposable that was given to
 * newInstance.
 */
package cc.zenbefen.dongjia.search.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.search.datamodel.SearchHeader;
import cc.zenbefen.dongjia.search.repository.api.FloatAirService;

import io.reactivex.disposables.CompositeDisposable;

public class FloatAirRepository extends BaseApi {

    /**
     * Java runs field initializers after the super constructor returns, so create2 is called on a
     * fully built BaseApi and the service is ready before any fetch.
     */
    private FloatAirService floatAirApi = create2(FloatAirService.class);


    public static FloatAirRepository newInstance(CompositeDisposable compositeDisposable) {

        return new FloatAirRepository(compositeDisposable);
    }

    private FloatAirRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public void fetchFloatAir(final ResultCallback<SearchHeader> callback) {
        floatAirApi.postFloatAirView(new Object())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(SearchHeader.class))
                .subscribe(new ResultObserver<SearchHeader>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<SearchHeader> t) {
                        callback.callback(t);
                    }

                });
    }
}
