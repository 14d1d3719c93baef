/*
 * Turns coupon operations into requests on CouponApi and delivers typed results to ResultCallback
 * objects. Each public method builds a JSON body from its arguments, in several cases adding
 * optional keys only when an argument is positive or non-empty. It then either builds its own
 * RxJava chain or hands the Observable to a BaseApi subscribe helper. The hand-built chains switch
 * threads with RxTransformers.ioToMain and convert the ApiResponse with mapToTypeResult or
 * mapToClassResult. They then subscribe a ResultObserver, built with the shared
 * compositeDisposable, that forwards the Result2 to the callback.
 */
package cc.zenbefen.dongjia.coupon.api;

import cc.zenbefen.dongjia.coupon.datamodel.CheckCode;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponButtonState;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDataBean;
import cc.zenbefen.dongjia.coupon.datamodel.CouponGroup;
import cc.zenbefen.dongjia.coupon.datamodel.CouponItemList;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListData;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListResponse;
import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.CouponReceiveInfo;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatics;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatus;
import cc.zenbefen.dongjia.coupon.datamodel.ShareCoupon;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponService extends BaseApi {

    /**
     * This field is package-private and is created by create2 when the instance is built; every
     * request below goes through this one proxy.
     */
    CouponApi api = create2(CouponApi.class);

    public static CouponService create(CompositeDisposable compositeDisposable) {
        return new CouponService(compositeDisposable);
    }

    protected CouponService(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * start and end go out unchanged as beginUsedTime and endUsedTime.
     */
    public void getCouponStatics(long start, long end, final ResultCallback<CouponStatics> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("beginUsedTime", start);
        map.put("endUsedTime", end);
        // Threads are switched before flatMap, so the conversion from ApiResponse to CouponStatics
        // runs on the thread ioToMain delivers on; ResultObserver then passes each Result2 to the
        // callback.
        api.surveyCraftsman(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<CouponStatics>mapToTypeResult(new TypeToken<CouponStatics>() {
                }))
                .subscribe(new ResultObserver<CouponStatics>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CouponStatics> result) {
                        callback.callback(result);
                    }
                });

    }

    /**
     * The request has no parameters, and the reply is decoded as CouponStatus.
     */
    public void getCouponStatus(final ResultCallback<CouponStatus> callback) {
        HashMap<String, Object> map = new HashMap<>();
        api.isCouponOpen(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<CouponStatus>mapToTypeResult(new TypeToken<CouponStatus>() {
                }))
                .subscribe(new ResultObserver<CouponStatus>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CouponStatus> result) {
                        callback.callback(result);
                    }
                });
    }

    public void getCouponList(int type, int page, final ResultCallback<CouponListData> callback) {
        Map<String, Object> map = new HashMap<>();
        // Any nonzero type adds status 1, so types 1 and 2 produce the same request; type 0 sends
        // page alone with no status key.
        if (type != 0) {
            map.put("status", 1);
        }
        map.put("page", page);
        api.listCraftsmanCoupons(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<CouponListData>mapToTypeResult(new TypeToken<CouponListData>() {
                }))
                .subscribe(new ResultObserver<CouponListData>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CouponListData> result) {
                        callback.callback(result);
                    }
                });
    }

    public void getShareCoupon(String id, final ResultCallback<ShareCoupon> callback) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a string under couponId, while openCoupon sends a long under the same
        // key.
        map.put("couponId", id);
        api.spreadCoupon(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<ShareCoupon>mapToTypeResult(new TypeToken<ShareCoupon>() {
                }))
                .subscribe(new ResultObserver<ShareCoupon>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<ShareCoupon> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * Posts couponId to the open endpoint and expects an empty result, not a coupon.
     */
    public void openCoupon(long couponId, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        api.openCoupon(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    public void verifyCouponCode(int status, String couponId, String code, final ResultCallback<CheckCode> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("couponId", couponId);
        map.put("checkCode", code);
        // The caller's status is forwarded untouched, and the CheckCode result reaches the
        // callback through the same ioToMain chain as the other hand-built calls.
        api.activateCoupon(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<CheckCode>mapToTypeResult(new TypeToken<CheckCode>() {
                }))
                .subscribe(new ResultObserver<CheckCode>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CheckCode> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * Posts an empty body to the same open path as openCoupon, through openCouponAgain, and
     * also expects an empty result.
     */
    public void openCouponService(final ResultCallback<EmptyResult> callback) {
        // Unlike openCoupon, no couponId is sent: openCouponAgain posts to the same
        // v4/craftsman/coupon/open path with an empty body.
        HashMap<String, Object> map = new HashMap<>();
        api.openCouponAgain(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    public void getImTabCoupons(int page, final ResultCallback<CouponItemList> callback) {
        // MapBuilder produces a body with the single entry page, and subscribe3 decodes the reply
        // into CouponItemList for the callback.
        subscribe3(
                api.listImTabCoupons(MapBuilder.<String, Object>create().put("page", page).build()),
                CouponItemList.class,
                callback
        );
    }

    /**
     * 直接成交拉去商品优惠券
     */
    public void getItemCouponData(final ArrayList<StoreOrderItem> list, final ResultCallback<CouponDataBean> callback) {
        // The list itself is the request body, so an empty list still sends a request.
        subscribe3(api.getItemCoupons(list), CouponDataBean.class, callback);
    }

    /**
     * 拉取匠人商品的优惠券
     */
    public void getCraftsmanItemCoupons(final ArrayList<CouponParam> list,
                                        long craftsmanId, final ResultCallback<CouponDataBean> callback) {
        // The CouponParam list is wrapped under orderItems next to craftsmanId, unlike
        // getItemCouponData, which posts the bare list.
        Map<String, Object> map = new HashMap<>();
        map.put("craftsmanId", craftsmanId);
        map.put("orderItems", list);
        subscribe3(api.getCraftsmanItemCoupons(map), CouponDataBean.class, callback);
    }


    public void matchItemCoupon(List<StoreOrderItem> list, ResultCallback<CouponListResponse> callback) {
        subscribe3(api.matchItemCoupons(list), CouponListResponse.class, callback);
    }

    /**
     * 已读优惠券
     */
    public void readCoupon(ResultCallback<EmptyResult> callback) {
        subscribe3(api.readCoupon(new HashMap<>()), EmptyResult.class, callback);
    }


    /**
     * 拉取可用的抵扣券
     */
    public void getDeductCoupons(long craftsmanId, int[] saleTypes, ResultCallback<CouponGroup> callback) {
        // couponTypes is a one-element list holding scopeType 4 and the saleTypes array;
        // getShowCoupons and getFullReduceCoupons build the same structure.
        Map params = new HashMap();
        params.put("craftsmanId", craftsmanId);
        HashMap<String, Object> m = new HashMap<>(2);
        m.put("scopeType", 4);
        m.put("saleTypes", saleTypes);
        params.put("couponTypes", Collections.singletonList(m));
        subscribe3(api.listDeductCoupons(params), CouponGroup.class, callback);
    }

    /**
     * 拉取展示的优惠券
     *
     * @param craftsmanId 必传
     * @param itemId      选传
     * @param position    选传
     * @param saleTypes   必传
     * @param callback    拉取结果回调
     */
    public void getShowCoupons(long craftsmanId, long itemId, int position,
                               int[] saleTypes, ResultCallback<List<Coupon>> callback) {
        Map params = new HashMap();
        params.put("craftsmanId", craftsmanId);
        HashMap<String, Object> m = new HashMap<>(2);
        m.put("scopeType", 4);
        m.put("saleTypes", saleTypes);
        params.put("couponTypes", Collections.singletonList(m));
        // itemId and position are added only when positive, so 0 or a negative value leaves the
        // key out; for example, itemId 0 and position 3 send craftsmanId, couponTypes and
        // position.
        if (itemId > 0) {
            params.put("itemId", itemId);
        }

        if (position > 0) {
            params.put("position", position);
        }

        // subscribe2 with a TypeToken decodes the reply into List<Coupon>.
        subscribe2(api.listShowCoupons(params), new TypeToken<List<Coupon>>() {
        }, callback);
    }

    /**
     * 拉取商品，直接成交的按钮状态
     */
    public void getMatchItemEndPrice(long itemId, long itemSkuId, int quantity,
                                     long buyPrice, long craftsmanId, ResultCallback<CouponButtonState> callback) {
        // A zero or negative itemSkuId leaves the key out, while quantity and price are always
        // sent.
        HashMap itemParams = new HashMap();
        itemParams.put("itemId", itemId);
        if (itemSkuId > 0) {
            itemParams.put("itemSkuId", itemSkuId);
        }
        itemParams.put("quantity", quantity); // 购买件数
        itemParams.put("price", buyPrice); // 买价
        // orderItems always holds exactly one item map, so each call covers a single item line.
        List orderItems = new ArrayList();
        orderItems.add(itemParams);

        HashMap params = new HashMap();
        params.put("orderItems", orderItems);
        params.put("craftsmanId", craftsmanId);
        subscribe3(api.matchItemEndPrice(params), CouponButtonState.class, callback);
    }


    /***
     * 领取符合条件的优惠券
     */
    public void receiveMatchCouponItem(long itemId, long skuId, long craftsmanId, ResultCallback<String> callback) {
        // The capacity of 2 is only a starting size; the map grows when the optional itemSkuId
        // makes three entries.
        HashMap params = new HashMap(2);
        params.put("itemId", itemId);
        params.put("craftsmanId", craftsmanId);
        if (skuId > 0) {
            params.put("itemSkuId", skuId);
        }
        // The reply data is decoded as a String.
        subscribe3(api.receiveMatchCoupon(params), String.class, callback);
    }


    /**
     * 拉取满减券
     *
     * @param craftsmanId 选传
     * @param itemId      选传
     * @param activityId  选传
     * @param position    选传
     * @param saleTypes   选传
     * @param callback    拉取结果回调
     */
    public void getFullReduceCoupons(long craftsmanId, long itemId, long activityId,
                                     int position, int[] saleTypes, ResultCallback<List<Coupon>> callback) {

        // Every key is optional: numbers go in only when positive, and saleTypes only when
        // non-null and non-empty, so all zeros with null saleTypes post an empty map.
        Map params = new HashMap();
        if (craftsmanId > 0) {
            params.put("craftsmanId", craftsmanId);
        }

        // Unlike getShowCoupons and getDeductCoupons, couponTypes is left out when there are no
        // sale types.
        if (saleTypes != null && saleTypes.length > 0) {
            HashMap<String, Object> m = new HashMap<>(2);
            m.put("scopeType", 4);
            m.put("saleTypes", saleTypes);
            params.put("couponTypes", Collections.singletonList(m));
        }

        if (itemId > 0) {
            params.put("itemId", itemId);
        }

        if (position > 0) {
            params.put("position", position);
        }

        if (activityId > 0) {
            params.put("activityId", activityId);
        }

        subscribe2(api.listFullReduceCoupons(params), new TypeToken<List<Coupon>>() {
        }, callback);
    }


    public void receiveCouponBatch(List<CouponReceiveInfo> infos, ResultCallback<Integer> callback) {
        HashMap params = new HashMap();
        // The CouponReceiveInfo list goes under coupons, and the reply decodes to an Integer.
        params.put("coupons", infos);
        subscribe3(api.receiveCouponBatch(params), Integer.class, callback);
    }


    public void receiveCoupon(String couponId, long ruleId, ResultCallback<CouponKeepStatus> callback) {
        HashMap params = new HashMap();
        params.put("couponId", couponId);
        // ruleId is sent as couponRuleId, next to the string couponId.
        params.put("couponRuleId", ruleId);


        subscribe3(api.receiveCoupon(params), CouponKeepStatus.class, callback);
    }


    /**
     * 拉取某个直播场的优惠券
     *
     * @param sessionId 直播场 id
     * @param callback  回调
     */
    public void getLiveSessionCoupons(long sessionId, long craftsmanId, ResultCallback<List<Coupon>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The session id is sent under the key liveId.
        params.put("liveId", sessionId);
        params.put("craftsmanId", craftsmanId);

        subscribe2(api.listLiveSessionCoupons(params), new TypeToken<List<Coupon>>() {
        }, callback);
    }

}
