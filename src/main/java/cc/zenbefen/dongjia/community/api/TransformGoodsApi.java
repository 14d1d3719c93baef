/*
 * Wraps the ShopItemArticleApi endpoints for turning items into goods, listing unpublished and
 * published items, and reading or setting a sync switch. Each method builds its parameters, if
 * any, and hands the service call to BaseApi. It uses subscribe3 with a class for single values
 * and subscribe2 with a TypeToken for lists, so the Rx chains live in BaseApi.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.ShopItemArticleApi;
import cc.zenbefen.dongjia.community.datamodel.TransformGoodsItemModel;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转为卖品
 *
 */

public class TransformGoodsApi extends BaseApi {
    private TransformGoodsApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static TransformGoodsApi create(CompositeDisposable compositeDisposable) {
        return new TransformGoodsApi(compositeDisposable);
    }

    /**
     * Built through create2 when the field is initialized, as in the other API wrappers.
     */
    private ShopItemArticleApi service = create2(ShopItemArticleApi.class);

    /**
     * 转为卖品
     *
     * @param ids
     * @param callback
     */
    public void addGoodsItems(List<Long> ids, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The whole id list goes under "itemIdList"; an empty list is still sent.
        params.put("itemIdList", ids);
        subscribe3(service.publishItemArticle(params), EmptyResult.class, callback);
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(int page, final ResultCallback<List<TransformGoodsItemModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The TypeToken subclass keeps List<TransformGoodsItemModel> for parsing. Only page is
        // sent.
        subscribe2(service.listUnpublishedVideoItems(params), new TypeToken<List<TransformGoodsItemModel>>() {
        }, callback);
    }

    /**
     * 获取已转卖品列表
     */
    public void getGoodsPage(int page, final ResultCallback<List<TransformGoodsItemModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        subscribe2(service.listPublishedVideoItems(params), new TypeToken<List<TransformGoodsItemModel>>() {
        }, callback);
    }

    /**
     * 检查后台答疑是否可转店铺
     */
    public void getSyncSwitch(final ResultCallback<Boolean> callback) {
        // No parameters are sent; the response is parsed as a Boolean.
        subscribe3(service.switchSyncArticle(), Boolean.class, callback);
    }

    /**
     * article sync开关
     */
    public void setSyncSwitch(boolean on, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The flag goes under "syncSwitch" as a boolean value, not a string.
        params.put("syncSwitch", on);
        subscribe3(service.setSyncArticleSwitch(params), EmptyResult.class, callback);
    }

}
