/*
 * Shows a buyer-application row whose status text comes from an IntPair, and forwards taps on the
 * row to the listener given at construction. The first value selects the review stage. Within the
 * completed stage, the second value may refine the text.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.IntPair;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 买手申请
 */
public class BuyerApplyProvider extends ViewHolderProvider<IntPair, BuyerApplyProvider.ApplyViewHolder> {

    public interface ApplyClickListener {
        void onApplyClick();
    }

    private ApplyClickListener listener;

    public BuyerApplyProvider(ApplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.user_item_center_buyer_apply, parent, false);
        return new ApplyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyViewHolder holder, @NonNull IntPair item) {
        // Clearing the text first means a recycled holder does not keep the previous row's status
        // when the first value is neither 0 nor 1.
        holder.statusText.setText("");
        if (item.getFirst() == 0) {
            holder.statusText.setText("审核中");
        } else if (item.getFirst() == 1) {
            // The completed text is the default for stage 1. It is replaced when the second value
            // is 1 (data needs changes) or 2 (data awaiting review), so the pair (1, 2) shows the
            // awaiting-review text.
            holder.statusText.setText("审核完成");
            if (item.getSecond() == 1) {
                holder.statusText.setText("资料待修改");
            } else if (item.getSecond() == 2) {
                holder.statusText.setText("资料待审核");
            }
        }
        // A method reference on this provider, so every bound row reports to the same listener
        // without carrying any per-row data.
        holder.applyLayout.setOnClickListener(this::onApplyClicked);
    }

    private void onApplyClicked(View view) {
        listener.onApplyClick();
    }


    class ApplyViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout applyLayout;

        private TextView statusText;

        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tvApplyStatus);
            applyLayout = itemView.findViewById(R.id.layoutApply);
        }
    }
}
