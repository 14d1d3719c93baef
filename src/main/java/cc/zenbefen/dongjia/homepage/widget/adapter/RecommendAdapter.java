/*
 * Feeds a RecyclerView with a mixed list of home recommendation entries, picking a view holder for
 * each entry type and wiring each card's taps to tracking events and routing. The public methods
 * replace, append or patch the HomeItem list in place, and each sends the matching change
 * notification so the RecyclerView stays in step. getItemType maps a position to a view type
 * through ViewTypeResolver. createItemViewHolder builds the holder for that type, and bindItem
 * fills it and sets its click handling. Attach and detach callbacks are forwarded to holders that
 * react to becoming visible or hidden.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.holder.EmptyViewHolder;
import cc.zenbefen.dongjia.domain.binding.RecommendItemAuctionBinding;
import cc.zenbefen.dongjia.domain.binding.RecommendItemCrowdfundingBinding;
import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding;
import cc.zenbefen.dongjia.domain.binding.RecommendItemLiveBinding;
import cc.zenbefen.dongjia.domain.card.holder.AuctionCardViewHolder;
import cc.zenbefen.dongjia.domain.card.holder.GoodsCardViewHolder;
import cc.zenbefen.dongjia.domain.card.holder.LiveCardViewHolder;
import cc.zenbefen.dongjia.domain.card.holder.ProductCardViewHolder;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ActivityItem;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.holder.AuctionItemViewHolder;
import cc.zenbefen.dongjia.homepage.holder.BaseHolder;
import cc.zenbefen.dongjia.homepage.holder.RecommendBannerHolder;
import cc.zenbefen.dongjia.homepage.holder.RecommendItemHolder;
import cc.zenbefen.dongjia.homepage.holder.RecommendVideoHolder;
import cc.zenbefen.dongjia.homepage.holder.VideoHolder;
import cc.zenbefen.dongjia.homepage.holder.VideoItemViewHolder;
import cc.zenbefen.dongjia.homepage.util.ViewTypeResolver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Data rows come first and are counted by getDataCount; positions past them are reported as view
 * type 9999.
 */
