/*
 * Binds one OrderCoupon into a row of a coupon charge list. The row shows the coupon title, the
 * list price and the amount paid (each "¥"-prefixed after MoneyUtils.fenToYuanTrimmed), the
 * coupon's own title in the goods-title view, the rate and the rate formula text.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCoupon;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class CouponChargeItemAdapter extends ViewHolderProvider<OrderCoupon, CouponChargeItemAdapter.ChargeItemViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChargeItemViewHolder(inflateItemView(parent, R.layout.order_item_coupon_charge_item));
    }

    @Override
    public void onBindViewHolder(ChargeItemViewHolder vh, OrderCoupon data) {
        vh.title.setText(data.getTitle());
        vh.price.setText(String.format("¥%s", MoneyUtils.fenToYuanTrimmed(data.getPrice())));
        vh.realPrice.setText(String.format("¥%s", MoneyUtils.fenToYuanTrimmed(data.getRealpay())));
        // getCouponTitle goes into the goods title view, while getTitle goes into the title view
        // above.
        vh.goodsTitle.setText(data.getCouponTitle());
        // The rate is shown as given, with "%" appended by string concatenation, so a rate of 5
        // shows "5%".
        vh.rate.setText(data.getRate()+"%");
        // The formula text comes from the data as is; nothing here computes it from the price or
        // the rate.
        vh.rateFormula.setText(data.getFormula());
    }

    class ChargeItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView price;
        private TextView realPrice;
        private TextView goodsTitle;
        private TextView rateFormula;
        private TextView rate;

        public ChargeItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            realPrice = itemView.findViewById(R.id.tv_real_price);
            goodsTitle = itemView.findViewById(R.id.tv_goods_title);
            rateFormula = itemView.findViewById(R.id.tv_rate_formula);
            rate = itemView.findViewById(R.id.tv_rate);
        }
    }
}
