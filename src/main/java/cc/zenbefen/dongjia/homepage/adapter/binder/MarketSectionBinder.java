/*
 * Binds a MarketSection as a title row built from its header's title. A tap reports the header to
 * the listener only when the section has one.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketHeader;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketSection;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 市场分组的标题行，点击标题回调。
 */
public class MarketSectionBinder extends ItemViewBinder<MarketSection, CoverHolder> {

    public interface OnHeaderClickListener {
        void onHeaderClick(RecyclerView.Adapter adapter, int bannerPosition, int position, MarketHeader marketHeader);
    }

    private final OnHeaderClickListener listener;

    public MarketSectionBinder(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // CoverHolder is used with the category title layout, and the cover view is cleared on
        // bind if the layout has iv_cover.
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_category_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull MarketSection section) {
        MarketHeader header = section.getHeader();
        // A missing header shows null, meaning empty, title text.
        holder.bind(null, header == null ? null : header.getTitle());
        // The listener is set even without a header so that a recycled row's old click action is
        // replaced, and a tap then does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (header != null) {
                // The row position goes into bannerPosition, and position is always passed as 0.
                listener.onHeaderClick(getAdapter(), holder.getAdapterPosition(), 0, header);
            }
        });
    }
}
