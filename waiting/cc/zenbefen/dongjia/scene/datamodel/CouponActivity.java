package cc.zenbefen.dongjia.scene.datamodel;

public class CouponActivity {
    public static class ActivityUser {}
    public static class Coupon {}
}
