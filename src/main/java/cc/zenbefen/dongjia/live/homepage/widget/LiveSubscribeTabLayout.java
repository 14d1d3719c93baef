/*
 * Draws a two-tab header that follows a ViewPager. Every constructor inflates the same layout into
 * this frame and binds its views. setupWithViewPager has to be called before tab clicks or page
 * callbacks can work: it stores the pager, registers this view as its page listener, fixes the
 * slot width at half the screen and marks the first tab selected. It also posts run(), which
 * centres the indicator once it has been measured. After that, pager scrolls slide the indicator
 * and page selection moves the selected state. The counts written by setCounts are parsed back by
 * getLives and getCrafts.
 */
package cc.zenbefen.dongjia.live.homepage.widget;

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
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

// 直播订阅页tab
public class LiveSubscribeTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener, Runnable {
    private Context context;
    private ViewPager viewPager;

    @Bind(R.id.ll_tabs)
    LinearLayout ll_tabs;
    @Bind(R.id.view_block)
    View view_block;
    @Bind(R.id.tv_live)
    TextView tv_live;
    @Bind(R.id.tv_craft)
    TextView tv_craft;

    /**
     * Width of one tab slot in pixels; the code assumes two equal slots spanning the screen width.
     */
    private int pageWidth;
    /**
     * Left inset that centres the indicator within a slot; it stays 0 until run() executes.
     */
    private int indicatorOffset;

    public LiveSubscribeTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveSubscribeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveSubscribeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_live_subscribe_tab, this, true);
        // This view is both target and source, so the ids are resolved inside the layout just
        // inflated into it.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.ll_1)
    void turn2First() {
        // Depends on setupWithViewPager having stored the pager first.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_2)
    void turn2Second() {
        viewPager.setCurrentItem(1);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);

        // Example: on a 1080 px wide screen each slot is 540 px.
        this.pageWidth = ScreenUtil.getScreenWidth() / 2;
        ll_tabs.getChildAt(0).setSelected(true);

        // Posting defers run() until after the pending layout pass, so that view_block.getWidth()
        // returns its measured width.
        post(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: with pageWidth 540 and indicatorOffset 230, dragging halfway from page 0
        // (position 0, offset 0.5) gives 0.5*540+230 = 500 px.
        view_block.setTranslationX((position + positionOffset) * pageWidth + indicatorOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Every other child is deselected, so exactly the tab matching the pager position shows as
        // selected.
        for (int i=0; i<ll_tabs.getChildCount(); i++) {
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

    // 布局完成后将指示块居中于第一个tab
    @Override
    public void run() {
        final int width = view_block.getWidth();
        // Example: slot 540 px and block 80 px give (540-80)/2 = 230 px, the same inset that
        // onPageScrolled adds.
        indicatorOffset = (pageWidth - width) / 2;
        view_block.setTranslationX(indicatorOffset);
    }

    public void setCounts(int lives, int crafts){
        tv_live.setText(String.valueOf(lives));
        tv_craft.setText(String.valueOf(crafts));
    }


    public int getLives() {
        // Round-trips only numbers written by setCounts; any non-integer text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(tv_live.getText().toString());
    }

    public int getCrafts() {
        return Integer.parseInt(tv_craft.getText().toString());
    }

}
