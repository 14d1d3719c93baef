/*
 * Item binder for one past payment in a step-payment list. It shows the amount paid with an RMB
 * prefix, the pay time formatted by DateUtils.formatTime, a payment-channel icon and name, and a
 * divider under every row except the adapter's last. Holders carry no click handling and no stored
 * model.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.tradeline.pay.model.PayListModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class StepPayInfoListViewBinder extends ItemViewBinder<PayListModel, StepPayInfoListViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_successive_payment_option, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayListModel item) {
        // Compares against the whole adapter's item count, so with 3 items only position 2 hides
        // the divider. The else branch restores the divider on a recycled holder that was last.
        if (getPosition(holder) == getAdapter().getItemCount() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }

        holder.mTvPrice.setText(holder.getString(R.string.text_prefix_rmb, item.getRealpay()));
        // getPayTm is turned into a long through longValue before formatting.
        holder.mTvTime.setText(DateUtils.formatTime(item.getPayTm().longValue()));

        // Only the WeChat type is checked. Any other type value, including bank or step, is shown
        // with the Alipay icon and name.
        if (item.getType().equals(PayType.WECHATPAY.get())) {
            holder.mIvPaymentType.setImageResource(R.drawable.icon_wechat_pay);
            holder.mTvPaymentType.setText(holder.getString(R.string.text_wechat_pay));

        } else {
            holder.mIvPaymentType.setImageResource(R.drawable.icon_alipay);
            holder.mTvPaymentType.setText(holder.getString(R.string.text_alipay));
        }
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.iv_payment_option)
        ImageView mIvPaymentType;

        @Bind(R.id.tv_payment_option)
        TextView mTvPaymentType;

        @Bind(R.id.view_divider)
        View mViewDivider;

        @Bind(R.id.tv_price)
        TextView mTvPrice;

        @Bind(R.id.tv_time)
        TextView mTvTime;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
