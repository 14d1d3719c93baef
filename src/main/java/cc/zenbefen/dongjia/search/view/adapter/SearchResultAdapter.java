/*
 * Shows search results in a RecyclerView, reading its rows from a SearchResultViewModel on every
 * call instead of keeping its own copy. Each row's view type is the item's own type code, and
 * createItemViewHolder maps that code to a card holder. bindItem then picks a bind method by the
 * holder's class. Every click handler tells the optional listener first and then opens the item's
 * jump target through Router. updateRemindState changes the booked flag on the shared auction item
 * and asks RecyclerView to redraw that row.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemAuctionBinding;
import cc.zenbefen.dongjia.domain.binding.RecommendItemCrowdfundingBinding;
import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding;
import cc.zenbefen.dongjia.domain.binding.RecommendItemLiveBinding;
import cc.zenbefen.dongjia.domain.card.holder.AuctionCardViewHolder;
import cc.zenbefen.dongjia.domain.card.holder.GoodsCardViewHolder;
import cc.zenbefen.dongjia.domain.card.holder.LiveCardViewHolder;
import cc.zenbefen.dongjia.domain.card.holder.ProductCardViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.AuctionSession;
import cc.zenbefen.dongjia.search.datamodel.ItemInfo;
import cc.zenbefen.dongjia.search.datamodel.LiveInfo;
import cc.zenbefen.dongjia.search.datamodel.SearchActivityItem;
import cc.zenbefen.dongjia.search.datamodel.SearchResultItem;
import cc.zenbefen.dongjia.search.utils.FormatUtils;
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultViewModel;
import cc.zenbefen.dongjia.uitoy.card.CardCrowdingView;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count, view types and data all come from getItems(), so the adapter shows whatever list the
 * view model holds at the moment RecyclerView asks.
 */
