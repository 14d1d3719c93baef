/*
 * Shows a list of images, each row sized to that image's own aspect ratio. setImages stores the
 * caller's list as is. bindViewHolder sets the image view's ConstraintLayout ratio from the bean's
 * width and height. It then loads the resolved URL over a placeholder colour and wires a tap that
 * reports the bound position and the image view to OnItemClickListener.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;

    /**
     * Replaced by reference in setImages and may become null there; getItemCount treats null as
     * zero rows.
     */
    private List<ImageBean> images = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder instances.
        bindViewHolder((ImageViewHolder) holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_toy_detail_image, parent, false)
        );
    }

    public void bindViewHolder(ImageViewHolder viewHolder, int position) {
        ImageBean imageBean = images.get(position);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // The 1:1 default is set again on every bind, so a recycled view never keeps an earlier
        // image's ratio, and a missing or zero size stays square. For example, width 800 and
        // height 600 give the ratio 800:600.
        params.dimensionRatio = "1:1";
        if (imageBean.getWidth() > 0 && imageBean.getHeight() > 0) {
            params.dimensionRatio = imageBean.getWidth() + ":" + imageBean.getHeight();
        }
        // Setting the params back makes the layout apply the changed ratio.
        viewHolder.imageView.setLayoutParams(params);
        ImageLoader.with(viewHolder.imageView)
                .placeholderColor("#F9F9FC")
                .load(ImageUrlHelper.resolveUrl(imageBean.getUrl()))
                .fitCenter()
                .into(viewHolder.imageView);
        // The position is captured at bind time and passed on as is when tapped.
        viewHolder.imageView.setOnClickListener(v -> notifyItemClick(position, viewHolder, v));
    }

    private void notifyItemClick(int position, ImageViewHolder viewHolder, View v) {
        if (itemClickListener != null) {
            // Passes the holder's image view along with the position.
            itemClickListener.onItemClick(position, viewHolder.getImageView());
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    /**
     * Returns the same reference that setImages stored.
     */
    public List<ImageBean> getImages() {
        return images;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
