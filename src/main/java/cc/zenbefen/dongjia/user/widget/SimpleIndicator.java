/*
 * A row of dot views that marks the current page of a ViewPager or a LoopRecycleView. Binding
 * rebuilds one child per page and registers a single PageListener, which forwards either source's
 * page to setSelectedIndicator. That method folds the position by the page count and marks the
 * matching child selected.
 */
package cc.zenbefen.dongjia.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;

public class SimpleIndicator extends LinearLayout {
    /**
     * Static, so all instances share this 5dp size in pixels, recomputed by each constructor.
     */
    static int indicatorSize;

    int count;
    int layoutResId = -1;
    int selectedIndex;
    PageListener pageListener;

    public SimpleIndicator(Context context) {
        super(context);
        initSizes();
    }

    public SimpleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    void initSizes() {
        indicatorSize = DensityUtils.dp2px(5.0f);
    }

    /**
     * The same listener object is removed before it is added again, so rebinding does not register
     * it twice on one pager. A null pager still rebuilds the dots and selects the first.
     */
    public void bindViewPager(ViewPager viewPager, int count) {
        if (viewPager != null) {
            if (pageListener != null) {
                viewPager.removeOnPageChangeListener(pageListener);
            }
            if (pageListener == null) {
                pageListener = new PageListener();
            }
            viewPager.addOnPageChangeListener(pageListener);
        }
        clearIndicators();
        createIndicators(count);
        setSelectedIndicator(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void bindRecycleView(LoopRecycleView recycleView, int count) {
        if (pageListener == null) {
            pageListener = new PageListener();
        }
        recycleView.setOnPageChangeListener(pageListener);
        clearIndicators();
        createIndicators(count);
        // The carousel's position is an index into its whole adapter range, which
        // setSelectedIndicator folds by count. Math.max turns the -1 returned when no position is
        // found into 0.
        setSelectedIndicator(Math.max(0, recycleView.getCurrentPosition()));
    }

    public void setIndicatorLayoutResource(int layoutId) {
    }

    public void createIndicators(int count) {
        this.count = count;

        for (int i = 0; i < count; ++i) {
            // With no layout resource, each dot is a square ImageView of indicatorSize with one
            // size of left margin. Otherwise the layout is inflated once per dot straight into
            // this row.
            if (layoutResId == -1) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams layoutParams =
                        new LayoutParams(indicatorSize, indicatorSize);
                layoutParams.leftMargin = indicatorSize;
                imageView.setImageResource(R.drawable.vip_selector_banner_indicator);
                addView(imageView, layoutParams);
            } else {
                LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
            }
        }
    }

    public void clearIndicators() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

    public void setSelectedIndicator(int selectedPosition) {
        if (count <= 0) {
            return;
        }
        // For example, 3 dots and position 7 select dot 1. A negative position stays negative
        // after the remainder, so no dot is selected.
        selectedPosition = selectedPosition % count;
        if (selectedPosition >= getChildCount()) {
            return;
        }
        selectedIndex = selectedPosition;
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            View indicatorView = getChildAt(i);
            indicatorView.setSelected((selectedPosition == i));
        }
    }

    class PageListener implements ViewPager.OnPageChangeListener, LoopRecycleView.PageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setSelectedIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected2(int pos) {
            setSelectedIndicator(pos);
        }
    }
}
