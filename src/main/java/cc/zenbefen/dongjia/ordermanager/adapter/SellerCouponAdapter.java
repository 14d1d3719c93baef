/*
 * Binds one coupon order row in a seller's order list from an OrderDetailBundle holding the order,
 * its product item and the seller. bizType 9 switches the row to a platform coupon package. That
 * case uses a different type label, hides the seller avatar and name and the quantity badge, and
 * builds a coloured summary line. Other types show the seller and a plain "coupon count" summary.
 * Avatar and name taps go to onSellerClick, and taps anywhere else on the row go to
 * onCouponItemClick; both are skipped when the listener is null.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class SellerCouponAdapter extends ViewHolderProvider<OrderDetailBundle, SellerCouponAdapter.CouponViewHolder> {
    private SellerCouponListener listener;

    public SellerCouponAdapter(SellerCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflateItemView(parent, R.layout.order_item_seller_list_coupon);
        return new CouponViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, OrderDetailBundle bundle) {
        // Order and order item are used without null checks, so both must be present in the
        // bundle.
        OrderInfo orderInfo = bundle.getOrder();
        OrderProductItem productItem = bundle.getOrderItem();

        int bizType = orderInfo.getBizType();
        if (bizType == 9) {
            holder.typeText.setText("平台券");
        } else {
            holder.typeText.setText("抵扣券");
        }

        // For bizType 9 the seller views are hidden, but the click listeners below are still
        // attached; a GONE view receives no taps.
        if (bizType == 9) {
            holder.avatarView.setVisibility(View.GONE);
            holder.usernameText.setVisibility(View.GONE);
        } else {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.usernameText.setVisibility(View.VISIBLE);
            // The seller is only read when bizType is not 9, so a bundle without a seller is
            // tolerated only for bizType 9.
            ImageLoader.with((View) holder.avatarView)
                    .load(bundle.getSeller().getAvatar())
                    .circleCrop()
                    .error(R.drawable.order_ic_default)
                    .into(holder.avatarView);

            holder.usernameText.setText(bundle.getSeller().getName());
        }

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSellerClick(bundle);
                }
            }
        });

        holder.usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSellerClick(bundle);
                }
            }
        });


        bindStatus(holder, bundle);

        // Requests a 90x90 thumbnail of the cover and falls back to the default icon if loading
        // fails.
        ImageLoader.with((View) holder.coverView)
                .loadThumbnail(productItem.getCover(), 90, 90)
                .fitCenter()
                .error(R.drawable.order_ic_default)
                .into(holder.coverView);


        String title = productItem.getTitle();
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // LeadingMarginSpan.Standard(first, rest) indents only the first line by 48dp; wrapped
        // lines start at the left edge. The title must be non-null because its length is read.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DensityUtils.dp2px(48.0F), 0);
        ssb.setSpan(span, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.titleText.setText(ssb);

        // Unit price in fen is the item's real payment divided by the item's quantity, using
        // integer division. For example, 1000 fen over 3 gives 333. A quantity of 0 yields 0
        // instead of dividing by zero.
        long price = productItem.getQuantity() == 0 ? 0 : productItem.getRealpay() / productItem.getQuantity();
        holder.priceText.setText(MoneyUtils.fenToYuanTrimmed(price));

        // The "x" badge uses the order's quantity, not the product item's quantity used for the
        // unit price above.
        if (bizType == 9) {
            holder.numText.setVisibility(View.GONE);
        } else {
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText("x" + orderInfo.getQuantity());
        }


        // The three pieces join into text such as "共 2件券包 合计：" for a quantity of 2. Only the
        // digits get the dark colour.
        if (bizType == 9) {
            SpannableString ss = new SpannableString("共 ");
            SpannableString sp = new SpannableString("件券包 合计：");
            SpannableString spp = new SpannableString("" + orderInfo.getQuantity());
            spp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, spp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            Spannable textSpanned = new SpannableStringBuilder("")
                    .append(ss)
                    .append(spp)
                    .append(sp);
            holder.sumPriceDescText.setText(textSpanned);
            // Amounts are in fen and converted to yuan, with trailing zeros trimmed by MoneyUtils,
            // then prefixed with ¥.
            holder.sumPriceText.setText("¥" + MoneyUtils.fenToYuanTrimmed(orderInfo.getRealpay()));
        } else {
            // Plain text with no span. For a quantity of 3 it reads "共 3 张优惠券 小计：".
            holder.sumPriceDescText.setText("共 " + orderInfo.getQuantity() + " 张优惠券 小计：");
            holder.sumPriceText.setText("¥" + MoneyUtils.fenToYuanTrimmed(orderInfo.getRealpay()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponItemClick(bundle);
                }
            }
        });
    }

    private void bindStatus(CouponViewHolder holder, OrderDetailBundle bundle) {
        // 0关闭 1待付款 其他成交
        if (bundle.getOrder().getStatus() == 0) {
            holder.statusText.setText("交易关闭");
        } else if (bundle.getOrder().getStatus() == 1) {
            holder.statusText.setText("等待买家付款");
        } else {
            holder.statusText.setText("交易成功");
        }
    }


    /**
     * Inner, non-static holder that caches the row's views once per inflated layout.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView usernameText;
        private TextView statusText;
        private ImageView coverView;
        private TextView typeText;
        private TextView titleText;
        private TextView priceText;
        private TextView numText;
        private TextView sumPriceDescText;
        private TextView sumPriceText;

        public CouponViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_avatar);
            usernameText = view.findViewById(R.id.tv_username);
            statusText = view.findViewById(R.id.tv_status);
            coverView = view.findViewById(R.id.iv_cover);
            titleText = view.findViewById(R.id.tv_title);
            priceText = view.findViewById(R.id.tv_price);
            numText = view.findViewById(R.id.tv_num);
            typeText = view.findViewById(R.id.tv_type);
            sumPriceText = view.findViewById(R.id.tv_sum_price);
            sumPriceDescText = view.findViewById(R.id.tv_sum_price_desc);
        }
    }

    /**
     * Click callbacks; both receive the same bundle the row was bound with.
     */
    public interface SellerCouponListener {
        void onSellerClick(OrderDetailBundle bundle);

        void onCouponItemClick(OrderDetailBundle bundle);
    }
}
