/*
 * Binds a home block group as a grid row. CoverGridBinder gets the layout, the recycler view id
 * and the subclass's column count. This class supplies the group's entries as the items and reads
 * each entry's cover and title. A tap goes to the callback together with the binder's adapter.
 */
package cc.zenbefen.dongjia.common.adapter.provider;

import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBlockEntry;
import cc.zenbefen.dongjia.data.vo.homepage.block.HomeBlockGroup;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverGridBinder;

/**
 * 一组宫格，列数由子类给出；点击回调宫格所在行与块在组内的位置。
 */
public abstract class BlockProvider extends CoverGridBinder<HomeBlockGroup, HomeBlockEntry> {

    private final ClickCallbacks.BlockClickCallback callback;

    protected BlockProvider(ClickCallbacks.BlockClickCallback callback, int layoutRes, int columns) {
        super(layoutRes, R.id.recycler_view, columns);
        this.callback = callback;
    }

    @Override
    protected List<HomeBlockEntry> items(HomeBlockGroup group) {
        return group.getEntries();
    }

    @Override
    protected void onItemClick(int adapterPosition, int position, HomeBlockEntry entry, HomeBlockGroup group) {
        // The row's adapter position fills the callback's parameter named type.
        callback.onBlockClick(getAdapter(), adapterPosition, position, entry, group);
    }

    @Override
    public String cover(HomeBlockEntry entry) {
        return entry.getCover();
    }

    @Override
    public String title(HomeBlockEntry entry) {
        return entry.getTitle();
    }
}
