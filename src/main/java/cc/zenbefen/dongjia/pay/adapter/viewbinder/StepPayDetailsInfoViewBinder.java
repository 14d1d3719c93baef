/*
 * Item binder that shows the state of a step payment from a PayInfoDetailsModel. The amount paid
 * and the order price are formatted into string resources and rendered with Html.fromHtml. The
 * amount left gets an RMB prefix as plain text, and a progress bar shows getProgress out of
 * getMax.
 */
package cc.zenbefen.dongjia.pay.adapter.viewbinder;

import androidx.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoDetailsModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class StepPayDetailsInfoViewBinder extends ItemViewBinder<PayInfoDetailsModel, StepPayDetailsInfoViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_step_pay_info_details, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PayInfoDetailsModel item) {
        String alreadyPay = holder.getString(R.string.text_step_already_pay, item.getPayAmount());
        holder.mTvAlreadyPay.setText(Html.fromHtml(alreadyPay));

        String orderAmount = holder.getString(R.string.text_step_order_amount, item.getPrice());
        holder.mTvOrderAmount.setText(Html.fromHtml(orderAmount));

        String needPay = holder.getString(R.string.text_prefix_rmb, item.getLeft());
        // Unlike the two lines above, this text is set without Html.fromHtml, so the resource must
        // hold plain text.
        holder.mTvNeedPay.setText(needPay);

        // setMax runs before setProgress, so progress is measured against this item's max rather
        // than the bar's previous one. For example, max 100 with progress 40 fills 40%.
        // ProgressBar clamps progress to the range 0 to max.
        holder.mProgressBar.setMax(item.getMax());
        // setProgress takes an int, so getProgress is read through intValue.
        holder.mProgressBar.setProgress(item.getProgress().intValue());

    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_need_pay)
        TextView mTvNeedPay;

        @Bind(R.id.tv_already_pay)
        TextView mTvAlreadyPay;

        @Bind(R.id.tv_order_amount)
        TextView mTvOrderAmount;

        @Bind(R.id.progress_bar)
        ProgressBar mProgressBar;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
