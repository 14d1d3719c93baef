/*
 * Feeds one "my auctions" list: the adapter holds AuctionsMyAuctionsResponse.Entry items and draws
 * every entry in the row style of the MyAuctionType given at construction. getItemViewType returns
 * that type's ordinal for each position. onCreateViewHolder maps the ordinal back to the type and
 * inflates the normal layout for running and ended rows, or the pay layout for pay-waiting rows.
 * onBindViewHolder then hands the entry at the position to that holder's bindData. replaceEntries
 * and appendEntries change the list and refresh every row, and taps are forwarded to the optional
 * OnAuctionActionListener.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;
import cc.zenbefen.dongjia.auction.MyAuctionType;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.response.AuctionsMyAuctionsResponse;
import cc.zenbefen.dongjia.widget.TimerTextView;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * cc.zenbefen.dongjia.auction.view.adapter
 * ------------------------
 * 我的拍卖列表
 */
public class MyAuctionAdapter extends RecyclerView.Adapter {
    /**
     * Used by every holder for Glide loads, resource strings and colors.
     */
    private Context context;
    /**
     * Fixed for the adapter's life, because no setter changes it. It alone picks the row style.
     */
    private MyAuctionType type;

    /**
     * Never reassigned. getEntries hands out this live list, so a caller that edits it must
     * trigger a notify call itself.
     */
    private List<AuctionsMyAuctionsResponse.Entry> entries = new ArrayList<>();
    private OnAuctionActionListener listener;

    public MyAuctionAdapter(Context context, MyAuctionType type) {
        this.context = context;
        this.type = type;
    }

