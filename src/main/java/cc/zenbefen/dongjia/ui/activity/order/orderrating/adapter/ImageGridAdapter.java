package cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import imagepicker.widgets.SquareImageView;

/**
 * Grid of a rated work's pictures (server keys, URLs or local paths starting with "/") followed by
 * one add cell showing the add icon, once setAddIcon has set it.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> images = new ArrayList<>();
    private int addIcon;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setAddIcon(int addIcon) {
        this.addIcon = addIcon;
        notifyDataSetChanged();
    }

    public void setImages(List<String> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    /**
     * The given pictures without empty entries, as a new list; null gives an empty list.
     */
    public List<String> filterImages(List<String> images) {
        List<String> result = new ArrayList<>();
        if (images != null) {
            for (String image : images) {
                if (image != null && !image.isEmpty()) {
                    result.add(image);
                }
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return addIcon != 0 ? images.size() + 1 : images.size();
    }

    /**
     * Null for the add cell.
     */
    @Override
    public String getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new SquareImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < images.size()) {
            Glide.with(context).load(ImageUrlUtils.getUrl(images.get(position))).centerCrop()
                    .placeholder(R.drawable.ic_default).into(imageView);
        } else {
            Glide.with(context).clear(imageView);
            imageView.setImageResource(addIcon);
        }
        return imageView;
    }
}
