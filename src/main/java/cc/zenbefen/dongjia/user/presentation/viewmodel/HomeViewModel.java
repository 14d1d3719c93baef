/*
 * Loads a seller's header data in two chained steps: the account profile first, then, inside its
 * callback, the shop's coupons. onCoupons merges both into one HomeData, keeps it for getHomeData
 * and posts it on homeResult.
 */
package cc.zenbefen.dongjia.user.presentation.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.AccountApi;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.user.datamodel.CouponList;
import cc.zenbefen.dongjia.user.datamodel.HomeData;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;

import java.util.List;

/**
 * 旧匠人主页共用的数据：店铺的优惠券和店铺横幅（来自匠人资料）。load 之后 homeResult 收到结果；
 * pendingTab 是打开页面时要切到的 tab（0 表示不切）
 */
public class HomeViewModel extends DisposableViewModel {

    private final CallbackLiveData<Result2<HomeData>> homeResult = new CallbackLiveData<>();
    private HomeData homeData;
    private long userId;
    private int pendingTab;

    public void load(final long userId) {
        this.userId = userId;
        AccountApi.create(disposables).fetchAccountInfo(userId, profile -> {
            // 优惠券的标签 1、2、3，和当前主页一样
            int[] tagIds = new int[]{1, 2, 3};
            // The coupon request is sent whatever the profile result was.
            CouponService.create(disposables).getShowCoupons(userId, 0, 0, tagIds, coupons -> onCoupons(profile, coupons));
        });
    }

    private void onCoupons(Result2<UserProfile2> profile, Result2<List<Coupon>> coupons) {
        CouponList couponList = new CouponList();
        couponList.setItems(coupons.data);
        // The coupon result is rewrapped with the same success, error and pvid. A null coupon list
        // stays null as the items.
        homeData = new HomeData(new Result2<>(coupons.success, couponList, coupons.error, coupons.pvid), null, null);
        // A banner is added only if the profile succeeded and has a shop banner, whose cover
        // becomes the banner image.
        if (profile.success && profile.data != null && profile.data.getShopBanner() != null) {
            BannerItem banner = new BannerItem();
            banner.setItemId(profile.data.getShopBanner().getItemId());
            banner.setBannerImg(profile.data.getShopBanner().getCover());
            homeData.setBanner(banner);
        }
        // Success, error and pvid come from the profile call, so a coupon failure on its own still
        // reports success.
        homeResult.setValue(new Result2<>(profile.success, homeData, profile.error, profile.pvid));
    }

    public CallbackLiveData<Result2<HomeData>> homeResult() {
        return homeResult;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    public long getUserId() {
        return userId;
    }

    public int getPendingTab() {
        return pendingTab;
    }

    public void setPendingTab(int pendingTab) {
        this.pendingTab = pendingTab;
    }
}
