/*
 * Lists the detail entries of one deposit record, one row each with a time, a price and a status
 * text. setItems copies the entries into the internal list and refreshes. Each bind formats the
 * time, builds the price text from the free and paid amounts, hides the divider on the last row
 * and picks the status text from the entry's type and state.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;
import cc.zenbefen.dongjia.auction.data.model.DepositRecord;

import java.util.ArrayList;
import java.util.List;

public class SecurityDepositItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DepositRecord.DepositDetail> items = new ArrayList<>();

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ViewGroup itemViewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.item_security_deposit_item, parent, false);
        return new DetailViewHolder(itemViewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DepositRecord.DepositDetail item = items.get(position);
        if (holder instanceof DetailViewHolder) {
            ((DetailViewHolder) holder).bindItem(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null input is ignored and the previous entries stay. Otherwise the list is copied and every
     * row is rebound, which also recomputes each divider.
     */
    public void setItems(List<DepositRecord.DepositDetail> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_time)
        TextView ivTime;

        @Bind(R.id.tv_status)
        TextView tvStatis;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.divider)
        View divider;

        public DetailViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position, DepositRecord.DepositDetail item) {
            // The time is divided by 1000 before formatting, so a value of 1,234,000 is passed on
            // as 1,234.
            ivTime.setText(TimeFormatUtils.formatTime(item.getTime() / 1000L));
            // Amounts are in hundredths. Free 1050 with paid 200 gives "￥10.50(免) + ￥2.00". Free
            // 1050 alone gives "￥10.50(免)". Paid 200 alone gives "￥2.00". Zero or negative for
            // both gives "￥0".
            if (item.getFreeAmount() > 0 && item.getPaidAmount() > 0) {
                tvPrice.setText(String.format("￥%.2f(免) + ￥%.2f", item.getFreeAmount() / 100d, item.getPaidAmount() / 100d));
            } else if (item.getFreeAmount() > 0) {
                tvPrice.setText(String.format("￥%.2f(免)", item.getFreeAmount() / 100d));
            } else if (item.getPaidAmount() > 0) {
                tvPrice.setText(String.format("￥%.2f", item.getPaidAmount() / 100d));
            } else {
                tvPrice.setText("￥0");
            }
            // Only the last row hides its divider: with three entries, positions 0 and 1 show it
            // and position 2 does not.
            divider.setVisibility(getLayoutPosition() < (items.size() - 1) ? View.VISIBLE : View.GONE);

            renderStatus(item);
        }

        // Status text depends on the record type and whether the operation has completed (state 1)
        private void renderStatus(DepositRecord.DepositDetail deposit) {
            String status = "";
            // Types 0, 1, 3 and 5 append the completed suffix when state is 1 and the pending
            // suffix otherwise, and types 3 and 5 give the same text. Type 2 ignores state, type 4
            // adds nothing when state is 1, and any other type leaves the status empty.
            switch (deposit.getType()) {
                case 0:
                    status = "充值" + (deposit.getState() == 1 ? "成功" : "中");
                    break;
                case 1:
                    status = "缴纳" + (deposit.getState() == 1 ? "成功" : "中");
                    break;
                case 2:
                    status = "释放中";
                    break;
                case 3:
                    status = "释放" + (deposit.getState() == 1 ? "成功" : "中");
                    break;
                case 4:
                    status = "超时未付款，保证金扣除" + (deposit.getState() == 1 ? "" : "中");
                    break;
                case 5:
                    status = "释放" + (deposit.getState() == 1 ? "成功" : "中");
                    break;
            }
            tvStatis.setText(status);
        }
    }

}
