/*
 * Fetches an order balance for an item and an optional SKU and hands the parsed OrderBalanceBean
 * back through a callback, using an inline ioToMain, mapToClassResult and ResultObserver chain.
 */
package cc.zenbefen.dongjia.scene.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.scene.datamodel.OrderBalanceBean;
import cc.zenbefen.dongjia.scene.repository.api.OrderBalanceApi;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class OrderBalanceRepository extends BaseApi {
    private OrderBalanceApi orderBalanceApi = create2(OrderBalanceApi.class);

    private OrderBalanceRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static OrderBalanceRepository create(CompositeDisposable compositeDisposable) {
        return new OrderBalanceRepository(compositeDisposable);
    }

    public void getOrderBalance(long itemId, long skuId, ResultCallback<OrderBalanceBean> callback) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("itemId", itemId);
        // A skuId of zero or below leaves the key out entirely: getOrderBalance(42, 0, cb) posts
        // {"itemId": 42}, whereas getOrderBalance(42, 7, cb) posts {"itemId": 42, "skuId": 7}.
        if (skuId > 0) {
            requestBody.put("skuId", skuId);
        }

        orderBalanceApi.getNewBalance(requestBody)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(OrderBalanceBean.class))
                .subscribe(new ResultObserver<OrderBalanceBean>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<OrderBalanceBean> result) {
                        callback.callback(result);
                    }
                });
    }
}
