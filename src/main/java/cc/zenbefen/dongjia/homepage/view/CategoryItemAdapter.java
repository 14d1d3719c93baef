/*
 * Binds one CategoryItem row. CoverHolder is inflated from a fixed layout and filled with the
 * item's cover and name. A tap goes to the Listener given at construction, along with the owning
 * adapter, the row's position and the item.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类页右侧的一个分类入口：封面与名称，点击回调。
 */
public class CategoryItemAdapter extends ItemViewBinder<CategoryItem, CoverHolder> {

    /**
     * Receives taps on category rows. position is the row's adapter position at the moment of the
     * tap, not at bind time.
     */
    public interface Listener {
        void onCategoryClick(RecyclerView.Adapter adapter, int position, CategoryItem item);
    }

    private final Listener listener;

    public CategoryItemAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_classification_top_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull CategoryItem item) {
        holder.bind(item.getCover(), item.getName());
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}
