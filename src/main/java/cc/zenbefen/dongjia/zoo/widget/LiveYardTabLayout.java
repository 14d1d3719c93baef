/*
 * Draws a row of tabs over a sliding indicator that follows a ViewPager. Construction inflates the
 * layout into this frame and binds the tab container and indicator. setupWithViewPager must then
 * be called once, after the pager has an adapter. It adds one clickable tab per page, gives each
 * tab an equal share of the screen width and posts this view as a Runnable so the indicator is
 * centred after layout. The pager callbacks then move the indicator using the shared tabWidth and
 * offset and keep exactly one tab selected.
 */
package cc.zenbefen.dongjia.zoo.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LiveYardTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener, Runnable {

    private Context context;

    @Bind(R.id.ll_tabs)
    LinearLayout ll_tabs;

    @Bind(R.id.view_block)
    View view_block;

    private int tabWidth;

    private int offset;

    public LiveYardTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveYardTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveYardTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because the bound views exist only inside the
     * inflated children.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context)
                .inflate(R.layout.layout_liveyard_tablayout, this, true);
        ButterKnife.bind(this, this);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);

        // The adapter must be set and report at least one page, since tabWidth divides by count
        // and child 0 is selected below.
        final int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tabLayout = LayoutInflater.from(this.context)
                    .inflate(R.layout.layout_liveyard_tablayout_tab, ll_tabs, false);
            ((TextView) tabLayout).setText(viewPager.getAdapter().getPageTitle(i));
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent, then moves the pager to this tab's
                    // page.
                    VdsAgent.onClick(this, v);
                    viewPager.setCurrentItem(position);
                }
            });
            ll_tabs.addView(tabLayout);
        }
        // Based on the full screen width, not this view's width; for example, a 1080-pixel screen
        // with 3 pages gives tabs 360 pixels wide.
        tabWidth = ScreenUtil.getScreenWidth() / count;
        // Always starts on the first tab, whatever page the pager is showing.
        ll_tabs.getChildAt(0).setSelected(true);

        // centre the indicator once it has been measured
        post(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Slides the indicator with the scroll. For example, position 1, positionOffset 0.5,
        // tabWidth 360 and offset 60 give 1.5 × 360 + 60 = 600.
        view_block.setTranslationX((position + positionOffset) * tabWidth + offset);
    }

    @Override
    public void onPageSelected(int position) {
        // Selects only the tab at position and clears every other tab, so the highlight matches
        // the page.
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            if (i == position) {
                ll_tabs.getChildAt(i).setSelected(true);
            } else {
                ll_tabs.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs after layout through post, when view_block has a real width; before layout getWidth
     * returns 0.
     */
    @Override
    public void run() {
        // Centres the indicator within a tab; for example, a 360-pixel tab and a 240-pixel block
        // give an offset of 60.
        offset = (tabWidth - view_block.getWidth()) / 2;
        view_block.setTranslationX(offset);
    }
}
