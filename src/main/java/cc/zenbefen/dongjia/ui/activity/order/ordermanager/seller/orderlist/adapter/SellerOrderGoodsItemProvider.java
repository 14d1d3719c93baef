/*
 * Renders one goods row of a seller order in a sectioned list. onCreateViewHolder inflates the
 * goods layout and wraps it in a ViewHolder, which passes its bound goods area to a
 * GoodsItemHolder. onBindViewHolder casts the raw item to OrderItems and fills that holder. It
 * also sets a row click that sends the item's index with action 8 to the listener, and shows or
 * hides the divider.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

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
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderActionListener;
import cc.zenbefen.dongjia.widget.holders.GoodsItemHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SellerOrderGoodsItemProvider extends SectionAdapter {
    /**
     * May be null, in which case row clicks do nothing.
     */
    private final OrderActionListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_goods_layout)
        View goodsLayout;

        @Bind(R.id.view_line)
        View viewLine;

        GoodsItemHolder goodsHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first because GoodsItemHolder is built from goodsLayout, which
            // stays null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            goodsHolder = new GoodsItemHolder(goodsLayout);
        }
    }

    public SellerOrderGoodsItemProvider(OrderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View convertView = layoutInflater.inflate(R.layout.layout_goods_item_provider, parent, false);
        return new ViewHolder(convertView);
    }

    protected void bindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final OrderItems orderItems) {
        viewHolder.goodsHolder.bind(orderItems);
        // A new listener replaces the old one on every bind, so a recycled row reports the index
        // of the item it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.onOrderAction(orderItems.getIndex(), 8);
                }
            }
        });
        // Visibility is set in both branches because recycled holders would otherwise keep the
        // previous row's divider state.
        if (orderItems.isDismissDiver()) {
            viewHolder.viewLine.setVisibility(View.GONE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The cast requires the section adapter to route only OrderItems here; any other type
        // throws ClassCastException.
        bindViewHolder((ViewHolder) viewHolder, (OrderItems) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }
}
