/*
 * RecyclerView adapter for a coupon list that starts collapsed. setCoupons stores the full list
 * and fills the displayed items with at most two coupons; when there are more, an OrderPlaceholder
 * row follows them. getItemType maps each displayed element to a view type by its class, and
 * createItemViewHolder and bindItem build and fill the matching holder. Tapping the placeholder
 * row runs expandClickListener, which swaps the displayed items for every stored coupon and
 * refreshes the list.
 */
package cc.zenbefen.dongjia.ordermanager.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.CrowdfundingInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderPlaceholder;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponBagAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_MORE = 2;

    /**
     * The full list passed to setCoupons, kept by reference so that expanding can show every
     * entry.
     */
    private List<CrowdfundingInfo> coupons;
    /**
     * The rows actually displayed: coupons mixed with at most one placeholder. getDataCount,
     * getItemType and bindItem all index into this list.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_COUPON gets the "more" layout.
        if (viewType == TYPE_COUPON) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_coupon_bag, parent, false);
            return new CouponViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_coupon_bag_more, parent, false);
            return new MoreViewHolder(itemView);
        }
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CouponViewHolder) {
            CouponViewHolder holder = (CouponViewHolder) viewHolder;
            holder.bind((CrowdfundingInfo) items.get(position));
        } else {
            MoreViewHolder holder = (MoreViewHolder) viewHolder;
            // The expand listener is set on every bind, so a recycled holder always forwards to
            // this adapter.
            holder.setClickListener(expandClickListener);
            holder.attachClickListener();
        }
    }

    @Override
    public int getItemType(int position) {
        // Any element that is not a coupon, namely the placeholder, is typed as the "more" row.
        if (items.get(position) instanceof CrowdfundingInfo) {
            return TYPE_COUPON;
        } else {
            return TYPE_MORE;
        }
    }

    public void setCoupons(List<CrowdfundingInfo> coupons) {
        this.coupons = coupons;
        // Clearing first means a null list leaves the adapter empty.
        this.items.clear();
        if (this.coupons != null) {
            // Example: 5 coupons give [c0, c1, placeholder], 3 rows in total; exactly 2 give both
            // coupons and no placeholder.
            if (this.coupons.size() > 2) {
                items.addAll(this.coupons.subList(0, 2));
                items.add(new OrderPlaceholder());
            } else {
                items.addAll(coupons);
            }
        }
        notifyDataSetChanged();
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private CrowdfundingInfo coupon;

        private ImageView coverImage;
        private TextView titleView;
        private TextView rangeView;
        private TextView useTimeView;

        /**
         * "#.##" prints up to two decimals and drops trailing zeros; the static instance is shared
         * by every holder.
         */
        private final static DecimalFormat AMOUNT_FORMAT = new DecimalFormat("#.##");

        public CouponViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            rangeView = itemView.findViewById(R.id.tv_range);
            useTimeView = itemView.findViewById(R.id.tv_use_time);
        }

        public void bind(CrowdfundingInfo object) {
            this.coupon = object;
            ImageLoader.with(itemView).load(coupon.getCover()).into(coverImage);

            RoundBackgroundSpan span = new RoundBackgroundSpan(
                    ContextCompat.getColor(AppContext.getApplication(), R.color.primaryColor2),
                    ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6),
                    DensityUtils.dp(2.0F), DensityUtils.sp(11.0F));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("平台券");
            // The builder is new, so 0 to 3 covers exactly the three-character label that was just
            // appended, drawn with the rounded background.
            builder.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(this.coupon.getTitle());

            titleView.setText(builder);
            rangeView.setText("满" + MoneyUtils.formatAmount(this.coupon.getLimitAmount(), AMOUNT_FORMAT) + "元可用");
            useTimeView.setText("使用时间：" + this.coupon.getTimeRange());
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private View.OnClickListener clickListener;

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Forwards to whichever listener is current at click time, so the listener can be replaced
         * without re-registering it on the view; with no listener the click is ignored.
         */
        private final View.OnClickListener proxyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };

        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        public void attachClickListener() {
            itemView.setOnClickListener(proxyClickListener);
        }
    }

    /**
     * Only reachable through the placeholder row, which exists only after setCoupons received more
     * than two coupons, so coupons is non-null here.
     */
    private final View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            items.clear();
            // The placeholder is dropped because items is rebuilt from coupons alone.
            items.addAll(CouponBagAdapter.this.coupons);
            notifyDataSetChanged();
        }
    };
}
