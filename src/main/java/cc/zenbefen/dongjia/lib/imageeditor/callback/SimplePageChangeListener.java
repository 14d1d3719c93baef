/*
 * No-op ViewPager page listener that lets subclasses override only the callbacks they need.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

import androidx.viewpager.widget.ViewPager;

public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
