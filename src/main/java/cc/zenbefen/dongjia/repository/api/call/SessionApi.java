package cc.zenbefen.dongjia.repository.api.call;

import cc.zenbefen.dongjia.beans.auction.AuctionSession;
import cc.zenbefen.dongjia.beans.auction.AuctionSessionTabRes;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 场次相关的 Api
 */
public interface SessionApi {

    /** 获取场次列表 */
    @Headers({"Content-type: application/json"})
    @POST("v4/session/list/h5")
    Call<List<AuctionSession>> listSessions(@Body Map<String, Object> params);

    /** 获取场次 tab 列表 */
    @Headers({"Content-type: application/json"})
    @POST("v4/session/tab/list/h5")
    Call<AuctionSessionTabRes> listSessionTabs(@Body Map<String, Object> params);
}
