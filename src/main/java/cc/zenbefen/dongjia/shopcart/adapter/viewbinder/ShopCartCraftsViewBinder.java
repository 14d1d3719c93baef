/*
 * Renders the craftsman header of a cart group (avatar, name and selection state) and splits taps
 * between two targets. A tap on the choose frame reports the group and its adapter position to a
 * CraftsCallback. A tap elsewhere on the row opens the craftsman's page unless the group is marked
 * click-disabled. bindCrafts stores the CartWorksGroup on the holder, and both handlers read it
 * from there. ViewHolder is an inner class here, so each holder also carries a reference to its
 * enclosing binder.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageStyle;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.shopcart.listener.CraftsCallback;
import cc.zenbefen.dongjia.tradeline.shopcart.model.CartWorksGroup;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class ShopCartCraftsViewBinder extends SectionAdapter {


    private CraftsCallback<CartWorksGroup> listener;

    public ShopCartCraftsViewBinder(CraftsCallback<CartWorksGroup> listener) {

        this.listener = listener;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast assumes every item in this section is a CartWorksGroup; another type throws
        // ClassCastException.
        CartWorksGroup cartWorksGroup = (CartWorksGroup) item;
        bindCrafts((ShopCartCraftsViewBinder.ViewHolder) holder, cartWorksGroup);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_shop_cart_crafts, parent, false);
        return new ViewHolder(itemView, this);
    }

    protected void bindCrafts(@NonNull ViewHolder holder, @NonNull CartWorksGroup item) {
        holder.item = item;
        // The avatar URL is formatted by ImageUrlUtils.formatAvatarUrl and drawn as a circle, with
        // the default avatar as placeholder.
        holder.mIvAvatar.setImageWithConfig(new ImageRequestBuilder.ImageConfigBuilder()
                .url(ImageUrlUtils.formatAvatarUrl(item.getAvatar()))
                .placeholder(R.drawable.icon_default_avatar)
                .style(ImageStyle.CIRCLE)
                .build());
        holder.mTvCraftsmanName.setText(item.getCraftsmanName());
        // Selected and enabled state are copied from the group on every bind, so a recycled row
        // never keeps another group's state.
        holder.mIvChoose.setSelected(item.isSelected());
        holder.mIvChoose.setEnabled(item.isEnabled());
        // An Android view that is disabled does not fire its click listener, so for a group whose
        // isEnabled is false, onItemClick is never reached.
        holder.mFlChoose.setEnabled(item.isEnabled());
    }

    class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.iv_choose)
        ImageView mIvChoose;
        @Bind(R.id.tv_craftsman_name)
        TextView mTvCraftsmanName;
        @Bind(R.id.iv_avatar)
        ImageViewEx mIvAvatar;
        @Bind(R.id.fl_choose)
        FrameLayout mFlChoose;

        /**
         * The group last bound to this holder; both click handlers read it, and bindCrafts sets
         * it.
         */
        CartWorksGroup item;

        ViewHolder(View view, ShopCartCraftsViewBinder binder) {
            super(view);
            ButterKnife.bind(this, view);
            // The row view itself is the first argument, and its context is used to start the
            // craftsman page.
            view.setOnClickListener(v -> showUnavailableToast(view, v));
            mFlChoose.setOnClickListener(v -> onItemClick(binder, v));
        }

        void showUnavailableToast(View view, View clickedView) {
            // Only groups whose isClickDisabled is false open the craftsman page; the numeric id
            // is turned into text with String.valueOf, so 42 becomes "42".
            if (!item.isClickDisabled()) {
                new WebLauncher(view.getContext()).openCraftsman(String.valueOf(item.getCraftsmanId()));
            }
        }

        void onItemClick(ShopCartCraftsViewBinder binder, View view) {
            // The position is taken at click time, so it matches the group's current row rather
            // than its row when it was bound.
            binder.listener.onItemClick(getAdapterPosition(), item);
        }
    }
}
