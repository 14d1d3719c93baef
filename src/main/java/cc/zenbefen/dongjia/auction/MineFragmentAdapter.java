/*
 * Shows one category of a user's auctions (running, awaiting payment, or ended) in a RecyclerView,
 * with one or two extra rows after the entries. getItemCount and getItemViewType both depend on
 * the category fixed in the constructor. onCreateViewHolder inflates a layout for each view type,
 * and onBindViewHolder fills entry rows from the shared items list and routes clicks to an
 * optional ItemActionListener. appendItems grows that list, or marks that no more data remains,
 * and then redraws every row.
 */
package cc.zenbefen.dongjia.auction;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.response.AuctionsMyAuctionsResponse;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class MineFragmentAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes. TYPE_BOTTOM marks the extra row after the entries, and TYPE_FOOTER marks
     * the load-more row that only the ended category adds.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_RUNNING = 1;
    private static final int TYPE_PAY_WAITING = 2;
    private static final int TYPE_ENDED = 3;
    private static final int TYPE_BOTTOM = 4;
    /**
     * This is the caller's list, held by reference. appendItems adds to it, so the caller's list
     * grows as well.
     */
    private List<AuctionsMyAuctionsResponse.Entry> items;
    private Context context;
    /**
     * Starts false and becomes true the first time appendItems receives an empty list. Nothing in
     * this class sets it back to false.
     */
    private boolean noMore;
    /**
     * The category chosen at construction; it decides how many trailing rows exist and which
     * holder types appear.
     */
    private MyAuctionType type;

    /**
     * Returns the same list object the adapter renders, not a copy.
     */
    public List<AuctionsMyAuctionsResponse.Entry> getItems() {
        return items;
    }

    /**
     * Stays null until setListener is called. Until then, every click handler checks for null and
     * does nothing.
     */
    private ItemActionListener listener;

    public MineFragmentAdapter(Context context, List<AuctionsMyAuctionsResponse.Entry> items, MyAuctionType type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Positions below items.size() are entry rows, and the trailing positions are the extra rows.
     * Example: with 3 running entries, getItemCount is 4, positions 0–2 are TYPE_RUNNING and
     * position 3 is TYPE_BOTTOM.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_BOTTOM;
        switch (this.type) {
            case MYAUCTION_RUNNING:
                type = position == getItemCount() -1 ? TYPE_BOTTOM : TYPE_RUNNING;
                break;
            case MYAUCTION_PAY_WAITING:
                type = position == getItemCount() -1 ? TYPE_BOTTOM : TYPE_PAY_WAITING;
                break;
            case MYAUCTION_ENDED:
                // Ended lists have two trailing rows. With 3 entries, getItemCount is 5: positions
                // 0–2 are TYPE_ENDED, position 3 is TYPE_BOTTOM and position 4 is TYPE_FOOTER.
                type = position == (getItemCount() - 1) ? TYPE_FOOTER : position == getItemCount() - 2 ? TYPE_BOTTOM : TYPE_ENDED;
                break;
            default:
                // Any category other than the three handled cases throws here. getItemCount would
                // still count those items, but no row could get a view type.
                throw new IllegalStateException("type is illegal on getItemViewType");
        }
        return type;
    }

    /**
     * Maps each view-type code from getItemViewType to its layout and holder class; the entry
     * holders bind their views through ButterKnife in their constructors.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_FOOTER:
                viewHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myauction_footer,
                            parent, false));
                break;
            case TYPE_RUNNING:
                viewHolder = new ContentRunningViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myauction_content_running,
                        parent, false));
                break;
            case TYPE_PAY_WAITING:
                viewHolder = new ContentPayWaitingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myauction_content_paywaiting,
                        parent, false));
                break;
            case TYPE_ENDED:
                viewHolder = new ContentEndedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myauction_content_ended,
                        parent, false));
                break;
            case TYPE_BOTTOM:
                viewHolder = new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myauction_bottom,
                        parent, false));
                break;
            default:
                break;
        }

        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than on the position. Entry holders only ever sit at
     * positions below items.size(), so items.get(position) is in range for them. BottomViewHolder
     * matches no branch and is left unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentRunningViewHolder) {
            final AuctionsMyAuctionsResponse.Entry entry = items.get(position);
            ContentRunningViewHolder holder = (ContentRunningViewHolder) viewHolder;
            // Running rows get their cover address from ImageUrlUtils.getCoverUrl. The other two
            // entry types instead put AppConfig.IMAGE_HOST in front of entry.cover.
            String coverUrl = ImageUrlUtils.getCoverUrl(entry.cover);
            Glide.with(context)
                    .load(coverUrl)
                    .into(holder.iv_myauction_cover);
            ((ContentRunningViewHolder) viewHolder).tv_myauction_title.setText(entry.title);
            // The price string resource is parsed with Html.fromHtml, so markup in it is applied
            // to the formatted current price.
            holder.tv_myauction_price.setText(Html.fromHtml(context.getString(R.string.auction_current_price,
                    PriceUtils.formatPrice(entry.currentprice))));
            holder.tv_myauction_bidCount.setText(entry.offercount + "人出价");

            try {
                Integer.parseInt(PriceUtils.formatPrice(entry.price));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            // The marker shows only when UserManager reports entry.uid as the current user.
            // Otherwise it is GONE, and that also resets a recycled row.
            holder.iv_myauction_isLeading.setVisibility(UserManager.getInstance().isCurrentUser(entry.uid) ? View.VISIBLE : View.GONE);
            holder.tv_myauction_time.setText(String.format("%s: %s", "预计结拍时间", TimeFormatUtils.formatTime(entry.planetime)));
            // The click listener is replaced on every bind, so a recycled row always reports the
            // entry now at its position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEntryClick(entry);
                    }
                }
            });

        } else if (viewHolder instanceof ContentPayWaitingViewHolder) {
            final AuctionsMyAuctionsResponse.Entry entry = items.get(position);
            final ContentPayWaitingViewHolder holder = (ContentPayWaitingViewHolder) viewHolder;
            // The seller's avatar uses the default drawable as its placeholder while loading and
            // is center-cropped.
            Glide.with(context).load(ImageUrlUtils.getAvatarUrl(entry.cavatar)).placeholder(R.drawable.ic_default).centerCrop().into(holder.iv_myauction_avatar);
            // Avatar taps pass only entry.cuid to onAvatarClick, not the whole entry.
            holder.iv_myauction_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClick(entry.cuid);
                    }
                }
            });
            holder.tv_myauction_name.setText(entry.cname);
            // The badge is visible only when entry.cst equals 1; any other value hides it.
            holder.iv_myauction_isCraftsmen.setVisibility(entry.cst == 1 ? View.VISIBLE : View.GONE);
            Glide.with(context).load(AppConfig.IMAGE_HOST + entry.cover)
                    .placeholder(R.drawable.ic_default)
                    .into(holder.iv_myauction_cover);
            holder.tv_myauction_title.setText(entry.title);
            holder.tv_myauction_price.setText(PriceUtils.formatPrice(entry.price));
            // Both the count and the final price come from string resources parsed as HTML. The
            // final price uses entry.orderprice, while the line above shows entry.price.
            holder.tv_myauction_count.setText(Html.fromHtml(context.getString(R.string.myauction_waiting_pay_count, entry.count)));
            holder.tv_myauction_final_price.setText(Html.fromHtml(
                    context.getString(R.string.myauction_waiting_pay_price, PriceUtils.formatPrice(entry.orderprice))));
            // Only the pay button and the whole row have separate handlers here. A tap on the
            // button calls onPayClick, and a tap elsewhere on the row calls onEntryClick.
            holder.btn_myauction_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayClick(entry);
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEntryClick(entry);
                    }
                }
            });
        } else if (viewHolder instanceof ContentEndedViewHolder) {
            final AuctionsMyAuctionsResponse.Entry entry = items.get(position);
            ContentEndedViewHolder holder = (ContentEndedViewHolder) viewHolder;
            Glide.with(context)
                    .load(AppConfig.IMAGE_HOST + entry.cover)
                    .into(holder.iv_myauction_cover);
            holder.tv_myauction_title.setText(entry.title);
            // Ended rows show entry.price through their own string resource, and the time line
            // uses entry.endtm instead of planetime.
            holder.tv_myauction_price.setText(Html.fromHtml(context.getString(R.string.myauction_ended_price, PriceUtils.formatPrice(entry.price))));
            holder.tv_myauction_time.setText(String.format("%s: %s", "成交时间", TimeFormatUtils.formatTime(entry.endtm)));
            // The success icon follows the same current-user test on entry.uid that running rows
            // use for their leading marker.
            holder.iv_myauction_success_bid.setVisibility(UserManager.getInstance().isCurrentUser(entry.uid) ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEntryClick(entry);
                    }
                }
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            // Shows the no-more-data text once appendItems has received an empty list; before that
            // it shows the load-more text.
            holder.tv_footer.setText(noMore ? R.string.no_more_data : R.string.load_more);
            // The footer row keeps its space but is hidden while the whole count is below 6. For
            // an ended list that is 3 entries (count 5, hidden) or fewer; 4 entries (count 6) make
            // it visible.
            if (getItemCount() < 6) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Entry count plus trailing rows: one extra row for running and awaiting-payment lists, two
     * for ended lists. An empty running list still returns 1, so only the bottom row shows.
     */
    @Override
    public int getItemCount() {
        return type == MyAuctionType.MYAUCTION_ENDED ? items.size() + 2 : items.size() + 1;
    }

    /**
     * Negation of noMore. It becomes false after the first empty page and stays false.
     */
    public boolean hasMoreData() {
        return !noMore;
    }

    /**
     * Callbacks for taps on a row, on the avatar in awaiting-payment rows, and on the pay button
     * in awaiting-payment rows.
     */
    public interface ItemActionListener {
        void onEntryClick(AuctionsMyAuctionsResponse.Entry entry);
        void onAvatarClick(String cuid);
        void onPayClick(AuctionsMyAuctionsResponse.Entry entry);
    }

    /**
     * A non-empty page is added to the end of items. An empty page, as judged by
     * StringUtils.isEmpty, only sets noMore.
     */
    public void appendItems(List<AuctionsMyAuctionsResponse.Entry> list) {
        if (!StringUtils.isEmpty(list)) {
            items.addAll(list);
        } else {
            noMore = true;
        }
        // Redraws every row either way, so the footer text updates even when nothing was added.
        notifyDataSetChanged();
    }

    /**
     * Each holder's constructor calls ButterKnife.bind, which fills the annotated fields from the
     * item view. Their binder classes must list the same ids.
     */
    static class ContentEndedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_myauction_cover)
        ImageView iv_myauction_cover;
        @Bind(R.id.tv_myauction_title)
        TextView tv_myauction_title;
        @Bind(R.id.tv_myauction_price)
        TextView tv_myauction_price;
        @Bind(R.id.tv_myauction_time)
        TextView tv_myauction_time;
        @Bind(R.id.iv_myauction_success_bid)
        ImageView iv_myauction_success_bid;

        public ContentEndedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_footer)
        TextView tv_footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContentPayWaitingViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_myauction_avatar)
        ImageView iv_myauction_avatar;
        @Bind(R.id.tv_myauction_name)
        TextView tv_myauction_name;
        @Bind(R.id.iv_myauction_isCraftsmen)
        ImageView iv_myauction_isCraftsmen;
        @Bind(R.id.iv_myauction_cover)
        ImageView iv_myauction_cover;
        @Bind(R.id.tv_myauction_title)
        TextView tv_myauction_title;
        @Bind(R.id.tv_myauction_price)
        TextView tv_myauction_price;
        @Bind(R.id.btn_myauction_pay)
        Button btn_myauction_pay;
        @Bind(R.id.tv_myauction_count)
        TextView tv_myauction_count;
        @Bind(R.id.tv_myauction_final_price)
        TextView tv_myauction_final_price;

        public ContentPayWaitingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContentRunningViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_myauction_cover)
        ImageView iv_myauction_cover;
        @Bind(R.id.tv_myauction_title)
        TextView tv_myauction_title;
        @Bind(R.id.tv_myauction_price)
        TextView tv_myauction_price;
        @Bind(R.id.tv_myauction_bidCount)
        TextView tv_myauction_bidCount;
        @Bind(R.id.iv_myauction_isLeading)
        ImageView iv_myauction_isLeading;
        @Bind(R.id.tv_myauction_time)
        TextView tv_myauction_time;

        public ContentRunningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The bottom row has no bound views, and onBindViewHolder never changes it after inflation.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View view) {
            super(view);
        }
    }
}
