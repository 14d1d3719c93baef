/*
 * Section adapter that lists payment options. Each row shows an icon, a title and the model's
 * description, and a tap reports the row's adapter position and PayTypeModel to the ItemCallback.
 * onBindViewHolder stores the item on the holder, so the listener set once in the constructor
 * always reports the item the holder currently shows.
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
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.pay.callback.ItemCallback;
import cc.zenbefen.dongjia.tradeline.pay.model.PayTypeModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class PayTypeViewBinder extends SectionAdapter<PayTypeModel, PayTypeViewBinder.ViewHolder> {

    private ItemCallback<PayTypeModel> optionListener;

    public PayTypeViewBinder(ItemCallback<PayTypeModel> optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_pay_type, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayTypeModel item) {
        holder.model = item;
        // Compares against the whole adapter's item count. With 4 items, only position 3 hides the
        // divider. The else branch restores it on a recycled holder that was last.
        if (getPosition(holder) == getAdapter().getItemCount() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
        // Both stay 0 when the type matches none of the four checks below.
        int iconRes = 0;
        int titleRes = 0;
        // The type is matched with equals against each PayType's get() value: WeChat, Alipay, step
        // and online bank.
        if (item.getType().equals(PayType.WECHATPAY.get())) {
            iconRes = R.drawable.icon_wechat_pay;
            titleRes = R.string.text_wechat_pay;
        } else if (item.getType().equals(PayType.ALIPAY.get())) {
            iconRes = R.drawable.icon_alipay;
            titleRes = R.string.text_alipay;
        } else if (item.getType().equals(PayType.STEP.get())) {
            iconRes = R.drawable.icon_successive_payment;
            titleRes = R.string.text_step_pay;
        } else if (item.getType().equals(PayType.BANK.get())) {
            iconRes = R.drawable.icon_online_bank_pay;
            titleRes = R.string.text_online_bank_pay;
        }

        holder.mIvPaymentOption.setImageResource(iconRes);
        holder.mTvPaymentOption.setText(holder.getString(titleRes));
        // The description comes straight from the model, not from a resource.
        holder.mTvPaymentOptionDesc.setText(item.getDesc());
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.iv_payment_option)
        ImageView mIvPaymentOption;

        @Bind(R.id.tv_payment_option)
        TextView mTvPaymentOption;

        @Bind(R.id.tv_payment_option_desc)
        TextView mTvPaymentOptionDesc;

        @Bind(R.id.view_divider)
        View mViewDivider;

        private PayTypeModel model;

        ViewHolder(View view, PayTypeViewBinder providerListener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> onItemClick(providerListener, v));
        }

        void onItemClick(PayTypeViewBinder providerListener, View view) {
            // getAdapterPosition gives the holder's position at tap time, which can differ from
            // its position when it was bound.
            providerListener.optionListener.onItemClick(getAdapterPosition(), model);
        }
    }
}
