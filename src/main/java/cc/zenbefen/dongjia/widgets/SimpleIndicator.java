/*
 * A horizontal row of small views, one per page, that marks the current page of a ViewPager or a
 * looping BannerRecycleView by setting the selected state on one child. Binding rebuilds the row
 * for a given count, sets the starting selection and registers one shared IndicatorListener, which
 * calls setSelectedIndicator as pages change. Positions are reduced modulo the count, so an
 * endless or looped position still maps to a child. Children are either default white squares or
 * views inflated from a custom layout.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public class SimpleIndicator extends LinearLayout {

    /**
     * Static, so all instances share one value, recomputed from 5 dp each time an instance is
     * constructed.
     */
    static int indicatorSize;
    /**
     * -1 means no custom layout, so default white squares are built.
     */
    int indicatorLayoutRes = -1;
    int itemCount;
    int selectedIndex;
    IndicatorListener pageListener;

    public SimpleIndicator(Context context) {
        super(context);
        initSize();
    }

    public SimpleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }


    void initSize() {
        indicatorSize = dpToPx(5);
    }


    public void setIndicatorLayoutResource(@LayoutRes int indicatorLayoutRes) {
        this.indicatorLayoutRes = indicatorLayoutRes;
    }


    public void bindViewPager(ViewPager viewPager, int size) {
        if (null != viewPager) {
            if (null != pageListener) {
                // Removing before adding keeps the one listener from being registered twice when
                // the same pager is bound again.
                viewPager.removeOnPageChangeListener(pageListener);
            }
            if (null == pageListener) {
                pageListener = new IndicatorListener();
            }
            viewPager.addOnPageChangeListener(pageListener);
        }
        removeIndicators();
        createIndicators(size);
        // With a null pager the row is still built and the first indicator is selected.
        setSelectedIndicator(null != viewPager ? viewPager.getCurrentItem() : 0);
    }


    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // so 14 px.
        return (int) (dp * density + 0.5f);
    }


    public void bindRecycleView(BannerRecycleView recycleView, RecyclerView.LayoutManager layoutManager, int size) {
        if (null == pageListener) { pageListener = new IndicatorListener(); }
        recycleView.setOnRecycleListener(pageListener);
        removeIndicators();
        createIndicators(size);
        int firstVisible = 0;
        if (layoutManager instanceof LinearLayoutManager && size > 0) {
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible; -1
            // % 4 is -1 in Java, and Math.max below turns it into 0.
            firstVisible = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() % size;
        }
        setSelectedIndicator(Math.max(0, firstVisible));
    }


    public void createIndicators(int size) {
        // Children are appended without clearing, so old indicators are removed first, as both
        // bind methods do.
        itemCount = size;
        for (int i = 0; i < size; i++) {
            if (indicatorLayoutRes == -1) {
                ImageView indicatorImage = new ImageView(getContext());
                LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
                // Each square's left margin equals its size, so squares are spaced one size apart.
                layoutParams.leftMargin = indicatorSize;
                indicatorImage.setImageDrawable(new ColorDrawable(Color.WHITE));
                addView(indicatorImage, layoutParams);
            } else {
                // attachToRoot is true, so the inflated views are added straight to this row, one
                // copy per item.
                LayoutInflater.from(getContext()).inflate(indicatorLayoutRes, this, true);
            }
        }
    }


    public void removeIndicators() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }


    public void setSelectedIndicator(int position) {
        if (itemCount > 0) {
            // For example 4 items and position 9 give index 1; an index beyond the existing
            // children is ignored and the previous selection stays.
            int indicatorIndex = position % itemCount;
            if (indicatorIndex < getChildCount()) {
                selectedIndex = indicatorIndex;
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    // Selection is shown only through setSelected, so each child's own
                    // selected-state styling decides how it looks.
                    child.setSelected(indicatorIndex == i);
                }
            }
        }
    }


    class IndicatorListener implements ViewPager.OnPageChangeListener, BannerRecycleView.OnLoopListener {

        @Override
        public void onPageScrollStateChanged(int state) {}


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}


        @Override
        public void onPageSelected(int position) {
            setSelectedIndicator(position);
        }


        @Override
        public void onLoop(BannerRecycleView recycleView, int position) {
            // The loop position is reduced by the item count here, and setSelectedIndicator
            // reduces it again, which leaves the index unchanged.
            setSelectedIndicator(position % itemCount);
        }
    }
}
