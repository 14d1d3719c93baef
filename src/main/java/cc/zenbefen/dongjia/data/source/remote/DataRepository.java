/*
 * Serves the older order screens: orders go through the given OrderRepository with its callback,
 * while refunds are fetched from OrderApi and delivered on the main thread. Refund subscriptions
 * are collected in one CompositeDisposable so that dispose can drop any still running.
 */
package cc.zenbefen.dongjia.data.source.remote;

import cc.zenbefen.dongjia.data.network.api.OrderApi;
import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 旧页面的数据入口：订单列表走订单服务，退款列表走 OrderApi。userType 1 买家的，2 卖家的
 */
public class DataRepository {

    private final OrderRepository orderService;
    private final CompositeDisposable disposables;

    private DataRepository(OrderRepository orderService, CompositeDisposable disposables) {
        this.orderService = orderService;
        // A null set of disposables is replaced with a new one, so getRefunds and dispose never
        // need a null check.
        this.disposables = disposables != null ? disposables : new CompositeDisposable();
    }

    /**
     * @param disposables 请求的订阅放在这里，可为 null
     */
    public static DataRepository create(OrderRepository orderService, CompositeDisposable disposables) {
        return new DataRepository(orderService, disposables);
    }

    /**
     * 全部状态的订单
     */
    public void getOrders(int userType, int page, ResultCallback<List<ListOrderDetail>> callback) {
        orderService.getOrderList(userType, page, -1, callback);
    }

    /**
     * 全部状态的退款
     */
    public void getRefunds(int userType, int page, OrdersCallback<RefundOrder> callback) {
        // Runs the request on the io scheduler and delivers the list or the error message on the
        // main thread; OrderApi takes page before userType, the reverse of this method's own
        // order.
        Disposable disposable = OrderApi.getRefundOrders(page, userType, -1).toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, e -> callback.onFailed(e.getMessage()));
        disposables.add(disposable);
    }

    public void dispose() {
        // clear drops running subscriptions but leaves the set usable, so requests can still be
        // made after dispose.
        disposables.clear();
    }

    public interface OrdersCallback<T> {
        void onLoaded(List<T> list);

        void onFailed(String reason);
    }
}
