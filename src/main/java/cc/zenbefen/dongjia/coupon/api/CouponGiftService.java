/*
 * Wraps the user coupon endpoints of CouponUserApi in callback-style methods. Each method builds a
 * request map and passes the API's Observable to a BaseApi subscribe helper along with the result
 * type, and the ResultCallback is typed to that result. subscribe3 takes a plain Class, while
 * subscribe2 takes a TypeToken where the result is a generic List whose element type a Class
 * object cannot carry. Instances come from the static create factory, which passes the
 * CompositeDisposable to the BaseApi constructor.
 */
package cc.zenbefen.dongjia.coupon.api;

import cc.zenbefen.dongjia.coupon.datamodel.CouponDetail;
import cc.zenbefen.dongjia.coupon.datamodel.CouponExchangeWrapper;
import cc.zenbefen.dongjia.coupon.datamodel.CouponOption;
import cc.zenbefen.dongjia.coupon.datamodel.CouponPage;
import cc.zenbefen.dongjia.coupon.datamodel.QrCodeInfo;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponGiftService extends BaseApi {
    /**
     * The field initializer runs after super(compositeDisposable) returns, so each service
     * instance gets its own CouponUserApi from create2.
     */
    private CouponUserApi api = create2(CouponUserApi.class);

    protected CouponGiftService(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static CouponGiftService create(CompositeDisposable compositeDisposable) {
        return new CouponGiftService(compositeDisposable);
    }

    /**
     * 获取已使用优惠券
     *
     * @param page     页码
     * @param callback 回调
     */
    public void getUsedCoupons(int page, ResultCallback<CouponPage> callback) {
        // The raw Map holds only the page number; the used, unused and expired lists take this
        // same one-key body and differ only in endpoint.
        Map params = new HashMap();
        params.put("page", page);

        subscribe3(
                api.getUsedCoupon(params),
                CouponPage.class,
                callback
        );
    }

    /**
     * 获取未使用优惠券
     *
     * @param page     页码
     * @param callback 回调
     */
    public void getUnusedCoupons(int page, ResultCallback<CouponPage> callback) {
        Map params = new HashMap();
        params.put("page", page);

        subscribe3(
                api.getUnusedCoupon(params),
                CouponPage.class,
                callback
        );
    }

    /**
     * 获取未领取的优惠券
     */
    public void getUnReceivedCoupons(int page, String type, ResultCallback<CouponPage> callback) {
        Map params = new HashMap();
        params.put("page", page);
        // Unlike the other list calls, this body carries a second key, type, next to page.
        params.put("type", type);
        subscribe3(api.getUnReceiveCoupon(params), CouponPage.class, callback);
    }

    /**
     * 获取过期优惠券
     *
     * @param page     页码
     * @param callback 回调
     */
    public void getExpiredCoupons(int page, ResultCallback<CouponPage> callback) {
        Map params = new HashMap();
        params.put("page", page);

        subscribe3(
                api.getExpiredCoupon(params),
                CouponPage.class,
                callback
        );
    }

    public void getConfigStatus(ResultCallback<CouponExchangeWrapper> callback) {
        Map<String, Object> params = new HashMap<>();
        // configQueryKey is always the string "1", not a number, so this body takes no caller
        // input.
        params.put("configQueryKey", "1");


        subscribe3(api.getConfigStatus(params), CouponExchangeWrapper.class, callback);
    }


    public void getGiveCardInfo(long id, ResultCallback<QrCodeInfo> callback) {
        Map params = new HashMap();
        params.put("id", id);

        subscribe3(api.getGiveCardInfo(params), QrCodeInfo.class
                , callback);
    }


    public void exchangeCode(String code, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The key is sent exactly as spelled here, and the reply is decoded as EmptyResult, so the
        // callback gets no payload beyond the result itself.
        params.put("exchageCode", code);

        subscribe3(api.exchangeActivityCode(params), EmptyResult.class, callback);
    }

    public void getAssistanceCoupons(int page, ResultCallback<List<CouponDetail>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // limit is fixed at 20 whatever the page number, so callers cannot change the page size.
        params.put("limit", 20);

        // subscribe2 needs a TypeToken because decoding List<CouponDetail> needs its element type
        // at run time, which the empty anonymous subclass captures.
        subscribe2(api.getAssistanceCoupons(params), new TypeToken<List<CouponDetail>>() {
        }, callback);
    }

    /**
     * 获取未领取的优惠券的tabs
     */
    public void getUnReceivedCouponTabs(ResultCallback<List<CouponOption>> callback) {
        // The tab request sends an empty map with no parameters.
        HashMap params = new HashMap();
        subscribe2(api.getUnReceiveCouponTab(params), new TypeToken<List<CouponOption>>() {
        }, callback);
    }
}
