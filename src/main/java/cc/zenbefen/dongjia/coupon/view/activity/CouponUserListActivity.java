package cc.zenbefen.dongjia.coupon.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.view.fragment.CouponUserListFragment;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

@Route(path = "dj://app/coupon/list")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class CouponUserListActivity extends BaseActivity {
    /**
     * Bundle key that holds each page's position, 0 to 3, in the arguments that createFragment
     * builds.
     */
    public static final String KEY_INDEX = "index";

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TextView assistantText;
    private ImageView couponGuideImage;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_user_list);
        setToolbarTitle("");
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        CouponPagerAdapter couponPagerAdapter = new CouponPagerAdapter(CouponUserListActivity.this);
        viewPager.setAdapter(couponPagerAdapter);
        // The mediator calls setTabTitle once for each page position. attach has to run after
        // setAdapter, because the tabs are built from the adapter's four items.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                    setTabTitle(tab, position);
                }
        ).attach();

        // These views are stored in fields because initViewEvents attaches their click listeners.
        assistantText = findViewById(R.id.tvAssistant);
        couponGuideImage = findViewById(R.id.ivCouponGuide);
    }

    /**
     * The position is the pager index, so the four labels line up with the four fragments counted
     * by getItemCount. Any other position leaves the tab without text.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("待领取");
                break;
            case 1:
                tab.setText("未使用");
                break;
            case 2:
                tab.setText("已使用");
                break;
            case 3:
                tab.setText("已过期");
                break;
        }
    }

    @Override
    protected void initViewEvents() {
        assistantText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAssistantList();
            }
        });

        couponGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(WebUrls.getCouponInstructionUrl()).navigate(CouponUserListActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the assistant list or the guide page
        // records another view. The page id is set before the event is created and sent.
        EventTracker.setPageId("my_coupon");

        EventTracker.create().trackView().send();
    }

    private void openAssistantList() {
        startActivity(new Intent(this, CouponUserAssistantListActivity.class));
    }

    class CouponPagerAdapter extends FragmentStateAdapter {

        public CouponPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets a new Bundle whose only entry is its position; for example, the third
            // tab gets index 2.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_INDEX, position);
            return CouponUserListFragment.newInstance(bundle);
        }

        @Override
        public int getItemCount() {
            return 4;
        }

    }
}
