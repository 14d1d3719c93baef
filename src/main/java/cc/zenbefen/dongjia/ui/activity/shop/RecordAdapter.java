/*
 * Adapts a list of RecordListItem records to rows inflated from one layout. setData replaces the
 * list and addData appends to it, and each ends with a full notifyDataSetChanged. Each bind writes
 * the description, the formatted creation time, the remaining balance and the amount into views
 * that RecordViewHolder looks up once.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of the income and expense ledger: what the record is, when, the amount and the balance
 * left after it (fen, shown in yuan).
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

    private final Context context;
    private final List<RecordListItem> data = new ArrayList<>();

    public RecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; a null list leaves the adapter empty.
     */
    public void setData(List<RecordListItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends, for example a further page of records; a null collection adds nothing but still
     * triggers a full refresh.
     */
    public void addData(Collection<RecordListItem> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the layout's params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_line_item_account_balance, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        RecordListItem item = data.get(position);
        holder.labelView.setText(item.getDesc());
        holder.timeView.setText(TimeUtils.format(item.getCreateTime()));
        // The remaining amount is divided by 100 as a double before formatting, so 12345 becomes
        // "123.45" and 100 becomes "1.0".
        holder.remainView.setText(context.getString(R.string.trade_line_account_balance_remain, String.valueOf(item.getRemainAmount() / 100d)));
        // Unlike the balance, the amount is set exactly as the item returns it, with no
        // conversion.
        holder.amountView.setText(item.getAmount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        TextView timeView;
        TextView remainView;
        TextView amountView;

        RecordViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            timeView = itemView.findViewById(R.id.tv_time);
            remainView = itemView.findViewById(R.id.tv_remain);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }
}
