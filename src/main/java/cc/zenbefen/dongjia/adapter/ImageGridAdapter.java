/*
 * Backs a grid of image strings. The adapter keeps its own list, filled by the constructor or by
 * setData, and setImages does the same as setData. Each entry is drawn as a center-cropped
 * SquareImageView loaded with Glide. getData and getImages return that same list, so a caller that
 * edits it must call notifyDataSetChanged itself.
 */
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
 * Grid of square thumbnails: server image keys or URLs, or local paths (starting with "/").
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter; incoming lists are copied into it, and a null list leaves it empty.
     */
    private final List<String> mData = new ArrayList<>();

    public ImageGridAdapter(Context context) {
        mContext = context;
    }

    public ImageGridAdapter(Context context, List<String> data) {
        this(context, data, false);
    }

    /**
     * The older publishing screens pass the picked paths; editable says the screen lets the user
     * change them.
     */
    public ImageGridAdapter(Context context, List<String> data, boolean editable) {
        mContext = context;
        this.editable = editable;
        if (data != null) {
            mData.addAll(data);
        }
    }

    private boolean editable;

    public void setData(List<String> data) {
        // Cleared and refilled in place, so a list already obtained from getData stays tied to the
        // adapter.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setImages(List<String> images) {
        setData(images);
    }

    public List<String> getData() {
        return mData;
    }

    public List<String> getImages() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new SquareImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every entry passes through ImageUrlUtils.getUrl before Glide loads it, whatever form the
        // string has.
        Glide.with(mContext).load(ImageUrlUtils.getUrl(getItem(position))).centerCrop()
                .placeholder(R.drawable.ic_default).into(imageView);
        return imageView;
    }
}
