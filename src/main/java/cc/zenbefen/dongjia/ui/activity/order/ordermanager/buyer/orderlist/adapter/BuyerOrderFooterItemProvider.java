/*
 * Binds the footer row of each order in the buyer's sectioned order list. The row has a "show all"
 * link with a count, a payment summary line, a breakdown shown only for PayType.STEP, and action
 * buttons with a countdown. bindViewHolderInner fills these views in that order, and bindButtons
 * chooses buttons from the footer's status. Every click calls the shared BuyerOrderActionListener
 * with the footer's type and a fixed action code. Countdown values are read as remaining seconds
 * at the moment resetTime was last called, so the elapsed time is measured from lastRefreshTime.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.BuyerOrderActionListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.viewmodel.OrderFooter;
import cc.zenbefen.dongjia.widget.holders.ActionButtonsHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BuyerOrderFooterItemProvider extends SectionAdapter<OrderFooter, BuyerOrderFooterItemProvider.ViewHolder> {

    /**
     * The listener may be null; every click handler checks for null before dispatching, so with no
     * listener the buttons only report the click and do nothing else.
     */
    public BuyerOrderFooterItemProvider(BuyerOrderActionListener listener) {
        this.listener = listener;
    }

    private BuyerOrderActionListener listener;
    /**
     * Wall-clock milliseconds set by resetTime. It stays 0 until resetTime is first called, which
     * makes the elapsed time in bindCountdown equal to the full current epoch time.
     */
    private long lastRefreshTime;

    public void resetTime() {
        this.lastRefreshTime = System.currentTimeMillis();
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself; the
        // parent is still passed so the layout params are resolved against it.
        View itemView = inflater.inflate(R.layout.item_orderlist_footer, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindViewHolderInner(@NonNull ViewHolder holder, @NonNull final OrderFooter footer) {

        final Context context = holder.itemView.getContext();

        // Any nonzero count, including a negative one, shows the link with the count in its text,
        // and zero hides it. A click sends action code 13 with footer.getType().
        if (footer.getCount() != 0) {
            holder.btnShowAll.setVisibility(View.VISIBLE);
            holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Like every click handler in this class, it first reports the click to the
                    // VdsAgent analytics hook, then dispatches only if the listener is non-null.
                    if (listener != null) {
                        listener.onOrderAction(footer.getType(),13);
                    }
                }
            });
            holder.tvShowAll.setText(context.getString(R.string.my_order_show_all, footer.getCount()));
        } else {
            holder.btnShowAll.setVisibility(View.GONE);
        }

        // Chooses between the two summary strings. Example: createTime 100, updateTime 80 and a
        // deliveryStatus other than DAHUO give modified = true. If updateTime is also 100, or
        // deliveryStatus equals DAHUO, the real-pay string is used. Both strings receive orderNo
        // as text and updateTime formatted by MoneyUtils.
        boolean modified = footer.getCreateTime() != footer.getUpdateTime() &&
                footer.getDeliveryStatus() != SaleType.DAHUO.get().intValue();

        // The arguments are formatted into the string first, and Html.fromHtml then renders any
        // HTML tags in the chosen resource.
        holder.tvPayInfo.setText(Html.fromHtml(context.getString(
                modified ? R.string.goods_item_price_modified_buyer : R.string.goods_item_price_real_pay_buyer,
                String.valueOf(footer.getOrderNo()),
                MoneyUtils.format(footer.getUpdateTime()))));

        bindButtons(holder.actionHolder, footer);

        bindStepPay(holder, footer);
    }

    private void bindStepPay(ViewHolder holder, OrderFooter footer) {
        final Context context = holder.itemView.getContext();
        // The whole block is hidden unless status is nonzero and getQuantity() equals
        // PayType.STEP's value. Returning early leaves the inner text views untouched, since their
        // parent is gone.
        if (footer.getStatus() == 0 || footer.getQuantity() != PayType.STEP.get().intValue()) {
            holder.viewStepPay.setVisibility(View.GONE);
            return;
        }
        holder.viewStepPay.setVisibility(View.VISIBLE);
        // Equal values hide both lines. Otherwise the paid line shows expireTime and the to-pay
        // line shows createTime minus expireTime. Example: createTime 5000 and expireTime 2000
        // give MoneyUtils.format(2000) and MoneyUtils.format(3000). Both lines are made visible
        // again because a recycled holder may have hidden them.
        if (footer.getExpireTime() == footer.getCreateTime()) {
            holder.tvStepPayed.setVisibility(View.GONE);
            holder.tvStepToPaye.setVisibility(View.GONE);
        } else {
            holder.tvStepToPaye.setVisibility(View.VISIBLE);
            holder.tvStepPayed.setVisibility(View.VISIBLE);
            holder.tvStepPayed.setText(context.getString(R.string.step_payed, MoneyUtils.format(footer.getExpireTime())));
            holder.tvStepToPaye.setText(context.getString(R.string.step_to_pay, MoneyUtils.format(footer.getCreateTime() - footer.getExpireTime())));
        }
    }

    private void bindButtons(ActionButtonsHolder holder, OrderFooter footer) {
        // Reset comes first because each branch binds only the buttons it uses. A status that
        // matches no branch, such as 7, leaves the holder as reset left it.
        holder.reset();
        int deliveryStatus = footer.getDeliveryStatus();

        // Status 1 picks the primary button by comparing getQuantity against PayType.STEP, then
        // PayType.BANK, and falls back to plain pay. The countdown is bound as well.
        if (footer.getStatus() == 1) {
            if (footer.getQuantity() == PayType.STEP.get()) {
                // 继续支付
                bindContinuePay(holder.primaryButton, footer);
            } else if (footer.getQuantity() == PayType.BANK.get()) {
                // 网银支付
                bindEbankPay(holder.primaryButton, footer);
            } else {
                // 立即支付
                bindPay(holder.primaryButton, footer);
            }

            // 倒计时
            bindCountdown(holder.countdownButton, footer);

        } else if (footer.getStatus() == 2) {
            // Status 2 gets a remain-shipping button only when deliveryStatus is not BOARD; BOARD
            // orders get no button here.
            if (deliveryStatus != OrderFooter.SaleType.BOARD.get()) {
                bindRemainShipping(holder.primaryButton, footer);
            }

        } else if (footer.getStatus() == 0) {
            // Status 0 always gets delete on the secondary button. The primary is bound only when
            // the footer is enabled: show-delivery when selected, otherwise refund-success.
            if (footer.isEnabled()) {
                // 删除订单
                bindDelete(holder.secondaryButton, footer);
                if (footer.isSelected()) {
                    // 显示配送
                    bindShowDelivery(holder.primaryButton, footer);
                } else {
                    // 退款成功
                    bindRefundSuccess(holder.primaryButton, footer);
                }
            } else {
                // 删除订单
                bindDelete(holder.secondaryButton, footer);
            }

        } else if (footer.getStatus() == 3) {
            // For status 3, BOARD orders defer to bindGroupButtons, which uses the board status;
            // all other orders get remain shipping.
            if (deliveryStatus == OrderFooter.SaleType.BOARD.get()) {
                bindGroupButtons(holder, footer);
            } else {
                bindRemainShipping(holder.primaryButton, footer);
            }

        } else if (footer.getStatus() == 4) {
            // 显示配送
            bindShowDelivery(holder.secondaryButton, footer);
            // 确认收货
            bindConfirmReceive(holder.primaryButton, footer);

        } else if (footer.getStatus() == 5) {
            // 显示配送
            bindShowDelivery(holder.secondaryButton, footer);
            // 发图评价
            bindRatingPic(holder.primaryButton, footer);

        } else if (footer.getStatus() == 6) {
            // 已评价
            bindRated(holder.tertiaryButton, footer);
            // 删除订单
            bindDelete(holder.secondaryButton, footer);
            // 显示配送
            bindShowDelivery(holder.primaryButton, footer);
        } else if (footer.getStatus() == 8) {
            // 取消结团
            bindUnGroup(holder.primaryButton, footer);
        }
    }

    private void bindCountdown(ActionButtonsHolder.ActionButton holder, OrderFooter info) {
        // Skipped for SaleType.AUCTION, so the countdown button then stays as reset left it.
        // Remaining ms is getOrderId() × 1000 minus the time elapsed since lastRefreshTime.
        // Example: a value of 90 with 30000 ms elapsed gives 60000 ms, which is formatted by
        // DateUtils2.formatCountdown. The 1000L makes the multiplication long, so large values do
        // not overflow int.
        if (info.getDeliveryStatus() != SaleType.AUCTION.get()) {
            long remainTimeInGroup = info.getOrderId() * 1000L - (System.currentTimeMillis() - lastRefreshTime);

            // A zero or negative remainder clears the text instead of showing a negative time.
            if (remainTimeInGroup <= 0) {

                holder.setText("").apply();

            } else {
                String strTime = DateUtils2.formatCountdown(remainTimeInGroup);
                holder.setText(holder.getContext().getString(R.string.text_remain_time, strTime)).styleTip().apply();
            }
        }
    }

    /**
     * 继续支付
     */
    private void bindContinuePay(ActionButtonsHolder.ActionButton btnPay, final OrderFooter info) {
        // Every bind method below follows this shape: set the text, pick a style, attach a
        // listener that sends info.getType() with a fixed action code (here 2), then end the chain
        // with apply(). The methods differ only in string, style and code.
        btnPay.setText(btnPay.getContext().getString(R.string.text_continue_pay)).stylePrimary().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),2);
                }
            }
        }).apply();
    }

    /**
     * 网银支付
     */
    private void bindEbankPay(ActionButtonsHolder.ActionButton btnPay, final OrderFooter info) {
        btnPay.setText(btnPay.getContext().getString(R.string.text_ebank_pay)).stylePrimary().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),3);
                }
            }
        }).apply();
    }

    /**
     * 立即支付
     */
    public void bindPay(ActionButtonsHolder.ActionButton btnPay, final OrderFooter info) {
        btnPay.setText(btnPay.getContext().getString(R.string.text_pay)).stylePrimary().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),1);
                }
            }
        }).apply();
    }

    /**
     * 退款成功
     */
    public void bindRefundSuccess(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        holder.setText(holder.getContext().getString(R.string.text_refund_success)).styleNormal().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),7);
                }
            }
        }).apply();
    }

    /**
     * 确认收货
     */
    public void bindConfirmReceive(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        holder.setText(holder.getContext().getString(R.string.text_confirm_receive_good)).styleNormal().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),9);
                }
            }
        }).apply();
    }

    /**
     * 已评价
     */
    public void bindRated(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        holder.setText(holder.getContext().getString(R.string.text_rated)).styleNormal().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),11);
                }
            }
        }).apply();
    }

    /**
     * 发图评价
     */
    public void bindRatingPic(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        holder.setText(holder.getContext().getString(R.string.text_rating_pic)).styleAccent().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),10);
                }
            }
        }).apply();
    }

    /**
     * 按结团状态绑定按钮
     */
    private void bindGroupButtons(ActionButtonsHolder holder, OrderFooter info) {
        // An OPEN board status gets ungroup on the primary button and FAILURE gets delete there.
        // Any other board status binds no button. getSaleType is compared with Order.BoardStatus
        // values.
        if (info.getSaleType() == Order.BoardStatus.OPEN.get()) {
            // 取消结团
            bindUnGroup(holder.primaryButton, info);

        } else if (info.getSaleType() == Order.BoardStatus.FAILURE.get()) {
            // 删除订单
            bindDelete(holder.primaryButton, info);
        }
    }

    /**
     * 取消结团
     */
    private void bindUnGroup(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        holder.setText(holder.getContext().getString(R.string.my_order_btn_un_group)).styleAccent().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),6);
                }
            }
        }).apply();
    }

    private void clearButtons(ActionButtonsHolder.ActionButton holder) {
        holder.setText((String) null).setOnClickListener((View.OnClickListener) null).apply();
    }

    /**
     * 显示物流
     */
    private void bindShowDelivery(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        holder.styleNormal().setText(holder.getContext().getString(R.string.om_btn_show_delivery)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),8);
                }
            }
        }).apply();
    }

    /**
     * 删除订单
     */
    public void bindDelete(ActionButtonsHolder.ActionButton holder, final OrderFooter info) {
        // Used on the secondary button for statuses 0 and 6, and on the primary button for a
        // FAILURE board status. Sends action code 4.
        holder.setText(holder.getContext().getString(R.string.text_delete_order)).styleNormal().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),4);
                }
            }
        }).apply();
    }

    /**
     * Accent-styled, with action code 5. Reached from status 2 and from non-BOARD status 3, always
     * on the primary button.
     */
    private void bindRemainShipping(ActionButtonsHolder.ActionButton btn3, final OrderFooter info) {
        btn3.styleAccent().setText(btn3.getContext().getString(R.string.text_remain_shipping)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onOrderAction(info.getType(),5);
                }
            }
        }).apply();
    }


    /**
     * Non-static inner class whose view fields are filled through ButterKnife in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_show_all)
        View btnShowAll;

        @Bind(R.id.tv_show_all)
        TextView tvShowAll;

        @Bind(R.id.tv_pay_info)
        TextView tvPayInfo;

        @Bind(R.id.layout_bottom_buttons)
        View layoutButtons;


        @Bind(R.id.view_step_pay_info)
        View viewStepPay;

        @Bind(R.id.tv_step_payed)
        TextView tvStepPayed;

        @Bind(R.id.tv_step_to_pay)
        TextView tvStepToPaye;

        ActionButtonsHolder actionHolder;


        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before ActionButtonsHolder is built, because layoutButtons is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            actionHolder = new ActionButtonsHolder(layoutButtons);
        }
    }

    public interface OrderFooterListener {
        /**
         * 订单底部操作
         */
        void onFooterAction(OrderFooter info);
    }
}
