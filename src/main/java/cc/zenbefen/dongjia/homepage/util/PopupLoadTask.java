/*
 * Fetches the home pop-up configs and turns them into dialog tasks queued in PopupManager right
 * after this task, in display order. On success it queues either a live pop-up plus a one-time
 * window, or a one-time window, the first displayable ad and a coupon task. A static flag limits
 * the live branch to one use per process. Success and failure both end with cancel().
 */
package cc.zenbefen.dongjia.homepage.util;

import cc.zenbefen.dongjia.homepage.datamodel.CouponList;
import cc.zenbefen.dongjia.homepage.datamodel.HomePopupConfig;
import cc.zenbefen.dongjia.homepage.datamodel.LivePopWindowModel;
import cc.zenbefen.dongjia.homepage.datamodel.OneTimePopWindow;
import cc.zenbefen.dongjia.homepage.datamodel.PopWindowConfig;
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出窗口启动任务
 */
public class PopupLoadTask extends DialogTask {
    public static final String AD_TAG = "advertisement";
    /**
     * Static, so it outlives each PopupLoadTask instance and PopupManager.restart(). Once it is
     * true, later loads always take the ad and coupon branch.
     */
    private static boolean hasShownLivePop = false;

    @Override
    protected void execute() {
        HomepageRepository.create(new io.reactivex.disposables.CompositeDisposable()).fetchEntries(this::handleHomeInfo);
    }

    private void handleHomeInfo(Result2<List<HomePopupConfig>> c) {
        if (c.success) {
            List<DialogTask> actions = new ArrayList<>();

            LivePopWindowModel livePop = findLivePopWindow(c.data);

            // Only this branch merges the cached ads with the fetched ones and saves the result.
            // Read flags and expiry pruning in storage are therefore updated only here.
            if (livePop == null || hasShownLivePop) { // 没有直播弹窗 或者已经显示过了
                OneTimePopWindow onceWindow = findOneTimePopWindow(c.data);
                if (onceWindow != null) {
                    actions.add(new OneTimePopupTask(onceWindow));
                }

                List<PopWindowConfig> ads = AdvertisementCache.mergeAds(c.data, AdvertisementCache.loadAds());
                AdvertisementCache.logAds("合并后广告列表:", ads);
                AdvertisementCache.saveAds(ads);

                DialogTask adTask = createAdTask(ads);
                if (adTask != null) {
                    actions.add(adTask);
                }
                DialogTask couponTask = createCouponTask(findCoupon(c.data));
                if (couponTask != null) {
                    actions.add(couponTask);
                }
            } else {
                // Set before queuing, so the next successful load skips the live pop-up even if
                // the server still returns it.
                hasShownLivePop = true;
                actions.add(new LivePopAdvertisementDialogTask(livePop));

                OneTimePopWindow onceWindow = findOneTimePopWindow(c.data);
                if (onceWindow != null) {
                    actions.add(new OneTimePopupTask(onceWindow));
                }
            }

            // Inserted right after the current index, so these tasks run before any task already
            // queued behind this one.
            PopupManager.getInstance().insertTasks(actions);
            cancel();
        } else {
            cancel();
        }
    }

    /**
     * Returns the first config that carries live info and ignores any later ones. The other find
     * methods follow the same first-match rule.
     */
    private LivePopWindowModel findLivePopWindow(List<HomePopupConfig> data) {
        for (HomePopupConfig config : data) {
            if (config.getSessionLiveInfo() != null) {
                return config.getSessionLiveInfo();
            }
        }
        return null;
    }

    private OneTimePopWindow findOneTimePopWindow(List<HomePopupConfig> data) {
        for (HomePopupConfig config : data) {
            if (config.getPartnersWindow() != null) {
                return config.getPartnersWindow();
            }
        }
        return null;
    }

    private CouponList findCoupon(List<HomePopupConfig> data) {
        for (HomePopupConfig config : data) {
            if (config.getCoupon() != null) {
                return config.getCoupon();
            }
        }

        return null;
    }

    private DialogTask createCouponTask(CouponList coupon) {
        // A coupon with a null or empty item list produces no task.
        if (coupon == null || coupon.getItems() == null || coupon.getItems().isEmpty()) {
            return null;
        }
        return new CouponPopupTask(coupon);
    }

    /**
     * Picks the first displayable ad in merged order, so cached in-period ads win over newly
     * fetched ones. At most one ad is queued per load.
     */
    private DialogTask createAdTask(List<PopWindowConfig> ads) {
        for (PopWindowConfig ad : ads) {
            if (ad.isDisplayable()) {
                DebugLog.debug(AD_TAG, "show ad:" + ad.getAid());
                return new AdvertisementPopTask(ad);
            }
        }

        return null;
    }


}
