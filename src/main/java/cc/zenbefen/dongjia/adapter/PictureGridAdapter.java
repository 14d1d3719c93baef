package cc.zenbefen.dongjia.adapter;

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
 * Read-only grid of square pictures (server keys or URLs).
 */
public class PictureGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> pictures = new ArrayList<>();

    public PictureGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the pictures; null leaves the grid empty.
     */
    public void setPictures(List<String> pictures) {
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public String getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new SquareImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(ImageUrlUtils.getUrl(getItem(position))).centerCrop()
                .placeholder(R.drawable.ic_default).into(imageView);
        return imageView;
    }
}
