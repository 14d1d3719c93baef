/*
 * Drives a ViewPager of four profile pages and keeps its PagerSlidingTabStrip in step. The
 * constructor binds itself to the pager and the strip, so tabs registered later through addTab
 * only appear once notifyDataSetChanged runs. Pages are created by position and tracked in a
 * position-to-fragment map. instantiateItem fills that map and destroyItem empties it, so
 * canScrollVertically can ask whichever page is currently alive whether it can still scroll.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.fragment.CollectFragment;
import cc.zenbefen.dongjia.ui.fragment.FansListFragment;
import cc.zenbefen.dongjia.ui.fragment.FollowsListFragment;
import cc.zenbefen.dongjia.ui.fragment.PhotosFragment;
import cc.zenbefen.dongjia.ui.fragment.ScrollableFragment;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 我的空间tab
 */
public class AccountInfoAdapter extends FragmentStatePagerAdapter {

	
	public static String TAG_TRENDING_FRAGMENT = "TrendingFragment";
	public static String TAG_ATTENTION_FRAGMENT = "AttentionFragment";
	public static String TAG_AROUNDING_FRAGMENT = "AroundingFragment";
	public static String TAG_DATING_FRAGMENT = "DatingFragment";

	private final FragmentManager mFragmentManager;
	private final Context mContext;
	private final PagerSlidingTabStrip mTabStrip;
	private final ViewPager mViewPager;
	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	/**
	 * Holds only the pages the pager currently keeps alive, so its keys are a subset of the
	 * positions from zero to getCount minus one.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<>();

	public AccountInfoAdapter(FragmentManager fm,
			PagerSlidingTabStrip tabStrip, ViewPager pager
			) {
		super(fm);
		mFragmentManager = fm;
		mContext = pager.getContext();
		mTabStrip = tabStrip;		
		mViewPager = pager;
		// Attaching here means the pager reads getCount while mTabs is still empty; tabs added
		// later rely on notifyDataSetChanged.
		mViewPager.setAdapter(this);
		mTabStrip.setViewPager(mViewPager);
	}

	/**
	 * Only appends to mTabs and does not notify, so call notifyDataSetChanged after the last tab;
	 * the number of tabs decides how many pages exist.
	 */
	public void addTab(String title,String tag,
			Class<?> clss, Bundle args, int resId) {
		TabInfo info = new TabInfo(title,tag, clss, args, resId);
		mTabs.add(info);
	}

	// Tab view for a strip that asks for custom tabs (the served PagerSlidingTabStrip 1.0.1 has no
	// such hook, so the strip shows the page titles).
	public View getCustomTabView(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_myspace_gallery_tab, viewGroup, false);
		TextView textView = v.findViewById(R.id.custom_tab_text);
		// The label comes from the acount_info string array by index, not from the title given to
		// addTab; position 2 shows the array's third entry.
		textView.setText(mContext.getResources().getStringArray(R.array.acount_info)[i]);
		return v;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The strip rebuilds its tabs from the adapter here, so its tab count follows getCount
		// after tabs are added.
		mTabStrip.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public ScrollableFragment getItem(int position) {
		// The page type depends only on position: 0 photos, 1 collections, 2 follows, 3 fans; the
		// class and Bundle stored by addTab are not used.
		ScrollableFragment fragment = null;
		switch (position) {
		case 0:
			fragment = PhotosFragment.newInstance(position);
			fragments.put(position,fragment);
			break;
		case 1:
			fragment = CollectFragment.newInstance(position);
			fragments.put(position,fragment);
			break;
		case 2:
			fragment = FollowsListFragment.newInstance(position);
			fragments.put(position,fragment);
			break;
		case 3:
			fragment = FansListFragment.newInstance(position);
			fragments.put(position,fragment);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may return a fragment it already holds instead of calling getItem, so the
		// map is refreshed here to point at the instance actually shown.
		Fragment fragment = (Fragment) super.instantiateItem(container, position) ;
		fragments.put(position, fragment);

		return fragment;  
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		fragments.remove(position);
	}
	
	public boolean canScrollVertically(int position,int direction){
		// Relies on the page at this position being alive in the map, meaning it has been
		// instantiated and not yet destroyed.
		ScrollableFragment fragment = (ScrollableFragment) fragments.get(position);
		return fragment.canScrollVertically(direction);
	 }

	private String getFragmentTag(int viewPagerId, int fragmentPosition)
	{
		return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
	}

	public final class TabInfo {

		public final String title;
		public final String tag;
		public final Class<?> clss;
		public final Bundle args;
		public int resId;

		public TabInfo(String _title,String _tag, Class<?> _class, Bundle _args,
				int _resId) {
			title = _title;
			tag=_tag;
			clss = _class;
			args = _args;
			resId = _resId;
		}
	}

	static class DummyTabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public DummyTabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			// Returns an empty view with zero minimum size, used as placeholder tab content.
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}
}
