/*
 * Feeds a RecyclerView list of auction entries, shown in one of three layouts chosen once by the
 * MyAuctionType passed to the constructor: running auctions, entries waiting for payment, and
 * ended auctions. The entries live in an internal list that setItems replaces, and the
 * LoadMoreAdapter hooks getDataCount, createItemViewHolder and bindItem size, build and fill rows
 * from it. The inner holders share the outer context, listener and formatPrice. Pay rows carry a
 * countdown computed from the entry's remaining time and start timestamp, which a bind with any
 * non-empty payload recomputes without redrawing the rest of the row.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.MyAuctionType;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyAuctionAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    private MyAuctionListener listener;
    /**
     * Owned list: setItems clears and refills it, so later changes to the caller's list do not
     * reach the adapter, while getItems hands out this live list itself.
     */
    private final List<MyAuctionEntry> items = new ArrayList<>();
    private final Context context;
    /**
     * Fixed for the adapter's lifetime and the only input that decides which holder class
     * createItemViewHolder builds.
     */
    private final MyAuctionType auctionType;

    public MyAuctionAdapter(Context context, MyAuctionType auctionType) {
        this.context = context;
        this.auctionType = auctionType;
    }


    /**
     * Makes no notification call; it only returns the backing list, the same object getItems
     * returns.
     */
    public List<MyAuctionEntry> notifyFooterChanged() {
        return items;
    }


    public List<MyAuctionEntry> getItems() {
        return items;
    }
    /**
     * Clearing first leaves exactly the given entries; nothing is notified here, so the caller has
     * to refresh the view.
     */
    public void setItems(List<MyAuctionEntry> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Can be set or replaced at any time; holders read the field when a tap happens, not when they
     * bind.
     */
    public void setListener(MyAuctionListener listener) {
        this.listener = listener;
    }

    /**
     * With no payloads this defers to the base class for a full bind; with any payload it only
     * refreshes the countdown of a pay row.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if (payloads == null || payloads.isEmpty()) {
            super.bindItem(holder, position, payloads);
            return;
        }

        // Payload contents are not inspected, and the bounds check skips positions outside the
        // entry list.
        if (holder instanceof MyAuctionPayViewHolder && position >= 0 && position < this.items.size()) {
            // update time left
            MyAuctionEntry entry = this.items.get(position);
            ((MyAuctionPayViewHolder) holder).updatePayCountdown(entry);
        }
    }

    /**
     * viewType is ignored: every row in one adapter gets the same holder class, picked from
     * auctionType; running and ended rows share the normal layout, and pay rows use their own.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (this.auctionType) {
            case MYAUCTION_RUNNING:
                viewHolder = new MyAuctionRunningViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scene_adapter_my_auction_normal, parent, false));
                break;
            case MYAUCTION_PAY_WAITING:
                viewHolder = new MyAuctionPayViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scene_adapter_my_auction_pay, parent, false));
                break;
            case MYAUCTION_ENDED:
                viewHolder = new MyAuctionEndedViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scene_adapter_my_auction_normal, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // position must index into items, or get throws; the instanceof chain then hands the entry
        // to the matching holder's bind.
        MyAuctionEntry entry = this.items.get(position);
        if (holder instanceof MyAuctionRunningViewHolder) {
            ((MyAuctionRunningViewHolder) holder).bind(position, entry);
        } else if (holder instanceof MyAuctionPayViewHolder) {
            ((MyAuctionPayViewHolder) holder).bind(position, entry);
        } else if (holder instanceof MyAuctionEndedViewHolder) {
            ((MyAuctionEndedViewHolder) holder).bind(position, entry);
        }
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    /**
     * Strips trailing zeros after a decimal point: "12.50" becomes "12.5", and "12.00" becomes
     * "12." and then "12"; input that EmptyUtils.isEmpty3 treats as empty gives "".
     */
    public String formatPrice(String price) {
        if (EmptyUtils.isEmpty3(price)) {
            return "";
        }

        // Without this check a whole number would lose real digits: "1200" would be cut to "12".
        if (price.indexOf(".") < 0) {
            return price;
        }

        // The first pattern drops trailing zeros, the second drops a dot left at the end.
        return price.replaceAll("0*$", "").replaceAll("\\.$", "");
    }

    /**
     * Row for an auction still running: price with its label, offer count, whether the current
     * user leads, the auction-type tag, and either elapsed time or the planned end time.
     */
    public class MyAuctionRunningViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView nameView;
        TextView priceTagView;
        TextView priceView;
        TextView typeView;
        TextView noticeView;
        TextView timeTagView;
        TimerTextView timerView;
        TextView offerCountView;
        TextView offerLeadingView;

        public MyAuctionRunningViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            nameView = itemView.findViewById(R.id.tv_name);
            priceTagView = itemView.findViewById(R.id.tv_price_tag);
            priceView = itemView.findViewById(R.id.tv_price);
            typeView = itemView.findViewById(R.id.tv_type);
            noticeView = itemView.findViewById(R.id.tv_notice);
            timeTagView = itemView.findViewById(R.id.tv_time_tag);
            timerView = itemView.findViewById(R.id.tv_time);
            offerCountView = itemView.findViewById(R.id.tv_offer_count);
            offerLeadingView = itemView.findViewById(R.id.tv_offer_leading);
        }

        public void bind(int position, final MyAuctionEntry entry) {
            ImageLoader.with(context)
                    .loadThumbnail(entry.cover, 142, 142).into(coverImage);
            titleView.setText(entry.title);
            nameView.setText(context.getString(R.string.scene_auction_men, entry.cname));
            // INVISIBLE rather than GONE keeps the name's space in the layout when cname is empty.
            nameView.setVisibility(EmptyUtils.isEmpty3(entry.cname) ? View.INVISIBLE : View.VISIBLE);
            offerCountView.setText(context.getString(R.string.scene_num_offer, entry.offercount));
            // A row counts as leading when entry.uid is the current user; otherwise the tag says
            // it was outbid.
            boolean isLeading = UserSession.isCurrentUserId(entry.uid);
            offerLeadingView.setBackgroundResource(isLeading ? R.drawable.shape_round_app_red_4 : R.drawable.shape_round_gray_4_2);
            offerLeadingView.setText(isLeading ? R.string.scene_auction_offer_price_leading : R.string.scene_auction_offer_price_behind);
            offerLeadingView.setVisibility(View.VISIBLE);
            // The starting-price label shows only with no offers and a type other than 2:
            // offercount 0 and type 0 gives 起拍价, while offercount 0 and type 2 gives 当前价:.
            priceTagView.setText(entry.offercount <= 0 && entry.auctionType != 2 ? "起拍价" : "当前价:");
            priceView.setText(context.getString(R.string.scene_auction_current_price_2, formatPrice(entry.currentprice)));

            // Types 1 and 2 are checked first and only other values reach the AuctionStatusUtils
            // tests; a type matching none of them hides the tag and clears its text so a reused
            // row keeps no old label.
            if (entry.auctionType == 1) {
                // 绝杀
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("绝杀拍");
            } else if (entry.auctionType == 2) {
                // 断崖
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("断崖拍");
            } else {
                if (AuctionStatusUtils.isDarkAuction(entry.auctionType)) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setText("暗拍");
                } else if (AuctionStatusUtils.isInstantAuction(entry.auctionType)) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setText("即刻拍");
                } else {
                    typeView.setVisibility(View.GONE);
                    typeView.setText("");
                }

            }

            // Types 1 and 2 show elapsed time in red from startTime, multiplied by 1000L so the
            // product is computed as long; other types show the planned end time in normal
            // colours. Both branches set both colours because a reused holder may carry either.
            if (entry.auctionType == 1 || entry.auctionType == 2) {
                timeTagView.setText("已进行:");
                timeTagView.setTextColor(context.getResources().getColor(R.color.scene_app_red));
                timerView.setTimerText(entry.startTime * 1000L);
                timerView.setTextColor(context.getResources().getColor(R.color.scene_app_red));
            } else {
                timeTagView.setText("预计结拍时间:");
                timeTagView.setTextColor(context.getResources().getColor(R.color.scene_secondary_black));
                timerView.setNormalText(TimeFormatUtils.formatTime(entry.planetime));
                timerView.setTextColor(context.getResources().getColor(R.color.scene_main_black));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entry);
                    }
                }
            });
        }
    }

    /**
     * Row for an entry waiting for payment: avatar and name from cavatar and cname, goods price
     * and count, order totals, a pay button and a payment countdown.
     */
    public class MyAuctionPayViewHolder extends RecyclerView.ViewHolder {

        View userLayout;
        ImageView avatarView;
        TextView nameView;
        ImageView coverImage;
        TextView titleView;
        TextView typeView;
        TextView goodsPriceView;
        TextView goodsCountView;
        TextView orderPriceView;
        TextView orderCountView;
        TextView payButton;
        TextView payTimeLeftView;

        public MyAuctionPayViewHolder(View itemView) {
            super(itemView);
            userLayout = itemView.findViewById(R.id.layout_user);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            typeView = itemView.findViewById(R.id.tv_type);
            goodsPriceView = itemView.findViewById(R.id.tv_goods_price);
            goodsCountView = itemView.findViewById(R.id.tv_goods_count);
            orderPriceView = itemView.findViewById(R.id.tv_order_price);
            orderCountView = itemView.findViewById(R.id.tv_order_count);
            payButton = itemView.findViewById(R.id.tv_pay);
            payTimeLeftView=itemView.findViewById(R.id.tvPayTimeLeft);
        }

        public void bind(int position, final MyAuctionEntry entry) {

            // The avatar is a 20 by 20 thumbnail cropped to a circle, while the cover is loaded
            // without a thumbnail size.
            ImageLoader.with(context).loadThumbnail(entry.cavatar, 20, 20).circleCrop().into(avatarView);
            ImageLoader.with(context).load(entry.cover).into(coverImage);
            nameView.setText(entry.cname);
            titleView.setText(entry.title);
            typeView.setVisibility(View.GONE);
            goodsPriceView.setText(context.getString(R.string.scene_auction_current_price_2, formatPrice(entry.price)));
            goodsCountView.setText("x" + entry.count);
            // Order price and count go through Html.fromHtml, so their string resources can hold
            // markup around the inserted values.
            orderPriceView.setText(Html.fromHtml(context.getString(R.string.scene_auction_order_price, formatPrice(entry.orderprice))));
            orderCountView.setText(Html.fromHtml(context.getString(R.string.scene_auction_order_count, entry.count)));
            // The user area passes only cuid to the listener, not the whole entry.
            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(entry.cuid);
                    }
                }
            });
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayClick(entry);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entry);
                    }
                }
            });

            // Draws the countdown once at bind time; later refreshes come through the payload path
            // in bindItem.
            updatePayCountdown(entry);
        }

        /**
         * Remaining time is remainTime minus the milliseconds elapsed since _CountDownStartTime,
         * so it stays correct however late a refresh runs: remainTime 60000 with a start 15000 ms
         * ago gives 45000, which DateUtils2.formatDurationHms formats.
         */
        private void updatePayCountdown(MyAuctionEntry entry) {
            TextView tvTime=payTimeLeftView;
            long timeLeft = entry.remainTime - (System.currentTimeMillis() - entry._CountDownStartTime);
            // The view stays visible even when its text is empty, so its space is kept.
            tvTime.setVisibility(View.VISIBLE);
            // Under one second, including negative values once time has run out, the text is
            // cleared instead of showing a zero or negative duration.
            if(timeLeft<1000){
                tvTime.setText("");
            }else {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                sb.append("付款剩余时间:");

                // start marks where the duration begins so only the time digits are coloured, not
                // the label.
                int start = sb.length();
                sb.append(DateUtils2.formatDurationHms(timeLeft));

                SpanUtils.setForegroundColor(sb, Color.parseColor("#C63535"), start, sb.length());
                tvTime.setText(sb);
            }

        }
    }

    /**
     * Row for a finished auction: final or capped price, type tag, end time, and a success marker
     * shown only when entry.uid is the current user.
     */
    public class MyAuctionEndedViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView nameView;
        TextView priceTagView;
        TextView priceView;
        TextView typeView;
        TextView noticeView;
        TextView timeTagView;
        TextView timeView;
        TextView offerCountView;
        TextView offerLeadingView;

        TextView auctionSuccessView;

        public MyAuctionEndedViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            nameView = itemView.findViewById(R.id.tv_name);
            priceTagView = itemView.findViewById(R.id.tv_price_tag);
            priceView = itemView.findViewById(R.id.tv_price);
            typeView = itemView.findViewById(R.id.tv_type);
            noticeView = itemView.findViewById(R.id.tv_notice);
            timeTagView = itemView.findViewById(R.id.tv_time_tag);
            timeView = itemView.findViewById(R.id.tv_time);
            offerCountView = itemView.findViewById(R.id.tv_offer_count);
            offerLeadingView = itemView.findViewById(R.id.tv_offer_leading);
            auctionSuccessView = itemView.findViewById(R.id.tv_auction_success);
        }

        public void bind(int position, final MyAuctionEntry entry) {
            ImageLoader.with(context).load(entry.cover).into(coverImage);
            titleView.setText(entry.title);
            nameView.setText(context.getString(R.string.scene_auction_men, entry.cname));
            nameView.setVisibility(EmptyUtils.isEmpty3(entry.cname) ? View.INVISIBLE : View.VISIBLE);
            offerCountView.setVisibility(View.GONE);//竞拍结束 竞拍人数不显示

            // For type 1, price and cellingPrice are compared as BigDecimal, which ignores scale,
            // so "1000.00" equals 1000; when price reaches the cap the cap is shown, e.g. price
            // "1500" with cellingPrice 1000 gives 封顶价: 1000. A non-numeric price string makes the
            // constructor throw.
            if(entry.auctionType == 1 && new BigDecimal(entry.price).compareTo(new BigDecimal(entry.cellingPrice)) >= 0){
                //绝杀成交价大于封顶价 封顶价
                priceTagView.setText("封顶价:");
                // The cap goes through String.valueOf, not formatPrice, so its trailing zeros are
                // not trimmed.
                priceView.setText(context.getString(R.string.scene_auction_current_price_2, String.valueOf(entry.cellingPrice)));
            }else {
                priceTagView.setText("结拍价:");
                priceView.setText(context.getString(R.string.scene_auction_current_price_2, formatPrice(entry.price)));
            }
            // This tag check covers only types 1, 2 and 8 and uses string resources for the first
            // two; every other type hides the tag and clears its text.
            if (entry.auctionType == 1) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(R.string.scene_auction_type_lore);
            } else if (entry.auctionType == 2) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(R.string.scene_auction_type_jump);
            } else if (entry.auctionType == 8){
                typeView.setVisibility(View.VISIBLE);
                typeView.setText("即刻拍");
            } else{
                typeView.setVisibility(View.GONE);
                typeView.setText("");
            }

            timeTagView.setText("结拍时间:");
            timeView.setText(TimeFormatUtils.formatTime(entry.endtm));
            auctionSuccessView.setVisibility(UserSession.isCurrentUserId(entry.uid) ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entry);
                    }
                }
            });
        }
    }


    /**
     * onItemClick is used by all three row kinds; onUserClick and onPayClick come only from pay
     * rows.
     */
    public interface MyAuctionListener {
        void onItemClick(MyAuctionEntry entry);

        void onUserClick(String uid);

        void onPayClick(MyAuctionEntry entry);
    }
}
