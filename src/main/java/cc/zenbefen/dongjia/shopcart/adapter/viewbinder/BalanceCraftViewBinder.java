/*
 * Renders one craftsman row in the settlement list: inflates item_settlement_craft, then shows the
 * item's username and its avatar as a circular image. The base-class hooks delegate to
 * createViewHolder and bindCraft, and the ViewHolder's fields are filled by ButterKnife from the
 * layout.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageStyle;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.tradeline.shopcart.model.CartOrdersItemModel;

public class BalanceCraftViewBinder extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // Data must be a CartOrdersItemModel and the holder one made by createViewHolder; any
        // other type fails the cast.
        bindCraft((ViewHolder) holder, (CartOrdersItemModel) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates to a method with the narrower ViewHolder return type, which a subclass can
        // override.
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = inflater.inflate(R.layout.item_settlement_craft, parent, false);
        return new ViewHolder(v);
    }

    protected void bindCraft(@NonNull ViewHolder holder, @NonNull CartOrdersItemModel craft) {
        holder.mTvName.setText(craft.getUsername());

        // The avatar path is turned into a URL by ImageUrlUtils. The default avatar drawable shows
        // while it loads.
        holder.mIvAvatar.setImageWithConfig(
                new ImageRequestBuilder.ImageConfigBuilder().setUrl(ImageUrlUtils.getAvatarUrl(craft.getAvatar())).placeholder(R.drawable.icon_default_avatar).style(ImageStyle.CIRCLE).build());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        ImageViewEx mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
