/*
 * No-op ViewPager page listener, so a subclass overrides only the callbacks it needs instead of
 * all three.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import androidx.viewpager.widget.ViewPager;

/**
 * 空实现的 OnPageChangeListener，按需覆盖其中的方法。
 */
public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
