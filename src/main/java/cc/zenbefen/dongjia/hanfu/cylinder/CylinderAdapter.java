/*
 * Feeds a looping strip of fixed-size image views from a list of bitmaps. While any image exists,
 * the adapter reports Integer.MAX_VALUE items, and each position maps to an image by the position
 * modulo the image count, so the images repeat in order. getRealCount gives the true number of
 * images, and a click reports the image index rather than the adapter position.
 */
package cc.zenbefen.dongjia.hanfu.cylinder;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;

import java.util.List;

/**
 * 首尾相接的图片列表: 条目数取很大的值, 位置对图片数取模
 */
public class CylinderAdapter extends RecyclerView.Adapter<CylinderAdapter.ViewHolder> {

    private final List<Bitmap> images;
    private final int itemWidth;
    private final int itemHeight;
    /**
     * Optional; it is read at click time, so it can be set after binding.
     */
    private OnItemClickListener listener;

    public CylinderAdapter(List<Bitmap> images, int itemWidth, int itemHeight) {
        this.images = images;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 实际的图片数
     */
    public int getRealCount() {
        return images.size();
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 items, so onBindViewHolder is never reached and its modulo never
        // divides by zero.
        return images.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Every item has the width and height passed to the constructor, whatever the image size;
        // FIT_CENTER scales the bitmap inside that box.
        image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For example, with 3 images, position 7 gives index 1, the second image.
        int index = position % images.size();
        ((ImageView) holder.itemView).setImageBitmap(images.get(index));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets the real index, from 0 to size minus 1, never the huge adapter
                // position.
                listener.onItemClick(v, index);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
