/*
 * Lists the user's orders in four tabs on top of BaseTabActivity, which takes its titles and
 * fragment classes from getTabTitles and getTabFragments. Each tab uses OrderListFragment. The
 * tabs differ only in the order status each one is given when onTabAction reports action 1 for its
 * tag.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.ui.activity.tab.BaseTabActivity;

public class MyOrderActivity extends BaseTabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		titleLayout.setTitle( getString(R.string.text_my_order) );

		titleLayout.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public String[] getTabTitles() {
		return new String[] { getString( R.string.text_all ),
				getString( R.string.my_order_tab2 ),
				getString( R.string.my_order_tab3 ),
				getString( R.string.my_order_tab4 )
		};
	}

	@SuppressWarnings( { "unchecked" } )
	@Override
	public Class<? extends Fragment>[] getTabFragments() {
		return new Class[] {
				OrderListFragment.class,
				OrderListFragment.class,
				OrderListFragment.class,
				OrderListFragment.class
		};
	}

	@Override
	public void onTabAction(Fragment fragment, String tag, int action, Object... params) {
		super.onTabAction(fragment, tag, action, params);
		// Tags "0" to "3" map to statuses -1, 1, 3 and 4, with -1 used for the all-orders tab. Any
		// other tag leaves the fragment's status as it was.
		if (action == 1) {

			if (tag.equals( "0" )) { // 全部
				((OrderListFragment)fragment).setOrderStatus( -1 );
			} else if (tag.equals( "1" )) {
				((OrderListFragment)fragment).setOrderStatus( 1 );
			} else if (tag.equals( "2" )) {
				((OrderListFragment)fragment).setOrderStatus( 3 );
			} else if (tag.equals( "3" )) {
				((OrderListFragment)fragment).setOrderStatus( 4 );
			}
		}
	}

	@Override
	public void onMarkResume() {
		// Reads uid straight from UserManager's current user, so this screen expects a user to be
		// present when it resumes.
		LogHub.MyOrderPage.INSTANCE.setUserId( UserManager.getInstance().getUser().uid );
		LogHub.MyOrderPage.INSTANCE.trackPage(this);
	}
}
