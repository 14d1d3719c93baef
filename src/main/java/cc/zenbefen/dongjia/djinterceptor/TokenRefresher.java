/*
 * Sends a refresh request that carries a secret and passes the parsed user info back through a
 * callback. Instances come from the static factory. It gives the caller's CompositeDisposable to
 * BaseApi, so this subscription is tracked with the caller's other requests.
 */
package cc.zenbefen.dongjia.djinterceptor;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public final class TokenRefresher extends BaseApi {

    public static TokenRefresher create(CompositeDisposable compositeDisposable) {
        return new TokenRefresher(compositeDisposable);
    }

    /**
     * The TokenApi implementation, obtained from the base class's create2 when the instance is
     * constructed.
     */
    private TokenApi api = create2(TokenApi.class);

    protected TokenRefresher(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * The body is the one-entry map {"secret": secret}. The ApiResponse is turned into a
     * Result2<UserInfo> by the flatMap, and whatever result the observer reports is forwarded to
     * the callback as it is.
     */
    public void refresh(String secret, ResultCallback<UserInfo> callback) {
        Map<String, Object> params  = MapBuilder.create().put("secret", secret).build();
        api
            .refreshToken(params)
            .flatMap(RxTransformers.mapToClassResult(UserInfo.class))
            .subscribe(new ResultObserver<UserInfo>(compositeDisposable) {
                @Override
                public void onResult(Result2<UserInfo> result) {
                    callback.callback(result);
                }
            });
    }
}
