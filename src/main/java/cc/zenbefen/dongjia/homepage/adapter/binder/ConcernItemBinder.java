/*
 * Binds a ConcernItemBean as a single cover-and-title row in the shared subcategory item layout. A
 * tap passes the adapter, the row position and the item to the listener.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.network.bean.homepage.ConcernItemBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 关注流的一条：封面与标题，点击回调。
 */
public class ConcernItemBinder extends ItemViewBinder<ConcernItemBean, CoverHolder> {

    public interface ConcernItemListener {
        void onConcernItemClick(RecyclerView.Adapter adapter, int position, ConcernItemBean item);
    }

    private final ConcernItemListener listener;

    public ConcernItemBinder(ConcernItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This is the same layout that AdItemBinder and MarketRowBinder inflate, so the rows look
        // alike and differ only in data and callback.
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_subcategory_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull ConcernItemBean item) {
        holder.bind(item.getCover(), item.getTitle());
        // The adapter position is taken at tap time. It is -1 (NO_POSITION) if the row has already
        // left the adapter.
        holder.itemView.setOnClickListener(v -> listener.onConcernItemClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}
