/*
 * Base for API classes that turn Retrofit observables of ApiResponse into Result2 callbacks. Each
 * subscribe method runs the call on the io scheduler and switches to the main thread. It then maps
 * the envelope to a Result2 through RxTransformers and hands it to a ResultObserver registered in
 * the shared CompositeDisposable.
 */
package cc.zenbefen.dongjia.httpnew;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class BaseApi {
    /**
     * Shared by every subscription made through this instance, so disposing it cancels calls still
     * in flight. It may be null, in which case ResultObserver skips registration.
     */
    protected CompositeDisposable compositeDisposable;

    protected BaseApi(CompositeDisposable disposable) {
        compositeDisposable = disposable;
    }

    // 快速创建service
    public <T> T create2(final Class<T> service) {
        return RetrofitClientUtil.INSTANCE.getRetrofit().create(service);
    }

    protected final <T> void subscribe3(Observable<ApiResponse> observable, final Class<T> clazz,
                                        final ResultCallback<T> callback) {
        // Because flatMap comes after observeOn, Gson parsing of res runs on the main thread.
        // Server failures and network failures both end in callback, through onNext or through
        // ResultObserver.onError.
        observable
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<T>mapToClassResult(clazz))
                .subscribe(new ResultObserver<T>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<T> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Same path as subscribe3, but the TypeToken keeps type arguments such as List<String> for
     * parsing.
     */
    protected final <T> void subscribe2(Observable<ApiResponse> observable, final TypeToken<T> typeToken,
                                        final ResultCallback<T> callback) {
        observable
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<T>mapToTypeResult(typeToken))
                .subscribe(new ResultObserver<T>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<T> result) {
                        callback.callback(result);
                    }
                });
    }
}
