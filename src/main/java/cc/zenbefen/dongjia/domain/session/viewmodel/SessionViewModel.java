/*
 * Fetches a page of auction sessions. loadSessions builds a parameter map, and SessionApi posts it
 * as a JSON body through a Retrofit service made by create2. subscribe2 then receives the response
 * stream, a TypeToken for List<AuctionSession> and the caller's callback. SessionApi is
 * constructed with the ViewModel's disposables, so its subscriptions go into that shared
 * container.
 */
package cc.zenbefen.dongjia.domain.session.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.beans.auction.AuctionSession;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 拍卖场次列表：按页、排序方式、tab 与已出现的场次 id 取场次，请求随 ViewModel 一起释放
 */
public class SessionViewModel extends DisposableViewModel {

    private final SessionApi api = new SessionApi(disposables);

    /**
     * tabId 为 null 或 0 时不按 tab 过滤；sessionIds 为 null 时不排除已有场次
     */
    public void loadSessions(int page, int sortType, Long tabId, List<Long> sessionIds, ResultCallback<List<AuctionSession>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("sortType", sortType);
        // tabId is a boxed Long. The null check must come first, because tabId != 0 unboxes it and
        // would throw on null.
        if (tabId != null && tabId != 0) {
            params.put("tabId", tabId);
        }
        // An empty list is still sent. Only null leaves the sessionIds key out.
        if (sessionIds != null) {
            params.put("sessionIds", sessionIds);
        }
        api.listSessions(params, callback);
    }

    interface SessionService {

        @Headers("Content-type: application/json")
        @POST("v4/session/list/h5")
        Observable<ApiResponse> listSessions(@Body Map<String, Object> params);
    }

    static class SessionApi extends BaseApi {

        /**
         * This initializer runs after super(disposable) has finished in the constructor.
         */
        private final SessionService service = create2(SessionService.class);

        SessionApi(CompositeDisposable disposable) {
            super(disposable);
        }

        void listSessions(Map<String, Object> params, ResultCallback<List<AuctionSession>> callback) {
            // The anonymous TypeToken subclass keeps the full List<AuctionSession> type, which
            // erasure would otherwise drop.
            subscribe2(service.listSessions(params), new TypeToken<List<AuctionSession>>() {}, callback);
        }
    }
}
