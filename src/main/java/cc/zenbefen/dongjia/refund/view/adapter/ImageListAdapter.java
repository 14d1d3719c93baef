/*
 * Displays image URLs and opens the router's image preview when one is tapped. The constructor's
 * context loads every image and is cast to Activity for navigation, so it must be an Activity.
 */
package cc.zenbefen.dongjia.refund.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.refund.R;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    private final Context context;

    private List<String> imageUrls;

    /**
     * Stores the given list as is. getItemCount and onBindViewHolder read it directly, so it must
     * not be null.
     */
    public ImageListAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_item_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
        ImageLoader.with(context)
                .load(ImageUrlHelper.resolveUrl(imageUrls.get(position)))
                .error(R.drawable.refund_ic_default)
                .fitCenter()
                .noAnimation()
                .into(holder.imageView);
        // The preview receives the tapped index and all URLs as an array, so it can open at that
        // image within the full set.
        holder.imageView.setOnClickListener(v -> Router.getInstance()
                .buildImagePreview(position, imageUrls.toArray(new String[imageUrls.size()]))
                .navigate((Activity) context));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }

    }
}
