package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * 失效作品标题行 (older name of PlaceholderBean), with the batch clear action.
 */
public class PlatformCouponModel extends PlaceholderBean {
}
