/*
 * Shows product detail images in a RecyclerView and sizes each ImageView to the image's own aspect
 * ratio through ConstraintLayout's dimensionRatio. The ratio falls back to square when the width
 * or height is missing. Clicks send the position and the ImageView to OnImageClickListener.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageAdapter.DetailImageViewHolder> {

    private OnImageClickListener listener;

    private List<MediaBean> items = new ArrayList<>();

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MediaBean> items) {
        // Does not notify the adapter; a null list is allowed because getItemCount treats it as
        // empty.
        this.items = items;
    }


    @NonNull
    @Override
    public DetailImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_toy_detail_image, parent, false);
        return new DetailImageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailImageViewHolder holder, int position) {
        MediaBean data = items.get(position);
        // The cast requires that the image view in ui_toy_detail_image sits directly inside a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Reset to square first because a recycled holder keeps the previous image's ratio.
        params.dimensionRatio = "1:1";

        if (data.getWidth() > 0 && data.getHeight() > 0) {
            // Uses the raw dimensions as the ratio, for example width 750 and height 1000 give
            // "750:1000".
            params.dimensionRatio = "" + data.getWidth() + ":" + data.getHeight();
        }

        // Setting the params again makes the view pick up the changed ratio on the next layout.
        holder.imageView.setLayoutParams(params);

        ImageLoader.with(holder.imageView)
                .placeholderColor("#F9F9FC")
                .load(ImageUrlHelper.resolveUrl(data.getMediaUrl()))
                .fitCenter()
                .into(holder.imageView);

        // The position is captured at bind time, and the holder is passed along so the listener
        // gets this row's ImageView.
        holder.imageView.setOnClickListener(v -> onImageClick(position, holder, v));
    }

    private void onImageClick(int position, DetailImageViewHolder holder, View v) {
        if (listener != null) {
            listener.onItemClick(position, holder.getImageView());
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public List<MediaBean> getItems() {
        return items;
    }

    public interface OnImageClickListener {
        void onItemClick(int position, View imageView);
    }

    public static class DetailImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;


        public DetailImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

}
