/*
 * Shows the coupon dialog only when a user is logged in and the stored coupon-dialog timestamp is
 * before today's local midnight; otherwise it cancels at once. After showing the dialog it sends a
 * coupon status request whose result is ignored. Dismissing the dialog also cancels the task.
 */
package cc.zenbefen.dongjia.homepage.util;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.homepage.datamodel.CouponList;
import cc.zenbefen.dongjia.homepage.view.fragment.CouponDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import java.util.Calendar;

public class CouponPopupTask extends DialogTask {
    private CouponList coupon;

    public CouponPopupTask(CouponList coupon) {
        this.coupon = coupon;
    }

    @Override
    protected void execute() {
        if (UserSession.INSTANCE.isLoggedIn() && isBeforeToday(AppInfoPrefs.getInstance().getCouponDialog())) {
            CouponDialogFragment dialog = new CouponDialogFragment();
            dialog.setCouponData(coupon);

            dialog.setDismissListener(this::onDialogDismissed);
            show(dialog);

            CouponService.create(null).getCouponStatus(CouponPopupTask::onCouponLoaded);
        } else {
            cancel();
        }
    }

    private static void onCouponLoaded(Result2<?> result) {
        // Do nothing
    }

    private void onDialogDismissed() {
        cancel();
    }

    /**
     * Builds today's local midnight in milliseconds and compares strictly. Example: with midnight
     * at M, M - 1 gives true and M gives false.
     */
    public static boolean isBeforeToday(long timestamp) {
        Calendar zero = Calendar.getInstance();
        zero.set(Calendar.HOUR_OF_DAY, 0);
        zero.set(Calendar.SECOND, 0);
        zero.set(Calendar.MINUTE, 0);
        zero.set(Calendar.MILLISECOND, 0);
        return timestamp < zero.getTime().getTime();
    }
}
