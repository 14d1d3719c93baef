/*
 * Shows a list of auction items in a RecyclerView, each row with a cover image, a state label and
 * a price. setItems copies a list into the adapter's own list and refreshes the view, and
 * onBindViewHolder hands each item to its view holder. The view holder picks the label text, label
 * colour and price from the item's state code. Row clicks are passed by position to a listener set
 * through setOnItemClickListener.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.auction.data.model.AuctionLiveModels;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class AuctionLiveItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter and filled only by setItems, so the adapter keeps a copy of each
     * caller's list rather than the list itself.
     */
    private final List<AuctionLiveModels.Auction.AuctionItem> items = new ArrayList<>();

    /**
     * Read at click time; while it is null, row clicks do nothing.
     */
    private OnItemClickListener listener;

    public AuctionLiveItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_auction_live_item, parent, false);
        return new AuctionLiveItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the type check; every holder created by this adapter is an
        // AuctionLiveItemViewHolder.
        AuctionLiveModels.Auction.AuctionItem item = items.get(position);
        if (holder instanceof AuctionLiveItemViewHolder) {
            ((AuctionLiveItemViewHolder) holder).bind(position, item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmpty(items) ? 0 : items.size();
    }

    public void setItems(List<AuctionLiveModels.Auction.AuctionItem> list) {
        // A null list is ignored and leaves the current rows shown; an empty list clears them.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class AuctionLiveItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_cover)
        ImageLoaderView ivCover;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_price_tag)
        TextView tvPriceTag;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        AuctionLiveItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target, not just a child view.
            view.setOnClickListener(this);
        }

        public void bind(int position, AuctionLiveModels.Auction.AuctionItem item) {
            ivCover.setImageUrl(ImageUrlUtils2.getImageUrl(item.getCover()));
            bindState(item);
            bindPrice(item);
        }

        private void bindState(AuctionLiveModels.Auction.AuctionItem item) {
            int res, color;
            // State 0 is preview and 1 is in auction; any other value, including an unknown code,
            // is shown as finished in grey.
            if (item.getState() == 0) {
                res = R.string.auction_state_preview;
                color = R.color.auction_state_blue;
            } else if (item.getState() == 1) {
                res = R.string.auction_state_auction;
                color = R.color.secondary_red;
            } else {
                res = R.string.auction_state_finished;
                color = R.color.secondary_grey;
            }
            tvState.setText(res);
            tvState.setTextColor(context.getResources().getColor(color));
        }

        // Shows the start price until a current price exists; finished auctions show the final price
        private void bindPrice(AuctionLiveModels.Auction.AuctionItem item) {
            String price;
            int text = R.string.auction_price_start;
            // Example: state 1 with no current price keeps the start tag and shows the start
            // price; state 2 with a current price of 120 shows the finish tag and 120.
            if (item.getState() == 0) {
                price = item.getStartPrice();
            } else if (item.getState() == 1) {
                if (item.getCurrentPrice() != null) {
                    text = R.string.auction_price_current;
                    price = item.getCurrentPrice();
                } else {
                    price = item.getStartPrice();
                }
            } else {
                text = R.string.auction_price_finish;
                price = (item.getCurrentPrice() != null ? item.getCurrentPrice() : item.getStartPrice());
            }
            tvPriceTag.setText(text);
            // For every state, the chosen price goes through StringUtils.formatPrice and is placed
            // into the auction_current_price_2 format string.
            tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(price)));
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (listener != null) {
                // getLayoutPosition reports where the row sits in the current layout, which can
                // differ from the adapter position while changes are pending.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
