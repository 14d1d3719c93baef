/*
 * Shows a list of coupons in a RecyclerView and reports collect taps to a CouponListener.
 * setCoupons fills the adapter's own list, and onBindViewHolder hands each coupon to
 * CouponViewHolder.bind, which fills the amount, spend threshold, name, validity text and collect
 * button. A tap on the button checks UserSession and then calls either onLoginRequired or
 * onCollectCoupon with the holder's position. The listener is optional and is checked for null on
 * each tap.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.Coupon;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    /**
     * One formatter per adapter, shared by every holder; it turns the start and end times into
     * dotted year.month.day strings.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    private final List<Coupon> coupons = new ArrayList<>();


    private CouponListener listener;

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items into the internal list instead of keeping the caller's list, and does
     * not notify the adapter, so the caller must trigger the refresh.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
    }

    /**
     * Returns the internal list itself; changes made through it alter what later binds show.
     */
    public List<Coupon> getCoupons() {
        return this.coupons;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_pure_live_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        holder.bind(coupons.get(position));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        private final TextView priceText;
        private final TextView limitText;
        private final TextView nameText;
        private final TextView validText;
        private final TextView collectButton;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tvCouponPrice);
            limitText = itemView.findViewById(R.id.tvCouponLimit);
            nameText = itemView.findViewById(R.id.tvCouponName);
            validText = itemView.findViewById(R.id.tvCouponValid);
            collectButton = itemView.findViewById(R.id.tvCollectCoupon);
        }

        public void bind(Coupon coupon) {
            priceText.setText(MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
            limitText.setText(String.format(Locale.CHINA, "满%s可用", MoneyUtils.fenToYuanTrimmed(coupon.getLimitAmount())));
            nameText.setText(coupon.getName());
            // A positive dynamic time means validity relative to collection; the value is read as
            // milliseconds and cut to whole days, e.g. 259200000 becomes 259200 s and then 3 days,
            // while a day and a half shows as 1. Zero or negative falls back to the fixed date
            // range.
            if (coupon.getDynamicTime() > 0L) {
                String validText = String.format(Locale.CHINA,
                        "有效期：领取后%d天内可用",
                        TimeUnit.SECONDS.toDays(coupon.getDynamicTime() / 1000L));
                this.validText.setText(validText);
            } else {
                // Start and end are read as epoch milliseconds, as Date expects.
                String startDate = dateFormat.format(new Date(coupon.getStartTime()));
                String endDate = dateFormat.format(new Date(coupon.getEndTime()));
                this.validText.setText(String.format("有效期：%s-%s", startDate, endDate));
            }
            // Only coupons whose isKeepReceived is true get the enabled background and a tappable
            // "点击领取" button; otherwise the button is disabled and reads "已领取".
            if (coupon.isKeepReceived()) {
                itemView.setBackgroundResource(R.drawable.scene_bg_live_coupon_enabled);
                collectButton.setEnabled(true);
                collectButton.setText("点击领取");
            } else {
                itemView.setBackgroundResource(R.drawable.scene_bg_live_coupon_disabled);
                collectButton.setEnabled(false);
                collectButton.setText("已领取");
            }
            // The click listener is replaced on every bind, so it always refers to the coupon
            // currently shown in this recycled holder.
            collectButton.setOnClickListener(v -> onCollectClicked(coupon, v));
        }

        /**
         * When not logged in, it only reports the login request and leaves the button as it is.
         * When logged in, the button switches to "领取中···" and is disabled before the listener
         * runs, so further taps are ignored until the item is bound again. getAdapterPosition can
         * return NO_POSITION (-1) if the item is being removed.
         */
        private void onCollectClicked(Coupon coupon, View v) {
            if (!UserSession.INSTANCE.isLoggedIn()) {
                if (listener != null) {
                    listener.onLoginRequired(getAdapterPosition(), coupon);
                }
                return;
            }
            collectButton.setText("领取中···");
            collectButton.setEnabled(false);
            if (listener != null) {
                listener.onCollectCoupon(getAdapterPosition(), coupon);
            }
        }
    }

    /**
     * Both callbacks receive the adapter position at tap time and the tapped coupon.
     */
    public interface CouponListener {
        void onLoginRequired(int position, Coupon coupon);

        void onCollectCoupon(int position, Coupon coupon);
    }
}
