/*
 * Hosts a two-tab goods manager: on-sale goods on the left tab and off-shelf goods on the right,
 * each shown by its own GoodManagerFragment. onCreate binds the views, fills the title bar, builds
 * both fragments with presenters that share one GoodsRepository, then calls selectTab. selectTab
 * recolours the tabs and swaps the matching fragment into R.id.content. The fragments list and
 * currentTab are the shared state, and selectTab needs the list filled first, so it runs last in
 * onCreate.
 */
package cc.zenbefen.dongjia.ui.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.publish.view.activity.GoodsCategory1Activity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.goods.data.GoodsRepository;
import cc.zenbefen.dongjia.ui.activity.goods.data.local.GoodsLocalDataSource;
import cc.zenbefen.dongjia.ui.activity.goods.data.remote.GoodsRemoteDataSource;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class GoodManagerActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";


    /**
     * Values read from the EXTRA_TAB intent extra. Only TAB_OFF_SHELF opens the right tab; any
     * other value opens the left one.
     */
    public static final int TAB_SENDING = 0;
    public static final int TAB_OFF_SHELF = 1;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.tab_left)
    View tabLeft;

    @Bind(R.id.tab_right)
    View tabRight;

    /**
     * Tab currently highlighted. It stays null until the first selectTab, so there is nothing to
     * un-highlight on that first call.
     */
    View currentTab;
    List<GoodManagerFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_manager);
        bindViews();
        TitleBarHolder titleBarHolder = new TitleBarHolder(mTitleLayout);
        titleBarHolder.setTitle(getString(R.string.text_product_manager))
                .setRightIcon(R.drawable.topbar_camera_icon, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO analytics agent before handling it.
                        VdsAgent.onClick(this, v);
                        onAddGoodClick();
                    }
                })
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        // tab
        setTabText(tabLeft, R.string.goods_manager_tab_sending);
        setTabText(tabRight, R.string.goods_manager_tab_off_shelf);
        // One repository instance is handed to both presenters, so both tabs read goods through
        // the same data sources.
        GoodsRepository goodManagerPresenter = GoodsRepository
                .getInstance(GoodsRemoteDataSource.getInstance(), GoodsLocalDataSource.getInstance());
        fragments = new ArrayList<>();
        New:
        {
            // This fragment is index 0 and is shown for the left tab. Its presenter gets 1, while
            // the right tab's presenter gets 0. The activity keeps no reference to either
            // presenter.
            GoodManagerFragment onLineFragment = new GoodManagerFragment();
            new GoodManagerPresenter(1, onLineFragment, goodManagerPresenter);
            fragments.add(onLineFragment);
        }
        New:
        {
            GoodManagerFragment offLineFragment = new GoodManagerFragment();
            new GoodManagerPresenter(0, offLineFragment, goodManagerPresenter);
            fragments.add(offLineFragment);
        }

        // Example: an extra of 1 selects tabRight and shows fragments.get(1). A missing extra
        // defaults to TAB_SENDING (0) and selects tabLeft.
        selectTab(getIntent().getIntExtra(EXTRA_TAB, TAB_SENDING) == TAB_OFF_SHELF ? tabRight : tabLeft);
    }

    public void onAddGoodClick() {
        // Both a success and a failure result open the category page; only a skipped address
        // prompt leaves the user on this screen.
        AddressManager.getInstance().requireAddress(this, new AddressManager.AddressCallback() {
            @Override
            public void onFailure() {
                openCategoryPage();
            }

            @Override
            public void onSuccess() {
                openCategoryPage();
            }

            @Override
            public void onSkipped() {

            }
        });


    }

    private void openCategoryPage() {
        GoodsCategory1Activity.launchFromPublish((Context) this);
    }

    @OnClick({R.id.tab_left, R.id.tab_right})
    public void selectTab(View selectTab) {
        // Selecting the tab that is already current resets it, re-highlights it, and replaces the
        // content with the same fragment again.
        if (currentTab != null) {
            TextView lastTab = currentTab.findViewById(R.id.tv_text);
            lastTab.setTextColor(Color.parseColor("#999999"));
            lastTab.setBackgroundResource(R.drawable.icon_without_underline);
        }

        currentTab = selectTab;
        TextView currentText = selectTab.findViewById(R.id.tv_text);
        currentText.setTextColor(Color.parseColor("#666666"));
        currentText.setBackgroundResource(R.drawable.icon_underline);

        if (currentTab == tabLeft) {
            showFragment(R.id.content, fragments.get(0));
        } else {
            showFragment(R.id.content, fragments.get(1));
        }
    }

    private void showFragment(int content, GoodManagerFragment fragment) {
        // The same two fragment instances are reused on every switch. replace removes the fragment
        // currently shown, and commit schedules the change rather than applying it at once.
        getSupportFragmentManager().beginTransaction().replace(content,
                fragment).commit();
    }

    @NonNull
    private TextView setTabText(View tab, int resId) {
        TextView text = tab.findViewById(R.id.tv_text);
        text.setText(resId);
        return text;
    }
}
