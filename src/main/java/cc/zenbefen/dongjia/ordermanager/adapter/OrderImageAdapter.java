/*
 * Section adapter that shows one banner image per row from a BannerList.BannerItem and, on tap,
 * asks the Router to open that banner's target. The picture is loaded fit-centered into the row's
 * image view, with a default drawable on error. The click handler is set again on each bind, so a
 * recycled row routes with the item it currently shows.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.BannerList;

public class OrderImageAdapter extends SectionAdapter {

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateImage(inflater, parent);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // Items in this section must be BannerList.BannerItem instances, or the cast throws a
        // ClassCastException.
        bindImage((ImageViewHolder) viewHolder, (BannerList.BannerItem) data);
    }

    protected ImageViewHolder inflateImage(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.order_layout_orderlist_image, parent, false);
        return new ImageViewHolder(view);
    }

    protected void bindImage(ImageViewHolder viewHolder, final BannerList.BannerItem data) {
        ImageLoader.with(viewHolder.image)
                .load(data.getPic())
                .fitCenter()
                .error(R.drawable.order_ic_default)
                .into(viewHolder.image);
        viewHolder.itemView.setOnClickListener(v -> OrderImageAdapter.onImageClick(data, viewHolder, v));
    }

    /**
     * The route is built from the banner's address type and address. It is started from the item
     * view's context cast to Activity, so the list must be hosted in an Activity context.
     */
    private static void onImageClick(BannerList.BannerItem data, ImageViewHolder imageViewHolder, View view) {
        // 此处跳转
        Router.getInstance().route(data.getAddrType(), data.getAddr())
                .start((Activity) imageViewHolder.itemView.getContext());
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_image);
        }
    }
}
