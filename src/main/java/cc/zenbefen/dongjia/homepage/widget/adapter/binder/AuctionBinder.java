/*
 * Binds an AuctionItem into one card of a multitype RecyclerView list. onCreateViewHolder inflates
 * the card through createHolder, and onBindViewHolder casts the holder and passes it to
 * bindAuction. bindAuction loads the cover and avatar images, fills the texts, and picks the state
 * badge, type label, price, action, bidder count and time lines. The holder keeps the last bound
 * item, so the click handlers set once at creation report the current item, the adapter and the
 * adapter position to the AuctionActionListener. Action clicks are routed by the same state codes
 * that binding uses.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.AuctionItem;
import cc.zenbefen.dongjia.homepage.util.DateFormatHelper;
import cc.zenbefen.dongjia.homepage.util.PriceFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.Locale;

/**
 * Binds one auction card. State 0 is preview and state 1 is bidding. In any other state the badge
 * and count are hidden, and price, action and time are cleared.
 */
public class AuctionBinder extends me.drakeet.multitype.ItemViewBinder<AuctionItem, RecyclerView.ViewHolder> {

    /**
     * Must be non-null before any card is clicked, because the holder calls it directly.
     */
    private AuctionActionListener listener;

    public AuctionBinder(AuctionActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }

    /**
     * Protected, so a subclass may override it to return its own AuctionHolder. The view is
     * inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    protected AuctionHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.homepage_item_auction, parent, false);
        return new AuctionHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionItem item) {
        // The cast holds only while createHolder returns an AuctionHolder.
        bindAuction((AuctionHolder) holder, item);
    }

    protected void bindAuction(AuctionHolder holder, AuctionItem item) {
        // Stored first so that the click handlers set in the AuctionHolder constructor read this
        // item and not the one a recycled holder showed before.
        holder.auction = item;
        // set cover
        ImageLoader.with(holder.itemView)
                .load(ImageUrlHelper.resolveUrl(item.getCover()))
                .roundCorners(0xFFDEE4E9, 0.5f, 0.0f)
                .into(holder.coverView);
        // set avatar
        ImageLoader.with(holder.itemView)
                .load(ImageUrlHelper.resolveUrl(item.getCraftsmanAvatar()))
                .circleCrop()
                .into(holder.avatarView);
        // set title
        holder.titleView.setText(item.getTitle());
        // set craftsman name
        holder.usernameView.setText(item.getCraftsmanName());
        // set state
        if (item.getState() == 0) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setBackgroundResource(R.drawable.homepage_bg_live_goods_state_preview);
            holder.stateView.setText("未开拍");
            // Removes any tag icon left by an earlier bind in state 1, since holders are reused
            // across items.
            holder.stateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (item.getState() == 1) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setBackgroundResource(R.drawable.homepage_bg_live_goods_state_processing);
            holder.stateView.setText("拍卖中");
            holder.stateView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.homepage_icon_auction_tag), null, null, null);
            // The 2 dp gap is converted to pixels for the screen density.
            holder.stateView.setCompoundDrawablePadding(DensityUtils.dp2px(2f));
        } else {
            // Only visibility changes here. The old text, background and icon stay in the hidden
            // view until a later bind in state 0 or 1 resets them.
            holder.stateView.setVisibility(View.GONE);
        }
        // set auction type
        if (item.getRelateSessionType() == 2) {
            // Session type 2 takes precedence: the item gets this label whatever getType returns.
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("直播拍");
        } else {
            if (item.getType() == 1) {
                holder.auctionTypeView.setVisibility(View.VISIBLE);
                holder.auctionTypeView.setText("绝杀拍");
            } else if (item.getType() == 2) {
                holder.auctionTypeView.setVisibility(View.VISIBLE);
                holder.auctionTypeView.setText("断崖拍");
            } else {
                // Reached when the session type is not 2 and the type is neither 1 nor 2.
                holder.auctionTypeView.setVisibility(View.GONE);
            }
        }
        // set price/auction start price
        if (item.getState() == 0) { // preview
            // Preview shows the starting price from getPrice, formatted by PriceFormatter after a
            // yuan sign.
            holder.priceView.setText(String.format(Locale.CHINA, "起拍价: ￥%s", PriceFormatter.format(item.getPrice())));
            // The action text and colour depend on whether a reminder is already set. The unset
            // case uses the same 0xFF456889 colour as the bid action.
            if (item.isRemind()) {
                holder.actionView.setTextColor(0xFF666666);
                holder.actionView.setText("已提醒");
            } else {
                holder.actionView.setTextColor(0xFF456889);
                holder.actionView.setText("提醒我");
            }
            // In preview the bidder count is hidden whatever getOfferUserCount returns.
            holder.offerCountView.setVisibility(View.GONE);

            // The time line uses the planned start time, formatted by
            // DateFormatHelper.formatChatTime.
            holder.timeView.setText(String.format(Locale.CHINA, "开拍: %s", DateFormatHelper.formatChatTime(item.getPlanStartTime())));
        } else if (item.getState() == 1) { // bid
            // Bidding shows getCurrentPrice in place of the starting price.
            holder.priceView.setText(String.format(Locale.CHINA, "当前价: ￥%s", PriceFormatter.format(item.getCurrentPrice())));
            holder.actionView.setTextColor(0xFF456889);
            holder.actionView.setText("去出价");
            // A count of zero or less hides the count view. A count of 3, for example, formats as
            // "3人出价".
            if (item.getOfferUserCount() > 0) {
                holder.offerCountView.setVisibility(View.VISIBLE);
                holder.offerCountView.setText(String.format(Locale.CHINA, "%d人出价", item.getOfferUserCount()));
            } else {
                holder.offerCountView.setVisibility(View.GONE);
            }

            // The time line uses the planned end time instead of the start time.
            holder.timeView.setText(String.format(Locale.CHINA, "结拍: %s起", DateFormatHelper.formatChatTime(item.getPlanEndTime())));
        } else {
            // In other states these texts are emptied but the views stay visible. The action text
            // colour is left from the previous bind.
            holder.priceView.setText("");
            holder.actionView.setText("");
            holder.offerCountView.setVisibility(View.GONE);
            holder.timeView.setText("");
        }
    }

    /**
     * Each callback gets this binder's adapter, the holder's adapter position at click time, and
     * the bound item.
     */
    public interface AuctionActionListener {
        void onItemClick(RecyclerView.Adapter adapter, int position, AuctionItem item);
        /**
         * Called only for an action click while the item's state is 0.
         */
        void onPreviewClick(RecyclerView.Adapter adapter, int position, AuctionItem item);
        /**
         * Called only for an action click in state 1. An action click in any other state calls
         * nothing.
         */
        void onBidClick(RecyclerView.Adapter adapter, int position, AuctionItem item);
    }


