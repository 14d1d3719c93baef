/*
 * Wraps RefundApi with typed calls for refund, order and after-sale operations. Each public method
 * packs its arguments into a parameter map, sends it through the matching RefundApi endpoint and
 * delivers a Result2 to its ResultCallback. The detail and refund-action methods write the Rx
 * chain inline: compose with ioToMain, flatMap to a typed result, then subscribe a ResultObserver.
 * The list, search, logistics and customer methods instead hand the Observable to the inherited
 * subscribe2 or subscribe3 helpers. The CompositeDisposable given to create is passed to BaseApi
 * and to each inline ResultObserver.
 */
package cc.zenbefen.dongjia.refund.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.refund.datamodel.CustomerServerDetail;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetailV2;
import cc.zenbefen.dongjia.refund.datamodel.RefundOrderDetail;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class RefundRepository extends BaseApi {

    /**
     * Built by the inherited create2 when the instance is constructed, after the super call, so
     * every call on one repository shares this RefundApi proxy.
     */
    RefundApi api = create2(RefundApi.class);

    /**
     * Static entry point for callers. RefundModuleServiceImpl passes null here because it has no
     * disposable container.
     */
    public static RefundRepository create(CompositeDisposable compositeDisposable) {
        return new RefundRepository(compositeDisposable);
    }

    /**
     * The constructor is protected so outside code goes through create or a subclass. The
     * container handed to BaseApi is what the inline observers read as compositeDisposable.
     */
    protected RefundRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(String orderId, ResultCallback<RefundOrderDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // The target type reaches mapToTypeResult through an anonymous TypeToken subclass, which
        // keeps generic type information at runtime.
        api.getOrderDetail(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<RefundOrderDetail>() {
                }))
                .subscribe(new ResultObserver<RefundOrderDetail>(compositeDisposable) {
                    // Each inline chain forwards the Result2 as is, leaving success and error
                    // handling to the caller.
                    @Override
                    public void onResult(Result2<RefundOrderDetail> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取退款详情
     */
    public void getRefundDetail(long refundId, ResultCallback<RefundDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        // refundId is boxed to a Long in the map, so Gson writes it as a JSON number.
        params.put("refundId", refundId);
        api.getRefundDetail(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<RefundDetail>() {
                }))
                .subscribe(new ResultObserver<RefundDetail>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<RefundDetail> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 申请退款
     *
     * @param amount      退款金额
     * @param explain     申请说明
     * @param orderItemId 申请退款的子订单
     * @param refundType  退款类型
     */
    public void applyRefund(long amount, String explain, long orderItemId, List<String> pictures,
                            String reason, int refundType, ResultCallback<Long> callback) {
        // All six fields are put unconditionally, unlike the search methods, which leave out
        // filters that are not set.
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("explain", explain);
        params.put("orderItemId", orderItemId);
        params.put("pictures", pictures);
        params.put("reason", reason);
        params.put("refundType", refundType);

        // The response data is parsed as a Long rather than as a detail object.
        api.applyRefund(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<Long>() {
                }))
                .subscribe(new ResultObserver<Long>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Long> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 确认退款
     *
     * @param refundId 退款Id
     */
    public void confirmRefund(long refundId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        // mapToClassResult takes a plain Class here because EmptyResult needs no generic type
        // information.
        api.confirmRefund(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 同意退款
     *
     * @param refundId  退款Id
     * @param addressId 填写收货地址
     */
    public void allowRefund(long refundId, long addressId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        params.put("addressId", addressId);
        api.allowRefund(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 拒绝退款
     *
     * @param refundId 退款Id
     * @param reason   拒绝原因
     */
    public void rejectRefund(long refundId, List<String> pictures, String reason, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        // rejectRefund and disallowRefund build identical bodies and differ only in the endpoint
        // they call.
        params.put("reason", reason);
        params.put("pictures", pictures);
        api.rejectRefund(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 不同意退款
     *
     * @param refundId 退款Id
     * @param reason   不同意原因
     */
    public void disallowRefund(long refundId, List<String> pictures, String reason, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        params.put("reason", reason);
        params.put("pictures", pictures);
        api.disallowRefund(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 取消退款
     *
     * @param refundId 退款Id
     */
    public void cancelRefund(long refundId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("refundId", refundId);
        // Sends only the refund id. Cancelling an after-sale request is the separate
        // cancelCustomerService call.
        api.cancelRefund(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 卖家获取退款列表
     *
     * @param page     页数
     * @param status   退款状态 -1:全部
     */
    public void getSellerRefundList(int page, int status, ResultCallback<List<RefundDetail2>> callback) {
        // userType 2 selects the seller side and 1 the buyer side, matching the values documented
        // on searchRefunds.
        fetchRefundList(page, 2, status, callback);
    }

    /**
     * @param status        退款状态 -1:全部
     */
    public void searchSellerRefunds(String searchContent, long buyerId, int page, int status,
                                    ResultCallback<List<RefundDetailV2>> callback) {
        // Searches as the seller with sellerId 0, so no seller filter is sent. buyerId narrows the
        // results to one buyer only when it is positive.
        searchRefunds(searchContent, 2, status, buyerId, 0, page, callback);
    }

    /**
     * 买家获取退款列表
     *
     * @param page     页数
     * @param status   退款状态 -1:全部
     */
    public void getBuyerRefundList(int page, int status, ResultCallback<List<RefundDetail2>> callback) {
        fetchRefundList(page, 1, status, callback);
    }

    /**
     * 搜索退款单
     *
     * @param searchContent 搜索关键字
     * @param userType      类型 1.买家 2.卖家
     * @param status        退款状态 -1:全部
     * @param buyerId       根据买家过滤
     * @param sellerId      根据卖家过滤
     * @param page          页数
     */
    public void searchRefunds(String searchContent, int userType, int status, long buyerId, long sellerId,
                              int page, ResultCallback<List<RefundDetailV2>> callback) {
        // Only filters that are set go into the body. For example, searchContent null, buyerId 0,
        // sellerId 7, status -1, userType 1 and page 2 yield the body {sellerId: 7, userType: 1,
        // page: 2}.
        MapBuilder mapBuilder = MapBuilder.create();
        // These puts discard MapBuilder's return value and rely on the builder itself keeping each
        // entry until build.
        if (searchContent != null)
            mapBuilder.put("searchContent", searchContent);
        if (buyerId > 0)
            mapBuilder.put("buyerId", buyerId);
        if (sellerId > 0)
            mapBuilder.put("sellerId", sellerId);
        // Any negative status, including -1, means all statuses, so the key is omitted. A status
        // of 0 is still sent.
        if (status >= 0) {
            mapBuilder.put("status", status);
        }
        mapBuilder.put("userType", userType);
        mapBuilder.put("page", page);

        // subscribe2 receives a TypeToken because List<RefundDetailV2> is generic and cannot be
        // written as a Class literal.
        subscribe2(api.searchRefunds(mapBuilder.build()), new TypeToken<List<RefundDetailV2>>() {
        }, callback);
    }

    /**
     * Shared by the buyer and seller list methods. page and userType are always sent, and status
     * only when it is zero or more.
     */
    private void fetchRefundList(int page, int userType, int status, ResultCallback<List<RefundDetail2>> callback) {
        MapBuilder mapBuilder = MapBuilder.create()
                .put("page", page)
                .put("userType", userType);
        if (status >= 0)
            mapBuilder.put("status", status);

        subscribe2(api.getRefundList(mapBuilder.build()), new TypeToken<List<RefundDetail2>>() {
        }, callback);
    }

    /**
     * 获取售后详情
     */
    public void getCustomerServiceDetail(long customerId, ResultCallback<CustomerServerDetail> callback) {
        // subscribe3 takes a plain Class for non-generic result types such as CustomerServerDetail
        // and EmptyResult.
        subscribe3(api.getCustomerServiceDetail(MapBuilder.create().put("customerId", customerId).build()), CustomerServerDetail.class, callback);
    }

    /**
     * 提交退货物流
     */
    public void submitReturnLogistics(long refundId, long shipmentCompanyId, String logisticsNo, List<String> pictureList, ResultCallback<EmptyResult> callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        // The image list goes under the key pictureList here, not pictures as in the other request
        // bodies.
        mapBuilder.put("refundId", refundId).put("shipmentCompanyId", shipmentCompanyId).put("logisticsNo", logisticsNo).put("pictureList", pictureList);

        subscribe3(api.submitReturnLogistics(mapBuilder.build()), EmptyResult.class, callback);
    }


    /**
     * 申请售后
     *
     * @param amount   金额
     * @param pictures 图片
     * @param reason   原因
     * @param refundId 退款id
     */
    public void applyCustomerService(long amount, List<String> pictures, String reason, long refundId, ResultCallback<EmptyResult> callback) {
        // The after-sale request references an existing refund by refundId and sends amount,
        // pictures and reason with it.
        subscribe3(api.applyCustomerService(MapBuilder.create().put("amount", amount)
                .put("pictures", pictures)
                .put("reason", reason)
                .put("refundId", refundId)
                .build()), EmptyResult.class, callback);
    }


    /**
     * 取消售后
     */
    public void cancelCustomerService(long customerId, ResultCallback<EmptyResult> callback) {
        // Cancels by customerId, the same id getCustomerServiceDetail takes, not by refundId.
        subscribe3(api.cancelCustomerService(MapBuilder.create().put("customerId", customerId).build()), EmptyResult.class, callback);
    }


}
