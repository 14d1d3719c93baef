/*
 * Renders the seller-side footer of each order in the order list. It shows an optional show-all
 * link for hidden items, a summary line with item count and total, a platform-coupon note, a
 * payment countdown and up to four action buttons. Which buttons appear depends on the order's
 * numeric status, its first item's sale type, its pay type, its origin and, for DAHUO items, the
 * group board state. Each reporting button sends the holder's adapter position and a numeric
 * action code to the ButtonClickListener given at construction. A partial rebind with the
 * "payTime" payload refreshes only the countdown text.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderRemainInfo;
import cc.zenbefen.dongjia.ordermanager.enums.PayType;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.utils.TextDialogUtils;

import java.util.List;

public class OrderSellerFooterAdapter extends SectionAdapter<OrderRemainInfo, OrderSellerFooterAdapter.FooterViewHolder> {

    /**
     * May be null; every click handler that reports to it checks it first.
     */
    private ButtonClickListener listener;


    public OrderSellerFooterAdapter(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected FooterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateFooter(inflater, parent);
    }

    @Override
    protected void bindViewHolderWithPayloads(FooterViewHolder holder, OrderRemainInfo data, List<Object> payloads) {
        // Only the first payload is inspected. A "payTime" payload recomputes the countdown alone,
        // leaving buttons and totals as last bound; any other payload, or none, goes to the
        // superclass.
        if (EmptyUtils.isNotEmpty(payloads) && "payTime".equals(payloads.get(0))) {
            showPayCountdown(holder.payTimeText, data);
        } else {
            super.bindViewHolderWithPayloads(holder, data, payloads);
        }
    }

    @Override
    protected void bindViewHolder(FooterViewHolder holder, OrderRemainInfo data) {
        bindFooter(holder, data);
    }

    protected FooterViewHolder inflateFooter(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_item_orderlist_footer_seller, parent, false);
        return new FooterViewHolder(view);
    }


    protected void bindFooter(final FooterViewHolder holder, OrderRemainInfo data) {

        final Context context = holder.itemView.getContext();
        // A non-zero hidden count shows the show-all link, which reports action code 9 and puts
        // the count into its label.
        if (data.getHiddenCount() != 0) {
            holder.showAllView.setVisibility(View.VISIBLE);
            holder.showAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(holder.getAdapterPosition(), 9);

                    }
                }
            });
            holder.showAllText.setText(context.getString(R.string.order_my_order_show_all, data.getHiddenCount()));
        } else {
            holder.showAllView.setVisibility(View.GONE);
        }

        //合计：
        ListOrderDetail.Order order = data.getOrderList().getOrder();

        // Builds the summary as 共<count>件 合计, then a bracket only when the order was repriced or
        // carries freight, and finally the colored total. For example, both give (改价后、含运费),
        // freight alone gives (含运费), and neither gives no bracket.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("共");

        TextDialogUtils.appendColoredText(String.valueOf(order.getQuantity()), ssb, Color.parseColor("#101010"));

        ssb.append("件 ");
        ssb.append("合计");


        if (order.isReducedOrder() || order.getFreightAmount() > 0) {
            ssb.append("(");
            if (order.isReducedOrder()) {
                ssb.append("改价后");
            }

            if (order.getFreightAmount() > 0) {
                if (order.isReducedOrder()) {
                    ssb.append("、");
                }
                ssb.append("含运费");
            }
            ssb.append(")");
        }

        ssb.append(": ");
        // The total adds the platform subsidy back onto the real payment, e.g. realpay 9000 with
        // subsidy 1000 gives 10000 before conversion to yuan.
        TextDialogUtils.appendColoredText("¥ " + MoneyUtils.fenToYuanString(order.getRealpay() + order.getPlatformSubsidy()), ssb, Color.parseColor("#222222"));
        holder.payInfoText.setText(ssb);

        // The coupon line appears only for a non-zero subsidy and shows that subsidy in yuan.
        if (order.getPlatformSubsidy() == 0) {
            holder.couponText.setVisibility(View.GONE);
        } else {
            holder.couponText.setVisibility(View.VISIBLE);
            holder.couponText.setText(context.getString(R.string.order_list_footer_coupon, MoneyUtils.fenToYuanTrimmed(order.getPlatformSubsidy())));
        }

        bindButtons(holder, holder.buttons, data);
    }

    /**
     * Buttons go into fixed slots: fourthAction always gets the contact button first, thirdAction
     * holds the status-specific main action, and secondAction holds the delay actions. refresh
     * runs before any slot is set. The countdown is hidden here, so only status 1 shows it again.
     */
    private void bindButtons(final FooterViewHolder holder, ActionButtonsHolder buttons, OrderRemainInfo data) {
        buttons.refresh();
        holder.payTimeText.setVisibility(View.GONE);

        addContactButton(holder, buttons.fourthAction, data);

        ListOrderDetail.Order order = data.getOrderList().getOrder();

        int firstSaleType = OrderRefundUtils.getFirstSaleType(data.getOrderList().getOrderItems());

        // For example, a NORMAL order paid by BANK gets no modify-price button but still gets
        // delay-pay. A DAHUO order gets neither button, yet still shows the countdown.
        if (order.getStatus() == 1) {    // 待支付的状态，走这里

            //下单方式
            if (firstSaleType == SaleType.NORMAL.get() && //常规下单
                    order.getPayType() != PayType.STEP.get() &&
                    order.getPayType() != PayType.BANK.get()) {
                addModifyPriceButton(holder, buttons.thirdAction, data);
            }

            // 大伙、定制 不能延长
            if (firstSaleType != SaleType.DAHUO.get() &&
                    firstSaleType != SaleType.CUSTOM.get()) {
                addDelayPayButton(holder, buttons.secondAction, data);
            }

            showPayCountdown(holder.payTimeText, data);

            //非App来源的订单，待支付时没有联系买家按钮
            if (order.getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
                // Clears the contact button set at the start of bindButtons by giving it null text
                // and no listener.
                buttons.fourthAction.setText((String) null).setClickListener(null).apply();
            }

        } else if (order.getStatus() == 2) {

            //            只有常规代下单可以修改
            if (firstSaleType == SaleType.NORMAL.get()) {
                // For NORMAL items, status 2 shows a modify button that only toasts;
                // bindDahuoButtons then acts only for DAHUO items.
                addDisabledModifyButton(buttons.thirdAction);
            }
            bindDahuoButtons(holder, buttons, data);
        } else if (order.getStatus() == 0) {    // 已取消
            addDeleteButton(holder, buttons.thirdAction, data);
        } else if (order.getStatus() == 3) {    // 待发货

            // The not-deliver button is left out while OrderRefundUtils.hasPendingRefund reports a
            // pending refund. bindDahuoButtons runs afterwards, so for a DAHUO item with an OPEN
            // or FAILURE board it decides the third slot.
            if (!OrderRefundUtils.hasPendingRefund(data.getOrderList().getOrderItems()))
                addNotDeliverButton(holder, buttons.thirdAction, data);
            bindDahuoButtons(holder, buttons, data);

        } else if (order.getStatus() == 4) {    // 已发货

            // Shipped orders get delay (code 7) in the second slot and view-delivery (code 3) in
            // the third; statuses 5 and 6 get only view-delivery. Any other status adds nothing
            // beyond the contact button.
            addDelayButton(holder, buttons.secondAction, data);

            addDeliveryButton(holder, buttons.thirdAction, data);


        } else if (order.getStatus() == 5) {
            addDeliveryButton(holder, buttons.thirdAction, data);
        } else if (order.getStatus() == 6) {
            addDeliveryButton(holder, buttons.thirdAction, data);
        }

    }

    private void showPayCountdown(TextView payTimeText, OrderRemainInfo data) {
        // Remaining time is the stored remainder minus the time elapsed since the page was
        // created, e.g. remainTime 600000 with createdAt 60000 ms ago leaves 540000. At zero or
        // below, the view stays visible with empty text.
        long leftTime = data.getRemainTime() - (System.currentTimeMillis() - data.getPager().createdAt);
        payTimeText.setVisibility(View.VISIBLE);
        if (leftTime <= 0) {
            payTimeText.setText("");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("付款剩余时间:");
            final int prevLen = builder.length();
            builder.append(DateUtils2.formatDurationHms(leftTime));
            // Only the duration after the prefix is colored, from prevLen to the end of the
            // builder.
            SpanUtils.setForegroundColor(builder, Color.parseColor("#C63535"), prevLen, builder.length());
            payTimeText.setText(builder);
        }
    }

    /**
     * Acts only when the first item is DAHUO: an OPEN board empties the third slot, and a FAILURE
     * board puts the delete button there. No board, or another board status, leaves the slot as it
     * was.
     */
    private void bindDahuoButtons(final FooterViewHolder holder, ActionButtonsHolder buttons, OrderRemainInfo data) {
        int firstSaleType = OrderRefundUtils.getFirstSaleType(data.getOrderList().getOrderItems());
        if (firstSaleType != SaleType.DAHUO.get()) return;

        ListOrderDetail.Board board = data.getOrderList().getBoard();
        if (board != null) {
            if (board.getBoardStatus() == Order.BoardStatus.OPEN.get()) {
                addEmptyButton(buttons.thirdAction);
            } else if (board.getBoardStatus() == Order.BoardStatus.FAILURE.get()) {
                addDeleteButton(holder, buttons.thirdAction, data);
            }
        }
    }

    /**
     * An empty slot is expressed as null text with no listener, the same way the contact button is
     * cleared.
     */
    private void addEmptyButton(ActionButtonsHolder.ActionButton thirdAction) {
        thirdAction.setText((String) null).setClickListener(null).apply();
    }

    /**
     * 查看物流
     */
    private void addDeliveryButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton deliveryButton, OrderRemainInfo data) {
        // Each add...Button method below follows the same chain: style, label, a click listener
        // that reads the adapter position when clicked and reports it with its own action code,
        // then apply. This one uses code 3.
        deliveryButton.setGrayStyle()
                .setText(deliveryButton.getContext().getString(R.string.order_btn_show_delivery))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 3);
                        }
                    }
                })
                .apply();
    }

    /**
     * 延长收货
     */
    private void addDelayButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton delayButton, OrderRemainInfo data) {
        delayButton.setGrayStyle()
                .setText(delayButton.getContext().getString(R.string.order_btn_delay))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 7);
                        }
                    }

                })
                .apply();
    }

    /**
     * 未发货按钮点击
     */
    private void addNotDeliverButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton notDeliverButton, OrderRemainInfo data) {

        String text = notDeliverButton.getContext().getString(R.string.order_btn_not_deliver);
        // Proxy-delivered orders get a different label; the chained null checks make a missing
        // order list or order keep the default label.
        if (data.getOrderList() != null && data.getOrderList().getOrder() != null && data.getOrderList().getOrder().isProxyDeliver()) {
            text = notDeliverButton.getContext().getString(R.string.order_btn_not_deliver_proxy);
        }


        // This is the only button in the footer given the red style; it reports code 4.
        notDeliverButton.setRedStyle()
                .setText(text)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 4);
                        }
                    }

                })
                .apply();
    }

    /**
     * 联系买家按钮
     */
    private void addContactButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton contactButton, OrderRemainInfo data) {

        // Reports code 1; it is set for every status, then cleared for unpaid off-app orders.
        contactButton.setGrayStyle()
                .setText(contactButton.getContext().getString(R.string.order_text_contact_buyer))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 1);
                        }
                    }

                })
                .apply();
    }

    /**
     * 改価按钮
     */
    private void addModifyPriceButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton modifyPriceButton, OrderRemainInfo data) {

        modifyPriceButton.setGrayStyle()
                .setText(modifyPriceButton.getContext().getString(R.string.order_btn_modify_price))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 2);
                        }
                    }

                })
                .apply();
    }


    /**
     * 删除订单
     */
    public void addDeleteButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton deleteButton, OrderRemainInfo data) {

        deleteButton.setText(deleteButton.getContext().getString(R.string.order_text_delete_order))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 5);
                        }
                    }

                })
                .apply();
    }

    /**
     * 待付款 （延长付款）
     */
    public void addDelayPayButton(final FooterViewHolder holder, ActionButtonsHolder.ActionButton delayPayButton, OrderRemainInfo data) {

        // Reports code 10; offered only for unpaid orders whose first item is neither DAHUO nor
        // CUSTOM.
        delayPayButton.setText(delayPayButton.getContext().getString(R.string.order_text_delay_pay))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder.getAdapterPosition();
                            listener.onButtonClick(position, 10);
                        }
                    }

                })
                .apply();
    }


    /**
     * Looks like the modify-price button but never reports to the listener; a click only shows the
     * unable-to-modify toast.
     */
    private void addDisabledModifyButton(ActionButtonsHolder.ActionButton modifyButton) {
        modifyButton.setGrayStyle()
                .setText(modifyButton.getContext().getString(R.string.order_btn_modify_price))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToastRes(modifyButton.getContext(), R.string.order_item_tips_unable_modify);
                    }
                })
                .apply();
    }

    /**
     * Finds the footer views once per inflated row and wraps the buttons layout in an
     * ActionButtonsHolder, whose slots bindButtons fills.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        View showAllView;
        TextView showAllText;
        TextView payInfoText;
        View bottomButtonsLayout; // 操作按钮拦
        TextView couponText;
        TextView payTimeText;
        ActionButtonsHolder buttons;

        public FooterViewHolder(View itemView) {
            super(itemView);
            showAllView = itemView.findViewById(R.id.view_show_all);
            showAllText = itemView.findViewById(R.id.tv_show_all);
            payInfoText = itemView.findViewById(R.id.tv_pay_info);
            bottomButtonsLayout = itemView.findViewById(R.id.layout_bottom_buttons);
            couponText = itemView.findViewById(R.id.tv_coupon_info);
            payTimeText = itemView.findViewById(R.id.tvPayTimeLeft);
            buttons = new ActionButtonsHolder(bottomButtonsLayout);
        }
    }
}