public class RecommendAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    /**
     * Handed to the banner, video and aggregation holders built in createItemViewHolder.
     */
    private Fragment fragment;
    /**
     * Used as the start point for routes opened by onItemClick; the other click paths start from
     * the card's own context instead.
     */
    private FragmentActivity activity;
    /**
     * Backing list for all data rows; it is never reassigned, only cleared and refilled, so the
     * reference returned by notifyFooterChanged keeps tracking its content.
     */
    private List<HomeItem> items = new ArrayList<>();
    private Listener listener;

    public RecommendAdapter(FragmentActivity activity, Fragment fragment, Listener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Replaces the content in two steps: it removes every old row, then inserts the new ones from
     * position 0. For example, going from 5 to 3 items reports removal of positions 0..4, then
     * insertion of 0..2. A null list just empties the adapter. Only the elements are copied in, so
     * later changes to the caller's list are not seen.
     */
    public void setItems(List<HomeItem> items) {
        if (items != null) {
            int count = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, count);
            this.items.addAll(items);
            notifyItemRangeInserted(0, this.items.size());
        } else {
            int count = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it send no change
     * notifications.
     */
    public List<HomeItem> notifyFooterChanged() {
        return items;
    }

    /**
     * Adds rows after the current last data row and reports only that range; for example, 10
     * existing rows plus 5 new ones inserts positions 10..14. The argument must not be null, since
     * its size is read first.
     */
    public void appendItems(List<HomeItem> items) {
        int count = items.size();
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, count);
    }

    /**
     * Sets the subscription state on the first type-4 row whose auction item id matches, then
     * redraws just that row. index counts every row, not only auction rows, so it equals the
     * adapter position. If nothing matches, nothing is changed or notified.
     */
    public void setAuctionState(SessionItem sessionItem, boolean join) {
        int index = 0;
        for (HomeItem homeItem : this.items) {
            if (homeItem.getItemType() == 4) {
                SessionItem item = homeItem.getAuctionItemInfo();
                if (item != null && item.getItemId() == sessionItem.getItemId()) {
                    item.setSubscribed(join);
                    notifyItemChanged(index);
                    break;
                }
            }
            index++;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case 14:
                holder = new ProductCardViewHolder(RecommendItemGoodsBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
                break;

            case 15:
                holder = new RecommendBannerHolder(inflater.inflate(R.layout.homepage_item_recommend_image, parent, false), this.fragment);
                break;

            case 16:
                holder = new VideoHolder(inflater.inflate(R.layout.homepage_item_recommend_video, parent, false), this.fragment);
                break;

            case 20:
                holder = new AuctionCardViewHolder(
                    RecommendItemAuctionBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
                break;

            case 19:
                holder = new LiveCardViewHolder(
                    RecommendItemLiveBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
                break;

            case 21:
                holder = new GoodsCardViewHolder(RecommendItemCrowdfundingBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case 22:
                holder = new RecommendItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_aggregation_content_item,
                    parent, false), fragment);
                break;
            case 23:
                holder = new VideoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_aggregation_content_video_item,
                    parent, false), fragment);
                break;
            default:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.cube_item_unknown, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (i >= items.size()) return;
        HomeItem homeItem = items.get(i);

        if (viewHolder instanceof ProductCardViewHolder) {
            ProductCardViewHolder holder = (ProductCardViewHolder) viewHolder;
            holder.bind(homeItem.toItemBean());
            // The position is read once here and fixed in the listener; onItemClick checks it
            // against the list size at tap time.
            holder.getBinding().getRootLayout().setOnClickListener(onItemRemoved(holder.getBindingAdapterPosition()));

        } else if (viewHolder instanceof AuctionCardViewHolder) {
            AuctionCardViewHolder holder = (AuctionCardViewHolder) viewHolder;
            holder.bind(homeItem.toAuctionInfoBean());
            // Auction, goods and live cards capture the HomeItem itself rather than a position, so
            // their taps act on the item bound here.
            holder.getBinding().getRootLayout().setOnClickListener(view -> onAuctionClick(homeItem, holder, view));

        } else if (viewHolder instanceof GoodsCardViewHolder) {
            GoodsCardViewHolder holder = (GoodsCardViewHolder) viewHolder;
            holder.bind(homeItem.toCrowdfundingBean());
            holder.itemView.setOnClickListener(view -> onProductClick(homeItem, holder, view));

        } else if (viewHolder instanceof LiveCardViewHolder) {
            LiveCardViewHolder holder = (LiveCardViewHolder) viewHolder;
            holder.bind(homeItem.toAuctionLiveBean());
            holder.itemView.setOnClickListener(view -> onLiveClick(homeItem, holder, view));

        } else if (viewHolder instanceof BaseHolder) {
            BaseHolder holder = (BaseHolder) viewHolder;
            // The listener is set before bind and uses the same position-based click path as
            // product cards.
            holder.setClickListener(onItemRemoved(viewHolder.getBindingAdapterPosition()));
            holder.bind(viewHolder.itemView.getContext(), homeItem);
        } else if (viewHolder instanceof RecommendItemHolder) {
            // Aggregation holders are bound only when community info exists; otherwise this call
            // does nothing to the holder.
            if (homeItem.getCommunityInfo() != null) {
                ((RecommendItemHolder) viewHolder).bind(homeItem.getCommunityInfo());
            }
        } else if (viewHolder instanceof VideoItemViewHolder) {
            if (homeItem.getCommunityInfo() != null) {
                ((VideoItemViewHolder) viewHolder).bindVideo(homeItem.getCommunityInfo());
            }
        }
    }

    /**
     * The tapped view is not used; each of the three card handlers delegates straight to its open
     * method.
     */
    private void onAuctionClick(HomeItem homeItem, AuctionCardViewHolder holder, View view) {
        openAuction(homeItem, holder);
    }

    private static void onProductClick(HomeItem homeItem, GoodsCardViewHolder holder, View view) {
        openProduct(homeItem, holder);
    }

    private static void onLiveClick(HomeItem homeItem, LiveCardViewHolder holder, View view) {
        openLive(homeItem, holder);
    }

    /**
     * Tracks the tap with a 1-based position, then routes to the live session's target. Without
     * live info, no navigation happens. Target types 31 and 19 also get canScroll set to true.
     * Navigation starts only when the card's context is an Activity.
     */
    private static void openLive(HomeItem homeItem, LiveCardViewHolder holder) {
        LiveSession2 liveSession = homeItem.getAuctionLiveInfo();
        if (homeItem != null) {
            EventTracker.create().setPageName("click_recommend_item")
                .addProperty("liveid", homeItem.getObjectId())
                .addProperty("pos", holder.getBindingAdapterPosition() + 1)
                .addProperty("pvid", homeItem.getPvid())
                .addProperty("recommendType", homeItem.getItemType())
                .send();
        } else if (liveSession != null) {
            EventTracker.create().setPageName("click_recommend_live")
                .addProperty("recommendType", liveSession.getType())
                .send();
        }
        if (liveSession == null) return;
        Router router = Router.getInstance().route(liveSession.getDjType(), liveSession.getDjAddr());
        if (liveSession.getDjType() == 31 || liveSession.getDjType() == 19) {
            router.addParameter("canScroll", true);
        }
        if (holder.itemView.getContext() instanceof Activity) {
            router.start((Activity) holder.itemView.getContext());
        }
    }

    /**
     * Requires crowdfunding info on the item. Its activity id is tracked and its route is opened,
     * but only from an Activity context.
     */
    private static void openProduct(HomeItem homeItem, GoodsCardViewHolder holder) {
        ActivityItem activityItem = homeItem.getCrowdfundingInfo();
        EventTracker.create().setPageName("click_recommend_item")
            .addProperty("itemid", activityItem.getActivityId())
            .addProperty("recommendType", homeItem.getItemType())
            .send();

        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Router
                .getInstance()
                .route(activityItem.getDjType(), activityItem.getDjAddr())
                .start((Activity) context);
        }
    }

    /**
     * Does nothing when the item has no auction info. recommendType is always sent as 4, the same
     * row type setAuctionState looks for. pos is the 1-based adapter position, so the third row
     * sends 3.
     */
    private void openAuction(HomeItem homeItem, AuctionCardViewHolder holder) {
        SessionItem sessionItem = homeItem.getAuctionItemInfo();
        if (sessionItem == null) return;
        EventTracker.create().setPageName("click_recommend_auction")
            .addProperty("auc_id", sessionItem.getItemId())
            .addProperty("recommendType", 4)
            .addProperty("pos", holder.getBindingAdapterPosition() + 1)
            .send();
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Router
                .getInstance()
                .route(sessionItem.getJumpType(), sessionItem.getJumpAddr())
                .start((Activity) context);
        }

    }

    /**
     * Forwards detachment to the first matching holder type: BaseHolder gets recycle, and the
     * others get their hidden or detached hook.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).recycle();
        } else if (holder instanceof RecommendVideoHolder) {
            ((RecommendVideoHolder) holder).onHidden();
        } else if (holder instanceof AuctionItemViewHolder) {
            ((AuctionItemViewHolder) holder).onDetached();
        } else if (holder instanceof RecommendItemHolder) {
            ((RecommendItemHolder) holder).onHidden();
        } else if (holder instanceof VideoItemViewHolder) {
            ((VideoItemViewHolder) holder).onRecycled();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Mirrors the detach dispatch in the same type order; here BaseHolder gets detach.
        super.onViewAttachedToWindow(holder);

        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).detach();
        } else if (holder instanceof RecommendVideoHolder) {
            ((RecommendVideoHolder) holder).onShown();
        } else if (holder instanceof AuctionItemViewHolder) {
            ((AuctionItemViewHolder) holder).onAttached();
        } else if (holder instanceof RecommendItemHolder) {
            ((RecommendItemHolder) holder).onShown();
        } else if (holder instanceof VideoItemViewHolder) {
            ((VideoItemViewHolder) holder).onAttached();
        }
    }

    @Override
    public int getDataCount() {
        // Counts data rows only; a null list yields 0.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemType(int i) {
        // Positions at or past the data count get 9999, which createItemViewHolder sends to its
        // default branch. Data rows get the type that ViewTypeResolver derives from the item.
        return i >= items.size() ? 9999 : ViewTypeResolver.getViewType(items.get(i));
    }

    /**
     * Builds a tap listener that forwards the fixed index to onItemClick. Product cards and
     * BaseHolder rows both use this helper.
     */
    private View.OnClickListener onItemRemoved(int index) {
        return v -> onItemClick(index            , v);
    }

    /**
     * Out-of-range indexes are ignored, such as -1 from a holder that had no adapter position when
     * bound, or an index left over after the list shrank.
     */
    private void onItemClick(int index, View v) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        HomeItem item = items.get(index);
        // item type 1, or type 2 with floor type 1, opens the item page; everything else follows its route
        if (item.getItemType() == 1
            || item.getItemType() == 2 && item.getFloorType() == 1) {
            Router.getInstance().openItem(item.getObjectId()).start(activity);
            // pos is re-derived with indexOf, which finds the first equal element, and is sent
            // 1-based. Navigation has already started before the event is tracked.
            int pos = this.items.indexOf(item);

            if (pos < 0) return;

            // Type 2 rows are tracked under click_recommend_bz and all others under
            // click_recommend_item; this branch sends itemid and pvid.
            if (item.getItemType() != 2) {
                EventTracker.create()
                    .setPageName("click_recommend_item")
                    .addProperty("itemid", item.getObjectId())
                    .addProperty("pos", pos + 1)
                    .addProperty("pvid", item.getPvid())
                    .addProperty("recommendType", item.getItemType())
                    .send();
            } else {
                EventTracker.create()
                    .setPageName("click_recommend_bz")
                    .addProperty("itemid", item.getObjectId())
                    .addProperty("pos", pos + 1)
                    .addProperty("pvid", item.getPvid())
                    .addProperty("recommendType", item.getItemType())
                    .send();
            }

        } else {
            // Routed rows use their generic type and address instead of the object id.
            Router.getInstance().route(item.getType(), item.getAddr()).start(activity);
            int pos = this.items.indexOf(item);

            if (pos < 0) return;
            // Uses the same page-name split as the branch above, but the event carries the address
            // and no pvid.
            if (item.getItemType() != 2) {
                EventTracker.create()
                    .setPageName("click_recommend_item")
                    .addProperty("addr", item.getAddr())
                    .addProperty("pos", pos + 1)
                    .addProperty("recommendType", item.getItemType())
                    .send();
            } else {
                EventTracker.create()
                    .setPageName("click_recommend_bz")
                    .addProperty("addr", item.getAddr())
                    .addProperty("pos", pos + 1)
                    .addProperty("recommendType", item.getItemType())
                    .send();
            }
        }
    }

    /**
     * Callback contract with a primary and a secondary action on an auction session item; the
     * adapter keeps the instance passed to its constructor.
     */
    public interface Listener {
        void onPrimaryAction(SessionItem sessionItem);

        void onSecondaryAction(SessionItem sessionItem);
    }
}
