/*
 * Lets the user pick one entry from three tabbed lists (live, auction, other) and hands it back to
 * the calling screen as result extras. ListPagerAdapter supplies a fresh fragment per tab, and
 * TabLayout takes its tab titles from the ViewPager. The picked entry lives in CraftsViewModel,
 * which this screen never sets and only reads when the confirm button is pressed. onConfirmClick
 * then passes it to returnSelectedActivity, which maps the entry's class to an address, address
 * type and activity type, sets RESULT_OK and finishes.
 */
package cc.zenbefen.dongjia.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ActivityItem;
import cc.zenbefen.dongjia.im.datamodel.AuctionSessionItem;
import cc.zenbefen.dongjia.im.datamodel.LiveItem;
import cc.zenbefen.dongjia.im.datamodel.SessionCard;
import cc.zenbefen.dongjia.im.view.fragment.ActivityAuctionListFragment;
import cc.zenbefen.dongjia.im.view.fragment.ActivityLiveListFragment;
import cc.zenbefen.dongjia.im.view.fragment.ActivityOtherListFragment;
import cc.zenbefen.dongjia.im.viewmodel.CraftsViewModel;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.Arrays;
import java.util.List;

@Route(path = "dj://app/im/activity/list")
public class ActivityListActivity extends BaseActivity {
    /**
     * The view model through which the current selection is read; fetched from the provider passed
     * to bindData.
     */
    private CraftsViewModel viewModel;

    private TextView confirmButton;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CraftsViewModel.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.im_activity_activity_list);
        confirmButton = findViewById(R.id.tvConfirm);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("活动列表");
        // The views used below are the ones found in initViews, so that hook must have run before
        // this one.
        final ListPagerAdapter adapter = new ListPagerAdapter(getSupportFragmentManager());
        confirmButton.setOnClickListener(this::onConfirmClick);
        // With three pages, a limit of 2 keeps every page alive once it has been created, so
        // switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onConfirmClick(View view) {
        // The selection is read at click time; with nothing picked, a short toast is shown and the
        // screen stays open.
        if (viewModel.getSelected() == null) {
            Toast.makeText(this,"请先选择一个活动",Toast.LENGTH_SHORT).show();
            return;
        }
        returnSelectedActivity(viewModel.getSelected());
    }

    // Hands the picked entry back to the caller; entries without a known address type are ignored
    private void returnSelectedActivity(Object selected) {
        // Defaults used when no branch matches; an addrType still at -1 after the checks means no
        // result is returned.
        String title = "";
        String cover = "";
        int activityType = -1;
        String addr = "";
        int addrType = -1;
        if (selected instanceof LiveItem) {
            activityType = 0;
            LiveItem item = (LiveItem)selected;
            // A positive session id wins over the live id: sessionId 42 gives addr "42" with
            // addrType 19, while sessionId 0 falls back to the live id with addrType 31.
            if (item.getSessionId()>0) {
                addr = String.valueOf(item.getSessionId());
                addrType = 19;
            } else {
                addr = String.valueOf(item.getLiveId());
                addrType = 31;
            }
            title = item.getTitle();
            cover = item.getCover();
        } else if (selected instanceof SessionCard) {
            activityType = 1;
            SessionCard item = (SessionCard) selected;
            addr = ((SessionCard) selected).getUrl();
            addrType = 7;
            title = item.getTitle();
            cover = item.getCover();
        } else if (selected instanceof AuctionSessionItem) {
            AuctionSessionItem item = (AuctionSessionItem)selected;
            activityType = 2;
            // Only sessionType 2 is addressed by its session id; any other session type uses the
            // item id with addrType 14.
            if (item.getSessionType() == 2) {
                addr = String.valueOf(item.getSessionId());
                addrType = 19;
            } else {
                addr = String.valueOf(item.getItemId());
                addrType = 14;
            }
            title = item.getTitle();
            cover = item.getCover();
        } else if (selected instanceof ActivityItem) {
            ActivityItem item = (ActivityItem)selected;
            int type = item.getType();
            // Only type 8 gets an address; for any other type addrType stays -1, so the method
            // returns early and the screen stays open even though title and cover were read.
            if (type == 8) {
                addr = item.getUrl();
                addrType = 7;
                activityType = 3;
            }
            title = item.getTitle();
            cover = item.getPic();
        }
        if(addrType == -1) {
            return;
        }
        // The caller receives five extras; addr is always sent as a string, even when it was built
        // from a numeric id.
        Intent intent = new Intent();
        intent.putExtra("addrType", addrType);
        intent.putExtra("addr", addr);
        intent.putExtra("title", title);
        intent.putExtra("cover", cover);
        intent.putExtra("activityType", activityType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private class ListPagerAdapter extends FragmentPagerAdapter {

        /**
         * The size of this list sets the page count, so its order has to match the positions
         * handled in getItem.
         */
        private List<String> pageTitles = Arrays.asList("直播","拍卖","其他");

        public ListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 or 1 yields the "other" list; with three titles that is
            // only position 2.
            if (position==0) {
                return new ActivityLiveListFragment();
            } else if (position==1) {
                return new ActivityAuctionListFragment();
            } else {
                return new ActivityOtherListFragment();
            }
        }

        @Override
        public int getCount() {
            return pageTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
