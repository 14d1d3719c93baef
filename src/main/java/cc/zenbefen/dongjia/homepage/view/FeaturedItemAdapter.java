/*
 * Binds a FeaturedItem as one row that holds its own three-column grid of CategoryItem entries.
 * FeaturedHolder reuses a section layout, hides its title and more views, and owns a
 * CoverListAdapter created once per holder. Each bind hands that adapter the row's items with a
 * callback. The callback reports the outer row position, the entry's index inside the row and the
 * entry.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryItem;
import cc.zenbefen.dongjia.homepage.datamodel.FeaturedItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类页右侧顶部的精选行：每行三个入口，点击回调入口在行内的位置。
 */
public class FeaturedItemAdapter extends ItemViewBinder<FeaturedItem, FeaturedItemAdapter.FeaturedHolder> {

    public interface Listener {
        void onChildCategoryClick(RecyclerView.Adapter adapter, int position, int subPos, CategoryItem item);
    }

    private final Listener listener;

    public FeaturedItemAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected FeaturedHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FeaturedHolder(inflater.inflate(R.layout.item_homepage_recommend_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FeaturedHolder holder, @NonNull FeaturedItem item) {
        // A new callback is passed on every bind. It reads the outer position only when tapped, so
        // a recycled holder reports its current row rather than the row it was first bound to.
        holder.adapter.setItems(item.getItems(), (subPos, child) ->
                listener.onChildCategoryClick(getAdapter(), holder.getAdapterPosition(), subPos, child));
    }

    static class FeaturedHolder extends RecyclerView.ViewHolder {
        /**
         * Each grid entry takes its cover and title from the CategoryItem's cover and name.
         */
        final CoverListAdapter<CategoryItem> adapter = new CoverListAdapter<>(R.layout.homepage_item_classification_top_item,
                new CoverListAdapter.Binding<CategoryItem>() {
                    @Override
                    public String cover(CategoryItem item) {
                        return item.getCover();
                    }

                    @Override
                    public String title(CategoryItem item) {
                        return item.getName();
                    }
                });

        FeaturedHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_more).setVisibility(View.GONE);
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            // Three columns, so a row with seven entries lays out as 3, 3 and 1.
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            list.setAdapter(adapter);
        }
    }
}
