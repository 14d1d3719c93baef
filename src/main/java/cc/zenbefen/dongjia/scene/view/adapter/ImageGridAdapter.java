/*
 * Shows a grid of images in a RecyclerView. Each bind resolves the ImageBean's URL through
 * ImageUrlHelper and loads it into the cell with fit-center scaling, using a default drawable on
 * error. Taps go to an optional OnItemClickListener together with the position and the tapped
 * ImageView.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    private OnItemClickListener listener;

    private List<ImageBean> images = new ArrayList<>();

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify; null is allowed and yields
     * zero items.
     */
    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_auction_grid_image, parent, false);
        return new ImageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder viewHolder, int position) {
        ImageBean image = images.get(position);
        ImageLoader.with(viewHolder.image)
                .error(R.drawable.scene_ic_default)
                .fitCenter()
                .load(ImageUrlHelper.resolveUrl(image.getUrl()))
                .into(viewHolder.image);
        // The handler captures the position at bind time, not the live adapter position, so it
        // reports the index the cell had when it was last bound.
        viewHolder.image.setOnClickListener(v -> onImageClicked(position, viewHolder, v));
    }

    private void onImageClicked(int position, ImageViewHolder viewHolder, View v) {
        if (listener != null) {
            // The view passed is the image inside the cell, not the whole item view.
            listener.onItemClick(position, viewHolder.getImage());
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Returns the same list reference the adapter reads from.
     */
    public List<ImageBean> getImages() {
        return images;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
        }

        public ImageView getImage() {
            return image;
        }
    }
}
