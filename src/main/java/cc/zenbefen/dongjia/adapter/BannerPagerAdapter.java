/*
 * Supplies a ViewPager with one ImageView per banner, loaded by Glide from the address
 * ImageUrlUtils builds from the banner's bid. Each page's view is also its key object: it is added
 * in instantiateItem and removed in destroyItem. The click listener is read at tap time, so it can
 * be set after pages exist. The nested scroller makes page turns take a fixed time once it is
 * installed in the pager.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.database.greendao.Banner;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The banner pager of the older square page: one picture per banner, stored under its bid; a tap
 * reports the banner's position.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The list is kept by reference, and null counts as zero pages.
     */
    private final List<Banner> banners;
    private OnItemClick onItemClick;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder drawable is shown until the picture has loaded.
        Glide.with(context).load(ImageUrlUtils.getUrl(banners.get(position).getBid()))
                .placeholder(R.drawable.ic_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages can be built before a listener is set, and taps are dropped until one
                // exists.
                if (onItemClick != null) {
                    // Reports the position this page was built for.
                    onItemClick.onItemClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView added in instantiateItem.
        container.removeView((View) object);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * A pager scroller that takes a fixed time for every page change, so the banner's automatic
     * turns glide at one speed.
     */
    public static class FixedSpeedScroller extends Scroller {

        /**
         * 800 ms for every page change, whatever duration the caller asks for.
         */
        private static final int DURATION = 800;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored and DURATION is used instead.
            super.startScroll(startX, startY, dx, dy, DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form would use Scroller's default duration, so it is forced to
            // DURATION as well.
            super.startScroll(startX, startY, dx, dy, DURATION);
        }
    }
}
