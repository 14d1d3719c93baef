package cc.zenbefen.dongjia.djinterceptor;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import io.reactivex.b.b_2;

import java.util.Map;

public final class TokenRefresher extends BaseApi {

    public static TokenRefresher create(b_2 compositeDisposable) {
        return new TokenRefresher(compositeDisposable);
    }

    private TokenApi api = createService(TokenApi.class);

    protected TokenRefresher(b_2 compositeDisposable) {
        super(compositeDisposable);
    }

    public void refresh(String secret, ResultCallback<UserInfo> callback) {
        Map<String, Object> params  = MapBuilder.create().put("secret", secret).build();
        api
            .refreshToken(params)
            .flatMap(RxTransformers.mapToClassResult(UserInfo.class))
            .subscribe(new ResultObserver<UserInfo>(compositeDisposable) {
                @Override
                public void onResult(Result<UserInfo> result) {
                    callback.callback(result);
                }
            });
    }
}
