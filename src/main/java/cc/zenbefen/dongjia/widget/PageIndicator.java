/*
 * Row of dot indicators that follows a ViewPager's current page. setViewPager rebuilds the row
 * with one CheckBox per adapter page, separated by 5dp spaces. It registers this view as the
 * page-change listener and checks the dot of the current item. After that, each onPageSelected
 * call goes to setPage, which checks the new dot and unchecks the one recorded in currentPage.
 */
package cc.zenbefen.dongjia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Page whose dot is checked. It starts at 0 and is not reset by setViewPager.
     */
    int currentPage;

    public PageIndicator(Context context) {
        super(context);
        initAttributes(null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(attrs);
    }

    /**
     * Empty hook called by every constructor.
     */
    void initAttributes(AttributeSet attrs){

    }

    public void setViewPager(ViewPager viewPager){
        // Old dots are cleared first, so calling this again leaves no stale indicators. With a
        // null pager or no adapter, the row stays empty.
        removeAllViews();
        if(viewPager != null && viewPager.getAdapter() != null){
            // Removing before adding keeps this listener from being registered twice on the same
            // pager.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);

            int len = viewPager.getAdapter().getCount();

            for(int i =0; i< len ; i++){
                if(i != 0){
                    int space = DensityUtils.dpToPx(getContext(), 5.0F);
                    // A Space 5dp wide and 1px high sits between dots. It has no tag, so setPage
                    // never finds it.
                    addView(new Space(getContext()), space, 1);
                }

                CheckBox indicator = new CheckBox(getContext());
                indicator.setButtonDrawable(R.drawable.indicator);
                indicator.setChecked(false);
                // The tag is the page index as a string, and setPage finds dots by this tag.
                indicator.setTag(String.valueOf(i));

                int size = DensityUtils.dpToPx(getContext(), 5.0F);
                addView(indicator, size,size);
            }

            setPage(viewPager.getCurrentItem());
        }
    }

    public void setPage(int page){
        // Example: moving from page 1 to page 2 checks the dot tagged "2", then unchecks the one
        // tagged "1". A page with no matching dot checks nothing but is still recorded.
        View current = findViewWithTag(String.valueOf(page));
        if(current != null && current instanceof CheckBox){
            CheckBox cb = (CheckBox) current;
            cb.setChecked(true);
        }

        // When page equals currentPage, its dot was just checked and must stay checked, so the
        // uncheck is skipped.
        if(this.currentPage != page){
            View last = findViewWithTag(String.valueOf(this.currentPage));
            if(last != null && last instanceof CheckBox){
                CheckBox cb = (CheckBox) last;
                cb.setChecked(false);
            }
        }

        this.currentPage = page;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
