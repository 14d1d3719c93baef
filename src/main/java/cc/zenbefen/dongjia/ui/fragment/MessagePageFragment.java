/*
 * Hosts the message screen as a ViewPager with a PagerSlidingTabStrip, driven by a
 * HomePagerAdapter on the child fragment manager. The view is inflated and its single tab,
 * SystemMessageFragment under the system_message title, is added only on the first onCreateView.
 * Later calls reuse the cached view.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.HomePagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.readystatesoftware.viewbadger.BadgeView;

public class MessagePageFragment extends BaseFragment {

	public final static String TAG = "MessagePageFragment";
	public static String SYSTEM_MESSAGE_FRAGMENT = "SystemMessageFragment";// 系统消息
	public static String PRAISE_MESSAGE_FRAGMENT = "PraiseMessageFragment";// 点赞消息

	private HomePagerAdapter mHomePageAdapter;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;
	private View mView;
	private BadgeView mBadge;
	private TextView mTextcount;

	public MessagePageFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A cached view is removed from container before it is returned again, since a View can
		// have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_message, container,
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
		// Reuses the home page's adapter class; the child fragment manager owns the nested message
		// fragments.
		mHomePageAdapter = new HomePagerAdapter(getChildFragmentManager(),
				mTabStrip, mViewPager);
		addTabs();
	}

	private void addTabs() {
		mHomePageAdapter.addTab(getString(R.string.system_message),
				SYSTEM_MESSAGE_FRAGMENT, SystemMessageFragment.class, null,
				R.drawable.ic_laucher);
		// Refreshes the pager and tab strip so the newly added tab appears.
		mHomePageAdapter.notifyDataSetChanged();
	}

}
