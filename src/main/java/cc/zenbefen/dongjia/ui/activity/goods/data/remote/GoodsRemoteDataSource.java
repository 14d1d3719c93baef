/*
 * Builds the parameter map for each of the two goods calls and hands the call to BaseApi's
 * subscribe helpers. Each call gets the type its callback expects: a `List<GoodsItem>` for the
 * page, an `EmptyResult` for the status change. One lazily created instance serves every caller.
 */
package cc.zenbefen.dongjia.ui.activity.goods.data.remote;

import cc.zenbefen.dongjia.goods.api.GoodsApi2;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.model.GoodsItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seller's goods from the server: a page of one shelf state (v4/shop/item/manage/list) and the
 * shelf state change (v4/item/update/status). Status 2 is on shelf, 3 off shelf.
 */
public class GoodsRemoteDataSource extends BaseApi {

    public static final int STATUS_ON_SHELF = 2;
    public static final int STATUS_OFF_SHELF = 3;
    /**
     * The number of items asked for per page, sent as `limit` alongside the page number.
     */
    private static final int PAGE_SIZE = 20;

    private static GoodsRemoteDataSource instance;

    private final GoodsApi2 api = create2(GoodsApi2.class);

    private GoodsRemoteDataSource() {
        super(null);
    }

    /**
     * Synchronized so that two threads calling at once still share a single instance.
     */
    public static synchronized GoodsRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new GoodsRemoteDataSource();
        }
        return instance;
    }

    public void loadGoods(boolean onShelf, int page, ResultCallback<List<GoodsItem>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", onShelf ? STATUS_ON_SHELF : STATUS_OFF_SHELF);
        params.put("page", page);
        params.put("limit", PAGE_SIZE);
        params.put("title", "");
        // The anonymous TypeToken subclass keeps the generic type `List<GoodsItem>`, which a plain
        // class literal would lose to erasure, so the reply parses into goods items.
        subscribe2(api.listShopItemManage(params), new TypeToken<List<GoodsItem>>() {
        }, callback);
    }

    public void setOnShelf(long id, boolean onShelf, ResultCallback<EmptyResult> callback) {
        // The status call takes a list of ids, so the single goods is wrapped in a one-element
        // list.
        List<Long> idList = new ArrayList<>();
        idList.add(id);
        Map<String, Object> params = new HashMap<>();
        params.put("idList", idList);
        params.put("status", onShelf ? STATUS_ON_SHELF : STATUS_OFF_SHELF);
        subscribe3(api.updateItemStatus(params), EmptyResult.class, callback);
    }
}
