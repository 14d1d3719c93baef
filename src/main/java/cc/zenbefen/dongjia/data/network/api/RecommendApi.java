package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.data.network.bean.shopcart.RecommendBean;
import cc.zenbefen.dongjia.http.Bean;

/**
 * Recommendations of the older cart screens.
 */
public class RecommendApi {

    /**
     * Works recommended in place of a cart work that can no longer be bought.
     */
    public static ApiCall<List<RecommendBean>> getRecommendList(long itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        return ApiCall.res("v4/recommend/item/cart/similar", params, new TypeToken<Bean<List<RecommendBean>>>() {
        }.getType());
    }
}
