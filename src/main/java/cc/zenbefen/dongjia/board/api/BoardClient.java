/*
 * Wraps the two board endpoints of BoardService. Each public method puts its one argument in a
 * single-entry map, gets the response Observable from the service proxy built in the constructor,
 * and hands it to the inherited subscribe3 with the class the payload should be decoded into and
 * the caller's callback.
 */
package cc.zenbefen.dongjia.board.api;

import cc.zenbefen.dongjia.board.model.BoardDetail;
import cc.zenbefen.dongjia.board.model.GroupInfo;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.HashMap;

public class BoardClient extends BaseApi {
    private BoardService service;

    protected BoardClient(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // The service proxy is made once per client and shared by both loaders.
        service = create2(BoardService.class);
    }

    public static BoardClient create(CompositeDisposable compositeDisposable) {
        return new BoardClient(compositeDisposable);
    }

    public void loadBoardDetail(long bid, ResultCallback<BoardDetail> callback) {
        HashMap<String, Object> data = new HashMap<>(1);
        data.put("bid", bid);

        Observable<ApiResponse> o = service.fetchBoardDetail(data);
        subscribe3(o, BoardDetail.class, callback);
    }

    public void loadBoardInfo(String boid, ResultCallback<GroupInfo> callback) {
        HashMap<String, Object> data = new HashMap<>(1);
        // Unlike bid in loadBoardDetail, the group id goes into the body as a string.
        data.put("boid", boid);

        Observable<ApiResponse> o = service.fetchBoardInfo(data);
        subscribe3(o, GroupInfo.class, callback);
    }
}
