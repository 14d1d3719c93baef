package cc.zenbefen.dongjia.service;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * updateNewCustomerCustomerFloat is overloaded. getNewCustomerModel may return null, so check
 * before reading the Bundle.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.search.utils.SearchServiceImpl"
)
public interface SearchService {


    /**
     * 更新新人下单礼浮层
     */
    void updateNewCustomerCustomerFloat();

    /**
     * 查询用户新人优惠券数量
     */
    void requestNewCustomerCouponCount(Callback2<Long> onSuccess);

    /**
     * 更新新人礼弹框的数据
     * @param callback 回调 true 展示 false 不展示, 如果不展示，请 hide()
     */
    void updateNewCustomerCustomerFloat(Callback2<Boolean> callback);


    /**
     * 获取新人礼弹框数据，如果没有，返回一个null
     */
    Bundle getNewCustomerModel();
}
