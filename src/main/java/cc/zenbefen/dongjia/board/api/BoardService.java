/*
 * Declares two POST endpoints whose map argument is sent as the JSON body, each returning an
 * Observable of the raw ApiResponse that the caller subscribes to and decodes.
 */
package cc.zenbefen.dongjia.board.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BoardService {
    @Headers("Content-type: application/json")
    @POST("v4/activity/board/detail")
    Observable<ApiResponse> fetchBoardDetail(@Body Map<String, Object> data);

    @Headers("Content-type: application/json")
    @POST("v4/activity/board/info")
    Observable<ApiResponse> fetchBoardInfo(@Body Map<String, Object> data);
}
