/*
 * Shows a single tappable row giving the number of invalid goods, as a ViewHolderProvider whose
 * PlaceholderBean data is never read. The count comes from the CartModel passed to the constructor
 * and is read again on each bind, so changes to that same object appear after a rebind. A tap
 * anywhere on the row is passed as the clicked view to the OnClickListener given to the adapter.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PlaceholderBean;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class InvalidGoodsAdapter extends ViewHolderProvider<PlaceholderBean, InvalidGoodsAdapter.InvalidGoodsViewHolder> {
    private View.OnClickListener clickListener;
    private CartModel invalidInfo;

    public InvalidGoodsAdapter(View.OnClickListener clickListener, CartModel invalidInfo) {
        this.clickListener = clickListener;
        this.invalidInfo = invalidInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.cart_item_clear_invalid_goods, viewGroup, false);
        return new InvalidGoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InvalidGoodsViewHolder invalidGoodsViewHolder, PlaceholderBean placeholderBean) {
        // Builds the label as "失效作品" + item count + "件", so a count of 3 gives "失效作品3件".
        invalidGoodsViewHolder.invalidCount.setText("失效作品" + invalidInfo.getItemCount() + "件");
    }

    class InvalidGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView invalidCount;

        InvalidGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is the click target. The listener is read from the enclosing adapter
            // when the tap happens.
            itemView.setOnClickListener(view -> onItemClick(view));
            invalidCount = itemView.findViewById(R.id.tv_invalid_count);
        }

        private void onItemClick(View view) {
            clickListener.onClick(view);
        }
    }
}
