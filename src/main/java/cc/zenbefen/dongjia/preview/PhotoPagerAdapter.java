/*
 * PagerAdapter that builds one PhotoGestureView per photo path and adds it to the container at
 * full size. The view itself is the page object, so isViewFromObject compares identity and
 * destroyItem removes that view. Taps report the position the page was built for.
 */
package cc.zenbefen.dongjia.preview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的分页, 每页一张可缩放的图片
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<String> photos = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Doesn't notify the pager, so callers must call notifyDataSetChanged after replacing the
     * list.
     */
    public void setData(List<String> photos) {
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoGestureView photoView = new PhotoGestureView(container.getContext());
        photoView.setImageSource(photos.get(position));
        // The listener is read at tap time, so one set later also applies to pages already built.
        photoView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
        // Each page fills the pager in both directions.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it is all the cleanup
        // needed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
