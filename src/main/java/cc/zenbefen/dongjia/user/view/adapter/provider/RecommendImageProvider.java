/*
 * Shows an ItemDetail as a single cover image sized for a half-screen-wide cell, and forwards taps
 * to the ImageClickListener. The holder fixes the thumbnail size once, at creation. Each bind
 * loads that size and uses a default drawable when loading fails or no image is given.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 元素
 */
public class RecommendImageProvider extends ViewHolderProvider<ItemDetail, RecommendImageProvider.RecommendImageViewHolder> {
    public interface ImageClickListener {
        void onImageClick(ItemDetail image);
    }

    private ImageClickListener listener;

    public RecommendImageProvider(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.user_item_center_recommend_image, parent, false);
        return new RecommendImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendImageViewHolder holder, @NonNull ItemDetail image) {
        // Requests a thumbnail at the holder's fixed size, fitted inside the view without
        // cropping.
        ImageLoader.with(holder.cover)
                   .error(R.drawable.user_ic_default)
                   .fallback(R.drawable.user_ic_default)
                .loadThumbnail(image.getCover(), holder.width, holder.height, false)
                   .fitCenter()
                   .into(holder.cover);

        // A null listener makes the tap do nothing; otherwise the item bound in this call is
        // reported.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onImageClick(image);
                }
            }
        });
    }

    public class RecommendImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        /**
         * Field initializers run before the constructor body, so this value is ready when width is
         * assigned below.
         */
        private int halfScreenWidth = ScreenUtil.getScreenWidth() / 2;
        private int width;
        private int height;

        public RecommendImageViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            width = halfScreenWidth;
            // Height is 1.57 times width, truncated: a 1080 px screen gives a width of 540 and a
            // height of 847.
            height = (int) (width * 1.57);
        }
    }

}
