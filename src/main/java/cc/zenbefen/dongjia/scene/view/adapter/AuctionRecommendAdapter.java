/*
 * Shows a list of recommended auction items followed by one trailing "more" cell in a
 * RecyclerView. getItemCount reserves that extra slot, getItemViewType maps every position past
 * the item list to the more type, and createItemViewHolder inflates the matching layout. Binding
 * fills the cover, price label, price and live icon for item cells only. Every cell, the more cell
 * included, forwards taps to the optional ItemClickListener with this adapter and the position.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem3;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.widgets.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AuctionRecommendAdapter extends RecyclerView.Adapter {

    /**
     * Optional; while it is null, taps on any cell are ignored.
     */
    private ItemClickListener<AuctionRecommendAdapter> itemClickListener;

    private static final int TYPE_ITEM = 1;

    private static final int TYPE_MORE = 2;

    /**
     * Replaced wholesale by setMessages; the more cell sits at index items.size().
     */
    private List<AuctionItem3> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseRecommendHolder) holder, position);
    }

    public void setItemClickListener(ItemClickListener<AuctionRecommendAdapter> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<AuctionItem3> getItems() {
        return items;
    }

    /**
     * Swaps the list reference only; nothing is notified here, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setMessages(List<AuctionItem3> auctionItems) {
        this.items = auctionItems;
    }

    public BaseRecommendHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_ITEM gets the more layout, which matches getItemViewType
        // returning only these two types.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.scene_auction_detail_end_recommend_list, parent, false);
            viewHolder = new RecommendItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.scene_auction_detail_end_recommend_list_more, parent, false);
            viewHolder = new MoreRecommendHolder(view);
        }

        // Both branches build a BaseRecommendHolder subclass, so this cast holds.
        return (BaseRecommendHolder) viewHolder;
    }

    public void bindItemViewHolder(@NonNull BaseRecommendHolder holder, int position) {

        // The more holder carries no data, so only item cells read from the list; for them
        // position is always below items.size().
        if (holder instanceof RecommendItemHolder) {
            AuctionItem3 item = items.get(position);
            RecommendItemHolder viewHolder = (RecommendItemHolder) holder;
            ImageLoader.with((View) viewHolder.cover).load(ImageUrlHelper.resolveUrl(item.getCover())).into(viewHolder.cover);

            // Picks the label from the auction state, testing ended first, then started, then
            // ongoing; a state that matches none gets an empty label.
            String title = AuctionStatusUtils.isEnded(item.getAuctionState()) ? "结拍价" :
                    (AuctionStatusUtils.isStarted(item.getAuctionState()) ? "起拍价" :
                            (AuctionStatusUtils.isOngoing(item.getAuctionState()) ? "当前价" : ""));
            viewHolder.stateText.setText(title);

            // The current price is formatted by MoneyUtils.formatAmountWan and prefixed with "¥ ",
            // whichever label was chosen.
            viewHolder.priceText.setText("¥ " + MoneyUtils.formatAmountWan(item.getCurrentPrice()));

            // Both branches set visibility because holders are recycled, and without that an icon
            // shown for one item would carry over to the next.
            if (AuctionStatusUtils.isLive(item.getRelatedSessionType())) {
                viewHolder.liveIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liveIcon.setVisibility(View.GONE);
            }
        }

        // The lambda captures the position passed to this bind; for the more cell that is
        // items.size(), one past the last item index.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View itemView) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three items, positions 0 to 2 are items and position 3 is the more cell.
        if (position < items.size()) {
            return TYPE_ITEM;
        } else {
            return TYPE_MORE;
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one cell, the more cell; otherwise the count is one more than
        // the number of items.
        return items != null ? items.size() + 1 : 1;
    }

    abstract static class BaseRecommendHolder extends RecyclerView.ViewHolder {

        public BaseRecommendHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class RecommendItemHolder extends BaseRecommendHolder {

        private ImageView cover;
        private TextView stateText;
        private TextView priceText;
        private View liveIcon;

        public RecommendItemHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.ivCover);
            stateText = view.findViewById(R.id.tv_state);
            priceText = view.findViewById(R.id.tvPrice);
            liveIcon = view.findViewById(R.id.ivLiveAuction);
        }
    }

    static class MoreRecommendHolder extends BaseRecommendHolder {

        public MoreRecommendHolder(View view) {
            super(view);
        }
    }
}
