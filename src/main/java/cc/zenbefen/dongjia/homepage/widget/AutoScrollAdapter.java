package cc.zenbefen.dongjia.homepage.widget;

import java.util.List;

/**
 * Pages of an AutoScrollViewPager; looping when asked, like LoopPagerAdapter.
 */
public abstract class AutoScrollAdapter<T> extends LoopPagerAdapter<T> {

    public void setData(List<T> items, boolean looping) {
        setItems(items, looping);
    }

    public int getRealPosition(int position) {
        return toRealPosition(position);
    }
}
