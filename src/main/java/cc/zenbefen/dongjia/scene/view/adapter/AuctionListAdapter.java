/*
 * Binds the list of finished auctions the user took part in. Each row shows the cover, the title,
 * and the final price with a label chosen by ceiling, sealed-bid and hammer rules. It also shows
 * an auction-type tag, an optional proxy price and the end time, with a success badge when the
 * item's user is the signed-in user. Rows the user did not win can add a recommendation block:
 * either an inner grid of other auctions, for the first three rows only, or a single more button.
 * LoadMoreAdapter creates and binds rows through createItemViewHolder and bindItem, which cast and
 * delegate to inflate2 and the typed bindItem, and every tap leaves through the one
 * AuctionListListener set with setListener.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.MyAuctionEndListItemBinding;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem2;
import cc.zenbefen.dongjia.scene.datamodel.SceneAuction;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 「已结束」的拍卖列表
 */
public class AuctionListAdapter extends LoadMoreAdapter {

    /**
     * Limits the recommendation grid to rows at adapter positions 0, 1 and 2; later rows fall back
     * to the single more button even when they have enough recommendations.
     */
    public static final int MAX_PREVIEW_COUNT = 3;
    /**
     * Serves as both the inner grid's column count and the number of recommendations shown; a row
     * needs at least this many (4) before the grid is used.
     */
    public static final int GRID_SPAN_COUNT = 4;

    /**
     * Callbacks for the row, the more buttons and a tapped recommendation; each position passed is
     * the one captured when the row was bound.
     */
    public interface AuctionListListener {

        void onItemClick(AuctionListAdapter adapter, int position);

        void onDetailClick(AuctionListAdapter adapter, AuctionItem2 item, int position);

        /**
         * item is the finished row, auction is the tapped recommendation taken from its list, and
         * auctionPosition is that recommendation's index in the list.
         */
        void onBidClick(AuctionListAdapter adapter, AuctionItem2 item, int position, SceneAuction auction, int auctionPosition);
    }

    /**
     * Caches the row's views and owns the inner recommendation grid for as long as the holder is
     * recycled.
     */
    static class AuctionListViewHolder extends RecyclerView.ViewHolder {

        MyAuctionEndListItemBinding binding;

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

        MyAuctionRecommendAdapter innerAdapter ;
        public AuctionListViewHolder(MyAuctionEndListItemBinding binding) {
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
            // The layout manager, spacing decoration and inner adapter are set up once here, not
            // in bindItem, so recycling a holder does not stack another decoration on the grid;
            // binding only swaps the inner list.
            binding.rlRecommend.setLayoutManager(new GridLayoutManager( binding.getRoot().getContext(), GRID_SPAN_COUNT ));
            // 2.5 dp converted to pixels for the current screen density.
            int spacing = DensityUtils.dp2px( 2.5f );
            binding.rlRecommend.addItemDecoration(new GridSpacingItemDecoration(spacing) );
            innerAdapter = new MyAuctionRecommendAdapter();
            binding.rlRecommend.setAdapter( innerAdapter );
        }
    }

    /**
     * Holds whatever list setItems passed in, not a copy, so changes the caller makes to that list
     * show up here; it may become null, which getDataCount treats as empty.
     */
    private List<AuctionItem2> items = new ArrayList<>();


