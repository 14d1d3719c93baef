/*
 * Shows a fixed list of image strings in a ListView. Each row is an ImageView that fills the width
 * and loads its picture through Glide from ImageUrlUtils.getUrl. The list is copied once in the
 * constructor and has no setter, so the rows do not change after creation.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods pictures one under another, each the list's full width.
 */
public class ImageListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mImages = new ArrayList<>();

    public ImageListAdapter(Context context, List<String> images) {
        mContext = context;
        if (images != null) {
            mImages.addAll(images);
        }
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            // AbsListView.LayoutParams because the parent is a list. Width fills the list and
            // height wraps content, and adjustViewBounds below lets the height follow the
            // picture's aspect ratio.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        }
        // Reused rows keep their layout params and bounds setting, so only the picture is loaded
        // again.
        Glide.with(mContext).load(ImageUrlUtils.getUrl(getItem(position))).placeholder(R.drawable.ic_default).into(imageView);
        return imageView;
    }
}