    /**
     * Looks up every child view once, at creation, and wires both click targets. auction stays
     * null until the first bindAuction.
     */
    class AuctionHolder extends RecyclerView.ViewHolder {

        /**
         * The item from the most recent bind, read by both click handlers.
         */
        private AuctionItem auction;

        private ImageView coverView;
        private ImageView avatarView;
        private TextView titleView;
        private TextView usernameView;
        private TextView stateView;
        private TextView auctionTypeView;
        private TextView priceView;
        private TextView timeView;
        private TextView actionView;
        private TextView offerCountView;

        public AuctionHolder(@NonNull View itemView) {
            super(itemView);
            this.coverView = itemView.findViewById(R.id.iv_cover);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.usernameView = itemView.findViewById(R.id.tv_username);
            this.stateView = itemView.findViewById(R.id.tv_state);
            this.auctionTypeView = itemView.findViewById(R.id.tv_auction_type);
            this.priceView = itemView.findViewById(R.id.tv_price);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.actionView = itemView.findViewById(R.id.tv_remind_or_offer);
            this.offerCountView = itemView.findViewById(R.id.tv_offer_count);

            // The action view has its own listener, so a tap on it goes to onActionClick and not
            // to the card's item click.
            actionView.setOnClickListener(view -> onActionClick(view));
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onActionClick(View view) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the holder is detached
            // or awaiting layout. The listener receives that value as it is.
            if (auction.getState() == 0) {
                listener.onPreviewClick(AuctionBinder.this.getAdapter(), getAdapterPosition(), auction);
            } else if (auction.getState() == 1) {
                listener.onBidClick(AuctionBinder.this.getAdapter(), getAdapterPosition(), auction);
            }
        }

        private void onItemClick(View view) {
            listener.onItemClick(AuctionBinder.this.getAdapter(), getAdapterPosition(), auction);
        }
    }
}
