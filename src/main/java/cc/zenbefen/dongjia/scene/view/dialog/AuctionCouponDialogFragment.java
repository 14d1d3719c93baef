/*
 * Shows a coupon dialog with its amount and a live hours, minutes and seconds countdown to the
 * coupon's failure time. A CountDownTimer started in bindViews drives updateCountdown once per
 * second until it reaches zero, and onDestroy cancels it. Back and outside taps are disabled, so
 * the confirm and close buttons are the only ways out. Confirm calls the registered listener
 * before dismissing.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CouponBean;

import java.util.Locale;

/**
 * 拍卖用户优惠券
 */
public class AuctionCouponDialogFragment extends DialogFragment {

    private TextView tvPrice;
    private TextView tvOffer;
    private ImageView ivClose;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    /**
     * Assigned only by newInstance; bindViews reads its amount and failure time.
     */
    private CouponBean coupon;
    private CountDownTimer countDownTimer;
    private OnCouponConfirmListener listener;

    public AuctionCouponDialogFragment() {
    }

    public static AuctionCouponDialogFragment newInstance(CouponBean coupon) {
        AuctionCouponDialogFragment fragment = new AuctionCouponDialogFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.scene_base_dialog);
        fragment.coupon = coupon;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_dialog_coupon, container, false);
        bindViews(view);
        bindListeners();
        // Back presses and outside touches no longer dismiss the dialog.
        setCancelable(false);
        return view;
    }

    public void setListener(OnCouponConfirmListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        tvPrice = view.findViewById(R.id.tv_price);
        tvOffer = view.findViewById(R.id.tv_offer);
        ivClose = view.findViewById(R.id.iv_close);
        tvHour = view.findViewById(R.id.tv_hour);
        tvMinute = view.findViewById(R.id.tv_minute);
        tvSecond = view.findViewById(R.id.tv_second);
        tvPrice.setText(MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
        // The failure time is treated as a count of seconds and turned into milliseconds, e.g. 90
        // gives 90000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(coupon.getFailureTime() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time to whole seconds.
                updateCountdown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                updateCountdown(0);
            }
        }.start();
    }

    private void bindListeners() {
        tvOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping confirm does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Splits a second count into two-digit fields, e.g. 3725 gives 01, 02, 05. Hours are not
     * wrapped at 24, so 90000 shows 25:00:00.
     */
    private void updateCountdown(long seconds) {
        long hour = seconds / 60 / 60;
        long minute = (seconds % (60 * 60)) / 60;
        long second = seconds % 60;
        tvHour.setText(String.format(Locale.CHINA, "%02d", hour));
        tvMinute.setText(String.format(Locale.CHINA, "%02d", minute));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", second));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to the views of a destroyed fragment.
        countDownTimer.cancel();
    }

    public interface OnCouponConfirmListener {
        void onConfirm();
    }
}
