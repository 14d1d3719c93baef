/*
 * Binds a CraftsmenItem as one row with its avatar in the cover slot and its name as the title. A
 * tap anywhere on the row reports the adapter, the position and the item to the listener.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.CraftsmenItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 机构列表的一行：头像与名称，点击整行回调。
 */
public class CraftsmenItemBinder extends ItemViewBinder<CraftsmenItem, CoverHolder> {

    public interface CraftsmenItemListener {
        void onCraftsmenItemClick(RecyclerView.Adapter adapter, int position, CraftsmenItem data);
    }

    private final CraftsmenItemListener listener;

    public CraftsmenItemBinder(CraftsmenItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The subcategory layout is reused here, and CoverHolder fills its iv_cover and tv_title
        // views with the avatar and name.
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_subcategory_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull CraftsmenItem item) {
        holder.bind(item.getAvatar(), item.getName());
        // The position comes from getAdapterPosition at tap time. It reflects moves since binding,
        // and is -1 if the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onCraftsmenItemClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}
