/*
 * Builds the header section of a seller's order-detail list: status, buyer name, comment, an
 * order-origin icon, an optional hint and a foldable column of extra rows. bindHeader fills the
 * fixed views, then clears layoutSubStatusContainer and refills it through addHintText with a
 * refund notice, the order id and the timestamps, and finally applies the fold state through
 * setSubStatusExpanded. That state lives as a Boolean tag on the expand view, set to false only in
 * the ViewHolder constructor and never reset by binding, so a recycled holder carries its fold
 * state to the next item. The contact button reports to the OrderActionListener.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ClipboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderActionListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item.OrderDetailItem2;
import cc.zenbefen.dongjia.widget.ActionMenuDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SellerOrderDetailHeaderProvider extends SectionAdapter {
    /**
     * May be null; the contact click checks it before calling.
     */
    private final OrderActionListener listener;

    public SellerOrderDetailHeaderProvider(OrderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this section holds only OrderDetailItem2 items and holders made by
        // onCreateViewHolder; anything else throws ClassCastException.
        bindHeader((ViewHolder) holder, (OrderDetailItem2) item);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_seller_order_detail_head, parent, false);
        return new ViewHolder(view);
    }

    protected void bindHeader(@NonNull final ViewHolder holder, @NonNull OrderDetailItem2 item) {
        final Context context = holder.itemView.getContext();
        holder.tvBuyerName.setText(context.getString(R.string.text_craftsmen_order_buyer_name, item.getBuyerName()));
        holder.tvStatus.setText(item.getStatusText());
        holder.tvUserComment.setText(context.getString(R.string.text_craftsmen_order_comment, item.getComment()));

        {
            // The icon is hidden for APP orders; a WEXIN origin gets the weixin drawable and every
            // other non-APP origin the web one. The drawable is set even when the icon is hidden.
            holder.oType.setVisibility(item.getOrigin() != OrderDetail.OrderOrigin.APP.get() ? View.VISIBLE : View.GONE);
            holder.oType.setImageResource(item.getOrigin() == OrderDetail.OrderOrigin.WEXIN.get() ? R.drawable.icon_weixin_order : R.drawable.icon_web_order);
        }
        {
            // The hint shows only when it is non-empty and the order is not refunding; a refunding
            // order instead gets the refund notice as the first sub-status row.
            if (StringUtils.isEmpty(item.getHint())) {
                holder.tvHint.setVisibility(View.GONE);
            } else {
                holder.tvHint.setText(item.getHint());
                holder.tvHint.setVisibility(item.isRefunding() ? View.GONE : View.VISIBLE);
            }
        }
        {
            // Rows are rebuilt on every bind, so clearing first keeps a recycled holder from
            // stacking the previous order's rows under the new ones.
            holder.layoutSubStatusContainer.removeAllViews();
            // SubStatus
            holder.expand.setRotation((Boolean) holder.expand.getTag() ? 0 : 90);
            holder.expand.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Flips the Boolean tag and reapplies folding with the new value; the casts
                    // rely on the constructor having set the tag.
                    if ((Boolean) view.getTag()) {
                        view.setTag(false);
                    } else {
                        view.setTag(true);
                    }
                    setSubStatusExpanded(holder, (Boolean) view.getTag());
                }
            });
            holder.btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (listener != null) {
                        // Sends -1 in place of an order id with action code 1, the code the list
                        // footer also uses for contacting the buyer.
                        listener.onOrderAction(-1, 1);
                    }

                }
            });

            // Row order matters: setSubStatusExpanded always keeps the first two rows visible,
            // which are the refund notice and order id for a refunding order, and otherwise the
            // order id and the first non-zero timestamp.
            showRefundNotice(holder, item);
            addOrderIdRow(context, holder, item.getOrderId());
            bindTimestamps(holder, item);
            // Applied once all rows are in, so the toggle and the folded rows follow them.
            setSubStatusExpanded(holder, (Boolean) holder.expand.getTag());
        }
    }

    private void showRefundNotice(ViewHolder holder, OrderDetailItem2 item) {
        if (item.isRefunding()) {
            this.addHintText(holder, holder.itemView.getContext().getString(R.string.order_detail_status_refund_notice));
        }
    }

    private void addOrderIdRow(final Context context, final ViewHolder holder, final String orderId) {
        View v = addHintText(holder, context.getString(R.string.text_craftsmen_status_orderid, orderId));
        // A long press on the order id row opens a copy menu; returning true consumes the gesture
        // so no click follows.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyMenu(context, orderId);
                return true;
            }
        });
    }

    private void showCopyMenu(final Context context, final String orderId) {
        ActionMenuDialog dlg = new ActionMenuDialog(context);
        dlg.addItem(R.string.menu_copy, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Copies the bare order id, not the formatted row text, then confirms with a
                // toast.
                ClipboardUtils.copy(v.getContext(), orderId);
                ToastUtils.show(v.getContext(), context.getString(R.string.toast_order_id_copied));
            }
        }).build().show();
    }

    /**
     * Adds one row per timestamp in a fixed order: create, pay, send, cancel, success. A zero
     * value counts as unset and produces no row. Each long is passed to DateUtils2 as its
     * decimal string.
     */
    public void bindTimestamps(ViewHolder holder, OrderDetailItem2 item) {
        final Context context = holder.itemView.getContext();
        if (item.getCreateTime() != 0) {
            this.addHintText(holder, context.getString(
                    R.string.text_craftsmen_status_createtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getCreateTime())))));
        }
        if (item.getPayTime() != 0) {
            this.addHintText(holder, context.getString(
                    R.string.text_craftsmen_status_paytm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getPayTime())))));
        }
        if (item.getSendTime() != 0) {
            this.addHintText(holder, context.getString(
                    R.string.text_craftsmen_status_sendtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getSendTime())))));
        }
        if (item.getCancelTime() != 0) {
            this.addHintText(holder, context.getString(
                    R.string.text_craftsmen_status_canceltm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getCancelTime())))));
        }
        if (item.getSuccessTime() != 0) {
            this.addHintText(holder, context.getString(
                    R.string.text_craftsmen_status_successtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(item.getSuccessTime())))));
        }
    }

    /**
     * Children at index 0 and 1 are never touched, so they stay visible; from index 2 on they
     * follow expanded. Example: refund notice, order id, create and pay rows give four children,
     * and folding hides the create and pay rows.
     */
    public void setSubStatusExpanded(ViewHolder holder, boolean expanded) {
        final int count = holder.layoutSubStatusContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = holder.layoutSubStatusContainer.getChildAt(i);
            if (i > 1) {
                v.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }

        // The toggle only appears when there is something to fold, that is three or more rows;
        // with just the order id and create time it is hidden.
        if (holder.layoutSubStatusContainer.getChildCount() <= 2) {
            holder.expand.setVisibility(View.GONE);
        } else {
            holder.expand.setVisibility(View.VISIBLE);
        }

        // Points the toggle at 180 degrees when expanded and 0 when folded; a zero duration makes
        // the turn immediate.
        holder.expand.animate().rotation(expanded ? 180 : 0).setDuration(0).start();
    }

    /**
     * Returns null and adds nothing for empty text. Otherwise it inflates a row without attaching
     * it, using the container only for layout params, then appends it, so call order sets row
     * order.
     */
    public View addHintText(ViewHolder holder, String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        final TextView view = (TextView) LayoutInflater.from(holder.itemView.getContext())
                .inflate(R.layout.include_craftsmen_order_hint_text, holder.layoutSubStatusContainer, false);
        view.setText(text);
        holder.layoutSubStatusContainer.addView(view);
        return view;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through
     * SellerOrderDetailHeaderProvider$ViewHolder$$ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.layout_sub_status_container)
        LinearLayout layoutSubStatusContainer;
        @Bind(R.id.tv_hint)
        TextView tvHint;
        @Bind(R.id.tv_username_buyer)
        TextView tvBuyerName;
        @Bind(R.id.tv_user_comment)
        TextView tvUserComment;
        @Bind(R.id.iv_expand)
        View expand;
        @Bind(R.id.iv_otype)
        ImageView oType;
        @Bind(R.id.btn_contact_buyer)
        View btnContact;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Starts folded; every getTag cast in the provider depends on this Boolean being
            // present.
            expand.setTag(false);
        }
    }
}
