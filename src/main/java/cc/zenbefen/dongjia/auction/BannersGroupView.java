/*
 * Shows auction banners as a carousel. One banner appears as a static clickable image. Several
 * appear in a ViewPager whose adapter reports Integer.MAX_VALUE pages and maps each position to a
 * banner by modulo, so swiping never reaches an end. A main-looper handler moves to the next page
 * every 3000 ms. A touch down pauses it, a touch up or cancel restarts it, and attaching to or
 * detaching from the window starts or stops it. setupView builds the dots, the page listener and
 * placeholder pages for a count, and setData then supplies the real banners.
 */
package cc.zenbefen.dongjia.auction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActionHandler;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.log.tracking.events.auction.ActionLogger;
import cc.zenbefen.dongjia.model.AuctionSets.AuctionData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannersGroupView extends FrameLayout {
    private Context context;

    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ll_point)
    LinearLayout ll_point;

    private BannerPagerAdapter adapter;
    private List<AuctionData.BannerEntity> banners = new ArrayList<>();
    /**
     * Virtual pager position, not a banner index; the handler increments it to advance.
     */
    private int currentPosition = 0;

    private static final int SCROLL_MESSAGE = 0x01;
    private static final int SCROLL_DELAY_MILLIS = 3000;

    private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_MESSAGE:
                    // Clearing pending ticks first means that when setData, a touch or an attach
                    // has queued an extra message, only one chain of ticks survives.
                    removeMessages(SCROLL_MESSAGE);
                    // onPageSelected then writes the same value back into currentPosition.
                    viewPager.setCurrentItem(++currentPosition);
                    sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MILLIS);
                    break;
                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // banners must be non-empty here. For example, position 1073741824 with 3 banners
            // lights dot 1.
            int newPosition = position % banners.size();
            for (int i = 0; i < ll_point.getChildCount(); i++) {
                if (i == newPosition) {
                    ll_point.getChildAt(i).setBackgroundResource(R.drawable.icon_myauction_point);
                } else {
                    ll_point.getChildAt(i).setBackgroundResource(R.drawable.icon_myauction_ring);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    public BannersGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An adapter exists only after the multi-banner path has run, so a single image never
        // auto-scrolls.
        if (viewPager.getAdapter() != null) {
            autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing ticks before detaching stops a queued tick from moving a pager that is off
        // screen.
        autoScrollHandler.removeMessages(SCROLL_MESSAGE);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MILLIS);
                break;
            case MotionEvent.ACTION_DOWN:
                // A finger down cancels the pending tick so the page does not move under the
                // user's drag.
                autoScrollHandler.removeMessages(SCROLL_MESSAGE);
                break;
        }
        // The event still goes on to the pager and image, so swipes and clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    private void initView() {
        // attachToRoot true inflates the layout straight into this FrameLayout, and the view then
        // binds against itself.
        LayoutInflater.from(context).inflate(R.layout.widget_myauction_bannerviewgroup, this, true);
        ButterKnife.bind(this, this);
    }

    public void setData(List<AuctionData.BannerEntity> data) {
        this.banners  = data;
        if (data.size() == 1){
            AuctionData.BannerEntity entity = data.get(0);
            // A final copy is needed for the anonymous listener to capture.
            final AuctionData.BannerEntity banner = entity;
            Glide.with(context).load(AppConfig.IMAGE_HOST + entity.img).into(iv_image);
            iv_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionLogger.logBannerClick(v.getContext(), 0);
                    new ActionHandler(context).handle(Integer.valueOf(banner.type), banner.addr);
                }
            });

        }else {
            // Keeps the banner offset that the pager was on. For example, current item 1073741824
            // with 3 banners keeps offset 1.
            int oldPosition = viewPager.getCurrentItem() % data.size();
            adapter = new BannerPagerAdapter(context, data);
            viewPager.setAdapter(adapter);
            // MAX_VALUE/2 rounded down to a multiple of size lands on banner 0, plus the kept
            // offset. This leaves about a billion pages either way.
            viewPager.setCurrentItem(oldPosition + (Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % data.size()));
            autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MILLIS);
        }

    }

    public void setupView(int size) {
        if (size == 1) {
            iv_image.setVisibility(View.VISIBLE);
            ll_point.setVisibility(View.GONE);
            viewPager.setVisibility(GONE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            iv_image.setVisibility(View.INVISIBLE);
            ll_point.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // One 6dp square dot per banner, with a left margin of the same size; onPageSelected
            // sets their backgrounds.
            for (int i = 0; i < size; i++) {
                View point = new View(context);
                int size_point = (int) context.getResources().getDimension(R.dimen.dp_6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size_point, size_point);
                params.leftMargin = size_point;
                ll_point.addView(point, params);
            }
            // Appends size references to one empty entity, so the pager has pages before setData
            // supplies real banners.
            AuctionData.BannerEntity entity = new AuctionData.BannerEntity();
            for (int i = 0; i < size; i++) {
                banners.add(entity);
            }
            adapter = new BannerPagerAdapter(context, banners);
            viewPager.setAdapter(adapter);
            // Adding the listener before the jump means the move to the middle fires
            // onPageSelected and paints the first dot.
            viewPager.addOnPageChangeListener(pageChangeListener);
            // With 3 banners, 1073741823 % 3 is 0, so the pager starts on banner 0.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % size);
        }

    }

    /**
     * Holds two reusable ImageViews per banner and never removes pages in destroyItem.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private final Context context;
        /**
         * Holds twice as many views as banners, so the current page and its offscreen neighbours
         * (ViewPager keeps one on each side by default) never share a view when there are at least
         * two banners.
         */
        private List<ImageView> imageViews = new ArrayList<>();
        private List<AuctionData.BannerEntity> banners;

        BannerPagerAdapter(Context context, List<AuctionData.BannerEntity> banners) {
            this.context = context;
            this.banners = banners;
            for (int i = 0; i < banners.size() * 2; i++) {
                ImageView imageView = new ImageView(this.context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
            }
        }

        @Override
        public int getCount() {
            // The count is effectively endless; instantiateItem folds positions back with modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % banners.size();
            // Because 2n is a multiple of n, a view slot always shows the same banner. For
            // example, with n=3, position 7 uses view 1 and banner 1.
            final ImageView imageView = imageViews.get(position % imageViews.size());
            final AuctionData.BannerEntity banner = banners.get(index);
            Glide.with(context).load(AppConfig.IMAGE_HOST + banner.img).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionLogger.logBannerClick(v.getContext(), index);
                    // banner.type is parsed as an integer and passed with addr to ActionHandler.
                    new ActionHandler(getContext()).handle(Integer.valueOf(banner.type), banner.addr);
                }
            });
            ViewParent parent = imageView.getParent();
            // A reused view can still be attached from an earlier position, since destroyItem
            // leaves it in place, so it is detached before being added again.
            if (parent != null) {
                ((ViewGroup) parent).removeView(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page views are reused; they are detached in instantiateItem instead.
        }
    }
}
