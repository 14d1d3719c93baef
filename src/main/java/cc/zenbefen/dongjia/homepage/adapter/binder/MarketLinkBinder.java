/*
 * Binds a MarketLink as a bare horizontal list of blocks in the recommend section layout, with its
 * title and view-more link hidden. A tap on a block reports the section's row position and the
 * block's index.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketBlock;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketLink;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 市场的链接区：横向的若干块，点击回调块的位置。
 */
public class MarketLinkBinder extends ItemViewBinder<MarketLink, MarketLinkBinder.LinkHolder> {

    public interface OnBlockClickListener {
        void onBlockClick(RecyclerView.Adapter adapter, int sectionPosition, int position, MarketBlock marketBlock);
    }

    private final OnBlockClickListener listener;

    public MarketLinkBinder(OnBlockClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected LinkHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LinkHolder(inflater.inflate(R.layout.item_homepage_recommend_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LinkHolder holder, @NonNull MarketLink link) {
        // sectionPosition is the row's adapter position, read at tap time, and position is the
        // tapped block's index within the link.
        holder.adapter.setItems(link.getBlocks(), (position, block) ->
                listener.onBlockClick(getAdapter(), holder.getAdapterPosition(), position, block));
    }

    static class LinkHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder builds its own adapter, so link rows never share block lists.
         */
        final CoverListAdapter<MarketBlock> adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user,
                new CoverListAdapter.Binding<MarketBlock>() {
                    @Override
                    public String cover(MarketBlock item) {
                        return item.getCover();
                    }

                    @Override
                    public String title(MarketBlock item) {
                        return item.getTitle();
                    }
                });

        LinkHolder(@NonNull View itemView) {
            super(itemView);
            // Hiding happens once, at holder creation, because nothing in this binder ever shows
            // these views again. That stays true across recycling.
            itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_more).setVisibility(View.GONE);
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
