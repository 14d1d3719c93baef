/*
 * Shows one ordered goods item inside OrderPageDialog. createViewHolder inflates the goods layout,
 * and the holder wraps its goods section in a GoodsItemHolder. bindItem casts each item to
 * OrderItems and lets that holder draw it with the refund type set to CANNOT_APPLY. A tap builds a
 * ChatInfoFactory from the item and its order id, serializes it to JSON for the callback's onSend,
 * and then dismisses the dialog that the constructor stored.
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
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.im.ChatInfoFactory;
import cc.zenbefen.dongjia.im.orderpage.OrderPageDialog;
import cc.zenbefen.dongjia.widget.holders.GoodsItemHolder;

import com.google.gson.Gson;
import com.brivazo.tt.ui.callback.OrderPageCallback;

public class OrderGoodsItemProvider extends SectionAdapter {

    private static final int SPAN_COUNT = 2;

    /**
     * May be null; the click handler then sends nothing but still dismisses the dialog.
     */
    private final OrderPageCallback listener;

    private OrderPageDialog dialog;

    @Override
    protected void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindOrderItem((ViewHolder) holder, (OrderItems) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createGoodsHolder(inflater, parent);
    }

    public OrderGoodsItemProvider(OrderPageDialog dialogl, OrderPageCallback callback) {
        listener = callback;
        dialog = dialogl;
    }

    @NonNull
    protected ViewHolder createGoodsHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View item = inflater.inflate(R.layout.layout_goods_item_provider, parent, false);
        return new ViewHolder(item);
    }

    protected void bindOrderItem(@NonNull ViewHolder holder, @NonNull final OrderItems item) {
        holder.goodsHolder.bind(item, RefundDetail.RefundType.CANNOT_APPLY.get(), true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ChatInfoFactory factory = ChatInfoFactory.fromOrderItem(v.getContext(), item, item.getOid());
                    listener.onSend(new Gson().toJson(factory));
                }
                // Dismissal runs whether or not a callback exists, so the dialog given to the
                // constructor must not be null.
                dialog.dismiss();
            }
        });

        // Both branches set the divider's visibility explicitly, because a recycled holder would
        // otherwise keep the state left by the previous item.
        if (item.isDismissDiver()) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // These three views are hidden on every bind, so this row never shows the refund status,
        // tv_week_return or origin price views.
        holder.refundStatus.setVisibility(View.GONE);
        holder.tv7Days.setVisibility(View.GONE);
        holder.tvOriginPrice.setVisibility(View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_goods_layout)
        View goodsLayout;

        @Bind(R.id.view_line)
        View viewLine;

        GoodsItemHolder goodsHolder;

        @Bind(R.id.tv_refund_status)
        View refundStatus;

        @Bind(R.id.tv_week_return)
        View tv7Days;

        @Bind(R.id.tv_origin_price)
        View tvOriginPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // goodsLayout is only assigned by ButterKnife.bind, so the GoodsItemHolder must be
            // created after that call.
            this.goodsHolder = new GoodsItemHolder(goodsLayout);
        }
    }

}
