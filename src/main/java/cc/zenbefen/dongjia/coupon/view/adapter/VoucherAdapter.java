/*
 * Binds paid vouchers into dialog rows. A voucher not yet received shows its price line and a buy
 * button, and a received one shows only a use button. Both buttons forward the coupon to the
 * listener given at construction. Face value and price are formatted with MoneyUtils, and the
 * validity text is either a period after purchase or a fixed date range.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class VoucherAdapter extends ViewHolderProvider<Coupon, VoucherAdapter.VoucherViewHolder> {
    private OnVoucherClickListener listener;

    public VoucherAdapter(OnVoucherClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VoucherViewHolder(inflateItemView(parent, R.layout.coupon_dialog_item_voucher));
    }

    @Override
    public void onBindViewHolder(VoucherViewHolder h, final Coupon coupon) {
        // Both branches set all three visibilities so a recycled row never keeps the other state's
        // buttons.
        if (coupon.isReceived()) {
            h.realPriceLayout.setVisibility(View.GONE);
            h.buyButton.setVisibility(View.GONE);
            h.useButton.setVisibility(View.VISIBLE);
        } else {
            h.realPriceLayout.setVisibility(View.VISIBLE);
            h.buyButton.setVisibility(View.VISIBLE);
            h.useButton.setVisibility(View.GONE);
        }


        h.priceText.setText(MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
        h.titleText.setText(coupon.getName());
        // A non-zero dynamic time is divided by 1000 and shown as a padded day count from
        // purchase; zero shows the start and end times, each divided by 1000 and passed as a
        // string to the date formatter.
        if (coupon.getDynamicTime() != 0) {
            h.timeText.setText(String.format("使用期限：购买后%s内可以使用", DateUtils2.formatDaysPadded(h.itemView.getContext(), coupon.getDynamicTime() / 1000)));
        } else {
            h.timeText.setText(String.format("使用期限:%s-%s", DateUtils2.formatTimestampDate(String.valueOf(coupon.getStartTime() / 1000)), DateUtils2.formatTimestampDate(String.valueOf(coupon.getEndTime() / 1000))));
        }
        // The price is filled even when its layout is hidden, so toggling visibility alone is
        // enough to show it.
        h.realPriceText.setText(MoneyUtils.fenToYuanTrimmed(coupon.getPrice()));
        // Both listeners are set on every bind, and only the visible button can be tapped; the
        // listener is called without a null check, so the constructor argument must be non-null.
        h.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyClick(coupon);
            }
        });
        h.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUseClick(coupon);
            }
        });

    }

    static class VoucherViewHolder extends RecyclerView.ViewHolder {
        private final TextView priceText;
        private final TextView titleText;
        private final TextView timeText;
        private final TextView realPriceText;
        private final TextView buyButton;
        private final View realPriceLayout;
        private final TextView useButton;

        public VoucherViewHolder(View v) {
            super(v);
            priceText = v.findViewById(R.id.tv_price);
            titleText = v.findViewById(R.id.tv_title);
            timeText = v.findViewById(R.id.tv_time);
            realPriceText = v.findViewById(R.id.tv_real_price);
            buyButton = v.findViewById(R.id.tv_buy);
            realPriceLayout = v.findViewById(R.id.layoutRealPrice);
            useButton = v.findViewById(R.id.tv_use);
        }
    }

    /**
     * onBuyClick comes from rows not yet received and onUseClick from received rows.
     */
    public interface OnVoucherClickListener {
        void onBuyClick(Coupon data);

        void onUseClick(Coupon data);
    }
}