public class SearchResultAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
    
    /**
     * Replaces any earlier listener. Null is allowed, because every call site checks for null
     * before calling it.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from card taps. onItemClick is called before the adapter routes to the item's
     * page. onRemindClick comes only from the remind button of a pending auction, and the caller
     * decides what booking does.
     */
    public interface OnItemClickListener {

        void onItemClick(SearchResultItem item, int position);

        void onRemindClick(AuctionSession item);
    }

    private static final int SPAN_COUNT = 2;

    /**
     * Sent with notifyItemChanged from updateRemindState. The payload overload of bindItem ignores
     * payloads, so the row is still fully rebound.
     */
    private static final String PAYLOAD_UPDATE_REMIND = "updateRemind";

    private static final int PAGE_SIZE = 10;
    /**
     * 价格超过该值时以万为单位显示
     */
    private static final int PRICE_WAN_THRESHOLD = 10_000_000;

    /**
     * Set through setListener. Null means taps only route and report nothing.
     */
    private OnItemClickListener listener;
    /**
     * Typed as plain ViewModel. Only a SearchResultViewModel yields rows, and any other view model
     * gives an empty list.
     */
    private final ViewModel viewModel;
    /**
     * Only used by bindGoodsCard, as the lifecycle owner for loading the cover image.
     */
    private Fragment fragment;

    public SearchResultAdapter(ViewModel viewModel, Fragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    /**
     * Returns the view model's loaded list itself, so changes made to its items, as
     * updateRemindState does, show up on the next bind. For any other view model it returns a new
     * empty list on each call, so the count is zero and nothing binds.
     */
    public List<SearchResultItem> getItems() {
        if (viewModel instanceof SearchResultViewModel) {
            return ((SearchResultViewModel) viewModel).getLoadedItems();
        }
        return new ArrayList<>();
    }

    /**
     * 更新提醒状态
     */
    public void updateRemindState(AuctionSession item, boolean isBook) {
        // index tracks the item's position in getItems() and is used directly as the adapter
        // position to notify.
        int index = 0;
        for (SearchResultItem searchResultItem : getItems()) {
            // 拍卖
            if (searchResultItem.getType() == 4) {
                AuctionSession auctionItem = searchResultItem.getAuctionItemInfo();
                // Only type 4 items are checked, the same code createItemViewHolder maps to
                // auction cards. They are matched by item id, and the break means only the first
                // match is updated and redrawn.
                if (auctionItem != null && auctionItem.getItemId() == item.getItemId()) {
                    auctionItem.setBooked(isBook);
                    // The booked flag is set on the shared item before the notify, so the rebind
                    // that follows reads the new state.
                    notifyItemChanged(index, PAYLOAD_UPDATE_REMIND);
                    break;
                }
            }
            // Increments for every row, matching or not, so index stays equal to the row's
            // position in the list.
            index++;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
            case 2:
                return new ProductCardViewHolder(RecommendItemGoodsBinding.inflate(inflater, parent, false));
            case 3:
                return new GoodsCardViewHolder(RecommendItemCrowdfundingBinding.inflate(inflater, parent, false));
            case 4:
                return new AuctionCardViewHolder(RecommendItemAuctionBinding.inflate(inflater, parent, false));
            case 5:
                return new LiveCardViewHolder(RecommendItemLiveBinding.inflate(inflater, parent, false));
            default:
                // UnknownViewHolder matches no branch in bindItem, so these rows show the bare
                // placeholder layout and have no click handling.
                return new UnknownViewHolder(inflater.inflate(R.layout.search_item_search_result_unknow, parent, false));
        }
    }

    /**
     * Payloads are dropped here, so a partial update such as PAYLOAD_UPDATE_REMIND runs the same
     * full bind as a normal one.
     */
    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindItem(holder, position);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The order of the instanceof checks only matters if one holder class extends another.
        // Each shown holder class gets its own bind method.
        if (holder instanceof ProductCardViewHolder) {
            bindProductCard((ProductCardViewHolder) holder, position);
        } else if (holder instanceof GoodsCardViewHolder) {
            bindGoodsCardItem((GoodsCardViewHolder) holder, position);
        } else if (holder instanceof AuctionCardViewHolder) {
            bindAuctionCardItem((AuctionCardViewHolder) holder, position);
        } else if (holder instanceof AuctionViewHolder) {
            bindAuction((AuctionViewHolder) holder, position);
        } else if (holder instanceof LiveCardViewHolder) {
            bindLiveCard((LiveCardViewHolder) holder, position);
        } else if (holder instanceof CrowdingViewHolder) {
            ((CrowdingViewHolder) holder).bind(getItems().get(position));
        }
    }

    /**
     * Hands the item's display card to the shared holder. This assumes getItemInfo() is set for
     * type 1 and 2 items.
     */
    private void bindProductCard(ProductCardViewHolder holder, int position) {
        SearchResultItem item = getItems().get(position);
        ItemInfo itemInfo = item.getItemInfo();
        holder.bind(itemInfo.getDisplayCard());

        // position is the value at bind time, not looked up at click time. Compare
        // onGoodsCardClick, which asks the holder when the tap happens.
        holder.itemView.setOnClickListener(v -> onProductCardClick(item, position, holder, itemInfo, v));
    }

    private void onProductCardClick( SearchResultItem item,  int position, ProductCardViewHolder holder, ItemInfo itemInfo, View v) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
        // Reports the tap and then opens the item's page. openRoute casts the context, so the item
        // view must sit inside an Activity.
        openRoute(holder.itemView.getContext(), itemInfo.getDjType(), itemInfo.getDjAddress());
    }

    @Override
    public int getDataCount() {
        return getItems().size();
    }

    @Override
    public int getItemType(int position) {
        return getItems().get(position).getType();
    }

    /**
     * Binds the older CardGoodsView layout field by field. The price goes through
     * MoneyUtils.formatAmountWan, and the title gets the first tag's promotion picture.
     */
    private void bindGoodsCard(GoodsViewHolder viewHolder, int position) {
        SearchResultItem item = getItems().get(position);
        ItemInfo itemInfo = item.getItemInfo();
        viewHolder.goodsView.loadCover(fragment, itemInfo.getCover());
        String name = itemInfo.getUsername();
        viewHolder.goodsView.setUsername(name);
        viewHolder.goodsView.setCity(itemInfo.getCity());
        // 显示商品价格
        viewHolder.goodsView.setPrice(MoneyUtils.formatAmountWan(itemInfo.getPrice()));
        String coupon = itemInfo.getCoupon();
        viewHolder.goodsView.setCoupon(coupon);
        // Stays empty unless the first tag has a promotion card. Later tags are never looked at,
        // even when the first one has no card.
        String tag = "";
        List<ItemInfo.ItemTag> tags = itemInfo.getTags();
        if (tags != null && tags.size() > 0) {
            ItemInfo.ItemTag itemTag = tags.get(0);
            ItemInfo.ItemPromotionCard promotionCard = itemTag.getTagVo();
            if (promotionCard != null) {
                tag = promotionCard.getCardPic();
            }
        }
        viewHolder.goodsView.setTitle(itemInfo.getSaleType(), itemInfo.getTitle(), tag);
        viewHolder.itemView.setOnClickListener(v -> onGoodsItemClick(item, position, viewHolder, itemInfo, v));
    }

    /**
     * Crowdfunding rows (type 3) turn the item's SearchActivityItem into the bean the shared card
     * holder expects.
     */
    private void bindGoodsCardItem(GoodsCardViewHolder holder, int position) {
        SearchResultItem item = getItems().get(position);
        SearchActivityItem crowdInfo = item.getCrowdInfo();
        holder.bind(crowdInfo.toBean());
        holder.itemView.setOnClickListener(v -> onGoodsCardClick(item, holder, crowdInfo, v));
    }

    private void onGoodsCardClick( SearchResultItem item, GoodsCardViewHolder holder, SearchActivityItem crowdInfo, View v) {
        if (listener != null) {
            // The position is read when the tap happens, so it stays correct even if rows have
            // moved since the bind.
            listener.onItemClick(item , holder.getBindingAdapterPosition());
        }
        // Unlike openRoute, this path checks for an Activity first and skips routing when the
        // context is something else. The listener has still been told.
        if (holder.itemView.getContext() instanceof Activity) {
            Router.getInstance().route(crowdInfo.getDjtype(), crowdInfo.getDjaddr()).start((Activity) holder.itemView.getContext());
        }
    }

    private void onGoodsItemClick(SearchResultItem item , int position, GoodsViewHolder viewHolder, ItemInfo itemInfo, View v) {
        if (listener != null) {
            listener.onItemClick(item , position);
        }
        openRoute(viewHolder.itemView.getContext(), itemInfo.getDjType(), itemInfo.getDjAddress());
    }

    /**
     * Fills the older auction layout. Status badge, cover, title, coupon, price, timing text and
     * the remind button all depend on whether the session is still pending.
     */
    private void bindAuction(AuctionViewHolder viewHolder, int position) {
        SearchResultItem item = getItems().get(position);
        AuctionSession auctionSession = item.getAuctionItemInfo();
        // Sets the status background, icon, status text and the count line (booked or bidders)
        // before the rest of the row.
        bindAuctionStatus(viewHolder, auctionSession);
        ImageLoader.with(viewHolder.coverImage)
                .loadThumbnail(auctionSession.getCover(), 175)
                .error(R.drawable.search_icon_search_result_goods_placeholder)
                .fallback(R.drawable.search_icon_search_result_goods_placeholder)
                .fitCenter()
                .into(viewHolder.coverImage);
        viewHolder.nameText.setText(auctionSession.getTitle());

        String coupon = auctionSession.getCoupon();
        // An empty or null coupon hides both the icon and the text together.
        boolean isCouponVisible = !TextUtils.isEmpty(coupon);
        viewHolder.couponIcon.setVisibility(isCouponVisible?View.VISIBLE:View.GONE);
        viewHolder.couponText.setVisibility(isCouponVisible?View.VISIBLE:View.GONE);
        viewHolder.couponText.setText(coupon);
        // A pending auction shows its starting price, and a started one its current price. The
        // label is chosen further down from the same flag.
        long price = auctionSession.getCurrentPrice();
        if (auctionSession.isPending()) {
            price = auctionSession.getPrice();
        }
        String priceStr = MoneyUtils.formatAmountWan(price);
        // 超过阈值时显示万单位
        if (price > PRICE_WAN_THRESHOLD) {
            viewHolder.priceWanText.setVisibility(View.VISIBLE);
            // Above the threshold the last character of the formatted string is cut off, and the
            // separate wan text view is shown instead. For example 10_000_001 is trimmed, but
            // exactly 10_000_000 is not, since the test is strictly greater.
            priceStr = priceStr.substring(0, priceStr.length() - 1);
        } else {
            viewHolder.priceWanText.setVisibility(View.GONE);
        }
        viewHolder.priceText.setText(priceStr);
        if (auctionSession.isPending()) {
            viewHolder.priceLabelText.setText(R.string.search_auction_price_start);
        } else {
            viewHolder.priceLabelText.setText(R.string.search_auction_price_current);
        }
        // Stays empty when the session is neither pending nor live, so the time view is cleared
        // rather than keeping text from a recycled row.
        String startTime = "";
        if (auctionSession.isPending()) {
            // 未开始
            startTime = FormatUtils.formatSearchTime(auctionSession.getPlanStartTime(), viewHolder.itemView.getContext(),
                    viewHolder.itemView.getContext().getString(R.string.search_start_auction));
        } else if (auctionSession.isLive()) {
            // 进行中
            startTime = FormatUtils.formatSearchTime(auctionSession.getPlanEndTime(), viewHolder.itemView.getContext(),
                    viewHolder.itemView.getContext().getString(R.string.search_end_auction));
        }
        viewHolder.startTimeText.setText(startTime);
        // Pending rows show booked or unbooked. Every other state shows the same bid text in the
        // primary colour.
        if (auctionSession.isPending()) {
            bindRemindState(viewHolder, auctionSession);
        } else {
            if (auctionSession.isSpecialSession()) {
                viewHolder.remindText.setText(R.string.search_auction_to_bid);
            } else {
                viewHolder.remindText.setText(R.string.search_auction_to_bid);
            }
            viewHolder.remindText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.primaryColor1));
        }
        // Both listeners are set again on every bind, so a recycled holder never keeps the
        // previous item's handler.
        viewHolder.remindText.setOnClickListener(v -> onAuctionRemindClick(auctionSession, item, position, viewHolder, v));
        viewHolder.itemView.setOnClickListener(v -> onAuctionCardClick(item , position, viewHolder, auctionSession, v));
    }

    /**
     * The same button does two things. On a pending auction it only reports a remind request
     * without routing. Otherwise it acts like a card tap.
     */
    private void onAuctionRemindClick( AuctionSession auctionSession, SearchResultItem item, int position, AuctionViewHolder viewHolder, View v) {
        if (auctionSession.isPending()) {
            if (listener != null) {
                listener.onRemindClick(auctionSession);
            }
        } else {
            if (listener != null) {
                listener.onItemClick(item , position);
            }
            openRoute(viewHolder.itemView.getContext(), auctionSession.getDjtype(), auctionSession.getDjaddr());
        }
    }

    private void onAuctionCardClick( SearchResultItem item, int position, AuctionViewHolder viewHolder, AuctionSession auctionSession, View v) {
        if (listener != null) {
            listener.onItemClick(item , position);
        }
        openRoute(viewHolder.itemView.getContext(), auctionSession.getDjtype(), auctionSession.getDjaddr());
    }

    /**
     * Auction rows of type 4 take this path. The holder draws from the session's bean, and the tap
     * routes using the session's own jump fields.
     */
    private void bindAuctionCardItem(AuctionCardViewHolder holder, int position) {
        SearchResultItem item = getItems().get(position);
        AuctionSession auctionSession = item.getAuctionItemInfo();
        holder.bind(auctionSession.toBean());
        holder.itemView.setOnClickListener(v ->  onAuctionCardItemClick(item , position, holder, auctionSession, v));
    }

    private void onAuctionCardItemClick(SearchResultItem item, int position, AuctionCardViewHolder holder, AuctionSession auctionSession, View v) {
        if (listener != null) {
            listener.onItemClick(item , position);
        }
        openRoute(holder.itemView.getContext(), auctionSession.getDjtype(), auctionSession.getDjaddr());
    }

    /**
     * Only called for pending sessions. Booked shows the booked text in a neutral colour, and
     * unbooked shows the invite text in the primary colour.
     */
    private void bindRemindState(AuctionViewHolder viewHolder, AuctionSession auctionSession) {
        // 是否预约
        if (auctionSession.isBooked()) {
            viewHolder.remindText.setText(R.string.search_auction_booked);
            viewHolder.remindText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.neutralColor5));
        } else {
            viewHolder.remindText.setText(R.string.search_auction_unbooked);
            viewHolder.remindText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.primaryColor1));
        }
    }

    /**
     * Sets every status view in both branches, including visibility, so a recycled holder never
     * keeps a stale icon or count.
     */
    private void bindAuctionStatus(AuctionViewHolder viewHolder, AuctionSession auctionSession) {
        if (auctionSession.isPending()) {
            // 未开始
            viewHolder.statusLayout.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.search_bg_search_result_goods_not_start));
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.statusText.setText(R.string.search_auction_not_start);

            // The count line is hidden when no one has booked, so a zero count is never shown.
            if (auctionSession.getBookTotal() > 0) {
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotText.setText(FormatUtils.formatBookedCount(auctionSession.getBookTotal(), viewHolder.itemView.getContext()));
            } else {
                viewHolder.hotText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.statusLayout.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.search_bg_search_result_goods_started));
            viewHolder.typeIcon.setImageResource(R.drawable.search_icon_auction);
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(R.string.search_auction_started);

            // Started sessions count bidders instead of bookings, and hide the line at zero.
            if (auctionSession.getOfferUserCount() > 0) {
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotText.setText(FormatUtils.formatBidCount(auctionSession.getOfferUserCount(), viewHolder.itemView.getContext()));
            } else {
                viewHolder.hotText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Live rows of type 5 pass the room info to the shared holder and route using the LiveInfo
     * jump fields.
     */
    private void bindLiveCard(LiveCardViewHolder holder, int position) {
        SearchResultItem item = getItems().get(position);
        LiveInfo liveInfo = item.getLiveInfo();
        holder.bind(liveInfo.getRoomInfo());
        holder.itemView.setOnClickListener(v -> onLiveCardClick(item , position, holder, liveInfo, v));
    }

    private void onLiveCardClick(SearchResultItem item, int position, LiveCardViewHolder holder, LiveInfo liveInfo, View v) {
        if (listener != null) {
            listener.onItemClick(item , position);
        }
        openRoute(holder.itemView.getContext(), liveInfo.getDjType(), liveInfo.getDjAddress());
    }

    /**
     * Binds the older live layout: cover at the holder's computed size, title, craftsman name and
     * round avatar, then the status badge.
     */
    private void bindLive(LiveViewHolder viewHolder, int position) {
        SearchResultItem item = getItems().get(position);
        LiveInfo liveInfo = item.getLiveInfo();
        // Uses the holder's precomputed cover width and height, so the thumbnail request matches
        // the on-screen size.
        ImageLoader.with(viewHolder.coverImage)
                .loadThumbnail(liveInfo.getCover(), viewHolder.coverWidth, viewHolder.coverHeight, false)
                .error(R.drawable.search_icon_search_result_goods_placeholder)
                .fallback(R.drawable.search_icon_search_result_goods_placeholder)
                .fitCenter()
                .into(viewHolder.coverImage);
        viewHolder.descriptionText.setText(liveInfo.getTitle());
        viewHolder.nameText.setText(liveInfo.getCraftsmanName());
        // The avatar corners are rounded with avatarRadius, which is 8dp turned into pixels once
        // per holder.
        ImageLoader.with(viewHolder.avatarImage)
                .loadThumbnail(liveInfo.getCraftsmanAvatar(), 16)
                .error(R.drawable.search_ic_placeholder_circle_default)
                .fallback(R.drawable.search_ic_placeholder_circle_default)
                .roundCorners(viewHolder.avatarRadius)
                .fitCenter()
                .into(viewHolder.avatarImage);

        bindLiveStatus(viewHolder, liveInfo);
        viewHolder.itemView.setOnClickListener(v -> onLiveClick(item , position, viewHolder, liveInfo, v));
    }

    private void onLiveClick(SearchResultItem item , int position, LiveViewHolder viewHolder, LiveInfo liveInfo, View v) {
        if (listener != null) {
            listener.onItemClick(item , position);
        }
        openRoute(viewHolder.itemView.getContext(), liveInfo.getDjType(), liveInfo.getDjAddress());
    }

    /**
     * Picks the badge text, background and icon from isStarted and isSpecialType. Special types
     * reuse the auction texts and icon.
     */
    private void bindLiveStatus(LiveViewHolder viewHolder, LiveInfo liveInfo) {
        if (liveInfo.isStarted()) {
            // 未开始
            if (liveInfo.isSpecialType()) {
                viewHolder.statusText.setText(R.string.search_auction_not_start);
            } else {
                viewHolder.statusText.setText(R.string.search_live_not_start);
            }
            viewHolder.statusLayout.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.search_bg_search_result_goods_not_start));
            viewHolder.typeIcon.setVisibility(View.GONE);

            // In this branch hotText gets a time string from getPreStartTime, and its visibility
            // is not changed here.
            viewHolder.hotText.setText(FormatUtils.formatSearchTime(liveInfo.getPreStartTime(), viewHolder.itemView.getContext(), viewHolder.itemView.getContext().getString(R.string.search_start_live)));
        } else {
            if (liveInfo.isSpecialType()) {
                viewHolder.typeIcon.setImageResource(R.drawable.search_icon_auction);
                viewHolder.statusText.setText(R.string.search_live_started);
            } else {
                viewHolder.typeIcon.setImageResource(R.drawable.search_icon_live);
                viewHolder.statusText.setText(R.string.search_live_started);
            }
            viewHolder.statusLayout.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.search_bg_search_result_goods_started));
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            // The heat count is only shown when positive, just like the auction counts.
            if (liveInfo.getHot() > 0) {
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotText.setText(FormatUtils.formatHotCount(liveInfo.getHot(), viewHolder.itemView.getContext()));
            } else {
                viewHolder.hotText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by every click path except the two that route directly. The cast requires the context
     * to be an Activity.
     */
    private void openRoute(Context context, int djType, String djAddress) {
        Router.getInstance().route(djType, djAddress).start((Activity) context);
    }

    /**
     * Holds only the placeholder view for type codes createItemViewHolder does not know.
     */
    static class UnknownViewHolder extends RecyclerView.ViewHolder {

        public UnknownViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner class, not static, so it can reach the adapter's listener. Its click handler reads
     * the fields that bind sets.
     */
    private class CrowdingViewHolder extends RecyclerView.ViewHolder {
        private final CardCrowdingView crowdingView;
        private SearchActivityItem crowdingItem;
        private SearchResultItem searchItem;

        public CrowdingViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_preference_crowding, parent, false));
            crowdingView = itemView.findViewById(R.id.card_crowding_view);
            // Registered once at creation. It uses searchItem and crowdingItem from the latest
            // bind, so bind must have run before any tap.
            itemView.setOnClickListener(this::onCardClick);
        }

        /**
         * The position is read at tap time. Routing uses the crowdfunding item's own jump fields.
         */
        private void onCardClick(View v) {
            if (listener != null) {
                listener.onItemClick(searchItem, getAdapterPosition());
            }
            Router.getInstance().route(crowdingItem.getDjtype(), crowdingItem.getDjaddr())
                    .start((Activity) v.getContext());
        }

        /**
         * Fills the crowdfunding card: title, price, supporter count, progress, live badge, cover
         * and coupon.
         */
        public void bind(SearchResultItem item) {
            // A null item returns early and keeps the previous item's fields, so a tap still
            // reports and routes to the old item.
            if (item == null) {
                return;
            }
            searchItem = item;
            crowdingItem = item.getCrowdInfo();
            crowdingView.setTitle("众筹", crowdingItem.getTitle());
            crowdingView.setPrice(crowdingItem.getPrice());
            crowdingView.setSupport(crowdingItem.getPaidNumber());
            float percent = 0f;
            // Type 1 measures progress by supporter count, type 2 by amount paid, and any other
            // type stays at 0. For example, 30 paid against a target of 120 gives 0.25.
            if (crowdingItem.getTargetType() == 1) {
                percent = 1f * crowdingItem.getPaidNumber() / crowdingItem.getTargetValue();
            } else if (crowdingItem.getTargetType() == 2) {
                percent = 1f * crowdingItem.getPaidAmount() / crowdingItem.getTargetValue();
            }
            crowdingView.setProgress(percent);

            SearchActivityItem.LiveInfo liveInfo = crowdingItem.getLive();
            // The badge is made visible first, and then hidden again in the last branch when there
            // is no live info or its state is not 1 or 2.
            crowdingView.setLivingStateViewVisible(true);
            // State 1 is the preview badge: inactive style, start time on the right, not-started
            // background.
            if (liveInfo != null && liveInfo.getState() == 1) {
                crowdingView.setLivingStateActive(false);
                crowdingView.setLeftIconVisible(false);
                crowdingView.setRight(FormatUtils.formatSearchTime(liveInfo.getPreStartTime(), itemView.getContext(), "开播"));
                crowdingView.setLeft("预展");
                crowdingView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg);
            } else if (liveInfo != null && liveInfo.getState() == 2) {
                crowdingView.setLeftIconVisible(false);
                crowdingView.setLivingStateActive(true);
                crowdingView.setRight(FormatUtils.formatHotCount(liveInfo.getHot(), itemView.getContext()));
                crowdingView.setLeft("直播中");
                crowdingView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
            } else {
                crowdingView.setLivingStateViewVisible(false);
            }
            crowdingView.loadCover(crowdingItem.getPic());
            crowdingView.setCoupon(crowdingItem.getCoupon());
        }
    }

    static class LiveViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run before the constructor body for each holder, so the size comes
         * from the screen width at creation. On a 1080-pixel-wide screen this gives 540.
         */
        private final int coverWidth = ScreenUtil.getScreenWidth() / 2;

        /**
         * The height is 1.57 times the width, truncated by the int cast. For example, 540 × 1.57 =
         * 847.8, stored as 847.
         */
        private final int coverHeight = (int) (coverWidth * 1.57);

        private final int avatarRadius = DensityUtils.dp2px(8.0F);

        private final ImageView coverImage;

        private final LinearLayout statusLayout;

        private final ImageView typeIcon;

        private final TextView statusText;

        private final TextView hotText;

        private final ImageView avatarImage;

        private final TextView nameText;

        private final TextView descriptionText;

        public LiveViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            statusLayout = itemView.findViewById(R.id.ll_status);
            typeIcon = itemView.findViewById(R.id.iv_type);
            statusText = itemView.findViewById(R.id.tv_status);
            hotText = itemView.findViewById(R.id.tv_hot);
            avatarImage = itemView.findViewById(R.id.iv_header_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            descriptionText = itemView.findViewById(R.id.tv_description);
        }
    }

    /**
     * View references for the older auction layout, looked up once by id in the constructor and
     * reused on every bind.
     */
    static class AuctionViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;

        private final LinearLayout statusLayout;

        private final ImageView typeIcon;

        private final TextView statusText;

        private final TextView hotText;

        private final TextView nameText;

        private final TextView priceLabelText;

        private final TextView priceText;

        private final TextView priceWanText;

        private final TextView startTimeText;

        private final TextView remindText;

        /**
         * Unlike the fields above, these two are not final. They are still assigned only in the
         * constructor.
         */
        private TextView couponText;
        private ImageView couponIcon;

        public AuctionViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            statusLayout = itemView.findViewById(R.id.ll_status);
            typeIcon = itemView.findViewById(R.id.iv_type);
            statusText = itemView.findViewById(R.id.tv_status);
            hotText = itemView.findViewById(R.id.tv_hot);
            nameText = itemView.findViewById(R.id.tv_name);
            priceLabelText = itemView.findViewById(R.id.tv_price_name);
            priceText = itemView.findViewById(R.id.tv_price);
            priceWanText = itemView.findViewById(R.id.tv_price_w);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            remindText = itemView.findViewById(R.id.tv_remind_me);

            couponText = itemView.findViewById(R.id.tv_coupon);
            couponIcon = itemView.findViewById(R.id.iv_coupon);
        }
    }

    /**
     * Wraps a single CardGoodsView. bindGoodsCard sets all its content, including the tap handler.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private CardGoodsView goodsView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsView = itemView.findViewById(R.id.card_goods_view);

        }
    }
}
