package cc.zenbefen.dongjia.common.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBlockEntry;
import cc.zenbefen.dongjia.data.vo.homepage.block.HomeBlockGroup;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一组宫格，列数由子类给出；点击回调宫格所在行与块在组内的位置。
 */
public abstract class BlockProvider extends ItemViewBinder<HomeBlockGroup, BlockProvider.BlockHolder> {

    private final ClickCallbacks.BlockClickCallback callback;
    private final int layoutRes;
    private final int columns;

    protected BlockProvider(ClickCallbacks.BlockClickCallback callback, int layoutRes, int columns) {
        this.callback = callback;
        this.layoutRes = layoutRes;
        this.columns = columns;
    }

    @NonNull
    @Override
    protected BlockHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BlockHolder(inflater.inflate(layoutRes, parent, false), columns);
    }

    @Override
    protected void onBindViewHolder(@NonNull BlockHolder holder, @NonNull HomeBlockGroup group) {
        holder.adapter.setItems(group.getEntries(), (position, entry) ->
                callback.onBlockClick(getAdapter(), holder.getAdapterPosition(), position, entry, group));
    }

    static class BlockHolder extends RecyclerView.ViewHolder {
        final CoverListAdapter<HomeBlockEntry> adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user,
                new CoverListAdapter.Binding<HomeBlockEntry>() {
                    @Override
                    public String cover(HomeBlockEntry entry) {
                        return entry.getCover();
                    }

                    @Override
                    public String title(HomeBlockEntry entry) {
                        return entry.getTitle();
                    }
                });

        BlockHolder(@NonNull View itemView, int columns) {
            super(itemView);
            RecyclerView list = itemView.findViewById(R.id.recycler_view);
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), columns));
            list.setAdapter(adapter);
        }
    }
}
