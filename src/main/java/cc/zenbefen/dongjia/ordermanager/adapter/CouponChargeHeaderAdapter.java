/*
 * Binds an OrderCharge2 into the header row of a coupon charge list: the charge amount with a "¥"
 * prefix, the order id, a charge description and a settlement label.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge2;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class CouponChargeHeaderAdapter extends ViewHolderProvider<OrderCharge2, CouponChargeHeaderAdapter.ChargeHeaderViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChargeHeaderViewHolder(inflateItemView(parent, R.layout.order_item_coupon_charge_header));
    }

    @Override
    public void onBindViewHolder(ChargeHeaderViewHolder vh, OrderCharge2 data) {
        // The charge value goes through MoneyUtils.fenToYuanTrimmed and is then wrapped by
        // String.format with a leading "¥".
        vh.charge.setText(String.format("¥%s", MoneyUtils.fenToYuanTrimmed(data.getCharge())));
        vh.orderNum.setText(data.getOrderId());
        vh.chargeDesc.setText(data.getChargeDesc());
        // Only status 0 shows "未结算"; any other value, including unexpected codes, shows "已结算".
        vh.chargeStatus.setText(data.getStatus() == 0 ? "未结算" : "已结算");
    }

    class ChargeHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView charge;
        private TextView orderNum;
        private TextView chargeDesc;
        private TextView chargeStatus;

        public ChargeHeaderViewHolder(View itemView) {
            super(itemView);
            charge = itemView.findViewById(R.id.tv_charge);
            orderNum = itemView.findViewById(R.id.tv_order_num);
            chargeDesc = itemView.findViewById(R.id.tv_charge_desc);
            chargeStatus = itemView.findViewById(R.id.tv_charge_status);
        }
    }
}
