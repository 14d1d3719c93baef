/*
 * Renders one auction item as a grid cell for a MultiTypeAdapter: a cover image, an offer count,
 * an optional live tag, a title, the current price and an optional auction-type label.
 * onCreateViewHolder inflates the cell, and the holder binds its views and listens for clicks.
 * onBindViewHolder hands the item to bindItem. A tap goes to the listener given to the
 * constructor, along with the adapter this provider is registered with and the cell's position.
 */
package cc.zenbefen.dongjia.auction.view.adapter.provider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.auction.data.model.AuctionFinishingItem;
import cc.zenbefen.dongjia.base.widgets.listener.ItemClickListener;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.imageloader.ImageRequest;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class AuctionFinishingItemProvider extends ItemViewBinder<AuctionFinishingItem, RecyclerView.ViewHolder> {

    /**
     * May be null; taps then do nothing beyond the analytics call.
     */
    private ItemClickListener<MultiTypeAdapter> listener;

    public AuctionFinishingItemProvider(ItemClickListener<MultiTypeAdapter> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_auction_finishing_item, parent, false);
        return new AuctionFinishingItemViewHolder(item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionFinishingItem item) {
        if (holder instanceof AuctionFinishingItemViewHolder) {
            ((AuctionFinishingItemViewHolder) holder).bindItem(item);
        }
    }

    public class AuctionFinishingItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;

        @Bind(R.id.iv_cover)
        ImageLoaderView ivCover;

        @Bind(R.id.tv_offer_count)
        TextView tvOfferCount;

        @Bind(R.id.tv_live_tag)
        TextView tvLiveTag;

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.tv_type) TextView tvType;

        public AuctionFinishingItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindItem(AuctionFinishingItem item) {
            // The placeholder and the error image are the same default drawable, so a failed load
            // looks like one still loading.
            ImageRequest imageRequest = ImageRequest.newBuilder()
                    .url(ImageUrlUtils2.getFullUrl(item.getCover())).placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).centerCrop().build();
            ivCover.setImageWithConfig(imageRequest);
            tvOfferCount.setText(context.getString(R.string.num_offer, item.getOfferCount()));

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous item's tag; only liveStatus 2 shows it.
            tvLiveTag.setVisibility(item.getLiveStatus() == 2 ? View.VISIBLE : View.GONE);
            tvTitle.setText(item.getTitle());
            tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(item.getCurrentPrice())));
            // auctionType 1 and 2 each show their own label. Any other value hides the label and
            // clears its text, so a recycled cell shows no stale type.
            if (item.getAuctionType() == 1) {
                this.tvType.setVisibility(View.VISIBLE);
                this.tvType.setText(R.string.auction_type_lore);
            } else if(item.getAuctionType() == 2){
                this.tvType.setVisibility(View.VISIBLE);
                this.tvType.setText(R.string.auction_type_jump);
            }else{
                this.tvType.setVisibility(View.GONE);
                this.tvType.setText("");
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // getAdapterPosition() can be RecyclerView.NO_POSITION when the cell is no longer in
            // the adapter, so listeners must check it before indexing.
            if (listener != null) listener.onItemClick(AuctionFinishingItemProvider.this.getAdapter(), getAdapterPosition());
        }
    }
}
