/*
 * Adapts BlockGroup rows to CoverGridBinder. The grid is fed the group's items and each block's
 * cover and title. Its item taps come back through onItemClick, which forwards them to the
 * listener together with the outer adapter. Subclasses choose only the column count. The nested
 * list is always R.id.recycler_view inside layoutRes.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverGridBinder;
import cc.zenbefen.dongjia.homepage.datamodel.BlockGroup;
import cc.zenbefen.dongjia.homepage.datamodel.BlockItem;

/**
 * A group of blocks of the live home; the subclasses give the layout for three, five or seven.
 */
public abstract class BlockViewBinder extends CoverGridBinder<BlockGroup, BlockItem> {

    public interface OnBlockClickListener {
        void onBlockClick(RecyclerView.Adapter adapter, int position, int actionPosition, BlockItem block, BlockGroup blockItem);
    }

    private final OnBlockClickListener listener;

    protected BlockViewBinder(OnBlockClickListener listener, int layoutRes, int columns) {
        super(layoutRes, R.id.recycler_view, columns);
        this.listener = listener;
    }

    @Override
    protected List<BlockItem> items(BlockGroup group) {
        return group.getItems();
    }

    @Override
    protected void onItemClick(int adapterPosition, int actionPosition, BlockItem block, BlockGroup group) {
        listener.onBlockClick(getAdapter(), adapterPosition, actionPosition, block, group);
    }

    @Override
    public String cover(BlockItem item) {
        return item.getCover();
    }

    @Override
    public String title(BlockItem item) {
        return item.getTitle();
    }
}
