/*
 * Presents a bottom sheet that lists six fixed refund reasons, each as a row with a check icon.
 * Tapping a row makes the adapter redraw with only that row checked, enables the OK button and
 * stores the row's text. OK hands the dialog itself to the confirm listener, which reads the
 * choice through getSelectedReason. The inner ReasonAdapter reports taps to the dialog through
 * OnItemClickListener and owns the checked index.
 */
package cc.zenbefen.dongjia.refund.view.reason;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.refund.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RefundReasonDialog extends BaseBottomSheetDialog {
    private ReasonAdapter reasonAdapter = new ReasonAdapter();
    private View okButton;
    private RecyclerView recyclerView;
    /**
     * Stays null until a row is tapped.
     */
    private String selectedReason;
    private OnConfirmClickListener confirmListener;

    /**
     * 退货原因
     *   - 与匠人协商一致退款
     *   - 未收到货
     *   - 商品与描述不一致
     *   - 商品的质量问题
     *   - 我不想要了
     *   - 其他
     *
     */
    public RefundReasonDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.refund_dialog_refund_reason);

        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(this::onOkClick);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(reasonAdapter);

        // A fixed list of six reasons; the selected text is read back from this list by position.
        reasonAdapter.setReasons(Arrays.asList(
                "与匠人协商一致退款",
                "未收到货",
                "商品与描述不一致",
                "商品的质量问题",
                "我不想要了",
                "其他"
        ));
        // A tap checks the row, enables OK and stores its text, so getSelectedReason returns the
        // choice that the confirm listener should read.
        reasonAdapter.setItemClickListener(this::onReasonSelected);
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public RefundReasonDialog setOnConfirmListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    private void onOkClick(View v) {
        if (confirmListener != null) {
            // The dialog itself is passed so the listener can read the reason and dismiss it.
            confirmListener.onClick(this);
        }
    }

    private void onReasonSelected(ReasonAdapter adapter, int position) {
        okButton.setEnabled(true);
        reasonAdapter.setSelectedIndex(position);
        selectedReason = adapter.reasons.get(position);
    }

    public interface OnConfirmClickListener {
        void onClick(RefundReasonDialog dialog);
    }

    interface OnItemClickListener {
        void onItemClick(ReasonAdapter adapter, int position);
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private ImageView checkedIcon;

        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tvTitle);
            this.subtitle = itemView.findViewById(R.id.tvSubtitle);
            this.checkedIcon = itemView.findViewById(R.id.ivChecked);
        }
    }

    class ReasonAdapter extends RecyclerView.Adapter<ReasonViewHolder> {
        List<String> reasons = new ArrayList<>();
        OnItemClickListener itemClickListener;
        /**
         * -1 means that no row is checked.
         */
        private int selectedIndex = -1;

        @NonNull
        @Override
        public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void setReasons(List<String> reasons) {

            this.reasons = reasons;
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            // A full refresh is needed so the old row loses its check and the new one gains it.
            this.notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public ReasonViewHolder createItemViewHolder(ViewGroup parent, int type) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_dialog_refund_reason_item, parent, false);
            return new ReasonViewHolder(itemView);
        }

        public void bindItem(ReasonViewHolder holder, int position) {
            if (position == selectedIndex) {
                holder.checkedIcon.setImageResource(R.drawable.refund_ic_dialog_reason_checked);
            } else {
                holder.checkedIcon.setImageResource(R.drawable.refund_ic_dialog_reason_uncheck);
            }
            holder.title.setText(reasons.get(position));
            // The click reports the position bound here back to the dialog.
            holder.itemView.setOnClickListener(v -> onHolderClick(position, v));
        }

        private void onHolderClick(int position, View v) {
            if (itemClickListener != null) {
                this.itemClickListener.onItemClick(this, position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return reasons != null ? reasons.size() : 0;
        }
    }
}
