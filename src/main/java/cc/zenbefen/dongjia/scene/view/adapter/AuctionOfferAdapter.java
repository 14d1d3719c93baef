/*
 * Binds the list of auctions still in progress. Each row shows the cover, title, bid count, a
 * first or not-first badge, the starting or current price, an auction-type tag, an optional proxy
 * price and a timer. LoadMoreAdapter creates and binds rows through createItemViewHolder and
 * bindItem, which cast and delegate to inflate2 and the typed bindItem. Sealed-bid auctions hide
 * the badge and mask the price. Row and edit-button taps go to AuctionOfferListener with the
 * position captured at bind time, while findById and removeItem let callers find or drop entries
 * in the shared backing list.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.MyAuctionRunningListItemBinding;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 「进行中」的拍卖列表
 */
public class AuctionOfferAdapter extends LoadMoreAdapter {

    /**
     * Both callbacks receive the adapter and the row position captured at bind time.
     */
    public interface AuctionOfferListener {

        void onItemClick(AuctionOfferAdapter adapter, int position);

        void onButtonClick(AuctionOfferAdapter adapter, int position);

    }


    /**
     * Looks up the row's views once per holder, so binding does not search the view tree again.
     */
    static class AuctionOfferViewHolder extends RecyclerView.ViewHolder {

        MyAuctionRunningListItemBinding binding;

        private ImageView coverView;
        private TextView titleView;
        private TextView offerCountView;
        private View sessionTypeView;

        private TextView currentPriceView;
        private TextView priceLabelView;
        private TimerTextView finishTimeView;
        private TextView proxyPriceView;
        private View editButton;
        private TextView auctionTypeView;
        private View proxyLayout;

        public AuctionOfferViewHolder(MyAuctionRunningListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            offerCountView = itemView.findViewById(R.id.tvOfferCount);
            sessionTypeView = itemView.findViewById(R.id.ivSessionType);

            currentPriceView = itemView.findViewById(R.id.tvCurrentPrice);
            finishTimeView = itemView.findViewById(R.id.tvFinishTime);
            proxyPriceView = itemView.findViewById(R.id.tvProxyPrice);
            editButton = itemView.findViewById(R.id.btnEdit);
            auctionTypeView = itemView.findViewById(R.id.tvAuctionType);
            proxyLayout = itemView.findViewById(R.id.layoutProxyBiding);
            priceLabelView = itemView.findViewById(R.id.tvPriceLabel);
        }
    }

