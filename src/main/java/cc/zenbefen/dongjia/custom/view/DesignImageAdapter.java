/*
 * Shows each item as a fixed-size square picture in a row. coverOf gives every item a picture url,
 * and previewList builds a matching list for the router's preview with the same index per item.
 * The items list is kept by reference, so the caller must call notify after changing it.
 */
package cc.zenbefen.dongjia.custom.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CustomImage;
import cc.zenbefen.dongjia.custom.datamodel.CustomVideo;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一行图片和视频（设计图、代表作、原料、进度）。Items are CustomImage, CustomVideo or an image url;
 * a tap opens the preview at that item.
 */
public class DesignImageAdapter extends RecyclerView.Adapter<DesignImageAdapter.ImageHolder> {

    private final Context context;
    /**
     * Mixed item types are allowed; coverOf decides how each one is shown.
     */
    private final List<Object> items;

    public DesignImageAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is an 80dp square with a 5dp right gap, cropped to fill.
        ImageView imageView = new ImageView(parent.getContext());
        int size = DensityUtils.dp2px(80);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dp2px(5);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // Cover urls go through ImageUrlHelper before loading, and the placeholder is shown until
        // the image arrives.
        ImageLoader.with(imageView.getContext())
                .load(ImageUrlHelper.resolveUrl(coverOf(items.get(position))))
                .placeholder(R.drawable.custom_ic_default)
                .centerCrop()
                .into(imageView);
        // The position is read when the tap happens, and the preview list is built from all items
        // at that moment, so the tapped item opens at its own index.
        imageView.setOnClickListener(v -> Router.getInstance().preview(previewList(), holder.getAdapterPosition()).start(context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * CustomImage gives its url; CustomVideo gives its cover's media url, or "" without a cover;
     * anything else gives its toString (so a url string gives itself); null gives "".
     */
    private static String coverOf(Object item) {
        if (item instanceof CustomImage) {
            return ((CustomImage) item).getUrl();
        } else if (item instanceof CustomVideo) {
            CustomVideo.VideoCover cover = ((CustomVideo) item).getCover();
            return cover == null ? "" : cover.getMediaUrl();
        }
        return item == null ? "" : item.toString();
    }

    /**
     * One map per item in item order, each with "cover"; only video items also get "video", so the
     * preview can tell videos from images.
     */
    private ArrayList<HashMap<String, String>> previewList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (Object item : items) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cover", ImageUrlHelper.resolveUrl(coverOf(item)));
            if (item instanceof CustomVideo) {
                map.put("video", ImageUrlHelper.resolveUrl(((CustomVideo) item).getVideo()));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Holds only the ImageView; binding works on itemView directly.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
