package cc.zenbefen.dongjia.common.adapter.binder;

import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.MarketItem;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketBlockGroup;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverGridBinder;

/**
 * 一组市场宫格，列数由子类给出；点击回调项在组内的位置。
 */
public abstract class MarketBlockBinder extends CoverGridBinder<MarketBlockGroup, MarketItem> {

    private final CommonBannerBinder.OnMarketItemClickListener listener;

    protected MarketBlockBinder(CommonBannerBinder.OnMarketItemClickListener listener, int layoutRes, int columns) {
        super(layoutRes, R.id.recyclerView, columns);
        this.listener = listener;
    }

    @Override
    protected List<MarketItem> items(MarketBlockGroup group) {
        return group.getItems();
    }

    @Override
    protected void onItemClick(int adapterPosition, int position, MarketItem item, MarketBlockGroup group) {
        listener.onMarketItemClick(getAdapter(), adapterPosition, position, item, group);
    }

    @Override
    public String cover(MarketItem item) {
        return item.getCover();
    }

    @Override
    public String title(MarketItem item) {
        return item.getTitle();
    }
}
