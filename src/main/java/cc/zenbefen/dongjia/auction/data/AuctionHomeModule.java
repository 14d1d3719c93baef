/*
 * Fetches one page of the auction home. loadHome puts the three paging values in a map, builds an
 * ApiClient from the caller's context, creates the Retrofit AuctionHomeApi and posts the map as
 * the request body. The reply goes to the caller's callback, and its res field holds the page as
 * Home: the paging fields, then the banner, block-group, finishing, session, theme and recommend
 * data as the server sent them.
 */
package cc.zenbefen.dongjia.auction.data;

import android.content.Context;

import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionFinishingBlock;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionRecommendBlock;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionSessionBlock;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionThemeBlock;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.block.HomeBlockGroup;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The auction home's data: one page of its banners, block groups and auction sections.
 */
public class AuctionHomeModule {

    /**
     * Retrofit 1 style: the method returns void and takes a Callback, so the call runs
     * asynchronously and the result or error arrives on the callback.
     */
    public interface AuctionHomeApi {
        @POST("/v4/auction/home")
        void loadHome(@Body Map<String, Object> params, Callback<AuctionHomeResponse> callback);
    }

    public static class AuctionHomeResponse extends BaseResponse {
        public Home res;
    }

    /**
     * One page as the server sends it.
     */
    public static class Home {
        public int pageIndex;
        public int pageCount;
        public List<BannerItem> banners;
        public List<HomeBlockGroup> blocks;
        public AuctionFinishingBlock finishing;
        public List<AuctionSessionBlock> sessions;
        public List<AuctionThemeBlock> themes;
        public AuctionRecommendBlock recommend;
    }

    /**
     * A new module is made on each call; it keeps no state between calls.
     */
    public static AuctionHomeModule provide() {
        return new AuctionHomeModule();
    }

    public void loadHome(Context context, int pageSize, int pageIndex, int pageCount, Callback<AuctionHomeResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        params.put("pageCount", pageCount);
        // A fresh ApiClient and API proxy are built for every request.
        new ApiClient(context).create(AuctionHomeApi.class).loadHome(params, callback);
    }
}
