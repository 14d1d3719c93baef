/*
 * Section adapter that shows the payment-success card for a PayInfoModel and sends its two buttons
 * to a PayCallback. onCreateViewHolder inflates item_pay_success and passes the binder into each
 * ViewHolder, which reaches payCallback through it. onBindViewHolder stores the item on the
 * holder, then chooses the title, subtitle and button texts from the item's step-pay, finished and
 * multi-order flags. The click handlers read the same stored model and branch on the same flags,
 * so any change to the labels must be matched in onLeftClick and onRightClick.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import androidx.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.pay.callback.PayCallback;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class PaySuccessViewBinder extends SectionAdapter<PayInfoModel, PaySuccessViewBinder.ViewHolder> {

    private PayCallback payCallback;

    public PaySuccessViewBinder(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_pay_success, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayInfoModel item) {
        // Set before any text so the click handlers act on this item. A recycled holder replaces
        // its previous model here.
        holder.model = item;
        if (item.isStepPay()) {
            // A fully paid step payment gets the cleared title and a home button. An unfinished
            // one gets a continue-pay button, the case in which onRightClick calls continuePay.
            if (item.getDetails().isFinish()) {
                //支付已还清
                String payDetails = holder.getString(R.string.text_step_payment_clear_subtitle, item.getTimes());
                // Html.fromHtml renders the markup in the formatted string resource. getTimes
                // fills its placeholder.
                holder.mTvDesc.setText(Html.fromHtml(payDetails));

                holder.mTvSuccess.setText(holder.getString(R.string.text_step_payment_clear));
                holder.mTvRight.setText(holder.getString(R.string.text_pay_success_home_page));
            } else {
                //还有权款尚未还清支付成功
                holder.mTvRight.setText(holder.getString(R.string.text_continue_pay));

                holder.mTvSuccess.setText(holder.getString(R.string.text_step_payment_success, item.getTimes()));
                String payDetails = holder.getString(R.string.text_step_payment_success_subtitle, item.getTimes());
                holder.mTvDesc.setText(Html.fromHtml(payDetails));
            }
            // Both step-pay branches use the single check-order label. onLeftClick still branches
            // on isMultiOrder.
            holder.mTvLeft.setText(holder.getString(R.string.text_check_order));
        } else {
            holder.mTvSuccess.setText(holder.getString(R.string.text_pay_success));
            //多笔订单
            if (item.isMultiOrder()) {
                String multiDesc = holder.getString(R.string.text_multi_orders_payment_success_subtitle,
                        item.getOrderCount());
                holder.mTvDesc.setText(Html.fromHtml(multiDesc));
                holder.mTvLeft.setText(holder.getString(R.string.text_check_all_orders));
            } else {
                //支付一般物品
                holder.mTvDesc.setText(holder.getString(R.string.text_pay_success_subtitle));
                holder.mTvLeft.setText(holder.getString(R.string.text_check_order));
            }
            holder.mTvRight.setText(holder.getString(R.string.text_pay_success_home_page));
        }
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_pay_success)
        TextView mTvSuccess;

        @Bind(R.id.tv_pay_success_desc)
        TextView mTvDesc;

        @Bind(R.id.tv_left)
        TextView mTvLeft;

        @Bind(R.id.tv_right)
        TextView mTvRight;

        PayInfoModel model;

        ViewHolder(View view, PaySuccessViewBinder providerListener) {
            super(view);
            ButterKnife.bind(this, view);
            mTvLeft.setOnClickListener(v -> onLeftClick(providerListener, v));
            mTvRight.setOnClickListener(v -> onRightClick(providerListener, v));
        }

        void onLeftClick(PaySuccessViewBinder providerListener, View view) {
            // Several orders open the full order list; otherwise the single order opens by its
            // balance id.
            if (model.isMultiOrder()) {
                providerListener.payCallback.checkAllOrders();
            } else {
                providerListener.payCallback.checkOrder(model.getBalanceId());
            }
        }

        void onRightClick(PaySuccessViewBinder providerListener, View view) {
            // Continue pay happens only for an unfinished step payment. Every other case,
            // including a finished step payment, goes home.
            if (model.isStepPay() && !model.getDetails().isFinish()) {
                providerListener.payCallback.continuePay(model.getBalanceId());
            } else {
                providerListener.payCallback.goHome();
            }
        }


    }

}
