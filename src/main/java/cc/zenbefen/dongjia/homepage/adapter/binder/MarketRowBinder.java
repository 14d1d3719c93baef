/*
 * Binds a MarketRow as a single cover-and-title row in the shared subcategory item layout. A tap
 * reports the adapter, the position and the row to the listener.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketRow;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 市场列表的一行：封面与标题，点击回调。
 */
public class MarketRowBinder extends ItemViewBinder<MarketRow, CoverHolder> {

    public interface OnRowClickListener {
        void onRowClick(RecyclerView.Adapter adapter, int position, MarketRow marketRow);
    }

    private final OnRowClickListener listener;

    public MarketRowBinder(OnRowClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_subcategory_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull MarketRow row) {
        holder.bind(row.getCover(), row.getTitle());
        // The position is read at tap time and can be -1 while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onRowClick(getAdapter(), holder.getAdapterPosition(), row));
    }
}
