/*
 * Loads one market's goods through the shared home service, adding marketId to the page map and
 * parsing the items as AdItem lists.
 */
package cc.zenbefen.dongjia.data.repository.impl;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.data.repository.api.HomepageService;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.homepage.AdItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 市场页的商品列表：不带页码为首页（刷新），带页码为加载更多。
 */
public class MarketRepository extends PagedRepository {

    private final HomepageService api = create2(HomepageService.class);

    /**
     * Page 0 is the first page, so getItems(7) sends page 0 and marketId 7.
     */
    public LiveData<Resource<List>> getItems(long marketId) {
        return getItems(marketId, 0);
    }

    public LiveData<Resource<List>> getItems(long marketId, int page) {
        Map<String, Object> params = page(page);
        params.put("marketId", marketId);
        return loadList(api.getMarketItems(params), new TypeToken<List<AdItem>>() {
        });
    }
}
