/*
 * Lets a screen claim a coupon: receiveCoupon passes the seller id and coupon id to CouponService,
 * and the service's callback result is set as-is on couponResult for observers to read.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 优惠券
 */
public class CouponViewModel extends DisposableViewModel {

    /**
     * 领取优惠券结果
     */
    public final CallbackLiveData<Result2<CouponKeepStatus>> couponResult = new CallbackLiveData<>();

    private final CouponService couponRepository = CouponService.create(disposables);

    /**
     * 领取优惠券
     *
     * @param sellerId   优惠券所属卖家
     * @param seckillId  优惠券ID
     */
    public void receiveCoupon(String sellerId, long seckillId) {
        // The method reference makes the service's result, whether success or failure, the new
        // value of couponResult.
        couponRepository.receiveCoupon(sellerId, seckillId, couponResult::setValue);
    }

}
