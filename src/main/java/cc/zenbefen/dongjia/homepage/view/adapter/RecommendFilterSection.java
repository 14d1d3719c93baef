/*
 * Renders a wrapping row of filter chips from a HomeSection's filters. One FilterAdapter is shared
 * by every holder and exposed through getChipAdapter. Binding attaches it, replaces its items and
 * calls notifyDataSetChanged. setChipListener forwards chip events to that same adapter, so it can
 * be called before the first bind.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import com.google.android.flexbox.FlexboxLayoutManager;

public class RecommendFilterSection extends ViewHolderProvider<HomeSection, RecommendFilterSection.RecommendFilterHolder> {

    /**
     * Created once, so the listener set through setChipListener and the instance from
     * getChipAdapter are the same adapter that every holder shows.
     */
    private FilterAdapter chipAdapter = new FilterAdapter();

    public void setChipListener(FilterAdapter.FilterListener listener){
        chipAdapter.setListener(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_recommend_filter, parent, false);
        return new RecommendFilterHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecommendFilterHolder holder, @NonNull HomeSection item) {
        // The adapter is attached on each bind, not at creation, then refilled from this item's
        // filters and fully redrawn.
        holder.recycleView.setAdapter(chipAdapter);
        chipAdapter.setItems(item.getData().getFilters());
        chipAdapter.notifyDataSetChanged();

    }

    public static class RecommendFilterHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycleView;

        public RecommendFilterHolder(@NonNull View itemView) {
            super(itemView);
            this.recycleView = itemView.findViewById(R.id.recycleView);
            // Flexbox lays the chips out in lines that wrap to the next row when one fills.
            this.recycleView.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // Any exception thrown during the flexbox layout pass is caught and dropped
                    // here, so it does not reach the RecyclerView.
                    try {
                        super.onLayoutChildren(recycler, state);
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    public FilterAdapter getChipAdapter() {
        return chipAdapter;
    }
}
