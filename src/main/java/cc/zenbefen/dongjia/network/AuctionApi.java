/*
 * Fetches one auction asynchronously: getAuctionDetail starts from the versioned params, adds the
 * id, passes the map through getLoginedSignedMap and posts the result.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.GetAuctionDetailResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Auctions of the older screens.
 */
public class AuctionApi {

    public interface AuctionDetailApi {
        String API = "/v1/auction/detail";

        @FormUrlEncoded
        @POST(API)
        void request(@FieldMap Map<String, String> postParams, Callback<GetAuctionDetailResponse> callback);
    }

    /**
     * One auction by its id ("iid"); res is null when it is gone.
     */
    public static void getAuctionDetail(String auctionId, Callback<GetAuctionDetailResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // The id goes in before signing, so it is part of the map getLoginedSignedMap receives.
        params.put("iid", auctionId);
        // A fresh proxy is created on each call instead of being kept in a static field.
        RetrofitUtils.cookieRestAdapter.create(AuctionDetailApi.class).request(NetUtils.getLoginedSignedMap(params), callback);
    }
}
