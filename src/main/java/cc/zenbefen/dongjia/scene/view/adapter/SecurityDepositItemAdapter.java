/*
 * Lists the detail entries of one deposit group and serves as the nested adapter inside each
 * SecurityDepositAdapter row. Each row shows a formatted time, an amount line built from the
 * credit and deposit values, and a status phrase chosen by type and action. A divider separates
 * the rows and is hidden on the last one.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.CoverGroup;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityDepositItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CoverGroup.DetailItem> items = new ArrayList<>();
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scene_item_security_deposit_item, parent, false);
        return new SecurityDepositItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoverGroup.DetailItem item = items.get(position);
        if (holder instanceof SecurityDepositItemViewHolder) {
            ((SecurityDepositItemViewHolder) holder).bind(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null input is ignored and keeps the current rows. Otherwise the elements are copied into the
     * adapter's own list and every row is redrawn.
     */
    public void setItems(List<CoverGroup.DetailItem> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class SecurityDepositItemViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView statusText;
        TextView priceText;
        View divider;

        public SecurityDepositItemViewHolder(ViewGroup itemView) {
            super(itemView);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.statusText = itemView.findViewById(R.id.tv_status);
            this.priceText = itemView.findViewById(R.id.tv_price);
            this.divider = itemView.findViewById(R.id.divider);
        }

        public void bind(int position, CoverGroup.DetailItem item) {
            // The stored time is integer-divided by 1000 before formatting, so 1500 becomes 1.
            timeText.setText(TimeFormatUtils.formatTime(item.getTime() / 1000L));
            // Amounts are in hundredths and printed with two decimals, with the credit part marked
            // (免). For example, credit 5000 and deposit 250 give ￥50.00(免) + ￥2.50, and when
            // neither is positive the text is ￥0.
            if (item.getCreditNum() > 0 && item.getDepositNum() > 0) {
                priceText.setText(String.format("￥%.2f(免) + ￥%.2f", item.getCreditNum() / 100d, item.getDepositNum() / 100d));
            } else if (item.getCreditNum() > 0) {
                priceText.setText(String.format("￥%.2f(免)", item.getCreditNum() / 100d));
            } else if (item.getDepositNum() > 0) {
                priceText.setText(String.format("￥%.2f", item.getDepositNum() / 100d));
            } else {
                priceText.setText("￥0");
            }
            // With 3 items, layout position 2 hides the divider and positions 0 and 1 show it.
            divider.setVisibility(getLayoutPosition() >= items.size() - 1 ? View.GONE : View.VISIBLE);

            bindStatus(item);
        }

        private void bindStatus(CoverGroup.DetailItem item) {
            // The empty default means an unknown type clears any status text left from a previous
            // bind.
            String statusTxt = "";
            // Action 1 selects the completed wording and any other action selects the in-progress
            // wording. Type 2 is in progress whatever the action, and type 4 with action 1 gets no
            // suffix.
            switch (item.getType()) {
                case 0:
                    statusTxt = "充值" + (item.getAction() == 1 ? "成功" : "中");
                    break;
                case 1:
                    statusTxt = "缴纳" + (item.getAction() == 1 ? "成功" : "中");
                    break;
                case 2:
                    statusTxt = "释放中";
                    break;
                case 3:
                    statusTxt = "释放" + (item.getAction() == 1 ? "成功" : "中");
                    break;
                case 4:
                    statusTxt = "超时未付款，保证金扣除" + (item.getAction() == 1 ? "" : "中");
                    break;
                case 5:
                    statusTxt = "释放" + (item.getAction() == 1 ? "成功" : "中");
                    break;
            }
            statusText.setText(statusTxt);
        }
    }
}
