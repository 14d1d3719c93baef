/*
 * Renders banner rows in the buyer's order list. Each BannerList.BannerItem becomes one full image
 * that opens its target address when tapped. The SectionAdapter hooks call inflateViewHolder and
 * bindBanner, and ButterKnife fills the holder's image field when it is constructed.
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
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;

/**
 * 功能：老板订单列表---banner
 */
public class BuyerOrderImageItemProvider extends SectionAdapter {
    /**
     * Items must be BannerList.BannerItem. Any other type fails the cast.
     */
    @Override
    protected void bindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindBanner((ViewHolder) holder, (BannerList.BannerItem) item);
    }

    @Override
    @NonNull
    protected androidx.recyclerview.widget.RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(layoutInflater, parent);
    }


    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.layout_orderlist_image, parent, false);
        return new ViewHolder(view);
    }

    protected void bindBanner(@NonNull ViewHolder holder, @NonNull BannerList.BannerItem banners) {
        // The same default drawable serves as placeholder and error image, so a failed or empty
        // picture URL still fills the slot.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.builder()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .url(ImageUrlUtils2.getPicUrl(banners.getPic()))
                .centerCrop()
                .build();
        // The prepared request is handed to the custom ImageViewEx, which performs the load.
        holder.image.setImageWithConfig(requestBuilder);

        // The listener is replaced on each bind so that a recycled row opens its current banner.
        // The address type and address go unchanged to WebLauncher, which chooses how to open
        // them.
        holder.itemView.setOnClickListener(v -> new WebLauncher(holder.itemView.getContext())
                .launch(banners.getAddrType(), banners.getAddr()));
    }

    /**
     * Package-private, so only code in this package constructs it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_image)
        ImageViewEx image;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
