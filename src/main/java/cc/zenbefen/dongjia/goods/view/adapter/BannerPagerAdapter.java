/*
 * Shows a product's media as ViewPager pages and can add one extra hint page after them when
 * showHint is set. Media with type 2 become GoodsBannerVideoPlayView pages, and all other media
 * become plain ImageViews. Taps on an image, or the expand action on a video, send the page index
 * and the whole list to OnHintClickListener. Video play-state changes and taps call
 * OnIndicatorHideListener. The nested BannerPageChangeListener watches scrolling away from one
 * chosen page to switch the hint's arrow and text and to run a reveal callback. It reads the
 * adapter's hintText, hintArrow and playManager fields, which only instantiateItem sets.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.MediaInfoModel;
import cc.zenbefen.dongjia.goods.widget.GoodsBannerVideoPlayView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Holds the most recently created video page, so it refers to the last video that
     * instantiateItem built.
     */
    private GoodsBannerVideoPlayView videoPlayView;

    /**
     * Player taken from the latest video page; the page-change listener pauses it.
     */
    private VideoPlayer2 playManager;


    private List<MediaInfoModel> mediaList;

    private OnHintClickListener hintClickListener;

    /**
     * When true, getCount adds one page after the media so that the hint page can be built.
     */
    private boolean showHint;

    private TextView hintText;
    private ImageView hintArrow;
    private OnIndicatorHideListener indicatorListener;

    @Override
    public int getCount() {
        // Returns 0 whenever EmptyUtils.isEmpty3 reports the list as empty, even if showHint is
        // set. Otherwise, for example, 3 media with the hint give 4 pages and 3 without it give 3.
        return EmptyUtils.isEmpty3(mediaList) ? 0 : (showHint ? mediaList.size() + 1 : mediaList.size());
    }

    public void setMediaList(List<MediaInfoModel> mediaList) {
        // The notifyDataSetChanged call below works together with the POSITION_NONE return in
        // getItemPosition, so the pager rebuilds every page for the new list.
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setIndicatorListener(OnIndicatorHideListener listener) {
        this.indicatorListener = listener;
    }

    public void setHintClickListener(OnHintClickListener hintClickListener) {
        this.hintClickListener = hintClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as changed, so each notifyDataSetChanged makes the pager
        // destroy and re-create all pages instead of reusing old views.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Indices below the media count are media pages, and the single index equal to the count
        // is the hint page.
        if (position < mediaList.size()) {
            MediaInfoModel mediaInfo = mediaList.get(position);
            // media type 2 is a video
            if (mediaInfo.getMediaType() == 2) {
                // Each new video page replaces videoPlayView and playManager, so these fields
                // track only the last one created.
                videoPlayView = new GoodsBannerVideoPlayView(container.getContext());
                playManager = videoPlayView.getPlayManager();
                videoPlayView.setMediaInfo(mediaInfo);
                videoPlayView.setListener(new GoodsBannerVideoPlayView.PlayListener() {
                    @Override
                    public void onExpand() {
                        if (hintClickListener != null) {
                            // Reports the index this page was built with, captured at creation
                            // time.
                            hintClickListener.onHintClick(position, mediaList);
                        }
                    }

                    @Override
                    public void onPlayStateChanged(boolean isPlaying) {
                        if (indicatorListener != null) {
                            indicatorListener.hideIndicator();
                        }
                    }

                    @Override
                    public void onTapped() {
                        if (indicatorListener != null) {
                            indicatorListener.hideIndicator();
                        }
                    }
                });
                // The view itself is returned as the page key, which isViewFromObject relies on.
                container.addView(videoPlayView);
                return videoPlayView;
            } else {
                ImageView imageView = new ImageView(container.getContext());
                ImageLoader.with(imageView).loadThumbnail(mediaInfo.getMediaUrl(), ScreenUtil.getImageSize(), ScreenUtil.getImageSize(), false)
                        .error(R.drawable.goods_ic_default).fitCenter().into(imageView);
                container.addView(imageView);
                imageView.setOnClickListener(v -> notifyHintClick(position, v));
                return imageView;
            }
        } else {
            // Inflated with attachToRoot false and then added by hand, so the pager controls when
            // the view joins the container.
            View hintView = LayoutInflater.from(container.getContext()).inflate(R.layout.goods_layout_banner_scroll_hint, container, false);
            hintText = hintView.findViewById(R.id.tv_hint);
            hintArrow = hintView.findViewById(R.id.iv_arrow);
            container.addView(hintView);
            return hintView;
        }
    }

    private void notifyHintClick(int position, View v) {
        if (hintClickListener != null) {
            hintClickListener.onHintClick(position, mediaList);
        }
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page keys are the page views themselves, so an identity check is enough.
        return view == object;
    }

    public interface OnHintClickListener {
        void onHintClick(int position, List<MediaInfoModel> mediaList);
    }

    public interface OnIndicatorHideListener {
        void hideIndicator();
    }


    /**
     * Tracks scrolling from page `position` toward the next page, which is the hint page when
     * `position` is the last media index. It flips the hint's arrow and text at 30% offset and
     * calls onReveal once the move is committed.
     */
    public static class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        private int position;
        private Runnable onReveal;
        /**
         * True while the hint shows its past-threshold state, so the animation and text change run
         * once per crossing rather than on every scroll frame.
         */
        private boolean expanded = false;
        /**
         * Set only while the pager is settling. runOnReveal clears it so that the reveal does not
         * run again in the same settle.
         */
        private boolean dragging;
        private BannerPagerAdapter adapter;

        public BannerPageChangeListener(int position, Runnable onReveal, BannerPagerAdapter adapter) {
            this.position = position;
            this.onReveal = onReveal;
            this.adapter = adapter;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // i is the left visible page and v the fraction scrolled toward i + 1. For example,
            // with position 2, i 2 and v 0.5, the hint turns its arrow to 0 degrees, and onReveal
            // runs if the pager is settling.
            if (i == position) {
                if (v > 0.3) {
                    if (dragging) {
                        runOnReveal();
                    }
                    if (!expanded) {
                        adapter.hintArrow.animate().rotation(0).start();
                        adapter.hintText.setText("释放查看图文详情");
                        expanded = true;
                    }

                } else if (v <= 0.3 && v > 0) {
                    if (expanded) {
                        expanded = false;
                        adapter.hintArrow.animate().rotation(180).start();
                        adapter.hintText.setText("滑动查看图文详情");
                    }
                }
            }
        }

        private void runOnReveal() {
            onReveal.run();
            dragging = false;
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting any page other than the first pauses the latest video if it is playing.
            if (position != 0 && adapter.playManager != null && adapter.playManager.isPlaying()) {
                adapter.playManager.pause();
            }
            // Landing on the page after `position` always reveals; landing back on `position`
            // cancels a pending settle so that a later scroll frame cannot trigger the reveal.
            if (position == this.position + 1) {
                runOnReveal();
            } else if (position == this.position) {
                dragging = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // True for SCROLL_STATE_SETTLING only, and false while the user drags or the pager is
            // idle.
            dragging = i == ViewPager.SCROLL_STATE_SETTLING;
        }
    }
}
