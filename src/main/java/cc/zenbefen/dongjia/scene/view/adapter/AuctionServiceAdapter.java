/*
 * RecyclerView adapter whose rows are TextViews built in code rather than inflated from layouts.
 * setItems copies the given list into the adapter's own list, and each bind writes a service name
 * into the row.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;

/**
 * 拍品详情里横排的服务标签（如包邮、七天可退），每项显示服务名
 */
public class AuctionServiceAdapter extends RecyclerView.Adapter<AuctionServiceAdapter.ServiceHolder> {

    private final List<AuctionDetail.SessionService> items = new ArrayList<>();

    public void setItems(List<AuctionDetail.SessionService> services) {
        items.clear();
        // A null list leaves the adapter empty. The adapter is not notified here, so callers have
        // to call notifyDataSetChanged for the rows to refresh.
        if (services != null) {
            items.addAll(services);
        }
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 6 dp to pixels for the current screen, e.g. 18 px at density 3.0; the int cast
        // drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        return new ServiceHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ServiceHolder(TextView itemView) {
            super(itemView);
            // The item view is itself the name view, so no view lookup is needed.
            this.nameView = itemView;
        }
    }
}
