/*
 * Hosts the user's auction tabs (running, awaiting payment, ended, followed) in a ViewPager linked
 * to a tab layout, and shows a red dot while the message center reports unread messages. The
 * starting tab comes from the "index" intent extra. Tab titles and fragments are paired by list
 * position.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.socket.MessageCenter;
import cc.zenbefen.dongjia.scene.utils.MyAuctionType;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionAttentionFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionEndFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionRunningFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * just a tabLayout
 * */

@Route(path = "dj://app/trade/auction/myauction")
public class MyAuctionActivity extends BaseActivity {

    /**
     * Extra key for the starting tab position, 0 to 3 in title order; when the extra is missing,
     * the first tab opens.
     */
    public static final String INTENT_KEY_INDEX = "index";

    private TabLayout tabLayout;
    private ImageView redPoint;
    private ViewPager viewPager;
    private int initialIndex;

    /**
     * Left empty: this screen uses no view model; its only observed data is the message center's
     * unread count.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initArguments(@Nullable Intent arguments) {
        super.initArguments(arguments);
        // Read from getIntent() rather than the arguments parameter; the default of 0 opens the
        // first tab.
        initialIndex = getIntent().getIntExtra(INTENT_KEY_INDEX,0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_auction);
        setToolbarTitle("我的拍卖");
        tabLayout = findViewById(R.id.tabs);
        redPoint = findViewById(R.id.iv_redPoint);
        viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // Titles must stay in the same order as the fragments added below. For example, index 1
        // opens "待支付" with the PAY_WAITING fragment.
        List<String> tabTitle = Arrays.asList("进行中", "待支付", "已结束","我的关注");


        fragments.add(new MyAuctionRunningFragment());
        fragments.add(MyAuctionFragment.newInstance(MyAuctionType.MYAUCTION_PAY_WAITING));
        fragments.add(new MyAuctionEndFragment());
        fragments.add(AuctionAttentionFragment.newInstance(null,null));

        TabPagerAdapter adapter = new TabPagerAdapter(this, tabTitle.toArray(new String[tabTitle.size()]), getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // ViewPager clamps an out-of-range index to the first or last page.
        viewPager.setCurrentItem(initialIndex);
        // A limit of 3 with four pages keeps every tab's fragment alive from any selected
        // position.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initViewEvents() {
        observeUnread();
    }
    private void observeUnread(){
        // Each new unread count from the message center updates the red dot.
        MessageCenter.getInstance().unreadCount.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(@NonNull Integer integer) {
                updateRedPoint(integer);
            }
        });
    }

    /**
     * Any positive count shows the dot; zero or a negative count hides it.
     */
    private void updateRedPoint(int unread){
        redPoint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

}
