/*
 * Binds one buyer coupon order, held in an OrderDetailBundle, into a recycled list row. The row
 * shows the seller, a coupon type label, the cover, an indented title, the unit price, the
 * quantity and the totals, then a footer whose status text and buttons follow the order status.
 * onBindViewHolder fills the row and hands the footer to bindFooter. Both first reset views to a
 * known visibility, because a holder keeps the state of the row it showed before. Sale type 9 gets
 * its own layout in several branches, and taps go to a BuyerCouponListener that may be null.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderProductItem;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.DecimalFormat;

public class BuyerCouponAdapter extends ViewHolderProvider<OrderDetailBundle, BuyerCouponAdapter.BuyerCouponViewHolder> {

    /**
     * May be null; each click handler below checks it first, so with no listener the taps do
     * nothing.
     */
    private BuyerCouponListener listener;

    public BuyerCouponAdapter(BuyerCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BuyerCouponViewHolder(inflateItemView(parent, R.layout.order_item_buyer_list_coupon));
    }

    @Override
    public void onBindViewHolder(BuyerCouponViewHolder vh, final OrderDetailBundle data) {
        final OrderInfo order = data.getOrder();
        final OrderProductItem orderProduct = data.getOrderItem();
        // Sale type 9 is tested again in four separate branches below (seller views, type label,
        // quantity tag, totals), so a change to how that type looks must be made in each of them.
        int saleType = order.getSaleType();

        // Both visibility states are set explicitly because a recycled holder may still show or
        // hide the seller views from the row it bound before.
        if (saleType == 9) {
            vh.avatar.setVisibility(View.GONE);
            vh.username.setVisibility(View.GONE);
        } else {
            vh.avatar.setVisibility(View.VISIBLE);
            vh.username.setVisibility(View.VISIBLE);
            ImageLoader.with(vh.avatar)
                    .load(data.getSeller().getAvatar())
                    .circleCrop()
                    .error(R.drawable.order_ic_default)
                    .into(vh.avatar);
            vh.username.setText(data.getSeller().getName());
        }

        // <editor-fold desc="优惠券类型信息">
        if (saleType == 9) {
            vh.type.setText("平台券");
        } else {
            vh.type.setText("抵扣券");
        }
        // </editor-fold>

        vh.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShopClick(data);
                }
            }
        });

        vh.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShopClick(data);
                }
            }
        });

        bindFooter(vh, data);

        ImageLoader.with(vh.cover)
                .loadThumbnail(data.getOrderItem().getCover(), 90, 90)
                .fitCenter()
                .error(R.drawable.order_ic_default)
                .into(vh.cover);

        final String label = data.getOrderItem().getTitle();
        final SpannableStringBuilder labelText = new SpannableStringBuilder(label);
        // LeadingMarginSpan.Standard(48dp, 0) indents only the first line of the title by 48dp,
        // and wrapped lines start at the left edge. The span runs over the whole title.
        labelText.setSpan(
                new LeadingMarginSpan.Standard(DensityUtils.dp2px(48.0F), 0),
                0,
                label.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        vh.title.setText(labelText);

        // Unit price is realpay divided by quantity in integer arithmetic, so the remainder is
        // dropped. For example, realpay 1000 with quantity 3 gives 333. A quantity of 0 yields 0
        // instead of throwing ArithmeticException.
        final long finalPrice = orderProduct.getQuantity() == 0 ? 0 : orderProduct.getRealpay() / orderProduct.getQuantity();
        vh.price.setText(MoneyUtils.fenToYuanTrimmed(finalPrice));

        if (saleType == 9) {
            vh.num.setVisibility(View.GONE);
        } else {
            vh.num.setVisibility(View.VISIBLE);
            // The tag shows the order's quantity, while the unit price above divides by the order
            // item's quantity.
            vh.num.setText("x" + data.getOrder().getQuantity());
        }

        // All four total views are hidden first, and then each branch shows only its own pair, so
        // a recycled row never shows both layouts.
        vh.sumPriceDesc.setVisibility(View.GONE);
        vh.sumPrice.setVisibility(View.GONE);
        vh.count.setVisibility(View.GONE);
        vh.total.setVisibility(View.GONE);

        if (saleType == 9) {
            vh.count.setVisibility(View.VISIBLE);
            vh.total.setVisibility(View.VISIBLE);
            final String countLabel = "共"+order.getQuantity()+"件券包";
            final SpannableStringBuilder count = new SpannableStringBuilder(countLabel);
            // The color span covers indices 1 to 2, which is the single character right after "共".
            // For quantity 3 in "共3件券包", that character is the 3.
            count.setSpan(new ForegroundColorSpan(Color.parseColor("#C73737")),
                    1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.count.setText(count);

            final String totalLabel = "合计：¥"+MoneyUtils.formatAmount(order.getRealpay(), new DecimalFormat("#.##"));
            final SpannableStringBuilder total = new SpannableStringBuilder(totalLabel);
            // Index 3 of "合计：¥…" is the ¥ sign, so the sign and the amount are colored and the
            // "合计：" prefix keeps the default color.
            total.setSpan(new ForegroundColorSpan(Color.parseColor("#C73737")),
                    3, totalLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.total.setText(total);
        } else {
            vh.sumPriceDesc.setVisibility(View.VISIBLE);
            vh.sumPrice.setVisibility(View.VISIBLE);
            // The other sale types show the order quantity with spaces around it, such as "共 2
            // 张优惠券 小计：", followed by a separate ¥-prefixed amount.
            vh.sumPriceDesc.setText("共 " + data.getOrder().getQuantity() + " 张优惠券 小计：");
            vh.sumPrice.setText("¥" + MoneyUtils.fenToYuanTrimmed(data.getOrder().getRealpay()));
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }

    /**
     * Sets the first footer button from the status and always wires it to onCheckCoupon with an
     * event log. It then fills the status text, countdown and second button: status 0 means
     * closed, 1 means awaiting payment, and any other value falls into the success branch.
     */
    private void bindFooter(BuyerCouponViewHolder vh, OrderDetailBundle data) {
        // Only status 1 (awaiting payment) hides the first button; every other status shows it.
        if (data.getOrder().getStatus() == 1) {
            vh.footerButton1.setVisibility(View.GONE);
        } else {
            vh.footerButton1.setVisibility(View.VISIBLE);
        }
        vh.footerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看优惠券编号
                final OrderInfo orderInfo = data.getOrder();
                // The tracking event is sent before the listener check, so it is logged even when
                // no listener is set.
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("position", "checkCoupon")
                        .addProperty("couponType", orderInfo.getSaleType())
                        .send();
                if (listener != null) {
                    listener.onCheckCoupon();
                }
            }
        });

        // The countdown, the footer and the second button are hidden up front so that each status
        // branch only has to show what it needs.
        vh.countDown.setVisibility(View.GONE);
        vh.footer.setVisibility(View.GONE);
        vh.footerButton2.setVisibility(View.GONE);
        vh.countDown.setVisibility(View.GONE);
        if (data.getOrder().getStatus() == 0) {
            // 已取消
            vh.status.setText("交易关闭");
            vh.footer.setVisibility(View.GONE);
        } else if (data.getOrder().getStatus() == 1) {
            // 待支付
            vh.status.setText("等待您支付");
            vh.footer.setVisibility(View.VISIBLE);
            vh.countDown.setVisibility(View.VISIBLE);
            // The formatted time is replaced by "00:00:00" when the remaining time is zero or
            // negative, so an overdue order shows zero and not whatever the formatter makes of a
            // negative value.
            String countDownTime = DateUtils2.formatDurationHms(data.getOrder().getRemainTime());
            if (data.getOrder().getRemainTime() <= 0) {
                countDownTime = "00:00:00";
            }
            final String text = "距离订单取消 " + countDownTime;
            final SpannableStringBuilder countDown = new SpannableStringBuilder(text);
            // The span starts where the time text begins in the full string, found with indexOf,
            // and runs to the end, so only the time is colored.
            countDown.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC73737")),
                    text.indexOf(countDownTime), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.countDown.setText(countDown);

            vh.footerButton2.setVisibility(View.VISIBLE);
            vh.footerButton2.setText("付款");
            // The click handler is replaced on each bind, so it always pays for the bundle this
            // row currently shows.
            vh.footerButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayClick(data);
                    }
                }
            });
        } else {
            vh.footer.setVisibility(View.VISIBLE);
            // 交易成功
            vh.status.setText("交易成功");

            // <editor-fold desc="优惠券不同状态下的操作按钮">
            if (data.getOrder().getSaleType() == 8) {
                vh.footerButton2.setVisibility(View.VISIBLE);
                vh.footerButton2.setText("选品出价");
            } else if (data.getOrder().getSaleType() != 9) {
                vh.footerButton2.setVisibility(View.VISIBLE);
                vh.footerButton2.setText("用券下单");
            }
            // </editor-fold>

            vh.footerButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUseCoupon(data);
                    }
                }
            });
        }
    }

    public interface BuyerCouponListener {
        void onCheckCoupon();

        void onUseCoupon(OrderDetailBundle data);

        void onPayClick(OrderDetailBundle data);

        void onShopClick(OrderDetailBundle data);

        void onItemClick(OrderDetailBundle data);
    }

    /**
     * Looks up every row view once, when the holder is created, so that binding only sets content
     * on the cached references.
     */
    class BuyerCouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView username;
        private ImageView cover;
        private TextView title;
        private TextView price;
        private TextView num;
        private TextView sumPrice;
        private TextView sumPriceDesc;
        private TextView countDown;
        private TextView count;
        private TextView total;
        private TextView type;
        private TextView status;

        private View footer;
        private TextView footerButton1;
        private TextView footerButton2;

        public BuyerCouponViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            username = itemView.findViewById(R.id.tv_username);
            status = itemView.findViewById(R.id.tv_status);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            num = itemView.findViewById(R.id.tv_num);
            sumPrice = itemView.findViewById(R.id.tv_sum_price);
            sumPriceDesc = itemView.findViewById(R.id.tv_sum_price_desc);
            countDown = itemView.findViewById(R.id.tv_countDown);
            count = itemView.findViewById(R.id.tv_count);
            total = itemView.findViewById(R.id.tv_total);
            type = itemView.findViewById(R.id.tv_type);
            footer = itemView.findViewById(R.id.layoutFooter);
            footerButton1 = itemView.findViewById(R.id.btn_footer1);
            footerButton2 = itemView.findViewById(R.id.btn_footer2);
        }
    }
}
