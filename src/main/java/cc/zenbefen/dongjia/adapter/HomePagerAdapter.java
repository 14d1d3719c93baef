/*
 * Supplies the home screen's pages to a ViewPager from a list of TabInfo entries, each naming a
 * Fragment class and its arguments. The constructor attaches itself to the pager and binds the tab
 * strip before any tab exists. Tabs are then added with addTab, and notifyDataSetChanged must
 * follow to refresh both the pager and the strip. getItem creates each Fragment by class name, and
 * FragmentStatePagerAdapter may destroy it and later rebuild it from saved state.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public static String TAG_TRENDING_FRAGMENT = "TrendingFragment";
    public static String TAG_ATTENTION_FRAGMENT = "AttentionFragment";
    public static String TAG_AROUNDING_FRAGMENT = "AroundingFragment";
    public static String TAG_DATING_FRAGMENT = "DatingFragment";

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final PagerSlidingTabStrip mTabStrip;
    private final ViewPager mViewPager;
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm, PagerSlidingTabStrip pagerTabStrip,
                            ViewPager viewPager) {
        super(fm);
        mFragmentManager = fm;
        mContext = viewPager.getContext();
        mTabStrip = pagerTabStrip;
        mViewPager = viewPager;
        // The adapter is bound while mTabs is still empty, so the pager starts with a count of
        // zero.
        mViewPager.setAdapter(this);
        mTabStrip.setViewPager(mViewPager);
    }

    /**
     * Only appends to mTabs; the new tab shows up after the next notifyDataSetChanged.
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args, int iconResId) {
        TabInfo info = new TabInfo(title, tag, clss, args, iconResId);
        mTabs.add(info);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The tab strip builds its tabs separately from the pager, so it needs its own refresh
        // after the pager's.
        mTabStrip.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        final TabInfo tabInfo = mTabs.get(position);
        // Fragment.instantiate builds the class by name through reflection and sets args as its
        // arguments, so the class needs a public no-argument constructor.
        return Fragment.instantiate(mContext, tabInfo.clss.getName(), tabInfo.args);
    }


    /**
     * One tab's title, tag, Fragment class, arguments and icon resource, in the order addTab
     * appends them.
     */
    public final class TabInfo {

        public final String title;
        public final String tag;

        public final Class<?> clss;
        public final Bundle args;
        public int resId;

        public TabInfo(String _title, String _tag, Class<?> _class,
                       Bundle _args, int _resId) {
            title = _title;
            tag = _tag;
            clss = _class;
            args = _args;
            resId = _resId;
        }
    }


}
