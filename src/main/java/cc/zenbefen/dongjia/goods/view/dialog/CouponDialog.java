/*
 * Shows a bottom sheet listing a product's coupons and lets the user claim one. Taps from the
 * adapter go through claimCoupon, which logs a click event, signs the user in first if needed,
 * then hands the coupon to the launcher. The launcher's callback lands in onClaimResult, which
 * marks matching coupons as received and shows a toast. The requesting flag is shared by these
 * steps and drops further taps while a claim is outstanding. Build the dialog with newInstance so
 * the coupon list reaches the adapter after the views exist.
 */
package cc.zenbefen.dongjia.goods.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.goods.GoodsCollectCouponLauncher;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodsCoupon;
import cc.zenbefen.dongjia.goods.view.adapter.CouponAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;

import java.util.List;

public class CouponDialog extends BaseBottomSheetDialog {

    /**
     * The adapter shows this same list object; markReceived edits its items in place and then
     * refreshes the adapter.
     */
    private List<GoodsCoupon> coupons;

    private Activity activity;

    private CouponAdapter adapter;

    /**
     * Set when a claim request starts, and cleared when its result is handled while the dialog is
     * still showing.
     */
    private boolean requesting;

    private final static int ALREADY_RECEIVED_CODE = 100070311;

    public CouponDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.goods_dialog_fragment_goods_coupon);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        // The adapter calls back with the tapped row's coupon id, sponsor id and coupon type.
        adapter = new CouponAdapter(this::claimCoupon);
        adapter.setCoupons(coupons);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        if (getWindow() != null) {
            getWindow().setDimAmount(0.5F);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Ignores taps while a claim is pending. The click is tracked before the login check, so it is
     * logged even if the user then abandons login.
     */
    private void claimCoupon(final String couponId, final long sponsorId, final int couponType) {
        if (requesting) {
            return;
        }
        EventTracker.create().trackClick("getCouponPop")
                .addProperty("couponId", couponId)
                .addProperty("couponType", couponType)
                .send();
        if (UserSession.INSTANCE.isLoggedIn()) {
            requestCoupon(couponId, sponsorId);
        } else {
            // When no user is logged in, login starts first and the claim runs only once the login
            // callback fires; the bundle it delivers is not read.
            ServiceFactory.create(LoginService.class).login(activity, new Callback2() {
                @Override
                public void callback(Object o) {
                    onLoginSuccess((Bundle) o);
                }

                public void onLoginSuccess(Bundle bundle) {
                    requestCoupon(couponId, sponsorId);
                }
            }, null, null);
        }
    }

    /**
     * The constructor runs first, so the adapter already exists and setCoupons can push the list
     * and refresh it at once.
     */
    public static CouponDialog newInstance(Activity activity, List<GoodsCoupon> coupons) {
        CouponDialog dialog = new CouponDialog(activity);
        dialog.setCoupons(coupons);
        return dialog;
    }

    /**
     * Before the adapter exists, only the field is stored.
     */
    public void setCoupons(List<GoodsCoupon> coupons) {
        this.coupons = coupons;
        if (adapter != null) {
            adapter.setCoupons(coupons);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestCoupon(final String couponId, final long sponsorId) {
        // Stays true until onClaimResult clears it.
        requesting = true;
        GoodsCollectCouponLauncher.fromActivity(activity)
                .setCouponCallback(result -> onClaimResult(couponId, result))
                .showCoupon(couponId, sponsorId);
    }

    /**
     * Results that arrive after the dialog is dismissed are ignored. On success, matching coupons
     * are marked received unless keepReceived is set, and the toast reports how many claims
     * remain.
     */
    private void onClaimResult(String couponId, Result2<CouponKeepStatus> result) {
        if (!isShowing()) {
            return;
        }
        requesting = false;
        if (result.success) {
            if (!result.data.keepReceived) {
                markReceived(couponId);
            }
            int remainNum = result.data.getRemainReceiveNum();
            // With remainNum 2 the toast shows the success text followed by the count 2; with 0 or
            // less it shows only the success text.
            String tips = remainNum > 0 ? "领取成功, 还能领取" + remainNum + "张" : "领取成功";
            ToastUtils.showToast(getContext(), tips);
        } else {
            // This error code still marks the coupon as received before the server's message is
            // shown.
            if (result.error.code == ALREADY_RECEIVED_CODE) {
                markReceived(couponId);
            }
            Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flags every coupon whose id equals couponId, so duplicates all change, then redraws the
     * whole list.
     */
    private void markReceived(String couponId) {
        for (GoodsCoupon coupon : coupons) {
            if (coupon.getCouponId().equals(couponId)) {
                coupon.setReceived(true);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
