package cc.zenbefen.dongjia.coupon.datamodel;

/**
 * 无数据的标记类型
 */
public class EmptyCouponData {
}
