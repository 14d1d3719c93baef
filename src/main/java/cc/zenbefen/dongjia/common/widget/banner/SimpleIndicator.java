/*
 * Draws a row of dots for a paged view and keeps the selected dot in step with the current page. A
 * setup call hooks one shared PageChangeListener into a ViewPager or LoopRecycleView, rebuilds the
 * dots for the given count, then marks the current page. Page callbacks from either source end in
 * setSelectedIndicator, which flips each child's selected state, so each dot's drawable must react
 * to that state.
 */
package cc.zenbefen.dongjia.common.widget.banner;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class SimpleIndicator extends LinearLayout {
    /**
     * Static, so all instances share one value; each constructor recomputes it as 5dp in pixels,
     * used for a default dot's width and height and for the left gap before it.
     */
    static int indicatorSize;
    /**
     * -1 means no custom layout, so createIndicators builds default ImageView dots.
     */
    int indicatorLayoutResource = -1;
    PageChangeListener listener;

    int selectedIndex;
    int count;

    public SimpleIndicator(Context context) {
        this(context, null);
    }

    public SimpleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateIndicatorSize();
    }

    void updateIndicatorSize() {
        indicatorSize = DensityUtils.dp2px(5f);
    }

    public void setIndicatorLayoutResource(int resId) {
        indicatorLayoutResource = resId;
    }

    /**
     * Removing before adding keeps a repeat call on the same pager from registering the listener
     * twice. With a null pager the dots are still rebuilt but none is selected.
     */
    public void setupWithViewPager(ViewPager viewPager, int count) {
        if (viewPager != null) {
            if (listener != null) {
                viewPager.removeOnPageChangeListener(listener);
            }

            if (listener == null) {
                listener = new PageChangeListener();
            }
            viewPager.addOnPageChangeListener(listener);
        }

        removeIndicators();
        createIndicators(count);
        if (viewPager != null) {
            setSelectedIndicator(viewPager.getCurrentItem());
        }
    }

    /**
     * Math.max guards the start position: a negative value stays negative after the modulo in
     * setSelectedIndicator and would leave every dot unselected.
     */
    public void setupWithLoopRecycleView(LoopRecycleView loopRecycleView, int count) {
        if (listener == null) {
            listener = new PageChangeListener();
        }
        loopRecycleView.setOnPageChangeListener(listener);
        removeIndicators();
        createIndicators(count);
        setSelectedIndicator(Math.max(0, loopRecycleView.getCurrentPosition()));
    }

    /**
     * Appends without clearing, so callers run removeIndicators first; with a custom layout, that
     * layout is inflated and attached once per count.
     */
    public void createIndicators(int count) {
        this.count = count;

        for (int i = 0; i < count; i++) {
            if (indicatorLayoutResource == -1) {
                ImageView imageView = new ImageView(getContext());
                final LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
                layoutParams.leftMargin = indicatorSize;
                imageView.setImageResource(R.drawable.selector_banner_indicator);
                addView(imageView, layoutParams);
            } else {
                LayoutInflater.from(getContext()).inflate(indicatorLayoutResource, this, true);
            }
        }
    }

    public void removeIndicators() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
    }

    public void setSelectedIndicator(int index) {
        if (count > 0) {
            // Wraps looping positions onto the dots, e.g. count 4 and position 6 give index 2; a
            // count of 0 or less selects nothing.
            index = index % count;
        } else {
            return;
        }

        if (index >= getChildCount()) {
            return;
        }

        selectedIndex = index;
        final int i = getChildCount();
        for (int j = 0; j < i; j++) {
            getChildAt(j).setSelected(index == j);
        }
    }

    /**
     * Serves both page-change interfaces, so a ViewPager and a LoopRecycleView share one path into
     * setSelectedIndicator.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener, LoopRecycleView.PageChangeListener {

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
        public void onPageSelected2(int position) {
            setSelectedIndicator(position);
        }
    }
}
