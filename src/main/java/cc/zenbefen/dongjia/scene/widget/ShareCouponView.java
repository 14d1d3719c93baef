/*
 * Shows the share-coupon entry: the amount, the invitations still needed and a countdown to the
 * activity's end, refreshed once a second. setShareCouponInfo stores the coupon and cancels any
 * pending tick. It hides the view for null or status five; otherwise it fills the labels and
 * starts the countdown by calling run directly. run posts itself again every second until the end
 * time passes, and detaching stops it.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.binding.ShareCouponBinding;
import cc.zenbefen.dongjia.scene.datamodel.ShareCoupon2;

/**
 * 直播间分享领券入口：券面额、活动结束倒计时、剩余邀请名额。没有活动或活动已结束（状态 5）时隐藏。
 */
public class ShareCouponView extends FrameLayout implements Runnable {

    private final ShareCouponBinding binding;
    private ShareCoupon2 coupon;

    public ShareCouponView(@NonNull Context context) {
        this(context, null);
    }

    public ShareCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ShareCouponBinding.inflate(LayoutInflater.from(context), this, true);
        // Closing clears the coupon, which hides the view and stops the countdown.
        binding.ivClose.setOnClickListener(v -> setShareCouponInfo(null));
        setVisibility(GONE);
    }

    public void setShareCouponInfo(@Nullable ShareCoupon2 coupon) {
        this.coupon = coupon;
        // Cancelling before run starts a new chain keeps a single tick per second when the coupon
        // is set again.
        removeCallbacks(this);
        if (coupon == null || coupon.isStatusFive()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        binding.tvCouponAmount.setText(MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
        // While invitations are still needed, the count shows; otherwise the not-enough hint shows
        // only for a user who is not involved.
        if (coupon.getRemained() > 0) {
            binding.tvInviteCountLeft.setVisibility(View.VISIBLE);
            binding.tvInviteCountLeft.setText(String.format(Locale.CHINA, "还差%d人", coupon.getRemained()));
            binding.tvCouponNotEnough.setVisibility(View.GONE);
        } else {
            binding.tvInviteCountLeft.setVisibility(View.GONE);
            binding.tvCouponNotEnough.setVisibility(coupon.isInvolved() ? View.GONE : View.VISIBLE);
        }
        run();
    }

    @Override
    public void run() {
        if (coupon == null) {
            return;
        }
        // Remaining milliseconds measured against the device clock; at or past zero the countdown
        // hides and no further tick is queued.
        long left = coupon.getEndTime() - System.currentTimeMillis();
        if (left <= 0) {
            binding.tvCountdown.setVisibility(View.GONE);
            return;
        }
        binding.tvCountdown.setVisibility(View.VISIBLE);
        // Hours are not wrapped: 90061000 ms left gives 25:01:01.
        long h = TimeUnit.MILLISECONDS.toHours(left);
        long m = TimeUnit.MILLISECONDS.toMinutes(left) % 60;
        long s = TimeUnit.MILLISECONDS.toSeconds(left) % 60;
        binding.tvCountdown.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s));
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
