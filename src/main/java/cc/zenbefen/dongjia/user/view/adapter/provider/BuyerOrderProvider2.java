/*
 * Renders a buyer-order card in a multi-type list: a header with a more button above a five-column
 * grid of CraftsmanStats cubes. The view holder builds the grid, its CubeAdapter and both click
 * handlers once, when it is created, so a later bind only swaps the cube list. Header taps and
 * cube taps go to the one BuyerOrderClickListener passed to the constructor, and each tap is
 * dropped when that listener is null.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.binding.ItemCenterBuyerOrderBinding;
import cc.zenbefen.dongjia.user.datamodel.BuyerOrderData;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;
import cc.zenbefen.dongjia.user.view.adapter.CubeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class BuyerOrderProvider2 extends ViewHolderProvider<BuyerOrderData, BuyerOrderProvider2.BuyerOrderViewHolder> {

    public interface BuyerOrderClickListener {
        void onHeaderClick();

        void onOrderClick(CraftsmanStats item);
    }

    private BuyerOrderClickListener listener;

    public BuyerOrderProvider2(BuyerOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_buyer_order, parent, false);
        return new BuyerOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyerOrderViewHolder holder, BuyerOrderData item) {
        // Each bind replaces the whole cube list and calls notifyDataSetChanged, so every cube is
        // redrawn instead of diffed, and a recycled holder shows only the new order data.
        holder.adapter.setItems(item.getItems());
        holder.adapter.notifyDataSetChanged();
    }

    class BuyerOrderViewHolder extends RecyclerView.ViewHolder {
        ItemCenterBuyerOrderBinding header;
        private View root;
        private RecyclerView list;
        private CubeAdapter adapter;
        public BuyerOrderViewHolder(View itemView) {
            super(itemView);
            // The binding wraps the same inflated item view, which gives typed access to header
            // widgets such as moreButton next to the findViewById lookup below.
            header = ItemCenterBuyerOrderBinding.bind(itemView);

            list = itemView.findViewById(R.id.recyclerView);
            // Five cubes fit in each row, so a sixth item wraps onto a second row.
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            adapter = new CubeAdapter(new CubeAdapter.OnCubeClickListener() {
                @Override
                public void onCubeClick(CraftsmanStats item) {
                    if (listener != null) {
                        listener.onOrderClick(item);
                    }
                }
            });
            list.setAdapter(adapter);


            header.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClick();
                    }
                }
            });
        }
    }
}
