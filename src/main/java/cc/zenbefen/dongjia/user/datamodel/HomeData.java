package cc.zenbefen.dongjia.user.datamodel;

import cc.zenbefen.dongjia.httpnew.response.Result2;

/**
 * The three answers the shop homepage feed is built from: the shop's coupons, its live room and
 * its activity (crowdfunding). Any of them may be null when its request failed.
 */
public class HomeData {

    private final Result2<CouponList> first;

    private final Result2<LiveRoom> second;

    private final Result2<ActivityInfo2> third;

    public HomeData(Result2<CouponList> first, Result2<LiveRoom> second, Result2<ActivityInfo2> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Result2<CouponList> getFirst() {
        return first;
    }

    public Result2<LiveRoom> getSecond() {
        return second;
    }

    public Result2<ActivityInfo2> getThird() {
        return third;
    }

    /**
     * The shop banner shown above the goods, null when the shop has none.
     */
    private BannerItem banner;

    public BannerItem getBanner() {
        return banner;
    }

    public void setBanner(BannerItem banner) {
        this.banner = banner;
    }
}
