/*
 * Shows the buyer's order module: a five-column grid of order cells filled from an OrderGroup,
 * plus a more button. Cell taps and the more button both go to the single OrderListener given at
 * construction, and each call is skipped while that listener is null.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.binding.ItemCenterBuyerOrderBinding;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;
import cc.zenbefen.dongjia.user.datamodel.OrderGroup;
import cc.zenbefen.dongjia.user.view.adapter.CubeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 买手订单模块
 */
public class BuyerOrderProvider extends ViewHolderProvider<OrderGroup, BuyerOrderProvider.OrderViewHolder> {
    public interface OrderListener {
        void onOrderClick(CraftsmanStats craftsmanStats);

        void onMoreClick();
    }

    private OrderListener listener;

    public BuyerOrderProvider(OrderListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_buyer_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, @NonNull OrderGroup orderGroup) {
        // Replaces the grid's items with the group's orders and refreshes the whole inner list, so
        // changes are not animated per item.
        holder.adapter.setItems(orderGroup.getOrders());
        holder.adapter.notifyDataSetChanged();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        ItemCenterBuyerOrderBinding binding;
        private RecyclerView orderList;
        private CubeAdapter adapter;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            // View binding supplies the more button, while the grid is looked up by id on the same
            // item view.
            binding = ItemCenterBuyerOrderBinding.bind(itemView);
            orderList = itemView.findViewById(R.id.recyclerView);
            // Five cells per row, so a sixth order starts a second row.
            orderList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            // The callback reads the provider's listener at click time, so the holder keeps no
            // copy of it.
            adapter = new CubeAdapter(new CubeAdapter.OnCubeClickListener() {
                @Override
                public void onCubeClick(CraftsmanStats craftsmanStats) {
                    if (listener != null) {
                        listener.onOrderClick(craftsmanStats);
                    }
                }
            });
            orderList.setAdapter(adapter);
            binding.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }

    }
}
