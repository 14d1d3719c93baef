/*
 * Binds one seller row in the shop cart, showing the seller's avatar, name, a select-all box and a
 * coupon button. onCreateViewHolder inflates the row and wires its clicks once. onBindViewHolder
 * then stores the bound ShopCartSeller and the action listener on the holder, so every click
 * handler acts on whatever seller the holder last showed. Selection taps go to the adapter's
 * SelectChangedListener with the current position. Coupon taps send a tracking event and then go
 * to the ShopModelListener, and a tap anywhere else on the row opens the seller's shop.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.listener.SelectChangedListener;
import cc.zenbefen.dongjia.shopcart.listener.ShopModelListener;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.lib.router.Router;

public class CraftsAdapter extends ViewHolderProvider<ShopCartSeller, CraftsAdapter.CraftsViewHolder> {

    /**
     * Both listeners are fixed at construction. The holder reaches selectListener through the
     * adapter reference passed to it, while actionListener is copied into each holder on every
     * bind.
     */
    private SelectChangedListener<ShopCartSeller> selectListener;
    private ShopModelListener actionListener;

    public CraftsAdapter(SelectChangedListener<ShopCartSeller> selectListener,
            ShopModelListener actionListener) {
        this.selectListener = selectListener;
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_shop_cart_crafts, parent, false);
        return new CraftsViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull CraftsViewHolder holder, @NonNull ShopCartSeller item) {
        // The click handlers read these two holder fields, so they must be set before the row can
        // be tapped; rebinding a recycled holder overwrites them with the new seller.
        holder.actionListener = actionListener;
        holder.item = item;
        // avatar
        ImageLoader.with(holder.avatarImage)
                .loadThumbnail(item.getAvatar3(), 20, 20)
                .circleCrop()
                .error(R.drawable.svg_ic_set_avatar)
                .into(holder.avatarImage);

        holder.craftsmanNameText.setText(item.getUserName2());

        holder.checkBox.setSelected(item.isAllSelected());

        // The box and its larger tap area are both disabled when the seller has no selectable
        // works, so the choose click cannot fire for such a seller.
        holder.checkBox.setEnabled(item.hasSelectableWorks());
        holder.chooseLayout.setEnabled(item.hasSelectableWorks());

        // GONE rather than INVISIBLE, so a seller without a coupon leaves no empty space where the
        // button would be.
        holder.couponButton.setVisibility(item.isHasSellerCoupon() ? View.VISIBLE : View.GONE);
    }

    public static class CraftsViewHolder extends ItemViewHolder {

        ImageView checkBox;
        TextView craftsmanNameText;
        ImageView avatarImage;
        FrameLayout chooseLayout;
        TextView couponButton;

        ShopCartSeller item;
        ShopModelListener actionListener;

        CraftsViewHolder(@NonNull View itemView, CraftsAdapter adapter) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_choose);
            craftsmanNameText = itemView.findViewById(R.id.tv_craftsman_name);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            chooseLayout = itemView.findViewById(R.id.fl_choose);
            couponButton = itemView.findViewById(R.id.tv_coupon_get);
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.create()
                            .setPageName("click")
                            .addProperty("position", "get_coupon")
                            .send();
                    // Hands the seller bound at click time to the action listener, after the
                    // tracking event has been sent.
                    actionListener.onModelChanged(item);
                }
            });
            itemView.setOnClickListener(this::openShop);
            chooseLayout.setOnClickListener(v -> onChooseClick(adapter, v));
        }

        public void refresh() {

        }

        private void openShop(View v) {
            // Taps are ignored while the seller is in editing mode, and the instanceof check
            // guards the Activity cast used to start the shop route.
            if (!item.getEditing() && getContext() instanceof Activity) {
                Router.getInstance().openShop(item.getUserId2()).start((Activity) getContext());
            }
        }

        private void onChooseClick(CraftsAdapter adapter, View v) {
            // The position is read at click time, so it reflects moves made since binding;
            // RecyclerView reports NO_POSITION (-1) for a row that is pending removal.
            adapter.selectListener.onSelectChanged(getAdapterPosition(), item);
        }
    }

}
