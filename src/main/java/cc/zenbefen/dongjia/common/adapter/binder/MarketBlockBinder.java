package cc.zenbefen.dongjia.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.MarketItem;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketBlockGroup;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一组市场宫格，列数由子类给出；点击回调项在组内的位置。
 */
public abstract class MarketBlockBinder extends ItemViewBinder<MarketBlockGroup, MarketBlockBinder.BlockHolder> {

    private final CommonBannerBinder.OnMarketItemClickListener listener;
    private final int layoutRes;
    private final int columns;

    protected MarketBlockBinder(CommonBannerBinder.OnMarketItemClickListener listener, int layoutRes, int columns) {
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
    protected void onBindViewHolder(@NonNull BlockHolder holder, @NonNull MarketBlockGroup group) {
        holder.adapter.setItems(group.getItems(), (position, item) ->
                listener.onMarketItemClick(getAdapter(), holder.getAdapterPosition(), position, item, group));
    }

    static class BlockHolder extends RecyclerView.ViewHolder {
        final CoverListAdapter<MarketItem> adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user,
                new CoverListAdapter.Binding<MarketItem>() {
                    @Override
                    public String cover(MarketItem item) {
                        return item.getCover();
                    }

                    @Override
                    public String title(MarketItem item) {
                        return item.getTitle();
                    }
                });

        BlockHolder(@NonNull View itemView, int columns) {
            super(itemView);
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), columns));
            list.setAdapter(adapter);
        }
    }
}