    public List<AuctionsMyAuctionsResponse.Entry> getEntries() {
        return entries;
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's reference, so
     * later changes to the argument do not reach the adapter.
     */
    public void replaceEntries(List<AuctionsMyAuctionsResponse.Entry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }

    /**
     * May stay null, because each click handler checks it at click time. It can therefore be set
     * after rows are bound.
     */
    public void setListener(OnAuctionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every position returns the same value, so one adapter instance only ever creates one kind of
     * holder. For example, a MYAUCTION_ENDED adapter returns that constant's ordinal for position
     * 0 and position 5 alike.
     */
    @Override
    public int getItemViewType(int position) {
        return type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, so indexing values() with it gives back this
        // adapter's own type.
        MyAuctionType type = MyAuctionType.values()[viewType];
        switch (type) {
            case MYAUCTION_RUNNING:
                holder = new RunningViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_auction_normal, parent, false));
                break;
            case MYAUCTION_PAY_WAITING:
                holder = new PayWaitingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_auction_pay, parent, false));
                break;
            case MYAUCTION_ENDED:
                // Ended rows reuse the running-row layout, and EndedViewHolder fills and hides its
                // views differently.
                holder = new EndedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_auction_normal, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class alone decides which bindData runs. The entry is read by position from
        // the current list.
        AuctionsMyAuctionsResponse.Entry entry = entries.get(position);
        if (holder instanceof RunningViewHolder) {
            ((RunningViewHolder) holder).bindData(position, entry);
        } else if (holder instanceof PayWaitingViewHolder) {
            ((PayWaitingViewHolder) holder).bindData(position, entry);
        } else if (holder instanceof EndedViewHolder) {
            ((EndedViewHolder) holder).bindData(position, entry);
        }
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    public class RunningViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price_tag)
        TextView tvPriceTag;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_notice)
        TextView tvNoticeStatus;
        @Bind(R.id.tv_time_tag)
        TextView tvTimeTag;
        @Bind(R.id.tv_time)
        TimerTextView tvTime;
        @Bind(R.id.tv_offer_count)
        TextView tvOfferCount;
        @Bind(R.id.tv_offer_leading)
        TextView tvOfferLeading;

        public RunningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a running-auction row. A blank cname hides the name with INVISIBLE, which keeps
         * its space in the row.
         */
        public void bindData(int position, final AuctionsMyAuctionsResponse.Entry entry) {
            String coverUrl = ImageUrlUtils2.getImageUrl(entry.cover);
            Glide.with(context).load(coverUrl)
                    .into(ivCover);
            tvTitle.setText(entry.title);
            tvName.setText(context.getString(R.string.auction_men, entry.cname));
            tvName.setVisibility(StringUtils.isEmptyText(entry.cname) ? View.INVISIBLE : View.VISIBLE);
            tvOfferCount.setText(context.getString(R.string.num_offer, entry.offercount));

            // The badge is leading when entry.uid is the logged-in user, and behind otherwise.
            boolean leading = UserManager.getInstance().isCurrentUser(entry.uid);
            // The current bidder gets a red rounded badge with the leading text, and anyone else
            // gets gray with the behind text. The badge is made visible on every bind.
            tvOfferLeading.setBackgroundResource(leading ? R.drawable.shape_round_app_red_4 : R.drawable.shape_round_gray_4_2);
            tvOfferLeading.setText(leading ? R.string.auction_offer_price_leading : R.string.auction_offer_price_behind);
            tvOfferLeading.setVisibility(View.VISIBLE);

            // The label reads 起拍价 only when there are no bids and auctionType is not 2. For
            // example, offercount 0 with type 1 shows 起拍价, while offercount 0 with type 2, or any
            // count above 0, shows 当前价:. In both cases the price shown is currentprice.
            tvPriceTag.setText((entry.offercount <= 0 && entry.auctionType != 2) ? "起拍价" : "当前价:");
            tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(entry.currentprice)));

            // Types 1 and 2 get a badge text from resources. Any other value hides the badge and
            // clears its text, so a recycled row shows no stale badge.
            if (entry.auctionType == 1) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(R.string.auction_type_lore);
            } else if (entry.auctionType == 2) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(R.string.auction_type_jump);
            } else {
                tvType.setVisibility(View.GONE);
                tvType.setText("");
            }

            // Types 1 and 2 show elapsed time in red through the timer. startTime is multiplied by
            // 1000L, so a value of 90 reaches setTimerText as 90000, and the long literal makes
            // the product use long arithmetic.
            if (entry.auctionType == 1 || entry.auctionType == 2) {
                tvTimeTag.setText("已进行:");
                tvTimeTag.setTextColor(context.getResources().getColor(R.color.app_red));
                tvTime.setTimerText(entry.startTime * 1000L);
                tvTime.setTextColor(context.getResources().getColor(R.color.app_red));
            } else {
                tvTimeTag.setText("预计结拍时间:");
                tvTimeTag.setTextColor(context.getResources().getColor(R.color.secondary_black));
                // Other types show planetime as fixed text. The colors are reset to black so that
                // a recycled row does not keep the red.
                tvTime.setNormalText(TimeFormatUtils.formatTime(entry.planetime));
                tvTime.setTextColor(context.getResources().getColor(R.color.main_black));
            }

            // A new listener is set on each bind so that the click reports the entry now shown,
            // not the one this recycled holder showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAuctionAdapter.this.listener != null) {
                        MyAuctionAdapter.this.listener.onItemClick(entry);
                    }
                }
            });
        }
    }

    public class PayWaitingViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_user)
        View layoutUser;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @Bind(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @Bind(R.id.tv_order_price)
        TextView tvOrderPrice;
        @Bind(R.id.tv_order_count)
        TextView tvOrderCount;
        @Bind(R.id.tv_pay)
        TextView tvPay;

        public PayWaitingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a pay-waiting row: the avatar and cover load by URL, the type badge is always
         * hidden, and price and orderprice are formatted through StringUtils.formatPrice.
         */
        public void bindData(int position, final AuctionsMyAuctionsResponse.Entry entry) {
            String avatarUrl = ImageUrlUtils2.getImageUrl(entry.cavatar);
            Glide.with(context).load(avatarUrl)
                    .into(ivAvatar);
            String coverUrl = ImageUrlUtils2.getImageUrl(entry.cover);
            Glide.with(context).load(coverUrl)
                    .into(ivCover);
            tvName.setText(entry.cname);
            tvTitle.setText(entry.title);
            tvType.setVisibility(View.GONE);
            tvGoodsPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(entry.price)));
            // The goods count shows as "x" followed by count, so count 2 gives x2. The same count
            // also feeds the order-count line.
            tvGoodsCount.setText("x" + entry.count);
            // Both order strings pass through Html.fromHtml, so markup in the resource text is
            // rendered, not shown literally.
            tvOrderPrice.setText(Html.fromHtml(context.getString(R.string.auction_order_price, StringUtils.formatPrice(entry.orderprice))));
            tvOrderCount.setText(Html.fromHtml(context.getString(R.string.auction_order_count, entry.count)));

            // This row has three click targets: the user area reports cuid, the pay button reports
            // the entry, and the rest of the row reports an item click.
            layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAuctionAdapter.this.listener != null) {
                        MyAuctionAdapter.this.listener.onUserClick(entry.cuid);
                    }
                }
            });
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAuctionAdapter.this.listener != null) {
                        MyAuctionAdapter.this.listener.onPayClick(entry);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAuctionAdapter.this.listener != null) {
                        MyAuctionAdapter.this.listener.onItemClick(entry);
                    }
                }
            });
        }
    }

    public class EndedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price_tag)
        TextView tvPriceTag;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_notice)
        TextView tvNoticeStatus;
        @Bind(R.id.tv_time_tag)
        TextView tvTimeTag;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_offer_count)
        TextView tvOfferCount;
        @Bind(R.id.tv_offer_leading)
        TextView tvOfferLeading;
        @Bind(R.id.tv_auction_success)
        TextView tvAuctionSuccess;

        public EndedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills an ended-auction row. The name hides with INVISIBLE when cname is blank, as in
         * running rows.
         */
        public void bindData(int position, final AuctionsMyAuctionsResponse.Entry entry) {
            String coverUrl = ImageUrlUtils2.getImageUrl(entry.cover);
            Glide.with(context).load(coverUrl)
                    .into(ivCover);
            tvTitle.setText(entry.title);
            tvName.setText(context.getString(R.string.auction_men, entry.cname));
            tvName.setVisibility(StringUtils.isEmptyText(entry.cname) ? View.INVISIBLE : View.VISIBLE);
            // Ended rows hide the bid count.
            tvOfferCount.setVisibility(View.GONE);

            // For type 1, a price at or above cellingPrice shows 封顶价: with cellingPrice. In every
            // other case, 结拍价: shows with the formatted price. For example, type 1 with price 500
            // and cellingPrice 800 compares below zero and shows 结拍价, while price 800 shows the
            // ceiling. Going through BigDecimal makes the comparison exact, and a value BigDecimal
            // cannot represent throws NumberFormatException.
            if (entry.auctionType != 1 || new BigDecimal(entry.price).compareTo(new BigDecimal(entry.cellingPrice)) < 0) {
                tvPriceTag.setText("结拍价:");
                tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(entry.price)));
            } else {
                tvPriceTag.setText("封顶价:");
                tvPrice.setText(context.getString(R.string.auction_current_price_2, String.valueOf(entry.cellingPrice)));
            }
            // The same badge rule as running rows applies: types 1 and 2 show a label, and
            // anything else hides and clears it.
            if (entry.auctionType == 1) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(R.string.auction_type_lore);
            } else if (entry.auctionType == 2) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(R.string.auction_type_jump);
            } else {
                tvType.setVisibility(View.GONE);
                tvType.setText("");
            }

            // The end time comes from endtm and is formatted by the same helper as planetime in
            // running rows.
            tvTimeTag.setText("结拍时间:");
            tvTime.setText(TimeFormatUtils.formatTime(entry.endtm));
            // The success mark shows only when entry.uid is the logged-in user, which is the same
            // check running rows use for the leading badge.
            tvAuctionSuccess.setVisibility(UserManager.getInstance().isCurrentUser(entry.uid) ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAuctionAdapter.this.listener != null) {
                        MyAuctionAdapter.this.listener.onItemClick(entry);
                    }
                }
            });
        }
    }

    /**
     * Receives taps from the rows. Only pay-waiting rows fire onUserClick, passing cuid, and
     * onPayClick. Every row type fires onItemClick with its entry.
     */
    public interface OnAuctionActionListener {
        void onItemClick(AuctionsMyAuctionsResponse.Entry entry);

        void onUserClick(String uid);

        void onPayClick(AuctionsMyAuctionsResponse.Entry entry);
    }

    /**
     * Adds a page of items to the end. An empty list, as judged by StringUtils.isEmpty, adds
     * nothing, but the refresh below still runs.
     */
    public void appendEntries(List<AuctionsMyAuctionsResponse.Entry> list) {
        if (!StringUtils.isEmpty(list)) {
            entries.addAll(list);
        }
        // notifyDataSetChanged rebinds every row, not only the appended range.
        notifyDataSetChanged();
    }
}
