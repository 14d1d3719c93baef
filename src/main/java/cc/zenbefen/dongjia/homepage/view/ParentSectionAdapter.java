/*
 * Binds a ParentCategory as a cell with cover and name, inflated from the subcategory layout. A
 * tap passes the owning adapter, the row's position at tap time and the item to the Listener given
 * at construction.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.homepage.datamodel.ParentCategory;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类页右侧分组下的一个子分类：封面与名称，三个一行，点击回调。
 */
public class ParentSectionAdapter extends ItemViewBinder<ParentCategory, CoverHolder> {

    public interface Listener {
        /**
         * position is the holder's adapter position read at tap time. RecyclerView reports
         * NO_POSITION while the row is being removed.
         */
        void onParentCategoryClick(RecyclerView.Adapter adapter, int position, ParentCategory item);
    }

    private final Listener listener;

    public ParentSectionAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_subcategory, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull ParentCategory item) {
        holder.bind(item.getCover(), item.getName());
        holder.itemView.setOnClickListener(v -> listener.onParentCategoryClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}
