/*
 * Adapter behind one "my auctions" tab. The MyAuctionType given at construction picks the layout
 * for every row: the pay-waiting layout for MYAUCTION_PAY_WAITING and the normal layout otherwise.
 * LoadMoreAdapter adds its footer after getDataCount rows. The item list is shared with callers
 * through getItems and setItems. Each bind sets the row's click handlers, which read the listener
 * field when tapped. Normal rows switch between ended and running text within the same layout.
 */
package cc.zenbefen.dongjia.auction.view.fragment;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.auction.MyAuctionType;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.response.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils;
import cc.zenbefen.dongjia.widget.TimerTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖列表（一种 MyAuctionType 一个列表），末尾一行显示加载状态。
 * 点击一行交给 onPay，待支付的「去支付」交给 onAddressSelect（先确认地址再付款）。
 */
public class MyAuctionAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onPay(MyAuctionEntry entry);

        void onCancel(String itemId);

        void onAddressSelect(MyAuctionEntry entry);
    }

    private final Context context;
    private final MyAuctionType type;
    /**
     * Starts empty. setItems may replace it with null, which getDataCount counts as zero rows.
     */
    private List<MyAuctionEntry> items = new ArrayList<>();
    private Listener listener;

    public MyAuctionAdapter(Context context, MyAuctionType type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The list shown, itself: changes through it show after a notify call.
     */
    public List<MyAuctionEntry> getItems() {
        return items;
    }

    public void setItems(List<MyAuctionEntry> items) {
        // Stores the caller's list itself, and nothing is redrawn here.
        this.items = items;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemType(int position) {
        // Every data row gets the same view type, the tab's value, whatever the position.
        return type.getValue();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is chosen by the adapter's type, not by the viewType argument.
        if (type == MyAuctionType.MYAUCTION_PAY_WAITING) {
            return new PayWaitingViewHolder(inflater.inflate(R.layout.adapter_my_auction_pay, parent, false));
        }
        return new NormalViewHolder(inflater.inflate(R.layout.adapter_my_auction_normal, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        MyAuctionEntry entry = items.get(position);
        // instanceof picks the bind method, so each holder class is bound by its own code.
        if (holder instanceof PayWaitingViewHolder) {
            ((PayWaitingViewHolder) holder).bind(entry);
        } else if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bind(entry);
        }
    }

    private void setTypeTag(TextView tvType, int auctionType) {
        // auctionType 1 and 2 each get their own tag string. Any other value hides the tag and
        // clears its text, so a recycled holder does not keep an old tag.
        if (auctionType == 1) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(R.string.auction_type_lore);
        } else if (auctionType == 2) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(R.string.auction_type_jump);
        } else {
            tvType.setVisibility(View.GONE);
            tvType.setText("");
        }
    }

    /**
     * Running and ended rows: cover, seller, price, type tag and time.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvName;
        final TextView tvPriceTag;
        final TextView tvPrice;
        final TextView tvType;
        final TextView tvTimeTag;
        final TimerTextView tvTime;
        final TextView tvOfferCount;
        final TextView tvOfferLeading;
        final TextView tvAuctionSuccess;

        NormalViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPriceTag = itemView.findViewById(R.id.tv_price_tag);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTimeTag = itemView.findViewById(R.id.tv_time_tag);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvOfferCount = itemView.findViewById(R.id.tv_offer_count);
            tvOfferLeading = itemView.findViewById(R.id.tv_offer_leading);
            tvAuctionSuccess = itemView.findViewById(R.id.tv_auction_success);
        }

        void bind(final MyAuctionEntry entry) {
            Glide.with(context).load(ImageUrlUtils2.getImageUrl(entry.cover)).into(ivCover);
            tvTitle.setText(entry.title);
            tvName.setText(context.getString(R.string.auction_men, entry.cname));
            // INVISIBLE rather than GONE keeps the name's space in the layout when there is no
            // seller name.
            tvName.setVisibility(StringUtils.isEmptyText(entry.cname) ? View.INVISIBLE : View.VISIBLE);
            setTypeTag(tvType, entry.auctionType);
            // Whether the entry's uid belongs to the current user decides the success badge on
            // ended rows and the leading-or-behind text on running rows.
            boolean mine = UserManager.getInstance().isCurrentUser(entry.uid);
            // Ended rows show the final price and end time and hide the offer views. Every other
            // tab shows the running layout.
            if (type == MyAuctionType.MYAUCTION_ENDED) {
                tvOfferCount.setVisibility(View.GONE);
                tvOfferLeading.setVisibility(View.GONE);
                tvPriceTag.setText("结拍价:");
                tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(entry.price)));
                tvTimeTag.setText("结拍时间:");
                tvTime.setNormalText(TimeFormatUtils.formatTime(entry.endtm));
                tvAuctionSuccess.setVisibility(mine ? View.VISIBLE : View.GONE);
            } else {
                tvOfferCount.setVisibility(View.VISIBLE);
                tvOfferCount.setText(context.getString(R.string.num_offer, entry.offercount));
                // The text switches only on whether the uid is the current user's. Offer count
                // plays no part here.
                tvOfferLeading.setText(mine ? R.string.auction_offer_price_leading : R.string.auction_offer_price_behind);
                tvOfferLeading.setVisibility(View.VISIBLE);
                // Example: with 0 offers and auctionType 1 the tag reads 起拍价. With auctionType 2
                // it reads 当前价 even at 0 offers. Either way the price shown is currentprice.
                tvPriceTag.setText((entry.offercount <= 0 && entry.auctionType != 2) ? "起拍价" : "当前价:");
                tvPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(entry.currentprice)));
                tvTimeTag.setText("预计结拍时间:");
                tvTime.setNormalText(TimeFormatUtils.formatTime(entry.planetime));
                // Reset on running rows because the holder may have shown the ended badge before.
                tvAuctionSuccess.setVisibility(View.GONE);
            }
            // The listener is read at tap time, so one set after binding still receives the click.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPay(entry);
                }
            });
        }
    }

    /**
     * A won auction awaiting payment: seller, price and count, order total and the pay button.
     */
    class PayWaitingViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvType;
        final TextView tvGoodsPrice;
        final TextView tvGoodsCount;
        final TextView tvOrderPrice;
        final TextView tvOrderCount;
        final TextView tvPay;

        PayWaitingViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvType = itemView.findViewById(R.id.tv_type);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            tvGoodsCount = itemView.findViewById(R.id.tv_goods_count);
            tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
            tvOrderCount = itemView.findViewById(R.id.tv_order_count);
            tvPay = itemView.findViewById(R.id.tv_pay);
        }

        void bind(final MyAuctionEntry entry) {
            Glide.with(context).load(ImageUrlUtils2.getImageUrl(entry.cavatar)).into(ivAvatar);
            Glide.with(context).load(ImageUrlUtils2.getImageUrl(entry.cover)).into(ivCover);
            tvName.setText(entry.cname);
            tvTitle.setText(entry.title);
            // The type tag is always hidden on pay rows, whatever the entry's auctionType.
            tvType.setVisibility(View.GONE);
            tvGoodsPrice.setText(context.getString(R.string.auction_current_price_2, StringUtils.formatPrice(entry.price)));
            // The count is shown with an x prefix, for example x2 for two pieces.
            tvGoodsCount.setText("x" + entry.count);
            // The order price and count strings go through Html.fromHtml, so markup inside those
            // resources is rendered rather than shown as text.
            tvOrderPrice.setText(Html.fromHtml(context.getString(R.string.auction_order_price, StringUtils.formatPrice(entry.orderprice))));
            tvOrderCount.setText(Html.fromHtml(context.getString(R.string.auction_order_count, entry.count)));
            // Only an order still to be paid (orderstatus 1) shows the pay button.
            tvPay.setVisibility(entry.orderstatus == 1 ? View.VISIBLE : View.GONE);
            // The handler is set even when the button is hidden. A GONE view takes no taps, so
            // only unpaid orders can reach onAddressSelect.
            tvPay.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddressSelect(entry);
                }
            });
            // Tapping anywhere else on the row calls onPay, whatever the order status.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPay(entry);
                }
            });
        }
    }
}
