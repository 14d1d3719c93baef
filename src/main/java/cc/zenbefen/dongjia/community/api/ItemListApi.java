/*
 * Wraps seven paged list endpoints of UserCollectApi in callback methods: bought orders, managed
 * shop items, and collected goods, crowdfunds, Yayao, boards and auctions. Each method builds a
 * fresh parameter map, creates a Gson TypeToken for the element list, and passes the service
 * observable, the token and the caller's callback to the inherited subscribe2. Instances come from
 * create, which hands a CompositeDisposable to BaseApi. All calls on an instance share the one
 * service proxy field.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.UserCollectApi;
import cc.zenbefen.dongjia.community.datamodel.BoughtItemModel;
import cc.zenbefen.dongjia.community.datamodel.CraftsmanGoodsItemModel;
import cc.zenbefen.dongjia.community.datamodel.FavoriteAuctionBean;
import cc.zenbefen.dongjia.community.datamodel.FavoriteBoardItemBean;
import cc.zenbefen.dongjia.community.datamodel.FavoriteCrowdfundingItemBean;
import cc.zenbefen.dongjia.community.datamodel.FavoriteGoodsItem;
import cc.zenbefen.dongjia.community.datamodel.FavoriteYaYaoItemBean;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemListApi extends BaseApi {

    /**
     * Field initializers run after the BaseApi constructor returns, so create2 is called once per
     * instance with the superclass already set up, and every request method below goes through
     * this proxy.
     */
    private UserCollectApi favoriteService = create2(UserCollectApi.class);

    /**
     * Private, so instances come only from create.
     */
    private ItemListApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static ItemListApi create(CompositeDisposable compositeDisposable) {
        return new ItemListApi(compositeDisposable);
    }

    /**
     * 获取已购买的商品列表
     *
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getBoughtItems(int page, int limit, ResultCallback<List<BoughtItemModel>> callback) {
        // Each call gets its own map, so separate requests never share parameters; page and limit
        // are not checked, so zero or negative values are sent as given.
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", limit);

        // The empty braces make an anonymous subclass, which is how Gson's TypeToken keeps the
        // List<BoughtItemModel> element type that erasure would otherwise drop.
        TypeToken<List<BoughtItemModel>> typeToken = new TypeToken<List<BoughtItemModel>>() {
        };

        subscribe2(favoriteService.listBuyOrders(param), typeToken, callback);
    }

    /**
     * 获取工匠商品列表
     *
     * @param title    商品名称
     * @param status   商品状态
     * @param saleType 销售类型
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getCraftsmanGoods(String title, int status, int saleType, int page, int limit, ResultCallback<List<CraftsmanGoodsItemModel>> callback) {
        Map<String, Object> param = new HashMap<>();
        List<Integer> list = new ArrayList<>();
        // The single saleType goes into a one-element list because the request key expects a list;
        // for example saleType 2 is sent as saleTypeList [2].
        list.add(saleType);

        param.put("status", status);
        param.put("page", page);
        param.put("limit", limit);
        // title is stored as given, and HashMap accepts a null value, so a null title still
        // creates a title key.
        param.put("title", title);
        param.put("saleTypeList", list);

        TypeToken<List<CraftsmanGoodsItemModel>> typeToken = new TypeToken<List<CraftsmanGoodsItemModel>>() {
        };

        subscribe2(favoriteService.listManagedShopItems(param), typeToken, callback);
    }

    /**
     * 获取收藏的商品的列表
     *
     * @param title    过滤条件
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getFavoriteGoods(String title, int page, int limit, ResultCallback<List<FavoriteGoodsItem>> callback) {
        Map<String, Object> param = new HashMap<>();
        // Putting title first has no effect on the request, since HashMap keeps no insertion
        // order.
        param.put("title", title);
        param.put("page", page);
        param.put("limit", limit);

        TypeToken<List<FavoriteGoodsItem>> typeToken = new TypeToken<List<FavoriteGoodsItem>>() {
        };

        subscribe2(favoriteService.listCollectedItems(param), typeToken, callback);
    }

    /**
     * 获取收藏的众筹列表
     *
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getFavoriteCrowdfundings(int page, int limit, ResultCallback<List<FavoriteCrowdfundingItemBean>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", limit);

        TypeToken<List<FavoriteCrowdfundingItemBean>> typeToken = new TypeToken<List<FavoriteCrowdfundingItemBean>>() {
        };

        subscribe2(favoriteService.listCollectedCrowdfunds(param), typeToken, callback);
    }

    /**
     * 获取收藏的 YaYao 列表
     *
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getFavoriteYaYaoItems(int page, int limit, ResultCallback<List<FavoriteYaYaoItemBean>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", limit);

        TypeToken<List<FavoriteYaYaoItemBean>> typeToken = new TypeToken<List<FavoriteYaYaoItemBean>>() {
        };

        subscribe2(favoriteService.listCollectedYayao(param), typeToken, callback);
    }

    /**
     * 获取收藏的 Board 列表
     *
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getFavoriteBoards(int page, int limit, ResultCallback<List<FavoriteBoardItemBean>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("limit", limit);

        TypeToken<List<FavoriteBoardItemBean>> typeToken = new TypeToken<List<FavoriteBoardItemBean>>() {
        };

        subscribe2(favoriteService.listCollectedBoards(param), typeToken, callback);
    }

    /**
     * 获取收藏的拍卖列表
     *
     * @param page     页数
     * @param limit    页面大小
     * @param callback 回调
     */
    public void getFavoriteAuctions(int page, int limit, ResultCallback<List<FavoriteAuctionBean>> callback) {
        // The auction list takes the same two paging keys as the other favorite lists and no
        // filter.
        Map param = new HashMap();
        param.put("page", page);
        param.put("limit", limit);

        TypeToken<List<FavoriteAuctionBean>> typeToken = new TypeToken<List<FavoriteAuctionBean>>() {
        };

        // attentAuction supplies this list, and the response is decoded as FavoriteAuctionBean
        // elements.
        subscribe2(favoriteService.attentAuction(param), typeToken, callback);
    }
}
