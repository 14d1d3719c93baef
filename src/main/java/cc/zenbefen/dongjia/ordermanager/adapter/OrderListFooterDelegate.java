/*
 * Binds the footer of one order card: a "show all" link when some items are hidden, a summary with
 * item count and total paid, a step-payment paid/remaining block, and a row of up to four action
 * buttons. The buttons are chosen from the order status, pay type, sale type and group-buy board
 * state. Each button reports an integer action code and the row position to the
 * OrderActionListener. A partial rebind whose first payload is "payTime" redraws only the buttons,
 * which refreshes the countdown text without touching the rest of the footer. Money amounts go
 * through MoneyUtils fen-to-yuan conversion.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCountdownHolder;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderExtraInfo;
import cc.zenbefen.dongjia.ordermanager.enums.PayType;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.utils.TextDialogUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.gson.Gson;

import java.util.List;

public class OrderListFooterDelegate extends SectionAdapter<OrderCountdownHolder, OrderListFooterDelegate.FooterViewHolder> {
    /**
     * May be null; every click handler checks it and does nothing when it is null.
     */
    private OrderActionListener listener;

    public OrderListFooterDelegate(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected FooterViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_item_orderlist_footer, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Only the first payload is checked. Any other payload, or several payloads led by something
     * else, causes no button rebind here after the superclass handling.
     */
    @Override
    protected void bindViewHolder(final FooterViewHolder holder, OrderCountdownHolder item, List<Object> payloads) {
        super.bindViewHolder(holder, item, payloads);
        if (EmptyUtils.isNotEmpty(payloads) && "payTime".equals(payloads.get(0))) {
            bindActions(holder, holder.buttons, item);
        }
    }

    @Override
    protected void bindViewHolder(final FooterViewHolder holder, OrderCountdownHolder item) {
        Context context = holder.itemView.getContext();
        // Any nonzero hidden count, including a negative one, shows the link; the count is
        // formatted into the label text.
        if (item.getPagingState().getHiddenCount() != 0) {
            holder.showAllView.setVisibility(View.VISIBLE);
            holder.showAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Action 13. The position is read at click time, so it follows the row if
                        // it moves.
                        listener.onAction(holder.getAdapterPosition(), 13);
                    }
                }
            });
            holder.showAllText.setText(context.getString(R.string.order_my_order_show_all, item.getPagingState().getHiddenCount()));
        } else {
            holder.showAllView.setVisibility(View.GONE);
        }
        // A null order shows a fixed error text. bindActions still runs, but it stops right after
        // refresh.
        ListOrderDetail.Order order = item.getDetail().getOrder();
        if (order != null) {
            // Builds text such as "共2件 合计(改价后、含运费): ¥ " plus the converted realpay. A reduced
            // order with no freight gives "(改价后)", freight alone gives "(含运费)", and neither gives
            // no parentheses. The count is drawn in dark grey and the amount in red.
            SpannableStringBuilder payText = new SpannableStringBuilder();
            payText.append("共");
            TextDialogUtils.appendColoredText(String.valueOf(order.getQuantity()), payText, Color.parseColor("#101010"));
            payText.append("件 合计");

            if (order.isReducedOrder() || order.getFreightAmount() > 0) {
                payText.append("(");
                if (order.isReducedOrder()) {
                    payText.append("改价后");
                }
                if (order.getFreightAmount() > 0) {
                    if (order.isReducedOrder()) {
                        payText.append("、");
                    }
                    payText.append("含运费");
                }
                payText.append(")");
            }

            payText.append(": ");
            TextDialogUtils.appendColoredText("¥ " + MoneyUtils.fenToYuanString(order.getRealpay()), payText, Color.parseColor("#C63535"));
            holder.payInfoText.setText(payText);
        } else {
            holder.payInfoText.setText("数据异常，请联系客服");
        }
        // The coupon line is hidden on every full bind.
        holder.couponInfoText.setVisibility(View.GONE);
        bindActions(holder, holder.buttons, item);
        bindStepPay(holder, item);
    }

    /**
     * The block appears only for a non-null order with a status other than 0 and the STEP pay
     * type; every other case hides it and returns.
     */
    private void bindStepPay(final FooterViewHolder holder, OrderCountdownHolder item) {
        Context context = holder.itemView.getContext();
        final ListOrderDetail.Order order = item.getDetail().getOrder();
        if (order == null || order.getStatus() == 0 || order.getPayType() != PayType.STEP.get()) {
            holder.stepPayInfoView.setVisibility(View.GONE);
            return;
        }
        holder.stepPayInfoView.setVisibility(View.VISIBLE);
        // Both lines are hidden once paid equals realpay. Otherwise the remainder is realpay minus
        // paid, e.g. realpay 10000 and paid 3000 show 7000 fen converted to yuan.
        if (order.getPaid() == order.getRealpay()) {
            holder.stepPayedText.setVisibility(View.GONE);
            holder.stepToPayText.setVisibility(View.GONE);
        } else {
            holder.stepToPayText.setVisibility(View.VISIBLE);
            holder.stepPayedText.setVisibility(View.VISIBLE);
            String paid = MoneyUtils.fenToYuanString(order.getPaid());
            holder.stepPayedText.setText(context.getString(R.string.order_step_payed, paid));
            String pay = MoneyUtils.fenToYuanString((order.getRealpay() - order.getPaid()));
            holder.stepToPayText.setText(context.getString(R.string.order_step_to_pay, pay));
        }
    }

    /**
     * refresh() runs before the order is checked, so it is called even for a null order and before
     * any slot is bound for the current status.
     */
    private void bindActions(final FooterViewHolder holder, ActionButtonsHolder actionView, OrderCountdownHolder item) {
        actionView.refresh();
        // Bind-time position; button listeners use it only when the row's current position cannot
        // be read.
        final int position = holder.getAdapterPosition();
        ListOrderDetail.Order order = item.getDetail().getOrder();
        if (order == null) {
            return;
        }

        // Slot layout by status: 1 puts a pay button chosen by pay type in slot three and the
        // countdown in slot four; 2 offers remind-shipping except for DAHUO; 0 offers delete in
        // slot two. Status 3 for DAHUO defers to the board state, otherwise it offers
        // remind-shipping. 4 offers delivery and confirm-receive. 5 offers delivery, rating (not
        // for CUSTOM) and an optional share button. 6 offers rated, details and the share button.
        // 8 with DAHUO offers leave-group. Any other status binds no slot.
        if (order.getStatus() == 1) {
            if (order.getPayType() == PayType.STEP.get()) {
                bindContinuePayButton(position, actionView.thirdAction, item);
            } else if (order.getPayType() == PayType.BANK.get()) {
                bindEbankPayButton(position, actionView.thirdAction, item);
            } else {
                bindPayButton(position, actionView.thirdAction, item);
            }
            bindRemainTime(holder, actionView.fourthAction, item);
        } else if (order.getStatus() == 2) {
            if (OrderRefundUtils.getSaleType2(item.getDetail()) != SaleType.DAHUO.get()) {
                bindRemainShippingButton(position, actionView.thirdAction, item);
            }
        } else if (order.getStatus() == 0) {
            bindDeleteOrderButton(position, actionView.secondAction, item);
        } else if (order.getStatus() == 3) {
            if (OrderRefundUtils.getSaleType2(item.getDetail()) == SaleType.DAHUO.get()) {
                bindGroupButton(position, actionView, item);
                return;
            } else {
                bindRemainShippingButton(position, actionView.thirdAction, item);
            }
        } else if (order.getStatus() == 4) {
            bindShowDeliveryButton(position, actionView.secondAction, item);
            bindConfirmReceiveButton(position, actionView.thirdAction, item);
        } else if (order.getStatus() == 5) {
            bindShowDeliveryButton(position, actionView.secondAction, item);
            if (OrderRefundUtils.getSaleType2(item.getDetail()) != SaleType.CUSTOM.get()) {
                bindRatingPicButton(position, actionView.thirdAction, item);
            }
            // The share config is read here and read again inside bindShaiDanButton; an empty
            // config skips the fourth slot.
            if (!EmptyUtils.isEmpty(ServiceFactory.create(SettingService.class).getShaiDanConfig())) {
                bindShaiDanButton(position, actionView.fourthAction, item);
            }
        } else if (order.getStatus() == 6) {
            bindRatedButton(position, actionView.firstAction, item);
            bindShowDetailsButton(position, actionView.thirdAction, item);
            if (!EmptyUtils.isEmpty(ServiceFactory.create(SettingService.class).getShaiDanConfig())) {
                bindShaiDanButton(position, actionView.fourthAction, item);
            }
        } else if (order.getStatus() == 8
                && OrderRefundUtils.getSaleType2(item.getDetail()) == SaleType.DAHUO.get()) {
            bindUnGroupButton(position, actionView.thirdAction, item);
        }
    }

    /**
     * Gray details button; action 12, the same code a goods row sends when clicked.
     */
    private void bindShowDetailsButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setGrayStyle()
                .setText(action.getContext().getString(R.string.order_btn_show_details))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 12);
                        }
                    }
                })
                .apply();
    }

    /**
     * Remaining time is remainTime minus the milliseconds since the page's loadTime. For example,
     * 600000 remaining, loaded 60000 ms ago, gives 540000, formatted as h:m:s. Both values must be
     * in milliseconds to match System.currentTimeMillis().
     */
    private void bindRemainTime(FooterViewHolder holder, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        long remain = item.getRemainTime() - (System.currentTimeMillis() - item.getPagingState().loadTime);
        if (remain <= 0) {
            // When time is up, the text is cleared and the style is left as it was.
            action.setText("").apply();
        } else {
            action.setText(action.getContext().getString(R.string.order_text_remain_time,
                    DateUtils2.formatDurationHms(remain)))
                    .setTransparentStyle()
                    .apply();
        }
    }

    /**
     * The share setting is JSON parsed into OrderExtraInfo. The button appears only when its name
     * is non-empty and uses that name as its label, with action 15. Any exception while parsing or
     * binding is swallowed, so a malformed config leaves the slot unbound.
     */
    private void bindShaiDanButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        String config = ServiceFactory.create(SettingService.class).getShaiDanConfig();
        if (EmptyUtils.isEmpty(config)) {
            return;
        }
        try {
            OrderExtraInfo extraInfo = new Gson().fromJson(config, OrderExtraInfo.class);
            if (extraInfo != null && EmptyUtils.isNotEmpty(extraInfo.getName())) {
                action.setText(extraInfo.getName())
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onAction(positionOf(v, position), 15);
                                }
                            }
                        })
                        .setTextColor(Color.parseColor("#456889"))
                        .setTransparentStyle()
                        .apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Step-payment orders: red-on-white continue-pay button, action 2.
     */
    private void bindContinuePayButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_continue_pay))
                .setWhiteRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 2);
                        }
                    }
                })
                .apply();
    }

    /**
     * Bank pay type: e-bank pay button, action 3.
     */
    private void bindEbankPayButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_ebank_pay))
                .setWhiteRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 3);
                        }
                    }
                })
                .apply();
    }

    /**
     * Default pay button for any other pay type, action 1.
     */
    public void bindPayButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_pay))
                .setWhiteRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 1);
                        }
                    }
                })
                .apply();
    }

    /**
     * Gray refund-success button, action 7.
     */
    public void bindRefundSuccessButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_refund_success))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 7);
                        }
                    }
                })
                .apply();
    }

    /**
     * Gray confirm-receipt button, action 9.
     */
    public void bindConfirmReceiveButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_confirm_receive_good))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 9);
                        }
                    }
                })
                .apply();
    }

    /**
     * Gray rated button in slot one, action 11.
     */
    public void bindRatedButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_rated))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 11);
                        }

                    }
                })
                .apply();
    }

    /**
     * Red rating-with-pictures button, action 10.
     */
    public void bindRatingPicButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_rating_pic))
                .setRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 10);
                        }
                    }
                })
                .apply();
    }

    /**
     * A null board binds nothing. An OPEN board gives leave-group and a FAILURE board gives
     * delete, both in slot three; any other board status leaves the slots as refreshed.
     */
    private void bindGroupButton(final int position, ActionButtonsHolder actionView, OrderCountdownHolder item) {
        ListOrderDetail.Board board = item.getDetail().getBoard();
        if (board != null) {
            //如果是进行中，bindUnGroupButton，也就是取消拼团
            if (board.getBoardStatus() == Order.BoardStatus.OPEN.get()) {
                bindUnGroupButton(position, actionView.thirdAction, item);
            } else if (board.getBoardStatus() == Order.BoardStatus.FAILURE.get()) {
                //如果已经失败了，就删除这个订单
                bindDeleteOrderButton(position, actionView.thirdAction, item);
            }
        }
    }

    /**
     * Red leave-group button, action 6; it is used for open boards and for status 8 DAHUO orders.
     */
    private void bindUnGroupButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_my_order_btn_un_group))
                .setRedStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 6);
                        }
                    }
                }).apply();
    }

    /**
     * Gray delivery button in slot two, action 8.
     */
    private void bindShowDeliveryButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setGrayStyle()
                .setText(action.getContext().getString(R.string.order_btn_show_delivery))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 8);
                        }
                    }
                })
                .apply();
    }

    /**
     * Gray delete button, action 4; it goes in slot two for status 0 and in slot three for a
     * failed group buy.
     */
    public void bindDeleteOrderButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setText(action.getContext().getString(R.string.order_text_delete_order))
                .setGrayStyle()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 4);
                        }
                    }
                })
                .apply();
    }

    /**
     * Red remind-shipping button, action 5.
     */
    private void bindRemainShippingButton(final int position, ActionButtonsHolder.ActionButton action, OrderCountdownHolder item) {
        action.setRedStyle()
                .setText(action.getContext().getString(R.string.order_text_remain_shipping))
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(positionOf(v, position), 5);
                        }
                    }
                })
                .apply();
    }

    /**
     * Climbs from the clicked view to the direct child of the nearest RecyclerView ancestor and
     * asks the RecyclerView for that child's adapter position. A button nested two layouts deep
     * inside the row resolves to the row itself. NO_POSITION from the RecyclerView is returned as
     * is; the bind-time fallback is used only when no RecyclerView ancestor is found.
     */
    private static int positionOf(View v, int fallback) {
        View child = v;
        ViewParent parent = v.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof RecyclerView) {
            return ((RecyclerView) parent).getChildAdapterPosition(child);
        }
        return fallback;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the enclosing delegate.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        View showAllView;
        TextView showAllText, payInfoText, stepPayedText, stepToPayText, couponInfoText;
        View bottomButtonsLayout, stepPayInfoView;
        ActionButtonsHolder buttons;

        FooterViewHolder(View itemView) {
            super(itemView);
            showAllView = itemView.findViewById(R.id.view_show_all);
            showAllText = itemView.findViewById(R.id.tv_show_all);
            payInfoText = itemView.findViewById(R.id.tv_pay_info);
            bottomButtonsLayout = itemView.findViewById(R.id.layout_bottom_buttons);
            stepPayInfoView = itemView.findViewById(R.id.view_step_pay_info);
            stepPayedText = itemView.findViewById(R.id.tv_step_payed);
            stepToPayText = itemView.findViewById(R.id.tv_step_to_pay);
            couponInfoText = itemView.findViewById(R.id.tv_coupon_info);
            // The bottom layout is wrapped so the four button slots, firstAction to fourthAction,
            // can be bound individually.
            buttons = new ActionButtonsHolder(bottomButtonsLayout);
        }
    }
}
