/*
 * Binds one goods row of a buyer order in the sectioned order list. createViewHolder inflates the
 * row, and the holder wraps goodsLayout in a GoodsItemHolder once ButterKnife has filled it.
 * bindViewHolderInner passes the item to that holder with the refund type fixed at CANNOT_APPLY,
 * makes the whole row clickable and toggles the divider. Clicks go to the same
 * BuyerOrderActionListener the footer uses, with action code 12 and the item's index instead of a
 * type.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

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
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.BuyerOrderActionListener;
import cc.zenbefen.dongjia.widget.holders.GoodsItemHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 买家订单 商品
 */

public class BuyerOrderGoodsItemProvider extends SectionAdapter<OrderItems, BuyerOrderGoodsItemProvider.ViewHolder> {

    public BuyerOrderGoodsItemProvider(BuyerOrderActionListener listener) {
        this.listener = listener;
    }

    private final BuyerOrderActionListener listener;


    @NonNull
    @Override
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.layout_goods_item_provider,parent,false);

        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolderInner(@NonNull ViewHolder holder, @NonNull final OrderItems item) {
        holder.goodsHolder.bind(item, RefundDetail.RefundType.CANNOT_APPLY.get(), true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // The listener field is final but can still be null from the constructor, so
                    // the click checks before dispatching.
                    listener.onOrderAction(item.getIndex(),12);
                }
            }
        });
        // Visibility is set in both branches because holders are recycled, and a previous item may
        // have hidden the divider.
        if (item.isDismissDiver()) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        GoodsItemHolder goodsHolder;

        @Bind(R.id.id_goods_layout)
        View goodsLayout;

        @Bind(R.id.view_line)
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this , itemView);
            // Order matters here: goodsLayout is null until ButterKnife.bind has run.
            goodsHolder = new GoodsItemHolder(goodsLayout);
        }
    }


}
