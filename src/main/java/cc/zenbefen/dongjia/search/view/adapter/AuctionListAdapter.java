/*
 * Shows search results in a load-more list in which every row uses the same cover layout and
 * CoverHolder, whatever its type. Rows are read live from a DataSource, so the adapter keeps no
 * copy and its count follows the source. Binding fills the cover and title, shows a remind button
 * only on AuctionItem rows, and forwards taps to an optional ItemListener.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.search.datamodel.AuctionItem;
import cc.zenbefen.dongjia.search.datamodel.GoodsItem;
import cc.zenbefen.dongjia.search.datamodel.SearchResultItem;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.List;

/**
 * 搜索结果的作品/拍品列表（两列），数据来自标签页的 view model；拍品行带开拍提醒按钮。
 */
public class AuctionListAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    /**
     * 列表项的来源，由标签页的 view model 提供并在加载时更新。
     */
    public interface DataSource {
        List<Object> getItems();
    }

    /**
     * 点击回调；各标签页只实现自己关心的那些。
     */
    public interface ItemListener {
        /** 作品行被点击 */
        default void onGoodsClick(GoodsItem data, int position) {
        }

        /** 拍品的提醒按钮被点击 */
        default void onAuctionClick(AuctionItem data) {
        }

        /** 拍品的提醒按钮被点击 */
        default void onItemClick(AuctionItem item) {
        }

        /** 拍品行被点击 */
        default void onItemClick(SearchResultItem item, int index) {
        }
    }

    private static final int TYPE_GOODS = 1;
    private static final int TYPE_AUCTION = 2;

    private final DataSource source;
    private ItemListener itemListener;

    public AuctionListAdapter(DataSource source) {
        this.source = source;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 提醒设置成功后更新该拍品的状态并刷新它的行。
     */
    public void updateItem(AuctionItem item, boolean reminded) {
        item.setReminded(reminded);
        // If the item is not in the current list, for example after a reload replaced it, indexOf
        // gives -1 and no row is redrawn, although the flag on the object is still changed.
        int index = source.getItems().indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getDataCount() {
        return source.getItems().size();
    }

    @Override
    public int getItemType(int position) {
        // The two types only keep goods rows and auction rows in separate recycling pools;
        // createItemViewHolder ignores viewType and inflates the same layout for both.
        return source.getItems().get(position) instanceof AuctionItem ? TYPE_AUCTION : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_subcategory, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        SearchResultItem item = (SearchResultItem) source.getItems().get(position);
        CoverHolder coverHolder = (CoverHolder) holder;
        // The works info wins when both parts are present. An auction part is bound with a null
        // cover, so only its title shows.
        if (item.getItemInfo() != null) {
            coverHolder.bind(item.getItemInfo().getCover(), item.getItemInfo().getTitle());
        } else if (item.getAuctionItemInfo() != null) {
            coverHolder.bind(null, item.getAuctionItemInfo().getTitle());
        }
        TextView remind = holder.itemView.findViewById(R.id.text);
        if (item instanceof AuctionItem) {
            AuctionItem auction = (AuctionItem) item;
            remind.setVisibility(View.VISIBLE);
            remind.setSelected(auction.isReminded());
            // The listener is replaced on every bind so that a recycled holder never calls back
            // with an earlier row's auction. Both remind callbacks fire, one after the other.
            remind.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onAuctionClick(auction);
                    itemListener.onItemClick(auction);
                }
            });
        } else {
            // Holders are recycled, so a goods row must hide a button that an earlier auction row
            // made visible.
            remind.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemListener == null) {
                return;
            }
            // The position is read at tap time rather than captured at bind, so it follows later
            // inserts and removals. It can be RecyclerView.NO_POSITION if the row is no longer
            // laid out.
            int index = holder.getAdapterPosition();
            if (item instanceof GoodsItem) {
                itemListener.onGoodsClick((GoodsItem) item, index);
            } else {
                itemListener.onItemClick(item, index);
            }
        });
    }
}
