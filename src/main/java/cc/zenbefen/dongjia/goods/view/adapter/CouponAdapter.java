/*
 * Lists a product's coupons in a RecyclerView. Each row is coloured by whether the coupon has
 * already been received, shows amounts converted from cents, and shows validity either as a period
 * after receipt or as a start–end date range. A tap on the action area passes the coupon's id,
 * rule id and platform type to OnCouponReceiveListener, but only for coupons not yet received.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodsCoupon;
import cc.zenbefen.dongjia.goods.utils.PriceConverter;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private OnCouponReceiveListener listener;
    private List<GoodsCoupon> coupons;

    public CouponAdapter(OnCouponReceiveListener listener) {
        this.listener = listener;
    }


    public void setCoupons(List<GoodsCoupon> coupons) {
        // Does not notify the adapter, so the caller must call a notify method after replacing the
        // list.
        this.coupons = coupons;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_dialog_item_goods_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        GoodsCoupon coupon = coupons.get(position);
        // Both branches set the text and all three colours because holders are recycled; leaving
        // one out would carry the previous coupon's look into this row.
        if (!coupon.isReceived()) {
            holder.actionText.setText("领取");
            holder.actionLayout.setBackgroundColor(Color.parseColor("#BF2121"));
            holder.amountText.setTextColor(Color.parseColor("#BF2121"));
            holder.amountLabel.setTextColor(Color.parseColor("#BF2121"));
        } else {
            holder.actionText.setText("已领取");
            holder.actionLayout.setBackgroundColor(Color.parseColor("#E0E0E0"));
            holder.amountText.setTextColor(Color.parseColor("#999999"));
            holder.amountLabel.setTextColor(Color.parseColor("#999999"));
        }
        holder.nameText.setText(coupon.getName());
        // The limit and the amount are both stored in cents and trimmed to yuan by PriceConverter
        // before display.
        holder.limitText.setText(String.format("满%s可用",
                PriceConverter.centsToTrimmedYuan(coupon.getLimitAmount())));
        holder.amountText.setText(PriceConverter.centsToTrimmedYuan(coupon.getAmount()));

        // A non-zero dynamic time means the coupon is valid for a period counted from receipt. The
        // value is divided by 1000 before formatting, so 259200000 becomes 259200. Zero falls back
        // to fixed start and end dates.
        if (coupon.getDynamicTime() != 0L) {
            holder.dateText.setText(String.format("有效期：领取后%s内可用",
                    DateUtils2.formatDaysPadded(holder.itemView.getContext(), coupon.getDynamicTime() / 1000L)));
        } else {
            holder.dateText.setText(String.format("有效期：%s-%s",
                    formatDate(coupon.getStartTime()), formatDate(coupon.getEndTime())));
        }

        holder.actionLayout.setOnClickListener(v -> onCouponClick(coupon, v));


    }

    private void onCouponClick(GoodsCoupon coupon, View v) {
        // The received state is checked at click time, so taps on received coupons do nothing.
        if (!coupon.isReceived()) {
            listener.onReceiveClick(coupon.getCouponId(), coupon.getCouponRuleId(), coupon.getPlatformType());
        }
    }

    /**
     * Treats the value as epoch milliseconds (new Date(long)) and formats it as year.month.day in
     * the default locale and time zone. A new formatter is made per call.
     */
    private String formatDate(long time) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
        return fmt.format(new Date(time));
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty3(coupons) ? 0 : coupons.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        TextView amountText;
        TextView nameText;
        TextView limitText;
        TextView dateText;
        View cardView;
        View actionLayout;
        TextView actionText;
        TextView amountLabel;

        public CouponViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tv_amount);
            nameText = itemView.findViewById(R.id.tv_name);
            limitText = itemView.findViewById(R.id.tv_limit);
            dateText = itemView.findViewById(R.id.tv_date);
            cardView = itemView.findViewById(R.id.card_coupon);
            actionLayout = itemView.findViewById(R.id.layout_btn);
            actionText = itemView.findViewById(R.id.tv_btn);
            // This id comes from the coupon module's R class, not the goods module's.
            amountLabel = itemView.findViewById(cc.zenbefen.dongjia.coupon.R.id.tvAmountLabel);
        }
    }


    public interface OnCouponReceiveListener {
        void onReceiveClick(String id, long ruleId, int platformType);
    }

}
