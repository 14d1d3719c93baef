/*
 * Shows the goods item of a refund inside OrderPageDialog, using the same goods layout and
 * GoodsItemHolder as the order goods row. bindItem casts each item to RefundOrder, copies the
 * refund's status onto its order item, and draws that item with the refund type set to
 * CANNOT_APPLY. A tap builds a ChatInfoFactory from the refund order, serializes it with Gson,
 * sends it through the callback and dismisses the dialog.
 */
package cc.zenbefen.dongjia.im.orderpage.provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.im.ChatInfoFactory;
import cc.zenbefen.dongjia.im.orderpage.OrderPageDialog;
import cc.zenbefen.dongjia.widget.holders.GoodsItemHolder;

import com.google.gson.Gson;
import com.brivazo.tt.ui.callback.OrderPageCallback;

public class RefundGoodsItemProvider extends SectionAdapter {

    private final OrderPageCallback listener;

    private OrderPageDialog dialog;

    @Override
    protected void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindRefund((ViewHolder) holder, (RefundOrder) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createRefundHolder(inflater, parent);
    }

    public RefundGoodsItemProvider(OrderPageDialog dialog, OrderPageCallback listener) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    protected ViewHolder createRefundHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View item = inflater.inflate(R.layout.layout_goods_item_provider, parent, false);
        return new ViewHolder(item);
    }

    protected void bindRefund(@NonNull ViewHolder holder, @NonNull final RefundOrder item) {
        // The refund status is written onto the order item before binding, so the item handed to
        // GoodsItemHolder carries it. getOrder, getOrderItem and getRefund must all return
        // non-null values, or binding throws a NullPointerException.
        item.getOrder().getOrderItem().setRefund(item.getRefund().getStatus());
        holder.goodsHolder.bind(item.getOrder().getOrderItem(), RefundDetail.RefundType.CANNOT_APPLY.get(), true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception raised while building or sending the message is caught and logged
                // with a prefix, so a malformed refund record still reaches the dismiss call
                // below.
                try {
                    if (listener != null) {
                        ChatInfoFactory factory = ChatInfoFactory.fromRefundOrder(v.getContext(), item);
                        listener.onSend(new Gson().toJson(factory));
                    }
                } catch (Exception e) {
                    LogUtils.log("REMOTE DATA ERROR:" + e.toString());
                }
                // Like the order goods row, this dismisses the dialog even when there is no
                // callback, so dialog must not be null.
                dialog.dismiss();
            }
        });

        // These three views are hidden on every bind, so a refund row never shows the origin
        // price, the quantity or the tv_week_return view.
        holder.tvOriginPrice.setVisibility(View.GONE);
        holder.tvNum.setVisibility(View.GONE);
        holder.tv7Days.setVisibility(View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_goods_layout)
        View goodsLayout;

        @Bind(R.id.view_line)
        View viewLine;

        @Bind(R.id.tv_quantity)
        View tvNum;

        @Bind(R.id.tv_week_return)
        View tv7Days;

        @Bind(R.id.tv_origin_price)
        public View tvOriginPrice;

        GoodsItemHolder goodsHolder;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // goodsLayout is only set by the ButterKnife.bind call above, so the GoodsItemHolder
            // has to be built after it.
            this.goodsHolder = new GoodsItemHolder(goodsLayout);
        }
    }

}
