/*
 * Renders the footer of each seller order in the order list: an optional show-all link with a
 * count, a payment line, and a row of action buttons. bindItem fills the show-all and payment
 * views, then bindButtons clears the ActionButtonsHolder and picks buttons from the footer's
 * status code, sale type, pay type and board status. Most buttons report a click to the
 * OrderActionListener as the footer's order id plus a numeric action code; the unable-to-modify
 * button only shows a toast and the placeholder gets a null listener.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderActionListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model.OrderListFooter;
import cc.zenbefen.dongjia.widget.holders.ActionButtonsHolder;
import cc.zenbefen.dongjia.widget.holders.ActionButtonsHolder.ActionButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SellerOrderFooterItemProvider
        extends SectionAdapter {
    /**
     * May be null; every click that would reach it checks first.
     */
    private OrderActionListener listener;

    public SellerOrderFooterItemProvider(OrderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Casts assume only OrderListFooter items and holders from onCreateViewHolder reach this
        // section.
        bindItem((ViewHolder) holder, (OrderListFooter) item);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_orderlist_footer, parent, false);
        return new ViewHolder(view);
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull final OrderListFooter footer) {
        final Context context = holder.itemView.getContext();
        // A count of zero hides the show-all link; any other value shows it with the count
        // formatted in, and a click sends action code 9 with the order id.
        if (footer.getShowAllCount() != 0) {
            holder.btnShowAll.setVisibility(View.VISIBLE);
            holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onOrderAction(footer.getOrderId(), 9);
                    }
                }
            });
            holder.tvShowAll.setText(context.getString(R.string.my_order_show_all, footer.getShowAllCount()));
        } else {
            holder.btnShowAll.setVisibility(View.GONE);
        }

        // True when the real price differs from the original and the sale is not DAHUO, which
        // picks the modified-price wording. Example: original 100, real 80 on a NORMAL sale gives
        // the modified string; the same prices on a DAHUO sale give the plain real-pay string.
        boolean modifyPrice = footer.getOriginalPrice() != footer.getRealPrice()
                && footer.getSaleType() != SaleType.DAHUO.get();

        // Goes through Html.fromHtml so the string resources can carry markup. The total is
        // inserted as a raw number and the real price through MoneyUtils.
        holder.tvPayInfo.setText(Html.fromHtml(context.getString(
                modifyPrice ? R.string.goods_item_price_modified_craftsmen : R.string.goods_item_price_real_pay,
                String.valueOf(footer.getTotalPrice()),
                MoneyUtils.format(footer.getRealPrice()))));
        bindButtons(holder.buttons, footer);
    }

    private void bindButtons(ActionButtonsHolder buttons, OrderListFooter footer) {
        // Clearing first keeps a recycled holder from showing the previous order's buttons; the
        // contact button is then added for every status, including codes that match no branch
        // below.
        buttons.clear();
        addContactBuyerButton(buttons.contactButton, footer);
        // The remaining buttons depend on the footer's status code
        if (footer.getStatus() == 1) {
            if (footer.getSaleType() == SaleType.NORMAL.get()
                    && footer.getPayType() != PayType.STEP.get()
                    && footer.getPayType() != PayType.BANK.get()) {
                addModifyPriceButton(buttons.primaryButton, footer);
            }
            if (footer.getSaleType() != SaleType.DAHUO.get()) {
                addDelayPayButton(buttons.secondaryButton, footer);
            }
        } else if (footer.getStatus() == 2) {
            // Status 2 replaces modify price with a button that only explains why the price can't
            // change.
            if (footer.getSaleType() == SaleType.NORMAL.get()) {
                addUnableModifyButton(buttons.primaryButton, footer.getStatusHint());
            }
            // Only DAHUO sales get anything from bindPayButtons, so for a NORMAL sale the
            // unable-modify button keeps the primary slot.
            bindPayButtons(buttons, footer);
        } else if (footer.getStatus() == 0) {
            addDeleteButton(buttons.primaryButton, footer);
        } else if (footer.getStatus() == 3) {
            // bindPayButtons runs after this, so for a DAHUO sale it configures the same primary
            // slot last.
            if (footer.canNotDeliver()) {
                addNotDeliverButton(buttons.primaryButton, footer);
            }
            bindPayButtons(buttons, footer);
        } else if (footer.getStatus() == 4) {
            // Statuses 4 to 6 all show the delivery button; only status 4 may add delay, and only
            // when canDelay allows it.
            if (footer.canDelay()) {
                addDelayButton(buttons.secondaryButton, footer);
            }
            addDeliveryButton(buttons.primaryButton, footer);
        } else if (footer.getStatus() == 5) {
            addDeliveryButton(buttons.primaryButton, footer);
        } else if (footer.getStatus() == 6) {
            addDeliveryButton(buttons.primaryButton, footer);
        }
    }

    /**
     * Acts only for DAHUO sales: an OPEN board gets a blank placeholder in the primary slot, a
     * FAILURE board a delete button, and any other board status nothing.
     */
    private void bindPayButtons(ActionButtonsHolder buttons, OrderListFooter footer) {
        if (footer.getSaleType() == SaleType.DAHUO.get()) {
            if (footer.getBoardStatus() == Order.BoardStatus.OPEN.get()) {
                addPlaceholderButton(buttons.primaryButton);
            } else if (footer.getBoardStatus() == Order.BoardStatus.FAILURE.get()) {
                addDeleteButton(buttons.primaryButton, footer);
            }
        }
    }

    private void addPlaceholderButton(ActionButton button) {
        // Shown with null text and a null click listener, so the slot is occupied without a label.
        button.setText(null)
                .setOnClickListener(null)
                .show();
    }

    private void addDeliveryButton(ActionButton button, final OrderListFooter footer) {
        // Styled as secondary even though callers place it in the primary slot; a click sends
        // action code 3.
        button.asSecondary()
                .setText(button.getContext().getString(R.string.om_btn_show_delivery))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 3);
                        }
                    }
                }).show();
    }

    private void addDelayButton(ActionButton button, final OrderListFooter footer) {
        // Callers put it in the secondary slot next to the delivery button; a click sends action
        // code 7.
        button.asSecondary()
                .setText(button.getContext().getString(R.string.om_btn_delay))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 7);
                        }
                    }
                }).show();
    }

    private void addNotDeliverButton(ActionButton button, final OrderListFooter footer) {
        // The only button styled as primary; a click sends action code 4.
        button.asPrimary()
                .setText(button.getContext().getString(R.string.om_btn_not_deliver))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 4);
                        }
                    }
                }).show();
    }

    private void addContactBuyerButton(ActionButton button, final OrderListFooter footer) {
        // Goes into the contact slot for every order; a click sends action code 1.
        button.asSecondary()
                .setText(button.getContext().getString(R.string.text_contact_buyer))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 1);
                        }
                    }
                }).show();
    }

    public void addDeleteButton(ActionButton button, final OrderListFooter footer) {
        // Used for status 0 and for failed DAHUO boards; a click sends action code 5.
        button.setText(button.getContext().getString(R.string.text_delete_order)).asSecondary()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 5);
                        }
                    }
                }).show();
    }

    public void addDelayPayButton(ActionButton button, final OrderListFooter footer) {
        // Offered for status 1 non-DAHUO sales in the secondary slot; a click sends action code
        // 10.
        button.setText(button.getContext().getString(R.string.text_delay_pay)).asSecondary()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 10);
                        }
                    }
                }).show();
    }

    private void addModifyPriceButton(ActionButton button, final OrderListFooter footer) {
        // Offered only under status 1's sale and pay type checks; a click sends action code 2.
        button.asSecondary()
                .setText(button.getContext().getString(R.string.om_btn_modify_price))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onOrderAction(footer.getOrderId(), 2);
                        }
                    }
                })
                .show();
    }

    /**
     * Same label as modify price, but a click only shows the status hint (or a fixed toast when
     * there is none) and never reaches the listener.
     */
    private void addUnableModifyButton(final ActionButton button, final String msg) {
        button.asSecondary()
                .setText(button.getContext().getString(R.string.om_btn_modify_price))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // TextUtils.isEmpty treats null and empty alike, so either falls back to
                        // the fixed resource message.
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.show(button.getContext(), R.string.order_item_tips_unable_modify);
                        } else {
                            ToastUtils.show(button.getContext(), msg);
                        }
                    }
                })
                .show();
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its provider instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_show_all)
        View btnShowAll;
        @Bind(R.id.tv_show_all)
        TextView tvShowAll;
        @Bind(R.id.tv_pay_info)
        TextView tvPayInfo;
        @Bind(R.id.layout_bottom_buttons)
        View layoutButtons;
        ActionButtonsHolder buttons;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, since it wraps layoutButtons, which is null until
            // then.
            buttons = new ActionButtonsHolder(layoutButtons);
        }

    }
}
