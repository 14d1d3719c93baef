/*
 * Hosts the home screen as a ViewPager with a PagerSlidingTabStrip, both driven by a
 * HomePagerAdapter on the child fragment manager. The view is inflated and its single tab,
 * MainFragment under the trending title, is added only on the first onCreateView; later calls
 * return the cached view. getCurrentPage reports which pager page is showing.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.HomePagerAdapter;

import com.astuetz.PagerSlidingTabStrip;

public class HomePageFragment extends BaseFragment {

	public final static String TAG = "HomePageFragment";
	public static String TAG_TRENDING_FRAGMENT = "TrendingFragment";
	public static String TAG_MAIN_FRAGMENT = "MainFragment";// 首页
	public static String TAG_ATTENTION_FRAGMENT = "AttentionFragment";// 关注
	public static String TAG_AROUNDING_FRAGMENT = "AroundingFragment";// 附近

	public static String TAG_DATING_FRAGMENT = "DatingFragment";// 相亲
	private View mView;

	private HomePagerAdapter mHomePageAdapter;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;

	public HomePageFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// mView is kept across view re-creation; a cached view is removed from container before
		// being returned, because a View can have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_home_page, container,
					false);
			initViewPager();
		} else {
			container.removeView(mView);
		}
		return mView;
	}

	public void doUpDate() {

	}

	private void initViewPager() {
		mTabStrip = mView.findViewById(R.id.tabs);
		mViewPager = mView.findViewById(R.id.viewpager_home_page);
		// Pages are fragments nested in this one, so they are managed by the child fragment
		// manager.
		mHomePageAdapter = new HomePagerAdapter(getChildFragmentManager(), mTabStrip, mViewPager);

		addTabs();
	}

	private void addTabs() {
		mHomePageAdapter.addTab(getString(R.string.tab_title_trending),
				TAG_TRENDING_FRAGMENT, MainFragment.class, null,
				R.drawable.ic_laucher);
		// Called after adding tabs so the pager and tab strip pick up the new page.
		mHomePageAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取当前页面序号
	 */
	public int getCurrentPage() {
		// Works only after the first onCreateView, since mViewPager is assigned in initViewPager.
		return mViewPager.getCurrentItem();
	}

}