    private AuctionListListener listener;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem(((AuctionListViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflate2(parent, viewType);
    }


    /**
     * Returns the live backing list; notifyFooterChanged returns the same reference.
     */
    public List<AuctionItem2> getItems() {
        return items;
    }
    public void setItems(List<AuctionItem2> items) {
        this.items = items;
    }

    public List<AuctionItem2> notifyFooterChanged() {
        return items;
    }

    public void setListener(AuctionListListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public AuctionListViewHolder inflate2(ViewGroup parent, int viewType) {
        MyAuctionEndListItemBinding binding = MyAuctionEndListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new AuctionListViewHolder(binding);
    }

    /**
     * Writes the row's views on each bind so a recycled holder picks up this row's values.
     */
    public void bindItem(AuctionListViewHolder holder, int position) {
        AuctionItem2 item = items.get(position);

        // A missing or failing cover falls back to the default scene image.
        ImageLoader.with(holder.coverView)
                .error(R.drawable.scene_ic_default)
                .load(ImageUrlHelper.resolveUrl(item.getCover()))
                .into(holder.coverView);

        if (item.isSessionValid()) {
            holder.sessionTypeView.setVisibility(View.VISIBLE);
        } else {
            holder.sessionTypeView.setVisibility(View.GONE);
        }
        holder.offerCountView.setVisibility(View.GONE);
        // A user id matching the signed-in user gets the success badge; every other id gets the
        // failure badge.
        if (UserSession.INSTANCE.isCurrentUser(item.getUserId())) {
            holder.binding.ivAuctionResult.setImageResource(R.drawable.ui_toy_ic_offer_success);
        } else {
            holder.binding.ivAuctionResult.setImageResource(R.drawable.ui_toy_ic_offer_failure);
        }
        holder.titleView.setText(item.getTitle());

        // Checked first, so a sealed-bid auction that closed at its ceiling still gets the ceiling
        // label. Example: price 800 against ceiling 800 compares as 0 and shows "封顶价"; price 799
        // falls through to the next tests.
        if (item.isEndReached() && new BigDecimal(item.getPrice()).compareTo(new BigDecimal(item.getCellingPrice())) >= 0) {
            holder.priceLabelView.setText("封顶价: ");
        } else if (AuctionStatusUtils.isDarkAuction(item.getAuctionType())) {
            holder.priceLabelView.setText("暗拍价: ");
        } else {
            holder.priceLabelView.setText("结拍价: ");
        }
        holder.currentPriceView.setText("¥ " + MoneyUtils.format(item.getPrice()));

        // First match wins: expired hides the tag even when the end flag is also set, and the end
        // flag outranks every auction type.
        if (item.isExpired()) {
            holder.auctionTypeView.setVisibility(View.GONE);
        } else if (item.isEndReached()) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("绝杀拍");
        } else if (AuctionStatusUtils.isCliffAuction(item.getAuctionType())) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("断崖拍");
        } else if (AuctionStatusUtils.isDarkAuction(item.getAuctionType())) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("暗拍");
        } else if (AuctionStatusUtils.isCollectionAuction(item.getAuctionType())) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("藏品拍");
        } else if (AuctionStatusUtils.isInstantAuction(item.getAuctionType())) {
            holder.auctionTypeView.setVisibility(View.VISIBLE);
            holder.auctionTypeView.setText("即刻拍");
        } else {
            holder.auctionTypeView.setVisibility(View.GONE);
        }
        // Any positive proxy price shows the proxy row and hides the edit button; zero or less
        // hides the whole proxy row.
        if (item.getProxyPrice() > 0) {
            holder.proxyLayout.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.GONE);
            holder.proxyPriceView.setText("代理价: ¥ " + MoneyUtils.format(item.getProxyPrice()));
        } else {
            holder.proxyLayout.setVisibility(View.GONE);
        }
        // Finished rows show a fixed end-time label, passing 0 and false where the running list
        // passes the start time and true.
        holder.finishTimeView.setTimer("结拍时间: " + TimeUtils.formatDateTime(item.getEndTime()), 0, false);
        // The lambda captures this bind's position, so the callback reports the row as it was when
        // bound.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Rows the signed-in user won, or rows with no recommendations, show neither
        // recommendation block.
        if( EmptyUtils.isEmpty( item.getRecommendItemList() ) ||  UserSession.INSTANCE.isCurrentUser(item.getUserId())  ){
            holder.binding.layoutMore.setVisibility( View.GONE );
            holder.binding.layoutMore2.setVisibility( View.GONE );
        } else {
            // Example: row 1 with 5 recommendations shows the grid with 4 of them; row 3, or row 0
            // with only 3 recommendations, shows the single more button instead.
            if ( position < MAX_PREVIEW_COUNT && item.getRecommendItemList().size() >= GRID_SPAN_COUNT ) {
                holder.binding.layoutMore.setVisibility( View.VISIBLE );
                holder.binding.layoutMore2.setVisibility( View.GONE );
                holder.innerAdapter.setItemList( item.getRecommendItems( GRID_SPAN_COUNT ) );
                // The inner adapter reports a grid index, which onBidClick looks up in the item's
                // full recommendation list.
                holder.innerAdapter.setOnItemClickListener(  ( pos )->this.onBidClick( item, position, pos ) );
                holder.binding.btnMore.setOnClickListener( (v)-> onActionClick( item, position, v ) );
            } else {
                holder.binding.layoutMore.setVisibility( View.GONE );
                holder.binding.layoutMore2.setVisibility( View.VISIBLE );
                holder.binding.btnMore2.setOnClickListener( (v)-> onDetailClick( item,  position, v ) );
            }
        }
    }

    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
    }


    /**
     * subPosition picks the recommendation and is also passed on as its index.
     */
    private void onBidClick( AuctionItem2 item, int position, int subPosition ){
        listener.onBidClick( this, item, position, item.getRecommendItemList().get( subPosition ), subPosition  );
    }

    /**
     * The grid's more button and the fallback more button both end in onDetailClick on the
     * listener.
     */
    private void onActionClick(AuctionItem2 item,  int position, View v) {
        listener.onDetailClick( this, item, position );
    }


    private void onDetailClick( AuctionItem2 item,  int position, View v ){
        listener.onDetailClick( this, item, position );
    }

    @Override
    public int getDataCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
