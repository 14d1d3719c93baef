/*
 * Hosts three tabs of the user's auctions in a pager and shows a red dot whenever the auction
 * red-spot count is above zero. onCreate binds the views, subscribes to the event bus for red-spot
 * counts, reads the starting tab from the intent and then builds the pager. The bus subscription
 * lives until onDestroy, which unbinds the views and releases it.
 */
package cc.zenbefen.dongjia.auction;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import cn.privafen.proto.AppProto;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyAuctionActivity extends BaseActivity {
    /**
     * Intent extra holding the zero-based tab to open first; when it is absent, tab 0 is opened.
     */
    public static final String EXTRA_INDEX = "index";

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Bind(R.id.iv_redPoint)
    ImageView iv_redPoint;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private int tabIndex;
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auction);
        bindViews();
        subscribeRedPoint();
        // Must run before setupViews, which passes tabIndex to setCurrentItem.
        readIndexFromIntent();
        setupViews();
    }

    private void readIndexFromIntent() {
        tabIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
    }

    private void subscribeRedPoint() {
        busSubscription = RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Both the pushed and the requested red-spot messages carry a count; every other
                // bus event is ignored here.
                if (o instanceof AppProto.MyAuctionRedspotPush) {
                    updateRedPoint(((AppProto.MyAuctionRedspotPush) o).getCount());
                } else if (o instanceof AppProto.MyAuctionRedspotRes) {
                    updateRedPoint(((AppProto.MyAuctionRedspotRes) o).getCount());
                }
            }
        });
    }

    private void updateRedPoint(int count) {
        // Any positive count shows the dot, while zero or a negative count hides it; for example,
        // a count of 0 sent after an order is removed hides it.
        iv_redPoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void setupViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.item_auction_orders))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        List<Fragment> fragments = new ArrayList<>();
        List titles = Arrays.asList("拍卖中", "待支付", "已结束");
        // Fragment i gets the i-th MyAuctionType constant, so the enum order must match these
        // three titles and the enum needs at least three constants.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(MyAuctionFragment.newInstance(MyAuctionType.values()[i]));
        }
        TabPagerAdapter adapter = new TabPagerAdapter(this, titles, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(tabIndex);
        tabs.setViewPager(viewPager);

        // Seeds the dot from the manager's stored count instead of waiting for the next bus event.
        updateRedPoint(RedspotManager.getInstance().getRedspotCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unsubscribing stops bus callbacks from reaching views that were just unbound.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }
}
