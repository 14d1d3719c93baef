/*
 * Pages photo and video fragments over a list of MixMediaInfo, plus a narrow hint page after the
 * last item when showSkipView is set. The adapter is also a page-change listener and only reacts
 * to scrolling once added to the ViewPager as one. Scroll offsets on the last media page expand or
 * collapse the hint fragment, and landing on the hint page, or settling while it is expanded,
 * fires onScrollEnd once. The fragments sparse array holds live instances by position so getItem
 * and setExpanded can reach them.
 */
package cc.zenbefen.dongjia.preview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;


import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频混合预览的分页. 打开末尾提示页时, 最后一页之后多出一个窄的提示页:
 * 滑过一半提示展开, 此时松手即视为滑到底, 通知 {@link ScrollEndListener}
 */
public class MixMediaPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    public interface ScrollEndListener {
        void onScrollEnd();
    }

    /**
     * Hint page width as a fraction of the pager; it expands once the offset reaches half of this,
     * 0.125.
     */
    private static final float HINT_PAGE_WIDTH = 0.25f;

    private final boolean showSkipView;
    private final List<MixMediaInfo> mediaList = new ArrayList<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private ScrollEndListener listener;
    private boolean supportDrag;
    private boolean expanded;
    /**
     * Set by the first notify and never cleared in this class, so even setData can't trigger a
     * second onScrollEnd.
     */
    private boolean scrollEndSent;

    public MixMediaPagerAdapter(FragmentManager fm, boolean showSkipView) {
        // Only the visible fragment reaches RESUMED, so pages next to the current one stay paused.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.showSkipView = showSkipView;
    }

    public void setScrollEndListener(ScrollEndListener listener) {
        this.listener = listener;
    }

    public void setSupportDrag(boolean supportDrag) {
        this.supportDrag = supportDrag;
    }

    public void setData(List<MixMediaInfo> list) {
        mediaList.clear();
        if (list != null) {
            mediaList.addAll(list);
        }
        // Makes the pager recount pages, so the hint page appears or disappears with the media.
        notifyDataSetChanged();
    }

    /**
     * 提示页是否处于展开状态
     */
    public boolean isAnyInteracting() {
        // True while the offset from the last media page toward the hint is at least 0.125.
        return expanded;
    }

    /**
     * 已显示的页面返回同一个 Fragment 实例
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A cached live fragment for this position is reused instead of building a new one.
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        // Every position past the media list is the hint page.
        if (position >= mediaList.size()) {
            fragment = new MixSlideFragment();
        } else if (mediaList.get(position).isVideo()) {
            fragment = MixVideoFragment.newInstance(mediaList.get(position));
        } else {
            // supportDrag is read when the fragment is built, so changing it later affects only
            // new pages.
            fragment = MixPhotoFragment.newInstance(mediaList.get(position), supportDrag);
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super can return a fragment restored from saved state without calling getItem, so the
        // cache is refreshed here too.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropped from the cache so getItem never hands back a destroyed fragment.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // With no media the hint page is not shown either, so the pager has no pages.
        if (mediaList.isEmpty()) {
            return 0;
        }
        // For example 3 items with the hint give 4 pages, the fourth 0.25 wide.
        return mediaList.size() + (showSkipView ? 1 : 0);
    }

    @Override
    public float getPageWidth(int position) {
        return position >= mediaList.size() ? HINT_PAGE_WIDTH : 1f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only a scroll that starts from the last media page counts; with 3 items that is position
        // 2.
        if (!showSkipView || position != mediaList.size() - 1) {
            return;
        }
        // An offset of 0.1 collapses the hint, 0.15 expands it.
        setExpanded(positionOffset >= HINT_PAGE_WIDTH / 2);
    }

    @Override
    public void onPageSelected(int position) {
        if (showSkipView && position >= mediaList.size()) {
            notifyScrollEnd();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Releasing while expanded ends the scroll even if the pager then snaps back to the last
        // media page.
        if (state == ViewPager.SCROLL_STATE_SETTLING && expanded) {
            notifyScrollEnd();
        }
    }

    private void setExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        // The hint sits at index mediaList.size(); if it isn't built yet, only the flag changes.
        Fragment hint = fragments.get(mediaList.size());
        if (hint instanceof MixSlideFragment) {
            if (expanded) {
                ((MixSlideFragment) hint).expandHint();
            } else {
                ((MixSlideFragment) hint).collapseHint();
            }
        }
    }

    private void notifyScrollEnd() {
        if (!scrollEndSent && listener != null) {
            scrollEndSent = true;
            listener.onScrollEnd();
        }
    }
}
