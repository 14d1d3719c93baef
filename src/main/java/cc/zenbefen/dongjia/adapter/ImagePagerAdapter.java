/*
 * Pages a list of image strings in a ViewPager. instantiateItem creates one PhotoView per page and
 * destroyItem removes it. The adapter holds the caller's list itself, so setImages and remove
 * change what getCount and later pages see. getItemPosition always answers POSITION_NONE, so each
 * notifyDataSetChanged makes the pager drop and rebuild its pages, which is how a removed image
 * disappears.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen zoomable images of the older viewers. pathType 0: remote URLs or server keys;
 * 1: local file paths; 2: drawable resource ids written as strings.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * The caller's list, not a copy; null is allowed and counts as zero pages.
     */
    private List<String> mImages;
    private final int mPathType;

    public ImagePagerAdapter(Context context, List<String> images, int pathType) {
        mContext = context;
        mImages = images;
        mPathType = pathType;
    }

    public void setImages(List<String> images) {
        mImages = images;
        notifyDataSetChanged();
    }

    /**
     * The list must be mutable; the caller calls notifyDataSetChanged afterwards.
     */
    public void remove(int position) {
        mImages.remove(position);
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so a removed image disappears.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so the key and the view
        // are compared directly.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String path = mImages.get(position);
        // Any pathType other than 1 or 2 takes the last branch, the one that goes through
        // ImageUrlUtils.getUrl.
        if (mPathType == 1) {
            Glide.with(mContext).load(new File(path)).dontAnimate().fitCenter()
                    .placeholder(R.drawable.glide_loading).into(photoView);
        } else if (mPathType == 2) {
            // The string must hold an integer resource id, since Integer.valueOf throws on
            // anything else; this branch sets no placeholder.
            Glide.with(mContext).load(Integer.valueOf(path)).dontAnimate().fitCenter().into(photoView);
        } else {
            Glide.with(mContext).load(ImageUrlUtils.getUrl(path)).dontAnimate().fitCenter()
                    .placeholder(R.drawable.glide_loading).into(photoView);
        }
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
