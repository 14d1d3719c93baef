/*
 * Keeps a row of dots in step with a pager. Each bind method clears the row, builds one dot per
 * page and hooks up a listener. Selecting a page marks the dot at the index modulo the page count
 * and clears the rest. One IndicatorPageListener serves both ViewPager and LoopRecycleView
 * callbacks. The dot size is a static field that each constructor resets, so all instances share
 * it.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public class SimpleIndicator extends LinearLayout {

    /**
     * -1 makes createIndicators build the built-in ImageView dot.
     */
    int indicatorLayoutResource = -1;

    static int indicatorSize;

    int pageCount;
    int selectedIndex;

    IndicatorPageListener pageListener;

    public SimpleIndicator(Context context) {
        super(context);
        initIndicatorSize();
    }

    public SimpleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndicatorSize();
    }

    void initIndicatorSize() {
        indicatorSize = DensityUtils.dp2px(5);
    }

    public void bindViewPager(ViewPager viewPager, int pageCount) {
        if (viewPager != null) {
            // Removing before adding keeps a rebind of the same pager from registering the
            // listener twice; the same listener instance is reused.
            if (pageListener != null) {
                viewPager.removeOnPageChangeListener(pageListener);
            }
            if (pageListener == null)
                pageListener = new IndicatorPageListener();
            viewPager.addOnPageChangeListener(pageListener);
        }
        clearIndicators();
        createIndicators(pageCount);
        // Selection runs after the dots exist, because setSelectedIndicator ignores indices past
        // the child count.
        if (viewPager != null)
            setSelectedIndicator(viewPager.getCurrentItem());
    }

    /**
     * The given listener goes to the banner view; the dots are rebuilt, but none is selected here.
     */
    public void bindBannerRecycleView(BannerRecycleView bannerRecycleView, int pageCount, BannerRecycleView.OnLoopListener listener) {
        bannerRecycleView.setOnRecycleListener(listener);
        clearIndicators();
        createIndicators(pageCount);
    }

    public void bindLoopRecycleView(LoopRecycleView loopRecycleView, int pageCount) {
        if (pageListener == null) {
            pageListener = new IndicatorPageListener();
        }

        loopRecycleView.setOnPageChangeListener(pageListener);

        clearIndicators();
        createIndicators(pageCount);
        // getCurrentPosition gives -1 before layout, so it is clamped to 0; a raw position such as
        // 498 with 3 pages selects dot 0.
        setSelectedIndicator(Math.max(0, loopRecycleView.getCurrentPosition()));
    }

    public void createIndicators(int pageCount) {
        this.pageCount = pageCount;
        for (int i = 0; i < pageCount; i++) {
            if (indicatorLayoutResource == -1) {
                // 尝试创建缺省样式
                ImageView imageView = new ImageView(getContext());
                // The default dot is a square of indicatorSize with a left margin of the same
                // size, using the selector drawable so its selected state shows.
                LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
                layoutParams.leftMargin = indicatorSize;
                imageView.setImageResource(R.drawable.homepage_selector_banner_indicator);
                addView(imageView, layoutParams);
            } else {
                LayoutInflater.from(getContext()).inflate(indicatorLayoutResource, this, true);
            }
        }
    }

    public void clearIndicators() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

    public void setIndicatorLayoutResource(int indicatorLayoutResource) {
    }

    public void setSelectedIndicator(int index) {
        if (pageCount > 0) {
            // Example: index 7 with 3 pages selects dot 1. A zero page count does nothing, and an
            // index with no matching child is ignored.
            int realIndex = index % pageCount;
            if (realIndex < getChildCount()) {
                selectedIndex = realIndex;
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (realIndex == i) {
                        child.setSelected(true);
                    } else {
                        child.setSelected(false);
                    }
                }
            }
        }
    }

    class IndicatorPageListener implements ViewPager.OnPageChangeListener, LoopRecycleView.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setSelectedIndicator(position);
        }

        @Override
        public void onPageChanged(int position) {
            setSelectedIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
