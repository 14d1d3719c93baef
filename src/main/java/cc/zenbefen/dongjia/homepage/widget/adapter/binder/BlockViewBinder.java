package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;
import cc.zenbefen.dongjia.homepage.datamodel.BlockGroup;
import cc.zenbefen.dongjia.homepage.datamodel.BlockItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A group of blocks of the live home; the subclasses give the layout for three, five or seven.
 */
public abstract class BlockViewBinder extends ItemViewBinder<BlockGroup, BlockViewBinder.BlockHolder> {

    public interface OnBlockClickListener {
        void onBlockClick(RecyclerView.Adapter adapter, int position, int actionPosition, BlockItem block, BlockGroup blockItem);
    }

    private final OnBlockClickListener listener;
    private final int layoutRes;
    private final int columns;

    protected BlockViewBinder(OnBlockClickListener listener, int layoutRes, int columns) {
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.columns = columns;
    }

    @NonNull
    @Override
    protected BlockHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BlockHolder(inflater.inflate(layoutRes, parent, false), columns);
    }

    @Override
    protected void onBindViewHolder(@NonNull BlockHolder holder, @NonNull BlockGroup group) {
        holder.adapter.setItems(group.getItems(), (actionPosition, block) ->
                listener.onBlockClick(getAdapter(), holder.getAdapterPosition(), actionPosition, block, group));
    }

    static class BlockHolder extends RecyclerView.ViewHolder {
        final CoverListAdapter<BlockItem> adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user,
                new CoverListAdapter.Binding<BlockItem>() {
                    @Override
                    public String cover(BlockItem item) {
                        return item.getCover();
                    }

                    @Override
                    public String title(BlockItem item) {
                        return item.getTitle();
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
