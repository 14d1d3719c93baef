/*
 * Shows review images as rounded square thumbnails loaded from a list of URLs, and reports a tap
 * through OnImageClickListener with the whole URL list and the tapped position.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationImageAdapter extends RecyclerView.Adapter {
    /**
     * Each thumbnail is requested at a quarter of the screen width, computed once when the class
     * loads, e.g. 270 px on a screen 1080 px wide.
     */
    private static final int THUMBNAIL_SIZE = ScreenUtil.getScreenWidth() / 4;

    private List<String> imageUrls;
    private OnImageClickListener listener;

    /**
     * Stores the list as given and redraws every row; a null or empty list shows no rows.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycle_item_evaluation_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        String imageUrl = imageUrls.get(position);
        // Loads a square thumbnail, shows the default goods drawable if loading fails, and rounds
        // the corners by 2.
        ImageLoader.with(holder.imageView)
                .loadThumbnail(imageUrl, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false)
                .error(R.drawable.goods_ic_default)
                .roundCorners(2.f)
                .fitCenter()
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isNotEmpty(imageUrls) ? imageUrls.size() : 0;
    }

    public interface OnImageClickListener {
        void onImageClick(ArrayList<String> imageUrls, int index);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_picture);
            itemView.setOnClickListener(v -> onImageClicked(v));
        }

        private void onImageClicked(View view) {
            if (listener != null) {
                // The list is cast to ArrayList, so setImageUrls must be given an ArrayList for
                // taps to be reported; the index is the row's position in this adapter at tap
                // time.
                listener.onImageClick((ArrayList<String>) imageUrls, getBindingAdapterPosition());
            }
        }
    }
}