    /**
     * Keeps the caller's list reference from setItems; findById and removeItem read and change
     * that same list, and a null list counts as empty in getDataCount.
     */
    private List<AuctionItemBrief> items = new ArrayList<>();


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem(((AuctionOfferViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflate2(parent, viewType);
    }

    public void setItems(List<AuctionItemBrief> items) {
        this.items = items;
    }

    public List<AuctionItemBrief> notifyFooterChanged() {
        return items;
    }

    private AuctionOfferListener listener;

    public void setListener(AuctionOfferListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with attachToRoot false since RecyclerView attaches the row itself.
     */
    public AuctionOfferViewHolder inflate2(ViewGroup parent, int viewType) {
        MyAuctionRunningListItemBinding binding =
                MyAuctionRunningListItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
        return new AuctionOfferViewHolder(binding);
    }

    public void bindItem(AuctionOfferViewHolder holder, int position) {
        AuctionItemBrief item = items.get(position);

        ImageLoader.with(holder.coverView)
                .load(ImageUrlHelper.resolveUrl(item.getCover()))
                .into(holder.coverView);

        if (item.isSessionValid()) {
            holder.sessionTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.sessionTypeView.setVisibility(View.GONE);
        }
        // The count text is written on every bind and only its visibility depends on the pending
        // flag, so a recycled row shows this item's count once visible.
        holder.offerCountView.setText(item.getOfferCount() + "人出价");
        if (item.isPending()) {
            holder.offerCountView.setVisibility(View.GONE);
        } else {
            holder.offerCountView.setVisibility(View.VISIBLE);
        }
        // For non-sealed auctions, an item user id matching the signed-in user shows the
        // first-place icon and any other id the not-first icon; sealed-bid auctions hide the
        // badge.
        if (!AuctionStatusUtils.isDarkAuction(item.getAuctionType())) {
            holder.binding.ivPriceLeading.setVisibility(View.VISIBLE);
            if (UserSession.INSTANCE.isCurrentUser(item.getUserId())) {
                holder.binding.ivPriceLeading.setImageResource(R.drawable.ui_toy_ic_offer_first);
            } else {
                holder.binding.ivPriceLeading.setImageResource(R.drawable.ui_toy_ic_offer_not_first);
            }
        } else {
            holder.binding.ivPriceLeading.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());

        // Unconfirmed items get the starting-price label and confirmed ones the current-price
        // label. The amount comes from getCurrentPrice in both cases, except sealed-bid auctions,
        // which print "¥ ????".
        if (!item.isConfirmed()) {
            holder.priceLabelView.setText("起拍价: ");
        } else {
            holder.priceLabelView.setText("当前价: ");
        }
        if (AuctionStatusUtils.isDarkAuction(item.getAuctionType())) {
            holder.currentPriceView.setText("¥ ????");
        } else {
            holder.currentPriceView.setText("¥ " + MoneyUtils.format(item.getCurrentPrice()));
        }

        // First match wins: expired hides the tag, then the end and start flags outrank the type
        // checks.
        if (item.isExpired()) {
            holder.auctionTypeView.setVisibility(View.GONE);
        } else if (item.isEndReached()) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("绝杀拍");
        } else if (item.isStartReached()) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("断崖拍");
        } else if (item.isTypeOne()) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("暗拍");
        } else if (item.isTypeTwo()) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("藏品拍");
        } else if (item.isAuctionTypeEight()) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("即刻拍");
        } else {
            holder.auctionTypeView.setVisibility(View.GONE);
        }
        // All three must hold: the user service reports proxy bidding enabled, the proxy price is
        // positive, and the auction and session types support it. The service is fetched from
        // ServiceFactory on every bind.
        if (ServiceFactory.create(UserService.class).isProxyBidingEnable() &&
                item.getProxyPrice() > 0 && AuctionStatusUtils.isProxyBidingSupported(item.getAuctionType(), item.getSessionType())) {
            holder.proxyLayout.setVisibility(View.VISIBLE);
            holder.proxyPriceView.setText("代理价: ¥ " + MoneyUtils.format(item.getProxyPrice()));
        } else {
            holder.proxyLayout.setVisibility(View.GONE);
        }
        // Items with either the end or the start flag show a running timer from the start time;
        // all others show the planned end time as fixed text.
        if (item.isEndReached() || item.isStartReached()) {
            holder.finishTimeView.setTimer("已进行:", item.getStartTime(), true);
        } else {
            holder.finishTimeView.setTimer("预计结拍时间:" + TimeUtils.formatDateTime(item.getPlaneTime()), 0, false);
        }
        // Both lambdas capture this bind's position rather than reading it at click time.
        holder.editButton.setOnClickListener(v -> onButtonClick(position, v));
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onButtonClick(int position, View v) {
        if (listener != null) {
            listener.onButtonClick(this, position);
        }
    }

    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }


    @Override
    public int getDataCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Scans the backing list in order and returns the first item with this id, or null when none
     * matches.
     */
    public AuctionItemBrief findById(long itemId) {
        for (AuctionItemBrief item : notifyFooterChanged()) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Does nothing for a null list, a null item or an item not found by equals; otherwise removes
     * its first equal entry. Nothing here notifies the RecyclerView.
     */
    public void removeItem(AuctionItemBrief item) {
        if (items == null || item == null) {
            return;
        }
        // indexOf only tests that the item is present; the removal below finds it again by equals.
        int position = items.indexOf(item);
        if (position < 0) {
            return;
        }
        items.remove(item);
    }
}
