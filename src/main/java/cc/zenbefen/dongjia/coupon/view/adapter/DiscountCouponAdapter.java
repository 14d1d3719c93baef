/*
 * Binds coupons into claim rows of a dialog list: unclaimed rows get a red claim button and red
 * amount, claimed ones a grey claimed label and grey amount. Amount and threshold are formatted
 * with MoneyUtils, and the validity line shows either a period counted from claiming or a fixed
 * date range. Button taps are tracked and, only for coupons not yet claimed, passed to the
 * listener given at construction.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class DiscountCouponAdapter extends ViewHolderProvider<Coupon, DiscountCouponAdapter.DiscountViewHolder> {
    /**
     * Called without a null check, so the constructor argument must be non-null.
     */
    private OnReceiveClickListener receiveListener;

    public DiscountCouponAdapter(DiscountCouponAdapter.OnReceiveClickListener listener) {
        this.receiveListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DiscountViewHolder(inflateItemView(parent, R.layout.coupon_dialog_item_discount_coupon));
    }

    @Override
    public void onBindViewHolder(final DiscountViewHolder h, final Coupon data) {
        // A null item leaves the holder as it was, including texts and listeners from its previous
        // record.
        if (data == null) {
            return;
        }
        if (!data.isReceived()) {
            h.buttonText.setText("领取");
            h.buttonLayout.setBackgroundColor(Color.parseColor("#BF2121"));
            h.amountText.setTextColor(Color.parseColor("#BF2121"));
            h.amountLabel.setTextColor(Color.parseColor("#BF2121"));
        } else {
            h.buttonText.setText("已领取");
            h.buttonLayout.setBackgroundColor(Color.parseColor("#E0E0E0"));
            h.amountText.setTextColor(Color.parseColor("#999999"));
            h.amountLabel.setTextColor(Color.parseColor("#999999"));
        }
        h.nameText.setText(data.getName());
        h.limitText.setText(String.format("满%s可用", MoneyUtils.fenToYuanTrimmed(data.getLimitAmount())));
        h.amountText.setText(MoneyUtils.fenToYuanTrimmed(data.getAmount()));
        // A non-zero dynamic time is divided by 1000 and formatted as days counted from claiming;
        // zero falls back to the start and end times, each divided by 1000 and passed as a string
        // to the dot-date formatter.
        if (data.getDynamicTime() != 0) {
            h.dateText.setText(String.format("有效期：领券后%s内有效", DateUtils2.formatDays(h.itemView.getContext(), data.getDynamicTime() / 1000)));
        } else {
            h.dateText.setText(String.format("有效期：%s-%s", DateUtils2.formatTimestampDotDate(String.valueOf(data.getStartTime() / 1000)), DateUtils2.formatTimestampDotDate(String.valueOf(data.getEndTime() / 1000))));
        }

        // The tracker sends the coupon id and platform type under the receive event.
        Tracker.bindTrack(h.buttonLayout, () -> receiveTrackEvent(data));
        h.buttonLayout.setOnClickListener((v) -> onItemReceive(data, v));
    }

    private static TrackParam receiveTrackEvent(Coupon data) {
        return new TrackParam("receive").putParam("coupon_id", data.getCouponId())
                .putParam("coupon_type", data.getPlatformType());
    }

    /**
     * Claimed coupons ignore the tap, so the listener only ever sees unclaimed ones.
     */
    private void onItemReceive(Coupon data, View v) {

        if (!data.isReceived()) {
            receiveListener.onReceiveClick(v, data);
        }

    }


    static class DiscountViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        TextView amountText;
        TextView nameText;
        TextView limitText;
        TextView dateText;
        View buttonLayout;
        TextView amountLabel;
        TextView buttonText;

        public DiscountViewHolder(View v) {
            super(v);
            amountLabel = v.findViewById(R.id.tvAmountLabel);
            amountText = v.findViewById(R.id.tv_amount);
            nameText = v.findViewById(R.id.tv_name);
            limitText = v.findViewById(R.id.tv_limit);
            dateText = v.findViewById(R.id.tv_date);
            cardView = v.findViewById(R.id.card_coupon);
            buttonLayout = v.findViewById(R.id.layout_btn);
            buttonText = v.findViewById(R.id.tv_btn);
        }
    }


    /**
     * Receives the tapped button and the unclaimed coupon.
     */
    public interface OnReceiveClickListener {
        void onReceiveClick(View v, Coupon data);
    }
}
