/*
 * Wraps the shop search call of api2.ShopService. searchGoods builds a request map from its
 * arguments, sends it, parses the reply into a list of Goods and hands the resulting Result2 to
 * the caller's callback.
 */
package cc.zenbefen.dongjia.user.service;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.user.api2.ShopService;
import cc.zenbefen.dongjia.user.datamodel.Goods;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 旧选商品页用的店铺商品搜索（v4/shop/item/search）
 */
public class UserService extends BaseApi {

    private final ShopService api;

    protected UserService(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // api is built once per instance through BaseApi.create2.
        api = create2(ShopService.class);
    }

    public static UserService create(CompositeDisposable compositeDisposable) {
        return new UserService(compositeDisposable);
    }

    /**
     * 店铺 merchantId 的商品，一页；categories 为空时不按分类筛选，keyword 为空时不按标题筛选
     */
    public void searchGoods(long merchantId, List<Long> categories, String keyword, int page,
                            final ResultCallback<List<Goods>> callback) {
        Map<String, Object> postData = new HashMap<>();
        // shopId and page are always sent. The two filters below are added only when they hold
        // something.
        postData.put("shopId", merchantId);
        postData.put("page", page);
        if (categories != null && !categories.isEmpty()) {
            postData.put("categoryIdList", categories);
        }
        if (keyword != null && !keyword.equals("")) {
            postData.put("title", keyword);
        }
        api.searchShopItems(postData)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<Goods>>() {
                }))
                .subscribe(new ResultObserver<List<Goods>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<Goods>> result) {
                        callback.callback(result);
                    }
                });
    }
}
