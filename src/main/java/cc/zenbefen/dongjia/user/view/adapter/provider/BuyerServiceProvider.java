/*
 * Shows a grid of service menu entries from a ConfigBucket and reports taps on any entry to the
 * SegmentListener. The first bind into an empty holder fills the menu adapter outright. Later
 * binds diff the old list against the new one with ConfigDiffCallback, so only changed cells
 * update. The column count given at construction is shared by the grid layout and the row-spacing
 * decoration.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ConfigBucket;
import cc.zenbefen.dongjia.user.view.adapter.MenuAdapter;
import cc.zenbefen.dongjia.user.view.adapter.diff.ConfigDiffCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 买手服务
 */
public class BuyerServiceProvider extends ViewHolderProvider<ConfigBucket, BuyerServiceProvider.SegmentViewHolder> {
    /**
     * Columns per grid row, fixed for the provider and read when each holder is created.
     */
    private final int spanCount;
    private SegmentListener listener;

    public BuyerServiceProvider(SegmentListener listener, int spanCount) {
        this.listener = listener;
        this.spanCount = spanCount;
    }

    public interface SegmentListener {
        void onSegmentClick(MenuConfig.MenuItem2 menuItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_buyer_service, parent, false);
        return new SegmentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SegmentViewHolder holder, @NonNull ConfigBucket configBucket) {
        // Hidden first so each bind decides visibility afresh; the first-fill branch leaves it
        // hidden.
        holder.segmentLayout.setVisibility(View.GONE);
        // An empty holder has nothing to diff against, so the items are set and the whole list is
        // refreshed.
        if (EmptyUtils.isEmpty3(holder.adapter.getItems())) {
            holder.adapter.setItems(configBucket.getItems());
            holder.adapter.notifyDataSetChanged();
        } else {
            // The diff is computed before setItems because the adapter's current list is the old
            // side of the comparison.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new ConfigDiffCallback(holder.adapter.getItems(), configBucket.getItems()));
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(holder.adapter));
            holder.adapter.setItems(configBucket.getItems());
            // The segment view shows only when the item count exceeds the group type, for example
            // 5 items with group type 4.
            if (configBucket.getItems().size() > configBucket.getGroupType()) {
                holder.segmentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    class SegmentViewHolder extends RecyclerView.ViewHolder {
        private View segmentLayout;
        private RecyclerView recyclerView;
        private MenuAdapter adapter;

        public SegmentViewHolder(@NonNull View itemView) {
            super(itemView);
            segmentLayout = itemView.findViewById(R.id.layoutSegment);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
            // Adds top spacing to every cell outside the first row.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // 第二行起
                    if (parent.getChildLayoutPosition(view) / spanCount > 0) {
                        // The row index is position divided by spanCount: with 4 columns, position
                        // 5 is in row 1 and gets 41 dp, while position 3 is in row 0 and gets
                        // none.
                        outRect.top = DensityUtils.dpToPx(41);
                    }
                }
            });
            adapter = new MenuAdapter(new MenuAdapter.OnMenuClickListener() {
                @Override
                public void onMenuClick(MenuConfig.MenuItem2 menuItem) {
                    if (listener != null) {
                        listener.onSegmentClick(menuItem);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
