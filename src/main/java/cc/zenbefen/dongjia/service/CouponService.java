package cc.zenbefen.dongjia.service;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * The implementation is bound by a class-name string, so renaming that class needs this updated
 * too.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.coupon.utils.CouponServiceImpl"
)
public interface CouponService {

    /**
     * 领取优惠券
     *
     * @param templatecode    优惠券模板码
     * @param craftsmanId     匠人id
     * @param successCallback 成功回调，bundle中keepReceived表示是否已领取
     * @param errorCallback   失败回调，bundle中code和errorMsg为错误码和错误信息
     */
    void receiveCoupon(String templatecode, long craftsmanId, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

}
