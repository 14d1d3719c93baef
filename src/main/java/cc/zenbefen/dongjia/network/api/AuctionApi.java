package cc.zenbefen.dongjia.network.api;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.network.response.AuctionLiveResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit 1 calls of the older live auction screens.
 */
public class AuctionApi {

    public interface Service {
        @POST("/v1/auction/live/detail")
        void getAuctionLive(@Body Map<String, Object> params, Callback<AuctionLiveResponse> callback);
    }

    /**
     * The live auction alid with its items; uid is the signed-in user's id, empty when signed out.
     */
    public static void getAuctionLive(String alid, String uid, Callback<AuctionLiveResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("alid", alid);
        params.put("uid", uid);
        new ApiClient(ZenbeFenApplication.getIns()).create(Service.class).getAuctionLive(params, callback);
    }

    public static void getAuctionLive(String alid, Long uid, Callback<AuctionLiveResponse> callback) {
        getAuctionLive(alid, uid == null ? "" : String.valueOf(uid), callback);
    }
}
