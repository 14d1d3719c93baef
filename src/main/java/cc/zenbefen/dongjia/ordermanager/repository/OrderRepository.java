/*
 * Turns typed order, logistics, coupon and payment calls into request maps for OrderApi and hands
 * the decoded Result2 to a ResultCallback. The early methods build their RxJava chain inline. Each
 * chain composes RxTransformers.ioToMain, decodes the ApiResponse with mapToClassResult or
 * mapToTypeResult, and subscribes a ResultObserver built with the shared CompositeDisposable. The
 * later methods pass the Observable, a target Class or TypeToken and the callback to the inherited
 * subscribe3 or subscribe2. Every method returns void, so results arrive only through the
 * callback.
 */
package cc.zenbefen.dongjia.ordermanager.repository;

import android.text.TextUtils;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.ordermanager.datamodel.ActionLink;
import cc.zenbefen.dongjia.ordermanager.datamodel.AutoLogistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;
import cc.zenbefen.dongjia.ordermanager.datamodel.FreeOrderPopup;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.ObjectRecord;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge2;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStatusInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.ProductInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.SellerOrderItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public class OrderRepository extends BaseApi {

    /**
     * OrderApi instance obtained from the inherited create2 in the constructor; every request
     * method below goes through it.
     */
    OrderApi orderApi;

    /**
     * Returns a new repository on each call with no caching; OrderModuleServiceImpl passes null
     * here for its one-off board request.
     */
    public static OrderRepository create(CompositeDisposable compositeDisposable) {
        return new OrderRepository(compositeDisposable);
    }


    /**
     * Protected, so outside the package and subclasses instances come from create().
     */
    protected OrderRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // Set once here; the request methods rely on orderApi being assigned before any of them
        // runs.
        orderApi = create2(OrderApi.class);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(String orderId, ResultCallback<OrderDetail> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        // Decoding is chained after ioToMain, and the observer passes the Result2 to the callback
        // unchanged, whether it holds data or an error.
        orderApi.getOrderDetail(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(OrderDetail.class))
                .subscribe(new ResultObserver<OrderDetail>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<OrderDetail> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }


    /**
     * 获取作品拍卖状态
     */
    public void getAuctionType(long itemId, ResultCallback<Integer> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        // The body is the item's itemId, and the payload is decoded straight to Integer.
        orderApi.getAuctionType(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Integer.class))
                .subscribe(new ResultObserver<Integer>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Integer> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    /**
     * 获取拍卖详情
     */
    public void getAuctionRecord(String orderId, ResultCallback<ObjectRecord> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Keyed by orderId; the record decodes into ObjectRecord.
        orderApi.getAuctionRecord(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(ObjectRecord.class))
                .subscribe(new ResultObserver<ObjectRecord>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<ObjectRecord> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    /**
     * 查询快递状态
     */
    public void getLogisticsByOrderId(String orderId, ResultCallback<Logistics> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Same endpoint as getLogisticsByNo, but keyed by orderId instead of no.
        orderApi.getLogisticsDetail(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Logistics.class))
                .subscribe(new ResultObserver<Logistics>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Logistics> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    /**
     * 查询快递状态
     */
    public void getLogisticsByNo(String no, ResultCallback<Logistics> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("no", no);
        // Keyed by the no value alone; orderId is not sent.
        orderApi.getLogisticsDetail(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Logistics.class))
                .subscribe(new ResultObserver<Logistics>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Logistics> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    /**
     * userType is fixed at 2, and all five keys are always put, null values included, because
     * HashMap accepts nulls.
     */
    public void searchOrders(String orderId, String itemTitle, int page, String userName, ResultCallback<List<ListOrderDetail>> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userType", 2);
        params.put("itemTitle", itemTitle);
        params.put("page", page);
        params.put("userName", userName);
        orderApi.searchOrders(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<ListOrderDetail>>() {
                }))
                .subscribe(new ResultObserver<List<ListOrderDetail>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<ListOrderDetail>> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    /**
     * All three ints are always sent, so a status of 0 goes out as 0 rather than being dropped.
     */
    public void getOrderList(int userType, int page, int status, ResultCallback<List<ListOrderDetail>> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userType", userType);
        params.put("status", status);
        params.put("page", page);
        orderApi.getOrderList(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<ListOrderDetail>>() {
                }))
                .subscribe(new ResultObserver<List<ListOrderDetail>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<ListOrderDetail>> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    public void getOrderStatus(String orderId, ResultCallback<ListOrderDetail> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Only orderId is sent; the reply decodes into a single ListOrderDetail through a
        // TypeToken.
        orderApi.getOrderStatus(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<ListOrderDetail>() {
                }))
                .subscribe(new ResultObserver<ListOrderDetail>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<ListOrderDetail> result2) {
                        resultCallback.callback(result2);
                    }
                });
    }

    /**
     * Decoded as OrderCharge; chargeCouponOrder below hits a different endpoint and decodes
     * OrderCharge2.
     */
    public void getOrderCharge(String orderId, ResultCallback<OrderCharge> resultCallback) {
        subscribe3(orderApi.chargeOrder(MapBuilder.create().put("orderId", orderId).build()), OrderCharge.class, resultCallback);
    }

    /**
     * These order actions send only their ids and decode EmptyResult, so a success carries no
     * payload to read.
     */
    public void deleteOrder(String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.deleteOrder(MapBuilder.create().put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    public void closeOrder(String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.closeOrder(MapBuilder.create().put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    public void delayPay(String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.delayPay(MapBuilder.create().put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    /**
     * Both orderId and notes are sent; a null notes value is passed to MapBuilder as is.
     */
    public void updateNotes(String orderId, String notes, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.updateNotes(MapBuilder.create().put("orderId", orderId).put("notes", notes).build()), EmptyResult.class, resultCallback);
    }

    public void delayOrder(String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.delayOrder(MapBuilder.create().put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    public void confirmOrder(String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.confirmOrder(MapBuilder.create().put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    public void remindSend(String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.remindSend(MapBuilder.create().put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    /**
     * Sends addressId alongside orderId so the server knows which address to apply to the order.
     */
    public void updateAddress(String addressId, String orderId, ResultCallback<EmptyResult> resultCallback) {
        subscribe3(orderApi.updateAddress(MapBuilder.create().put("addressId", addressId).put("orderId", orderId).build()), EmptyResult.class, resultCallback);
    }

    /**
     * Unlike searchBuyerOrderList, searchContent is put even when null and no buyerId is ever
     * sent.
     */
    public void searchOrderList(int userType, int page, String searchContent, ResultCallback<List<ListOrderDetail>> resultCallback) {
        subscribe2(orderApi.searchOrderList(MapBuilder.create().put("userType", userType).put("page", page).put("searchContent", searchContent).build()),
                new TypeToken<List<ListOrderDetail>>() {
                }, resultCallback);
    }

    /**
     * Fixes userType at 2, the same value searchOrders hard-codes.
     */
    public void searchBuyerOrders(long uid, int page, String searchContent, ResultCallback<List<ListOrderDetail>> resultCallback) {
        searchBuyerOrderList(uid, 2, page, searchContent, resultCallback);
    }

    public void searchBuyerOrderList(long uid, int userType, int page, String searchContent, ResultCallback<List<ListOrderDetail>> resultCallback) {
        MapBuilder builder = MapBuilder.create();
        // buyerId is sent only for a positive uid; for example, uid 0 with null searchContent,
        // userType 2 and page 1 yields the body {userType: 2, page: 1}.
        if (uid > 0)
            builder.put("buyerId", uid);
        // Only null is skipped; an empty string is still sent as searchContent.
        if (searchContent != null) {
            builder.put("searchContent", searchContent);
        }
        // userType and page are added after the optional keys and are always present.
        subscribe2(orderApi.searchOrderList(builder.put("userType", userType).put("page", page).build()),
                new TypeToken<List<ListOrderDetail>>() {
                }, resultCallback);
    }

    public void shipLogistics(long shipmentCompanyId, String logisticsNo, String orderId, ResultCallback<EmptyResult> resultCallback) {
        MapBuilder builder = MapBuilder.create();
        // Company id, tracking number and order id all go in one body; none of them is checked for
        // zero or null here.
        builder.put("shipmentCompanyId", shipmentCompanyId).put("logisticsNo", logisticsNo).put("orderId", orderId);
        subscribe3(orderApi.shipLogistics(builder.build()), EmptyResult.class, resultCallback);
    }

    public void getShipCompanies(ResultCallback<List<LogisticCompany>> resultCallback) {
        MapBuilder builder = MapBuilder.create();
        // No filters are put, so the body is an empty JSON object.
        subscribe2(orderApi.getShipCompanies(builder.build()), new TypeToken<List<LogisticCompany>>() {
        }, resultCallback);
    }

    public void getHomeBannerList(int bannerQueryKey, ResultCallback<BannerList> resultCallback) {
        subscribe3(orderApi.getHomeBannerList(MapBuilder.create().put("bannerQueryKey", bannerQueryKey).build()), BannerList.class, resultCallback);
    }

    /**
     * Each id is sent only when positive and ooid only when non-empty. For example, boid 0,
     * inviteUid 5, ooid "" and uid 9 give the body {inviteuid: 5, uid: 9, needBorder: 1}.
     */
    public void getBoardInfo(long boid, long inviteUid, String ooid, long uid, ResultCallback<OrderDetailInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        if (boid > 0) {
            params.put("boid", boid);
        }
        if (inviteUid > 0) {
            // The key is lowercase inviteuid, unlike the camel-case parameter name; changing the
            // key changes what is sent.
            params.put("inviteuid", inviteUid);
        }

        if (!TextUtils.isEmpty(ooid)) {
            params.put("ooid", ooid);
        }

        if (uid > 0) {
            params.put("uid", uid);
        }

        // needBorder is always 1, so with every other value unset the body is just {needBorder:
        // 1}.
        params.put("needBorder", 1);

        subscribe3(orderApi.getBoardInfo(params), OrderDetailInfo.class, callback);
    }


    /**
     * Both amounts are sent as long values and firstCommit as a JSON boolean, all four keys on
     * every call.
     */
    public void changeRealPay(String orderId, long itemTotalAmount, long freightAmount, boolean firstCommit, ResultCallback<EmptyResult> resultCallback) {
        Map<String, Object> params = MapBuilder.create().put("orderId", orderId).put("itemTotalAmount",itemTotalAmount).put("firstCommit", firstCommit).put("freightAmount", freightAmount).build();
        subscribe3(orderApi.changeRealPay(params), EmptyResult.class, resultCallback);
    }

    public void getCouponOrderBalance(long couponProductId, ResultCallback<SellerOrderItem> resultCallback) {
        // Only the couponProductId is sent; the balance decodes into a SellerOrderItem.
        subscribe3(orderApi.getCouponOrderBalance(MapBuilder.create().put("couponProductId", couponProductId).build()), SellerOrderItem.class, resultCallback);
    }

    public void getCouponProductDetail(long couponProductId, String orderId, ResultCallback<OrderActivityInfo> resultCallback) {
        // Sends couponProductId together with orderId; the reply decodes into OrderActivityInfo.
        subscribe3(orderApi.getCouponProductDetail(MapBuilder.create().put("couponProductId", couponProductId).put("orderId", orderId).build()), OrderActivityInfo.class, resultCallback);
    }

    public void addCouponOrder(long couponProductId, int quantity, ResultCallback<SplitOrderInfo> resultCallback) {
        // The quantity is passed through as given, with no check for zero or negative values.
        Map<String, Object> params = MapBuilder.create().put("couponProductId", couponProductId).put("quantity", quantity).build();
        subscribe3(orderApi.addCouponOrder(params), SplitOrderInfo.class, resultCallback);
    }

    public void getPayResult(String balanceId, ResultCallback<OrderStatusInfo> resultCallback) {
        // Decoded as OrderStatusInfo, keyed by balanceId.
        subscribe3(orderApi.getPayResult(MapBuilder.create().put("balanceId", balanceId).build()), OrderStatusInfo.class, resultCallback);
    }

    public void getCouponOrderList(int page, int userType, ResultCallback<List<OrderDetailBundle>> resultCallback) {
        Map<String, Object> params = MapBuilder.create().put("page", page).put("userType", userType).build();
        // Paged coupon-order list, decoded through a TypeToken because the target is a generic
        // List.
        subscribe2(orderApi.listCouponOrders(params), new TypeToken<List<OrderDetailBundle>>() {
        }, resultCallback);
    }


    public void getCouponOrderDetail(String orderId, int userType, ResultCallback<OrderDetailBundle> resultCallback) {
        Map<String, Object> params = MapBuilder.create().put("orderId", orderId).put("userType", userType).build();
        // userType is sent with orderId, matching the paged list call above.
        subscribe3(orderApi.getCouponOrderDetail(params), OrderDetailBundle.class, resultCallback);
    }

    public void getRecommendPaySuccess(String logPid, String balanceId, ResultCallback<List<ProductInfo>> resultCallback) {
        // Both keys are always put, nulls included.
        Map<String, Object> params = new HashMap<>(2);
        params.put("logPid", logPid);
        params.put("balanceId", balanceId);
        subscribe2(orderApi.paySuccessRecommend(params), new TypeToken<List<ProductInfo>>() {
        }, resultCallback);
    }

    public void getCommunicateHubList(String orderId, ResultCallback<List<TopicInfo>> resultCallback) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("orderId", orderId);
        // orderId is the only key; the topics decode into a List<TopicInfo> through a TypeToken.
        subscribe2(orderApi.listCommunicateHub(params), new TypeToken<List<TopicInfo>>() {
        }, resultCallback);
    }

    public void chargeCouponOrder(String orderId, ResultCallback<OrderCharge2> resultCallback) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("orderId", orderId);
        // Uses the coupon charge endpoint, not chargeOrder, and decodes OrderCharge2.
        subscribe3(orderApi.chargeCouponOrder(params), OrderCharge2.class, resultCallback);
    }

    public void getNewcomersPaySuccess(ResultCallback<ActionLink> resultCallback) {
        // Sends a fresh empty map, so the body is an empty JSON object.
        subscribe3(orderApi.newcomersPaySuccess(new HashMap<>()), ActionLink.class, resultCallback);
    }

    public void isRelateNft(String balanceId, ResultCallback<Boolean> resultCallback) {
        // Goes through the query-parameter endpoint, so balanceId is not in a body; the payload is
        // a bare Boolean.
        subscribe3(orderApi.checkNftRelated(balanceId), Boolean.class, resultCallback);
    }

    public void getAutoLogisticsNo(String logisticsNo, ResultCallback<AutoLogistics> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("logisticsNo", logisticsNo);

        // logisticsNo is the only key; the reply decodes into AutoLogistics.
        subscribe3(orderApi.getAutoLogisticsNo(params), AutoLogistics.class, resultCallback);
    }

    public void notifyProxyDeliver(String orderId, ResultCallback<EmptyResult> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        // orderId is the only key, and the empty reply decodes to EmptyResult.
        subscribe3(orderApi.notifyProxyDeliver(params), EmptyResult.class, resultCallback);
    }

    public void getFreeOrderPopup(String orderId, ResultCallback<FreeOrderPopup> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        // Keyed by orderId; the popup data decodes into FreeOrderPopup.
        subscribe3(orderApi.getFreeOrderPopup(params), FreeOrderPopup.class, resultCallback);
    }
}
