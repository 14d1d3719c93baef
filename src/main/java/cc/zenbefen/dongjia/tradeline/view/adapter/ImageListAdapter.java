/*
 * RecyclerView adapter that shows a list of image URLs as square thumbnails, each a quarter of the
 * screen wide. setImageUrls stores the list and redraws everything, and a null or empty list gives
 * zero items. A tap on an item passes the whole list and the tapped position to the optional
 * OnImageClickListener.
 */
package cc.zenbefen.dongjia.tradeline.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.tradeline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价 上传的图片
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    public static final int SPAN_COUNT = 4;
    
    /**
     * Computed once when the class loads, as screen width divided by SPAN_COUNT. Example: 1080 px
     * gives 270 px. The value is not recomputed later, for example after a rotation.
     */
    private static final int IMAGE_SIZE = ScreenUtil.getScreenWidth() / SPAN_COUNT;

    private List<String> imageUrls;

    private OnImageClickListener listener;

    public ImageListAdapter() {
    }

    public void setImageUrls(List<String> urls) {
        // The list reference is stored as given. The adapter reads it at bind and click time, so
        // later changes to that list show up only after a redraw.
        this.imageUrls = urls;
        this.notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }


    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.trade_line_recycle_item_evaluation_image, parent, false)
        );
    }

    public void bindHolder(ImageViewHolder holder, int p) {
        String url = this.imageUrls.get(p);
        // The thumbnail is requested at IMAGE_SIZE × IMAGE_SIZE. It falls back to the default
        // drawable on error and is drawn with rounded corners and fitCenter.
        ImageLoader.with((View) holder.imageView).loadThumbnail(url, IMAGE_SIZE, IMAGE_SIZE, false).error(R.drawable.ui_toy_ic_default).roundCorners(2.0F).fitCenter().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which the default constructor leaves in place until
        // setImageUrls is called.
        return EmptyUtils.isNotEmpty(this.imageUrls) ? this.imageUrls.size() : 0;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.iv_picture);
            // The listener is attached once per holder and reads the current list and position at
            // the moment of the click.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            if (listener != null) {
                // The stored list must be an ArrayList, or this cast throws. getAdapterPosition
                // can be RecyclerView.NO_POSITION if the tap lands during a layout change.
                listener.onImageClick((ArrayList<String>) imageUrls, getAdapterPosition());
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public interface OnImageClickListener {
        void onImageClick(ArrayList<String> data, int position);
    }
}
